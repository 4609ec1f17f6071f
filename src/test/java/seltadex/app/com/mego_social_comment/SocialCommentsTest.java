/*
 * Exercises the comment and reply screens against the test server. Setup signs in a guest, runs
 * the social setup and creates a post by another user through SocialTestSupport.social, keeping
 * its post_id. comments() opens CommentActivity for that post and waits until its loading dialog
 * closes and the list has the expected rows. It then measures and lays out the RecyclerView, so
 * getChildAt returns row views. Tests seed comments and replies through server calls, then type,
 * click and long-press on screen, handing results back between activities with receiveResult.
 */
package seltadex.app.com.mego_social_comment;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telvevel.mevo.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import seltadex.app.com.mego_social_comment.activity.CommentActivity;
import seltadex.app.com.mego_social_comment.activity.ReplyActivity;
import seltadex.app.com.mego_social_comment.activity.StandAlone;
import seltadex.app.com.mego_social_comment.utility.SocialSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Comments on a post and replies to a comment, with their likes and abuse reports. */
@RunWith(RobolectricTestRunner.class)
public class SocialCommentsTest {

    /**
     * Application context used to build intents and to read activities it started.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private String postId;
    private String token;

    @Before
    public void aPostByAnotherUser() throws Exception {
        TestEnv.freshProcess();
        // The guest's token. A comment posted with it counts as the guest's own, which the delete
        // tests rely on.
        token = SocialTestSupport.guest("Ann");
        SocialTestSupport.socialSetup();
        // Post text is sent Base64-encoded. The post_id from the response is what every comment
        // screen is opened for.
        postId = SocialTestSupport.social("createPost", "post_text", base64("Bob's post for everyone to comment on"),
                "time", "1700000000", "image", "", "userid", "bob@example.com", "tokenkey", "tok-bob",
                "user_name", "Bob", "location_name", "").getString("post_id");
    }

    private static String base64(String text) {
        // Comment, reply and post text all go to the server through this encoding.
        return Base64.encodeToString(text.getBytes(), Base64.DEFAULT);
    }

    /**
     * Opens the comment screen with the same extras the wall sends: postid, cubeid "NA", position
     * and userapplicable.
     */
    private CommentActivity comments(int count) throws Exception {
        return comments(new Intent(app, CommentActivity.class).putExtra("postid", postId).putExtra("cubeid", "NA")
                .putExtra("position", 3).putExtra("userapplicable", true), count);
    }

    private CommentActivity comments(Intent intent, int count) throws Exception {
        CommentActivity screen = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
        // the comments have come (the screen's wait dialog is gone): a reply to the fetch after a post would replace them
        assertTrue(TestEnv.idleUntil(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing(), 20000));
        // Row count is checked only after the first fetch has arrived, so it is not read from an
        // empty list.
        assertTrue(rows(screen, count));
        return screen;
    }

    /**
     * Waits for the adapter count, then measures and lays out at 1080 by 3000 so the RecyclerView
     * binds child views. Layout happens even on timeout, and the wait's result is returned for the
     * caller to assert.
     */
    private static boolean rows(Activity screen, int count) throws Exception {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.comment_list);
        boolean ok = TestEnv.idleUntil(() -> list.getAdapter().getItemCount() == count, 20000);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 3000);
        return ok;
    }

    /**
     * A child index matches the adapter position only while the list is at the top and every row
     * fits in the laid-out height.
     */
    private static View row(Activity screen, int position) {
        return ((RecyclerView) screen.findViewById(R.id.comment_list)).getChildAt(position);
    }

    @Test
    public void commentingOnAPostFromTheWallListsTheCommentAndTheWallCountsIt() throws Exception {
        // initSocial starts the wall from a plain activity. The started intent is then taken from
        // the application's shadow and used to build the wall.
        new SocialSDK(Robolectric.buildActivity(Activity.class).setup().get()).initSocial("GetStandaloneData", null, "NA");
        StandAlone wall = Robolectric.buildActivity(StandAlone.class, shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView posts = (RecyclerView) wall.findViewById(R.id.post_list);
        assertTrue(TestEnv.idleUntil(() -> posts.getAdapter().getItemCount() > 0, 20000));
        posts.measure(0, 0);
        posts.layout(0, 0, 1080, 5000);
        posts.getChildAt(0).findViewById(R.id.commentview).performClick();
        // The comment button must start CommentActivity for a result, for this post.
        Intent commentIntent = shadowOf(wall).getNextStartedActivityForResult().intent;
        assertEquals(postId, commentIntent.getStringExtra("postid"));
        CommentActivity screen = comments(commentIntent, 0);
        ((EditText) screen.findViewById(R.id.comment)).setText("Hi");
        screen.findViewById(R.id.post).performClick();
        // "Hi" has 2 characters, under the 5-character minimum, so a toast is shown and nothing is
        // posted.
        assertEquals("Minimum Character Limit is 5 Characters", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.comment)).setText("Great run, Bob! 👍");
        screen.findViewById(R.id.post).performClick();
        assertTrue(rows(screen, 1));
        assertEquals("Great run, Bob! 👍", ((TextView) row(screen, 0).findViewById(R.id.commented)).getText().toString());
        // Back press sets the result intent, which is passed to the wall. The wall is laid out
        // again so its first row shows the new count.
        screen.onBackPressed();
        shadowOf(wall).receiveResult(commentIntent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        posts.measure(0, 0);
        posts.layout(0, 0, 1080, 5000);
        assertEquals("1 Comment", ((TextView) posts.getChildAt(0).findViewById(R.id.count_comment)).getText().toString());
    }

    @Test
    public void replyingToACommentListsItsRepliesAndUpdatesTheCount() throws Exception {
        // Seeds a comment from another user and reads its id from the data object of the response.
        String commentId = SocialTestSupport.social("postComment", "post_id", postId, "userid", "carl@example.com",
                "comment", base64("First!"), "image", "").getJSONObject("data").getString("comment_id");
        SocialTestSupport.social("postReply", "comment_id", commentId, "userid", "dan@example.com", "reply", base64("Second"), "image", "");
        CommentActivity screen = comments(1);
        TextView replies = (TextView) row(screen, 0).findViewById(R.id.replytext);
        // Shows the one seeded reply.
        assertEquals("1 Reply", replies.getText().toString());
        replies.performClick();
        Intent replyIntent = shadowOf(screen).getNextStartedActivityForResult().intent;
        ReplyActivity reply = Robolectric.buildActivity(ReplyActivity.class, replyIntent).setup().get();
        // The reply screen lists the seeded reply. After posting, it must show two.
        assertTrue(rows(reply, 1));
        ((EditText) reply.findViewById(R.id.comment)).setText("Me too, same here");
        reply.findViewById(R.id.post).performClick();
        assertTrue(rows(reply, 2));
        reply.onBackPressed();
        shadowOf(screen).receiveResult(replyIntent, Activity.RESULT_OK, shadowOf(reply).getResultIntent());
        // The wait's result is not asserted here. The label check that follows must read "2
        // Reply".
        rows(screen, 1);
        assertEquals("2 Reply", ((TextView) row(screen, 0).findViewById(R.id.replytext)).getText().toString());
    }

    @Test
    public void likeAndAbuseOnACommentExcludeEachOther() throws Exception {
        SocialTestSupport.social("postComment", "post_id", postId, "userid", "carl@example.com", "comment", base64("Hello"), "image", "");
        CommentActivity screen = comments(1);
        TextView like = (TextView) row(screen, 0).findViewById(R.id.liketext);
        TextView abuse = (TextView) row(screen, 0).findViewById(R.id.abusetext);
        like.performClick();
        // Like first, then abuse. Marking abuse must clear the like, so the label goes back to
        // "Like".
        assertTrue(TestEnv.idleUntil(() -> like.getText().toString().equals("1 Like"), 20000));
        abuse.performClick();
        assertTrue(TestEnv.idleUntil(() -> abuse.getText().toString().equals("1 Abuse"), 20000));
        assertEquals("Like", like.getText().toString());
    }

    @Test
    public void aCommentWithoutRepliesShowsNoneOfADeletedCommentsReplies() throws Exception {
        SocialTestSupport.social("postComment", "post_id", postId, "userid", "carl@example.com", "comment", base64("Carl's"), "image", "");
        String mine = SocialTestSupport.social("postComment", "post_id", postId, "tokenkey", token, "comment", base64("Mine"),
                "image", "").getJSONObject("data").getString("comment_id");
        SocialTestSupport.social("postReply", "comment_id", mine, "userid", "dan@example.com", "reply", base64("Dan's"), "image", "");
        // Row 0 is the comment that has a reply, so its reply list is visible. Long-press and the
        // positive button delete it.
        CommentActivity screen = comments(2);
        assertEquals(View.VISIBLE, row(screen, 0).findViewById(R.id.replyrecycler).getVisibility());
        row(screen, 0).findViewById(R.id.card_comment).performLongClick();
        ((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(rows(screen, 1));
        assertEquals("Carl's", ((TextView) row(screen, 0).findViewById(R.id.commented)).getText().toString());
        // The remaining comment has no replies. Its reply list must be hidden, not left showing
        // the deleted comment's replies.
        assertEquals(View.GONE, row(screen, 0).findViewById(R.id.replyrecycler).getVisibility());
    }

    @Test
    public void aLikeThatCantReachTheServerLeavesTheLikeUndoneToTryAgain() throws Exception {
        SocialTestSupport.social("postComment", "post_id", postId, "userid", "carl@example.com", "comment", base64("Hello"), "image", "");
        CommentActivity screen = comments(1);
        TextView like = (TextView) row(screen, 0).findViewById(R.id.liketext);
        // Binding port 0 picks a free port. Closing the socket when the try ends leaves nothing
        // listening there, so the like request fails to connect.
        String server = System.getProperty("mevo.server");
        try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
            System.setProperty("mevo.server", "http://127.0.0.1:" + closed.getLocalPort());
        }
        try {
            like.performClick();
            // The like becomes clickable again once the failed request ends. The label must stay
            // "Like" so it can be tried again.
            assertTrue(TestEnv.idleUntil(like::isEnabled, 20000));
        } finally {
            // Restored in finally, so later requests reach the test server even if the wait fails.
            System.setProperty("mevo.server", server);
        }
        assertEquals("Like", like.getText().toString());
    }

    @Test
    public void onlyTheWriterCanDeleteAComment() throws Exception {
        SocialTestSupport.social("postComment", "post_id", postId, "userid", "carl@example.com", "comment", base64("Carl's"), "image", "");
        CommentActivity screen = comments(1);
        ((EditText) screen.findViewById(R.id.comment)).setText("My own comment");
        screen.findViewById(R.id.post).performClick();
        // One comment from another user plus the guest's own.
        assertTrue(rows(screen, 2));
        for (int position : new int[]{1, 0}) {
            // Long-press and confirm delete on both rows, starting at row 1. Only the guest's own
            // comment should go, leaving the other user's.
            row(screen, position).findViewById(R.id.card_comment).performLongClick();
            ((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                    .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            // The condition never becomes true, so this just lets pending work run up to the limit
            // before the next row.
            TestEnv.idleUntil(() -> false, 1500);
        }
        assertTrue(rows(screen, 1));
        assertEquals("Carl's", ((TextView) row(screen, 0).findViewById(R.id.commented)).getText().toString());
    }
}
