/*
 * Hosts the blog composition form: title, subtitle, description, tags, a category picked from a
 * dialog, gallery images shown as thumbnails, and custom fields. The custom fields are one fixed
 * row plus removable added rows, each set to text, video or image. The form starts empty, is
 * refilled from a locally saved draft through BlogDB, or is refilled from a published blog fetched
 * through BlogServiceHandler. Publishing validates the form and posts the text part; once the
 * server answers with a blog id, it queues one upload or edit bean per image for
 * BlogImageUploadController and finishes the activity. Image state lives in parallel structures:
 * blogImagePaths beside the thumbnail list and URL flags, and customImagePathshashMap beside
 * isCustomImageUrlHashmap, keyed by custom row number.
 */
package com.fenririx.app.blogupload.othersdraft;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megoauth.MegoAuthorizer;
import com.fenririx.app.bean.incoming.AddBlogResponse;
import com.fenririx.app.bean.incoming.Blogs;
import com.fenririx.app.bean.incoming.Categories;
import com.fenririx.app.bean.incoming.CategoryResponse;
import com.fenririx.app.bean.incoming.GetBlogsDescpResponse;
import com.fenririx.app.bean.outgoing.AddBlogImageRequest;
import com.fenririx.app.bean.outgoing.AddBlogRequest;
import com.fenririx.app.bean.outgoing.AddCustomImageRequest;
import com.fenririx.app.bean.outgoing.BlogCustomUploads;
import com.fenririx.app.bean.outgoing.EditBlogImageRequest;
import com.fenririx.app.bean.outgoing.EditCustomImageRequest;
import com.fenririx.app.blogupload.BlogImageUploadController;
import com.fenririx.app.blogupload.EditBean;
import com.fenririx.app.blogupload.UploadBean;
import com.fenririx.app.bloguploaddb.BlogDB;
import com.fenririx.app.bloguploaddb._Blog;
import com.fenririx.app.bloguploaddb._BlogCustomField;
import com.fenririx.app.bloguploaddb._BlogImage;
import com.fenririx.app.blogutil.BlogUtility;
import com.fenririx.app.blogutil.DataFetcher;
import com.fenririx.app.blogutil.MyThumbNailUtil;
import com.fenririx.app.megoblogs.BlogActivityNew;
import com.fenririx.app.megoblogs.BlogServiceHandler;
import com.fenririx.app.megoblogs.R;
import com.fenririx.app.megoblogs.customfield.bean.BlogField;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

public class BlogUploadFragment extends Fragment {

    /**
     * Image sources in display order: local file paths for picked images and server URLs for
     * images loaded in history mode. Index i matches index i of blogImageArrayList and, in history
     * mode, of isBlogImageUrlList; the adapter's remove button deletes from all three together.
     */
    private ArrayList<String> blogImagePaths;
    MegoAuthorizer megoAuthorizer;
    /**
     * Index into BlogActivityNew.tabIdsForDrafts of the tab whose categories are being fetched; it
     * starts at 0 and fetchCategoriesNew advances it once per response.
     */
    private int categoryCurrentPosition;
    /**
     * Snapshot of customImagePathshashMap filled by retrieveImageHashmapKeyValues;
     * customImageKeys.get(i) and customImageValues.get(i) come from the same map entry, in the
     * map's iteration order.
     */
    private ArrayList<String> customImageKeys;
    private ArrayList<String> customImageValues;
    /**
     * True for an image that is already a server URL, false for a newly picked file. It is filled
     * only in history mode, where it stays as long as blogImagePaths; the other modes leave it
     * empty.
     */
    private ArrayList<Boolean> isBlogImageUrlList;
    /**
     * History-mode companion to customImagePathshashMap under the same keys: true when the value
     * is a server URL to keep, false when it is a local file or the "NA" marker.
     */
    private HashMap<String, Boolean> isCustomImageUrlHashmap;
    /**
     * Built after a successful edit, with one bean per blog image and per custom image, then
     * handed to BlogImageUploadController.
     */
    private Queue<EditBean> editBeanQueue;
    /**
     * Built after a successful add, with one bean per blog image and per custom image entry, then
     * handed to BlogImageUploadController.
     */
    private Queue<UploadBean> uploadBeanQueue;
    private EditText title;
    private EditText subtitle;
    private EditText description;
    private EditText tags;
    /**
     * Custom-field images by row key: "0" is the fixed first row, and an added row at child index
     * n uses String.valueOf(n + 1). A value is a local path, a server URL in history mode, or "NA"
     * after a rejected pick. handleMinus renumbers the keys when a row is removed so they keep
     * matching row positions.
     */
    private HashMap<String, String> customImagePathshashMap;
    /**
     * Set either by the category dialog or by setSpinnerView's preselection; sent as categoryId
     * and saved in drafts.
     */
    private String categoryIdSelected;
    private String categoryTitleSelected;
    /**
     * Snapshot of the four text inputs, taken by gatherFormData just before a request or draft is
     * built.
     */
    private String blogTitle;
    private String blogSubtitle;
    private String blogDescription;
    private String blogTags;
    /**
     * Rebuilt by setCustomData on every gatherFormData call: one entry for the fixed row, then one
     * per added row in screen order.
     */
    private ArrayList<BlogCustomUploads> customUploads;
    private TextView uploadText;
    private Button publishDraft;
    private View view;
    private LinearLayout imageLlOne, textLlOne, videoLlOne;
    private View imageOneLine, textOneLine, videoOneLine;
    private TextView imageSelectOne, textSelectOne, videoSelectOne;
    private FrameLayout imageSelectedLl;
    /**
     * Local draft key, used by setViewIfFromDraft to read the draft and by addBlog to delete it
     * after publishing.
     */
    private String draftId;
    private AuthorisedPreference authorisedPreference;
    private Gson gson;
    private AddBlogResponse addBlogResponse;
    private BlogDB blogDB;
    private NestedScrollView scrollView;
    private Button saveDraft;

    private ActionBar actionBar;
    private TextView uploadIcon;
    private ImageView imageSelected;
    private ImageView cancelImage;
    private TextView categoryText;
    private FrameLayout categoryFrameLayoutNew;

    private CategoryResponse categoryResponse;
    /**
     * Categories from every draft tab, appended in fetch order; the dialog's item index and the
     * spinner lists index into it directly.
     */
    private ArrayList<Categories> categoriesArrayList;
    private BlogImageAdaptor blogImageAdaptor;
    private RecyclerView thumbnailRecyclerView;
    private ImageView plusOne;
    private boolean isFromSavedDrafts;
    private boolean isFromHistory;
    private String fromSavedDraftCategoryId;
    private String fromHistoryCategoryId;
    private LinearLayout customLinearLayout;
    private TextView imageNameOne;
    private _Blog savedBlog;

    /**
     * Request code for the main image picker. The fixed custom row uses 100, and onActivityResult
     * takes any other code as the child index of an added custom row.
     */
    private final int SELECT_IMAGES_UPLOAD = 250;
    private EditText customTextOne;
    private int tabIdsSize;
    private LinearLayoutManager linearLayoutManager;
    private TextView removeOne;
    private TextView addOne;
    private TextView actionBarTitle;
    /**
     * Blog chosen for editing; its blogId, blogTitle, blogDescription, blogImage and categoryId
     * seed the form in history mode.
     */
    private Blogs blogFromHistory;
    private Spinner categorySpinner;
    private FrameLayout categoryFrameLayout;
    private String imagePath;
    private String filename;
    private Uri selectedImage;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The image and custom-field collections are created here, before onViewCreated, because
        // the draft and history prefill started there adds to them.
        view = inflater.inflate(R.layout.blog_upload_fragment, container, false);
        megoAuthorizer = new MegoAuthorizer(getActivity());
        BlogUtility.setThemeColorInStatusBar(getActivity());
        blogDB = new BlogDB(getActivity());
        categoryFrameLayoutNew = (FrameLayout) view.findViewById(R.id.categoryFrameLayout1);
        System.out.println("BlogUploadActivity.onCreate id " + draftId + "<<<<from " + isFromSavedDrafts);
        authorisedPreference = new AuthorisedPreference(getActivity());
        gson = new Gson();
        blogImageArrayList = new ArrayList<>();
        blogImagePaths = new ArrayList<>();
        customUploads = new ArrayList<>();
        customImagePathshashMap = new HashMap<>();
        isCustomImageUrlHashmap = new HashMap<>();
        isBlogImageUrlList = new ArrayList<>();

        initHeader();
        // Categories are fetched only when the host activity exposes draft tab ids; otherwise
        // categoriesArrayList stays null. The fetch chain starts at categoryCurrentPosition, which
        // is 0 on a new fragment.
        if (BlogActivityNew.tabIdsForDrafts != null) {
            tabIdsSize = BlogActivityNew.tabIdsForDrafts.size();
            categoriesArrayList = new ArrayList<>();
            fetchCategoriesNew();
        }
        return view;
    }

    /**
     * Loads the full blog for blogFromHistory.blogId asynchronously. On success the form is filled
     * from the response; on failure a toast is shown and the host activity finishes, so an empty
     * form is never left open for editing.
     */
    private void setFromHistory() {
        BlogServiceHandler.getInstance(getActivity()).fetchBlogDescription(getActivity(), new DataFetcher() {
            @Override
            public void dataFetched(boolean b, Object o) {
                if (b) {
                    System.out.println("BlogUploadActivity.dataFetched setFromHistory runned");
                    GetBlogsDescpResponse getBlogDescResponse = (GetBlogsDescpResponse) o;
                    setViewIfFromHistory(getBlogDescResponse);
                } else {
                    System.out.println("BlogUploadActivity.dataFetched setFromHistory error");
                    Toast.makeText(getActivity(), "blog not found", Toast.LENGTH_SHORT).show();
                    getActivity().finish();
                }
            }
        }, blogFromHistory.blogId);
    }


    /**
     * Fills the text inputs from two sources. Title and subtitle come from the blogFromHistory
     * list item, with subtitle taking its blogDescription; description and tags come from the
     * fetched detail. Custom fields are set before images.
     */
    private void setViewIfFromHistory(GetBlogsDescpResponse getBlogDescResponse) {
        title.setText(blogFromHistory.blogTitle);
        subtitle.setText(blogFromHistory.blogDescription);
        description.setText(getBlogDescResponse.blog_description);
        tags.setText(getBlogDescResponse.tags);
        // setSpinnerView matches this id against the fetched categories to preselect one, so it
        // takes effect only when set before the last category response arrives.
        fromHistoryCategoryId = blogFromHistory.categoryId;
        System.out.println("BlogUploadActivity.setViewIfFromHistory fromHistoryCategoryId " + fromHistoryCategoryId);
        setCustomIfFromHistory(getBlogDescResponse);
        setBlogImageIfFromHistory(getBlogDescResponse);

    }

    /**
     * The list item's blogImage comes first, then the detail's blog_image entries. Example:
     * blogImage "u1" and blog_image ["u2","u3"] give paths [u1,u2,u3] with flags [true,true,true],
     * and one background task downloads the three thumbnails.
     */
    private void setBlogImageIfFromHistory(GetBlogsDescpResponse getBlogDescResponse) {
        ArrayList<String> imageStrings = new ArrayList<>();

        if (blogFromHistory.blogImage != null) {
            imageStrings.add(blogFromHistory.blogImage);
        }
        if (getBlogDescResponse.blog_image != null && !getBlogDescResponse.blog_image.isEmpty()) {
            imageStrings.addAll(getBlogDescResponse.blog_image);
        }
        System.out.println("BlogUploadActivity.setBlogImageIfFromHistory imageStrings " + imageStrings);

        if (!imageStrings.isEmpty()) {
            for (int i = 0; i < imageStrings.size(); i++) {
                // Inserting at i puts the server images at the front, matching
                // setImageHistoryAdaptor, which adds their thumbnails at index 0. Images picked
                // while the download runs stay after them in both lists.
                blogImagePaths.add(i, imageStrings.get(i));
                isBlogImageUrlList.add(i, true);
            }
            new GetThumbnailImage().execute(imageStrings);
        }
    }


    /**
     * Called from GetThumbnailImage.onPostExecute. Adding at index 0 keeps each thumbnail at the
     * same position as the URL that setBlogImageIfFromHistory inserted into blogImagePaths.
     */
    public void setImageHistoryAdaptor(ArrayList<Bitmap> bitmapArrayList) {
        blogImageArrayList.addAll(0, bitmapArrayList);
        setBlogImageAdaptor(blogImageArrayList);
    }

    /**
     * Field type "3" is shown as an image, "2" as a video and any other type as text. Each field's
     * first value is read, so every field needs at least one. Field 0 fills the fixed row under
     * key "0"; later fields become added rows in order, taking keys "1", "2" and so on when the
     * layout starts empty.
     */
    private void setCustomIfFromHistory(GetBlogsDescpResponse blogCustomResponse) {
        System.out.println("BlogUploadActivity.setCustomIfFromHistory 1");
        List<BlogField> fields = null;
        if (blogCustomResponse.custom != null) {
            fields = blogCustomResponse.custom.fields;
        }

        if (fields != null && !fields.isEmpty()) {
            System.out.println("BlogUploadActivity.setCustomIfFromHistory 2");

            for (int i = 0; i < fields.size(); i++) {
                BlogField blogField = fields.get(i);
                String pos = String.valueOf(i);
                if (i == 0) {
                    if (blogField.fieldType.equals("3")) {
                        System.out.println("BlogUploadActivity.setCustomIfFromHistory 3");
                        customTextOne.setVisibility(View.GONE);
                        imageNameOne.setVisibility(View.VISIBLE);
                        // fieldValue.get(0) holds the image URL; only its file name is shown,
                        // while the full URL goes into the map.
                        imageNameOne.setText(BlogUtility.getImageNameFromPath(blogField.fieldValue.get(0)));
                        customImagePathshashMap.put(pos, blogField.fieldValue.get(0));
                        // Marked as a URL so that getImageUrlsNotTobeEdited keeps it and
                        // setEditBeanQueue sends it with type "url".
                        isCustomImageUrlHashmap.put(pos, true);
                        textSelectOne.setTextColor(getResources().getColor(R.color.blog_grey_b4));
                        textSelectOne.setBackgroundDrawable(getResources().getDrawable(R.drawable.blog_upload_custom_button_back_two));
                        videoSelectOne.setTextColor(getResources().getColor(R.color.blog_grey_b4));
                        videoSelectOne.setBackgroundDrawable(getResources().getDrawable(R.drawable.blog_upload_custom_button_back_two));
                        imageSelectOne.setTextColor(getResources().getColor(R.color.blog_light_black_title));
                        imageSelectOne.setBackgroundDrawable(getResources().getDrawable(R.drawable.blog_upload_custom_button_back_one));
                    } else if (blogField.fieldType.equals("2")) {
                        customTextOne.setVisibility(View.VISIBLE);
                        imageNameOne.setVisibility(View.GONE);
                        customTextOne.setText(blogField.fieldValue.get(0));
                        imageSelectOne.setTextColor(getResources().getColor(R.color.blog_grey_b4));
                        imageSelectOne.setBackgroundDrawable(getResources().getDrawable(R.drawable.blog_upload_custom_button_back_two));
                        textSelectOne.setTextColor(getResources().getColor(R.color.blog_grey_b4));
                        textSelectOne.setBackgroundDrawable(getResources().getDrawable(R.drawable.blog_upload_custom_button_back_two));
                        videoSelectOne.setTextColor(getResources().getColor(R.color.blog_light_black_title));
                        videoSelectOne.setBackgroundDrawable(getResources().getDrawable(R.drawable.blog_upload_custom_button_back_one));
                    } else {
                        System.out.println("BlogUploadActivity.setCustomIfFromHistory 1");
                        customTextOne.setVisibility(View.VISIBLE);
                        imageNameOne.setVisibility(View.GONE);
                        customTextOne.setText(blogField.fieldValue.get(0));
                        imageSelectOne.setTextColor(getResources().getColor(R.color.blog_grey_b4));
                        imageSelectOne.setBackgroundDrawable(getResources().getDrawable(R.drawable.blog_upload_custom_button_back_two));
                        videoSelectOne.setTextColor(getResources().getColor(R.color.blog_grey_b4));
                        videoSelectOne.setBackgroundDrawable(getResources().getDrawable(R.drawable.blog_upload_custom_button_back_two));
                        textSelectOne.setTextColor(getResources().getColor(R.color.blog_light_black_title));
                        textSelectOne.setBackgroundDrawable(getResources().getDrawable(R.drawable.blog_upload_custom_button_back_one));
                    }
                } else {
                    addCustomViewifFromHistory(blogField);
                }
            }
        }

    }

    /**
     * Restores a local draft in three steps: the text inputs and category id from the custom-field
     * query, the images from the image query, then the custom rows.
     */
    private void setViewIfFromDraft() {
        // Custom fields and images come from two separate queries for draftId. get(0) expects at
        // least one row for that id.
        ArrayList<_Blog> blogDrafts = blogDB.fetchIndividualDataBlogNdCus(draftId);
        _Blog blog = blogDrafts.get(0);
        ArrayList<_Blog> blogsIndividualDrafts = blogDB.fetchIndivisualBlogNdImg(draftId);
        System.out.println(">>dmd size of arraylisi=" + blogDrafts.size());
        System.out.println("BlogUploadActivity.setViewIfFromDraft 1 " + blog.blogTittle);
        System.out.println("BlogUploadActivity.setViewIfFromDraft 2" + blog.blogSubTitle);
        System.out.println("BlogUploadActivity.setViewIfFromDraft 3" + blog.blogDes);
        System.out.println("BlogUploadActivity.setViewIfFromDraft 3" + blog.blogTag);
        title.setText(blog.blogTittle);
        subtitle.setText(blog.blogSubTitle);
        description.setText(blog.blogDes);
        tags.setText(blog.blogTag);

        fromSavedDraftCategoryId = blog.blogCategoryId;
        System.out.println("BlogUploadActivity.setViewIfFromDraft fromSavedDraftCategoryId" + fromSavedDraftCategoryId);
        // The check guards only against a null first element; get(0) still needs the image query
        // to return a row.
        if (blogsIndividualDrafts.get(0) != null) {
            setBlogImageIfFromDraft(blogsIndividualDrafts.get(0));
        }
        setCustomDataIfFromDraft(blog);
    }

    /**
     * Thumbnails are made on the calling thread from the stored local paths, one per path in the
     * same order. isBlogImageUrlList is not touched, because drafts hold only local files and
     * publish through addBlog, whose queue does not read it.
     */
    private void setBlogImageIfFromDraft(_Blog savedBlog) {
        ArrayList<_BlogImage> blogImages = savedBlog.blogImages;
        for (int i = 0; i < blogImages.size(); i++) {
            System.out.println("BlogUploadActivity.setBlogImageIfFromDraft blogImages.get(i).blogImagePath " + blogImages.get(i).blogImagePath);

            blogImagePaths.add(blogImages.get(i).blogImagePath);
            blogImageArrayList.add(MyThumbNailUtil.createImageThumbnail(blogImages.get(i).blogImagePath, MediaStore.Images.Thumbnails.MICRO_KIND));
        }
        setBlogImageAdaptor(blogImageArrayList);
    }

    /**
     * The type strings are those saveBlogToDraft writes: "image", "text" and "video". Entry 0
     * restores the fixed row and stores an image path under key "0"; an unknown type there leaves
     * the row as laid out. Later entries go to addCustomViewifFromDraft in saved order.
     */
    private void setCustomDataIfFromDraft(_Blog savedBlog) {
        ArrayList<_BlogCustomField> blogCustomFields = new ArrayList<>();
        blogCustomFields = savedBlog.blogCustomFields;
        for (int i = 0; i < blogCustomFields.size(); i++) {
            _BlogCustomField _BlogCustomField = blogCustomFields.get(i);
            String pos = String.valueOf(i);
            String blogCustomFieldType = _BlogCustomField.customfieldtype;
            if (i == 0) {
                if (blogCustomFieldType.equals("image")) {
                    customTextOne.setVisibility(View.GONE);
                    imageNameOne.setVisibility(View.VISIBLE);
                    imageNameOne.setText(BlogUtility.getImageNameFromPath(_BlogCustomField.customfielimagepath));
                    customImagePathshashMap.put(pos, _BlogCustomField.customfielimagepath);
                    textSelectOne.setTextColor(getResources().getColor(R.color.blog_grey_b4));
                    textSelectOne.setBackgroundDrawable(getResources().getDrawable(R.drawable.blog_upload_custom_button_back_two));
                    videoSelectOne.setTextColor(getResources().getColor(R.color.blog_grey_b4));
                    videoSelectOne.setBackgroundDrawable(getResources().getDrawable(R.drawable.blog_upload_custom_button_back_two));
                    imageSelectOne.setTextColor(getResources().getColor(R.color.blog_light_black_title));
                    imageSelectOne.setBackgroundDrawable(getResources().getDrawable(R.drawable.blog_upload_custom_button_back_one));
                } else if (blogCustomFieldType.equals("text")) {
                    customTextOne.setVisibility(View.VISIBLE);
                    imageNameOne.setVisibility(View.GONE);
                    customTextOne.setText(_BlogCustomField.customfieldtittle);
                    imageSelectOne.setTextColor(getResources().getColor(R.color.blog_grey_b4));
                    imageSelectOne.setBackgroundDrawable(getResources().getDrawable(R.drawable.blog_upload_custom_button_back_two));
                    videoSelectOne.setTextColor(getResources().getColor(R.color.blog_grey_b4));
                    videoSelectOne.setBackgroundDrawable(getResources().getDrawable(R.drawable.blog_upload_custom_button_back_two));
                    textSelectOne.setTextColor(getResources().getColor(R.color.blog_light_black_title));
                    textSelectOne.setBackgroundDrawable(getResources().getDrawable(R.drawable.blog_upload_custom_button_back_one));

                } else if (blogCustomFieldType.equals("video")) {
                    customTextOne.setVisibility(View.VISIBLE);
                    imageNameOne.setVisibility(View.GONE);
                    customTextOne.setText(_BlogCustomField.customfieldtittle);
                    imageSelectOne.setTextColor(getResources().getColor(R.color.blog_grey_b4));
                    imageSelectOne.setBackgroundDrawable(getResources().getDrawable(R.drawable.blog_upload_custom_button_back_two));
                    textSelectOne.setTextColor(getResources().getColor(R.color.blog_grey_b4));
                    textSelectOne.setBackgroundDrawable(getResources().getDrawable(R.drawable.blog_upload_custom_button_back_two));
                    videoSelectOne.setTextColor(getResources().getColor(R.color.blog_light_black_title));
                    videoSelectOne.setBackgroundDrawable(getResources().getDrawable(R.drawable.blog_upload_custom_button_back_one));

                }
            } else {
                addCustomViewifFromDraft(_BlogCustomField);
            }
        }

    }

    // Fetches the categories of every draft tab one after another, then shows them.
    private void fetchCategoriesNew() {
        // tabIds needs an entry at categoryCurrentPosition, so the chain needs at least one tab id
        // when it starts.
        ArrayList<String> tabIds = BlogActivityNew.tabIdsForDrafts;
        String tabId = tabIds.get(categoryCurrentPosition);
        BlogServiceHandler.getInstance(getActivity()).fetchCategories(getActivity(), new DataFetcher() {
            @Override
            public void dataFetched(boolean b, Object o) {
                if (b) {
                    categoryResponse = (CategoryResponse) o;

                    if (categoryResponse != null && categoryResponse.categories != null && !categoryResponse.categories.isEmpty()) {
                        for (int i = 0; i < categoryResponse.categories.size(); i++) {
                            categoriesArrayList.add(categoryResponse.categories.get(i));
                        }
                    }

                }
                // Each response moves the chain on, failed or not; only the last tab's response
                // decides what is shown. Example: with three tab ids, calls run for positions 0, 1
                // and 2. After the third reply the spinner is built from every category gathered,
                // or the category frame is hidden if none arrived.
                if (categoryCurrentPosition == BlogActivityNew.tabIdsForDrafts.size() - 1) {
                    if (!categoriesArrayList.isEmpty()) {
                        setSpinnerView();
                    } else {
                        categoryFrameLayoutNew.setVisibility(View.GONE);
                    }
                } else {
                    categoryCurrentPosition++;
                    fetchCategoriesNew();
                }

            }
        }, tabId, true);

    }

    /**
     * Builds parallel title and id lists from categoriesArrayList and wires the frame to open the
     * chooser dialog. In draft or history mode it also preselects the category whose id matches
     * the stored one.
     */
    private void setSpinnerView() {
        System.out.println("BlogUploadActivity.setCategoryView");
        categoryFrameLayoutNew.setVisibility(View.VISIBLE);
        List<String> list = new ArrayList<String>();
        List<String> categoryids = new ArrayList<String>();
        for (int i = 0; i < categoriesArrayList.size(); i++) {
            list.add(categoriesArrayList.get(i).category_title);
            categoryids.add(categoriesArrayList.get(i).category_id);
        }

        final String[] categoryTitles = list.toArray(new String[list.size()]);


        categoryFrameLayoutNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDropDialog(categoryText, "Choose Category", categoryTitles);
            }
        });


        try {
            if (isFromSavedDrafts) {
                int i = 0;
                // If no id matches, i ends at categoryids.size() and list.get(i) throws; the catch
                // below absorbs it, and the label and selection stay unchanged. A null stored id
                // throws from equals and is absorbed the same way.
                for (; i < categoryids.size(); i++) {
                    if (fromSavedDraftCategoryId.equals(categoryids.get(i))) {
                        break;
                    }
                }

                // The label and the selected category are set here, as showDropDialog would.
                categoryText.setText(list.get(i));
                categoryIdSelected = categoryids.get(i);
                categoryTitleSelected = list.get(i);
            } else if (isFromHistory) {
                int categoryIdd = 0;
                for (; categoryIdd < categoryids.size(); categoryIdd++) {
                    System.out.println("BlogUploadActivity.setCategoryView categoryids.get(j) " + categoryids.get(categoryIdd) + "<<<< " + fromHistoryCategoryId);
                    if (fromHistoryCategoryId.equals(categoryids.get(categoryIdd))) {
                        break;
                    }
                }
                System.out.println("BlogUploadActivity.setCategoryView categ iddddd " + categoryIdd);
                categoryText.setText(list.get(categoryIdd));
                categoryIdSelected = categoryids.get(categoryIdd);
                categoryTitleSelected = list.get(categoryIdd);
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("BlogUploadActivity.setCategoryView exception " + e);
        }
    }

    /**
     * The item index from the dialog indexes categoriesArrayList directly. This holds because the
     * items were built from that list in the same order. textView only receives the chosen title.
     */
    private void showDropDialog(final TextView textView, String title, final String[] items) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title).setIcon(null);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                System.out.println("BlogUploadActivity.onClick item " + item);
                String itemSelected = items[item];
                textView.setText(itemSelected);
                categoryIdSelected = categoriesArrayList.get(item).category_id;
                categoryTitleSelected = categoriesArrayList.get(item).category_title;

            }
        });

        builder.create().show();
    }

    private void initHeader() {

    }

    /**
     * Binds the form widgets, sets the mode-dependent button label and attaches every click
     * handler, then prefills from a draft or a history blog.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        imageLlOne = (LinearLayout) view.findViewById(R.id.imageLl);
        textLlOne = (LinearLayout) view.findViewById(R.id.textLl);
        videoLlOne = (LinearLayout) view.findViewById(R.id.videoLl);

        textOneLine = view.findViewById(R.id.textOneLine);
        imageOneLine = view.findViewById(R.id.imageOneLine);
        videoOneLine = view.findViewById(R.id.videoOneLine);

        cancelImage = (ImageView) view.findViewById(R.id.cancelImage);
        addOne = (TextView) view.findViewById(R.id.add);
        // Clearing only key "0" keeps the fixed row's image out of the upload and edit queues. The
        // row itself stays in image mode, so setCustomData still sends an image entry for it.
        cancelImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customImagePathshashMap != null) {
                    customImagePathshashMap.remove("0");
                }
                imageSelected.setImageBitmap(null);

            }
        });
        categoryText = (TextView) view.findViewById(R.id.categoryText);
        textSelectOne = (TextView) view.findViewById(R.id.textSelect);
        imageSelectOne = (TextView) view.findViewById(R.id.imageSelect);
        videoSelectOne = (TextView) view.findViewById(R.id.videoSelect);
        plusOne = (ImageView) view.findViewById(R.id.plusMinus);
        customTextOne = (EditText) view.findViewById(R.id.customText);
        imageNameOne = (TextView) view.findViewById(R.id.imageName);

        customLinearLayout = (LinearLayout) view.findViewById(R.id.customLinearLayout);

        thumbnailRecyclerView = (RecyclerView) view.findViewById(R.id.thumbnailRecyclerView);

        categoryFrameLayout = (FrameLayout) view.findViewById(R.id.categoryFrameLayout);
        categorySpinner = (Spinner) view.findViewById(R.id.categorySpinner);
        uploadIcon = (TextView) view.findViewById(R.id.uploadText);

        imageSelectedLl = (FrameLayout) view.findViewById(R.id.imageSelectedLl);
        imageSelected = (ImageView) view.findViewById(R.id.imageSelected);


        publishDraft = (Button) view.findViewById(R.id.publishDraft);
        saveDraft = (Button) view.findViewById(R.id.saveDraft);

        scrollView = (NestedScrollView) view.findViewById(R.id.scrollView);


        // Both branches hide the save-draft button; only the publish button's label differs. In
        // the listener below, "EDIT" leads to editBlog and "PUBLISH" to addBlog.
        if (isFromHistory) {
            saveDraft.setVisibility(View.GONE);
            publishDraft.setText("EDIT");

        } else {
            publishDraft.setText("PUBLISH");
            saveDraft.setVisibility(View.GONE);
        }
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        thumbnailRecyclerView.setLayoutManager(linearLayoutManager);
        title = (EditText) view.findViewById(R.id.title);
        subtitle = (EditText) view.findViewById(R.id.subtitle);
        description = (EditText) view.findViewById(R.id.description);
        tags = (EditText) view.findViewById(R.id.tags);
        uploadText = (TextView) view.findViewById(R.id.uploadText);


        uploadIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setUploadIcon();
            }
        });


        // Switches the fixed row to text mode. The colors set here are state, not only styling:
        // setCustomData reads textSelectOne's color to tell text from video, and imageNameOne's
        // visibility to detect image mode.
        textLlOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("BlogUploadActivity.onClick textslectLL");
                imageNameOne.setVisibility(View.GONE);
                customTextOne.setVisibility(View.VISIBLE);
                imageSelectedLl.setVisibility(View.GONE);
                // This sets real content, not a hint, so the text is sent as it is unless the user
                // replaces it.
                customTextOne.setText("Write Text");
                textSelectOne.setTextColor(getResources().getColor(R.color.blog_light_black_title));
                videoSelectOne.setTextColor(getResources().getColor(R.color.blog_grey_b4));
                imageSelectOne.setTextColor(getResources().getColor(R.color.blog_grey_b4));
                textOneLine.setVisibility(View.VISIBLE);
                imageOneLine.setVisibility(View.GONE);
                videoOneLine.setVisibility(View.GONE);

                textSelectOne.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.mevotext), null, null, null);
                videoSelectOne.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.mevovideoun), null, null, null);
                imageSelectOne.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.mevocameraun), null, null, null);


                // Leaving image mode drops the fixed row's pending image, so no upload bean is
                // built for it.
                String pos = "0";
                if (customImagePathshashMap.get(pos) != null) {
                    customImagePathshashMap.remove(pos);
                    if (isFromHistory) {
                        isCustomImageUrlHashmap.remove(pos);
                    }
                }
            }
        });

        // Switches the fixed row to video mode. textSelectOne turns grey, which setCustomData
        // reads as video, and the entered text is then sent as customVideo.
        videoLlOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageNameOne.setVisibility(View.GONE);
                customTextOne.setVisibility(View.VISIBLE);
                imageSelectedLl.setVisibility(View.GONE);
                customTextOne.setText("Enter youtube video id");
                videoSelectOne.setTextColor(getResources().getColor(R.color.blog_light_black_title));
                textSelectOne.setTextColor(getResources().getColor(R.color.blog_grey_b4));
                imageSelectOne.setTextColor(getResources().getColor(R.color.blog_grey_b4));
                videoOneLine.setVisibility(View.VISIBLE);
                imageOneLine.setVisibility(View.GONE);
                textOneLine.setVisibility(View.GONE);

                textSelectOne.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.mevotextun), null, null, null);
                videoSelectOne.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.mevovideo), null, null, null);
                imageSelectOne.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.mevocameraun), null, null, null);


                String pos = "0";
                if (customImagePathshashMap.get(pos) != null) {
                    customImagePathshashMap.remove(pos);
                    if (isFromHistory) {
                        isCustomImageUrlHashmap.remove(pos);
                    }
                }
            }
        });

        // Switches the fixed row to image mode and opens the gallery. The result returns under
        // request code 100, which onActivityResult routes to parentCustomOnActivityResult.
        imageLlOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageNameOne.setText("Please select a image");
                customTextOne.setVisibility(View.GONE);
                imageNameOne.setVisibility(View.VISIBLE);
                imageSelectedLl.setVisibility(View.VISIBLE);
                imageSelectOne.setTextColor(getResources().getColor(R.color.blog_light_black_title));
                videoSelectOne.setTextColor(getResources().getColor(R.color.blog_grey_b4));
                textSelectOne.setTextColor(getResources().getColor(R.color.blog_grey_b4));
                imageOneLine.setVisibility(View.VISIBLE);
                textOneLine.setVisibility(View.GONE);
                videoOneLine.setVisibility(View.GONE);

                textSelectOne.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.mevotextun), null, null, null);
                videoSelectOne.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.mevovideoun), null, null, null);
                imageSelectOne.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.mevocamera), null, null, null);


                int requsetCode = 100;
                getImagesFromGallery(requsetCode);
            }
        });

        addOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });

        // Validation runs first; a valid form goes to addBlog for new or draft blogs and to
        // editBlog in history mode.
        publishDraft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("BlogUploadActivity.onClick");
                if (isBlogReadyForPublishing()) {
                    if (!isFromHistory) {
                        addBlog();
                    } else {
                        editBlog();
                    }
                }
            }
        });

        // The draft is written synchronously before the toast and before the activity finishes.
        saveDraft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("BlogUploadActivity.onClick publish");
                if (isBlogReadyForPublishing()) {
                    saveBlogToDraft();
                    Toast.makeText(getActivity(), "your blog is saved", Toast.LENGTH_SHORT).show();
                    getActivity().finish();
                }
            }
        });

        // isFromSavedDrafts, isFromHistory, draftId and blogFromHistory are read here, so they need
        // their values before the view is created.
        if (isFromSavedDrafts) {
            setViewIfFromDraft();
        } else if (isFromHistory) {
            setFromHistory();
        }
    }

    private boolean isCustomReadyForPublishing() {
        return false;
    }

    /**
     * Every check runs without stopping at the first failure, so all missing inputs get their
     * error marks in one tap. Custom fields are not checked.
     */
    private boolean isBlogReadyForPublishing() {
        boolean isValid = true;
        // A label still equal to "Choose Category", ignoring case, counts as no category chosen.
        if (categoryText.getText().toString().equalsIgnoreCase("Choose Category")) {
            categoryText.setError("Please select a category");
            isValid = false;
        }
        if (!BlogUtility.isValid(title.getText().toString())) {
            title.setError("required");
            isValid = false;
        }
        if (!BlogUtility.isValid(subtitle.getText().toString())) {
            subtitle.setError("required");
            isValid = false;
        }
        if (!BlogUtility.isValid(description.getText().toString())) {
            description.setError("required");
            isValid = false;
        }
        if (!BlogUtility.isValid(tags.getText().toString())) {
            tags.setError("required");
            isValid = false;
        }

        // This checks the thumbnails, not the paths. In history mode they arrive from a background
        // task, so remote images count only once it finishes.
        if (blogImageArrayList == null || blogImageArrayList.isEmpty()) {
            isValid = false;
            uploadText.setError("Please choose atleast one image");
        }

        return isValid;
    }

    private void setUploadIcon() {
        getImagesFromGallery(SELECT_IMAGES_UPLOAD);
    }

    /**
     * Adds one custom row for a server field. Type "3" shows the image name and stores its URL
     * with a true flag, "6" sets text mode and "2" sets video mode; any other type leaves the row
     * as inflated.
     */
    private void addCustomViewifFromHistory(BlogField blogField) {
        customLinearLayout.setVisibility(View.VISIBLE);
        System.out.println("BlogUploadActivity.addCustomView " + customLinearLayout.getChildCount());

        // The row is inflated without a parent and appended with addView, so its index becomes the
        // current child count.
        final View v = getLayoutInflater(getArguments()).inflate(R.layout.blog_upload_custom_row, null);
        final TextView imageSelectOneCustom = (TextView) v.findViewById(R.id.imageSelect);
        final TextView textSelectOneCustom = (TextView) v.findViewById(R.id.textSelect);
        final TextView videoSelectOneCustom = (TextView) v.findViewById(R.id.videoSelect);
        final EditText customTextOneCustom = (EditText) v.findViewById(R.id.customText);
        final TextView imageNameOne = (TextView) v.findViewById(R.id.imageName);

        final ImageView plusOne = (ImageView) v.findViewById(R.id.plusMinus);
        plusOne.setImageResource(R.drawable.blog_minus_icon);

        // The row tag is its index in customLinearLayout; image map keys are index + 1.
        v.setTag(customLinearLayout.getChildCount());
        int posWhole = customLinearLayout.getChildCount() + 1;
        System.out.println("BlogUploadActivity.addCustomView position " + posWhole);

        // Captured for the listeners. Example: with two rows already present, the new row gets tag
        // 2 and image key "3".
        final int posWhole1 = posWhole;
        if (blogField.fieldType.equals("3")) {
            customTextOneCustom.setVisibility(View.GONE);
            imageNameOne.setVisibility(View.VISIBLE);
            textSelectOneCustom.setTextColor(getResources().getColor(R.color.blog_grey_b4));
            textSelectOneCustom.setBackgroundDrawable(getResources().getDrawable(R.drawable.blog_upload_custom_button_back_two));
            videoSelectOneCustom.setTextColor(getResources().getColor(R.color.blog_grey_b4));
            videoSelectOneCustom.setBackgroundDrawable(getResources().getDrawable(R.drawable.blog_upload_custom_button_back_two));
            imageSelectOneCustom.setBackgroundDrawable(getResources().getDrawable(R.drawable.blog_upload_custom_button_back_one));
            imageSelectOneCustom.setTextColor(getResources().getColor(R.color.blog_light_black_title));
            imageNameOne.setText(BlogUtility.getImageNameFromPath(blogField.fieldValue.get(0)));
            customImagePathshashMap.put(String.valueOf(posWhole1), blogField.fieldValue.get(0));
            isCustomImageUrlHashmap.put(String.valueOf(posWhole1), true);
        } else if (blogField.fieldType.equals("6")) {
            imageNameOne.setVisibility(View.GONE);
            customTextOneCustom.setVisibility(View.VISIBLE);
            imageSelectOneCustom.setTextColor(getResources().getColor(R.color.blog_grey_b4));
            imageSelectOneCustom.setBackgroundDrawable(getResources().getDrawable(R.drawable.blog_upload_custom_button_back_two));
            videoSelectOneCustom.setTextColor(getResources().getColor(R.color.blog_grey_b4));
            videoSelectOneCustom.setBackgroundDrawable(getResources().getDrawable(R.drawable.blog_upload_custom_button_back_two));
            textSelectOneCustom.setTextColor(getResources().getColor(R.color.blog_light_black_title));
            textSelectOneCustom.setBackgroundDrawable(getResources().getDrawable(R.drawable.blog_upload_custom_button_back_one));
            customTextOneCustom.setText(blogField.fieldValue.get(0));

        } else if (blogField.fieldType.equals("2")) {
            imageNameOne.setVisibility(View.GONE);
            customTextOneCustom.setVisibility(View.VISIBLE);
            imageSelectOneCustom.setTextColor(getResources().getColor(R.color.blog_grey_b4));
            imageSelectOneCustom.setBackgroundDrawable(getResources().getDrawable(R.drawable.blog_upload_custom_button_back_two));
            textSelectOneCustom.setTextColor(getResources().getColor(R.color.blog_grey_b4));
            textSelectOneCustom.setBackgroundDrawable(getResources().getDrawable(R.drawable.blog_upload_custom_button_back_two));
            videoSelectOneCustom.setTextColor(getResources().getColor(R.color.blog_light_black_title));
            videoSelectOneCustom.setBackgroundDrawable(getResources().getDrawable(R.drawable.blog_upload_custom_button_back_one));
            customTextOneCustom.setText(blogField.fieldValue.get(0));
        }
        plusOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("BlogUploadActivity.onClick remove " + posWhole1);
                // Order matters: handleMinus and handleTags both read the child count with this
                // row still attached and use its current tag, and removeView runs last. Example:
                // removing the row tagged 1 of four moves image keys "3" and "4" down to "2" and
                // "3", and retags rows 2 and 3 as 1 and 2.
                handleMinus((int) v.getTag() + 1);
                handleTags((int) v.getTag());
                customLinearLayout.removeView(v);
                System.out.println("BlogUploadActivity.onClick customImagePathshashMap " + String.valueOf(customImagePathshashMap));
            }
        });
        textSelectOneCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageNameOne.setVisibility(View.GONE);
                customTextOneCustom.setVisibility(View.VISIBLE);
                imageSelectOneCustom.setTextColor(getActivity().getResources().getColor(R.color.blog_grey_b4));
                imageSelectOneCustom.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.blog_upload_custom_button_back_two));
                videoSelectOneCustom.setTextColor(getActivity().getResources().getColor(R.color.blog_grey_b4));
                videoSelectOneCustom.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.blog_upload_custom_button_back_two));
                textSelectOneCustom.setTextColor(getActivity().getResources().getColor(R.color.blog_light_black_title));
                textSelectOneCustom.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.blog_upload_custom_button_back_one));
                // Leaving image mode drops this row's pending image and its URL flag.
                String pos = String.valueOf(posWhole1);
                if (customImagePathshashMap.get(pos) != null) {
                    customImagePathshashMap.remove(pos);
                    isCustomImageUrlHashmap.remove(pos);
                }
            }
        });

        videoSelectOneCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageNameOne.setVisibility(View.GONE);
                customTextOneCustom.setVisibility(View.VISIBLE);
                imageSelectOneCustom.setTextColor(getActivity().getResources().getColor(R.color.blog_grey_b4));
                imageSelectOneCustom.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.blog_upload_custom_button_back_two));
                textSelectOneCustom.setTextColor(getActivity().getResources().getColor(R.color.blog_grey_b4));
                textSelectOneCustom.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.blog_upload_custom_button_back_two));
                videoSelectOneCustom.setTextColor(getActivity().getResources().getColor(R.color.blog_light_black_title));
                videoSelectOneCustom.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.blog_upload_custom_button_back_one));
                String pos = String.valueOf(posWhole1);
                if (customImagePathshashMap.get(pos) != null) {
                    customImagePathshashMap.remove(pos);
                    isCustomImageUrlHashmap.remove(pos);
                }
            }
        });

        imageSelectOneCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customTextOneCustom.setVisibility(View.GONE);
                imageNameOne.setVisibility(View.VISIBLE);
                textSelectOneCustom.setTextColor(getActivity().getResources().getColor(R.color.blog_grey_b4));
                textSelectOneCustom.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.blog_upload_custom_button_back_two));
                videoSelectOneCustom.setTextColor(getActivity().getResources().getColor(R.color.blog_grey_b4));
                videoSelectOneCustom.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.blog_upload_custom_button_back_two));

                imageSelectOneCustom.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.blog_upload_custom_button_back_one));
                imageSelectOneCustom.setTextColor(getActivity().getResources().getColor(R.color.blog_light_black_title));
                // The row's current tag is the request code, so onActivityResult's fallback branch
                // treats it as a child index and stores the result under tag + 1.
                getImagesFromGallery((int) v.getTag());
            }
        });

        customLinearLayout.addView(v);

    }

    /**
     * Same row set-up as addCustomViewifFromHistory, driven by the draft type strings. Image paths
     * are local, so no URL flag is recorded.
     */
    private void addCustomViewifFromDraft(_BlogCustomField _BlogCustomField) {
        customLinearLayout.setVisibility(View.VISIBLE);
        System.out.println("BlogUploadActivity.addCustomView " + customLinearLayout.getChildCount());

        final View v = getLayoutInflater(getArguments()).inflate(R.layout.blog_upload_custom_row, null);
        final TextView imageSelectOneCustom = (TextView) v.findViewById(R.id.imageSelect);
        final TextView textSelectOneCustom = (TextView) v.findViewById(R.id.textSelect);
        final TextView videoSelectOneCustom = (TextView) v.findViewById(R.id.videoSelect);
        final EditText customTextOneCustom = (EditText) v.findViewById(R.id.customText);
        final TextView imageNameOne = (TextView) v.findViewById(R.id.imageName);

        final ImageView plusOne = (ImageView) v.findViewById(R.id.plusMinus);
        plusOne.setImageResource(R.drawable.blog_minus_icon);

        v.setTag(customLinearLayout.getChildCount());
        int posWhole = customLinearLayout.getChildCount() + 1;
        System.out.println("BlogUploadActivity.addCustomView position " + posWhole);

        final int posWhole1 = posWhole;
        System.out.println("BlogUploadActivity.addCustomViewifFromDraft blogCustomField " + _BlogCustomField.customfieldtype);
        if (_BlogCustomField.customfieldtype.equals("image")) {
            customTextOneCustom.setVisibility(View.GONE);
            imageNameOne.setVisibility(View.VISIBLE);
            textSelectOneCustom.setTextColor(getResources().getColor(R.color.blog_grey_b4));
            textSelectOneCustom.setBackgroundDrawable(getResources().getDrawable(R.drawable.blog_upload_custom_button_back_two));
            videoSelectOneCustom.setTextColor(getResources().getColor(R.color.blog_grey_b4));
            videoSelectOneCustom.setBackgroundDrawable(getResources().getDrawable(R.drawable.blog_upload_custom_button_back_two));
            imageSelectOneCustom.setBackgroundDrawable(getResources().getDrawable(R.drawable.blog_upload_custom_button_back_one));
            imageSelectOneCustom.setTextColor(getResources().getColor(R.color.blog_light_black_title));
            imageNameOne.setText(BlogUtility.getImageNameFromPath(_BlogCustomField.customfielimagepath));
            customImagePathshashMap.put(String.valueOf(posWhole1), _BlogCustomField.customfielimagepath);
        } else if (_BlogCustomField.customfieldtype.equals("text")) {
            imageNameOne.setVisibility(View.GONE);
            customTextOneCustom.setVisibility(View.VISIBLE);
            imageSelectOneCustom.setTextColor(getResources().getColor(R.color.blog_grey_b4));
            imageSelectOneCustom.setBackgroundDrawable(getResources().getDrawable(R.drawable.blog_upload_custom_button_back_two));
            videoSelectOneCustom.setTextColor(getResources().getColor(R.color.blog_grey_b4));
            videoSelectOneCustom.setBackgroundDrawable(getResources().getDrawable(R.drawable.blog_upload_custom_button_back_two));
            textSelectOneCustom.setTextColor(getResources().getColor(R.color.blog_light_black_title));
            textSelectOneCustom.setBackgroundDrawable(getResources().getDrawable(R.drawable.blog_upload_custom_button_back_one));
            customTextOneCustom.setText(_BlogCustomField.customfieldtittle);

        } else if (_BlogCustomField.customfieldtype.equals("video")) {
            imageNameOne.setVisibility(View.GONE);
            customTextOneCustom.setVisibility(View.VISIBLE);
            imageSelectOneCustom.setTextColor(getResources().getColor(R.color.blog_grey_b4));
            imageSelectOneCustom.setBackgroundDrawable(getResources().getDrawable(R.drawable.blog_upload_custom_button_back_two));
            textSelectOneCustom.setTextColor(getResources().getColor(R.color.blog_grey_b4));
            textSelectOneCustom.setBackgroundDrawable(getResources().getDrawable(R.drawable.blog_upload_custom_button_back_two));
            videoSelectOneCustom.setTextColor(getResources().getColor(R.color.blog_light_black_title));
            videoSelectOneCustom.setBackgroundDrawable(getResources().getDrawable(R.drawable.blog_upload_custom_button_back_one));
            customTextOneCustom.setText(_BlogCustomField.customfieldtittle);
        }
        plusOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("BlogUploadActivity.onClick remove " + posWhole1);
                // Same removal order as the history row: remap the image keys, retag the following
                // rows, then detach this one.
                handleMinus((int) v.getTag() + 1);
                handleTags((int) v.getTag());
                customLinearLayout.removeView(v);
                System.out.println("BlogUploadActivity.onClick customImagePathshashMap " + String.valueOf(customImagePathshashMap));
            }
        });
        textSelectOneCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageNameOne.setVisibility(View.GONE);
                customTextOneCustom.setVisibility(View.VISIBLE);
                imageSelectOneCustom.setTextColor(getActivity().getResources().getColor(R.color.blog_grey_b4));
                imageSelectOneCustom.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.blog_upload_custom_button_back_two));
                videoSelectOneCustom.setTextColor(getActivity().getResources().getColor(R.color.blog_grey_b4));
                videoSelectOneCustom.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.blog_upload_custom_button_back_two));
                textSelectOneCustom.setTextColor(getActivity().getResources().getColor(R.color.blog_light_black_title));
                textSelectOneCustom.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.blog_upload_custom_button_back_one));
                String pos = String.valueOf(posWhole1);
                if (customImagePathshashMap.get(pos) != null) {
                    customImagePathshashMap.remove(pos);
                }
            }
        });

        videoSelectOneCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageNameOne.setVisibility(View.GONE);
                customTextOneCustom.setVisibility(View.VISIBLE);
                imageSelectOneCustom.setTextColor(getActivity().getResources().getColor(R.color.blog_grey_b4));
                imageSelectOneCustom.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.blog_upload_custom_button_back_two));
                textSelectOneCustom.setTextColor(getActivity().getResources().getColor(R.color.blog_grey_b4));
                textSelectOneCustom.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.blog_upload_custom_button_back_two));
                videoSelectOneCustom.setTextColor(getActivity().getResources().getColor(R.color.blog_light_black_title));
                videoSelectOneCustom.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.blog_upload_custom_button_back_one));
                String pos = String.valueOf(posWhole1);
                if (customImagePathshashMap.get(pos) != null) {
                    customImagePathshashMap.remove(pos);
                }
            }
        });

        imageSelectOneCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customTextOneCustom.setVisibility(View.GONE);
                imageNameOne.setVisibility(View.VISIBLE);
                textSelectOneCustom.setTextColor(getActivity().getResources().getColor(R.color.blog_grey_b4));
                textSelectOneCustom.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.blog_upload_custom_button_back_two));
                videoSelectOneCustom.setTextColor(getActivity().getResources().getColor(R.color.blog_grey_b4));
                videoSelectOneCustom.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.blog_upload_custom_button_back_two));

                imageSelectOneCustom.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.blog_upload_custom_button_back_one));
                imageSelectOneCustom.setTextColor(getActivity().getResources().getColor(R.color.blog_light_black_title));
                // The request code is this row's current tag, as in the history row.
                getImagesFromGallery((int) v.getTag());
            }
        });

        customLinearLayout.addView(v);

    }


    // Decrements the tags of the rows following the removed one.
    private void handleTags(int position) {
        // Called before removeView, so the count still includes the removed row, and the
        // pre-increment skips it. Example: with tags 0 to 3 and position 1, row 0 is left alone,
        // row 1 is skipped, and rows 2 and 3 become 1 and 2.
        int totalCustomViewItems = customLinearLayout.getChildCount();
        while (++position < totalCustomViewItems) {
            View customView = customLinearLayout.getChildAt(position);
            System.out.println("BlogUploadActivity.handleTags " + (int) customView.getTag());
            customView.setTag((int) customView.getTag() - 1);
            System.out.println("BlogUploadActivity.handleTags after " + (int) customView.getTag());
        }
    }

    // Drops the removed row's image and shifts the following image entries down by one key.
    private void handleMinus(int posWhole) {
        // posWhole is the removed row's key and the count still includes that row, so keys run up
        // to totalCustomViewItems. Each later key moves down one. An absent key clears the slot
        // below it so that no stale image is left, and the last key is deleted after its move.
        // Example: four rows with images at "2" and "4", removing key "2": "3" is absent so "2" is
        // cleared, then "4" moves to "3" and "4" is deleted.
        int totalCustomViewItems = customLinearLayout.getChildCount();
        System.out.println("BlogUploadActivity.handleMinus totalCustomViewItems " + totalCustomViewItems + "<<<poswhole " + posWhole);
        System.out.println("BlogUploadActivity.handleMinus customImagePathshashMap " + customImagePathshashMap);
        if (customImagePathshashMap.get(String.valueOf(posWhole)) != null) {
            System.out.println("BlogUploadActivity.handleMinus gone");
            customImagePathshashMap.remove(String.valueOf(posWhole));
            isCustomImageUrlHashmap.remove(String.valueOf(posWhole));
        }
        System.out.println("BlogUploadActivity.handleMinus customImagePathshashMap 2 " + customImagePathshashMap);
        while (++posWhole <= totalCustomViewItems) {
            String pos = String.valueOf(posWhole);
            System.out.println("BlogUploadActivity.handleMinus pos eleemet" + posWhole + "<<<<<<" + customImagePathshashMap.get(pos));
            if (customImagePathshashMap.get(pos) != null) {
                customImagePathshashMap.put(String.valueOf(posWhole - 1), customImagePathshashMap.get(String.valueOf(posWhole)));
                isCustomImageUrlHashmap.put(String.valueOf(posWhole - 1), isCustomImageUrlHashmap.get(String.valueOf(posWhole)));
                System.out.println("BlogUploadActivity.handleMinus " + customImagePathshashMap.get(String.valueOf(posWhole)));
                if (posWhole == totalCustomViewItems) {
                    customImagePathshashMap.remove(pos);
                    isCustomImageUrlHashmap.remove(pos);
                }
            } else {
                customImagePathshashMap.remove(String.valueOf(posWhole - 1));
                isCustomImageUrlHashmap.remove(String.valueOf(posWhole - 1));
            }
        }
        System.out.println("BlogUploadActivity.handleMinus final after minus " + customImagePathshashMap);

    }

    /**
     * Opens the system picker over external images; the chosen item comes back through
     * onActivityResult with the same request code.
     */
    private void getImagesFromGallery(int requsetCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, requsetCode);
    }

    /**
     * HashMap iteration order is unspecified, so the snapshot is not sorted by key. Callers pair
     * the two lists by index and loop up to the map's size, so the map must not change between
     * this call and that loop.
     */
    public void retrieveImageHashmapKeyValues() {
        customImageKeys = new ArrayList<>();
        customImageValues = new ArrayList<>();
        for (Map.Entry m : customImagePathshashMap.entrySet()) {
            String key = (String) m.getKey();
            String value = (String) m.getValue();
            customImageKeys.add(key);
            customImageValues.add(value);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("BlogUploadActivity.onActivityResult requestCode " + requestCode + "<<<<resultcode " + resultCode);

        // A cancelled pick changes no state and only shows a toast.
        if (resultCode == Activity.RESULT_OK) {
            // Request code 100 is the fixed custom row, SELECT_IMAGES_UPLOAD is the main image
            // list, and any other code is an added row's child index. Each branch first checks the
            // picked image's size with BlogUtility.isImageLessThan2Mb.
            if (requestCode == 100) {
                System.out.println("BlogUploadActivity.onActivityResult 1 ");
                boolean isLess2mb = false;
                if (resultCode == Activity.RESULT_OK) {
                    isLess2mb = BlogUtility.isImageLessThan2Mb(getActivity(), data.getData());
                }

                if (resultCode == Activity.RESULT_OK && isLess2mb) {
                    parentCustomOnActivityResult(data);
                } else {
                    // A rejected image still leaves an entry: the "NA" marker under key "0" and,
                    // in history mode, a false flag. The key then yields a bean in
                    // setUploadBeanQueue or setEditBeanQueue like any other entry.
                    customImagePathshashMap.put("0", "NA");
                    if (isFromHistory) {
                        isCustomImageUrlHashmap.put("0", false);
                    }
                    Toast.makeText(getActivity(), "Please select images lesser than 1.5 mb", Toast.LENGTH_SHORT).show();

                }
            } else if (requestCode == SELECT_IMAGES_UPLOAD) {
                boolean isLess2mb = false;
                if (resultCode == Activity.RESULT_OK) {
                    isLess2mb = BlogUtility.isImageLessThan2Mb(getActivity(), data.getData());
                }

                if (resultCode == Activity.RESULT_OK && isLess2mb) {
                    blogImageOnActivityResult(data);
                } else {
                    Toast.makeText(getActivity(), "Please select images lesser than 1.5 mb", Toast.LENGTH_SHORT).show();
                }
            } else {
                boolean isLess2mb = false;
                System.out.println("BlogUploadActivity.onActivityResult errrr " + requestCode);
                if (resultCode == Activity.RESULT_OK) {
                    isLess2mb = BlogUtility.isImageLessThan2Mb(getActivity(), data.getData());
                }

                if (resultCode == Activity.RESULT_OK && isLess2mb) {
                    customOnActivityResult(requestCode, data);
                } else {
                    // Same marker for an added row, stored under its image key, which is the child
                    // index + 1.
                    customImagePathshashMap.put(String.valueOf(requestCode + 1), "NA");
                    if (isFromHistory) {
                        isCustomImageUrlHashmap.put(String.valueOf(requestCode + 1), false);
                    }
                    Toast.makeText(getActivity(), "Please select images lesser than 1.5 mb", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            Toast.makeText(getActivity(), "no image selected!please select", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home item is consumed with no action; other items go to the default handling.
        switch (item.getItemId()) {


            case android.R.id.home:
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Thumbnails in the order of blogImagePaths. The adapter holds this same list object, so its
     * remove button edits it directly.
     */
    private ArrayList<Bitmap> blogImageArrayList;

    private void blogImageOnActivityResult(Intent data) {
        imageGetOnActivityResult(data);
        String imagePath = this.imagePath;
        // With no readable path nothing is added, which keeps paths, thumbnails and flags the same
        // length.
        if (imagePath == null) {
            return;
        }
        blogImagePaths.add(imagePath);
        if (isFromHistory) {
            // The flag is appended only in history mode, like every other addition to
            // isBlogImageUrlList.
            isBlogImageUrlList.add(false);
        }
        Bitmap bitmap = MyThumbNailUtil.createImageThumbnail(imagePath, MediaStore.Images.Thumbnails.MICRO_KIND);
        // Clears the error that isBlogReadyForPublishing sets when no image was chosen.
        if (uploadText.getError() != null) {
            uploadText.setError(null);
        }

        blogImageArrayList.add(bitmap);
        setBlogImageAdaptor(blogImageArrayList);
    }


    /**
     * Handles the fixed row's picked image: previews it in imageSelected, stores the path under
     * key "0" with a false flag in history mode, and shows the file name.
     */
    private void parentCustomOnActivityResult(Intent data) {
        imageGetOnActivityResult(data);
        String imagePath = this.imagePath;
        if (imagePath == null) {
            return;
        }
        imageNameOne.setVisibility(View.VISIBLE);
        BlogUtility.setBitmapFromPath(imagePath, imageSelected);
        customImagePathshashMap.put("0", imagePath);
        if (isFromHistory) {
            isCustomImageUrlHashmap.put("0", false);
        }
        imageNameOne.setText(filename);

    }

    /**
     * posWhole is the added row's child index, taken from the request code; getChildAt needs it to
     * name an existing row. The path is stored under posWhole + 1 to match the row key scheme.
     */
    private void customOnActivityResult(int posWhole, Intent data) {
        System.out.println("BlogUploadActivity.modifyCustomOnActivityResult " + posWhole);
        View childView = customLinearLayout.getChildAt(posWhole);
        TextView imageName = (TextView) childView.findViewById(R.id.imageName);
        imageName.setVisibility(View.VISIBLE);
        ImageView iconImage = (ImageView) childView.findViewById(R.id.imageSelected);
        imageGetOnActivityResult(data);
        String imagePath = this.imagePath;
        if (imagePath == null) {
            return;
        }
        BlogUtility.setBitmapFromPath(imagePath, iconImage);
        customImagePathshashMap.put(String.valueOf(posWhole + 1), imagePath);
        if (isFromHistory) {
            isCustomImageUrlHashmap.put(String.valueOf(posWhole + 1), false);
        }
        imageName.setText(filename);
    }

    /**
     * The results go into the imagePath and filename fields, not a return value, so callers read
     * this.imagePath right after the call. The path comes from the MediaStore DATA column of the
     * picked URI; both are null when the picked item has no such path.
     */
    public void imageGetOnActivityResult(Intent data) {
        selectedImage = data.getData();
        System.out.println("UploaderActivity.onActivityResult uri " + selectedImage);
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        // Queries only the DATA column for the picked URI and reads the first row.
        Cursor cursor = getActivity().getContentResolver().query(selectedImage, filePathColumn, null, null, null);
        cursor.moveToFirst();
        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
        imagePath = columnIndex < 0 ? null : cursor.getString(columnIndex);
        // The file name is everything after the last slash, so /storage/emulated/0/DCIM/a.jpg
        // gives a.jpg. A path with no slash gives index -1 + 1 = 0 and is used whole.
        filename = imagePath == null ? null : imagePath.substring(imagePath.lastIndexOf("/") + 1);
        cursor.close();
    }

    /**
     * Creates and attaches the adapter once; later calls only rebind the list and refresh the
     * whole adapter.
     */
    private void setBlogImageAdaptor(ArrayList<Bitmap> blogImageArrayList) {
        thumbnailRecyclerView.setVisibility(View.VISIBLE);
        if (blogImageAdaptor == null) {
            blogImageAdaptor = new BlogImageAdaptor(getActivity());
            thumbnailRecyclerView.setAdapter(blogImageAdaptor);
        }
        blogImageAdaptor.setList(blogImageArrayList);
    }

    /**
     * Writes the form into a new local draft. gatherFormData first rebuilds customUploads, whose
     * image entries hold the "NA" placeholder; each one is replaced by the map value under the
     * same index before its draft row is built.
     */
    private void saveBlogToDraft() {
        ArrayList<_BlogCustomField> blogCustomFields = new ArrayList<>();
        BlogDB blogDB = new BlogDB(getActivity());
        gatherFormData();
        _Blog blog = new _Blog();

        blog.blogCategoryId = categoryIdSelected;
        blog.blogCategoryName = categoryTitleSelected;

        blog.blogTittle = blogTitle;
        blog.blogSubTitle = blogSubtitle;
        blog.blogDes = blogDescription;
        blog.blogTag = blogTags;

        if (blogImagePaths != null && !blogImagePaths.isEmpty()) {
            ArrayList<_BlogImage> blogImages = new ArrayList<>();
            for (int i = 0; i < blogImagePaths.size(); i++) {
                _BlogImage blogImage = new _BlogImage();
                blogImage.blogImagePath = blogImagePaths.get(i);
                blogImages.add(blogImage);
            }
            blog.blogImages = blogImages;
        }
        System.out.println("BlogUploadActivity.saveBlogToDraft customUploads size " + customUploads.size());
        System.out.println("BlogUploadActivity.saveBlogToDraft customImagePathshashMap.size " + customImagePathshashMap.size());
        if (customUploads != null && !customUploads.isEmpty()) {
            for (int i = 0; i < customUploads.size(); i++) {
                BlogCustomUploads blogCustomUploads = customUploads.get(i);
                _BlogCustomField _BlogCustomField = new _BlogCustomField();
                // Upload index i and image key i name the same row. Index 0 and key "0" are the
                // fixed row, and index i is added row i - 1, whose key is (i - 1) + 1. Example:
                // with one added image row, the upload at index 1 takes the path stored under "1".
                String pos = String.valueOf(i);
                System.out.println("BlogUploadActivity.saveBlogToDraft get image path map " + customImagePathshashMap.get(pos));
                if (blogCustomUploads.customImage != null) {
                    System.out.println("BlogUploadActivity.saveBlogToDraft saving image path " + customImagePathshashMap.get(pos));
                    // This writes through to the shared BlogCustomUploads object, so
                    // blogCustomUploads.customImage now holds the path, or null if the row has no
                    // stored image.
                    customUploads.get(i).customImage = customImagePathshashMap.get(pos);
                    System.out.println("BlogUploadActivity.saveBlogToDraft getting image " + customUploads.get(i).customImage);
                    System.out.println("BlogUploadActivity.saveBlogToDraft blogCustomUploads.customImage " + blogCustomUploads.customImage + "pos<< " + i);

                    _BlogCustomField.customfieldpostion = String.valueOf(i);
                    _BlogCustomField.customfieldtittle = null;
                    _BlogCustomField.customfielimagepath = blogCustomUploads.customImage;
                    _BlogCustomField.customfieldtype = "image";
                } else {
                    // An entry with neither image nor text is saved as video with customVideo as
                    // its title; that value is null when setCustomData found no visible input.
                    if (blogCustomUploads.customText != null) {
                        _BlogCustomField.customfieldpostion = String.valueOf(i);
                        _BlogCustomField.customfieldtittle = blogCustomUploads.customText;
                        _BlogCustomField.customfielimagepath = null;
                        _BlogCustomField.customfieldtype = "text";
                    } else {
                        _BlogCustomField.customfieldpostion = String.valueOf(i);
                        _BlogCustomField.customfieldtittle = blogCustomUploads.customVideo;
                        _BlogCustomField.customfielimagepath = null;
                        _BlogCustomField.customfieldtype = "video";
                    }
                }

                blogCustomFields.add(_BlogCustomField);

            }
        }

        blog.blogCustomFields = blogCustomFields;
        System.out.println("BlogUploadActivity.saveBlogToDraft " + blog);

        // One insert stores the blog together with its images and custom fields.
        blogDB.insertValueInBlogTable(blog);

    }

    /**
     * Sends the edited text part for blogFromHistory.blogId along with the image URLs to keep. On
     * success it queues per-image edits under the returned blog id; on either outcome the activity
     * finishes after the toast.
     */
    private void editBlog() {
        gatherFormData();
        // A fresh authorizer supplies the token for this request and for the edit beans that
        // setEditBeanQueue builds later.
        megoAuthorizer=new MegoAuthorizer(getActivity());
        AddBlogRequest editBlogRequest = new AddBlogRequest(getActivity(), false,megoAuthorizer.getDummyToken(getActivity()));

        editBlogRequest.categoryId = categoryIdSelected;
        editBlogRequest.title = blogTitle;
        editBlogRequest.subtitle = blogSubtitle;
        editBlogRequest.description = blogDescription;
        editBlogRequest.tags = blogTags;
        editBlogRequest.customFields = customUploads;
        editBlogRequest.blogId = blogFromHistory.blogId;
        editBlogRequest.image = getImageUrlsNotTobeEdited();

        BlogServiceHandler.getInstance(getActivity()).addBlog(getActivity(), editBlogRequest, new DataFetcher() {
            @Override
            public void dataFetched(boolean b, Object o) {
                if (b) {
                    addBlogResponse = (AddBlogResponse) o;
                    Toast.makeText(getActivity(), "your blog will be edited soon", Toast.LENGTH_SHORT).show();
                    // The queue is built from the current paths and maps and started before the
                    // activity finishes.
                    setEditBeanQueue(addBlogResponse.blogId);
                    getActivity().finish();
                } else {
                    addBlogResponse = null;
                    Toast.makeText(getActivity(), "some error occured!please try again", Toast.LENGTH_SHORT).show();
                    getActivity().finish();
                }
            }
        });
    }

    // Collects the images that are already remote URLs and are kept unchanged.
    private ArrayList<String> getImageUrlsNotTobeEdited() {
        // Returns blog-image URLs first, in display order, then custom-image URLs in map iteration
        // order.
        ArrayList<String> uneditedImages = new ArrayList<>();
        if (blogImagePaths != null) {
            for (int i = 0; i < blogImagePaths.size(); i++) {
                // Relies on isBlogImageUrlList being as long as blogImagePaths, which history mode
                // maintains.
                if (isBlogImageUrlList.get(i)) {
                    uneditedImages.add(blogImagePaths.get(i));
                }
            }
        }

        retrieveImageHashmapKeyValues();
        for (int i = 0; i < customImagePathshashMap.size(); i++) {
            // Unboxing needs a flag for every path key; in history mode each put into
            // customImagePathshashMap is paired with one.
            if (isCustomImageUrlHashmap.get(customImageKeys.get(i))) {
                uneditedImages.add(customImageValues.get(i));
            }
        }

        return uneditedImages;
    }

    /**
     * Builds one edit bean per blog image and per custom image, then starts the controller.
     * editBeanType 2 marks a blog image and 3 a custom image. imageType 4 marks a kept URL sent
     * with type "url"; imageType 5 marks a local file sent with type "image" and uploaded from
     * filePath.
     */
    private void setEditBeanQueue(String blogId) {
        editBeanQueue = new LinkedList<>();
        if (blogImagePaths != null && !blogImagePaths.isEmpty()) {
            System.out.println("BlogUploadActivity.setEditBeanQueue " + blogImagePaths.size() + "<<<" + isBlogImageUrlList.size());
            for (int i = 0; i < blogImagePaths.size(); i++) {
                EditBean editBean = new EditBean();
                editBean.editBeanType = 2;
                EditBlogImageRequest uploadBlogImageRequest = new EditBlogImageRequest(getActivity(), megoAuthorizer.getDummyToken(getActivity()));
                uploadBlogImageRequest.blog_id = blogId;
                // image_id is the 1-based position. Example: paths [url1, /sdcard/b.jpg] give
                // image_id "1" as a URL bean and image_id "2" as a file bean.
                uploadBlogImageRequest.image_id = String.valueOf(i + 1);

                if (isBlogImageUrlList.get(i)) {
                    editBean.imageType = 4;
                    editBean.url = blogImagePaths.get(i);
                    uploadBlogImageRequest.type = "url";
                    uploadBlogImageRequest.image = blogImagePaths.get(i);
                } else {
                    editBean.imageType = 5;
                    editBean.filePath = blogImagePaths.get(i);
                    uploadBlogImageRequest.type = "image";

                }

                editBean.editBlogImageRequest = uploadBlogImageRequest;
                editBeanQueue.add(editBean);

            }
        }

        retrieveImageHashmapKeyValues();
        for (int i = 0; i < customImagePathshashMap.size(); i++) {
            EditBean editBean = new EditBean();
            editBean.editBeanType = 3;
            EditCustomImageRequest uploadCustomImageRequest = new EditCustomImageRequest(getActivity(), megoAuthorizer.getDummyToken(getActivity()));
            uploadCustomImageRequest.blog_id = blogId;
            // customfieldid is the row's image key: "0" for the fixed row and n + 1 for added row
            // n. This is one less than the customId that setCustomData gives the same row.
            uploadCustomImageRequest.customfieldid = customImageKeys.get(i);

            if (isCustomImageUrlHashmap.get(customImageKeys.get(i))) {
                uploadCustomImageRequest.type = "url";
                uploadCustomImageRequest.image = customImageValues.get(i);
                editBean.imageType = 4;
            } else {
                uploadCustomImageRequest.type = "image";
                editBean.filePath = customImageValues.get(i);
                editBean.imageType = 5;
            }

            editBean.editCustomImageRequest = uploadCustomImageRequest;
            editBeanQueue.add(editBean);
        }


        editImagesToServer();
    }


    /**
     * Posts a new blog. The image upload queue can only be built after the server returns the blog
     * id that each image request needs.
     */
    private void addBlog() {
        gatherFormData();
        AddBlogRequest addBlogRequest = new AddBlogRequest(getActivity(), true,megoAuthorizer.getDummyToken(getActivity()));
        addBlogRequest.categoryId = categoryIdSelected;
        addBlogRequest.title = blogTitle;
        addBlogRequest.subtitle = blogSubtitle;
        addBlogRequest.description = blogDescription;
        addBlogRequest.tags = blogTags;
        addBlogRequest.customFields = customUploads;

        BlogServiceHandler.getInstance(getActivity()).addBlog(getActivity(), addBlogRequest, new DataFetcher() {
            @Override
            public void dataFetched(boolean b, Object o) {
                if (b) {
                    addBlogResponse = (AddBlogResponse) o;
                    Toast.makeText(getActivity(), "your blog will be uploaded soon", Toast.LENGTH_SHORT).show();
                    if (isFromSavedDrafts) {
                        // A published draft is removed locally, and only after the server has
                        // accepted the blog.
                        blogDB.deleteParticularBlogFromALL(draftId);
                    }
                    setUploadBeanQueue(addBlogResponse.blogId);
                    getActivity().finish();
                } else {
                    addBlogResponse = null;
                    Toast.makeText(getActivity(), "some error occured!please try again", Toast.LENGTH_SHORT).show();
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * Must run before any request or draft is built, since those read the blog fields and
     * customUploads that it sets.
     */
    private void gatherFormData() {
        blogTitle = title.getText().toString();
        blogSubtitle = subtitle.getText().toString();
        blogDescription = description.getText().toString();
        blogTags = tags.getText().toString();
        setCustomData();
    }

    /**
     * Builds the add queue: uploadBeanType 0 for each blog image with a 1-based image_id, then 1
     * for each custom entry with its row key as customfieldid. Each value is used as filePath.
     * Example: two images and the map {"0": p, "2": q} give four beans: image_id "1" and "2", then
     * customfieldid "0" and "2" in map order.
     */
    private void setUploadBeanQueue(String blogId) {
        uploadBeanQueue = new LinkedList<>();
        for (int i = 0; i < blogImagePaths.size(); i++) {
            UploadBean mainImageUploadBean = new UploadBean();
            mainImageUploadBean.uploadBeanType = 0;
            mainImageUploadBean.filePath = blogImagePaths.get(i);
            mainImageUploadBean.addCustomImageRequest = null;
            AddBlogImageRequest uploadBlogImageRequest = new AddBlogImageRequest(getActivity(), megoAuthorizer.getDummyToken(getActivity()));
            uploadBlogImageRequest.blog_id = blogId;
            uploadBlogImageRequest.image_id = String.valueOf(i + 1);
            mainImageUploadBean.addBlogImageRequest = uploadBlogImageRequest;
            uploadBeanQueue.add(mainImageUploadBean);
        }

        retrieveImageHashmapKeyValues();
        for (int i = 0; i < customImagePathshashMap.size(); i++) {
            UploadBean customImageUploadBean = new UploadBean();
            customImageUploadBean.uploadBeanType = 1;
            customImageUploadBean.filePath = customImageValues.get(i);
            customImageUploadBean.addBlogImageRequest = null;
            AddCustomImageRequest uploadCustomImageRequest = new AddCustomImageRequest(getActivity(), megoAuthorizer.getDummyToken(getActivity()));
            uploadCustomImageRequest.blog_id = blogId;
            uploadCustomImageRequest.customfieldid = customImageKeys.get(i);


            customImageUploadBean.addCustomImageRequest = uploadCustomImageRequest;
            uploadBeanQueue.add(customImageUploadBean);
        }

        uploadImagesToServer();
    }

    private void uploadImagesToServer() {
        // Hands the add queue to BlogImageUploadController and calls startUploading straight away.
        BlogImageUploadController blogImageUploadController = new BlogImageUploadController(getActivity(), uploadBeanQueue);
        blogImageUploadController.startUploading();
    }

    private void editImagesToServer() {
        // Same as uploadImagesToServer, but with the edit queue and the constructor that takes a
        // false flag.
        BlogImageUploadController blogImageUploadController = new BlogImageUploadController(getActivity(), editBeanQueue, false);
        blogImageUploadController.startUploading();
    }

    // Builds customUploads from the first custom field and every added custom row.
    private void setCustomData() {
        // Each row's kind is read from its widgets. A visible imageName means image, sent with the
        // "NA" placeholder. Otherwise a visible text box means text when textSelect shows
        // blog_light_black_title, and video when it does not. The fixed row gets customId "1" and
        // added row j gets j + 2. Example: fixed row text "hi" and one added image row give [{1,
        // text hi}, {2, image NA}].
        customUploads = new ArrayList<>();
        BlogCustomUploads blogCustomUploads = new BlogCustomUploads();
        if (imageNameOne.getVisibility() == View.VISIBLE) {
            blogCustomUploads.customId = "1";
            blogCustomUploads.customImage = "NA";
            blogCustomUploads.customText = null;
            blogCustomUploads.customVideo = null;
        } else {
            if (customTextOne.getVisibility() == View.VISIBLE) {
                if (textSelectOne.getCurrentTextColor() == getResources().getColor(R.color.blog_light_black_title)) {
                    System.out.println("BlogUploadActivity.setCustomData textSelectOne ");
                    blogCustomUploads.customId = "1";
                    blogCustomUploads.customImage = null;
                    blogCustomUploads.customText = customTextOne.getText().toString();
                    blogCustomUploads.customVideo = null;
                } else {
                    System.out.println("BlogUploadActivity.setCustomData videoSelectOne ");
                    blogCustomUploads.customId = "1";
                    blogCustomUploads.customImage = null;
                    blogCustomUploads.customVideo = customTextOne.getText().toString();
                    blogCustomUploads.customText = null;
                }
            }
        }

        // The fixed row's entry is added even when neither widget is visible, in which case every
        // field is null.
        customUploads.add(blogCustomUploads);
        int totalCustomViewItems = customLinearLayout.getChildCount();
        for (int j = 0; j < totalCustomViewItems; j++) {
            BlogCustomUploads blogCustomUpload = new BlogCustomUploads();
            View view = customLinearLayout.getChildAt(j);
            TextView imageName = (TextView) view.findViewById(R.id.imageName);
            EditText customText = (EditText) view.findViewById(R.id.customText);
            TextView textSelect = (TextView) view.findViewById(R.id.textSelect);
            if (imageName.getVisibility() == View.VISIBLE) {
                blogCustomUpload.customId = String.valueOf(j + 2);
                blogCustomUpload.customImage = "NA";
                blogCustomUpload.customText = null;
                blogCustomUpload.customVideo = null;
            } else {
                if (customText.getVisibility() == View.VISIBLE) {
                    if (textSelect.getCurrentTextColor() == getResources().getColor(R.color.blog_light_black_title)) {
                        blogCustomUpload.customId = String.valueOf(j + 2);
                        blogCustomUpload.customImage = null;
                        blogCustomUpload.customText = customText.getText().toString();
                        blogCustomUpload.customVideo = null;
                    } else {
                        blogCustomUpload.customId = String.valueOf(j + 2);
                        blogCustomUpload.customImage = null;
                        blogCustomUpload.customVideo = customText.getText().toString();
                        blogCustomUpload.customText = null;
                    }
                }
            }

            customUploads.add(blogCustomUpload);

        }


    }


    /**
     * Shows the thumbnails in a horizontal list and lets each one be removed. It shares the
     * fragment's thumbnail list, and its remove handler also edits blogImagePaths and, in history
     * mode, isBlogImageUrlList at the same index.
     */
    class BlogImageAdaptor extends RecyclerView.Adapter<BlogImageHolder> {
        private Context context;

        private ArrayList<Bitmap> bitmapArrayList;

        public BlogImageAdaptor(Context context) {
            this.context = context;
        }

        /**
         * Keeps the given list by reference, so later additions to the fragment's list appear on
         * the next refresh.
         */
        public void setList(ArrayList<Bitmap> bitmapArrayList) {
            this.bitmapArrayList = bitmapArrayList;
            notifyDataSetChanged();
        }

        @Override
        public BlogImageHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.blog_upload_image_row, viewGroup, false);
            return new BlogImageHolder(view);
        }

        @Override
        public void onBindViewHolder(final BlogImageHolder myViewHolder, final int i) {
            myViewHolder.blogThumbnail.setImageBitmap(bitmapArrayList.get(i));
            // The listener captures the bind-time position i, and notifyItemRangeChanged rebinds
            // the rows from i onward so their listeners get the shifted indices. Example: removing
            // index 1 of four leaves three, and the two rows now at 1 and 2 are rebound with those
            // indices.
            myViewHolder.remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bitmapArrayList.remove(i);
                    blogImagePaths.remove(i);
                    if (isFromHistory) {
                        isBlogImageUrlList.remove(i);
                    }
                    notifyItemRemoved(i);
                    notifyItemRangeChanged(i, bitmapArrayList.size());
                    System.out.println("BlogImageAdaptor.onClick bitmaps" + blogImageArrayList.size());
                    System.out.println("BlogImageAdaptor.onClick paths" + blogImagePaths.size());
                    // The thumbnail list is hidden once the last path is removed.
                    if (blogImagePaths.isEmpty()) {
                        thumbnailRecyclerView.setVisibility(View.GONE);
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            return bitmapArrayList.size();
        }
    }

    /**
     * Holds the thumbnail and remove button of one row.
     */
    class BlogImageHolder extends RecyclerView.ViewHolder {
        ImageView blogThumbnail, remove;

        public BlogImageHolder(View view) {
            super(view);
            blogThumbnail = (ImageView) view.findViewById(R.id.blogThumbnail);
            remove = (ImageView) view.findViewById(R.id.remove);
        }
    }


    /**
     * Downloads a thumbnail for each server URL off the main thread, one result per URL in input
     * order, so positions line up with the URLs inserted at the front of blogImagePaths.
     */
    public class GetThumbnailImage extends AsyncTask<ArrayList<String>, Void, ArrayList<Bitmap>> {

        @Override
        protected ArrayList<Bitmap> doInBackground(ArrayList<String>[] lists) {
            ArrayList<String> imagePaths = lists[0];
            final ArrayList<Bitmap> imagePathsThumbnailBitmap = new ArrayList<Bitmap>();
            for (int i = 0; i < imagePaths.size(); i++) {

                // Each result is added as it comes back, so the output stays the same length as
                // the input.
                Bitmap bitmap = BlogUtility.getThumbnailFromUrl(imagePaths.get(i));
                imagePathsThumbnailBitmap.add(bitmap);
            }

            return imagePathsThumbnailBitmap;
        }

        @Override
        protected void onPostExecute(ArrayList<Bitmap> bitmaps) {
            // This runs on the main thread and puts the fetched list at the front of blogImageArrayList.
            setImageHistoryAdaptor(bitmaps);
        }
    }


}
