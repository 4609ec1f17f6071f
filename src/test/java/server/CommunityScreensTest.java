/*
 * Robolectric tests of the community screens: forum lists and their posts, new topics, follows,
 * profiles, and the name a post is shown under. Each test signs in or starts as a guest, then
 * plays other members through post(), which writes straight to the server's /api/v3.0 endpoints.
 * Screens are then opened with Robolectric and waited on with TestEnv.idleUntil, and checks read
 * either the intents the screens start or what the server has stored. Emails and titles carry
 * System.nanoTime so a test's data stays apart from what earlier tests left behind. One test
 * replaces the getForumPost route and restores the routes in a finally block.
 */
package server;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenririx.appdb.AppSharedData;
import com.syrofen.megoauth.AuthorisedPreference;
import com.telvevel.mevo.LoginNew.CongratsActivity;
import com.telvevel.mevo.LoginNew.ProfileEnterActivity;
import com.telvevel.mevo.R;
import com.telvevel.mevo.TestEnv;
import com.telvevel.mevo.community.AddForum;
import com.telvevel.mevo.community.CommunityListActivity;
import com.telvevel.mevo.community.CommunityMain;
import com.telvevel.mevo.community.CommunityMainNew;
import com.telvevel.mevo.community.FollowingList;
import com.telvevel.mevo.community.FollowingMain;
import com.telvevel.mevo.community.ForumDetail;
import com.telvevel.mevo.community.ForumMain;
import com.telvevel.mevo.community.PostForum;
import com.telvevel.mevo.community.ProfileActivity;
import com.telvevel.mevo.model.UserDetailEntity;
import com.telvevel.mevo.recipies.RecipieDetailNew;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import seltadex.app.com.mego_social_comment.SocialTestSupport;
import seltadex.app.com.mego_social_comment.activity.CommentActivity;
import seltadex.app.com.mego_social_comment.activity.StandAloneCreatePost;
import seltadex.app.com.mego_social_comment.activity.StandAloneProfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The community's forums and follows, and who wrote a post or comment, as the stand-in answers them. */
@RunWith(RobolectricTestRunner.class)
public class CommunityScreensTest {

    /**
     * Robolectric's application, used to build intents and to reach shared preferences.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Read at each call, so after the email sign-up it gives the new address and not the guest's.
     */
    private static String me() {
        return UserDetailEntity.getInstance(RuntimeEnvironment.getApplication()).getEmail();
    }

    /** What another member, or the user on another device, does. */
    private static void post(String path, Object... keysAndValues) throws Exception {
        // Keys and values alternate. An odd count throws ArrayIndexOutOfBoundsException, and a key
        // that is not a String throws ClassCastException.
        JSONObject body = new JSONObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            body.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        // The reply is ignored; only the data written on the server matters.
        TestEnv.post("/api/v3.0/" + path, body.toString());
    }

    /**
     * Returns the first fragment of the type whose view exists. It gives null until that fragment
     * has made its view, so callers poll it.
     */
    private static <T extends Fragment> T fragment(FragmentActivity screen, Class<T> type) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** The texts of a view in each row of a list, under its headers. */
    private static List<String> rows(ListView list, int id) {
        // Builds each row with getView(i, null, list) instead of reading laid-out children, so no
        // layout is needed. Starting at the header count skips the header rows, which the
        // adapter's count includes.
        List<String> texts = new ArrayList<>();
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** The posts of a forum opened from the community's forum list (CommunityMainNew's ForumDetail), newest first. */
    private ListView forumPosts() throws Exception {
        // Opens the forum list, waits for its categories, taps the first, builds CommunityMainNew
        // from the intent that the tap started, then waits until its ForumDetail holds posts.
        Activity forums = Robolectric.buildActivity(CommunityListActivity.class).setup().get();
        ListView list = (ListView) forums.findViewById(R.id.community_categories);
        assertTrue(TestEnv.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 20000));
        list.performItemClick(null, 0, 0);
        CommunityMainNew forum = Robolectric.buildActivity(CommunityMainNew.class, shadowOf(forums).getNextStartedActivity()).setup().get();
        assertTrue(TestEnv.idleUntil(() -> fragment(forum, ForumDetail.class) != null
                && fragment(forum, ForumDetail.class).getCurrentAdaptorSize() > 0, 20000));
        // The list inside ForumDetail; its first row after the headers is the newest post.
        return (ListView) fragment(forum, ForumDetail.class).getView().findViewById(R.id.lv_forumList);
    }

    @Test
    public void aForumOpenedFromTheForumListShowsItsPostsAndItsMoreLinkAndWriteButtonOpenTheirScreens() throws Exception {
        TestEnv.signedIn("reader");
        // A unique email gives a post with a fresh author; being newest, it comes first in the
        // forum.
        post("addUserNewsfeed", "email", "bob" + System.nanoTime() + "@example.com", "desc", "Hill repeats today");
        ListView posts = forumPosts();
        assertEquals("Hill repeats today", rows(posts, R.id.tv_comment_mesz).get(0));
        FragmentActivity forum = (FragmentActivity) posts.getContext();
        // The first row after the headers is the post just added; its "more" link must start
        // RecipieDetailNew.
        posts.getAdapter().getView(posts.getHeaderViewsCount(), null, posts).findViewById(R.id.tv_more).performClick();
        assertEquals(RecipieDetailNew.class.getName(), shadowOf(forum).getNextStartedActivity().getComponent().getClassName());
        // The write button must start PostForum.
        fragment(forum, ForumDetail.class).getView().findViewById(R.id.iv_addComment).performClick();
        assertEquals(PostForum.class.getName(), shadowOf(forum).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPostsViewRecipeButtonOpensTheRecipeOfThatPost() throws Exception {
        TestEnv.signedIn("reader");
        post("addUserNewsfeed", "email", "bob" + System.nanoTime() + "@example.com", "desc", "Bob's oat bars");
        // The newest post's feedId is read from the server before the screen opens. The recipe
        // intent must carry it as receipe_id, and a missing extra reads 0, which fails the check.
        long feedId = new JSONObject(TestEnv.post("/api/v3.0/getForumPost", "{}")).getJSONArray("response").getJSONObject(0).getLong("feedId");
        ListView posts = forumPosts();
        posts.getAdapter().getView(posts.getHeaderViewsCount(), null, posts).findViewById(R.id.btn_recipeDetail).performClick();
        Intent recipe = shadowOf((FragmentActivity) posts.getContext()).getNextStartedActivity();
        assertEquals(RecipieDetailNew.class.getName(), recipe.getComponent().getClassName());
        assertEquals(feedId, recipe.getLongExtra("receipe_id", 0));
    }

    @Test
    public void aForumOpenedFromTheForumListAsksForThatForumsPosts() throws Exception {
        TestEnv.signedIn("reader");
        // A thread-safe list, because the route handler adds to it on the server's side while the
        // test polls it here.
        List<JSONObject> asked = new java.util.concurrent.CopyOnWriteArrayList<>();
        // This route records each request body and answers with an empty array, so only the
        // request itself is checked.
        StandInServer.route("/api/v3.0/getForumPost", request -> {
            asked.add(request.json());
            return Response.app(new JSONArray());
        });
        try {
            Activity forums = Robolectric.buildActivity(CommunityListActivity.class).setup().get();
            ListView list = (ListView) forums.findViewById(R.id.community_categories);
            assertTrue(TestEnv.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 20000));
            list.performItemClick(null, 0, 0);
            Intent open = shadowOf(forums).getNextStartedActivity();
            Robolectric.buildActivity(CommunityMainNew.class, open).setup();
            assertTrue(TestEnv.idleUntil(() -> !asked.isEmpty(), 20000));
            // The request's forumId and type must match the forumid and type extras of the intent
            // that opened the forum; -1 is the fallback if forumid is missing.
            assertEquals(open.getLongExtra("forumid", -1), asked.get(0).getLong("forumId"));
            assertEquals(open.getStringExtra("type"), asked.get(0).getString("type"));
        } finally {
            // Registers the routes again in finally, so later tests get the usual getForumPost
            // answer even when an assertion fails.
            MotionEndpoints.register();
        }
    }

    @Test
    public void aTapOnAPostsAuthorOpensTheirProfile() throws Exception {
        TestEnv.signedIn("reader");
        String bob = "bob" + System.nanoTime() + "@example.com";
        post("addUserNewsfeed", "email", bob, "desc", "Bob's hill run");
        ListView posts = forumPosts();
        FragmentActivity forum = (FragmentActivity) posts.getContext();
        // The author header of the newest post must open ProfileActivity with that author's email
        // as FollowerEmail.
        posts.getAdapter().getView(posts.getHeaderViewsCount(), null, posts).findViewById(R.id.rl_userHeaderLayout).performClick();
        Intent profile = shadowOf(forum).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(bob, profile.getStringExtra("FollowerEmail"));
    }

    @Test
    public void aTapOnTheForumListsHeaderBesideItsAddButtonOpensNothing() throws Exception {
        TestEnv.signedIn("browser");
        CommunityMain community = Robolectric.buildActivity(CommunityMain.class).setup().get();
        // Position 0 of this list is the header row beside the add button; waiting for more than
        // one row ensures the list has loaded.
        assertTrue(TestEnv.idleUntil(() -> fragment(community, ForumMain.class) != null, 20000));
        ListView forums = (ListView) fragment(community, ForumMain.class).getView().findViewById(R.id.lv_forumList);
        assertTrue(TestEnv.idleUntil(() -> forums.getAdapter().getCount() > 1, 20000));
        // Earlier starts are cleared, so only an activity started by the tap would count.
        shadowOf(community).clearNextStartedActivities();
        forums.performItemClick(null, 0, 0);
        assertNull(shadowOf(community).getNextStartedActivity());
    }

    @Test
    public void aPictureCancelledOnTheNewTopicScreenIsNotSentWithIt() throws Exception {
        TestEnv.signedIn("forum");
        String topic = "Hill walks " + System.nanoTime();
        AddForum add = Robolectric.buildActivity(AddForum.class).setup().get();
        add.findViewById(R.id.iv_forumImage).performClick();
        // A camera result carries an 8 by 8 bitmap in its "data" extra; iv_cancel then drops it
        // before the topic is saved.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
                .putExtra("from", "camera").putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        add.findViewById(R.id.iv_cancel).performClick();
        ((EditText) add.findViewById(R.id.et_title)).setText(topic);
        ((EditText) add.findViewById(R.id.et_description)).setText("Routes and times");
        add.findViewById(R.id.iv_done).performClick();
        // Polls getAllForum until the title appears; the new forum is then expected last, with
        // "NA" as its imageUrl.
        assertTrue(TestEnv.idleUntil(() -> TestEnv.post("/api/v3.0/getAllForum", "{}").contains(topic), 20000));
        JSONArray forums = new JSONObject(TestEnv.post("/api/v3.0/getAllForum", "{}")).getJSONArray("response");
        assertEquals(topic, forums.getJSONObject(forums.length() - 1).getString("title"));
        assertEquals("NA", forums.getJSONObject(forums.length() - 1).getString("imageUrl"));
    }

    @Test
    public void aNewTopicJoinsTheCommunitysForums() throws Exception {
        TestEnv.signedIn("forum");
        String topic = "Marathon training " + System.nanoTime();
        AddForum add = Robolectric.buildActivity(AddForum.class).setup().get();
        ((EditText) add.findViewById(R.id.et_title)).setText(topic);
        ((EditText) add.findViewById(R.id.et_description)).setText("Plans and long runs");
        add.findViewById(R.id.iv_done).performClick();
        assertTrue(TestEnv.idleUntil(() -> TestEnv.post("/api/v3.0/getAllForum", "{}").contains(topic), 20000));
        CommunityMain community = Robolectric.buildActivity(CommunityMain.class).setup().get();
        // The community screen's forum list must show the new title among its rows.
        assertTrue(TestEnv.idleUntil(() -> fragment(community, ForumMain.class) != null && rows((ListView) fragment(community,
                ForumMain.class).getView().findViewById(R.id.lv_forumList), R.id.tv_forum_title).contains(topic), 20000));
    }

    @Test
    public void theFollowingTabShowsThePostsOfWhomIFollow() throws Exception {
        TestEnv.signedIn("fan");
        String bob = "bob" + System.nanoTime() + "@example.com";
        post("addUserNewsfeed", "email", bob, "desc", "Bob's long run");
        // Here "email" is the member who follows and "followerEmail" the one followed, so the
        // signed-in user follows Bob; the next test uses the two fields the same way.
        post("updateFollowStatus", "email", me(), "followerEmail", bob, "status", "F");
        // the tab as CommunityMain loads it when shown
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).create().start().get();
        FollowingMain following = new FollowingMain();
        // commitNow creates the fragment's view at once, before loadData needs it.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, following).commitNow();
        following.loadData(0);
        // The only followed member is Bob, who has one post, so the tab shows one row.
        assertTrue(TestEnv.idleUntil(() -> following.getCurrentAdaptorSize() == 1, 20000));
        ListView posts = (ListView) following.getView().findViewById(R.id.lv_forumList);
        assertEquals("Bob's long run", rows(posts, R.id.tv_comment_mesz).get(0));
        posts.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        posts.layout(0, 0, 1080, 1920);   // near the end of the list: the listener asks for the next page
        // The condition is never true, so this only idles for 1.5 seconds to let the next-page
        // request finish; the size must still be 1 afterwards, so that page adds no rows.
        TestEnv.idleUntil(() -> false, 1500);
        assertEquals(1, following.getCurrentAdaptorSize());
    }

    @Test
    public void followersAreListedAndFollowedBackThenListedAsFollowed() throws Exception {
        TestEnv.signedIn("followed");
        String bob = "bob" + System.nanoTime() + "@example.com";
        post("updateFollowStatus", "email", bob, "followerEmail", me(), "status", "F");
        // With "follower" as its mode, the list shows who follows the given email.
        Intent open = new Intent(app, FollowingList.class).putExtra("from", "follower").putExtra("email", me());
        Activity followers = Robolectric.buildActivity(FollowingList.class, open).setup().get();
        ListView list = (ListView) followers.findViewById(R.id.listView);
        assertTrue(TestEnv.idleUntil(() -> list.getAdapter().getCount() == 1, 20000));
        // Bob follows the user but is not followed back, so his row offers "FOLLOW"; tapping it
        // must put him on the user's following list on the server.
        TextView follow = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_unfollow);
        assertEquals("FOLLOW", follow.getText().toString());
        follow.performClick();
        // The email goes into the JSON body without escaping, which these generated addresses
        // don't need.
        assertTrue(TestEnv.idleUntil(() -> TestEnv.post("/api/v3.0/getMyFollowingList", "{\"email\":\"" + me() + "\"}")
                .contains(bob), 20000));

        open = new Intent(app, FollowingList.class).putExtra("from", "following").putExtra("email", me());
        Activity following = Robolectric.buildActivity(FollowingList.class, open).setup().get();
        ListView followed = (ListView) following.findViewById(R.id.listView);
        assertTrue(TestEnv.idleUntil(() -> followed.getAdapter().getCount() == 1, 20000));
        assertEquals(bob.substring(0, bob.indexOf('@')), rows(followed, R.id.tv_name).get(0));
    }

    @Test
    public void theNameSavedOnTheOldProfileScreenIsTheOneMyPostsShow() throws Exception {
        TestEnv.signedIn("asha");
        // The name is set locally first; the profile screen then sends it with its save.
        UserDetailEntity.getInstance(app).setName("Asha");
        Activity profile = Robolectric.buildActivity(com.fenririx.profileSetup.ProfileInfo.class).setup().get();
        profile.findViewById(R.id.imgCalender).performClick();   // the birth date the screen asks for before it saves
        // The date screen's result is a long under "date", which the profile screen needs before
        // it will save.
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("date", 631152000000L));
        profile.findViewById(R.id.btn_Save).performClick();
        // The key the server's user map uses for the signed-in email, computed once for the poll
        // below.
        String me = StartEndpoints.key(me());
        assertTrue("kept", TestEnv.idleUntil(() -> StartEndpoints.users().containsKey(me)
                && "Asha".equals(StartEndpoints.users().get(me).optString("name")), 20000));
        post("addUserNewsfeed", "email", me(), "desc", "Stretching after work");
        // A forum post by the user must carry the saved name.
        assertEquals("Asha", rows(forumPosts(), R.id.tv_commenter_name).get(0));
    }

    @Test
    public void aNameSignedUpByEmailShowsWithoutTheNoLastNameMarkOnTheForumAndTheSocialWall() throws Exception {
        TestEnv.freshProcess();
        TestEnv.guestDashboard();
        // The guest's own profile update (an empty name) lands before the sign-up, as it does for a person typing:
        // the welcome screen's reply to it sets the start-app flag.
        assertTrue(TestEnv.idleUntil(() -> new AppSharedData(app).isStartAppLaunchEnabled(), 20000));
        // Signs up by email from the guest session; the CongratsActivity start marks the sign-up
        // as done.
        Activity signUp = Robolectric.buildActivity(ProfileEnterActivity.class,
                new Intent(app, ProfileEnterActivity.class).putExtra("from", "Sign Up")).setup().get();
        ((EditText) signUp.findViewById(R.id.etName)).setText("Lena Park");
        ((EditText) signUp.findViewById(R.id.etEmail)).setText("lena" + System.nanoTime() + "@example.org");
        ((EditText) signUp.findViewById(R.id.etPassword)).setText("secret12");
        signUp.findViewById(R.id.tvDone).performClick();
        assertNotNull(TestEnv.started(CongratsActivity.class, 20000));
        // me() now gives the email just registered, so the post belongs to the new account.
        post("addUserNewsfeed", "email", me(), "desc", "Stretching after work");
        // The name must appear exactly as entered on the forum.
        assertEquals("Lena Park", rows(forumPosts(), R.id.tv_commenter_name).get(0));

        new AuthorisedPreference(app).setString("megosocialversionkey", "2");
        SocialTestSupport.socialSetup();
        // Built with no intent extras; sharing finishes the screen once the post is stored, and
        // the stored user_name must be the same full name.
        StandAloneCreatePost wallPost = Robolectric.buildActivity(StandAloneCreatePost.class).setup().get();
        ((EditText) wallPost.findViewById(R.id.post)).setText("Stretching after work on the social wall");
        shadowOf(wallPost).clickMenuItem(R.id.action_share);
        assertTrue(TestEnv.idleUntil(wallPost::isFinishing, 20000));
        assertEquals("Lena Park", SocialTestSupport.social("GetStandaloneData").getJSONArray("data").getJSONObject(0).getString("user_name"));
    }

    @Test
    public void aGuestWhoEntersANameAtTheirFirstPostPostsUnderIt() throws Exception {
        TestEnv.freshProcess();
        TestEnv.guestDashboard();
        // Waits for the guest's id to arrive before sync is marked done and the post screen opens.
        assertTrue(TestEnv.idleUntil(() -> !new AuthorisedPreference(app).getMewardId().isEmpty(), 20000));
        new AppSharedData(app).setisMegoUserSync(true);
        PostForum write = Robolectric.buildActivity(PostForum.class, new Intent(app, PostForum.class)
                .putExtra("from", "both").putExtra("from_addpost", "NA")).setup().get();
        ((EditText) write.findViewById(R.id.et_chal_comment)).setText("My first walk");
        // The name prompt opens as an activity for a result; answering it with "Ravi" lets the
        // post go out and the screen finish.
        write.findViewById(R.id.iv_premium).performClick();
        Intent askName = shadowOf(write).getNextStartedActivityForResult().intent;
        shadowOf(write).receiveResult(askName, Activity.RESULT_OK, new Intent().putExtra("name", "Ravi"));
        assertTrue(TestEnv.idleUntil(write::isFinishing, 20000));
        ListView posts = forumPosts();
        assertEquals("My first walk", rows(posts, R.id.tv_comment_mesz).get(0));
        // The forum must show the post under the name given at the prompt.
        assertEquals("Ravi", rows(posts, R.id.tv_commenter_name).get(0));
    }

    @Test
    public void aProfileOpenedFromMyCommentOnTheWallCountsMyWallPosts() throws Exception {
        TestEnv.freshProcess();
        // The guest's token owns the first wall post below.
        String token = SocialTestSupport.guest("Ann");
        SocialTestSupport.socialSetup();
        // my wall post and Bob's, as the social module sends them (text in Base64)
        SocialTestSupport.social("createPost", "post_text", "TXkgd2FsbCBwb3N0",
                "time", "1700000000", "image", "", "userid", "me", "tokenkey", token, "location_name", "");
        // Bob's post is made under another token, so it must not count toward the guest's profile.
        String bobs = SocialTestSupport.social("createPost", "post_text", "Qm9iJ3MgcG9zdA==",
                "time", "1700000000", "image", "", "userid", "bob@example.com", "tokenkey", "tok-bob", "location_name", "")
                .getString("post_id");
        // The comment screen opens on Bob's post with a cubeid of "NA", and the test waits for its
        // loading dialog to close.
        Activity comments = Robolectric.buildActivity(CommentActivity.class, new Intent(app, CommentActivity.class)
                .putExtra("postid", bobs).putExtra("cubeid", "NA").putExtra("position", 0).putExtra("userapplicable", true)).setup().get();
        assertTrue(TestEnv.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 20000));
        ((EditText) comments.findViewById(R.id.comment)).setText("Nice route, Bob");
        comments.findViewById(R.id.post).performClick();
        RecyclerView list = (RecyclerView) comments.findViewById(R.id.comment_list);
        // The comment list holds only the guest's new comment; it is laid out so its row exists
        // and its author name can be tapped.
        assertTrue(TestEnv.idleUntil(() -> list.getAdapter().getItemCount() == 1, 20000));
        list.measure(0, 0);
        list.layout(0, 0, 1080, 3000);
        list.getChildAt(0).findViewById(R.id.user_name).performClick();
        Activity profile = Robolectric.buildActivity(StandAloneProfile.class, shadowOf(comments).getNextStartedActivity()).setup().get();
        TextView count = (TextView) profile.findViewById(R.id.total_count);
        // The profile opened from that comment belongs to the guest and must count one wall post,
        // not Bob's.
        assertTrue(TestEnv.idleUntil(() -> "Total Post : 1".equals(count.getText().toString()), 20000));
    }
}
