/*
 * Shows one blog post in detail: images, HTML body, author, date, tags, custom fields, segments,
 * social stripe, comments and external-link buttons. onCreate works out blogID from the arguments.
 * onCreateView binds every container and then sends one description request. When a non-null
 * GetBlogsDescpResponse comes back, the success callback fills each section in a fixed order, and
 * every section reads the shared blogsDescpResponse field. External buttons open either an http
 * URI or an in-app screen that callDeeplink chooses from the deeplink text and the segment's field
 * name.
 */
package com.example.mevoblogs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.mevoblogs.social.Social;
import com.example.mevoblogs.social.SocialCompleteListiner;
import com.example.mevoblogs.social.SocialStripeBlogs;
import com.google.gson.Gson;
import com.syrofen.megosegment.MegoSegmentConfig;
import com.syrofen.megosegment.MegoSegmentSDK;
import com.syrofen.megosegment.homepage.SegmentUtility;
import com.syrofen.megosegment.segment.bean.MecomMainView;
import com.syrofen.megosegment.util.Utility;
import com.fenririx.app.bean.incoming.BlogExternalSegment;
import com.fenririx.app.bean.incoming.Blogs;
import com.fenririx.app.bean.incoming.GetBlogsDescpResponse;
import com.fenririx.app.blogutil.BlogUtility;
import com.fenririx.app.blogutil.DataFetcher;
import com.fenririx.app.blogutil.FlowLayout;
import com.fenririx.app.blogutil.blogdescviewpager.BlogsViewPager;
import com.fenririx.app.megoblogs.BlogServiceHandler;
import com.fenririx.app.megoblogs.customfield.BlogAddCustomField;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import seltadex.app.com.mego_social_comment.fragment.CommentBlogFragment;

public class MevoBlogDescripitonFragment extends Fragment {

    private View view;
    private WebView blogDes;

    /**
     * Comes from the "blog_list_key" argument, or is a freshly constructed Blogs when only an ID
     * was passed. setBlogView reads the author name from it rather than from the response.
     */
    private Blogs blog;
    private String blogID;
    /**
     * Set only by the fetch callback and kept for the life of the fragment. setCommentSection,
     * setBlogView, the tag click listeners and processExternalOuter all read it, and they run only
     * after a non-null value has been stored.
     */
    private GetBlogsDescpResponse blogsDescpResponse;

    private ImageView authorIcon;
    private Context context;
    private LinearLayout tagsRootll;
    private LayoutInflater layoutInflater;
    private Gson gson;
    private LinearLayout viewPagerContainer, uper_external, center_external, bottom_external, parentLinearLayout;
    private LinearLayout authorLl, custom_fieldlayout, segment_fieldlayout;
    private FlowLayout tagsLl;
    private LinearLayout similarLl;
    private TextView author, date;
    private NestedScrollView nestedScrollView;
    private MevoBlogManager mevoBlogManager;
    private boolean fromSocial=false;
    LinearLayout socialLayout;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // getArguments() must be non-null here, because it is dereferenced without a check.
        blog = (Blogs) getArguments().getSerializable("blog_list_key");
        System.out.println("MevoBlogDescripitonFragment.onCreate123 just check  "+blog);
        // Two ways in: a full Blogs object supplies its own blogId, or the caller passes just the
        // "blogId" string. In the second case blog stays an empty placeholder so later reads of
        // blog do not need a null check.
        if (blog==null){
            blog=new Blogs();
            blogID=getArguments().getString("blogId");
            System.out.println("MevoBlogDescripitonFragment.onCreate+ 1   "+blogID);
        }else {
            blogID = blog.blogId;
            System.out.println("MevoBlogDescripitonFragment.onCreate+ 2   "+blogID);
        }
        fromSocial=getArguments().getBoolean("fromSocial");
        gson = new Gson();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.mevo_blog_desc, container, false);
        // The views must be bound before the fetch starts, because the callback writes straight
        // into these fields.
        initViews();

        this.mevoBlogManager=new MevoBlogManager(getActivity());
        fetchBlogDesciption();
        return view;
    }

    private void initViews() {
        blogDes = (WebView) view.findViewById(R.id.blogDes);
        parentLinearLayout = (LinearLayout) view.findViewById(R.id.parentLinearLayout);
        viewPagerContainer = (LinearLayout) view.findViewById(R.id.viewPagerContainer);
        custom_fieldlayout = (LinearLayout) view.findViewById(R.id.custom_fieldlayout);
        segment_fieldlayout = (LinearLayout) view.findViewById(R.id.segment_fieldlayout);
        uper_external = (LinearLayout) view.findViewById(R.id.uper_external);
        center_external = (LinearLayout) view.findViewById(R.id.center_external);
        bottom_external = (LinearLayout) view.findViewById(R.id.bottom_external);
        authorLl = (LinearLayout) view.findViewById(R.id.authorLl);
        tagsLl = (FlowLayout) view.findViewById(R.id.tagsLl);
        tagsRootll = (LinearLayout) view.findViewById(R.id.tagsRootll);

        authorIcon = (ImageView) view.findViewById(R.id.authorIcon);
        nestedScrollView = (NestedScrollView) view.findViewById(R.id.nestedScrollView);
        author = (TextView) view.findViewById(R.id.author);
        date = (TextView) view.findViewById(R.id.date);
        similarLl = (LinearLayout) view.findViewById(R.id.similarLl);
        socialLayout = (LinearLayout) view.findViewById(R.id.social);
    }
    private void setSocial(){
        // The social stripe is built for a one-item list holding only blogID. Once its data is
        // ready, a view holder is created inside socialLayout and bound at position 0, the only
        // position.
        SocialStripeBlogs socialStripeBlogs = new SocialStripeBlogs(context, blogID);
        ArrayList<Blogs> blogs = new ArrayList<>();

        Blogs socialModel = new Blogs();
        socialModel.blogId = blogID;
        blogs.add(socialModel);
        socialStripeBlogs.setSocialPostalData(blogs, new SocialCompleteListiner() {
            @Override
            public void OnDataFetched() {
                Social viewHolder_n = socialStripeBlogs.onCreateView(socialLayout);
                socialStripeBlogs.onBindView(viewHolder_n, 0);
            }
        });
    }

    private void setCommentSection() {
        System.out.println("MevoBlogDescripitonFragment.setCommentSection commentsessioncalled");
        CommentBlogFragment commentBlogFragment = new CommentBlogFragment();
        // The comment fragment is a child of this fragment and replaces whatever is in the
        // similarLl container. It receives the post ID, the response's category_id and the
        // fromSocial flag.
        FragmentTransaction fragmentTransactionsimilar = getChildFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("postid", blogID);
        bundle.putString("cubeid", blogsDescpResponse.category_id);
        bundle.putBoolean("userapplicable", true);
        bundle.putBoolean("fromSocial", fromSocial);
        commentBlogFragment.setArguments(bundle);
        fragmentTransactionsimilar.replace(R.id.similarLl, commentBlogFragment).setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // commitAllowingStateLoss is used because this runs from an asynchronous callback that may
        // arrive after the host has saved its state, where a plain commit would throw.
        fragmentTransactionsimilar.commitAllowingStateLoss();
    }

    private void fetchBlogDesciption() {
        System.out.println("fetchBlogDesciption context -- " + context);
        System.out.println("fetchBlogDesciption context --1 " + blogID);
        BlogServiceHandler.getInstance(getActivity()).fetchBlogDescription(getActivity(), new DataFetcher() {
            @Override
            public void dataFetched(boolean isSuccess, Object obj) {
                System.out.println("MevoBlogDescripitonFragment.dataFetched  222222    ");
                if (isSuccess) {
                    System.out.println("MevoBlogDescripitonFragment.dataFetched  333333    ");
                    // If the cast fails, the exception is only logged and blogsDescpResponse keeps
                    // its previous value, which is null on the first load, so the null check below
                    // then skips rendering.
                    try {
                        blogsDescpResponse = (GetBlogsDescpResponse) obj;
                        System.out.println("dataFetched fetch" + String.valueOf(blogsDescpResponse));
                    } catch (Exception e) {
                        System.out.println("dataFetched Exception " + e);
                        e.printStackTrace();
                    }
                    // Sections are filled in a fixed order. The comment section needs category_id,
                    // and setBlogView must finish its view pager and HTML before the custom
                    // fields, segments and external buttons are appended.
                    if (blogsDescpResponse != null) {
                        setSocial();
                        setCommentSection();
                        setBlogView();
                        addDetailFragField();
                        initSegments();
                        processExternalOuter();
                    }
                } else {
                    System.out.println("dataFetched not fetched");
                    // Clearing the response on failure means a stale earlier reply is not used by
                    // later reads such as the tag click listeners.
                    blogsDescpResponse = null;
                }
            }
        }, blogID);
    }

    public void processExternalOuter() {

        int id = 0;
        // One button view is inflated for each external segment. An explicit field_icon image
        // takes priority; otherwise a known field_name, matched case-insensitively, picks a
        // bundled drawable, and an unknown name leaves the button without an image.
        for (final BlogExternalSegment blogExternalSegment : blogsDescpResponse.external) {
            System.out.println("processExternalOuter check value for external ");

            View view = View.inflate(context, R.layout.blog_external_segment_new, null);
            ImageButton imgExtSeg = (ImageButton) view.findViewById(R.id.facebook_id);

            if (Utility.isValid(blogExternalSegment.field_icon)) {
                Utility.makeImageRequest_pinterest(imgExtSeg, blogExternalSegment.field_icon, context.getApplicationContext(), Utility.getWidth(context), (int) context.getResources().getDimension(R.dimen.megosegment_segment_external), 1, (int) context.getResources().getDimension(R.dimen.megosegment_5), 0);
            } else {
                if (BlogUtility.isValid(blogExternalSegment.field_name)) {
                    if (blogExternalSegment.field_name.equalsIgnoreCase("facebook")) {
                        imgExtSeg.setImageResource(R.drawable.megoblog_facebook);
                    } else if (blogExternalSegment.field_name.equalsIgnoreCase("linkedin")) {
                        imgExtSeg.setImageResource(R.drawable.megoblog_linkedin);
                    } else if (blogExternalSegment.field_name.equalsIgnoreCase("pinterest")) {
                        imgExtSeg.setImageResource(R.drawable.megoblog_pinterest);
                    } else if (blogExternalSegment.field_name.equalsIgnoreCase("twitter")) {
                        imgExtSeg.setImageResource(R.drawable.megoblog_twitter);
                    } else if (blogExternalSegment.field_name.equalsIgnoreCase("googleplus")) {
                        imgExtSeg.setImageResource(R.drawable.megoblog_googleplus);
                    }
                }
            }


            imgExtSeg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Utility.isValid(blogExternalSegment.deeplink)) {
                        // Any deeplink containing "http" anywhere is opened as a URI through an
                        // implicit intent in a new task. Other deeplinks go through callDeeplink.
                        if (blogExternalSegment.deeplink.contains("http")) {
                            Intent intent = new Intent();
                            intent.setData(Uri.parse(blogExternalSegment.deeplink));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        } else {
                            callDeeplink(context, blogExternalSegment.deeplink, blogExternalSegment.field_name);
                        }


                    }
                }
            });


            // The container is chosen from the response-wide details.placement, not from the
            // segment itself, so every button lands in the same row. An unrecognised value falls
            // back to the bottom row, and an invalid placement leaves the button unattached.
            if (BlogUtility.isValid(blogsDescpResponse.details.placement)) {
                switch (blogsDescpResponse.details.placement) {
                    case "top":
                        uper_external.addView(view);
                        break;

                    case "middle":
                        center_external.addView(view);
                        break;
                    case "bottom":
                        bottom_external.addView(view);
                        break;
                    default:
                        bottom_external.addView(view);
                }

            }
            if (id > 18) {
                id = 0;
            }
            id++;
        }

    }

    private void initSegments() {
        // Segments render only when the list is non-empty. The segment SDK is configured with
        // store ID "NA" just before the request, and each finished view is appended to
        // segment_fieldlayout; failures are ignored.
        if (blogsDescpResponse.segments != null && blogsDescpResponse.segments.size() > 0) {
            new MegoSegmentConfig.Builder(getActivity()).setStoreId("NA").build();
            MegoSegmentSDK.getSegemnt(getActivity(), blogsDescpResponse.segments, nestedScrollView, new MegoSegmentSDK.ISegmentPage() {
                @Override
                public void onDone(View view) {
                    segment_fieldlayout.addView(view);
                    System.out.println("MegoBaseTheme21Basic.onDone get view from segment" + view);
                }

                @Override
                public void onFailure(String errorMsg) {
                }
            }, SegmentUtility.themeId);
        }
    }

    private void addDetailFragField() {
        // Custom fields are added only when the response has a non-empty fields list;
        // BlogAddCustomField turns the whole custom block into a single view.
        if (blogsDescpResponse.custom != null && blogsDescpResponse.custom.fields != null && blogsDescpResponse.custom.fields.size() > 0) {
            BlogAddCustomField blogAddCustomField = new BlogAddCustomField(getActivity());
            View view = blogAddCustomField.getCustomFields(blogsDescpResponse.custom);
            custom_fieldlayout.addView(view);
        }
    }

    private void setBlogView() {
        // The pager is added first so the images sit above the HTML body inside their container.
        setViewPager();
        BlogUtility.setWebViewHtml(blogDes, blogsDescpResponse.blog_description, parentLinearLayout);
        System.out.println("MevoBlogDescripitonFragment.setBlogView 1111 " + blogsDescpResponse);
        // Copied into a final local so the click listener opens the author screen with the ID from
        // this response.
        final String authorId = blogsDescpResponse.authorId;
        // The author name comes from the blog argument, not from the response. When only a blogId
        // was passed, it is whatever an empty Blogs holds.
        author.setText(blog.blogAuthor);
        if (BlogUtility.isValid(blogsDescpResponse.authorImage)) {
            Picasso.with(context).load(blogsDescpResponse.authorImage).into(authorIcon);
        }

        date.setText(BlogUtility.parseDateToddMMyyyy(blogsDescpResponse.date));
        authorLl.setOnClickListener(new View.OnClickListener() {
            public void onClick(View V) {
                Intent intent = new Intent(context, MevoAuthorDescription.class);
                intent.putExtra("profileId", authorId);
                context.startActivity(intent);
            }
        });

        setTagsView();


    }

    private void setTagsView() {
        // With no tags, the whole tag area is hidden and the method stops before inflating
        // anything.
        if (blogsDescpResponse.blogDetailTags != null && !blogsDescpResponse.blogDetailTags.isEmpty()){
            tagsRootll.setVisibility(View.VISIBLE);
        }else {
            tagsRootll.setVisibility(View.GONE);
            return;
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(3, 10, 10, 10);

        for (int i = 0; i < blogsDescpResponse.blogDetailTags.size(); i++) {
            View tagall = LayoutInflater.from(getActivity()).inflate(R.layout.card_text_blog_detail, null);

            TextView textTag = (TextView) tagall.findViewById(R.id.customtext_tag1);
            // Each tag is padded with one space on each side, so "news" is shown as " news ".
            textTag.setText(" " + blogsDescpResponse.blogDetailTags.get(i).tag + " ");

            // The index is copied into a final local for the listener. Clicking opens the blog
            // list filtered by type "tag", using that tag's tagId and name; any exception from the
            // manager is only logged.
            final int finalI = i;
            tagall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        mevoBlogManager.callMevoBlogListActivity("tag","NA",blogsDescpResponse.blogDetailTags.get(finalI).tagId,"NA",blogsDescpResponse.blogDetailTags.get(finalI).tag);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            tagsLl.addView(tagall);
        }

    }

    /**
     * Gives the number of rows needed at four tags per row, rounding up: 8 gives 8/4 = 2, 9 gives
     * 9/4 + 1 = 3, and 0 gives 0, since 0 % 4 is 0.
     */
    private int getNoOfRowsIntags(int size) {
        int rows = 1;
        if (size % 4 == 0) {
            rows = size / 4;
        } else {
            int val = size / 4;
            rows = val + 1;
        }

        return rows;
    }

    private void setViewPager() {
        BlogsViewPager blogsViewPager = new BlogsViewPager(getActivity());
        // With no blog images, the profile image is put in a new blog_image list and shown alone.
        // If both are missing, no pager is added.
        if (blogsDescpResponse.blog_image == null || blogsDescpResponse.blog_image.isEmpty()) {
            if (Utility.isValid(blogsDescpResponse.profile_img)) {
                // The response object itself is changed here, so blog_image holds the profile
                // image from now on.
                blogsDescpResponse.blog_image = new ArrayList<>();
                blogsDescpResponse.blog_image.add(blogsDescpResponse.profile_img);
                System.out.println("setViewPager " + blogsDescpResponse.blog_image.size());
                blogsViewPager.setImages(blogsDescpResponse.blog_image);
                viewPagerContainer.addView(blogsViewPager.getViewPagerView());
            }
        } else {
            System.out.println("setViewPager " + blogsDescpResponse.blog_image.size());
            blogsViewPager.setImages(blogsDescpResponse.blog_image);
            viewPagerContainer.addView(blogsViewPager.getViewPagerView());
        }
    }
    public void callDeeplink(Context context, String deepLinkName, String field_name) {
        String[] deeplinkArray;
        // The deeplink is split on ':'. Part 0 names the target and part 1 is its parameter, so
        // "Target:42" gives ["Target", "42"] and any further parts are ignored. A link with no
        // colon returns without doing anything.
        deeplinkArray = deepLinkName.split(":");
        if (deeplinkArray == null || deeplinkArray.length <= 1) {
            return;
        }
        try {
            // Only this one class name is loaded by reflection and started directly, with part 1
            // as the title and tab position "1". Every other target is routed by field_name below.
            if (deeplinkArray[0].equalsIgnoreCase("com.syrofen.megobase.handler.MegoBaseDeepLinkActivity")) {
                Class theClass=Class.forName(deeplinkArray[0]);
                Intent intent = new Intent(context,theClass);
                intent.putExtra("title", deeplinkArray[1]);
                intent.putExtra("pos_tab", "1");
                context.startActivity(intent);
            }
            else if (field_name.equalsIgnoreCase("pages") || field_name.equalsIgnoreCase("events") || field_name.equalsIgnoreCase("url") || field_name.equalsIgnoreCase("web") || field_name.equalsIgnoreCase("products")) {
                Intent intent = Utility.getIntentMegobaseActivity(context, deeplinkArray[0]);
                intent.putExtra("title", field_name);
                intent.putExtra("Boxid", deeplinkArray[1]);
                context.startActivity(intent);
            } else if (field_name.equalsIgnoreCase("contactus") || field_name.equalsIgnoreCase("gallery")) {
                Intent intent = Utility.getIntentMegobaseActivity(context, deeplinkArray[0]);
                intent.putExtra("title", field_name);
                context.startActivity(intent);

            } else {
                // Any other field name opens the main activity of this package as a category
                // screen. It carries a MecomMainView serialized to JSON under "details", built
                // with part 1 as boxId and the field name as title.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                MecomMainView mainView = new MecomMainView();
                mainView.tittle = field_name;
                mainView.boxId = deeplinkArray[1];
                mainView.type = "category";
                intent.putExtra("id", "1");
                intent.putExtra("type", "category");
                bundle.putString("details", gson.toJson(mainView, MecomMainView.class));
                bundle.putBoolean("fromsegment", true);
                intent.putExtra("details", bundle);
                intent.setClassName(context.getPackageName(), "com.syrofen.megopublish.view.AppMainActitivty");
                intent.setPackage(context.getPackageName());
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
