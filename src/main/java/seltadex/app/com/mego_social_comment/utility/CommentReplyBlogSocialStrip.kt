/*
 * Builds the like, abuse and reply action strip under a blog comment or reply. It inflates a
 * layout into the given LinearLayout and shows counts and selected-state icons from the bound
 * response. setView binds a CommentResponse and wires all taps, while setReplyView binds a
 * CommentReplyResponse and keeps only the like control. A tap disables the control, shimmers its
 * label and sends a LikeOnCommentOrReply request through RestApiController with this object as the
 * callback. onResponseObtained then updates the bound model from a MsgResponse and redraws; the
 * field choice carries what was sent, and response type 10 means comment while 17 means reply.
 */
package seltadex.app.com.mego_social_comment.utility

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.google.gson.Gson
import com.syrofen.megouser.MegoUser
import com.romainpiel.shimmer.Shimmer
import com.romainpiel.shimmer.ShimmerTextView

import seltadex.app.com.mego_social_comment.R
import seltadex.app.com.mego_social_comment.activity.ReplyActivity
import seltadex.app.com.mego_social_comment.listener.ClickListener
import seltadex.app.com.mego_social_comment.listener.Response
import seltadex.app.com.mego_social_comment.server.Incoming.CommentReplyResponse
import seltadex.app.com.mego_social_comment.server.Incoming.CommentResponse
import seltadex.app.com.mego_social_comment.server.Incoming.MsgResponse
import seltadex.app.com.mego_social_comment.server.Outgoing.LikeOnCommentOrReply
import seltadex.app.com.mego_social_comment.server.RestApiController

/**
 * Constructing an instance already adds its view to socialView, so constructing twice with the
 * same layout adds two strips; userApplicable decides at tap time whether a tap acts or only calls
 * MegoUser.sync().
 */
data class CommentReplyBlogSocialStrip(val context: Context
                                       , val userApplicable: Boolean
                                       , val socialView: LinearLayout
                                       , val clickListener: ClickListener)
    : Response {

    /**
     * Set by setView; the callbacks write new state and counts into its expression object, so the
     * caller's object holds them too.
     */
    var commentResponse: CommentResponse? = null
    var replyResponse: CommentReplyResponse? = null
    var abuse: ShimmerTextView? = null
    var reply: TextView? = null
    var like: ShimmerTextView? = null
    var abuseimg: ImageView? = null
    var replyimg: ImageView? = null
    var likeimg: ImageView? = null
    var abuseView: View? = null
    var replyView: View? = null
    /**
     * One Shimmer serves both labels; each tap cancels it before starting it on another label.
     */
    var shimmer: Shimmer = Shimmer()
    /**
     * Last choice sent, read back in onResponseObtained; an empty string means the user's
     * expression was withdrawn.
     */
    var choice:String=""


    init {

        // Inflated with no parent, so layout params are set by hand before adding to socialView.
        val view = LayoutInflater.from(context).inflate(R.layout.comment_reply_blog_strip, null)
        val typeFace = Typeface.createFromAsset(context.assets, "font/FiraSans-Regular.ttf")

        abuse = view.findViewById(R.id.abusetext)
        abuse?.typeface = typeFace

        reply = view.findViewById(R.id.replytext)
        reply?.typeface = typeFace

        like = view.findViewById(R.id.liketext)
        like?.typeface = typeFace

        abuseimg = view.findViewById(R.id.abuseimage)
        replyimg = view.findViewById(R.id.replyimage)
        likeimg = view.findViewById(R.id.likeimage)

        abuseView = view.findViewById(R.id.abuseview)
        replyView = view.findViewById(R.id.replyview)

        view.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT
            , ViewGroup.LayoutParams.MATCH_PARENT)

        socialView.addView(view)
        shimmer = Shimmer()
        choice = ""
    }

    /**
     * cubid and position are captured by the reply click handlers and forwarded to ReplyActivity.
     */
    fun setView(commentResponse: CommentResponse, cubid: String, position: Int) {

        this.commentResponse = commentResponse

        abuseimg?.setOnClickListener {
            if (userApplicable)
                setAbuseStatus()
            else
                MegoUser.sync()
        }

        likeimg?.setOnClickListener {
            if (userApplicable)
                setLikeStatus()
            else
                MegoUser.sync()
        }

        reply?.setOnClickListener {
            if (userApplicable)
                onReplyButton(cubid, position)
            else
                MegoUser.sync()
        }

        replyimg?.setOnClickListener {
            if (userApplicable)
                onReplyButton(cubid, position)
            else
                MegoUser.sync()
        }

        // setData also re-enables the controls that a pending tap disabled.
        setData()

    }

    fun setReplyView(replyResponse: CommentReplyResponse) {

        this.replyResponse = replyResponse

        // Reply rows offer only the like action.
        abuseView?.visibility = View.GONE
        replyView?.visibility = View.GONE

        // For users that are not applicable, this method installs no like listener at all.
        if (userApplicable) {
            likeimg?.setOnClickListener {
                setReplyLikeStatus()
            }
        }

        setReplyData()

    }

    private fun setReplyData() {

        var likeCount = replyResponse?.expression?.likeCount


        // A count of "0" shows blank, so "12" shows "12" and "0" shows nothing; a null count also
        // passes this test and sets null text, which a TextView shows as empty.
        if (likeCount != "0") like?.text = likeCount
        else like?.text = ""

        // Undoes the disabling done in setReplyLikeStatus.
        like?.isEnabled=true
        likeimg?.isEnabled=true

        var isLike: String? = replyResponse?.expression?.isLike

        if (isLike == "true") {
            likeimg?.setImageResource(R.drawable.like00001se)
        } else {
            likeimg?.setImageResource(R.drawable.like00001)
        }

    }

    private fun setReplyLikeStatus() {

        like?.isEnabled = false
        likeimg?.isEnabled = false

        shimmer.cancel()
        shimmer.start(like)

        // Toggle: an existing like sends "" to withdraw it, otherwise "like"; type 17 routes the
        // answer to the reply branch of the callbacks.
        var isLiked = replyResponse?.expression?.isLike == "true"

        // A zero delay still runs the send in a later pass of the current looper, after the
        // disable and shimmer above have been applied.
        Handler().postDelayed(Runnable { if (isLiked) sendStatus("", "reply", 17, replyResponse?.replyId) else sendStatus("like", "reply", 17, replyResponse?.replyId) }, 0)


    }

    private fun setData() {

        var replyCount = commentResponse?.replyCount
        var abuseCount = commentResponse?.expression?.abuseCount

        println("CustomAdapter.onBindViewHolder countabuse=$abuseCount")

        if (abuseCount != "0") abuse?.text = abuseCount
        else abuse?.text = ""

        var likeCount = commentResponse?.expression?.likeCount

        if (likeCount != "0") like?.text = likeCount
        else like?.text = ""

        abuse?.isEnabled=true
        like?.isEnabled=true
        abuseimg?.isEnabled=true
        likeimg?.isEnabled=true

        // Like wins over abuse when choosing icons, so if both read "true" the liked icon shows
        // with an unselected abuse icon.
        var isLike: Boolean = commentResponse?.expression?.isLike == "true"
        var isAbuse: Boolean = commentResponse?.expression?.isAbuse == "true"

        if (isLike) {

            likeimg?.setImageResource(R.drawable.like00001se)
            abuseimg?.setImageResource(R.drawable.dislike01)

        } else if (isAbuse) {

            likeimg?.setImageResource(R.drawable.like00001)
            abuseimg?.setImageResource(R.drawable.dislike01se)

        } else {

            likeimg?.setImageResource(R.drawable.like00001)
            abuseimg?.setImageResource(R.drawable.dislike01)
        }


    }

    private fun setLikeStatus() {

        like?.isEnabled = false
        likeimg?.isEnabled = false

        shimmer.cancel()
        shimmer.start(like)

        var isLiked = commentResponse?.expression?.isLike == "true"

        // Same toggle as for replies, using the defaults: type "comment", response type 10 and the
        // comment id.
        Handler().postDelayed(Runnable { if (isLiked) sendStatus("") else sendStatus("like") }, 0)

    }

    /**
     * The default id is read from commentResponse at call time; choice is stored before the
     * request so the callback knows what was sent.
     */
    public fun sendStatus(choice: String, type:String="comment", responsetype:Int=10, id: String? = commentResponse?.commentId) {

        this.choice=choice

        val megoSocial = SocialSDK(context)

        // The callbacks branch only on 10 and 17, the response types passed here by the comment
        // and reply paths.
        val postRequest = LikeOnCommentOrReply(context, megoSocial.userid, id,type,choice)
                    RestApiController(context, this, responsetype)
                    .makemebasedRequest(postRequest)

    }

     /**
      * context must be an Activity or the cast below throws ClassCastException; the result comes
      * back under request code 50.
      */
     fun onReplyButton(cubid: String, position: Int) {

        val replyIntent = Intent(context, ReplyActivity::class.java)
        replyIntent.putExtra("commentid", commentResponse?.commentId)
        replyIntent.putExtra("cubeid", cubid)
        replyIntent.putExtra("position", position)
        replyIntent.putExtra("userapplicable", userApplicable)
        replyIntent.putExtra("fromblog", true)
        (context as Activity).startActivityForResult(replyIntent, 50)
    }

    private fun setAbuseStatus() {

        abuse?.isEnabled = false
        abuseimg?.isEnabled = false

        shimmer.cancel()
        shimmer.start(abuse)

        // An existing abuse mark sends "" to clear it, otherwise "abuse".
        var isAbuse = commentResponse?.expression?.isAbuse == "true"

        Handler().postDelayed(Runnable { if (isAbuse) sendStatus("") else sendStatus("abuse") }, 0)

    }


    override fun onResponseObtained(response: Any, responseType: Int, isValidated: Boolean) {

        // The comment branch keeps like and abuse mutually exclusive: "like" sets isLike true and
        // isAbuse false, "abuse" the reverse, and "" clears both.
        if (responseType == 10) {

            shimmer.cancel()

            if (choice == "like") {
                commentResponse?.expression?.isLike = "true"
                commentResponse?.expression?.isAbuse = "false"
            } else if (choice == "abuse") {
                commentResponse?.expression?.isLike = "false"
                commentResponse?.expression?.isAbuse = "true"
            } else {
                commentResponse?.expression?.isLike = "false"
                commentResponse?.expression?.isAbuse = "false"
            }

            // Counts are taken from the server's reply, not computed locally, after re-parsing the
            // response's string form as JSON.
            var msgResponse = Gson().fromJson(response.toString(), MsgResponse::class.java)

            commentResponse?.expression?.likeCount=msgResponse.likeCount
            commentResponse?.expression?.abuseCount=msgResponse.abuseCount

            setData()
        } else if (responseType == 17) {

            shimmer.cancel()

            // In the reply branch any choice other than "like", including "", means not liked.
            if (choice == "like") {
                replyResponse?.expression?.isLike = "true"
            } else {
                replyResponse?.expression?.isLike = "false"
            }
            var msgResponse = Gson().fromJson(response.toString(), MsgResponse::class.java)

            replyResponse?.expression?.likeCount = msgResponse.likeCount
            setReplyData()
        }



    }

    /**
     * The model is left unchanged on error, so redrawing restores the earlier icons and counts and
     * re-enables the controls.
     */
    override fun onErrorObtained(errormsg: String?, responseType: Int) {

        shimmer.cancel()

        if (responseType == 10) setData() else if (responseType == 17) setReplyData()

    }

}
