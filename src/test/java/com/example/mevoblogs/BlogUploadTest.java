/*
 * Robolectric tests of blog writing against the test server. One test drives the write screen from
 * a named guest to a published post. Another feeds the image picker a row with no file path. The
 * third exercises the local draft database. The end-to-end test waits in order: first for the
 * guest's meward id, then for the profile name to save, then for the blog home's tabs. It then
 * publishes and confirms the post by reading the server's category listing directly.
 */
package com.example.mevoblogs;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.fenririx.app.bloguploaddb.BlogDB;
import com.fenririx.app.bloguploaddb._Blog;
import com.fenririx.app.bloguploaddb._BlogCustomField;
import com.fenririx.app.bloguploaddb._BlogImage;
import com.fenririx.app.megoblogs.BlogActivityNew;
import com.syrofen.activities.MeUserSDKMevo;
import com.syrofen.megoauth.AuthorisedPreference;
import com.telvevel.mevo.TestEnv;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import seltadex.app.com.mego_social_comment.SocialTestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Writing a blog in the app, and the drafts it can be kept as. */
@RunWith(RobolectricTestRunner.class)
public class BlogUploadTest {

    @Before
    public void freshProcess() {
        TestEnv.freshProcess();
    }

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Fetches page 1 of the cat-food category straight from the server, not through the app, so
     * the check sees what the server actually stored.
     */
    private static JSONArray nutritionBlogs() throws Exception {
        return SocialTestSupport.call("/me_base/Blogs/mebase", new JSONObject().put("action", "getBlogs")
                .put("type", "category").put("category_id", "cat-food").put("page", "1")).getJSONArray("blogs");
    }

    /**
     * Looks at the first blog with the given title only. It must have an image under
     * /social_images/ (the picture was uploaded), the given author name and the given author id.
     * No match, or a mismatch on any of the three, gives false.
     */
    private static boolean published(String title, String author, String authorId) throws Exception {
        JSONArray blogs = nutritionBlogs();
        for (int i = 0; i < blogs.length(); i++) {
            if (blogs.getJSONObject(i).getString("title").equals(title)) {
                return blogs.getJSONObject(i).getString("image").contains("/social_images/")
                        && blogs.getJSONObject(i).getString("author_name").equals(author)
                        && blogs.getJSONObject(i).getString("author_id").equals(authorId);
            }
        }
        return false;
    }

    @Test
    public void writingABlogPublishesItInItsCategoryWithItsPictureUnderItsWriter() throws Exception {
        TestEnv.guestDashboard();   // a guest who has given their name
        // Waits up to 20 s for the guest login to store a meward id before the profile is named.
        assertTrue(TestEnv.idleUntil(() -> !new AuthorisedPreference(app).getMewardId().isEmpty(), 20000));
        boolean[] named = new boolean[1];
        // The listener records success when the callback reports no error; a one-element array
        // lets the lambda set it.
        MeUserSDKMevo user = MeUserSDKMevo.getInstance(app, (type, error, profile) -> named[0] = error == null);
        user.updateProfileDetails(user.getUserObject().setFirstname("Ann"), false);
        assertTrue(TestEnv.idleUntil(() -> named[0], 20000));
        BlogMainActivityNew home = Robolectric.buildActivity(BlogMainActivityNew.class).setup().get();
        TabLayout tabs = (TabLayout) home.findViewById(R.id.tab_layout);
        // Waits for the blog home's three tabs before opening the write screen.
        assertTrue(TestEnv.idleUntil(() -> tabs.getTabCount() == 3, 20000));

        BlogActivityNew write = Robolectric.buildActivity(BlogActivityNew.class).setup().get();
        View category = write.findViewById(R.id.categoryFrameLayout1);
        // The category picker becomes visible only after the write screen has loaded its
        // categories.
        assertTrue(TestEnv.idleUntil(() -> category.getVisibility() == View.VISIBLE, 20000));
        // Opens a list dialog; the next line picks the item at position 2, with id 2.
        category.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        ((EditText) write.findViewById(R.id.title)).setText("Porridge before a long run");
        ((EditText) write.findViewById(R.id.subtitle)).setText("Slow energy");
        ((EditText) write.findViewById(R.id.description)).setText("Oats, milk and a banana.");
        ((EditText) write.findViewById(R.id.tags)).setText("protein");

        // A real 60x40 PNG is written to the cache, so the path the cursor returns points at a
        // decodable file.
        File picture = new File(app.getCacheDir(), "oats.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The URI serves two purposes: opening it as a stream gives 2 KB of zeros, and querying it
        // gives a cursor whose _data column holds the PNG path.
        Uri picked = Uri.parse("content://com.example.gallery/images/7");
        shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[2048]));
        RoboCursor row = new RoboCursor();
        row.setColumnNames(Arrays.asList("_data"));
        row.setResults(new Object[][]{{picture.getPath()}});
        shadowOf(app.getContentResolver()).setCursor(picked, row);
        // A first publish with no picture must leave the screen open.
        write.findViewById(R.id.publishDraft).performClick();
        assertTrue(!write.isFinishing());
        // The upload button starts a picker for a result, which the test answers with the URI as a
        // gallery would.
        write.findViewById(R.id.uploadText).performClick();
        Intent pick = shadowOf(write).getNextStartedActivityForResult().intent;
        shadowOf(write).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(picked));
        // The thumbnail strip shows once the picked path has been read.
        assertEquals(View.VISIBLE, write.findViewById(R.id.thumbnailRecyclerView).getVisibility());

        // The second publish must finish the screen. The server's category list must then show the
        // post with an uploaded image, the guest's name and the same meward id.
        write.findViewById(R.id.publishDraft).performClick();
        assertTrue(TestEnv.idleUntil(() -> write.isFinishing() && published("Porridge before a long run", "Ann", new AuthorisedPreference(app).getMewardId()), 20000));
    }

    @Test
    public void aPickedPictureWithNoFilePathIsSkippedAndItsCursorClosed() {
        BlogActivityNew write = Robolectric.buildActivity(BlogActivityNew.class).setup().get();
        Uri picked = Uri.parse("content://com.example.gallery/images/8");
        shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[2048]));
        RoboCursor row = new RoboCursor();
        row.setColumnNames(Arrays.asList("_data"));
        // The _data column is null, as for a picked image that has no file path.
        row.setResults(new Object[][]{{null}});
        shadowOf(app.getContentResolver()).setCursor(picked, row);
        write.findViewById(R.id.uploadText).performClick();
        Intent pick = shadowOf(write).getNextStartedActivityForResult().intent;
        shadowOf(write).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(picked));
        // The cursor must be closed even though its row is skipped, and the thumbnail strip stays
        // hidden.
        assertTrue(row.isClosed());
        assertEquals(View.GONE, write.findViewById(R.id.thumbnailRecyclerView).getVisibility());
    }

    @Test
    public void draftsKeepTheirPicturesAndCustomFieldsInOrderUntilDeleted() {
        BlogDB drafts = new BlogDB(app);
        _Blog blog = new _Blog();
        blog.blogTittle = "Draft";
        blog.blogCategoryId = "cat-food";
        for (String path : new String[]{"/a.jpg", "/b.jpg"}) {
            _BlogImage image = new _BlogImage();
            image.blogImagePath = path;
            blog.blogImages.add(image);
        }
        // Fields are added with positions 1 then 0, and the read-back has "field 0" first, so the
        // fetch orders custom fields by position.
        for (String position : new String[]{"1", "0"}) {
            _BlogCustomField field = new _BlogCustomField();
            field.customfieldpostion = position;
            field.customfieldtype = "text";
            field.customfieldtittle = "field " + position;
            blog.blogCustomFields.add(field);
        }
        // insertValueInBlogTable returns the new row id, which the fetch and delete calls take as
        // a string.
        String id = String.valueOf(drafts.insertValueInBlogTable(blog));
        // A second, empty draft is stored so that the fetches by id have another row to tell
        // apart.
        drafts.insertValueInBlogTable(new _Blog());
        _Blog withFields = drafts.fetchIndividualDataBlogNdCus(id).get(0);
        assertEquals("cat-food", withFields.blogCategoryId);
        assertEquals("field 0", withFields.blogCustomFields.get(0).customfieldtittle);
        // Images come back in insertion order, so index 1 is /b.jpg.
        assertEquals("/b.jpg", drafts.fetchIndivisualBlogNdImg(id).get(0).blogImages.get(1).blogImagePath);
        drafts.deleteParticularBlogFromALL(id);
        // After the delete, the fetch by id returns an empty list.
        assertTrue(drafts.fetchIndivisualBlogNdImg(id).isEmpty());
    }
}
