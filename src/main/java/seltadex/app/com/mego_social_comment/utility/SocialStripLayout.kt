/*
 * Builds a strip of social action buttons for one post (expressions, comment, follow, share)
 * inside a supplied LinearLayout, then keeps it in step with the post's server state. The
 * constructor inflates the strip, reveals only the sections the config enables and caches their
 * views; setViews must run afterwards to bind a PostMetaData, fill the counters and attach the
 * click handlers. Clicks send requests through RestApiController with this object as the listener
 * and a type code (6 expression, 9 follow, 13 share), and onResponseObtained or onErrorObtained
 * update the shared postMetaData and redraw. When the supplier reports the user as not applicable,
 * a click calls MegoUser.sync instead of sending a request.
 */
package seltadex.app.com.mego_social_comment.utility

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.google.gson.Gson
import com.syrofen.megouser.MegoUser
import com.romainpiel.shimmer.Shimmer
import com.romainpiel.shimmer.ShimmerTextView

import java.io.File
import java.io.FileOutputStream
import java.util.ArrayList

import seltadex.app.com.mego_social_comment.R
import seltadex.app.com.mego_social_comment.activity.CommentActivity
import seltadex.app.com.mego_social_comment.listener.Response
import seltadex.app.com.mego_social_comment.server.Incoming.ExpressionStatus
import seltadex.app.com.mego_social_comment.server.Incoming.MsgResponse
import seltadex.app.com.mego_social_comment.server.Incoming.PostMetaData
import seltadex.app.com.mego_social_comment.server.Outgoing.FollowPost
import seltadex.app.com.mego_social_comment.server.Outgoing.PostOnExpression
import seltadex.app.com.mego_social_comment.server.Outgoing.SharePost
import seltadex.app.com.mego_social_comment.server.RestApiController

/**
 * Acts as the Response listener for every request it starts, so all three reply types come back
 * through the two callbacks below and are told apart only by their type code.
 */
data class SocialStripLayout(val socialDataSupplier: SocialDataSupplier, val socialView: LinearLayout) : Response {

    /**
     * One Shimmer is shared by all expression labels; it is cancelled before each start, so at
     * most one label shimmers while a type 6 request is pending.
     */
    var shimmer = Shimmer()

    var okCount: TextView? = null
    var okText: ShimmerTextView? = null
    var okView: View? = null
    /**
     * Rebuilt by notifysubList from postMetaData.expressionArrayList each time expressions are
     * redrawn, so these lists are never edited directly.
     */
    var okList = ArrayList<ExpressionStatus>()
    var dislikeList = ArrayList<ExpressionStatus>()
    var likeList = ArrayList<ExpressionStatus>()

    var followcount: TextView? = null
    var okimg: ImageView? = null

    var dislikeCount: TextView? = null
    var dislikeText: ShimmerTextView? = null
    var dislikeView: View? = null
    var dislikeimg: ImageView? = null

    /**
     * Holds an empty PostMetaData until setViews supplies the real one; every handler and callback
     * reads this field when it runs, not when it was attached.
     */
    var postMetaData = PostMetaData()
    var expressionView: View? = null

    var expcount: TextView? = null
    var exptext: ShimmerTextView? = null
    var expimg: ImageView? = null
    var followimg: ImageView? = null
    var followView: LinearLayout? = null

    var shareimg: ImageView? = null
    var ShareView: LinearLayout? = null
    var sharecount: TextView? = null

    var commentcount: TextView? = null
    var commentView: LinearLayout? = null

    init {

        // The strip is inflated with no parent and attached at the end of init, after each enabled
        // section has cached its views.
        val layoutInflater = LayoutInflater.from(socialDataSupplier.context).inflate(R.layout.social_strip, null)

        val face = Typeface.createFromAsset(socialDataSupplier.context.assets, "font/FiraSans-Regular.ttf")
        // Counts the enabled buttons other than comment; it decides below whether the comment
        // button takes the spare width.
        var count = 0
        // The config, expStatus and each flag must be non-null here, because !! throws a
        // NullPointerException otherwise.
        if (socialDataSupplier.configData?.expStatus!!.isLike!!) {
            initLikeView(layoutInflater, face)
            count++
        }
        if (socialDataSupplier.configData?.expStatus!!.isDislike!!) {
            initDisLikeView(layoutInflater, face)
            count++
        }
        if (socialDataSupplier.configData?.expStatus!!.isOk!!) {
            initOkView(layoutInflater, face)
            count++
        }
        // Comment does not raise count, so it is measured against the other buttons only.
        if (socialDataSupplier.configData?.comment!!.isComment!!) {
            initCommentView(layoutInflater, face)

        }
        if (socialDataSupplier.configData?.isFollow!!) {
            initFollowView(layoutInflater, face)
            count++
        }
        if (socialDataSupplier.configData?.isShare!!) {
            initShareView(layoutInflater, face)
            count++
        }
        // With one other button, for example like plus comment, count is 1 and the comment view
        // gets width 0 and weight 0.91, so it fills most of the row.
        if (commentView != null && count == 1) {
            commentView?.layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.91f)
        }

        // Full width, height wrapped to content, so the strip lays out as a single row across
        // socialView.
        layoutInflater.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        socialView.addView(layoutInflater)

        socialView.setOnClickListener(object : View.OnClickListener {

            override fun onClick(p0: View?) {
            }
        })
    }

    /**
     * Shows the share section and its border and sets the font; the click handler is attached
     * later by setSelectionStatusShare.
     */
    private fun initShareView(layoutInflater: View, face: Typeface?) {
        layoutInflater.findViewById<View>(R.id.sharebrdr).visibility = View.VISIBLE
        ShareView = layoutInflater.findViewById(R.id.shareview)
        sharecount = layoutInflater.findViewById(R.id.sharecount)
        shareimg = layoutInflater.findViewById(R.id.shareimg)
        if (ShareView != null)
            ShareView?.visibility = View.VISIBLE
        if (sharecount != null)
            sharecount?.typeface = face
        val shareText = layoutInflater.findViewById<TextView>(R.id.sharetext)
        shareText.typeface = face
    }

    /**
     * Shows the follow section and its border; the click handler and counter text come later from
     * setSelectionStatusfollow.
     */
    private fun initFollowView(layoutInflater: View, face: Typeface?) {
        layoutInflater.findViewById<View>(R.id.followbrdr).visibility = View.VISIBLE
        followView = layoutInflater.findViewById(R.id.followview)
        followimg = layoutInflater.findViewById(R.id.followimg)
        followcount = layoutInflater.findViewById(R.id.followcount)
        followView?.visibility = View.VISIBLE
        val followText = layoutInflater.findViewById<TextView>(R.id.followtext)
        followText.typeface = face
    }

    /**
     * Shows the comment section; its counter and click handlers are set in setCommentView once a
     * post is bound.
     */
    private fun initCommentView(layoutInflater: View, face: Typeface) {
        layoutInflater.findViewById<View>(R.id.commentbrdr).visibility = View.VISIBLE
        commentView = layoutInflater.findViewById(R.id.commentview)
        commentcount = layoutInflater.findViewById(R.id.count_comment)
        commentView?.visibility = View.VISIBLE
        val commentText = layoutInflater.findViewById<TextView>(R.id.comment_text)
        commentText.typeface = face
    }

    /**
     * Caches the ok button views so ClickOnExp can recognise this section by the identity of
     * okView.
     */
    private fun initOkView(layoutInflater: View, face: Typeface?) {
        layoutInflater.findViewById<View>(R.id.okbrdr).visibility = View.VISIBLE
        okView = layoutInflater.findViewById(R.id.okview)
        okText = layoutInflater.findViewById(R.id.ok_text)
        okCount = layoutInflater.findViewById(R.id.count_ok)
        okText?.typeface = face
        okimg = layoutInflater.findViewById(R.id.okicon)
        okView?.visibility = View.VISIBLE
    }

    /**
     * Caches the dislike views; ClickOnExp treats any view that is neither expressionView nor
     * okView as this section.
     */
    private fun initDisLikeView(layoutInflater: View, face: Typeface) {
        layoutInflater.findViewById<View>(R.id.dislikebrdr).visibility = View.VISIBLE
        dislikeView = layoutInflater.findViewById(R.id.dislikeview)
        dislikeText = layoutInflater.findViewById(R.id.dislike_text)
        dislikeCount = layoutInflater.findViewById(R.id.count_dislike)
        dislikeText?.typeface = face
        dislikeimg = layoutInflater.findViewById(R.id.dislikeicon)
        dislikeView?.visibility = View.VISIBLE
    }

    /**
     * Caches the like group views, which ClickOnExp matches through expressionView; unlike the
     * other sections, no border view is revealed here.
     */
    private fun initLikeView(layoutInflater: View, face: Typeface) {

        expressionView = layoutInflater.findViewById(R.id.expressionview)
        expcount = layoutInflater.findViewById(R.id.expcnt)
        exptext = layoutInflater.findViewById(R.id.exptxt)
        exptext?.typeface = face
        expimg = layoutInflater.findViewById(R.id.expimg)
        expressionView?.visibility = View.VISIBLE
    }


    /**
     * Redraws the follow icon and counter from postMetaData and attaches a handler that sends a
     * follow or unfollow request as type 9.
     */
    fun setSelectionStatusfollow() {
        if (postMetaData.getIsFollow()) {
            followimg?.setImageResource(R.drawable.followse)
        } else {
            followimg?.setImageResource(R.drawable.follow)
        }
        val followCount = postMetaData.followCount

        // The counts arrive as strings and are compared as text: "0" hides the counter, "1" gives
        // "1 Follow", and any other value, such as "5", gives "5 Follows".
        if (followCount != "0") {
            followcount?.visibility = View.VISIBLE
            if (followCount == "1")
                followcount?.text = "$followCount Follow"
            else
                followcount?.text = "$followCount Follows"
        } else {
            followcount?.visibility = View.GONE
            followcount?.text = ""
        }
        // Re-enables the button on every redraw, which is what ends the disabled state after a
        // type 9 reply.
        followView?.isEnabled = true


        followView?.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {

                if (socialDataSupplier.getUserApplicable()) {
                    // The button stays disabled until a type 9 reply or error re-enables it.
                    followView?.isEnabled = false
                    var socialSDK = SocialSDK(socialDataSupplier.context)
                    val restApiController = RestApiController(socialDataSupplier.context, this@SocialStripLayout, 9)
                    val followPost = FollowPost(socialDataSupplier.context, socialDataSupplier.cubeid, postMetaData.postid, socialSDK.userid)
                    // The request type is picked from the current state: a post not yet followed
                    // sends "follow", a followed post sends "unfollow". The state itself flips
                    // only when the reply arrives.
                    if (!postMetaData.getIsFollow()) {
                        followPost.type = "follow"
                    } else {
                        followPost.type = "unfollow"
                    }
                    restApiController.makemebasedRequest(followPost)
                } else {
                    MegoUser.sync()
                }
            }
        })
    }

    /**
     * Redraws the share icon and counter and attaches the share handler; it also runs again after
     * a type 13 reply.
     */
    private fun setSelectionStatusShare() {
        if (postMetaData.getIsShare()) {
            shareimg?.setImageResource(R.drawable.share_gray_se)
        } else {
            shareimg?.setImageResource(R.drawable.share_gray)
        }
        val shareCount = postMetaData.shareCount
        // Uses the same string test as follow: "0" hides the counter, "1" is singular, and any
        // other value is plural.
        if (shareCount != "0") {
            sharecount?.visibility = View.VISIBLE
            if (shareCount == "1")
                sharecount?.text = "$shareCount Share"
            else
                sharecount?.text = "$shareCount Shares"
        } else {
            sharecount?.visibility = View.GONE
            sharecount?.text = ""
        }
        ShareView?.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {

                if (socialDataSupplier.getUserApplicable()) {
                    var restApiController = RestApiController(socialDataSupplier.context, this@SocialStripLayout, 13)
                    // The share is reported to the server before the screenshot is taken, so the
                    // count goes up on a type 13 reply even when no image is produced.
                    restApiController.makemebasedRequest(SharePost(socialDataSupplier.context, socialDataSupplier.cubeid, postMetaData.postid))
                    // If takeScreenshot fails it returns null and no share chooser opens.
                    val shot = takeScreenshot()
                    if (shot != null) {
                        val i = Intent(Intent.ACTION_SEND)
                        i.type = "image/jpg"
                        i.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shot))
                        socialDataSupplier.context.startActivity(Intent.createChooser(i, "Share image using"))
                    }
                } else {
                    MegoUser.sync()
                }
            }
        })
    }


    /**
     * Fills the comment counter and makes both the comment view and the counter open the comment
     * page for this list position.
     */
    private fun setCommentView(position: Int) {
        val comcount = postMetaData.commentCount
        // "0" hides the counter, "1" shows "1 Comment", and any other value, such as "12", shows
        // "12 Comments".
        if (comcount == "0") {
            commentcount?.text = ""

            commentcount?.visibility = View.GONE
        } else {
            commentcount?.visibility = View.VISIBLE
            if (comcount == "1") {
                commentcount?.text = comcount + " Comment"
            } else
                commentcount?.text = comcount + " Comments"
        }

        commentView?.setOnClickListener(object : View.OnClickListener {

            override fun onClick(p0: View?) {
                openCommentPage(position)
            }
        })
        commentcount?.setOnClickListener(object : View.OnClickListener {

            override fun onClick(p0: View?) {
                openCommentPage(position)
            }
        })
    }

    /**
     * Picks the target screen from the stored social_type preference, then starts it with request
     * code 100 by casting the context to Activity, so the context must be an Activity.
     */
    private fun openCommentPage(position: Int) {
        val type = SocialPrefernce.getInstance(socialDataSupplier.context).getString("social_type")
        // A "blog" type, matched without regard to case, opens an activity named by a class string
        // in the app's own package with the post id as blogId; every other type opens
        // CommentActivity with post and cube ids.
        val intent = if (type.equals("blog", true)) {
            val updateIntent = Intent()
            updateIntent.setClassName(socialDataSupplier.context.applicationContext.packageName, "com.example.mevoblogs.MevoBlogDescriptionActivity")
            updateIntent.putExtra("blogId", postMetaData.postid)
            updateIntent.putExtra("position", position)
            updateIntent.putExtra("fromsocial", true)
            updateIntent
        } else {
            val intent = Intent(socialDataSupplier.context, CommentActivity::class.java)
            intent.putExtra("position", position)
            intent.putExtra("postid", postMetaData.postid)
            intent.putExtra("cubeid", socialDataSupplier.cubeid)
            intent.putExtra("userapplicable", socialDataSupplier.getUserApplicable())
            intent
        }
        (socialDataSupplier.context as Activity).startActivityForResult(intent, 100)
    }

    /**
     * Returns the JPEG file on success, or null if any Throwable occurs along the way, because the
     * catch swallows it.
     */
    private fun takeScreenshot(): File? {
        var imageURI: File? = null
        try {
            // The folder is created under the app's external cache dir when it is missing.
            var dirPath = socialDataSupplier.context.getExternalCacheDir().getAbsolutePath() + "/social/share"
            val rootView = (socialDataSupplier.context as Activity).window.decorView.rootView
            // The drawing cache is enabled only long enough to copy it into a new Bitmap, so later
            // cache changes do not affect the saved image.
            rootView.isDrawingCacheEnabled = true
            val bitmap = Bitmap.createBitmap(rootView.drawingCache)
            rootView.isDrawingCacheEnabled = false
            val fileObj = File(dirPath)
            if (!fileObj.exists()) {
                fileObj.mkdirs()
            }
            // The file name is fixed, so each share overwrites the previous screenshot.
            val file = File(fileObj, "screenshot.jpg")

            val outputStream = FileOutputStream(file)
            val quality = 100
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream)
            outputStream.flush()
            outputStream.close()
            imageURI = file
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return imageURI
    }

    // Sorts the post's expressions into like/dislike/ok groups, suffixing each id with its configured icon type
    protected fun notifysubList() {
        // Fresh lists replace the old ones, so expressions from an earlier post or reply do not
        // pile up.
        okList = ArrayList()
        dislikeList = ArrayList()
        likeList = ArrayList()

        var pos = 0
        for (i in postMetaData.expressionArrayList) {
            // Each id is cut to its first 8 characters before matching, which drops any icon type
            // added by an earlier pass; for example "like00002" becomes "like0000". An id shorter
            // than 8 characters makes substring throw.
            i.expressionId = i.expressionId.substring(0, 8)

            if (i.expressionId.equals("like0000", true) || i.expressionId.equals("happy000", true)
                    || i.expressionId.equals("wow00000", true) || i.expressionId.equals("clap0000", true)) {
                // The icon type is taken from the config expression at the same list index, pos,
                // as the post expression, so the two lists are paired by position. An id that
                // matches no group is left cut short and placed in no list.
                i.expressionId = i.expressionId + socialDataSupplier.configData?.expression?.get(pos)?.expressionIconType.toString()
                likeList.add(i)
            } else if (i.expressionId.equals("dislike0", true) || i.expressionId.equals("frown000", true)) {
                i.expressionId = i.expressionId + socialDataSupplier.configData?.expression?.get(pos)?.expressionIconType.toString()
                dislikeList.add(i)
            } else if (i.expressionId.equals("ok000000", true) || i.expressionId.equals("soso0000", true)) {
                i.expressionId = i.expressionId + socialDataSupplier.configData?.expression?.get(pos)?.expressionIconType.toString()
                okList.add(i)
            }
            pos++
        }
    }

    @JvmOverloads
    fun setViews(postMetaData: PostMetaData, position: Int = 0) {
        // Stores the post first, because every redraw and click handler below reads this field.
        this.postMetaData = postMetaData
        if (followView != null) {
            setSelectionStatusfollow()
        }
        if (ShareView != null) {
            setSelectionStatusShare()
        }
        if (commentView != null) {
            setCommentView(position)
        }

        // notifysubList must run before setExpression, because setExpression reads the three lists
        // it fills.
        notifysubList()
        setExpression()
    }


    /**
     * Refreshes each enabled expression button and inflates a new popup layout for it on every
     * call, so each long-press menu is rebuilt from scratch.
     */
    private fun setExpression() {
        if (okView != null) {
            var view = LayoutInflater.from(socialDataSupplier.context).inflate(R.layout.ok_layout, null)
            ClickOnExp(okView, view, okList)
        }

        if (dislikeView != null) {
            var view = LayoutInflater.from(socialDataSupplier.context).inflate(R.layout.dislike, null)
            ClickOnExp(dislikeView, view, dislikeList)
        }
        if (expressionView != null) {
            var view = LayoutInflater.from(socialDataSupplier.context).inflate(R.layout.expression_layout, null)
            ClickOnExp(expressionView, view, likeList)
        }

    }

    /**
     * Turns a resource name into its int id by reflection on the given R class; for example a name
     * built as "like00002se" is looked up as a field of R.drawable.
     */
    fun getId(resourceName: String, c: Class<*>): Int {
        try {
            val idField = c.getDeclaredField(resourceName)
            // The field is static, so the argument to getInt is ignored; a missing name surfaces
            // as a RuntimeException that carries the name and class.
            return idField.getInt(idField)
        } catch (e: Exception) {
            throw RuntimeException("No resource ID found for: " + resourceName + " / " + c, e)
        }
    }

    /**
     * The type codes match those passed to RestApiController in this class: 6 for expression, 9
     * for follow, 13 for share.
     */
    override fun onResponseObtained(response: Any, responseType: Int, isValidated: Boolean) {
        when (responseType) {
            6 -> {
                shimmer?.cancel()
                val msgResponse = Gson().fromJson(response.toString(), MsgResponse::class.java)
                // Replaces the expressions with the server's copy and rebuilds the groups and
                // buttons from it.
                postMetaData.expressionArrayList = msgResponse.expression
                notifysubList()
                setExpression()
            }
            13 -> {
                // shareCount must parse as an integer, for example "4" becomes "5"; the post is
                // then marked shared and the share button is redrawn.
                val shareCount = postMetaData.shareCount.toInt()
                postMetaData.shareCount = (shareCount + 1).toString()
                postMetaData.setIsShare(true)
                setSelectionStatusShare()
            }
            9 -> {
                val msgResponse = Gson().fromJson(response.toString(), MsgResponse::class.java)
                // Takes the count from the reply and flips the follow state locally, then redraws,
                // which also re-enables the follow button.
                postMetaData.followCount = msgResponse.count
                postMetaData.isFollow = !postMetaData.getIsFollow()
                setSelectionStatusfollow()
            }
        }
    }


    /**
     * A type 9 error only re-enables the follow button; a type 13 error changes nothing.
     */
    override fun onErrorObtained(errormsg: String?, responseType: Int) {
        if (responseType == 9) {
            followView?.isEnabled = true
        }
        if (responseType == 6) {
            shimmer?.cancel()
            // Reads the first expression, so the list must hold at least one entry here.
            val expObtained = postMetaData.expressionArrayList.get(0)
            var prevCount = expObtained.count.toInt()
            // Lowers that first count by one, stopping at zero; for example "3" becomes "2" and
            // "0" stays "0".
            prevCount = if (prevCount == 0) prevCount else prevCount - 1
            expObtained.count = prevCount.toString()
            postMetaData.expressionArrayList.removeAt(0)
            postMetaData.expressionArrayList.add(0, expObtained)
            // Clears every clicked flag so that no button is drawn as selected after a failed
            // expression request.
            for (expobtain in postMetaData.expressionArrayList) {
                expobtain.isClicked = "false"
            }

            notifysubList()
            setExpression()
        }
    }

    /**
     * Redraws one expression button from its group of statuses and attaches its tap and long-press
     * handlers. The popupView passed in becomes that button's long-press menu.
     */
    private fun ClickOnExp(requestedView: View?, popupView: View, expressionStatuses: ArrayList<ExpressionStatus>) {
        val count: TextView?
        val text: ShimmerTextView?
        val img: ImageView?
        val name: String
        // The section is chosen by reference equality with the cached views, and anything that is
        // not the like or ok view falls through to the dislike branch.
        if (requestedView === expressionView) {
            count = expcount

            text = exptext
            img = expimg
            name = "Like"
        } else if (requestedView === okView) {
            count = okCount

            text = okText
            img = okimg
            name = "Ok"
        } else {
            count = dislikeCount

            text = dislikeText
            img = dislikeimg
            name = "Dislike"
            println("SocialAdapter.ClickOnExp  dislike")
        }

        // Re-enabled on every redraw; a tap disables it until the reply or error triggers the next
        // redraw.
        requestedView?.isEnabled = true
        var totalExpCount = 0
        var status = false
        for (stat in expressionStatuses) {
            totalExpCount += stat.count.toInt()
            if (stat.isClicked == "true") {
                // A selected status uses its lowercased id plus "se" for both its color and its
                // drawable, for example "ok000001" becomes "ok000001se". If several statuses are
                // marked clicked, the last one drawn wins.
                val id = "${stat.expressionId.toLowerCase()}se"
                text?.setTextColor(socialDataSupplier.context.resources.getColor(getId(id, R.color::class.java)))
                img?.setImageResource(getId(id, R.drawable::class.java))
                text?.text = stat.expressionTextFromID
                status = true
            }
        }

        // The total is summed over the group, so "2" and "1" give "3 Likes", while a total of 1
        // gives "1 Like".
        if (totalExpCount != 0) {
            count?.visibility = View.VISIBLE
            if (totalExpCount == 1)
                count?.text = "$totalExpCount $name"
            else
                count?.text = totalExpCount.toString() + " " + name + "s"
        } else {
            count?.visibility = View.GONE
            count?.text = ""

        }
        // With nothing selected, the button shows the first status of the group with the default
        // color, so the group must not be empty here.
        if (!status) {
            val id = expressionStatuses[0].expressionId.toLowerCase()
            img?.setImageResource(getId(id, R.drawable::class.java))
            text?.text = expressionStatuses[0].expressionTextFromID
            text?.setTextColor(socialDataSupplier.context.resources.getColor(R.color.mevo_social))
        }
        // The tag records whether this button is currently selected; setExpressionStatus reads it
        // to choose between clearing and setting the expression.
        text?.tag = status
        requestedView?.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {
                if (socialDataSupplier.getUserApplicable()) {
                    requestedView.isEnabled = false
                    // The label text on display decides which expression is sent;
                    // setExpressionStatus rebuilds its id from that text.
                    val textStatus = text?.text.toString()
                    setExpressionStatus(postMetaData, textStatus, text)
                } else {
                    MegoUser.sync()
                }
            }
        })
        requestedView?.setOnLongClickListener(object : View.OnLongClickListener {

            override fun onLongClick(v: View?): Boolean {
                println("SocialAdapter.onLongClick")

                var popupWindow: PopupWindow? = null
                // The popup is focusable, so a tap outside it dismisses it.
                popupWindow = PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true)

                if (Build.VERSION.SDK_INT >= 21) {
                    popupView.elevation = 150f
                }
                if (Build.VERSION.SDK_INT >= 19) {
                    // On API levels below 19 the popup is built but not shown.
                    popupWindow?.showAsDropDown(requestedView, 85, -240)
                }
                // Each configured expression reveals its own icon in the popup; icons with no
                // configured expression stay hidden.
                socialDataSupplier.configData?.expression!!.forEach {
                    println("ParentAdapter.onLongClick")
                    // The popup view id name is the expression type lowercased with hyphens
                    // removed, resolved through R.id.
                    val exp = it.expressionType.toLowerCase().replace("-", "")
                    // The drawable name swaps the id's last character for the icon type and adds
                    // "se"; for example id "LIKE00001" with icon type 2 gives "like00002se".
                    val id = "${it.expressionId.toLowerCase().substring(0, it.expressionId.toLowerCase().length - 1).plus(it.expressionIconType)}se"
                    val expressionIcon = popupView.findViewById<ImageView>(getId(exp, R.id::class.java))
                    expressionIcon?.apply {
                        visibility = View.VISIBLE
                        expressionIcon?.setImageResource(getId(id, R.drawable::class.java))
                        expressionIcon.setOnClickListener(object : View.OnClickListener {

                            override fun onClick(v: View?) {

                                if (socialDataSupplier.getUserApplicable()) {
                                    img?.isEnabled = false
                                    var socialSDK = SocialSDK(socialDataSupplier.context)
                                    // Sends the chosen expression's own id and type as a type 6
                                    // request, closes the popup and starts the shimmer on this
                                    // button's label.
                                    RestApiController(socialDataSupplier.context, this@SocialStripLayout, 6).makemebasedRequest(PostOnExpression(socialDataSupplier.context, socialDataSupplier.cubeid, postMetaData.postid, it.expressionId, it.expressionType, socialSDK.userid))
                                    popupWindow?.dismiss()
                                    shimmer?.cancel()
                                    shimmer?.start(text)
                                } else {
                                    MegoUser.sync()
                                }
                            }
                        })
                    }

                }

                // Returning true consumes the long press, so a plain click does not also fire.
                return true
            }
        })
    }

    /**
     * Sends a type 6 request that either clears or sets the user's expression, depending on the
     * selection state stored in the label's tag.
     */
    private fun setExpressionStatus(postMetaData: PostMetaData, clickedText: String, requestedView: ShimmerTextView?) {
        // The tag must hold a Boolean, which ClickOnExp always sets before attaching the handler
        // that calls here.
        val clickedb = requestedView?.tag as Boolean
        val restApiController: RestApiController?
        var socialSDK = SocialSDK(socialDataSupplier.context)
        if (clickedb) {
            restApiController = RestApiController(socialDataSupplier.context, this, 6)
            // When the button is already selected, the request carries an empty expression id and
            // type.
            restApiController.makemebasedRequest(PostOnExpression(socialDataSupplier.context, socialDataSupplier.cubeid, postMetaData.postid, "", "", socialSDK.userid))

        } else {
            restApiController = RestApiController(socialDataSupplier.context, this, 6)
            // Otherwise the id is rebuilt from the uppercased label, for example "Ok" becomes
            // "OK0000001", and the label itself is sent as the type.
            restApiController.makemebasedRequest(PostOnExpression(socialDataSupplier.context, socialDataSupplier.cubeid, postMetaData.postid, getexpressionId(clickedText.toUpperCase()), clickedText, socialSDK.userid))
        }

        shimmer?.cancel()
        shimmer?.start(requestedView)


        // The tag is flipped right away rather than on the reply; the next redraw sets it again
        // from the statuses.
        requestedView?.tag = !clickedb
    }


    // Pads the expression text with zeros and a trailing icon type of 1 to form its id
    protected fun getexpressionId(clickedText: String): String {
        // Pads to nine characters for lengths 2 to 6: for example "WOW" becomes "WOW000001" and
        // "LIKE" becomes "LIKE00001". Any other length, including 1 or 7, just gets "01" appended.
        if (clickedText.length == 2)
            return "" + clickedText + "0000001"
        else if (clickedText.length == 3)
            return "" + clickedText + "000001"
        else if (clickedText.length == 4)
            return "" + clickedText + "00001"
        else if (clickedText.length == 5)
            return "" + clickedText + "0001"
        else if (clickedText.length == 6)
            return "" + clickedText + "001"
        else
            return "" + clickedText + "01"
    }

}
