/*
 * Shows the full detail of one recipe: directions, an ingredient list that feeds a shopping list,
 * and a nutrition table. onCreate reads the intent extras, builds the views, then either shows a
 * locally saved recipe or posts the recipe id through VolleyClient, whose reply comes back in
 * onServerResponseSuccess. Both paths end in onDataFetch, which fills the header, directions,
 * ingredient rows and nutrition values from the static recipeDetailEntity. The views found by
 * initView and initNewLayout must exist before onDataFetch runs. One shared click listener, the
 * overflow popup and onActivityResult save or remove the recipe in the recipe store, share it,
 * change shopping-list entries, or log the recipe as a meal in the calorie diary. Static fields
 * carry the current recipe and raw response and are cleared in onDestroy.
 */
package com.telvevel.mevo.recipies;

import com.fenririx.appservercall.ServerHost;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.NetworkOnMainThreadException;
import android.text.Html;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syrofen.activities.MegoUserEventLogger;
import com.telvevel.mevo.LoginAuthenticator;
import com.telvevel.mevo.R;
import com.telvevel.mevo.dao.CaloriesTrackerImpl;
import com.telvevel.mevo.dao.RecipeDaoImpl;
import com.telvevel.mevo.dao.ShoppingDaoImpl;
import com.telvevel.mevo.model.CaloriesTrackerEntity;
import com.telvevel.mevo.model.FoodAddedEntity;
import com.telvevel.mevo.model.RecipeDetailEntity;
import com.telvevel.mevo.model.RecipeStuffEntity;
import com.telvevel.mevo.model.RecipieEntity;
import com.telvevel.mevo.model.ShoppingDiaryEntity;
import com.telvevel.mevo.model.UserDetailEntity;
import com.telvevel.mevo.shoppingList.ShoppingListMain;
import com.fenririx.appdashboard.DashBoardDemo;
import com.fenririx.appdashboard.DashBoardDemoFragment;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.appdb.FatToFitDB;
import com.fenririx.appservercall.IResponseUpdater;
import com.fenririx.appservercall.VolleyClient;
import com.fenririx.apputil.AppConstants;
import com.fenririx.apputil.MyLogger;
import com.fenririx.food.CaloriesTrackerMain;
import com.fenririx.server.utils.ActivitySwipeDetector;
import com.fenririx.server.utils.ShareHandler;
import com.fenririx.server.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * ************************************
 * Recipe detail class. This class acts as Detail of Recipe which displays Direction, Ingredients
 * and Nutrition data.....
 * *****************************************
 */
public class RecipieDetail extends Activity implements IResponseUpdater {
    /**
     * Id of the recipe on screen, taken from the "receipe_id" extra and 0 when that extra is
     * missing. It keys the server request, the local lookups and every saved/not-saved check.
     * Being static, it keeps the value of the most recent instance.
     */
    public static long receipeid;
    /**
     * Name from the "recipeName" extra. It is shown as the title before any data arrives, and
     * getRecipeName compares it with the recipe names stored on shopping-list entries.
     */
    String recipeNameDefault = "";
    /**
     * Read as plain text by addFoodRecipeDefault and parsed as a float there, so it must hold a
     * bare number whenever a meal is logged. onDestroy sets it to null.
     */
    public static TextView nutritionCalorie;
    public static TextView recipeTitle;

    public static TextView recipeName;
    /**
     * The recipe being displayed. onCreate fills it from local storage, and a server reply
     * replaces it. Click handlers, ingredient rows and the nutrition table all dereference it. It
     * is set to null at the start of every server reply and again in onDestroy.
     */
    public static RecipeDetailEntity recipeDetailEntity;
    public static boolean isTileAds = false;

    /**
     * Searched by getSelectedRecipe. onCreate creates it empty just before that search runs.
     */
    ArrayList<RecipeDetailEntity> detailArraylist;

    RelativeLayout topContainer;
    ImageView vegIcon;

    ImageView bgImage;

    LoginAuthenticator authenticator;

    RelativeLayout infoLayout;

    FrameLayout header;
    ScrollView scrollViewMain;
    ScrollView includeNutritionContainer;
    AppSharedData appSharedData;
    PopupWindow popup;
    ImageView blackScreen;
    /**
     * From the "mode" extra, "Mevo" by default. "meal" hides the overflow menu. "user" removes the
     * add entry from the popup. The large header image loads only for "meal", "user" or "Mevo".
     */
    private String mode;

    /**
     * Top-left screen position of the overflow button, recorded in onWindowFocusChanged. The popup
     * opens only once this is non-null.
     */
    Point anchorPoint;
    ImageButton overlflowMenu;
    ShareHandler shareHandler;
    FatToFitDB db;
    CaloriesTrackerImpl calorieDB;

    FoodAddedEntity foodAddedEntity;

    // new layout nutrition value
    TextView totalCalVal;
    TextView fatVal;
    TextView serveringUnit;
    TextView totalFatVal;
    TextView chelostrolVal;
    TextView carbsVal;
    TextView fiberVal;
    TextView sugarVal;
    TextView sugar_per;
    TextView protienVal;
    TextView sodiumVal;
    ImageView transparentBg;
    private boolean isInfoShown;
    Animation slideUp, fadeIn, fadeOut, slideDown;

    ImageLoader imageLoader;

    /**
     * Time in milliseconds of the last tap on the transparent background. mClick compares the next
     * tap with it to detect a double tap.
     */
    long lastClicked = 0;

    ShoppingDaoImpl shoppingDb;

    String filename;

    /**
     * Raw body of the latest server reply. onSaveClick stores it unparsed as the recipe detail,
     * and onDestroy resets it to an empty string.
     */
    public static String responsedetail = "";

    /**
     * Sends the detail request. Replies reach this activity through the IResponseUpdater callbacks
     * below.
     */
    VolleyClient client;

    TextView ingredientText, nutritionText, methodText;
    ImageView tab1, tab2, tab3;

    ImageView save, share, cancel, add;

    /**
     * Does nothing, so after a failed request the screen shows only what came from the intent: the
     * title text and the thumbnail.
     */
    @Override
    public void onServerResponseError(String tag, String error) {


    }

    @Override
    public void onServerResponseSuccess(final String tag, final String response) {
        // The raw text is kept before any check, and the current entity is cleared so that a
        // rejected reply leaves no stale recipe behind.
        responsedetail = response;
        MyLogger.println("Response from recipe detail = " + response);
        recipeDetailEntity = null;
        if (response == null) {
            return;
        }
        // Only a RECIPE_DETAIL reply longer than five characters is parsed. A body such as "null"
        // (four characters) counts as no data: a toast is shown and the activity closes.
        if (tag.equalsIgnoreCase("RECIPE_DETAIL") && response.length() > 5) {
            cuisineLayout.setVisibility(View.VISIBLE);

            Gson gson = new Gson();
            MyLogger.println("Response from recipe detail 0000 = " + response);
            // Gson maps the JSON fields onto RecipeDetailEntity. A malformed body makes fromJson
            // throw, and nothing in this method catches it.
            recipeDetailEntity = gson.fromJson(response, RecipeDetailEntity.class);
            onDataFetch();
        } else {
            Utils.showToast(RecipieDetail.this, getResources().getString(R.string.no_data_toast));
            finish();
        }
    }

    @SuppressLint("ResourceAsColor")
    private void onDataFetch() {


        try {
            MyLogger.println("Inside here at recipe detail= " + recipeDetailEntity.getImageUrl());
            initViewData();
            recipeName.setVisibility(View.VISIBLE);
            vegIcon.setVisibility(View.VISIBLE);
            initDataForDirection();
            initDataForIngredient();
            initDataForNutrition();

        } catch (Exception e) {
            MyLogger.println("Exception at Recipedetail === " + e.getMessage());
        }

    }

    /**
     * Filled by initDataForNutrition with a share of the matching standard value, or "-" when
     * there is no value.
     */
    TextView percentFat, percentCholestrol, percentCarbs, percentFiber, percentSodium;

    LinearLayout mainContainer;
    ScrollView ingredientScroll;
    RelativeLayout shoppingLayout;
    RelativeLayout ingredientHeader, rl_nutrientLayout;
    TextView totalIngredients;
    ImageView addRemove, addAllIngredients;
    TextView ingredient;
    ImageView ingredientNotification;

    LinearLayout ingredientLayout, directionLayout;
    ScrollView directionLay;

    LinearLayout nutritionLayout, cuisineLayout;

    /**
     * Shared Gson instance. Ingredient strings go through toJson, so the key used in the shopping
     * store is the quoted JSON form of the ingredient text.
     */
    Gson gson;
    String json;
    LinearLayout ratingLayout;
    TextView tv_methodnew;
    String thumbImage;
    LinearLayout headerLayout;
    /**
     * The "from" extra, which chooses how onCreate loads the recipe. It is used without a null
     * check, so every caller must supply it.
     */
    String from;

    @Override
    @SuppressLint("ResourceAsColor")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recipes_detail);
        Utils.setstatusBarColor(R.color.recipes_header_status, RecipieDetail.this);
        Utils.hideKeyboardActivityStarts(this);
        shareHandler = new ShareHandler(this, "17");

        // getExtras() is dereferenced directly, so the launching intent must carry extras.
        mode = getIntent().getExtras().getString("mode", "Mevo");
        authenticator = new LoginAuthenticator(this);
        recipeNameDefault = getIntent().getExtras().getString("recipeName");
        thumbImage = getIntent().getExtras().getString("thumbImage");
        // JSON of the list item, passed by callers such as the dashboard. onSaveClick stores it as
        // the main recipe record.
        dashBoardObj = getIntent().getExtras().getString("objString");
        // The thumbnail download starts at once so the header has an image before the detail
        // arrives. It finishes whenever the network allows, so its bitmap can land after the large
        // image set by initViewData.
        new ImageTask().execute(thumbImage);

        receipeid = getIntent().getLongExtra("receipe_id", 0);

        recipeDB = new RecipeDaoImpl(this);
        detailArraylist = new ArrayList<>();
        // The local list is tried first, then recipes already saved in the recipe store.
        recipeDetailEntity = getSelectedRecipe(receipeid);

        if (recipeDetailEntity == null) {
            recipeDetailEntity = getSavedServerRecipe(receipeid);
        }

        db = new FatToFitDB(getApplicationContext());
        calorieDB = new CaloriesTrackerImpl(this);
        gson = new Gson();
        // initView and initNewLayout both have to run before any path that reaches onDataFetch,
        // because that method writes into the views they look up.
        initView();

        initNewLayout();
        // Created after the views exist, because the reply callback touches cuisineLayout.
        client = new VolleyClient(this, this);

        Intent intent = getIntent();
        from = intent.getStringExtra("from");
        MyLogger.println("Recepi Detail from " + from + "====" + receipeid);

        // "Mevo", "Notification" and "Dashboard" always fetch from the server, even when a local
        // copy was found above. "myStuff" shows the saved copy and fetches only when none is
        // stored. For any other value nothing fills the views.
        if (from.equalsIgnoreCase("Mevo") || from.equalsIgnoreCase("Notification") || from.equalsIgnoreCase("Dashboard")) {
            fetchRecipeDetail();
        } else if (from.equalsIgnoreCase("myStuff")) {
            recipeDetailEntity = getSavedServerRecipe(receipeid);
            if (recipeDetailEntity == null) {
                fetchRecipeDetail();
            } else {
                onDataFetch();
            }
            MyLogger.println("Recipe Detail MyStuff = " + recipeDetailEntity);
        }
        // In meal mode the overflow menu is hidden, so the popup with save, share and add cannot
        // be reached.
        if(mode.equalsIgnoreCase("meal"))
        {
            if(overlflowMenu!=null)
                overlflowMenu.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a body such as {"id":42} from receipeid. The reply tag RECIPE_DETAIL is what routes
     * it into onServerResponseSuccess.
     */
    private void fetchRecipeDetail() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", receipeid);
        } catch (JSONException e) {
        }

        // Only queues the request with a circle-only progress prompt. The result arrives later on
        // the callbacks, not as a return value.
        client.makeRequest("http://api.recipes.example/api/v3.0/getRecipeDetail", jsonObject.toString(), "RECIPE_DETAIL", false, VolleyClient.PromptTypes.OnlyCircle, AppConstants.LABEL_NONE);
    }


    /**
     * Looks up the header, tab, ingredient and action views, and sends every clickable one to the
     * shared mClick listener, which branches on view id. It also loads the animations, sets the
     * save icon from the recipe store and sizes the header.
     */
    private void initView() {
        shoppingDb = new ShoppingDaoImpl(this);
        isInfoShown = false;
        imageLoader = new ImageLoader(this);
        appSharedData = new AppSharedData(this);
        topContainer = (RelativeLayout) findViewById(R.id.rl_toppContainer);
        recipeName = (TextView) findViewById(R.id.tv_recipe_name);
        recipeTitle = (TextView) findViewById(R.id.tv_recipe_title);
        tv_methodnew = (TextView) findViewById(R.id.tv_methodnew);
        // The title shows the name from the intent until the server name is written into
        // recipeName.
        recipeTitle.setText(recipeNameDefault);
        vegIcon = (ImageView) findViewById(R.id.iv_recipe_vegIcon);
        nutritionCalorie = (TextView) findViewById(R.id.tv_nutrition_calories);
        infoLayout = (RelativeLayout) findViewById(R.id.rl_recipedetail_info);

        rl_nutrientLayout = (RelativeLayout) findViewById(R.id.rl_nutrientLayout);
        headerLayout = (LinearLayout) findViewById(R.id.ln_recipedetail_header);
        ratingLayout = (LinearLayout) findViewById(R.id.ln_recipedetail_rating);//recipe rating layout

        cuisineLayout = (LinearLayout) findViewById(R.id.ln_cuisineLayout);
        ingredientLayout = (LinearLayout) findViewById(R.id.ln_ingreLayout);
        nutritionLayout = (LinearLayout) findViewById(R.id.ln_nutriLayout);
        directionLayout = (LinearLayout) findViewById(R.id.ln_direLayout);

        directionLay = (ScrollView) findViewById(R.id.rl_directionLayout);

        shoppingLayout = (RelativeLayout) findViewById(R.id.rl_shoppingLayout);
        ingredientHeader = (RelativeLayout) findViewById(R.id.rl_ingredientLayout);
        mainContainer = (LinearLayout) findViewById(R.id.ln_mainContainer);
        ingredientScroll = (ScrollView) findViewById(R.id.scrollView1);
        addAllIngredients = (ImageView) findViewById(R.id.tv_recipePlus);
        totalIngredients = (TextView) findViewById(R.id.tv_ingredientTotal);
        scrollViewMain = (ScrollView) findViewById(R.id.scrollmain);
        includeNutritionContainer = (ScrollView) findViewById(R.id.sv_includeNutritionContainer);
        header = (FrameLayout) findViewById(R.id.myheader);
        // Badge with the number of shopping-list entries. Every add or remove path rewrites it
        // from the store.
        totalIngredients.setText("" + shoppingDb.getAllIngredientsCount());
        bgImage = (ImageView) findViewById(R.id.iv_bgWallpaper);
        ingredientText = (TextView) findViewById(R.id.tv_ingre);
        methodText = (TextView) findViewById(R.id.tv_method);
        nutritionText = (TextView) findViewById(R.id.tv_nutri);

        tab1 = (ImageView) findViewById(R.id.iv_tab1);
        tab2 = (ImageView) findViewById(R.id.iv_tab2);
        tab3 = (ImageView) findViewById(R.id.iv_tab3);

        save = (ImageView) findViewById(R.id.iv_save);
        share = (ImageView) findViewById(R.id.iv_share);
        add = (ImageView) findViewById(R.id.iv_addRecipe);
        cancel = (ImageView) findViewById(R.id.iv_cancel);
        overlflowMenu = (ImageButton) findViewById(R.id.ib_menuIcon);
        blackScreen = (ImageView) findViewById(R.id.iv_black_screen);
        cancel.setOnClickListener(mClick);
        save.setOnClickListener(mClick);
        share.setOnClickListener(mClick);
        add.setOnClickListener(mClick);
        overlflowMenu.setOnClickListener(mClick);
        ingredientLayout.setOnClickListener(mClick);
        nutritionLayout.setOnClickListener(mClick);
        directionLayout.setOnClickListener(mClick);
        totalIngredients.setOnClickListener(mClick);
        addAllIngredients.setOnClickListener(mClick);

        slideUp = AnimationUtils.loadAnimation(this, R.anim.up_in);
        slideDown = AnimationUtils.loadAnimation(this, R.anim.abc_slide_out_bottom);
        fadeIn = AnimationUtils.loadAnimation(this, R.anim.abc_fade_in);
        fadeOut = AnimationUtils.loadAnimation(this, R.anim.abc_fade_out);

        transparentBg = (ImageView) findViewById(R.id.iv_transparent_bg);
        // The transparent background takes both swipes, through the detector, and taps, through
        // mClick's double-tap check.
        ActivitySwipeDetector activitySwipeDetector = new ActivitySwipeDetector(
                this);
        transparentBg.setOnTouchListener(activitySwipeDetector);
        transparentBg.setOnClickListener(mClick);
        // The save icon shows whether receipeid is already in the saved-recipes store.
        if (checkDetailExistance()) {
            save.setImageResource(R.drawable.overflow_liked);
        } else {
            save.setImageResource(R.drawable.overflow_like);
        }
        setTopContainerHeight();
    }


    private void setTopContainerHeight() { // recipe header image with full
        // display width
        int h = getWindowManager().getDefaultDisplay().getWidth();
        FrameLayout.LayoutParams frameParms = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, h);
        topContainer.setLayoutParams(frameParms);
    }

    /**
     * Writes the name, veg marker and large image from recipeDetailEntity. A null recipe type
     * throws here, which ends onDataFetch. Type values other than "NonVeg" and "Veg" leave the
     * icon from the layout unchanged.
     */
    private void initViewData() {

        recipeName.setText(recipeDetailEntity.getName());

        String vegStatus = recipeDetailEntity.getRecipeType();

        if (vegStatus.equalsIgnoreCase("NonVeg")) {
            vegIcon.setImageResource(R.drawable.non_veg);
        } else if (vegStatus.equalsIgnoreCase("Veg")) {
            vegIcon.setImageResource(R.drawable.veg);
        }
        MyLogger.println("Recipe Detail values are == "+mode+"=="+recipeDetailEntity.getImageUrl());
        // The URL goes onto the view as its tag before loading. A value of "NA" means no image,
        // and the thumbnail from ImageTask stays in place.
        if (recipeDetailEntity.getImageUrl()!=null && (mode.equalsIgnoreCase("meal") || mode.equalsIgnoreCase("user") || mode.equalsIgnoreCase("Mevo"))) {
            bgImage.setTag(recipeDetailEntity.getImageUrl());

            if (!recipeDetailEntity.getImageUrl().equalsIgnoreCase("NA") && recipeDetailEntity.getImageUrl() != null)
                imageLoader.DisplayImage(recipeDetailEntity.getImageUrl(), this, bgImage, "Large", R.drawable.recipe_dummy);
        }

    }

    /**
     * Leaves every key, including back, to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shows a toast when no recipe is loaded. With a recipe loaded it does nothing.
     */
    public void taskOnInfoLayout() {

        if (recipeDetailEntity == null) {
            Utils.showToast(RecipieDetail.this, getResources().getString(R.string.no_data_toast));
            return;
        }

    }



    /**
     * Loads every saved recipe and compares each id with receipeid, so each call reads the whole
     * store. The init code, the popup and both save handlers call it.
     */
    protected boolean checkDetailExistance() {
        ArrayList<RecipieEntity> recipesArrayList = recipeDB.getAllRecipes();
        for (int i = 0; i < recipesArrayList.size(); i++) {
            if (receipeid == recipesArrayList.get(i).getId())
                return true;
        }
        return false;
    }

    /**
     * Declared here but assigned in onCreate before getSavedServerRecipe and initView first use
     * it.
     */
    RecipeDaoImpl recipeDB;


    @Override
    protected void onPause() {
        super.onPause();

        // The black header is hidden both when the screen pauses and when it resumes, so it stays
        // hidden whenever the screen is visible.
        if (headerLayout != null) {
            headerLayout.setVisibility(View.GONE);//black header
        }


    }

    @Override
    protected void onResume() {
        super.onResume();



        if (headerLayout != null) {
            headerLayout.setVisibility(View.GONE);//black header


        }

    }

    /**
     * Downloads the thumbnail on a background thread, sends the URL through ServerHost.url, and
     * decodes it at full size. Any IOException makes it return null, and setImageBitmap(null) then
     * leaves the header with no bitmap.
     */
    class ImageTask extends AsyncTask<String, Void, Bitmap> {
        private Exception exception;

        protected Bitmap doInBackground(String... urls) {
            Bitmap bmp = null;
            try {
                String url = urls[0];
                HttpURLConnection connection = (HttpURLConnection) new URL(ServerHost.url(url))
                        .openConnection();
                try {
                    connection.setDoInput(true);
                    connection.connect();
                    InputStream input = connection.getInputStream();
                    try {
                        bmp = BitmapFactory.decodeStream(input);
                    } finally {
                        // The stream closes in its own finally, before the connection is
                        // disconnected, on both the success and failure paths.
                        input.close();
                    }
                    return bmp;
                } finally {
                    connection.disconnect();
                }
            } catch (IOException e) {

            } catch (NetworkOnMainThreadException e) {

            }
            return null;
        }

        protected void onPostExecute(Bitmap bitmap) {
            bgImage.setImageBitmap(bitmap);

        }
    }

    /**
     * Filled from the "objString" extra in onCreate. It is read only when the screen was opened
     * from the dashboard.
     */
    String dashBoardObj = "";

    /**
     * Saves the recipe. It opens a progress screen, starts a background download of the thumbnail
     * to external storage, and at the same time stores a record made of the list-level recipe JSON
     * and the raw detail JSON. The database insert does not wait for the download.
     */
    protected void onSaveClick() {
        Intent loginIntent = new Intent(this, CustomProgressBar.class);
        startActivity(loginIntent);
        new DownloadAsynchTask(this).execute(thumbImage);

        String mainResponse = "";
        // Opened from the dashboard, the passed item JSON is used. Otherwise the list response
        // held statically by RecipiesVeg_Non is used.
        if (from.equalsIgnoreCase("dashboard")) {
            if (dashBoardObj != null)
                mainResponse = dashBoardObj;
            else mainResponse = RecipiesVeg_Non.responsemain.toString();
        } else {
            mainResponse = RecipiesVeg_Non.responsemain.toString();
        }
        String responseDetail = responsedetail.toString();

        Gson gson = new Gson();
        RecipieEntity mainRecipe = new RecipieEntity();
        // Gson returns null for empty input, and in that case an empty RecipieEntity is stored
        // instead.
        RecipieEntity recipe = gson.fromJson(mainResponse, RecipieEntity.class);
        if (recipe != null)
            mainRecipe = recipe;

        RecipeStuffEntity recipeStuffEntity = new RecipeStuffEntity();

        MyLogger.println("Recipe added is == 11=" + mainResponse + "===" + mainRecipe);
        MyLogger.println("Recipe added is == 22=" + responseDetail + "===" + mainRecipe);

        recipeStuffEntity.setMainRecipe(mainRecipe);
        // The detail goes in as the raw response string, not as the parsed entity, so the saved
        // copy matches exactly what the server sent.
        recipeStuffEntity.setRecipeDetail(responseDetail);

        recipeDB.insertRecipe(recipeStuffEntity, true);

        // Flipped to the liked icon at once, without checking the insert result.
        save.setImageResource(R.drawable.overflow_liked);

    }


    /**
     * Downloads an image and writes it to storage under the last segment of its URL path. For a
     * path ending in "/thumbs/pasta.jpg" the file is named pasta.jpg.
     */
    public class DownloadAsynchTask extends AsyncTask<String, Integer, Bitmap> {
        Context context;
        String name;

        public DownloadAsynchTask(Context context) {
            this.context = context;
        }

        @Override
        protected Bitmap doInBackground(final String... args) {
            String src = args[0];
            Bitmap myBitmap = null;
            try {
                String[] fileName = src.split("/");
                name = fileName[fileName.length - 1];
                URL url = new URL(ServerHost.url(src));
                URLConnection connection = url.openConnection();
                connection.connect();
                BitmapFactory.Options options = new BitmapFactory.Options();
                // BitmapFactory rounds a sample size down to a power of two, so 3 acts as 2: a 600
                // by 400 image decodes at 300 by 200.
                options.inSampleSize = 3;
                try {
                    InputStream input = connection.getInputStream();
                    try {
                        myBitmap = BitmapFactory.decodeStream(input, null, options);
                    } finally {
                        input.close();
                    }
                } finally {
                    if (connection instanceof HttpURLConnection)
                        ((HttpURLConnection) connection).disconnect();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return myBitmap;
        }

        @Override
        protected void onPostExecute(Bitmap image) {

            super.onPostExecute(image);
            if (image != null) {
                save(image, context, name);
            }
        }
    }


    /**
     * Writes the bitmap as a PNG into a subfolder of external storage and creates the folder when
     * missing. A file with the same name is overwritten. PNG is lossless, so the quality value 85
     * has no effect.
     */
    public void save(Bitmap rr, Context c, String f) {
        filename = f;
        try {
            File file2;
            String strDirectory = Environment
                    .getExternalStorageDirectory().toString()
                    + "/MEVO Recipes";
            file2 = new File(strDirectory);
            if (!file2.exists()) {
                file2.mkdirs();
            }
            file2 = new File(strDirectory, filename);
            OutputStream out = new FileOutputStream(file2);
            try {
                rr.compress(Bitmap.CompressFormat.PNG, 85, out);
                out.flush();
            } finally {
                out.close();
            }
            // Rescans the whole folder, not just the new file, so media apps list every image in
            // it.
            ImageScaningFolder(strDirectory, this);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks the folder tree recursively and hands each file on its own to MediaScannerConnection.
     * listFiles returns null for a path that is not a readable directory, and then nothing is
     * scanned. The completion callback is empty, so the scans are not awaited.
     */
    public static void ImageScaningFolder(String path, Context c) {
        File dir = new File(path);
        File[] folderslist = dir.listFiles();

        if (folderslist != null) {
            if (folderslist.length > 0) {
                for (int i = 0; i < folderslist.length; i++) {
                    if (folderslist[i].isDirectory()) {
                        ImageScaningFolder(folderslist[i].getPath(), c);
                    } else {
                        MediaScannerConnection.scanFile(c,
                                new String[]{folderslist[i].toString()},
                                null, new MediaScannerConnection.OnScanCompletedListener() {
                                    public void onScanCompleted(String path, Uri uri) {
                                    }
                                });
                    }
                }
            }
        }
    }


    /**
     * Returns the first entry with a matching id after URL-decoding its directions in place, which
     * changes the stored list entry. For example "Boil+water%2C+stir" becomes "Boil water, stir".
     * It returns null when the list is empty or has no match.
     */
    private RecipeDetailEntity getSelectedRecipe(long recipeID) {

        if (detailArraylist != null && detailArraylist.size() > 0) {
            for (Iterator<RecipeDetailEntity> iterator = detailArraylist.iterator(); iterator
                    .hasNext(); ) {

                RecipeDetailEntity object = iterator.next();
                if (object.getId() == recipeID) {
                    String step = URLDecoder.decode(object.getDirection());
                    object.setDirection(step);
                    return object;
                }

            }
        }
        return null;
    }

    /**
     * Loads every stored recipe detail and returns the first with a matching id, or null when none
     * matches. Each entry is logged as it is checked.
     */
    private RecipeDetailEntity getSavedServerRecipe(long recipeId) {

        ArrayList<RecipeDetailEntity> list = recipeDB.getAllRecipesDetail();
        for (RecipeDetailEntity recipeDetailEntity : list) {
            MyLogger.println("Receipe Detail is === IDCheck== " + recipeDetailEntity.getId() + "==" + recipeDetailEntity.toString());
            if (recipeDetailEntity != null)
                if (recipeDetailEntity.getId() == recipeId)
                    return recipeDetailEntity;
        }
        return null;
    }

    /**
     * Logs the recipe as a food entry built from what is on screen: the calorie text, the title
     * and a fixed serving of 2 kg. The entry date is the current time in seconds. A
     * calorie-tracker row is added only if the food insert returns a positive id.
     */
    public void addFoodRecipeDefault(final int mealType) {
        foodAddedEntity = new FoodAddedEntity();
        String calories = nutritionCalorie.getText().toString();
        foodAddedEntity.setDate(System.currentTimeMillis() / 1000);

        foodAddedEntity.setCalories(calories);
        foodAddedEntity.setName(recipeTitle.getText().toString());
        foodAddedEntity.setServing_size("2");
        foodAddedEntity.setServing_size_unit("kg");
        foodAddedEntity.setType("" + mealType);
        UserDetailEntity detailEntity = UserDetailEntity.getInstance(this);
        foodAddedEntity.setEmail(detailEntity.getEmail());

        FoodAddedEntity.FoodNutrition foodNutrition = foodAddedEntity.new FoodNutrition();

        foodNutrition.getCarbohydrate();
        foodNutrition.getProtein();
        foodNutrition.getFat();
        foodNutrition.getFiber();
        foodNutrition.getSodium();
        foodNutrition.getSugar();
        foodNutrition.getCholestrol();

        foodAddedEntity.setNutrition(foodNutrition);

        if (foodAddedEntity != null) {

            MyLogger.println(" " + foodAddedEntity.getType() + "===" + foodAddedEntity.getDate());

            long insertedFoodId = db.inserFoodAdded(foodAddedEntity, true,
                    false, "recipedetail");
            if (insertedFoodId > 0) {
                CaloriesTrackerEntity caloriesEntity = new CaloriesTrackerEntity();
                Calendar.getInstance();

                // The tracker row is dated from the dashboard's selected date, converted from
                // milliseconds to seconds, not from the current time used for the food entry.
                caloriesEntity.setDatetime(DashBoardDemoFragment.dateValue / 1000);
                // Meal codes map as 1 to breakfast, 3 to lunch, 5 to snacks and 7 to dinner. Any
                // other code leaves the module name unset.
                if (mealType == 1)
                    caloriesEntity.setModuleName("breakfast");
                else if (mealType == 7)
                    caloriesEntity.setModuleName("dinner");
                else if (mealType == 3)
                    caloriesEntity.setModuleName("lunch");
                else if (mealType == 5)
                    caloriesEntity.setModuleName("snacks");
                // The calorie text must parse as a float. Text such as "350 kcal" or an empty
                // string throws NumberFormatException here.
                caloriesEntity.setCalories(Float.parseFloat(calories));
                // Links the tracker row to the food entry it belongs to.
                caloriesEntity.setParentDBId(insertedFoodId);
                long cCaloriesId = calorieDB.addCalories(caloriesEntity);
                MyLogger.println("Food Inserted value = " + cCaloriesId);
                foodAddedEntity.setId(insertedFoodId);
            }
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        MyLogger.println("Result code is === " + requestCode + "===" + resultCode);
        if (requestCode==100 && resultCode==RESULT_OK)
        {
            finish();
        }
        else if (requestCode == 200 && resultCode == RESULT_OK) {
            totalIngredients.setText("" + shoppingDb.getAllIngredientsCount());
            // The rows are cleared first because initDataForIngredient only appends. Without this
            // every row would appear twice.
            mainContainer.removeAllViews();
            initDataForIngredient();
        } else if (requestCode == 10 && resultCode == RESULT_OK) {


            if (recipeDetailEntity != null)
                addFoodRecipeWithValue(data.getIntExtra("mealtype", 0));
            else
                addFoodRecipeDefault(data.getIntExtra("mealtype", 0));

            MegoUserEventLogger.initializeEvent(this,"LogDiary");

            Intent in = new Intent(this, CaloriesTrackerMain.class);
            // CLEAR_TOP brings back an existing tracker screen from the back stack instead of
            // stacking a new one, and the extra tells it the entry came from adding to the diary.
            in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            appSharedData.setshowCaloriesTutrial(false);
            in.putExtra("from", "addToDiary");
            startActivity(in);
            finish();
        }
    }


    /**
     * Hides every tab's views and greys every label, then shows the group for the chosen tab: 1
     * ingredients, 2 nutrition, 3 directions. The indicator images are crossed, so tab value 2
     * lights tab3 and value 3 lights tab2. Any other value leaves all three groups hidden.
     */
    private void refreshIndicator(int tab) {
        ingredientText.setTextColor(getResources().getColor(
                R.color.recipe_disable));
        methodText.setTextColor(getResources().getColor(R.color.recipe_disable));
        nutritionText.setTextColor(getResources()
                .getColor(R.color.recipe_disable));

        tab1.setImageResource(R.drawable.line_light_grey);
        tab2.setImageResource(R.drawable.line_light_grey);
        tab3.setImageResource(R.drawable.line_light_grey);
        includeNutritionContainer.setVisibility(View.GONE);
        directionLay.setVisibility(View.GONE);
        shoppingLayout.setVisibility(View.GONE);
        ingredientHeader.setVisibility(View.GONE);
        mainContainer.setVisibility(View.GONE);
        ingredientScroll.setVisibility(View.GONE);

        // 1 = ingredients, 2 = nutrition, 3 = directions
        if (tab == 1) {
            ingredientText.setTextColor(getResources().getColor(
                    R.color.recipe_enable));
            tab1.setImageResource(R.color.green_header);
            directionLay.setVisibility(View.GONE);
            shoppingLayout.setVisibility(View.VISIBLE);
            ingredientHeader.setVisibility(View.VISIBLE);
            mainContainer.setVisibility(View.VISIBLE);

            ingredientScroll.setVisibility(View.VISIBLE);
            includeNutritionContainer.setVisibility(View.GONE);

        } else if (tab == 2) {
            nutritionText.setTextColor(getResources().getColor(
                    R.color.recipe_enable));
            tab3.setImageResource(R.color.green_header);
            directionLay.setVisibility(View.GONE);
            shoppingLayout.setVisibility(View.GONE);
            ingredientHeader.setVisibility(View.GONE);
            mainContainer.setVisibility(View.GONE);

            // The nutrition tab reuses the ingredient scroll view as its visible container
            // together with the nutrition panel.
            ingredientScroll.setVisibility(View.VISIBLE);
            rl_nutrientLayout.setVisibility(View.VISIBLE);
            includeNutritionContainer.setVisibility(View.VISIBLE);
        } else if (tab == 3) {

            methodText
                    .setTextColor(getResources().getColor(R.color.recipe_enable));
            tab2.setImageResource(R.color.green_header);
            shoppingLayout.setVisibility(View.GONE);
            directionLay.setVisibility(View.VISIBLE);
            // Forces a redraw after visibility changes so the direction text lays out in its newly
            // shown container.
            directionLay.invalidate();
            tv_methodnew.invalidate();
            ingredientScroll.invalidate();
            includeNutritionContainer.invalidate();
            ingredientHeader.setVisibility(View.GONE);
            mainContainer.setVisibility(View.GONE);
            ingredientScroll.setVisibility(View.GONE);
            rl_nutrientLayout.setVisibility(View.GONE);
            includeNutritionContainer.setVisibility(View.GONE);

        }


    }

    /**
     * Adds one row per ingredient to mainContainer. The index decides the row shading and the
     * ingredient key. The dashboard drawer is flagged for refresh once per row. A null ingredient
     * list throws inside the try and is only logged.
     */
    private void initDataForIngredient() {

        try {
            for (int i = 0; i < recipeDetailEntity.getIngredients().size(); i++) {

                String data = recipeDetailEntity.getIngredients().get(i);

                addView(mainContainer, data, i);
                mainContainer.invalidate();
                DashBoardDemo.shouldRefreshDrawerTrue(true, "recipedetails");
            }
        } catch (Exception e) {
            MyLogger.println("Exception at recipedetail === " + e.getMessage());
        }
    }

    public String nutriValueFromName(String name, RecipeDetailEntity.Nutrition nutrition) {


        return "NA";
    }

    /**
     * Matches each nutrition entry by name and fills its value and percent views. A blank value
     * gives empty text and "-". A value of "0" gives "0 g" and "-". Any other value gives the
     * value with its unit and a percentage of the matching standard value. Names are compared
     * ignoring case, except Protein, which matches any name containing that exact text.
     */
    private void initDataForNutrition() {
        MyLogger.println("<<<< nutriName sbse pehla : " + recipeDetailEntity.toString());
        if (recipeDetailEntity.getNutrition().size() > 0) {
            for (int i = 0; i < recipeDetailEntity.getNutrition().size(); i++) {


                String nutriName = recipeDetailEntity.getNutrition().get(i).getNutriName();
                String nutrivalue = recipeDetailEntity.getNutrition().get(i).getNutriValue();
                MyLogger.println("<<<< nutriName 0000 : " + nutriName + " nutriValue : " + nutrivalue);


                if (nutriName.equalsIgnoreCase("Calories")) {
                    // A calorie value of blank or "0" shows nothing rather than "0 kcal".
                    if (nutrivalue.trim().equalsIgnoreCase("") || nutrivalue.trim().equalsIgnoreCase("0")) {
                        totalCalVal.setText("");
                    } else {
                        totalCalVal.setText(nutrivalue + " kcal");
                    }

                } else if (nutriName.equalsIgnoreCase("Fat")) {
                    if (nutrivalue.trim().equalsIgnoreCase("") || nutrivalue.equalsIgnoreCase("0")) {
                        fatVal.setText("");
                        totalFatVal.setText("");
                        percentFat.setText("-");
                    } else {

                        try {
                            MyLogger.println("<<<< calories from fat 0000 : " + Utils.formatString2Digit("" + Float.parseFloat(nutrivalue) * 9) + " ==== " + Float.parseFloat(nutrivalue) * 9 + " ==== " + Float.parseFloat(nutrivalue));
                            // Calories from fat are the grams times 9, so 13 g shows as 117 before
                            // formatting.
                            fatVal.setText(Utils.formatString2Digit("" + Float.parseFloat(nutrivalue) * 9) + " kcal");
                        } catch (Exception e) {

                            MyLogger.println("<<<< calories from fat 1111 : " + e);
                        }
                        totalFatVal.setText(nutrivalue + " g");

                        // The percentage parse is outside the inner try. A value such as "13g"
                        // throws here, and the exception ends the whole nutrition loop through
                        // onDataFetch's catch.
                        String s = Utils
                                .formatString2Digit(Float.valueOf(Float
                                        .parseFloat(nutrivalue)) / STANDARD_VALUE_FAT * 100);
                        s += " %";
                        // A formatted result that starts with '0' loses that character, so a value
                        // formatted as 0.46 shows as ".46 %".
                        if (s.charAt(0) == '0')
                            s = s.substring(1);
                        percentFat.setText(s);
                    }
                } else if (nutriName.equalsIgnoreCase("Fiber")) {
                    if (nutrivalue.trim().equalsIgnoreCase("")) {
                        fiberVal.setText("");
                        percentFiber.setText("-");
                    } else if (nutrivalue.equalsIgnoreCase("0")) {
                        fiberVal.setText("0 g");
                        percentFiber.setText("-");
                    } else {
                        fiberVal.setText(nutrivalue + " g");

                        // Fiber uses 25 as the base: 5 g gives 20.
                        String s = Utils
                                .formatString2Digit(Float.valueOf(Float
                                        .parseFloat(nutrivalue)) / STANDARD_VALUE_FIBER * 100);
                        s += " %";
                        if (s.charAt(0) == '0')
                            s = s.substring(1);
                        percentFiber.setText(s);
                    }
                } else if (nutriName.equalsIgnoreCase("Sugars")) {

                    MyLogger.println("<<<< nutriName 0000 : " + nutriName + (nutrivalue.equalsIgnoreCase("0")));
                    if (nutrivalue.trim().equalsIgnoreCase("")) {
                        sugarVal.setText("");
                        sugar_per.setText("-");
                    } else if (nutrivalue.equalsIgnoreCase("0")) {
                        sugarVal.setText("0 g");
                        sugar_per.setText("-");
                    } else {
                        // Sugars get no percentage, so the percent view is emptied.
                        sugarVal.setText(nutrivalue + " g");
                        sugar_per.setText("");
                    }
                } else if (nutriName.contains("Protein")) {
                    MyLogger.println("<<<< inside protein value : " + nutrivalue);
                    if (nutrivalue.trim().equalsIgnoreCase("")) {
                        MyLogger.println("<<<< inside protein value 0000 : " + nutrivalue.trim());
                        protienVal.setText("");
                    } else if (nutrivalue.equalsIgnoreCase("0")) {
                        MyLogger.println("<<<< inside protein value 1111 : " + nutrivalue);
                        protienVal.setText("0 g");
                    } else {
                        MyLogger.println("<<<< inside protein value 2222 : " + nutrivalue);
                        protienVal.setText(nutrivalue + " g");
                    }

                } else if (nutriName.equalsIgnoreCase("Carbs")) {
                    if (nutrivalue.trim().equalsIgnoreCase("")) {
                        carbsVal.setText("");
                        percentCarbs.setText("-");
                    } else if (nutrivalue.equalsIgnoreCase("0")) {
                        carbsVal.setText("0 g");
                        percentCarbs.setText("-");
                    } else {
                        carbsVal.setText(nutrivalue + " g");

                        // Carbs use 300 as the base: 45 gives 15.
                        String s = Utils
                                .formatString2Digit(Float.valueOf(Float
                                        .parseFloat(nutrivalue)) / STANDARD_VALUE_CARBS * 100);
                        s += " %";
                        if (s.charAt(0) == '0')
                            s = s.substring(1);
                        percentCarbs.setText(s);
                    }
                } else if (nutriName.equalsIgnoreCase("Cholesterol")) {
                    if (nutrivalue.trim().equalsIgnoreCase("")) {
                        chelostrolVal.setText("");
                        percentCholestrol.setText("-");
                    } else if (nutrivalue.equalsIgnoreCase("0")) {
                        chelostrolVal.setText("0 g");
                        percentCholestrol.setText("-");
                    } else {
                        chelostrolVal.setText(nutrivalue + " g");

                        // Cholesterol uses 300 as the base: 60 gives 20.
                        String s = Utils
                                .formatString2Digit(Float.valueOf(Float
                                        .parseFloat(nutrivalue)) / STANDARD_VALUE_CHOLESTEROL * 100);
                        s += " %";
                        if (s.charAt(0) == '0')
                            s = s.substring(1);
                        percentCholestrol.setText(s);
                    }
                } else if (nutriName.equalsIgnoreCase("Sodium")) {
                    if (nutrivalue.trim().equalsIgnoreCase("")) {
                        sodiumVal.setText("");
                        percentSodium.setText("-");
                    } else if (nutrivalue.equalsIgnoreCase("0")) {
                        sodiumVal.setText("0 g");
                        percentSodium.setText("-");
                    } else {
                        sodiumVal.setText(nutrivalue + " g");

                        // Sodium uses 2400 as the base: 480 gives 20.
                        String s = Utils
                                .formatString2Digit(Float.valueOf(Float
                                        .parseFloat(nutrivalue)) / STANDARD_VALUE_SODIUM * 100);
                        s += " %";
                        if (s.charAt(0) == '0')
                            s = s.substring(1);
                        percentSodium.setText(s);
                    }
                }

            }

        }
    }


    private void initDataForDirection() {
        // The directions are rendered as HTML, so tags such as <br> become line breaks. A null
        // value leaves the previous text in place.
        if (recipeDetailEntity.getDirection() != null) {
            String step = recipeDetailEntity.getDirection();

            tv_methodnew.setText(Html.fromHtml(step));
        }
    }


    /**
     * Builds the row for ingredient i and appends it to the given container.
     */
    private void addView(final ViewGroup viewGroup, String newText, final int i) {

        viewGroup.addView(getLinearLayout(newText, i));
    }

    // Add One More LinerLayout in Main LinearLayout

    private LinearLayout getLinearLayout(String data, final int i) {

        // The row is inflated with no parent, so the container decides its layout parameters when
        // the row is added.
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.ingredients_layout, null);

        // ingredient and addRemove are fields that every row overwrites, so after the loop they
        // point at the last row. The click handler uses its View argument, not these fields.
        ingredient = (TextView) view.findViewById(R.id.tv_ingredientName);
        TextView quantity = (TextView) view
                .findViewById(R.id.tv_ingredientQuantity);
        RelativeLayout shoppingLayout = (RelativeLayout) view
                .findViewById(R.id.rl_shoppingLayout);

        addRemove = (ImageView) view.findViewById(R.id.iv_addRemove);

        ingredient.setText(data);

        // Rows alternate shading: even indexes 0, 2, 4 are white and odd ones grey.
        if (i % 2 == 0) {
            shoppingLayout.setBackgroundColor(getResources().getColor(
                    R.color.deep_white));
        } else {
            shoppingLayout.setBackgroundColor(getResources().getColor(
                    R.color.filter_grey_bg));
        }

        // An entry is found by recipe id plus the JSON form of the ingredient text. For 2 cups
        // rice the key includes the surrounding quotes, as "\"2 cups rice\"". The tag remembers
        // whether the row is in the list.
        if (shoppingDb.isIngredientExist(recipeDetailEntity.getId(),
                gson.toJson(recipeDetailEntity.getIngredients().get(i)))) {
            addRemove.setImageResource(R.drawable.remove_ingredient);
            addRemove.setTag(true);
        } else if (!shoppingDb.isIngredientExist(recipeDetailEntity.getId(),
                gson.toJson(recipeDetailEntity.getIngredients().get(i)))) {
            addRemove.setTag(false);
            addRemove.setImageResource(R.drawable.plus);
        }
        addRemove.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A tag of true means the ingredient is in the list, so this tap removes it and
                // switches the icon back to plus.
                if (v.getTag().equals(true)) {
                    ((ImageView) v).setImageResource(R.drawable.plus);
                    v.setTag(false);
                    String object = "";
                    // Each pass sets object to this row's ingredient JSON. If the shopping list
                    // has no entries it stays an empty string.
                    for (int j = 0; j < shoppingDb.getAllIngredients().size(); j++) {

                        object = gson
                                .toJson(recipeDetailEntity.getIngredients()
                                        .get(i));

                    }
                    shoppingDb.delete(object);
                    totalIngredients.setText(""
                            + shoppingDb.getAllIngredientsCount());
                } else {

                    // Checked again because the entry may have been added since the row was built,
                    // for example by the add-all button.
                    if (shoppingDb.isIngredientExist(recipeDetailEntity.getId(),
                            gson.toJson(recipeDetailEntity.getIngredients().get(
                                    i)))) {
                        Utils.showToast(RecipieDetail.this,"Ingredient already in list");
                    } else {
                        ((ImageView) v)
                                .setImageResource(R.drawable.remove_ingredient);
                        v.setTag(true);
                        getRecipeName();

                        // The JSON round trip stores a separate copy of the recipe, so later
                        // changes to the shared static entity don't reach the stored copy.
                        json = gson.toJson(recipeDetailEntity);
                        RecipeDetailEntity recipeDetailEnt = gson
                                .fromJson(json.toString(),
                                        RecipeDetailEntity.class);

                        shoppingDb.insertIngredients(
                                gson.toJson(recipeDetailEntity
                                        .getIngredients().get(i)),
                                recipeDetailEnt, thumbImage);
                        totalIngredients.setText(""
                                + shoppingDb.getAllIngredientsCount());
                    }
                }
            }
        });

        return (LinearLayout) view;

    }

    private void setWebViewSetting(WebView web) {

        web.clearCache(true);
        web.clearView();
        web.clearHistory();
        web.destroyDrawingCache();

        web.setBackgroundColor(0);
        web.getSettings().setJavaScriptEnabled(true);
        web.setWebChromeClient(new WebChromeClient());
        web.getSettings().setAppCacheEnabled(false);
        web.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        web.getSettings().setDatabaseEnabled(false);
        web.getSettings().setDomStorageEnabled(false);
        web.getSettings().setGeolocationEnabled(false);
        web.getSettings().setSaveFormData(false);
        web.getSettings().setSavePassword(false);
        web.setVerticalScrollBarEnabled(false);
        web.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
        web.getSettings().setBuiltInZoomControls(false);
        web.setVerticalScrollBarEnabled(true);
        web.setHorizontalScrollBarEnabled(false);

    }
   @Override
    public void onBackPressed() {
        finish();

    }


    /**
     * Daily reference amounts used as denominators for the nutrition percentages: fat 65,
     * cholesterol 300, carbs 300, fiber 25, sodium 2400.
     */
    private final float STANDARD_VALUE_FAT = 65;
    private final float STANDARD_VALUE_CHOLESTEROL = 300;
    private final float STANDARD_VALUE_CARBS = 300;
    private final float STANDARD_VALUE_FIBER = 25;
    private final float STANDARD_VALUE_SODIUM = 2400;

    /**
     * Looks up the nutrition table views that initDataForNutrition fills. It must run before any
     * data arrives.
     */
    private void initNewLayout() {

        totalCalVal = (TextView) findViewById(R.id.tv_food_calories);
        fatVal = (TextView) findViewById(R.id.tv_food_fat_from);
        serveringUnit = (TextView) findViewById(R.id.tv_food_unit);
        totalFatVal = (TextView) findViewById(R.id.tv_food_totalfat);
        chelostrolVal = (TextView) findViewById(R.id.tv_food_cholestrol);
        carbsVal = (TextView) findViewById(R.id.tv_food_carbs_tot);
        fiberVal = (TextView) findViewById(R.id.tv_food_fiber);
        sugarVal = (TextView) findViewById(R.id.tv_food_sugar);
        sugar_per = (TextView) findViewById(R.id.sugar_per);
        protienVal = (TextView) findViewById(R.id.tv_food_protein);
        sodiumVal = (TextView) findViewById(R.id.tv_food_sodium);
        percentFat = (TextView) findViewById(R.id.TextView52);
        percentCholestrol = (TextView) findViewById(R.id.tv_food_cholestral_per);
        percentCarbs = (TextView) findViewById(R.id.tv_food_carbs_per);
        percentFiber = (TextView) findViewById(R.id.tv_food_fiber_per);
        percentSodium = (TextView) findViewById(R.id.tv_food_sodium_per);

    }

    /**
     * Returns true when any shopping-list entry has the same recipe name as recipeNameDefault. It
     * returns false when that name is null or nothing matches, and any exception is logged and
     * treated as no match.
     */
    private boolean getRecipeName() {
        ArrayList<ShoppingDiaryEntity> shoppingDiaryEntitys;
        shoppingDiaryEntitys = shoppingDb.getAllIngredients();
        try {
            for (int i = 0; i < shoppingDiaryEntitys.size(); i++) {
                if (recipeNameDefault != null) {
                    if (recipeNameDefault.equals(shoppingDiaryEntitys.get(i)
                            .getRecipeName())) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            MyLogger.println("Exception here at recipe detail = " + e.getMessage());
        }
        return false;
    }


    /**
     * Opens the overflow popup next to the menu button with share, save/unsave and add-to-diary
     * items. The width is half the display minus 50 pixels, so a 1080-pixel display gives 490. A
     * background drawable is set so that taps outside the popup close it.
     */
    private void showPopup(final Activity context, Point p) {
        LinearLayout viewGroup = (LinearLayout) context.findViewById(R.id.popup);
        @SuppressWarnings("static-access")
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View layout = layoutInflater.inflate(R.layout.recipe_popup_layout, viewGroup);
        // Creating the PopupWindow
        popup = new PopupWindow(context);
        popup.setContentView(layout);

        popup.setFocusable(true);

        Display display = getWindowManager().getDefaultDisplay();

        popup.setWidth(display.getWidth() / 2 - 50);

        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        // Outside touches dismiss a PopupWindow only when it has a background drawable, hence the
        // empty BitmapDrawable.
        popup.setBackgroundDrawable(new BitmapDrawable());

        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                blackScreen.setVisibility(View.GONE);
            }
        });


        LinearLayout shareLayout = (LinearLayout) layout
                .findViewById(R.id.ln_share);
        LinearLayout saveLayout = (LinearLayout) layout
                .findViewById(R.id.ln_save);
        LinearLayout addLayout = (LinearLayout) layout
                .findViewById(R.id.ln_add);
        ImageView save_like = (ImageView) layout.findViewById(R.id.ImageView01);
        LinearLayout rl_root = (LinearLayout) layout.findViewById(R.id.whole_layout);

        // The like icon is chosen each time the popup opens, so it follows saves made through the
        // other buttons.
        if (checkDetailExistance()) {
            save_like.setImageResource(R.drawable.overflow_liked);
        } else {
            save_like.setImageResource(R.drawable.overflow_like);
        }

        shareLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                shareHandler.shareRecipe(recipeDetailEntity);
            }
        });
        saveLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Toggles the saved state. The server id is looked up first because the delete
                // call needs both ids, and only a positive delete result changes the icon.
                if (checkDetailExistance()) {
                    long serverId = recipeDB.getRecipeServerID(receipeid);
                    long deletedId = recipeDB.deleteAddedRecipe(receipeid, serverId, true);
                    if (deletedId > 0) {
                        Utils.showToast(RecipieDetail.this, getResources().getString(R.string.recipe_deleted_mystuf));
                        save.setImageResource(R.drawable.overflow_like);
                    }
                } else {
                    onSaveClick();
                }
                dismissDialog();
            }
        });
        if(mode!=null)
        {
            // User-mode recipes get no add-to-diary item and use a different popup background.
            if(mode.equalsIgnoreCase("user"))
            {
                addLayout.setVisibility(View.GONE);
                rl_root.setBackground(getResources().getDrawable(R.drawable.calories_overflow_bg1));

            }
        }
        addLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started for result with code 10, so the chosen meal type comes back to
                // onActivityResult, which logs the diary entry.
                Intent in = new Intent(RecipieDetail.this, AddRecipePrompt.class);
                in.putExtra("recipesEntity", recipeDetailEntity.toString());
                startActivityForResult(in, 10);
                dismissDialog();
            }
        });

        // Displaying the popup at the specified location, + offsets.
        popup.showAtLocation(layout, Gravity.NO_GRAVITY, p.x + 30, p.y - 10);

    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        int[] location = new int[2];

        // Get the x, y location and store it in the location[] array
        // location[0] = x, location[1] = y.
        if (overlflowMenu != null) {
            overlflowMenu.getLocationOnScreen(location);

            // Initialize the Point with x, and y which are the top_left
            // point of the button
            anchorPoint = new Point();
            anchorPoint.x = location[0];
            anchorPoint.y = location[1];
        }
    }

    /**
     * Only the popup handlers call this, and by then popup has been created.
     */
    private void dismissDialog() {
        popup.dismiss();
        blackScreen.setVisibility(View.GONE);
    }

    View.OnClickListener mClick = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            if (view.getId() == overlflowMenu.getId()) {

                // Unregistered users get no popup.
                if (!authenticator.isUserRegisterd())
                    return;

                if (anchorPoint != null)
                    showPopup(RecipieDetail.this, anchorPoint);
            } else if (view.getId() == save.getId()) {
                // The same save/unsave toggle as the popup, but after a delete it shows the
                // download icon.
                if (checkDetailExistance()) {
                    long serverId = recipeDB.getRecipeServerID(receipeid);
                    long deletedId = recipeDB.deleteAddedRecipe(receipeid, serverId, true);
                    if (deletedId > 0) {
                        Utils.showToast(RecipieDetail.this, getResources().getString(R.string.recipe_deleted_mystuf));
                        save.setImageResource(R.drawable.recipe_download);
                    }
                } else {
                    onSaveClick();
                }
            } else if (view.getId() == share.getId()) {
                shareHandler.shareRecipe(recipeDetailEntity);
            } else if (view.getId() == ingredientLayout.getId()) {
                refreshIndicator(1);
            } else if (view.getId() == nutritionLayout.getId()) {
                refreshIndicator(2);
            } else if (view.getId() == directionLayout.getId()) {
                refreshIndicator(3);
            } else if (view.getId() == add.getId()) {
                // Started without a result code, so a meal picked here does not reach the
                // request-10 branch in onActivityResult.
                Intent in = new Intent(RecipieDetail.this, AddRecipePrompt.class);
                in.putExtra("recipesEntity", recipeDetailEntity.toString());
                startActivity(in);
            } else if (view.getId() == totalIngredients.getId()) {
                // Request 200 makes onActivityResult refresh the badge and ingredient rows when
                // the shopping list returns RESULT_OK.
                Intent in = new Intent(RecipieDetail.this, ShoppingListMain.class);
                startActivityForResult(in, 200);
            } else if (view.getId() == addAllIngredients.getId()) {
                // Adds each ingredient not already listed for this recipe, all sharing one stored
                // copy of the recipe. With 5 ingredients and 2 already listed, 3 are inserted. The
                // toast appears even when nothing new was added, and the rows are rebuilt so their
                // icons match the store.
                json = gson.toJson(recipeDetailEntity);
                RecipeDetailEntity recipeDetailEnt = gson.fromJson(
                        json.toString(), RecipeDetailEntity.class);
                if (recipeDetailEntity != null
                        && recipeDetailEntity.getIngredients() != null) {
                    for (int i = 0; i < recipeDetailEntity.getIngredients()
                            .size(); i++) {

                        if (!shoppingDb.isIngredientExist(recipeDetailEntity.getId(),
                                gson.toJson(recipeDetailEntity.getIngredients()
                                        .get(i)))) {
                            shoppingDb.insertIngredients(gson
                                    .toJson(recipeDetailEntity.getIngredients()
                                            .get(i)), recipeDetailEnt, thumbImage);
                        }
                    }
                }
                totalIngredients.setText(""
                        + shoppingDb.getAllIngredientsCount());
                Utils.showToast(RecipieDetail.this, getResources().getString(R.string.ingredient_added));
                mainContainer.removeAllViews();
                initDataForIngredient();
            } else if (view.getId() == transparentBg.getId()) {
                // Two taps less than 1000 ms apart count as a double tap. Taps at 0 and 600 ms
                // trigger it, while taps at 0 and 1200 ms do not. lastClicked is updated on every
                // tap.
                if (System.currentTimeMillis() - lastClicked < 1000) {
                    taskOnInfoLayout();
                    isInfoShown = true;
                }
                lastClicked = System.currentTimeMillis();
            } else {
                taskOnInfoLayout();
                isInfoShown = !isInfoShown;
            }

        }
    };

    @Override
    protected void onDestroy() {
        // The static fields are cleared so that the next detail screen or another class does not
        // see this recipe or its views. Any exception during cleanup is ignored.
        super.onDestroy();
        try {
            nutritionCalorie = null;
            recipeTitle = null;
            recipeName = null;
            recipeDetailEntity = null;
            responsedetail = "";
            if (bgImage != null && bgImage.getDrawable() != null) {
                MyLogger.println("OnDestroy Recycle Recpe");
            }
        } catch (Exception e) {
        }
    }

    public void addFoodRecipeWithValue(int mealType) {
    }

}
