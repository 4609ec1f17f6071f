/*
 * Builds a row of abuse, reply and like controls inside socialView and binds it to either a
 * comment (setView) or a reply (setReplyView). A tap disables the tapped control, starts a shimmer
 * on its label, and after a delay sends a like, abuse or clear request through RestApiController,
 * with this object as the Response callback. The action sent is kept in the shared choice field so
 * onResponseObtained can set the model's flags and counts; response type 10 updates the comment
 * and 17 the reply, and each then redraws through setData or setReplyData. On error the shimmer
 * stops and the unchanged model is redrawn, which also re-enables the controls.
 */
package seltadex.app.com.mego_social_comment.utility

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.google.gson.Gson
import com.syrofen.megouser.MegoUser
import com.romainpiel.shimmer.Shimmer
import com.romainpiel.shimmer.ShimmerTextView

import seltadex.app.com.mego_social_comment.R
import seltadex.app.com.mego_social_comment.activity.ReplyActivity
import seltadex.app.com.mego_social_comment.listener.Response
import seltadex.app.com.mego_social_comment.server.Incoming.CommentReplyResponse
import seltadex.app.com.mego_social_comment.server.Incoming.CommentResponse
import seltadex.app.com.mego_social_comment.server.Incoming.MsgResponse
import seltadex.app.com.mego_social_comment.server.Outgoing.LikeOnCommentOrReply
import seltadex.app.com.mego_social_comment.server.RestApiController

/**
 * Inflating and attaching the strip happens in init, so creating an instance adds one row to
 * socialView.
 */
data class CommentReplySocialStrip(val context: Context,val userApplicable:Boolean,val socialView: LinearLayout): Response {
    /**
     * Holds the choice from the most recent sendStatus call: "like", "abuse" or "" to clear.
     * onResponseObtained reads it to decide which flags to set.
     */
    var choice: String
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
     * One Shimmer serves both the like and abuse labels; each handler cancels it before starting
     * it on its own label, so only one label shimmers at a time.
     */
    var shimmer: Shimmer

    init {
        // With a null parent the inflated root gets no layout params, which is why they are set
        // explicitly before addView.
        val view_item = LayoutInflater.from(context).inflate(R.layout.comment_reply_strip, null)

        val fontPath = "font/FiraSans-Regular.ttf"
        val typeface = Typeface.createFromAsset(context.assets, fontPath)
        abuse = view_item.findViewById(R.id.abusetext)
        abuse?.typeface=typeface
        reply = view_item.findViewById(R.id.replytext)
        reply?.typeface=typeface
        like = view_item.findViewById(R.id.liketext)
        like?.typeface=typeface

        abuseimg = view_item.findViewById(R.id.abuseimage)
        replyimg = view_item.findViewById(R.id.replyimage)
        likeimg = view_item.findViewById(R.id.likeimage)

        abuseView = view_item.findViewById(R.id.abuseview)
        replyView = view_item.findViewById(R.id.replyview)



        view_item?.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        socialView.addView(view_item)


        shimmer = Shimmer()
        choice = ""
    }

    /**
     * Listeners go on both the text and the icon of each action, so either tap runs the same
     * handler. cubid and position are captured only for the reply screen's intent.
     */
    fun setView(commentResponse: CommentResponse, cubid: String, position: Int) {
        this.commentResponse = commentResponse;

        abuse?.setOnClickListener {
            if (userApplicable) {
                setAbuseStatus();
            } else {
                MegoUser.sync()
            }
        }

        abuseimg?.setOnClickListener {
            if (userApplicable) {
                setAbuseStatus();
            } else {
                MegoUser.sync()
            }
        }

        like?.setOnClickListener {
            if (userApplicable) {
                setLikeStatus();
            } else {
                MegoUser.sync()
            }
        }
        likeimg?.setOnClickListener {
            if (userApplicable) {
                setLikeStatus();
            } else {
                MegoUser.sync()
            }
        }

        reply?.setOnClickListener {
            if (userApplicable) {
                onReplyButton(cubid, position);
            } else {
                MegoUser.sync()
            }
        }

        replyimg?.setOnClickListener {
            if (userApplicable) {
                onReplyButton(cubid, position);
            } else {
                MegoUser.sync()
            }
        }

        // Draws the comment's current counts and colours once the listeners are in place.
        setData();
    }

    /**
     * Replies only use the like control; the reply control is hidden. Like listeners are replaced
     * only when userApplicable is true.
     */
    fun setReplyView(replyResponse: CommentReplyResponse) {
        this.replyResponse = replyResponse;

        replyView?.visibility=View.GONE
        if (userApplicable) {


            like?.setOnClickListener {
                setReplyLikeStatus();
            }
            likeimg?.setOnClickListener {
                setReplyLikeStatus();
            }
        }

        setReplyData();
    }

    private fun setReplyData() {
        val countLike = replyResponse?.expression?.likeCount
        // Shows the count in front of the Like string, e.g. "3" becomes "3 " plus Like, while "0"
        // shows the Like string alone.
        if (countLike!="0")
            like?.setText(countLike + " " + context.getString(R.string.Like))
        else
            like?.setText(context.getString(R.string.Like))

        // Re-enables the like controls that setReplyLikeStatus disabled; this runs after both
        // success and error.
        like?.isEnabled = true
        likeimg?.isEnabled = true


        // String?.equals returns false for a null receiver here, so a missing expression is drawn
        // as not liked.
        val isSelectedLike = replyResponse?.expression?.isLike.equals("true",false)
        if (isSelectedLike)
            like?.setTextColor(Color.RED)
        else
            like?.setTextColor(context.getResources().getColor(R.color.expressionText))
    }

    private fun setReplyLikeStatus() {
        like?.setEnabled(false)
        likeimg?.setEnabled(false)
        shimmer.cancel()
        shimmer.start(like)


        val isSelectedLike = replyResponse?.expression?.isLike.equals("true",false)
        // The liked state is read before the delay, so the request reverses whatever was shown at
        // tap time. The controls stay disabled until setReplyData runs after the response.
        Handler().postDelayed({
            if (isSelectedLike)
                // An empty choice clears the like; responsetype 17 sends the result to the reply
                // branch of onResponseObtained, and the reply's id replaces the comment id
                // default.
                sendStatus("","reply", 17,replyResponse?.replyId)
            else
                sendStatus("like","reply", 17,replyResponse?.replyId)
        }, 5000)

    }

    private fun setData() {
        // Same count rule as for likes: a "0" count shows only the label.
        val countreply = commentResponse?.replyCount
        reply?.setTextColor(context.getResources().getColor(R.color.expressionText))
        if (countreply!="0")
            reply?.setText(countreply + " " + context.getString(R.string.Reply))
        else
            reply?.setText(context.getString(R.string.Reply))

        val countabuse = commentResponse?.expression?.abuseCount
        println("CustomAdapter.onBindViewHolder countabuse=" + countabuse)
        if (countabuse!="0")
            abuse?.setText(countabuse + " " + context.getString(R.string.Abuse))
        else
            abuse?.setText(context.getString(R.string.Abuse))

        val countLike = commentResponse?.expression?.likeCount
        if (countLike!="0")
            like?.setText(countLike + " " + context.getString(R.string.Like))
        else
            like?.setText(context.getString(R.string.Like))

        abuse?.isEnabled = true
        like?.isEnabled = true
        abuseimg?.isEnabled = true
        likeimg?.isEnabled = true


        // Only the exact lowercase "true" counts, since ignoreCase is false.
        val isSelectedLike = (commentResponse?.expression?.isLike.equals("true", false))
        val isSelectedAbuse = (commentResponse?.expression?.isAbuse.equals("true", false))

        // Like takes precedence: if both flags are "true", like is red and abuse keeps the normal
        // colour.
        if (isSelectedLike) {
            like?.setTextColor(Color.RED)
            abuse?.setTextColor(context.getResources().getColor(R.color.expressionText))
        } else if (isSelectedAbuse) {
            abuse?.setTextColor(Color.CYAN)
            like?.setTextColor(context.getResources().getColor(R.color.expressionText))
        } else {
            abuse?.setTextColor(context.getResources().getColor(R.color.expressionText))
            like?.setTextColor(context.getResources().getColor(R.color.expressionText))
        }
    }


    private fun setLikeStatus() {
        like?.setEnabled(false)
        likeimg?.setEnabled(false)
        shimmer.cancel()
        shimmer.start(like)


        // The liked state is read at tap time, so after the 1000 ms delay the request reverses
        // what was shown then.
        val isSelectedLike = commentResponse?.expression?.isLike.equals("true",false)
        Handler().postDelayed({
            if (isSelectedLike)
                sendStatus("")
            else
                sendStatus("like")
        }, 1000)
    }

    /**
     * The defaults target the current comment: type "comment", response type 10 and commentId,
     * read when the call is made. choice is stored before the request so the callback can see it.
     */
    fun sendStatus(choice: String, type:String="comment", responsetype: Int=10, id: String?=commentResponse?.commentId) {
        this.choice = choice
        // The user id for the request comes from SocialSDK, built fresh for each call.
        val deviceData = SocialSDK(context)
        val controller = RestApiController(context, this, responsetype)
        controller.makemebasedRequest(LikeOnCommentOrReply(context, deviceData.getUserid(), id, type, choice))
    }



    /**
     * Requires context to be an Activity; the cast throws otherwise. The result comes back with
     * request code 50.
     */
    fun onReplyButton(cubid: String, position: Int) {
        val intent = Intent(context, ReplyActivity::class.java)
        intent.putExtra("commentid", commentResponse?.commentId)
        intent.putExtra("cubeid", cubid)
        intent.putExtra("position", position)
        intent.putExtra("userapplicable", userApplicable)
        (context as Activity).startActivityForResult(intent, 50)
    }

    private fun setAbuseStatus()  {
        abuse?.setEnabled(false)
        abuseimg?.setEnabled(false)
        shimmer.cancel()
        shimmer.start(abuse)

        // Read before the 5000 ms delay, so an abuse already shown is cleared with "" and
        // otherwise "abuse" is sent.
        val isSelectedAbuse = commentResponse?.expression?.isAbuse.equals("true",false)
        Handler().postDelayed({
            if (isSelectedAbuse)
                sendStatus("")
            else
                sendStatus("abuse")
        }, 5000)
    }


    override fun onResponseObtained(response: Any, responseType: Int, isValidated: Boolean) {
        // Type 10 is the comment request from sendStatus's defaults.
        if (responseType == 10) {
            shimmer.cancel()
            // Like and abuse are kept exclusive. For example, choice "abuse" sets isLike "false"
            // and isAbuse "true", and "" clears both.
            if (choice.equals("like", false)) {
                commentResponse?.expression?.isLike="true"
                commentResponse?.expression?.isAbuse="false"

            } else if (choice.equals("abuse", false)) {
                commentResponse?.expression?.isLike="false"
                commentResponse?.expression?.isAbuse="true"

            } else {
                commentResponse?.expression?.isLike="false"
                commentResponse?.expression?.isAbuse="false"
            }
            // The response is turned back into JSON text with toString and parsed into
            // MsgResponse. Its counts replace the local ones, so the server's totals are shown
            // rather than a local increment.
            val msgResponse = Gson().fromJson(response.toString(), MsgResponse::class.java)
            commentResponse?.expression?.likeCount=msgResponse.likeCount
            commentResponse?.expression?.abuseCount=msgResponse.abuseCount

            setData()
        }else if (responseType == 17) {
            shimmer.cancel()
            if (choice.equals("like", false)) {
                replyResponse?.expression?.isLike="true"
            } else {
                replyResponse?.expression?.isLike="false"
            }
            val msgResponse = Gson().fromJson(response.toString(), MsgResponse::class.java)
            replyResponse?.expression?.likeCount=msgResponse.likeCount

            setReplyData()
        }

    }

    /**
     * No flags or counts change on error; redrawing restores the previous labels and re-enables
     * the disabled controls.
     */
    override fun onErrorObtained(errormsg: String?, responseType: Int) {
        shimmer.cancel()
        if (responseType == 10) setData() else if (responseType == 17) setReplyData()
    }
}
