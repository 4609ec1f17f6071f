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

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void signedIn() throws Exception {
        TestEnv.freshProcess();
        TestEnv.startServer();
        UserDetailEntity user = UserDetailEntity.getInstance(context);
        user.setEmail("anna" + System.nanoTime() + "@example.com", "test");
        user.setName("Anna");
        new AppSharedData(context).setisMegoUserSync(true);
    }

    /** Writes a post through the post screen; answers the post the server made of it. */
    private CommunityForumEntityNew post(String text) throws Exception {
        Intent open = new Intent(context, PostForum.class).putExtra("from", "both").putExtra("from_addpost", "NA");
        PostForum screen = Robolectric.buildActivity(PostForum.class, open).setup().get();
        ((EditText) screen.findViewById(R.id.et_chal_comment)).setText(text);
        screen.actionBar.actionBarpremium.performClick();
        ShadowActivity shadow = shadowOf(screen);
        assertTrue("the post is sent and the screen closes", TestEnv.idleUntil(screen::isFinishing, 20000));
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        return new Gson().fromJson(shadow.getResultIntent().getStringExtra("Object"), CommunityForumEntityNew.class);
    }

    private ForumDetailRecycler socialTab() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ForumDetailRecycler tab = new ForumDetailRecycler();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return tab;
    }

    private static View row(ForumDetailRecycler tab, int position) {
        RecyclerView list = (RecyclerView) tab.getView().findViewById(R.id.lv_forumList);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aNewPostShowsOnTheSocialTabAndCanBeLiked() throws Exception {
        CommunityForumEntityNew posted = post("First 5 km walk today");
        assertEquals("First 5 km walk today", posted.getShortdesc());

        ForumDetailRecycler tab = socialTab();
        assertTrue(TestEnv.idleUntil(() -> tab.adapter.getItemCount() > 0, 20000));
        View first = row(tab, 0);
        assertEquals("First 5 km walk today", ((TextView) first.findViewById(R.id.tv_comment_mesz)).getText().toString());

        first.findViewById(R.id.ln_postLike).performClick();
        assertTrue(TestEnv.idleUntil(() -> "1".equals(tab.adapter.forumDetailList.get(0).getLikeStatus()), 20000));
        assertEquals(1, tab.adapter.forumDetailList.get(0).getTotalLikes());
    }

    @Test
    public void aLikeMadeOfflineIsQueuedAndSentAtTheNextStart() throws Exception {
        CommunityForumEntityNew posted = post("Offline like");
        ForumDetailRecycler tab = socialTab();
        assertTrue(TestEnv.idleUntil(() -> tab.adapter.getItemCount() > 0, 20000));
        View first = row(tab, 0);

        ConnectivityManager network = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        first.findViewById(R.id.ln_postLike).performClick();
        CacheSharedData cache = new CacheSharedData(context);
        assertEquals("[{\"id\":\"" + posted.getFeedId() + "\",\"choice\":\"L\",\"type\":\"feed\"}]",
                new Gson().toJson(cache.getOfflineLikes()));
        assertEquals("the row shows it liked", "1", new AppSharedData(context).communityPosts().get(0).getLikeStatus());

        shadowOf(network).setActiveNetworkInfo(online);
        Robolectric.buildActivity(LoadingScreen.class).setup();
        assertTrue("sent and cleared", TestEnv.idleUntil(() -> cache.getOfflineLikes().isEmpty(), 20000));
        ForumDetailRecycler again = socialTab();
        assertTrue(TestEnv.idleUntil(() -> again.adapter.getItemCount() > 0
                && again.adapter.forumDetailList.get(0).getTotalLikes() == 1, 20000));
        assertEquals("1", again.adapter.forumDetailList.get(0).getLikeStatus());
    }

    @Test
    public void commentOnAPostListsItAndCountsIt() throws Exception {
        CommunityForumEntityNew posted = post("Salad for lunch");
        Intent open = new Intent(context, CommentOnForum.class).putExtra("from", "Feed").putExtra("object", posted)
                .putExtra("title", posted.getShortdesc());
        CommentOnForum screen = Robolectric.buildActivity(CommentOnForum.class, open).setup().get();
        ((EditText) screen.findViewById(R.id.et_commentoncomment)).setText("Looks tasty");
        screen.findViewById(R.id.tv_comment_send).performClick();

        assertTrue(TestEnv.idleUntil(() -> screen.commentList.size() == 1, 20000));
        assertEquals("Looks tasty", screen.commentList.get(0).getCommentMesz());
        assertEquals(1, screen.totalComment);

        CommentOnForum again = Robolectric.buildActivity(CommentOnForum.class, open).setup().get();
        assertTrue("the comment is kept", TestEnv.idleUntil(() -> again.commentList.size() == 1, 20000));
        ListView list = (ListView) again.findViewById(R.id.lv_commentsoncomment);
        assertTrue(list.getAdapter().getCount() >= 1);
    }

    @Test
    public void aMembersProfileListsTheirPosts() throws Exception {
        post("Morning run by the river");
        String email = UserDetailEntity.getInstance(context).getEmail();
        Intent open = new Intent(context, ProfileActivity.class).putExtra("from", "profile").putExtra("email", email)
                .putExtra("FollowerEmail", email).putExtra("title", "Anna").putExtra("image", "NA");
        ProfileActivity screen = Robolectric.buildActivity(ProfileActivity.class, open).setup().get();
        assertTrue(TestEnv.idleUntil(() -> screen.detail.getCurrentAdaptorSize() == 1, 20000));
        assertEquals("Total Post : 1", screen.detail.tv_post.getText().toString());
    }

    @Test
    public void aFeedNotificationOpensThePostAndItsLikersList() throws Exception {
        CommunityForumEntityNew posted = post("Ten thousand steps");
        ForumDetailRecycler tab = socialTab();
        assertTrue(TestEnv.idleUntil(() -> tab.adapter.getItemCount() > 0, 20000));
        row(tab, 0).findViewById(R.id.ln_postLike).performClick();
        assertTrue(TestEnv.idleUntil(() -> tab.adapter.forumDetailList.get(0).getTotalLikes() == 1, 20000));

        Intent open = new Intent(context, ForumDetailPage.class).putExtra("from", "notificationFeed")
                .putExtra("feedID", posted.getFeedId());
        ForumDetailPage page = Robolectric.buildActivity(ForumDetailPage.class, open).setup().get();
        assertTrue(TestEnv.idleUntil(() -> page.forumDetailEntity != null, 20000));
        assertEquals("Ten thousand steps", page.forumDetailEntity.getShortdesc());

        Intent likers = new Intent(context, LikeList.class).putExtra("id", posted.getFeedId());
        LikeList list = Robolectric.buildActivity(LikeList.class, likers).setup().get();
        assertTrue(TestEnv.idleUntil(() -> list.adapter.getCount() == 1, 20000));
        assertEquals(UserDetailEntity.getInstance(context).getEmail(), list.entity.get(0).getUserEmail());
    }

    @Test
    public void myPostDeletedFromItsMenuLeavesTheFeed() throws Exception {
        post("Posted by mistake");
        ForumDetailRecycler tab = socialTab();
        assertTrue(TestEnv.idleUntil(() -> tab.adapter.getItemCount() > 0, 20000));
        int before = tab.adapter.getItemCount();
        row(tab, 0).findViewById(R.id.iv_postMenu).performClick();
        ShadowActivity host = shadowOf(tab.getActivity());
        Intent menu = host.getNextStartedActivityForResult().intent;
        Activity options = Robolectric.buildActivity(com.telvevel.mevo.misc.HealthyTipsPrompt.class, menu).setup().get();
        options.findViewById(R.id.rl_share).performClick();   // the second choice: Delete
        host.receiveResult(menu, shadowOf(options).getResultCode(), shadowOf(options).getResultIntent());
        assertTrue(TestEnv.idleUntil(() -> tab.adapter.getItemCount() == before - 1, 20000));
        ForumDetailRecycler again = socialTab();
        TestEnv.idleUntil(() -> false, 1500);
        assertEquals("the server forgot it too", before - 1, again.adapter.getItemCount());
    }
}
