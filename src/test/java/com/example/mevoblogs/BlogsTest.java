/*
 * Robolectric tests of the blog screens against the test server. Each test starts from a fresh
 * process with a named guest and opens a screen from a built intent. It waits up to 20 s for a
 * list to reach an exact row count, lays the list out at a fixed size so its children exist, then
 * taps rows and checks the next started intent. Expected counts come from fixture data or from a
 * direct server call in the test, so screen and server are compared. Tests that replace a server
 * route restore the registered endpoints in a finally block.
 */
package com.example.mevoblogs;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.mevoblogs.dsatisfied.activity.DePostDetails;
import com.example.mevoblogs.dsatisfied.fragments.CatagoryTabFragment;
import com.example.mevoblogs.dsatisfied.fragments.CategoryBlogFragment;
import com.fenririx.app.bean.incoming.Blogs;
import com.fenririx.app.blogpreference.BlogPreference;
import com.fenririx.app.blogutil.FlowLayout;
import com.syrofen.megopublish.view.AppMainActitivty;
import com.telvevel.mevo.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import seltadex.app.com.mego_social_comment.SocialTestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The blogs: the tabbed home from the More tab, lists, a post, authors, categories, archive, web tab, links, ad tiles. */
@RunWith(RobolectricTestRunner.class)
public class BlogsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void guest() throws Exception {
        TestEnv.freshProcess();
        SocialTestSupport.guest("Ann");
    }

    /**
     * Pops the next intent started through the application. Robolectric returns null when none is
     * queued, which the deeplink test relies on.
     */
    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Counts adapter items rather than laid-out children. A missing view or adapter counts as 0,
     * so polling can start before the screen has built its list.
     */
    private static int rows(Activity activity, int list) throws Exception {
        RecyclerView view = (RecyclerView) activity.findViewById(list);
        return view == null || view.getAdapter() == null ? 0 : view.getAdapter().getItemCount();
    }

    /**
     * True once the count matches exactly; false if it never does within 20 s.
     */
    private static boolean rowsAt(Activity activity, int list, int count) throws Exception {
        return TestEnv.idleUntil(() -> rows(activity, list) == count, 20000);
    }

    /** Waits until the list shows the given rows, then lays it out (1080 wide, the given height) and returns it. */
    private static RecyclerView laidOut(Activity activity, int list, int count, int height) throws Exception {
        assertTrue(rowsAt(activity, list, count));
        RecyclerView view = (RecyclerView) activity.findViewById(list);
        // measure(0, 0) passes UNSPECIFIED specs. Laying out at 1080 by the given height makes the
        // RecyclerView create child views only for the rows that fit, so getChildAt works only for
        // those rows.
        view.measure(0, 0);
        view.layout(0, 0, 1080, height);
        return view;
    }

    /**
     * setup() takes the activity through create, start and resume with the given intent.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Builds a BlogFraggmentController intent with the keys TABTYPE, TABID and titel. These must
     * be spelled exactly as the screen reads them.
     */
    private Intent tab(String type, String id, String title) {
        return new Intent(app, BlogFraggmentController.class).putExtra("TABTYPE", type).putExtra("TABID", id).putExtra("titel", title);
    }

    /** The social setup, then the "Running" category's blog list (its cards laid out). */
    private RecyclerView runningBlogs() throws Exception {
        // Stored before the list opens; the category test then finds social strips on the cards.
        SocialTestSupport.socialSetup();
        MevoBlogListActivity list = open(MevoBlogListActivity.class, new Intent(app, MevoBlogListActivity.class)
                .putExtra("blog_type_key", "category").putExtra("blog_category_id_key", "cat-run")
                .putExtra("blog_tag_key", "NA").putExtra("profile_id_key", "NA").putExtra("blog_title_key", "Running"));
        // The Running category has two blogs, and a 5000-pixel height gives both cards a view.
        return laidOut(list, R.id.recyclerView, 2, 5000);
    }

    @Test
    public void moreTabOpensTheBlogsWithHomeAndCategoryTabsAndAMenuOfTheRest() throws Exception {
        // as a guest gets to the More tab: the start, Get started, the dashboard's fourth tab
        Activity dashboard = open(com.fenririx.appdashboard.DashBoardDemo.class, TestEnv.guestDashboard());
        // The dashboard builds its tabs after loading, so the test waits for the fourth tab view
        // before clicking it.
        assertTrue(TestEnv.idleUntil(() -> dashboard.findViewById(R.id.tabLayout4) != null, 20000));
        dashboard.findViewById(R.id.tabLayout4).performClick();
        assertTrue(TestEnv.idleUntil(() -> dashboard.findViewById(R.id.menu) != null, 20000));
        RecyclerView menu = (RecyclerView) dashboard.findViewById(R.id.menu);
        menu.measure(0, 0);
        menu.layout(0, 0, 1080, 3000);
        // The blog entry is the fifth menu row. Its header text is checked before the tap, so a
        // reordered menu fails here and not later.
        View blog = menu.getChildAt(4);
        assertEquals(app.getString(R.string.menu_blog), ((TextView) blog.findViewById(R.id.lblListHeader)).getText().toString());
        // A down and an up touch 10 ms apart at the row's centre act as a tap on the list.
        float x = blog.getLeft() + blog.getWidth() / 2f, y = blog.getTop() + blog.getHeight() / 2f;
        menu.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        menu.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, x, y, 0));
        // Waits up to 20 s for the blog home to be started and returns its intent, which must not
        // be null.
        Intent blogs = TestEnv.started(BlogMainActivityNew.class, 20000);
        assertNotNull(blogs);
        BlogMainActivityNew screen = open(BlogMainActivityNew.class, blogs);
        TabLayout tabs = (TabLayout) screen.findViewById(R.id.tab_layout);
        assertTrue(TestEnv.idleUntil(() -> tabs.getTabCount() == 3, 20000));
        assertEquals("Home", tabs.getTabAt(0).getText());
        assertEquals("Eat well", tabs.getTabAt(2).getText());
        // The home's drawer list must reach seven rows.
        assertTrue(rowsAt(screen, R.id.recycerView, 7));
        // on the way: the blog colours and the social setup the blog strips use
        assertTrue(TestEnv.idleUntil(() -> "1565C0".equals(BlogPreference.getInstance(app).getPrefString("instance_color", "none")), 20000));
        // SocialPrefernce reads "" until the config is saved, then "stored".
        assertTrue(TestEnv.idleUntil(() -> "stored".equals(seltadex.app.com.mego_social_comment.utility.SocialPrefernce
                .getInstance(app).getString("Socialkey")), 20000));
    }

    @Test
    public void drawerRowsOpenTheRecentBlogsAndTheTagsWhereATagOpensItsBlogs() throws Exception {
        BlogMainActivityNew blogs = open(BlogMainActivityNew.class, new Intent(app, BlogMainActivityNew.class));
        // Seven drawer rows: row 3 opens the recent blogs and row 4 opens the tags screen.
        RecyclerView drawer = laidOut(blogs, R.id.recycerView, 7, 3000);
        // The expected count is page 1 of the recent list fetched straight from the server, and
        // the drawer's list must show all of it.
        int all = SocialTestSupport.call("/me_base/Blogs/mebase", new org.json.JSONObject().put("action", "getBlogs")
                .put("type", "recent").put("page", "1")).getJSONArray("blogs").length();
        drawer.getChildAt(3).findViewById(R.id.menu_text).performClick();
        assertTrue(rowsAt(open(BlogFraggmentController.class, next()), R.id.recyclerView, all));
        drawer.getChildAt(4).findViewById(R.id.menu_text).performClick();
        BlogFraggmentController tags = open(BlogFraggmentController.class, next());
        FlowLayout chips = (FlowLayout) tags.findViewById(R.id.all_tags);
        // Tags are added as chips to a FlowLayout; the test waits for all four.
        assertTrue(TestEnv.idleUntil(() -> chips.getChildCount() == 4, 20000));
        chips.getChildAt(1).findViewById(R.id.customtext_tag1).performClick();
        // The second chip opens a blog list filtered by that tag, with the tag id in blog_tag_key.
        assertEquals("tg-5k", next().getStringExtra("blog_tag_key"));
    }

    @Test
    public void homePageShowsTagsAndInstancesAndATagOpensItsBlogs() throws Exception {
        BlogMainActivityNew home = open(BlogMainActivityNew.class, new Intent(app, BlogMainActivityNew.class));
        // Two home rows. The first holds a nested category list whose first card must show its
        // description.
        RecyclerView rows = laidOut(home, R.id.homePageContainer, 2, 3000);
        View category = ((RecyclerView) rows.getChildAt(0).findViewById(R.id.recyclerView)).getChildAt(0);
        assertEquals("a category's description shows", View.VISIBLE, category.findViewById(R.id.description).getVisibility());
        FlowLayout tags = (FlowLayout) home.findViewById(R.id.all_tags);
        assertTrue(TestEnv.idleUntil(() -> tags.getChildCount() == 4, 20000));
        tags.getChildAt(1).findViewById(R.id.customtext_tag1).performClick();
        Intent list = next();
        assertEquals("tg-5k", list.getStringExtra("blog_tag_key"));
        MevoBlogListActivity blogs = open(MevoBlogListActivity.class, list);
        // The tag's list holds two blogs.
        assertTrue(rowsAt(blogs, R.id.recyclerView, 2));
    }

    @Test
    public void categoryListShowsItsBlogsWithSocialStripsAndACardOpensThePost() throws Exception {
        View first = runningBlogs().getChildAt(0);
        assertEquals("Your first 5k in eight weeks", ((TextView) first.findViewById(R.id.title)).getText().toString());
        // A non-empty social_linear means the social strip was added into the card.
        assertTrue(((ViewGroup) first.findViewById(R.id.social_linear)).getChildCount() > 0);
        first.findViewById(R.id.rootLl).performClick();
        // The card body passes the whole Blogs object as a Serializable extra.
        assertEquals("b-first-5k", ((Blogs) next().getSerializableExtra("blog_list_key")).blogId);
    }

    @Test
    public void aCardScrolledAwayAndBackShowsItsTagsOnce() throws Exception {
        int all = SocialTestSupport.call("/me_base/Blogs/mebase", new org.json.JSONObject().put("action", "getBlogs")
                .put("type", "recent").put("page", "1")).getJSONArray("blogs").length();
        // The list is laid out only 400 pixels high, so most cards are off screen and get recycled
        // while scrolling.
        RecyclerView cards = laidOut(open(MevoBlogListActivity.class, new Intent(app, MevoBlogListActivity.class)
                .putExtra("blog_type_key", "recent").putExtra("blog_category_id_key", "NA").putExtra("blog_tag_key", "NA")
                .putExtra("profile_id_key", "NA").putExtra("blog_title_key", "Recent")), R.id.recyclerView, all, 400);
        // The tag container is found before scrolling and checked again afterwards.
        ViewGroup tags = (ViewGroup) cards.getChildAt(0).findViewById(R.id.tag_linear);
        int shown = tags.getChildCount();
        assertTrue(shown > 0);
        // Scrolling far down and back rebinds the first card. The test fails if its tag container
        // then holds more chips than before.
        cards.scrollBy(0, 100000);
        cards.scrollBy(0, -100000);
        assertEquals(shown, tags.getChildCount());
    }

    @Test
    public void readingAPostShowsItsBodyTagsAndCommentsAndItsProductLinkOpensTheShop() throws Exception {
        // a card's comment button opens the post by its id
        RecyclerView cards = runningBlogs();
        // The comment button appears only after the card's social strip has loaded, so the test
        // waits for it.
        assertTrue(TestEnv.idleUntil(() -> cards.getChildAt(0).findViewById(R.id.commentview) != null, 20000));
        cards.getChildAt(0).findViewById(R.id.commentview).performClick();
        Intent read = next();
        // Unlike the card body, the comment button passes only the blog id.
        assertEquals("b-first-5k", read.getStringExtra("blogId"));
        MevoBlogDescriptionActivity post = open(MevoBlogDescriptionActivity.class, read);
        FlowLayout tags = (FlowLayout) post.findViewById(R.id.tagsLl);
        // The post has two tags.
        assertTrue(TestEnv.idleUntil(() -> tags.getChildCount() == 2, 20000));
        // the post names a segment of the shop: its products are fetched and shown under the post
        ViewGroup segments = (ViewGroup) post.findViewById(R.id.segment_fieldlayout);
        // The post names one shop segment; the segment row's first child is its title.
        assertTrue(TestEnv.idleUntil(() -> segments.getChildCount() == 1, 20000));
        assertEquals("Fitness gear", ((TextView) ((ViewGroup) segments.getChildAt(0)).getChildAt(0)).getText().toString());
        ViewGroup links = (ViewGroup) post.findViewById(R.id.bottom_external);
        // The post has two external links; the second one opens the shop.
        assertEquals(2, links.getChildCount());
        TextView comment = (TextView) post.findViewById(R.id.comment);
        // the post's comments have loaded (a reply to the fetch after the post would replace the list)
        assertTrue(TestEnv.idleUntil(() -> comment != null && comment.isShown()
                && "0 Comments".equals(((TextView) post.findViewById(R.id.comment_count)).getText().toString()), 20000));
        comment.setText("A plan I can follow");
        // Posting one comment makes the comment list show one row.
        post.findViewById(R.id.post).performClick();
        assertTrue(rowsAt(post, R.id.comment_list, 1));
        links.getChildAt(1).findViewById(R.id.facebook_id).performClick();
        Intent shop = next();
        assertEquals(AppMainActitivty.class.getName(), shop.getComponent().getClassName());
        // The shop link starts the main app activity with a details bundle whose text contains the
        // linked product category code.
        assertTrue(shop.getBundleExtra("details").getString("details").contains("CAT-BANDS"));
    }

    @Test
    public void aPostWithNoImageListShowsItsAuthorsPictureInThePager() throws Exception {
        MevoBlogDescriptionActivity post = open(MevoBlogDescriptionActivity.class,
                new Intent(app, MevoBlogDescriptionActivity.class).putExtra("blogId", "b-pace"));
        ViewGroup pager = (ViewGroup) post.findViewById(R.id.viewPagerContainer);
        // With the loaded reply, the pager holds one page.
        assertTrue(TestEnv.idleUntil(() -> pager.getChildCount() == 1, 20000));
        // The first fragment is the page showing the post. Its reply field is replaced through
        // reflection, then its pager is rebuilt.
        Object page = post.getSupportFragmentManager().getFragments().get(0);
        // a reply with a profile picture and no "blog_image" list
        ReflectionHelpers.setField(page, "blogsDescpResponse", new com.google.gson.Gson()
                .fromJson("{\"profile_img\":\"writer.png\"}", com.fenririx.app.bean.incoming.GetBlogsDescpResponse.class));
        ReflectionHelpers.callInstanceMethod(page, "setViewPager");
        // From a reply with only a profile picture, the rebuilt pager must hold two pages.
        assertEquals(2, pager.getChildCount());
    }

    @Test
    public void aPostLeftBeforeItLoadsIsThereWhenTheUserComesBack() throws Exception {
        org.robolectric.android.controller.ActivityController<MevoBlogDescriptionActivity> post = Robolectric.buildActivity(
                MevoBlogDescriptionActivity.class, new Intent(app, MevoBlogDescriptionActivity.class).putExtra("blogId", "b-pace"));
        // The activity is taken through to stop, with state saved, before its data has loaded.
        post.create().start().resume().pause().saveInstanceState(new android.os.Bundle()).stop();
        FlowLayout tags = (FlowLayout) post.get().findViewById(R.id.tagsLl);
        // The load still completes while the activity is stopped: the post's one tag arrives.
        assertTrue(TestEnv.idleUntil(() -> tags.getChildCount() == 1, 20000));
        // After restart and resume, the comment input must exist.
        post.restart().resume();
        assertTrue(TestEnv.idleUntil(() -> post.get().findViewById(R.id.comment) != null, 20000));
    }

    @Test
    public void authorsTabListsTheAuthorsAndOneOpensWithTheirBlogs() throws Exception {
        BlogFraggmentController authors = open(BlogFraggmentController.class, tab("author", "tab-authors", "Authors"));
        // Two authors on tab-authors. Laying the list out gives the first row a view to click.
        assertTrue(rowsAt(authors, R.id.recyclerView, 2));
        RecyclerView list = (RecyclerView) authors.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 3000);
        list.getChildAt(0).performClick();
        MevoAuthorDescription author = open(MevoAuthorDescription.class, next());
        // The author screen lists three of their blogs and shows their stored profession.
        assertTrue(rowsAt(author, R.id.recyclerView, 3));
        assertEquals("Running coach", ((TextView) author.findViewById(R.id.profession)).getText().toString());
    }

    @Test
    public void categoriesTabListsItsCategoriesAndOneOpensItsBlogs() throws Exception {
        BlogFraggmentController categories = open(BlogFraggmentController.class, tab("category", "tab-move", "Move"));
        assertTrue(rowsAt(categories, R.id.recycler, 2));
        RecyclerView list = (RecyclerView) categories.findViewById(R.id.recycler);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 3000);
        // The category count reads as the number followed by "blogs".
        assertEquals("2 blogs", ((TextView) list.getChildAt(0).findViewById(R.id.category_count)).getText().toString());
        list.getChildAt(1).performClick();
        // The second category row opens the list for cat-strength.
        assertEquals("cat-strength", next().getStringExtra("blog_category_id_key"));
    }

    @Test
    public void archiveListsTheYearsAndAYearOpensItsBlogs() throws Exception {
        // The number of years comes from the server's yearly summary; the archive list must show
        // one row for each entry.
        int years = SocialTestSupport.call("/me_base/Blogs/mebase", new org.json.JSONObject().put("action", "getBlogDetialsYearly"))
                .getJSONArray("data").length();
        BlogFraggmentController archive = open(BlogFraggmentController.class, tab("archive", "article_archive", "Archive"));
        assertTrue(rowsAt(archive, R.id.arhivelist, years));
        RecyclerView list = (RecyclerView) archive.findViewById(R.id.arhivelist);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 3000);
        // The last row is the oldest year, and it holds one blog.
        View oldest = list.getChildAt(years - 1);
        assertEquals("2023", ((TextView) oldest.findViewById(R.id.cat_name)).getText().toString());
        assertEquals("1", ((TextView) oldest.findViewById(R.id.blog_count)).getText().toString());
        oldest.findViewById(R.id.mainArchive).performClick();
        Intent year = next();
        // A year row opens a list with blog_type_key set to "year", and that list shows the year's
        // one blog.
        assertEquals("year", year.getStringExtra("blog_type_key"));
        assertTrue(rowsAt(open(MevoBlogListActivity.class, year), R.id.recyclerView, 1));
    }

    @Test
    public void webTabLoadsItsPageFromTheBlogServer() throws Exception {
        // An empty TABTYPE with a page address as TABID makes the controller show a web view.
        BlogFraggmentController web = open(BlogFraggmentController.class,
                tab("", "http://blogservice.example/blog_web/about.html", "About"));
        WebView page = (WebView) web.findViewById(R.id.webview);
        // The screen loads the page from the running test server: its base, as returned by
        // TestEnv.startServer, plus the same path.
        assertEquals(TestEnv.startServer() + "/blog_web/about.html", shadowOf(page).getLastLoadedUrl());
        // a device's WebView then fetches the page; Robolectric's doesn't, so read it as the WebView would
        try (java.util.Scanner html = new java.util.Scanner(new java.net.URL(shadowOf(page).getLastLoadedUrl()).openStream(), "UTF-8")) {
            // The \\A delimiter makes Scanner return the whole stream as one token.
            assertTrue(html.useDelimiter("\\A").next().contains("About our blog"));
        }
    }

    @Test
    public void deeplinksOpenTheScreenTheyName() throws Exception {
        // Deeplinks are started from a plain activity, and each result is checked by popping the
        // next intent.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        new Deeplink("x:Blogdetail:b-pace", from).callDeeplink();
        assertEquals("b-pace", next().getStringExtra("blogId"));
        // authorListing with a tab id opens the author list, which shows two rows.
        new Deeplink("x:authorListing:tab-authors", from).callDeeplink();
        assertTrue(rowsAt(open(MevoBlogAuthorActivity.class, next()), R.id.recyclerView, 2));
        // BlogList with tag and an id opens a list filtered by that tag.
        new Deeplink("x:BlogList:tag:tg-home", from).callDeeplink();
        assertEquals("tg-home", next().getStringExtra("blog_tag_key"));
        new Deeplink("x:home", from).callDeeplink();
        assertEquals(DeepLinkHome.class.getName(), next().getComponent().getClassName());
        // "x:author" with no id starts nothing, so next() returns null.
        new Deeplink("x:author", from).callDeeplink();
        assertNull(next());
    }

    @Test
    public void adTilesShownOfflineBeforeTheirListIsReadShowItsAppOnceTheStoredListIsAndATapOpensItsPage() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // No active network, so the tiles must come from files already stored on external storage.
        shadowOf((android.net.ConnectivityManager) host.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The list lives in myAppDirTiles and the icons in saved_imagesTiles. Each file is named
        // by the String hashCode of the list version or of the icon name.
        java.io.File sd = android.os.Environment.getExternalStorageDirectory(), list = new java.io.File(sd, "myAppDirTiles");
        list.mkdirs();
        new java.io.File(sd, "saved_imagesTiles").mkdirs();
        // The list file for version v1 holds one app with grid icon g. The matching icon file is a
        // single byte.
        java.nio.file.Files.write(new java.io.File(list, "" + "v1".hashCode()).toPath(), ("{\"reftime\":1,\"data\":[{\"name\":\"Step counter\","
                + "\"pkgid\":\"com.example.steps\",\"listicon\":\"l\",\"gridicon\":\"g\",\"html\":\"<p>Steps</p>\"}]}").getBytes("UTF-8"));
        java.nio.file.Files.write(new java.io.File(sd, "saved_imagesTiles/" + "g".hashCode()).toPath(), new byte[1]);
        com.fenririx.app.tilesview.AdsTilesView tiles = new com.fenririx.app.tilesview.AdsTilesView(host);
        TextView name = new TextView(host);
        tiles.displayTilesAds(new android.widget.ImageView(host), "t1", name);
        // Before startTiles has read the list, a titled tile shows the fallback "More Apps".
        assertTrue(TestEnv.idleUntil(() -> "More Apps".equals(name.getText().toString()), 20000));
        // Once startTiles with version v1 reads the stored list, the title changes to the app's
        // name.
        tiles.startTiles("p", "d", "o", "i", "v1");
        assertTrue(TestEnv.idleUntil(() -> "Step counter".equals(name.getText().toString()), 20000));
        // a tile with no title opens its app's page too
        android.widget.ImageView tile = new android.widget.ImageView(host);
        tiles.displayTilesAds(tile, "t2");
        // A tile without a title view still gets its icon once the list is read.
        assertTrue(TestEnv.idleUntil(() -> tile.getDrawable() != null, 20000));
        tile.performClick();
        // Tapping the tile starts a page whose html extra is the app's html from the list.
        assertEquals("<p>Steps</p>", next().getStringExtra("html"));
    }

    @Test
    public void categoryGridShowsACategoryPerTabAndAPostOpensFull() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment immediately, so its views can be found on the next
        // lines.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CatagoryTabFragment()).commitNow();
        TabLayout tabs = (TabLayout) host.findViewById(R.id.tabLayout);
        // One tab for each of the three categories, with two posts in the grid.
        assertTrue(TestEnv.idleUntil(() -> tabs.getTabCount() == 3, 20000));
        assertTrue(rowsAt(host, R.id.bloglist, 2));
        RecyclerView grid = (RecyclerView) host.findViewById(R.id.bloglist);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 3000);
        grid.getChildAt(0).performClick();
        Intent post = next();
        DePostDetails details = open(DePostDetails.class, post);
        // The detail screen shows the tapped post's title.
        assertEquals("Your first 5k in eight weeks", ((TextView) details.findViewById(R.id.post_titel)).getText().toString());
    }

    @Test
    public void categoryGridScrolledOnAfterALaterPageCameBackWithoutBlogsKeepsItsRows() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        android.os.Bundle args = new android.os.Bundle();
        args.putString("catagoryid", "cat-run");
        CategoryBlogFragment fragment = new CategoryBlogFragment();
        fragment.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The cat-run grid with its two rows.
        RecyclerView grid = laidOut(host, R.id.bloglist, 2, 3000);
        // Pretends there is a second page, so the next idle scroll asks for it.
        ReflectionHelpers.setField(fragment, "totalNoOfPages", 2);
        // From here the blog route answers success with no blogs list at all.
        server.StandInServer.route("/me_base/Blogs/mebase", request -> server.Response.json(new org.json.JSONObject().put("status", "success")));
        try {
            // Scroll state 0 is idle, which makes the fragment request the next page.
            ReflectionHelpers.callInstanceMethod(grid, "dispatchOnScrollStateChanged", ReflectionHelpers.ClassParameter.from(int.class, 0));
            // The row count jumps to 3 as soon as the request starts, one more than the blogs.
            assertEquals(3, rows(host, R.id.bloglist));
            // Once the empty success arrives, the extra row is removed and the two cards stay.
            assertTrue(rowsAt(host, R.id.bloglist, 2));
            ReflectionHelpers.callInstanceMethod(grid, "dispatchOnScrollStateChanged", ReflectionHelpers.ClassParameter.from(int.class, 0));
            // A further idle scroll leaves the count at 2.
            assertEquals(2, rows(host, R.id.bloglist));
        } finally {
            // The normal routes are registered again even when an assertion fails.
            server.SocialEndpoints.register();
        }
    }

    @Test
    public void blogListsReloadedOnResumeAsASuccessWithoutBlogsKeepTheirCardsAndScroll() throws Exception {
        SocialTestSupport.socialSetup();
        int all = SocialTestSupport.call("/me_base/Blogs/mebase", new org.json.JSONObject().put("action", "getBlogs")
                .put("type", "recent").put("page", "1")).getJSONArray("blogs").length();
        // The same check runs on the tab controller and on the list activity, both showing page 1
        // of the recent blogs.
        keepsCardsWhenReloadedWithoutBlogs(Robolectric.buildActivity(BlogFraggmentController.class, tab("recent", "tab-recent", "Recent")).setup(), all);
        keepsCardsWhenReloadedWithoutBlogs(Robolectric.buildActivity(MevoBlogListActivity.class, new Intent(app, MevoBlogListActivity.class)
                .putExtra("blog_type_key", "recent").putExtra("blog_category_id_key", "NA").putExtra("blog_tag_key", "NA")
                .putExtra("profile_id_key", "NA").putExtra("blog_title_key", "Recent")).setup(), all);
    }

    private static void keepsCardsWhenReloadedWithoutBlogs(org.robolectric.android.controller.ActivityController<?> screen, int all) throws Exception {
        // Laid out 5000 pixels high with every card present.
        RecyclerView cards = laidOut(screen.get(), R.id.recyclerView, all, 5000);
        java.util.concurrent.atomic.AtomicBoolean asked = new java.util.concurrent.atomic.AtomicBoolean();
        // asked records that the reload reached the server; the route answers success with no
        // blogs.
        server.StandInServer.route("/me_base/Blogs/mebase", request -> {
            asked.set(true);
            return server.Response.json(new org.json.JSONObject().put("status", "success"));
        });
        try {
            // Pausing and resuming the screen makes it reload its list.
            screen.pause().resume();
            // Waits until the request has been seen and the server's quietFor(300) check passes.
            assertTrue(TestEnv.idleUntil(() -> asked.get() && server.StandInServer.quietFor(300), 20000));
            // dispatchOnScrolled with 0, 0 runs the list's scroll listeners once without moving
            // the list.
            ReflectionHelpers.callInstanceMethod(cards, "dispatchOnScrolled", ReflectionHelpers.ClassParameter.from(int.class, 0),
                    ReflectionHelpers.ClassParameter.from(int.class, 0));
            // The card count must still equal the full page.
            assertEquals(all, rows(screen.get(), R.id.recyclerView));
        } finally {
            server.SocialEndpoints.register();
        }
    }
}
