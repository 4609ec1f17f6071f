/*
 * Shows one community recipe post: its author, title, photo, numbered ingredient and step lists, a
 * nutrition card, and like and comment counters. The post comes either as a serialized extra and
 * is drawn at once, or, when the screen is opened from a notification or push, by an id that is
 * fetched through VolleyClient. That response comes back in onServerResponseSuccess, which
 * deserializes it with Gson and then draws it through initilize. Every handler shares the
 * forumDetailEntity field. Like responses and results from the comment screen change that object
 * and redraw the counters through updateListItem, and both back paths return it to the caller as
 * the activity result.
 */
package com.telvevel.mevo.community;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telvevel.mevo.LoginAuthenticator;
import com.telvevel.mevo.R;
import com.telvevel.mevo.misc.ActionBarClicks;
import com.telvevel.mevo.misc.ShadowActionBar;
import com.telvevel.mevo.model.CommunityForumEntityNew;
import com.telvevel.mevo.model.NutritionValue;
import com.telvevel.mevo.model.UserDetailEntity;
import com.telvevel.mevo.recipies.ImageLoader;
import com.fenririx.app.analytics.AppAnalytics;
import com.fenririx.appdashboard.DashBoardDemo;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.appservercall.IResponseUpdater;
import com.fenririx.appservercall.VolleyClient;
import com.fenririx.apputil.AppConstants;
import com.fenririx.apputil.MyLogger;
import com.fenririx.server.utils.ShareHandler;
import com.fenririx.server.utils.Utils;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * The client's responses come back through IResponseUpdater. ShadowActionBar reports header taps
 * through ActionBarClicks, and of those only the back tap does anything here.
 */
public class ForumRecipeDetailPage extends AppCompatActivity implements IResponseUpdater, ActionBarClicks {
    WebView webView;
    VolleyClient client;
    ShadowActionBar actionBar;
    LinearLayout mainContainer;
    TextView comments_new;
    Shimmer shimmer;
    TextView commentCount;
    ShimmerTextView likesClick;
    TextView likesCount;
    LoginAuthenticator authenticator;
    LinearLayout likePost;
    LinearLayout ln_postShare;
    LinearLayout postComment;
    AppSharedData sharedData;
    TextView commenterName;
    TextView commentTitle;
    TextView commentDate;
    ImageView commentPic;
    LinearLayout imageContainer;
    private  final float STANDARD_VALUE_FIBER = 25.0f;
    private final float STANDARD_VALUE_SODIUM = 2400.0f;
    private CardView recipes_nutrients_cardsnew;
    /**
     * initNewLayout binds all of these rows. initDataForNutrition writes only calories, total fat,
     * fiber, cholesterol, protein, the sodium row and the iron row.
     */
    TextView totalCalVal, fatVal,transFat,monoFat, polyFat,
            satFat,chelostrolVal,carbsVal,sodiumVal,sugarVal,sugar_per
            ,protienVal,
            fiberVal,tv_food_vit_a,tv_food_vit_b,tv_food_calcium,tv_food_iron,serveringUnit,totalFatVal,txt_sodium,txt_iron;
    /**
     * Holds the description lines. initilize sets it just before initDataForDiscription reads it,
     * and it stays null until then.
     */
    ArrayList<String> disc;
    /**
     * The post on screen. A FeedDetail response replaces it, like responses and comment results
     * change it in place, and the back handlers return it.
     */
    CommunityForumEntityNew forumDetailEntity;
    ImageLoader imgLoader;
    /**
     * Built in initilize only when the post's nutrient is not a plain String. initDataForNutrition
     * reads it.
     */
    private NutritionValue nutritionValue;
    LinearLayout ln_mainContainerdiscri;

    ShareHandler shareHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or every lookup returns null.
        setContentView(R.layout.post_recipe_detailpage);
        actionBar = new ShadowActionBar(this,this,getResources().getString(R.string.news_f),false,false,false,false);
        Utils.setstatusBarColor(R.color.mealplan_header_status,this);
        System.out.println("<<<< notification generate final 1 : ");
        sharedData = new AppSharedData(this);
        commenterName = (TextView) findViewById(R.id.tv_commenter_name);
        commentTitle = (TextView) findViewById(R.id.tv_comment_title);
        commentDate = (TextView) findViewById(R.id.tv_comment_date);
        webView = (WebView) findViewById(R.id.webView);
        mainContainer = (LinearLayout) findViewById(R.id.ln_mainContainer);
        ln_mainContainerdiscri = (LinearLayout) findViewById(R.id.ln_mainContainerdiscri);
        commentCount = (TextView) findViewById(R.id.tv_comment_comment);
        likesClick = (ShimmerTextView) findViewById(R.id.tv_comment_likes);
        commentPic = (ImageView) findViewById(R.id.iv_comment_pic);
        likePost = (LinearLayout) findViewById(R.id.ln_postLike);
        postComment = (LinearLayout) findViewById(R.id.ln_postComment);
        imageContainer = (LinearLayout) findViewById(R.id.ln_imageContainer);
        likesCount = (TextView) findViewById(R.id.tv_comment_likes_counter);
        comments_new =(TextView)findViewById(R.id.tv_comment_comment1);
        ln_postShare =(LinearLayout) findViewById(R.id.ln_postShare);

        //nutritional values
        recipes_nutrients_cardsnew =(CardView)findViewById(R.id.recipes_nutrients_cardsnew);
        // Binds the nutrition rows. It needs the layout set just above.
        initNewLayout();

        // Passing this activity as the updater means each request's tag (its callingFor) picks the
        // branch in onServerResponseSuccess.
        client = new VolleyClient(this,this);
        shimmer = new Shimmer();
        imgLoader=new ImageLoader(ForumRecipeDetailPage.this);
        authenticator = new LoginAuthenticator(this);
        shareHandler = new ShareHandler(this, "25");
        // Tells which entry path opened the screen. It is read only when no post object was
        // passed.
        String from = getIntent().getStringExtra("from");
        forumDetailEntity = (CommunityForumEntityNew) getIntent().getSerializableExtra("object");
        // Opened from a list: the post is already here, so it is drawn with no network call.
        if(forumDetailEntity != null){
            initilize(forumDetailEntity);
        }else{
            // A missing "from" extra throws a NullPointerException, and a feedID that is not a
            // number throws a NumberFormatException. Both are caught here and only logged, so the
            // page stays blank.
            try{
                System.out.println("<<<< notification comment object 1111 : " +from);
                // On this path feedID is a long extra. If it is missing it defaults to 0, and the
                // request still goes out with id "0".
                if (from.equalsIgnoreCase("notificationFeed")){
                    long feedID = getIntent().getLongExtra("feedID",0);
                    // The "FeedDetail" tag sends the response to the branch that deserializes the
                    // post and calls initilize. A waiting prompt is shown meanwhile.
                    client.makeRequest("http://srv.app.example/api/v3.0/getNewsfeedById", Utils.getSingleKeyJson("id", feedID+""), "FeedDetail",true, VolleyClient.PromptTypes.CircleWithWait,getResources().getString(R.string.fetching_postdetail));
                }else if (from.equalsIgnoreCase("notificationAPN")){
                    // On this path feedID arrives as a String extra and must parse as a long.
                    long feedID = Long.parseLong(getIntent().getStringExtra("feedID"));
                    System.out.println("<<<< notification comment object 2222 : " +feedID);
                    client.makeRequest("http://srv.app.example/api/v3.0/getNewsfeedById", Utils.getSingleKeyJson("id", feedID+""), "FeedDetail",true, VolleyClient.PromptTypes.CircleWithWait,getResources().getString(R.string.fetching_postdetail));

                    // The detail request runs asynchronously, so the comment screen below opens on
                    // top of this page before the post arrives. A missing module extra throws
                    // after the request was already sent, and the catch absorbs it.
                    String module = getIntent().getStringExtra("module");
                    // Both module groups forward the same title, viewId and feedID extras. Only
                    // the "from" value differs, and it carries the module name.
                    if (module.equalsIgnoreCase("PostComment") || module.equalsIgnoreCase("PostCommentLike")){
                        Intent intent = new Intent(this, CommentOnForum.class);
                        intent.putExtra("title", getIntent().getStringExtra("title"));
                        intent.putExtra("viewId", getIntent().getStringExtra("viewId"));
                        intent.putExtra("feedID", getIntent().getStringExtra("feedID"));
                        intent.putExtra("from", module);
                        System.out.println("<<<< notification passing viewId 0000 : "+getIntent().getStringExtra("viewId"));
                        this.startActivity(intent);
                    }else if (module.equalsIgnoreCase("PostCommentReply") || module.equalsIgnoreCase("PostCommentReplyLike")){
                        Intent intent = new Intent(this, CommentOnForum.class);
                        intent.putExtra("title", getIntent().getStringExtra("title"));
                        intent.putExtra("viewId", getIntent().getStringExtra("viewId"));
                        intent.putExtra("feedID", getIntent().getStringExtra("feedID"));
                        intent.putExtra("from", module);
                        System.out.println("<<<< notification passing viewId 0000 : "+getIntent().getStringExtra("viewId"));
                        this.startActivity(intent);
                    }
                }else if (from.equalsIgnoreCase("megopush")){
                    // This push path sends the post id under the key "id", as a String.
                    long feedID = Long.parseLong(getIntent().getStringExtra("id"));
                    client.makeRequest("http://srv.app.example/api/v3.0/getNewsfeedById", Utils.getSingleKeyJson("id", feedID+""), "FeedDetail",true, VolleyClient.PromptTypes.CircleWithWait,getResources().getString(R.string.fetching_postdetail));
                }
            }catch(Exception e){
                System.out.println("<<<< notification comment object exception: " +e);
            }
        }

    }

    /**
     * nutritional values
     */
    private void initNewLayout() {
        // Binds the nutrition card rows. Some of these fields are later written with values other
        // than their ids suggest, as set up at the end of this method.
        totalCalVal = (TextView) findViewById(R.id.tv_food_calories);
        fatVal = (TextView) findViewById(R.id.tv_food_fat_from);
        serveringUnit = (TextView) findViewById(R.id.tv_food_unit);
        totalFatVal = (TextView) findViewById(R.id.tv_food_totalfat);
        chelostrolVal = (TextView)findViewById(R.id.tv_food_cholestrol);
        carbsVal = (TextView)findViewById(R.id.tv_food_carbs_tot);
        fiberVal = (TextView)findViewById(R.id.tv_food_fiber);
        sugarVal = (TextView)findViewById(R.id.tv_food_sugar);
        protienVal = (TextView)findViewById(R.id.tv_food_protein);
        sodiumVal = (TextView)findViewById(R.id.tv_food_sodium);


        satFat =(TextView)findViewById(R.id.satFat);
        polyFat =(TextView)findViewById(R.id.polyFat);
        monoFat =(TextView)findViewById(R.id.monoFat);
        transFat =(TextView)findViewById(R.id.transFat);

        tv_food_vit_a = (TextView)findViewById(R.id.tv_food_vit_a);
        tv_food_vit_b = (TextView)findViewById(R.id.tv_food_vit_b);
        tv_food_calcium = (TextView)findViewById(R.id.tv_food_calcium);
        tv_food_iron =(TextView)findViewById(R.id.tv_food_iron);

        txt_sodium = (TextView)findViewById(R.id.txt_sodium);
        txt_iron = (TextView)findViewById(R.id.txt_iron);
        // The sodium row is relabelled to show carbs and the iron row to show servings.
        // initDataForNutrition writes getCarbs into sodiumVal and getServes into tv_food_iron to
        // match.
        txt_sodium.setText("Carbs");
        txt_iron.setText("Serves");

    }


    @Override
    public void onNewIntent(Intent intent) {
        // Only the "notificationAPN" key is acted on: it swaps the content view to another layout.
        // Nothing is rebound or reloaded here, and the intent is not stored with setIntent.
        Bundle bundle = intent.getExtras();
        System.out.println("<<<< notification generate final 2 : ");
        if (bundle != null) {
            System.out.println("<<<< notification generate final 20 : ");
        if (bundle.containsKey("notificationAPN")){
                setContentView(R.layout.post_detail_page);
            }
        }
    }

    /**
     * Fills every view from the post and wires all click listeners. It runs from onCreate or after
     * a FeedDetail response. The listeners capture this parameter, which is the same object as the
     * field at the moment of the call.
     */
    private void initilize(final CommunityForumEntityNew forumDetailEntity) {
        // An empty name or "na" hides the name view. A null name would throw here.
        if (!forumDetailEntity.getUserName().equalsIgnoreCase("") && !forumDetailEntity.getUserName().equalsIgnoreCase("na")) {
            String title = forumDetailEntity.getUserName();
            String userName = title;
            // The "#na" marker is stripped only from the shown text. The profile intent's "title"
            // extra still gets the raw name.
            if (userName.contains("#na")) {
                userName = userName.replace("#na", "");
            }
            commenterName.setText(userName);
        } else {
            commenterName.setVisibility(View.GONE);
        }

        commenterName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the name of an admin's post does nothing.
                if (!forumDetailEntity.isAdmin()) {
                    Intent intent = new Intent(ForumRecipeDetailPage.this, ProfileActivity.class);
                    intent.putExtra("from", "profile");
                    intent.putExtra("email", UserDetailEntity.getInstance(ForumRecipeDetailPage.this).getEmail());
                    intent.putExtra("forumid", forumDetailEntity.getFeedId());
                    // If the author email is empty, the current user's email is sent as the
                    // follower email instead.
                    if (forumDetailEntity.getEmail().equalsIgnoreCase("")) {
                        intent.putExtra("FollowerEmail", UserDetailEntity.getInstance(ForumRecipeDetailPage.this).getEmail());
                    }else {
                        intent.putExtra("FollowerEmail", forumDetailEntity.getEmail());
                    }
                    intent.putExtra("title", forumDetailEntity.getUserName());
                    intent.putExtra("image", forumDetailEntity.getUserImg());
                    startActivity(intent);
                }
            }
        });
        // The label is singular below 2. For example, 1 shows "1 Like" and 3 shows "3 Likes",
        // while 0 hides the counter.
        String labels = " Likes";
        if (forumDetailEntity.getTotalLikes() < 2) {
            labels = " Like";
        }

        if (forumDetailEntity.getTotalLikes() == 0) {
            likesCount.setVisibility(View.GONE);
        } else {
            likesCount.setVisibility(View.VISIBLE);
            likesCount.setText(forumDetailEntity.getTotalLikes() + labels);
        }

        likesCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An unregistered user's tap stops here. Every interaction listener below has the
                // same guard, except share.
                if (!authenticator.isUserRegisterd())
                    return;
                Intent intent = new Intent(ForumRecipeDetailPage.this, LikeList.class);
                intent.putExtra("id", forumDetailEntity.getFeedId());
                startActivity(intent);
            }
        });

        System.out.println("<<<< heading in detail : "+forumDetailEntity.getHeading());
        if (!forumDetailEntity.getHeading().equalsIgnoreCase("") && !forumDetailEntity.getHeading().equalsIgnoreCase("na")) {
            System.out.println("<<<< heading in detail 1111 : "+forumDetailEntity.getHeading());
            commentTitle.setText(forumDetailEntity.getHeading());
        } else {
            System.out.println("<<<< heading in detail 0000 : "+forumDetailEntity.getHeading());
            commentTitle.setVisibility(View.GONE);
        }

        // A null image becomes "NA". Then both a missing image and a literal "na" in any case hide
        // the photo view.
        String imageUrl = "NA";
        if (forumDetailEntity.getImage() != null) {
            imageUrl = forumDetailEntity.getImage();
        }
        if (imageUrl.equalsIgnoreCase("NA")) {
            commentPic.setVisibility(View.GONE);

        } else {
            MyLogger.println("Visible image is img1" + imageUrl);
            commentPic.setVisibility(View.VISIBLE);
            commentPic.setTag(imageUrl);
            // Picasso loads the image asynchronously and shows the placeholder until it arrives.
            // fit() sizes it to the view, so the view must be laid out before it can draw.
            Picasso.with(commentPic.getContext())
                    .load(imageUrl)
                    .placeholder(R.drawable.community_default)
                    .fit()
                    .centerCrop()
                    .into(commentPic);
        }

        // The cast needs the description to be an ArrayList at runtime. A null description leaves
        // disc null, and initDataForDiscription then catches the failure.
        disc = (ArrayList<String>) forumDetailEntity.getDescription();
        // Each list clears its container before it adds rows, so a second initilize call after a
        // FeedDetail response does not duplicate them.
        initDataForIngredient();
        initDataForDiscription();

        // a plain string instead of a nutrient object means no nutrition data
        if(forumDetailEntity.getNutrient() instanceof  String){
            recipes_nutrients_cardsnew.setVisibility(View.GONE);
        }
        else {
            Gson gson = new Gson();
            String json = gson.toJson(forumDetailEntity.getNutrient());
            nutritionValue = gson.fromJson(json.toString(), NutritionValue.class);
            MyLogger.println("check>>>>>>json>"+json.toString());

            initDataForNutrition();
        }

        String commentLabel = " Comments";
        if (forumDetailEntity.getTotalComments() < 2) {
            commentLabel = " Comment";
        }
        comments_new.setText(forumDetailEntity.getTotalComments()+" "+commentLabel);
        ln_postShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppAnalytics.sendSingleLogEvent(ForumRecipeDetailPage.this,"Home","Community","Share");
                 shareHandler.shareFeedsPost(forumDetailEntity.getFeedId());
            }
        });
        // The date and the time come from the same post time, formatted in UTC with two patterns
        // and joined by " at ".
        commentDate.setText(Utils.getFormatedDateUTC(forumDetailEntity.getPostTime(), "MMM dd, yyyy") + " at " + Utils.getFormatedDateUTC(forumDetailEntity.getPostTime(), "hh:mm a"));
        // The like container carries the like label view as its tag.
        likePost.setTag(likesClick);
        // getLikeStatus is a numeric string and a non-number throws. Only 1 counts as liked and
        // gets the highlighted colour and icon; every other value gets the default look.
        if (Integer.parseInt(forumDetailEntity.getLikeStatus()) == 1) {
            likesClick.setTextColor(getResources().getColor(R.color.healthytips_header));
            likesClick.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.like), null, null, null );
        } else {
            likesClick.setTextColor(getResources().getColor(R.color.text_color2));
            likesClick.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.community_like), null, null, null);
        }

        postComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!authenticator.isUserRegisterd())
                    return;
                // The long feed id is narrowed to int for the static CommentOnForum.postId. The
                // comment screen also gets the whole post as the "object" extra.
                int postId = (int) forumDetailEntity.getFeedId();
                CommentOnForum.postId = postId;
                MyLogger.println("Post id is 12345 ==" + getLocalClassName() + " ==== " + postId + "===" + forumDetailEntity.getShortdesc());
                Intent intent = new Intent(ForumRecipeDetailPage.this, CommentOnForum.class);
                intent.putExtra("title", forumDetailEntity.getShortdesc());
                intent.putExtra("object", forumDetailEntity);
                intent.putExtra("from", "Feed");
                // onActivityResult treats CHECKVALUE and CHECKVALUE_MY the same, reading the
                // returned comment count.
                startActivityForResult(intent, CHECKVALUE);
                CommunityMainNew.shouldRefreshView=true;
            }
        });

        commentPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!authenticator.isUserRegisterd())
                    return;
                CommentOnForum.postId = (int) forumDetailEntity.getFeedId();
                // Only an image URL containing "http" opens the full view, and only once the view
                // holds a drawable. The cast assumes that drawable is a BitmapDrawable.
                if (forumDetailEntity != null && forumDetailEntity.getImage() != null && forumDetailEntity.getImage().contains("http")) {
                    if (commentPic.getDrawable() != null) {
                        Bitmap bitmap = ((BitmapDrawable) commentPic.getDrawable()).getBitmap();
                        Intent intent = new Intent(ForumRecipeDetailPage.this, FullImage.class);
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        // The image is re-encoded as PNG and passed as a byte array extra. PNG is
                        // lossless, so the quality argument has no effect.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        byte[] byteArray = stream.toByteArray();
                        intent.putExtra("image", byteArray);
                        startActivity(intent);
                        CommunityMainNew.shouldRefreshView=true;
                        overridePendingTransition(R.anim.slide_up_activity, 0);
                    }
                }
            }
        });

        comments_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!authenticator.isUserRegisterd())
                    return;
                int postId = (int) forumDetailEntity.getFeedId();
                CommentOnForum.postId = postId;
                MyLogger.println("Post id is 12345 ==" + getLocalClassName() + " ==== " + postId + "===" + forumDetailEntity.getShortdesc());
                Intent intent = new Intent(ForumRecipeDetailPage.this, CommentOnForum.class);
                intent.putExtra("title", forumDetailEntity.getShortdesc());
                intent.putExtra("object", forumDetailEntity);
                intent.putExtra("from", "Feed");
                // The "seecomment" flag is the only difference from the comment-count listener
                // below, which launches the same screen with the same request code.
                intent.putExtra("seecomment", true);
                startActivityForResult(intent, CHECKVALUE_MY);
                CommunityMainNew.shouldRefreshView = true;
            }
        });

        commentCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!authenticator.isUserRegisterd())
                    return;
                int postId = (int) forumDetailEntity.getFeedId();
                CommentOnForum.postId = postId;
                MyLogger.println("Post id is 12345 ==" + getLocalClassName() + " ==== " + postId + "===" + forumDetailEntity.getShortdesc());
                Intent intent = new Intent(ForumRecipeDetailPage.this, CommentOnForum.class);
                intent.putExtra("title", forumDetailEntity.getShortdesc());
                intent.putExtra("object", forumDetailEntity);
                intent.putExtra("from", "Feed");

                startActivityForResult(intent, CHECKVALUE_MY);
                CommunityMainNew.shouldRefreshView=true;
            }
        });

        likePost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!authenticator.isUserRegisterd())
                    return;
                // The option string is both the like action and the request tag. Status 1 sends
                // "Dislike", and 0, 2 or any other number send "Like". getLikeDisParam picks the
                // matching choice letter.
                String option = "Like";
                if (Integer.parseInt(forumDetailEntity.getLikeStatus()) == 1) {
                    option = "Dislike";
                } else if (Integer.parseInt(forumDetailEntity.getLikeStatus()) == 2) {
                    option = "Like";
                } else if (Integer.parseInt(forumDetailEntity.getLikeStatus()) == 0) {
                    option = "Like";
                }

                // The shimmer runs until either server callback cancels it.
                shimmer.start(likesClick);
                // The response comes back under the option tag, so onServerResponseSuccess reaches
                // its like branch.
                client.makeRequest("https://srv.app.example/api/v3.0/addFeedLike", getLikeDisParam(forumDetailEntity), option, false, VolleyClient.PromptTypes.OnlyCircle, AppConstants.LABEL_NONE);
            }
        });
    }

    /**
     * Android 7.0 (API 24) and later take a mode flag. Older versions use the one-argument form,
     * which is deprecated on newer APIs.
     */
    public static Spanned fromHtml(String html) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(html);
        }
    }

    /**
     * CHECKVALUE_MY and CHECKVALUE are the request codes for the comment screen. The comment
     * listeners pass them, and onActivityResult checks for them.
     */
    private static final int CHECKVALUE_MY = 10;
    private static final int CHECKVALUE = 112;
    //on activity result for updating like and comment
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("Result code is 1== " + resultCode + "===" + requestCode + "==" + data);
        // A null data intent with RESULT_OK would throw. A missing "count" extra sets the comment
        // total to 0.
        if ((requestCode == CHECKVALUE_MY || requestCode == CHECKVALUE) && resultCode == RESULT_OK) {
            int count = data.getIntExtra("count", 0);
            commentData(count);
            System.out.println("Result code is 3=" + requestCode + "== " + count);
        }
    }

    /**
     *
     * @param forumDetailEntity FeedObject
     * @return String parameter
     */
    private String getLikeDisParam(CommunityForumEntityNew forumDetailEntity) {
        // Returns "NA" if building the JSON throws. For a post with status 0 and id 42 the body is
        // {"email": current user, "id":42, "choice":"L", "type":"feed"}.
        String param = "NA";
        try {
            String choice = "";
            // Statuses 0 and 2 send "L" and status 1 sends "D". Any other number leaves the choice
            // empty.
            if (Integer.parseInt(forumDetailEntity.getLikeStatus()) == 0 || Integer.parseInt(forumDetailEntity.getLikeStatus()) == 2) {
                choice = "L";
            } else if (Integer.parseInt(forumDetailEntity.getLikeStatus()) == 1) {
                choice = "D";
            }
            JSONObject json = new JSONObject();
            json.put("email", UserDetailEntity.getInstance(ForumRecipeDetailPage.this).getEmail());
            json.put("id", forumDetailEntity.getFeedId());
            json.put("choice", choice);
            json.put("type", "feed");
            param = json.toString();
        } catch (Exception e) {

        }
        return param;
    }

    @Override
    public void onServerResponseSuccess(String callingFor, String result) throws Exception {
        System.out.println("<<<< forum detail page success : "+callingFor+" response : "+result);
        // The tag set when the request was made picks the branch. Any tag other than "FeedDetail"
        // is treated as a like or dislike response.
        if(callingFor.equalsIgnoreCase("FeedDetail") && result != null){
            Gson gson = new Gson();
            // The response body must be the post object itself. It replaces the field, and
            // initilize redraws and rewires everything from it.
            forumDetailEntity = gson.fromJson(result, CommunityForumEntityNew.class);
            initilize(forumDetailEntity);

        }else {
            if (shimmer != null)
                shimmer.cancel();

            System.out.println("Forum Like Response = " + callingFor + "==" + result);
            if (result != null) {
                JSONObject json = new JSONObject(result);
                // Nothing changes unless the server reports status true. A missing "status" key
                // makes getBoolean throw out of this method.
                if (json.getBoolean("status")) {
                    long counter = forumDetailEntity.getTotalLikes();
                    // "Like" adds one and sets status "1". The "Dislike" tag matches "DisLike"
                    // because case is ignored, so it subtracts one and sets status "0". For
                    // example, 5 likes while liked becomes 4 after a dislike.
                    if (callingFor.equalsIgnoreCase("Like")) {
                        counter = counter + 1;
                        forumDetailEntity.setLikeStatus("1");
                    } else if (callingFor.equalsIgnoreCase("DisLike")) {
                        counter = counter - 1;
                        forumDetailEntity.setLikeStatus("0");
                    }

                    // A count that would go below zero is not stored: 0 stays 0. The like status
                    // above has already changed anyway.
                    if (counter >= 0) {
                        forumDetailEntity.setTotalLikes(counter);
                    }
                    HashMap<Integer, String> map = new HashMap<>();

                        if (callingFor.equalsIgnoreCase("Dislike")) {
                        }
                    // Redraws the counters and the like colour from the updated post.
                    updateListItem(forumDetailEntity);

                }
            }
        }
    }

    /**
     * Stores the count from the comment screen on the shared post and redraws. This needs
     * forumDetailEntity to be set already.
     */
    public void commentData(long comment) {

        CommunityForumEntityNew object = forumDetailEntity;

            object.setTotalComments(comment);
        updateListItem(object);
    }

    //update the views on on post Like/comment
    private void updateListItem(CommunityForumEntityNew object) {
        MyLogger.println("<<<< Visile item 44440 =1= " + object.getTotalComments());
        // The counter is hidden at zero and plural only above 1. This matches the rule in
        // initilize.
        likesCount.setVisibility(object.getTotalLikes() == 0 ? View.GONE : View.VISIBLE);
        if( object.getTotalLikes() > 1) {
            likesCount.setText(object.getTotalLikes() + " Likes");
        }else {
            likesCount.setText(object.getTotalLikes() + " Like");
        }
        if (comments_new != null) {
            String val = " Comments";
            if (object.getTotalComments() < 2) {
                val = " Comment";
            }
            if (object.getTotalComments() == 0) {
                comments_new.setText(object.getTotalComments()+ " "+val);
            } else {
                comments_new.setText(object.getTotalComments()+" "+val);
            }
        }
        // Same colour and icon rule as in initilize: only status 1 shows the highlighted like.
        if (Integer.parseInt(object.getLikeStatus())==1) {
            MyLogger.println("<<<< Visile item 44440 =2= " + object.getLikeStatus());
            likesClick.setTextColor(getResources().getColor(R.color.healthytips_header));
            likesClick.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.like), null, null, null);
        } else {
            MyLogger.println("<<<< Visile item 44441 =3= " + object.getLikeStatus());
            likesClick.setTextColor(getResources().getColor(R.color.text_color2));
            likesClick.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.community_like), null, null, null);
        }
    }

    @Override
    public void onServerResponseError(String callingFor, String error) {
        System.out.println("<<<< forum detail page error : "+callingFor+" error : "+error);
        // On failure only the shimmer stops. The post is untouched because changes happen only on
        // success.
        if (shimmer != null)
            shimmer.cancel();
    }

    @Override
    public void onBackClick() {
        // The result carries the post as it now stands, with any like or comment changes, back to
        // the screen that started this one.
        Intent resultData = new Intent();
        resultData.putExtra("object", forumDetailEntity);
        ForumRecipeDetailPage.this.setResult(RESULT_OK, resultData);
        finish();
    }

    @Override
    public void onFilterClick() {

    }

    @Override
    public void onSearchClick() {

    }

    @Override
    public void onBackHeadClick() {

    }

    @Override
    public void onCrossIconClick() {

    }

    @Override
    public void onPremiumClick() {

    }

    @Override
    public void onBackPressed() {
        // System back returns the same result as the header back button.
        Intent resultData = new Intent();
        resultData.putExtra("object", forumDetailEntity);
        ForumRecipeDetailPage.this.setResult(RESULT_OK, resultData);
        finish();
    }


    private void initDataForIngredient() {
        try {

                // The container is cleared first so that drawing the post again replaces the rows.
                mainContainer.removeAllViews();
            // Each ingredient is cast to String. A null list or a non-String item is caught and
            // logged, and any rows already added stay.
            for (int i = 0; i < forumDetailEntity.getIngredient().size(); i++) {


                String ingredzientDataName = (String) forumDetailEntity.getIngredient().get(i);



                addView(mainContainer, ingredzientDataName, i);
                mainContainer.invalidate();
                // This call runs once per row, so an empty list never reaches it.
                DashBoardDemo.shouldRefreshDrawerTrue(true, "recipedetails");

            }

        } catch (Exception e) {
            MyLogger.println("Exception at recipedetail === " + e.getMessage());
        }
    }
    private void initDataForDiscription() {
        try {

            ln_mainContainerdiscri.removeAllViews();
            // A null disc throws on size() and is caught and logged, leaving the section empty.
            for (int i = 0; i < disc.size(); i++) {


                String ingredzientDataName = disc.get(i);



                addView(ln_mainContainerdiscri, ingredzientDataName, i);
                ln_mainContainerdiscri.invalidate();
                DashBoardDemo.shouldRefreshDrawerTrue(true, "recipedetails");

            }

        } catch (Exception e) {
            MyLogger.println("Exception at recipedetail === " + e.getMessage());

        }
    }


    /**
     * Rows are added in list order, and the index becomes the row's visible number.
     */
    private void addView(ViewGroup container, String text, int index) {
        container.addView(getLinearLayout(text, index));

    }


    private LinearLayout getLinearLayout(String text, int index) {

        // Inflating with a null parent drops the root's layout params, so the container's defaults
        // apply. The root must be a LinearLayout for the cast at return.
        LayoutInflater vi = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v1;
        v1 = vi.inflate(R.layout.ingredients_post_layout, null);

        final TextView label = (TextView) v1.findViewById(R.id.tv_ingredientName);
        RelativeLayout rl = (RelativeLayout) v1.findViewById(R.id.rl_shoppingLayout);
        TextView addRemove = (TextView) v1.findViewById(R.id.iv_addRemove);

        // The number is 1-based: index 0 shows "1.", index 4 shows "5.".
        addRemove.setText((index + 1) + ".");
        label.setText(text);
        return (LinearLayout) v1;
    }

    private void initDataForNutrition() {

        // Each getter below must return non-null, and an empty string shows a blank row. For
        // example, calories "250" shows "250 kcal".
        if(forumDetailEntity.getNutrient() != null){
            if (nutritionValue.getCalories().equalsIgnoreCase("")) {
                totalCalVal.setText("");
            } else {
                totalCalVal.setText(nutritionValue.getCalories()+ " kcal");
            }

            if (nutritionValue.getFat().equalsIgnoreCase("")) {
                totalFatVal.setText("");
            } else {
                totalFatVal.setText(nutritionValue.getFat() + " g");
                // A fat value that is not a number throws here, after the text is already set.
                Float fatValue = Float.parseFloat(nutritionValue.getFat());

            }
            if (nutritionValue.getDietaryFiber().equalsIgnoreCase("")) {
                fiberVal.setText("");
            } else if (nutritionValue.getDietaryFiber().equalsIgnoreCase("0")) {
                fiberVal.setText("0 g");
            } else {
                fiberVal.setText(nutritionValue.getDietaryFiber()+" g");
                float val = Float.parseFloat(nutritionValue.getDietaryFiber())/STANDARD_VALUE_FIBER*100;
                String perc = Utils.formatString2Digit(val) + " %";


            }
            if (nutritionValue.getCholesterol().equalsIgnoreCase("")) {
                chelostrolVal.setText("");
            } else if (nutritionValue.getCholesterol().equalsIgnoreCase("0")) {
                chelostrolVal.setText("0 g");
            } else {
                // Cholesterol uses the same three cases as fiber and is shown in grams.
                chelostrolVal.setText((nutritionValue.getCholesterol()) + " g");
                Float secondMuFa = Float.parseFloat(nutritionValue.getCholesterol());

            }

            if (nutritionValue.getProtein().equalsIgnoreCase("")) {
                protienVal.setText("");
            } else if (nutritionValue.getProtein().equalsIgnoreCase("0")) {
                protienVal.setText("0 g");
            } else {
                protienVal.setText((nutritionValue.getProtein()) + " g");

            }
            // the sodium row is relabelled "Carbs" in initNewLayout
            if (nutritionValue.getCarbs().equalsIgnoreCase("")) {
                // The carbs value fills the row that initNewLayout relabelled, so carbs "30" shows
                // "30 g" beside "Carbs".
                sodiumVal.setText("");
            }
            else if (nutritionValue.getCarbs().equalsIgnoreCase("0")) {
                sodiumVal.setText("0 g");
            }
            else {
                sodiumVal.setText((nutritionValue.getCarbs()) + " g");
                float val = Float.parseFloat(nutritionValue.getCarbs())/STANDARD_VALUE_SODIUM*100;
                String perc = Utils.formatString2Digit(val) + " %";

            }

            if (nutritionValue.getServes().equalsIgnoreCase("")) {
                // The serves count goes into the iron row relabelled "Serves", with " g" appended:
                // "4" shows "4 g".
                tv_food_iron.setText("");
            } else {
                tv_food_iron.setText(nutritionValue.getServes() + " g");

            }

        }


    }
}
