/*
 * End-to-end Robolectric tests of the community screens: posting, the Social tab feed, likes
 * online and queued offline, comments, replies, edits and deletes from option menus, profiles,
 * notifications and share links. Each test signs in and then works through the helpers. post()
 * writes through PostForum and decodes the returned post. socialTab() and feedShown() host
 * ForumDetailRecycler in a bare activity. row() lays the list out so its rows exist. commented()
 * sends one comment. chooseFromMenu() replays the HealthyTipsPrompt option screen. Robolectric
 * does not deliver results from started activities on its own, so tests hand them back with
 * receiveResult. Network waits go through TestEnv.idleUntil with a 20000 ms limit, and offline
 * cases clear the active network info.
 */
package com.telvevel.mevo.community;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenririx.appdb.AppSharedData;
import com.fenririx.appdb.CacheSharedData;
import com.fenririx.profileSetup.LoadingScreen;
import com.google.gson.Gson;
import com.telvevel.mevo.R;
import com.telvevel.mevo.TestEnv;
import com.telvevel.mevo.model.CommunityForumEntityNew;
import com.telvevel.mevo.model.UserDetailEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The community: writing a post, the Social tab's feed, likes (online and queued offline) and comments. */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest {

    /**
     * Application context shared by the helpers for building intents, settings stores and system
     * services.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void signedIn() throws Exception {
        TestEnv.signedIn("anna");
        // The display name is set before any screen is built, so posts and comments made in the
        // tests carry it.
        UserDetailEntity.getInstance(context).setName("Anna");
        new AppSharedData(context).setisMegoUserSync(true);
    }

    /** Writes a post through the post screen; answers the post the server made of it. */
    private CommunityForumEntityNew post(String text) throws Exception {
        // The from=both and from_addpost=NA extras open the screen for a new post; editing instead
        // reuses the intent the option menu starts.
        Intent open = new Intent(context, PostForum.class).putExtra("from", "both").putExtra("from_addpost", "NA");
        PostForum screen = Robolectric.buildActivity(PostForum.class, open).setup().get();
        ((EditText) screen.findViewById(R.id.et_chal_comment)).setText(text);
        // The action bar's button sends the post.
        screen.actionBar.actionBarpremium.performClick();
        ShadowActivity shadow = shadowOf(screen);
        // The screen finishes only after the server answers, so this waits for isFinishing rather
        // than the click.
        assertTrue("the post is sent and the screen closes", TestEnv.idleUntil(screen::isFinishing, 20000));
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The server's version of the post comes back as JSON in the "Object" result extra and is
        // decoded with Gson.
        return new Gson().fromJson(shadow.getResultIntent().getStringExtra("Object"), CommunityForumEntityNew.class);
    }

    private ForumDetailRecycler socialTab() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ForumDetailRecycler tab = new ForumDetailRecycler();
        // commitNow attaches the fragment synchronously, so its view exists on return even though
        // its feed may still be loading.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return tab;
    }

    /** The Social tab once its feed shows posts. */
    private ForumDetailRecycler feedShown() throws Exception {
        ForumDetailRecycler tab = socialTab();
        // Waits until at least one row has arrived, so callers can index row 0.
        assertTrue(TestEnv.idleUntil(() -> tab.adapter.getItemCount() > 0, 20000));
        return tab;
    }

    private static View row(ForumDetailRecycler tab, int position) {
        RecyclerView list = (RecyclerView) tab.getView().findViewById(R.id.lv_forumList);
        // Same reason as the card helper in the drink tests: without a measure and layout pass the
        // RecyclerView binds no holders and the lookup returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aNewPostShowsOnTheSocialTabAndCanBeLiked() throws Exception {
        CommunityForumEntityNew posted = post("First 5 km walk today");
        assertEquals("First 5 km walk today", posted.getShortdesc());

        ForumDetailRecycler tab = feedShown();
        View first = row(tab, 0);
        // The test expects the post it just wrote at position 0 of the feed.
        assertEquals("First 5 km walk today", ((TextView) first.findViewById(R.id.tv_comment_mesz)).getText().toString());

        first.findViewById(R.id.ln_postLike).performClick();
        // The like is confirmed by the row's status turning "1" after the server call, not by the
        // click itself.
        assertTrue(TestEnv.idleUntil(() -> "1".equals(tab.adapter.forumDetailList.get(0).getLikeStatus()), 20000));
        assertEquals(1, tab.adapter.forumDetailList.get(0).getTotalLikes());
    }

    @Test
    public void aLikeMadeOfflineIsQueuedAndSentAtTheNextStart() throws Exception {
        CommunityForumEntityNew posted = post("Offline like");
        ForumDetailRecycler tab = feedShown();
        View first = row(tab, 0);

        ConnectivityManager network = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // A null active network info is how these tests go offline.
        shadowOf(network).setActiveNetworkInfo(null);
        first.findViewById(R.id.ln_postLike).performClick();
        CacheSharedData cache = new CacheSharedData(context);
        // Offline, the like is queued as an entry with the feed id, choice "L" and type "feed".
        // The exact string match also proves the queue holds only this one entry.
        assertEquals("[{\"id\":\"" + posted.getFeedId() + "\",\"choice\":\"L\",\"type\":\"feed\"}]",
                new Gson().toJson(cache.getOfflineLikes()));
        // The cached copy of the feed is updated at once, so the row shows the like even before
        // anything is sent.
        assertEquals("the row shows it liked", "1", new AppSharedData(context).communityPosts().get(0).getLikeStatus());

        shadowOf(network).setActiveNetworkInfo(online);
        // Building the loading screen after going back online is what the test expects to send the
        // queued likes and empty the queue.
        Robolectric.buildActivity(LoadingScreen.class).setup();
        assertTrue("sent and cleared", TestEnv.idleUntil(() -> cache.getOfflineLikes().isEmpty(), 20000));
        ForumDetailRecycler again = socialTab();
        // A fresh tab reads the feed from the server again, so a count of 1 there shows the queued
        // like reached it.
        assertTrue(TestEnv.idleUntil(() -> again.adapter.getItemCount() > 0
                && again.adapter.forumDetailList.get(0).getTotalLikes() == 1, 20000));
        assertEquals("1", again.adapter.forumDetailList.get(0).getLikeStatus());
    }

    @Test
    public void offlineAPostTheSocialTabShowsFromItsCacheOpensForEditing() throws Exception {
        post("Cycled to work");
        feedShown();
        // The feed was loaded once online above, so the tab built now, offline, can only show its
        // cached rows, and the edit must still open from them.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ForumDetailRecycler tab = socialTab();
        Intent edit = chooseFromMenu(tab.getActivity(), row(tab, 0).findViewById(R.id.iv_postMenu), true);
        // The edit intent carries the post as a Serializable "Object" extra, unlike post() where
        // it comes back as JSON.
        assertEquals("Cycled to work", ((CommunityForumEntityNew) edit.getSerializableExtra("Object")).getShortdesc());
    }

    /** Opens the comments of a post (from=Feed) and sends one comment through the screen. */
    private CommentOnForum commented(CommunityForumEntityNew posted, String comment) throws Exception {
        // Opens comments as from=Feed, with the post itself and its text as title.
        return commented(new Intent(context, CommentOnForum.class).putExtra("from", "Feed").putExtra("object", posted)
                .putExtra("title", posted.getShortdesc()), comment);
    }

    private CommentOnForum commented(Intent open, String comment) throws Exception {
        CommentOnForum screen = Robolectric.buildActivity(CommentOnForum.class, open).setup().get();
        assertTrue("the wait prompt over the first load closes",
                TestEnv.idleUntil(() -> com.fenririx.appservercall.AppController.isProgress, 20000));
        ((EditText) screen.findViewById(R.id.et_commentoncomment)).setText(comment);
        screen.findViewById(R.id.tv_comment_send).performClick();
        // The helper expects exactly one comment afterwards, so it must be used on a post with no
        // earlier comments.
        assertTrue(TestEnv.idleUntil(() -> screen.commentList.size() == 1, 20000));
        return screen;
    }

    @Test
    public void backToTheFeedAfterCommentingShowsTheCountOnThePostsRow() throws Exception {
        post("Stretching after the run");
        ForumDetailRecycler tab = feedShown();
        row(tab, 0).findViewById(R.id.ln_postComment).performClick();
        // Tapping the comment link starts CommentOnForum for a result; its intent is captured to
        // build the screen and later to match the result.
        Intent open = shadowOf(tab.getActivity()).getNextStartedActivityForResult().intent;
        CommentOnForum screen = commented(open, "Good idea");
        // Going back sets the screen's result, and handing it to the tab's activity is what
        // updates the post's row.
        screen.onBackPressed();
        shadowOf(tab.getActivity()).receiveResult(open, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // The label has two spaces between the count and the word.
        assertEquals("1  Comment", ((TextView) row(tab, 0).findViewById(R.id.tv_comment_comment1)).getText().toString());
    }

    /** Taps a row's option menu (HealthyTipsPrompt), picks Edit (first) or Delete (second) and hands the choice back. */
    private static Intent chooseFromMenu(Activity screen, View menuButton, boolean edit) {
        // The javadoc's mapping stands: rl_favorite is Edit and rl_share is Delete. Only Edit
        // returns an intent; for Delete the work happens in the caller's result handling and null
        // is returned.
        ShadowActivity shadow = shadowOf(screen);
        menuButton.performClick();
        Intent menu = shadow.getNextStartedActivityForResult().intent;
        Activity options = Robolectric.buildActivity(com.telvevel.mevo.misc.HealthyTipsPrompt.class, menu).setup().get();
        options.findViewById(edit ? R.id.rl_favorite : R.id.rl_share).performClick();
        shadow.receiveResult(menu, shadowOf(options).getResultCode(), shadowOf(options).getResultIntent());
        return edit ? shadow.getNextStartedActivityForResult().intent : null;
    }

    @Test
    public void commentOnAPostListsItAndCountsIt() throws Exception {
        CommunityForumEntityNew posted = post("Salad for lunch");
        CommentOnForum screen = commented(posted, "Looks tasty");
        assertEquals("Looks tasty", screen.commentList.get(0).getCommentMesz());
        // The screen's own total goes up with the sent comment.
        assertEquals(1, screen.totalComment);
        Intent open = screen.getIntent();

        // A second screen built from the same intent must load the comment again, which shows it
        // was kept rather than only shown.
        CommentOnForum again = Robolectric.buildActivity(CommentOnForum.class, open).setup().get();
        assertTrue("the comment is kept", TestEnv.idleUntil(() -> again.commentList.size() == 1, 20000));
        ListView list = (ListView) again.findViewById(R.id.lv_commentsoncomment);
        assertTrue(list.getAdapter().getCount() >= 1);
    }

    @Test
    public void aPictureSentWithACommentIsNotSentAgainWithTheNextOne() throws Exception {
        CommentOnForum screen = commented(post("Picnic by the lake"), "Which lake?");
        // The encoded picture is set directly, skipping the gallery and cropper, and goes with the
        // next comment sent.
        screen.encodedImage = com.fenririx.server.utils.Utils.getCommunityImage(
                android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888));   // as a cropped picture sets it
        // Each pass sends one comment and waits for the list to grow by exactly one before moving
        // on.
        for (String comment : new String[]{"This one", "Lovely"}) {
            int before = screen.commentList.size();
            ((EditText) screen.findViewById(R.id.et_commentoncomment)).setText(comment);
            screen.findViewById(R.id.tv_comment_send).performClick();
            assertTrue(TestEnv.idleUntil(() -> screen.commentList.size() == before + 1, 20000));
        }
        // Index 1 is the first comment of the loop, sent with the picture, so its image is a
        // server URL.
        assertTrue(screen.commentList.get(1).getImage().startsWith("http"));
        // Index 2 was sent after it and carries "NA", showing the picture is cleared once sent.
        assertEquals("NA", screen.commentList.get(2).getImage());
    }

    @Test
    public void aCommentLikedOfflineCountsTheLike() throws Exception {
        CommentOnForum screen = commented(post("Plank for two minutes"), "Ouch");
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ListView list = (ListView) screen.findViewById(R.id.lv_commentsoncomment);
        // Each getView call with a null convertView builds a new row, so the read below reflects
        // the adapter's updated data rather than the clicked view.
        screen.adapter.getView(0, null, list).findViewById(R.id.iv_likeCount).performClick();
        TextView likes = (TextView) screen.adapter.getView(0, null, list).findViewById(R.id.iv_likeCountnumber);
        assertEquals("1 Like", likes.getText().toString());
    }

    /** The signed-in user's own profile, as the feed opens it. */
    private Intent myProfile() {
        // Passing the signed-in user's email as both the profile and the follower email opens the
        // user's own profile.
        String email = UserDetailEntity.getInstance(context).getEmail();
        return new Intent(context, ProfileActivity.class).putExtra("from", "profile").putExtra("email", email)
                .putExtra("FollowerEmail", email).putExtra("title", "Anna").putExtra("image", "NA");
    }

    @Test
    public void aMembersProfileListsTheirPostsAndALikeThereIsCounted() throws Exception {
        post("Morning run by the river");
        ProfileActivity screen = Robolectric.buildActivity(ProfileActivity.class, myProfile()).setup().get();
        // Exactly one post is expected, the one written above.
        assertTrue(TestEnv.idleUntil(() -> screen.detail.getCurrentAdaptorSize() == 1, 20000));
        assertEquals("Total Post : 1", screen.detail.tv_post.getText().toString());

        ListView list = (ListView) screen.detail.getView().findViewById(R.id.lv_forumList);
        // Position 1 is used because the profile header sits at position 0.
        list.getAdapter().getView(1, null, list).findViewById(R.id.ln_postLike).performClick();   // under the profile header
        // A newly built row reads the count from the adapter's data, as in the offline comment
        // like test.
        TextView likes = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_comment_likes_counter);
        assertEquals("1 Like", likes.getText().toString());
    }

    @Test
    public void aFeedNotificationOpensThePostAndItsLikersList() throws Exception {
        CommunityForumEntityNew posted = post("Ten thousand steps");
        ForumDetailRecycler tab = feedShown();
        row(tab, 0).findViewById(R.id.ln_postLike).performClick();
        assertTrue(TestEnv.idleUntil(() -> tab.adapter.forumDetailList.get(0).getTotalLikes() == 1, 20000));

        // from=notificationFeed together with the feed id makes the detail screen load the post by
        // id, the same pair the share link produces.
        Intent open = new Intent(context, ForumDetailPage.class).putExtra("from", "notificationFeed")
                .putExtra("feedID", posted.getFeedId());
        ForumDetailPage page = Robolectric.buildActivity(ForumDetailPage.class, open).setup().get();
        assertTrue(TestEnv.idleUntil(() -> page.forumDetailEntity != null, 20000));
        assertEquals("Ten thousand steps", page.forumDetailEntity.getShortdesc());

        Intent likers = new Intent(context, LikeList.class).putExtra("id", posted.getFeedId());
        LikeList list = Robolectric.buildActivity(LikeList.class, likers).setup().get();
        // The like list for the post should hold one liker, the signed-in user who liked it above.
        assertTrue(TestEnv.idleUntil(() -> list.adapter.getCount() == 1, 20000));
        assertEquals(UserDetailEntity.getInstance(context).getEmail(), list.entity.get(0).getUserEmail());
    }

    @Test
    public void myPostDeletedFromItsMenuLeavesTheFeed() throws Exception {
        post("Posted by mistake");
        ForumDetailRecycler tab = feedShown();
        // The feed size before deleting, so the wait below expects exactly one row fewer.
        int before = tab.adapter.getItemCount();
        chooseFromMenu(tab.getActivity(), row(tab, 0).findViewById(R.id.iv_postMenu), false);
        assertTrue(TestEnv.idleUntil(() -> tab.adapter.getItemCount() == before - 1, 20000));
        ForumDetailRecycler again = socialTab();
        // The condition is never true, so this only runs the loopers for 1500 ms to let the fresh
        // tab load before the exact count is checked.
        TestEnv.idleUntil(() -> false, 1500);
        assertEquals("the server forgot it too", before - 1, again.adapter.getItemCount());
    }

    @Test
    public void aReplyToACommentIsKeptAndListedUnderIt() throws Exception {
        CommentOnForum comments = commented(post("Hill walk at dawn"), "Which hill?");
        ListView list = (ListView) comments.findViewById(R.id.lv_commentsoncomment);
        // The reply icon starts another CommentOnForum for a result, and that intent opens the
        // replies to this comment.
        comments.adapter.getView(0, null, list).findViewById(R.id.iv_reply).performClick();
        Intent open = shadowOf(comments).getNextStartedActivityForResult().intent;
        CommentOnForum replies = Robolectric.buildActivity(CommentOnForum.class, open).setup().get();
        ((EditText) replies.findViewById(R.id.et_commentoncomment)).setText("The one behind the lake");
        replies.findViewById(R.id.tv_comment_send).performClick();
        assertTrue(TestEnv.idleUntil(() -> replies.replyList.size() == 1, 20000));

        // Rebuilt from the same intent to show the reply is loaded from storage, not just kept in
        // the first screen's list.
        CommentOnForum again = Robolectric.buildActivity(CommentOnForum.class, open).setup().get();
        assertTrue("the reply is kept", TestEnv.idleUntil(() -> again.replyList.size() == 1, 20000));
        assertEquals("The one behind the lake", again.replyList.get(0).getReplyMesz());
    }

    @Test
    public void myCommentIsEditedThenDeletedFromItsMenu() throws Exception {
        CommentOnForum screen = commented(post("Rowing 2 km"), "Nice pace");
        ListView list = (ListView) screen.findViewById(R.id.lv_commentsoncomment);
        // A comment's option menu opens through iv_editOption and leads to the comment editor.
        Intent edit = chooseFromMenu(screen, screen.adapter.getView(0, null, list).findViewById(R.id.iv_editOption), true);
        Activity editor = Robolectric.buildActivity(CommunityCommentEdit.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.et_comment)).setText("Great pace");
        editor.findViewById(R.id.txtDone).performClick();
        assertTrue(TestEnv.idleUntil(editor::isFinishing, 20000));
        // Handing the editor's result back to the comments screen is what updates the comment in
        // place.
        shadowOf(screen).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertEquals("Great pace", screen.commentList.get(0).getCommentMesz());

        // Delete from the same menu; the test expects the list to empty and the total to drop to
        // 0.
        chooseFromMenu(screen, screen.adapter.getView(0, null, list).findViewById(R.id.iv_editOption), false);
        assertTrue(TestEnv.idleUntil(() -> screen.commentList.isEmpty(), 20000));
        assertEquals("the post has no comment left", 0, screen.totalComment);
    }

    @Test
    public void myPostEditedFromItsMenuShowsTheNewText() throws Exception {
        post("Swam 10 lengths");
        ForumDetailRecycler tab = feedShown();
        Intent edit = chooseFromMenu(tab.getActivity(), row(tab, 0).findViewById(R.id.iv_postMenu), true);
        // The edit intent from the menu opens PostForum filled with the current text.
        PostForum editor = Robolectric.buildActivity(PostForum.class, edit).setup().get();
        EditText text = (EditText) editor.findViewById(R.id.et_chal_comment);
        assertEquals("Swam 10 lengths", text.getText().toString());
        text.setText("Swam 20 lengths");
        editor.actionBar.actionBarpremium.performClick();
        assertTrue(TestEnv.idleUntil(editor::isFinishing, 20000));
        // The editor's result updates the tab's row in place, before any reload.
        shadowOf(tab.getActivity()).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertEquals("Swam 20 lengths", tab.adapter.forumDetailList.get(0).getShortdesc());

        ForumDetailRecycler again = socialTab();
        // A fresh tab confirms the edit reached the server.
        assertTrue("the server keeps the edit", TestEnv.idleUntil(() -> again.adapter.getItemCount() > 0
                && "Swam 20 lengths".equals(again.adapter.forumDetailList.get(0).getShortdesc()), 20000));
    }

    @Test
    public void myPostDeletedFromMyProfileLeavesIt() throws Exception {
        post("Old news");
        Intent open = myProfile();
        ProfileActivity screen = Robolectric.buildActivity(ProfileActivity.class, open).setup().get();
        assertTrue(TestEnv.idleUntil(() -> screen.detail.getCurrentAdaptorSize() == 1, 20000));
        ListView list = (ListView) screen.detail.getView().findViewById(R.id.lv_forumList);
        // Position 1 again, below the profile header.
        View row = list.getAdapter().getView(1, null, list);   // under the profile header
        chooseFromMenu(screen, row.findViewById(R.id.iv_postMenu), false);
        assertTrue(TestEnv.idleUntil(() -> screen.detail.getCurrentAdaptorSize() == 0, 20000));

        ProfileActivity again = Robolectric.buildActivity(ProfileActivity.class, open).setup().get();
        // tv_post is checked for null first because the fragment's views may not exist yet while
        // the screen is loading.
        assertTrue("the server forgot it too", TestEnv.idleUntil(() -> again.detail.tv_post != null
                && "Total Post : 0".equals(again.detail.tv_post.getText().toString()), 20000));
    }

    @Test
    public void aPostIsSharedAsALinkThatOpensItAgain() throws Exception {
        CommunityForumEntityNew posted = post("Share me");
        ForumDetailRecycler tab = feedShown();
        row(tab, 0).findViewById(R.id.ln_postShare).performClick();
        // Share starts a chooser, and the actual send intent is wrapped inside it as EXTRA_INTENT.
        Intent chooser = shadowOf(tab.getActivity()).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String link = send.getStringExtra(Intent.EXTRA_TEXT);
        // The link is the share base with the post's feed id as the "feeds" query parameter.
        assertEquals(com.fenririx.server.utils.ShareHandler.SHARE_LINK + "?feeds=" + posted.getFeedId(), link);

        // Opening that link through the sharing screen must start the detail screen with the same
        // extras a feed notification uses.
        Activity opened = Robolectric.buildActivity(com.fenririx.server.utils.SharingActivity.class,
                new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(link))).setup().get();
        Intent next = shadowOf(opened).getNextStartedActivity();
        assertEquals("notificationFeed", next.getStringExtra("from"));
        assertEquals(posted.getFeedId(), next.getLongExtra("feedID", 0));
    }

    @Test
    public void aPostWithAPictureShowsThePictureInTheFeed() throws Exception {
        Intent write = new Intent(context, PostForum.class).putExtra("from", "both").putExtra("from_addpost", "NA");
        PostForum screen = Robolectric.buildActivity(PostForum.class, write).setup().get();
        // Storage permissions are granted after the screen is built but before the gallery tap
        // that needs them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen.findViewById(R.id.iv_gallery).performClick();
        // A 60 by 40 PNG written to the cache directory stands in as the picked image and is
        // returned to the picker request by file URI.
        java.io.File photo = new java.io.File(screen.getCacheDir(), "walk.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(60, 40, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowActivity shadow = shadowOf(screen);
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));
        // Returning the picked image starts the cropper, whose request is then run as its own
        // activity.
        Intent cropRequest = shadow.getNextStartedActivity();
        Activity crop = Robolectric.buildActivity(com.theartofdev.edmodo.cropper.CropImageActivity.class, cropRequest).setup().get();
        // The OK control is found by position in the cropper's view tree: the second child of the
        // second child of the content view's first child.
        android.view.ViewGroup buttons = (android.view.ViewGroup) ((android.view.ViewGroup) crop.findViewById(android.R.id.content)).getChildAt(0);
        ((android.view.ViewGroup) buttons.getChildAt(1)).getChildAt(1).performClick(); // OK
        shadow.receiveResult(cropRequest, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        View picture = screen.findViewById(R.id.iv_comment_img);
        // The prepared picture is held as the image view's tag; a string longer than 100
        // characters shows the encoding has finished.
        assertTrue("the picture is made ready", TestEnv.idleUntil(() -> picture.getTag().toString().length() > 100, 20000));
        ((EditText) screen.findViewById(R.id.et_chal_comment)).setText("View from the top");
        screen.actionBar.actionBarpremium.performClick();
        assertTrue(TestEnv.idleUntil(screen::isFinishing, 20000));

        ForumDetailRecycler tab = feedShown();
        // The server stored the picture and returned a URL for it in place of the encoded data.
        assertTrue(tab.adapter.forumDetailList.get(0).getImage().startsWith("http"));
        android.widget.ImageView shown = (android.widget.ImageView) row(tab, 0).findViewById(R.id.iv_comment_pic);
        // The row's image view gets a drawable only once the picture has been loaded from that
        // URL.
        assertTrue("the feed loads the picture from the server", TestEnv.idleUntil(() -> shown.getDrawable() != null, 20000));
    }
}
