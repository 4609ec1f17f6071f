/*
 * Robolectric tests that drive the social wall and its related screens against the server that
 * TestEnv starts, each on a fresh process with a newly signed-in guest and the social setup
 * loaded. Other users' actions and checks of what was stored go straight to the server through
 * SocialTestSupport.social; the guest's own actions go through the screens, whose rows exist only
 * after a forced measure and layout. Replies arrive asynchronously, so each check polls with
 * TestEnv.idleUntil for up to 20 seconds. Posts from earlier tests stay on the server, so most
 * checks look only at the newest rows or at counts the server itself reports.
 */
package seltadex.app.com.mego_social_comment;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.syrofen.megoauth.AuthorisedPreference;
import com.telvevel.mevo.TestEnv;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import seltadex.app.com.mego_social_comment.activity.CheckInActivity;
import seltadex.app.com.mego_social_comment.activity.PostActivity;
import seltadex.app.com.mego_social_comment.activity.ReplyActivity;
import seltadex.app.com.mego_social_comment.activity.StandAlone;
import seltadex.app.com.mego_social_comment.activity.StandAloneCreatePost;
import seltadex.app.com.mego_social_comment.activity.StandAloneProfile;
import seltadex.app.com.mego_social_comment.listener.ParentInterface;
import seltadex.app.com.mego_social_comment.server.Incoming.PostmetadataList;
import seltadex.app.com.mego_social_comment.utility.SocialPrefernce;
import seltadex.app.com.mego_social_comment.utility.SocialSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The social wall: its setup, posts, favourites, expressions, deleting, writing a post, profiles, counts; a reply that fails. */
@RunWith(RobolectricTestRunner.class)
public class SocialWallTest {

    /**
     * Robolectric's application for this test, used for preferences, system services and the
     * shadow that records started activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Guest token from guest(), set before each test; post() uses it as the owner for the guest's
     * own posts, and the create-post test expects it back as the stored user_id.
     */
    private String token;

    /**
     * Order matters here: the process is reset before the guest signs in, and the version key is
     * written before the setup runs, because socialSetupIsStoredAndKeepsTheServersVersion expects
     * that "2" to read back as socialversion. socialSetup only returns once Socialkey reads
     * "stored".
     */
    @Before
    public void guestWithTheSocialSetup() throws Exception {
        TestEnv.freshProcess();
        token = SocialTestSupport.guest("Ann");
        new AuthorisedPreference(app).setString("megosocialversionkey", "2");
        SocialTestSupport.socialSetup();
    }

    /**
     * Uses the platform default charset and Base64.DEFAULT, which wraps lines and ends with a
     * newline; the stored text is decoded back with the same flag where it is checked.
     */
    private static String base64(String text) {
        return Base64.encodeToString(text.getBytes(), Base64.DEFAULT);
    }

    /** A post made by the app of the install with this token. */
    private static String post(String owner, String user, String text) throws Exception {
        // Creates the post on the server under the owner token and returns its post_id. The user
        // string is sent as both userid and user_name, so the wall shows it as the author; image
        // and location are empty and the time is fixed.
        return SocialTestSupport.social("createPost", "post_text", base64(text), "time", "1700000000", "image", "",
                "userid", user, "tokenkey", owner, "user_name", user, "location_name", "").getString("post_id");
    }

    /**
     * Stores a delivered list in got and ignores failures, so a failed request leaves got null and
     * a poll on it times out.
     */
    private static ParentInterface parent(AtomicReference<PostmetadataList> got) {
        return new ParentInterface() {
            @Override
            public void onSucess(PostmetadataList list) {
                got.set(list);
            }

            @Override
            public void onFailure(String message) {
            }
        };
    }

    /** Opens the wall from the social SDK and waits for its first page (the server keeps posts of earlier tests). */
    private StandAlone wall() throws Exception {
        // The wall's first page is expected to hold the server's total, capped at 10. For example,
        // 3 stored posts mean waiting for 3 rows, while 25 mean waiting for 10.
        int posts = Math.min(10, SocialTestSupport.social("GetStandaloneData").getJSONArray("data").length());
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // initSocial starts the wall from a plain activity; the listener passed here is thrown
        // away, and the started intent is taken from the application's shadow on the next line.
        new SocialSDK(from).initSocial("GetStandaloneData", parent(new AtomicReference<>()), "NA");
        StandAlone wall = Robolectric.buildActivity(StandAlone.class, shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView list = (RecyclerView) wall.findViewById(R.id.post_list);
        assertTrue(TestEnv.idleUntil(() -> list.getAdapter().getItemCount() == posts, 20000));
        // Without a measure and layout the RecyclerView creates no child views, and getChildAt
        // returns null. A 5000-pixel height lays out every row of a first page, so the list also
        // counts as shown down to its end.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        return wall;
    }

    /**
     * Depth-first search that returns the first ListView in a view tree, or null if there is none.
     * It is used on the content of the popup that the delete button opens.
     */
    private static android.widget.ListView findList(View view) {
        if (view instanceof android.widget.ListView) {
            return (android.widget.ListView) view;
        }
        // The instanceof check sits in the loop condition, so a view that is not a group ends the
        // loop before any cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            android.widget.ListView list = findList(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    /**
     * Lays the list out again on each call so the rows match the adapter after inserts or deletes.
     * The child index equals the adapter position only because the list is laid out from the top.
     */
    private static View row(Activity screen, int list, int position) {
        RecyclerView view = (RecyclerView) screen.findViewById(list);
        view.measure(0, 0);
        view.layout(0, 0, 1080, 5000);
        return view.getChildAt(position);
    }

    @Test
    public void socialSetupIsStoredAndKeepsTheServersVersion() {
        // Both values come from the setup run in the @Before method: three expressions in the
        // config, and the version written there.
        assertEquals(3, new SocialSDK(app).getConfig().getExpression().size());
        assertEquals("2", SocialPrefernce.getInstance(app).getString("socialversion"));
    }

    @Test
    public void wallListsPostsAndTheUserFavouritesLikesAndDeletesTheirOwn() throws Exception {
        // Bob posts first, so the guest's post is newest: the guest's post is row 0 and Bob's is
        // row 1.
        post("tok-bob", "bob@example.com", "Bob went for a long run this morning");
        post(token, "me", "My own first post on the wall here");
        StandAlone wall = wall();
        View bobs = row(wall, R.id.post_list, 1);
        assertEquals("Bob went for a long run this morning", ((TextView) bobs.findViewById(R.id.post)).getText().toString());
        assertEquals(View.GONE, bobs.findViewById(R.id.delete).getVisibility());
        // The guest's user id on the social side; the server's FavouritePosts query is keyed by
        // it.
        String me = new SocialSDK(app).getUserid();
        assertEquals(View.VISIBLE, row(wall, R.id.post_list, 0).findViewById(R.id.delete).getVisibility());
        bobs.findViewById(R.id.favourite).performClick();
        // Exactly one favourite is expected, which holds because the guest is new in every test.
        assertTrue(TestEnv.idleUntil(() -> SocialTestSupport.social("FavouritePosts", "userid", me).getJSONArray("data").length() == 1, 20000));
        bobs.findViewById(R.id.expressionview).performClick();
        TextView likes = (TextView) bobs.findViewById(R.id.expcnt);
        // One tap on Bob's expression view is expected to make his count read "1 Like".
        assertTrue(TestEnv.idleUntil(() -> likes.getText().toString().equals("1 Like"), 20000));
        View mine = row(wall, R.id.post_list, 0);
        mine.findViewById(R.id.delete).performClick();
        // Deleting takes two steps: the second entry of the popup's list, then the positive button
        // of the confirmation dialog.
        findList(shadowOf(app).getLatestPopupWindow().getContentView()).performItemClick(null, 1, 1);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(TestEnv.idleUntil(() -> ((TextView) row(wall, R.id.post_list, 0).findViewById(R.id.post)).getText()
                .toString().equals("Bob went for a long run this morning"), 20000));
        // The server's newest post must also be Bob's again, so the guest's post was removed from
        // the store and not only from the list.
        String newest = SocialTestSupport.social("GetStandaloneData").getJSONArray("data").getJSONObject(0).getString("post_text");
        assertEquals("Bob went for a long run this morning", new String(Base64.decode(newest, Base64.DEFAULT)));
    }

    @Test
    public void afterDeletingAPostTheNextPageStillComesBelowTheRest() throws Exception {
        // 22 new posts, with the guest's last, so the server holds at least two pages. The guest's
        // post is row 0.
        for (int i = 0; i < 21; i++) {
            post("tok-bob", "bob@example.com", "Bob's training log, day " + i);
        }
        post(token, "me", "My post that I am going to delete");
        StandAlone wall = wall();
        RecyclerView list = (RecyclerView) wall.findViewById(R.id.post_list);
        // wall() waited for the first 10 rows. Because its layout showed every row, a second page
        // is requested, bringing the list to 20.
        assertTrue(TestEnv.idleUntil(() -> list.getAdapter().getItemCount() == 20, 20000));
        list.getChildAt(0).findViewById(R.id.delete).performClick();
        findList(shadowOf(app).getLatestPopupWindow().getContentView()).performItemClick(null, 1, 1);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the delete the list holds 19 rows.
        assertTrue(TestEnv.idleUntil(() -> list.getAdapter().getItemCount() == 19, 20000));
        row(wall, R.id.post_list, 0); // all rows shown: the next page is asked for
        // Only "more than 19" is checked, because what the next page adds depends on the posts
        // earlier tests left on the server.
        assertTrue(TestEnv.idleUntil(() -> list.getAdapter().getItemCount() > 19, 20000));
    }

    @Test
    public void aReplyToACommentDeletedMeanwhileGivesBackTheTextAndTheScreen() throws Exception {
        // Carl comments on a new post of Bob's directly through the server, and the comment's id
        // is read from the reply's data.
        String comment = SocialTestSupport.social("postComment", "post_id", post("tok-bob", "bob@example.com", "Bob's post"),
                "tokenkey", "tok-carl", "comment", base64("Carl's"), "image", "").getJSONObject("data").getString("comment_id");
        ReplyActivity reply = Robolectric.buildActivity(ReplyActivity.class, new Intent(app, ReplyActivity.class)
                .putExtra("commentid", comment).putExtra("userapplicable", true)).setup().get();
        // Waits for the screen's loading dialog to close, so the comment is deleted only after the
        // screen has loaded it.
        assertTrue(TestEnv.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 20000));
        // Carl deletes the comment on the server while the reply screen still shows it, so the
        // reply that follows targets a comment that no longer exists.
        SocialTestSupport.social("deleteReplyOrComment", "id", comment, "tokenkey", "tok-carl", "type", "comment");
        EditText text = (EditText) reply.findViewById(R.id.comment);
        text.setText("Me too, same here");
        reply.findViewById(R.id.post).performClick();
        // The server's message must appear as a toast, the progress dialog must be closed, and the
        // typed text must stay in the box.
        assertTrue(TestEnv.idleUntil(() -> "No such comment".equals(ShadowToast.getTextOfLatestToast()), 20000));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Me too, same here", text.getText().toString());
    }

    @Test
    public void newPostWithTextPictureAndCheckInGoesToTheTopOfTheWall() throws Exception {
        StandAlone wall = wall();
        // The intent for the writing screen is kept, because its result is fed back to the wall
        // with that same intent at the end of the test.
        wall.findViewById(R.id.PostHere).performClick();
        Intent writeIntent = shadowOf(wall).getNextStartedActivity();
        StandAloneCreatePost write = Robolectric.buildActivity(StandAloneCreatePost.class, writeIntent).setup().get();
        ShadowActivity writing = shadowOf(write);

        // An enabled GPS provider and a last known fix are set before the check-in button is
        // tapped.
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(51.5079);
        here.setLongitude(-0.1246);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        write.findViewById(R.id.check_in).performClick();
        Intent checkInIntent = writing.getNextStartedActivityForResult().intent;
        writing.receiveResult(checkInIntent, Activity.RESULT_CANCELED, null); // back, without a place
        write.findViewById(R.id.check_in).performClick();
        // The second tap must start the check-in screen again after the first one was cancelled.
        checkInIntent = writing.getNextStartedActivityForResult().intent;
        CheckInActivity checkIn = Robolectric.buildActivity(CheckInActivity.class, checkInIntent).setup().get();
        // The place list gets its adapter only when places have loaded, so that is what the test
        // polls for.
        assertTrue(TestEnv.idleUntil(() -> ((RecyclerView) checkIn.findViewById(R.id.checkin_list)).getAdapter() != null, 20000));
        RecyclerView places = (RecyclerView) checkIn.findViewById(R.id.checkin_list);
        places.measure(0, 0);
        places.layout(0, 0, 1080, 3000);
        places.getChildAt(0).performClick();
        // The first place's result is handed back to the writing screen with the request intent
        // that started the check-in screen.
        writing.receiveResult(checkInIntent, Activity.RESULT_OK, shadowOf(checkIn).getResultIntent());
        assertEquals("Riverside Fitness Club,12 Embankment Walk, London",
                ((TextView) write.findViewById(R.id.checkin_text)).getText().toString());

        // A 40 by 30 PNG in the cache directory becomes the gallery result's data Uri.
        File picture = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        write.findViewById(R.id.gallery).performClick();
        writing.receiveResult(writing.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        // After the pick, the writing screen starts the cropper's CropImageActivity; the view the
        // test taps is found by its position in the cropper's layout, and the activity's result
        // code and intent are passed back.
        Intent cropIntent = writing.getNextStartedActivityForResult().intent;
        Activity crop = Robolectric.buildActivity(com.theartofdev.edmodo.cropper.CropImageActivity.class, cropIntent).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) crop.findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) root.getChildAt(1)).getChildAt(1).performClick();
        writing.receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        assertEquals(View.VISIBLE, write.findViewById(R.id.postpic).getVisibility());

        ((EditText) write.findViewById(R.id.post)).setText("Short");
        // With "Short" as the text, sharing leaves the screen open; this is checked at once,
        // without waiting.
        writing.clickMenuItem(R.id.action_share);
        assertTrue(!write.isFinishing());
        ((EditText) write.findViewById(R.id.post)).setText("Checked in for a strength class today");
        writing.clickMenuItem(R.id.action_share);
        assertTrue(TestEnv.idleUntil(write::isFinishing, 20000));
        // The wall receives the writing screen's result and is expected to put the new post at row
        // 0 without reloading.
        shadowOf(wall).receiveResult(writeIntent, Activity.RESULT_OK, writing.getResultIntent());
        View top = row(wall, R.id.post_list, 0);
        assertEquals("Checked in for a strength class today", ((TextView) top.findViewById(R.id.post)).getText().toString());
        JSONObject stored = SocialTestSupport.social("GetStandaloneData").getJSONArray("data").getJSONObject(0);
        assertTrue(stored.getString("location_name").startsWith("Riverside Fitness Club"));
        // The stored picture name ends in .jpg although a PNG was picked, and the stored user_id
        // is the guest's token.
        assertTrue(stored.getString("post_pic").endsWith(".jpg"));
        assertEquals(token, stored.getString("user_id"));
    }

    @Test
    public void afterANewPostAnOlderRowFavouritesAndOpensItsOwnPost() throws Exception {
        String bobs = post("tok-bob", "bob@example.com", "Bob cycled to work in the rain today");
        StandAlone wall = wall();
        wall.findViewById(R.id.PostHere).performClick();
        Intent writeIntent = shadowOf(wall).getNextStartedActivity();
        StandAloneCreatePost write = Robolectric.buildActivity(StandAloneCreatePost.class, writeIntent).setup().get();
        ((EditText) write.findViewById(R.id.post)).setText("A new post above Bob's cycling one");
        shadowOf(write).clickMenuItem(R.id.action_share);
        assertTrue(TestEnv.idleUntil(write::isFinishing, 20000));
        // Once the result is handled, the new post is row 0 and Bob's post moves to row 1. The
        // test checks that row 1 still acts on Bob's post.
        shadowOf(wall).receiveResult(writeIntent, Activity.RESULT_OK, shadowOf(write).getResultIntent());

        View older = row(wall, R.id.post_list, 1);
        older.findViewById(R.id.favourite).performClick();
        String me = new SocialSDK(app).getUserid();
        assertTrue(TestEnv.idleUntil(() -> SocialTestSupport.social("FavouritePosts", "userid", me).getJSONArray("data").length() == 1, 20000));
        // The single favourite must be Bob's post, not the new one above it.
        assertEquals(bobs, SocialTestSupport.social("FavouritePosts", "userid", me).getJSONArray("data").getJSONObject(0).getString("post_id"));
        older.findViewById(R.id.post).performClick();
        // Tapping the post text starts a screen whose userName extra is Bob's user_name.
        assertEquals("bob@example.com", shadowOf(wall).getNextStartedActivity().getStringExtra("userName"));
    }

    @Test
    public void profileShowsOnlyThatUsersPostsAndHowMany() throws Exception {
        // A token unique to this run, so Bob's profile counts only the two posts made here.
        String bob = "tok-bob" + System.nanoTime();
        post(bob, "bob@example.com", "Bob's post about a tempo run");
        post(bob, "bob@example.com", "Bob's post about his rest day");
        post(token, "me", "My post that is not Bob's at all");
        StandAlone wall = wall();
        // Row 1 is Bob's later post, because the guest posted last.
        row(wall, R.id.post_list, 1).findViewById(R.id.user_name_post).performClick();
        StandAloneProfile profile = Robolectric.buildActivity(StandAloneProfile.class, shadowOf(wall).getNextStartedActivity()).setup().get();
        RecyclerView list = (RecyclerView) profile.findViewById(R.id.post_list);
        assertTrue(TestEnv.idleUntil(() -> list.getAdapter().getItemCount() == 2, 20000));
        assertEquals("Total Post : 2", ((TextView) profile.findViewById(R.id.total_count)).getText().toString());
    }

    @Test
    public void aPostOpensFullScreenWithItsSocialStrip() throws Exception {
        // The text is far longer than the 110 characters the wall is expected to show.
        String id = post("tok-bob", "bob@example.com", "A very long post that is longer than the one hundred and seven characters that the wall shows of it before it cuts");
        // Carl's comment is posted by userid, with no token.
        SocialTestSupport.social("postComment", "post_id", id, "userid", "carl@example.com", "comment", base64("Nice"), "image", "");
        StandAlone wall = wall();
        String shown = ((TextView) row(wall, R.id.post_list, 0).findViewById(R.id.post)).getText().toString();
        assertEquals(110, shown.length());
        row(wall, R.id.post_list, 0).findViewById(R.id.post).performClick();
        PostActivity full = Robolectric.buildActivity(PostActivity.class, shadowOf(wall).getNextStartedActivity()).setup().get();
        assertEquals("bob@example.com", ((TextView) full.findViewById(R.id.user_name_post)).getText().toString());
        TextView comments = (TextView) full.findViewById(R.id.count_comment);
        assertNotNull(comments);
        // The full screen's count includes the comment added straight to the server.
        assertEquals("1 Comment", comments.getText().toString());
    }

    @Test
    public void socialStateOfAListOfPostsComesBackInTheOrderAsked() throws Exception {
        // "blog-1" and "blog-2" are ids with no social post behind them; the comment and the
        // follow are recorded against them by id alone.
        SocialTestSupport.social("postComment", "post_id", "blog-2", "userid", "carl@example.com", "comment", base64("Hi!"), "image", "");
        SocialTestSupport.social("followPost", "post_id", "blog-1", "userid", "carl@example.com", "type", "follow");
        AtomicReference<PostmetadataList> got = new AtomicReference<>();
        // Asks for the social state of both ids in the category "cat-run"; the list is delivered
        // to got through parent().
        new SocialSDK(Robolectric.buildActivity(Activity.class).setup().get())
                .getposMetaData(new ArrayList<>(Arrays.asList("blog-1", "blog-2")), "cat-run", parent(got));
        assertTrue(TestEnv.idleUntil(() -> got.get() != null, 20000));
        // Results come back in the order asked: blog-1 first with one follow, then blog-2 with one
        // comment and the three configured expressions. Counts are compared as strings.
        assertEquals("blog-1", got.get().getData().get(0).postid);
        assertEquals("1", got.get().getData().get(0).followCount);
        assertEquals("1", got.get().getData().get(1).commentCount);
        assertEquals(3, got.get().getData().get(1).expressionArrayList.size());
    }
}
