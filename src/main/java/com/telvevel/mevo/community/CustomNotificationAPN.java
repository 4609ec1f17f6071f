/*
 * Opens the app from a tapped notification. A logged-in user gets the dashboard with
 * from="notificationAPN" and the message as the "data" extra, and anyone else gets the loading
 * screen without the message. The route does not depend on the postType argument.
 */
package com.telvevel.mevo.community;

import android.content.Context;
import android.content.Intent;

import com.fenririx.appdashboard.DashBoardDemo;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.apputil.MyLogger;
import com.fenririx.profileSetup.LoadingScreen;

public class CustomNotificationAPN {
    Context mContext;
    /**
     * The kinds of community notification that parseData accepts.
     */
    public enum postType {
        PostComment,
        PostCommentReply,
        PostLike,
        PostCommentLike,
        PostCommentReplyLike,
        AddPost
    }

    public CustomNotificationAPN(Context mContext) {
        this.mContext = mContext;
    }

    public void parseData(postType postType, String message) {
        if (new AppSharedData(mContext).isLoggedIn()) {
            Intent intent = new Intent(mContext, DashBoardDemo.class);
            intent.putExtra("from", "notificationAPN");
            // FLAG_ACTIVITY_NEW_TASK lets the activity start from a context that is not an
            // activity, and FLAG_ACTIVITY_CLEAR_TASK leaves the dashboard as the only activity in
            // the task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("data", message);
            mContext.startActivity(intent);

        } else {
            MyLogger.println("<<<< killing creating ");
            // The message is not passed along when the user is not logged in.
            Intent intent = new Intent(mContext, LoadingScreen.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            mContext.startActivity(intent);
        }

    }

}
