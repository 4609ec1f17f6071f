/*
 * Shows one recipe's detail screen: header image, name and summary, cooking directions, ingredient
 * rows that can be added to or removed from a shopping list, and a nutrition table. onCreate finds
 * the recipe id from the launching intent, looks for the detail locally, asks the server for a
 * fresh copy, and renders any cached copy at once through onDataFetch. Server replies arrive in
 * onServerResponseSuccess, which caches the JSON and renders again. Rendering, the click handlers
 * and the favourite toggle all read the static recipeDetailEntity and receipeid, so those must be
 * set before any of them runs.
 */
package com.telvevel.mevo.recipies;

import com.fenririx.appservercall.ServerHost;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telvevel.mevo.R;
import com.telvevel.mevo.dao.RecipeDaoImpl;
import com.telvevel.mevo.dao.ShoppingDaoImpl;
import com.telvevel.mevo.model.RecipeDetailEntity;
import com.telvevel.mevo.model.RecipeStuffEntity;
import com.telvevel.mevo.model.RecipieEntity;
import com.telvevel.mevo.shoppingList.ShoppingListMain;
import com.fenririx.appdashboard.DashBoardDemo;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.appservercall.IResponseUpdater;
import com.fenririx.appservercall.VolleyClient;
import com.fenririx.apputil.AppConstants;
import com.fenririx.apputil.MyLogger;
import com.fenririx.server.utils.ShareHandler;
import com.fenririx.server.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the VolleyClient's callback, so replies to requests made in fetchRecipeDetail come
 * back through onServerResponseSuccess and onServerResponseError.
 */
public class RecipieDetailNew extends AppCompatActivity implements
		IResponseUpdater
{
	/**
	 * Searched by getSelectedRecipe; onCreate creates it empty just before that lookup.
	 */
	ArrayList<RecipeDetailEntity> detailArraylist;
	VolleyClient client;
	/**
	 * Static, so it holds one value for the whole process; opening another detail screen replaces
	 * it, and onResume puts back this instance's id.
	 */
	public static long receipeid;
	/**
	 * Keeps this screen's own id so onResume can restore the shared static one.
	 */
	private long mRecipeId;
	TextView tv_methodnew, ingredient_show, ingredient, method_show,
			recipe_name, recipe_desc;
	LinearLayout mainContainer;
	ImageView ingredient_gradient, method_gradient,bgImage, iv_cancel, iv_back, iv_save, iv_share, black_back;
	LinearLayout deleteAll, addAllIngredients;
	ImageView addRemove;
	/**
	 * Static and public, so every method here, and any other code, reads the recipe currently
	 * shown; it is replaced on each server reply or cache load.
	 */
	public static RecipeDetailEntity recipeDetailEntity;
	AppSharedData mSharedData;
	TextView txtRecipes, transFat, monoFat, polyFat, satFat, tv_food_vit_a,
			tv_food_vit_b, tv_food_calcium, tv_food_iron;
	Gson gson;
	ShoppingDaoImpl shoppingDb;
	TextView totalIngredients;
	RecipeDaoImpl recipeDB;
	/**
	 * Scratch JSON of the current detail, rebuilt before each shopping-list insert so a separate
	 * deserialized copy can be handed to the database.
	 */
	String json;
	private Context mContext;
	private static final float SHADE_FACTOR = 0.8f;
	TextView totalCalVal, serveringUnit, fatVal, totalFatVal,
			chelostrolVal, carbsVal, fiberVal, sugarVal,
			protienVal, sodiumVal, sugar_per;
	/**
	 * Per-day reference amounts; initDataForNutrition divides by the same figures, such as 65 for
	 * total fat and 2400 for sodium.
	 */
	private final float STANDARD_VALUE_FAT = 65.00f;
	private final float STANDARD_VALUE_CHOLESTEROL = 300.00f;
	private final float STANDARD_VALUE_CARBS = 300.00f;
	private final float STANDARD_VALUE_FIBER = 25.00f;
	private final float STANDARD_VALUE_SODIUM = 2400.00f;
	ImageLoader imageLoader;
	String from = "";
	CollapsingToolbarLayout collapsingToolbar;
	AppBarLayout appbar;
	ShareHandler shareHandler;
	RelativeLayout toolbar_layout;
	/**
	 * Image URL from the launching intent; it is downloaded when the recipe is saved and passed
	 * along with each ingredient inserted into the shopping list.
	 */
	String thumbImage;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recipe_detail_new);
		Utils.setstatusBarColor(R.color.recipes_header_status, this);
		shoppingDb = new ShoppingDaoImpl(this);
		gson = new Gson();
		mSharedData = new AppSharedData(this);
		mContext = this;
		detailArraylist = new ArrayList<RecipeDetailEntity>();
		client = new VolleyClient(this, this);
		recipeDB = new RecipeDaoImpl(this);

		tv_methodnew = (TextView) findViewById(R.id.tv_methodnew);
		ingredient_show = (TextView) findViewById(R.id.ingredient_show);
		method_show = (TextView) findViewById(R.id.method_show);
		ingredient_gradient = (ImageView) findViewById(R.id.ingredient_gradient);
		method_gradient = (ImageView) findViewById(R.id.method_gradient);
		mainContainer = (LinearLayout) findViewById(R.id.ln_mainContainer);
		deleteAll = (LinearLayout) findViewById(R.id.deleteAll);
		recipe_name = (TextView) findViewById(R.id.tv_recipe_name);
		recipe_desc = (TextView) findViewById(R.id.tv_recipe_desc);
		bgImage = (ImageView) findViewById(R.id.iv_bgWallpaper);
		iv_cancel = (ImageView) findViewById(R.id.iv_cancel);
		totalIngredients = (TextView) findViewById(R.id.tv_ingredientTotal);
		imageLoader = new ImageLoader(this);

		// Badge showing how many ingredients are in the shopping list across all recipes,
		// refreshed after every add or remove.
		totalIngredients.setText("" + shoppingDb.getAllIngredientsCount());
		
		addAllIngredients = (LinearLayout) findViewById(R.id.tv_recipePlus);
		shareHandler = new ShareHandler(this, "17");
		
		
		iv_share = (ImageView) findViewById(R.id.iv_share);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_save = (ImageView) findViewById(R.id.iv_save);
		iv_share = (ImageView) findViewById(R.id.iv_share);
		toolbar_layout = (RelativeLayout)findViewById(R.id.toolbar_layout);
		txtRecipes = (TextView) findViewById(R.id.txtRecipes);
		black_back = (ImageView) findViewById(R.id.black_back);
		shareHandler = new ShareHandler(this, "17");

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The screen width is used as the header image height, so the image area is as tall as the
		// screen is wide.
		int height = dm.widthPixels;
		ViewGroup.LayoutParams vg = bgImage.getLayoutParams();
		vg.height = height;
		
		from = getIntent().getStringExtra("from");
		// Two launch paths: when the "from" extra matches this value ignoring case, the id arrives
		// as a string extra and there is no thumbnail; otherwise it arrives as a long extra with a
		// default of 0 and the thumbnail comes from the extras.
		if (from != null && from.equalsIgnoreCase("megopush"))
		{
			// Long.parseLong throws NumberFormatException if the "id" extra is missing or not a
			// number, which would stop the activity from being created.
			receipeid = Long.parseLong(getIntent().getStringExtra("id"));
			thumbImage = "";
			recipeDetailEntity = getSelectedRecipe(receipeid);
		}
		else
		{
			receipeid = getIntent().getLongExtra("receipe_id", 0);
			// getExtras() is dereferenced directly, so this branch expects the intent to carry
			// extras.
			thumbImage = getIntent().getExtras().getString("thumbImage");
			recipeDetailEntity = getSelectedRecipe(receipeid);
		}
		mRecipeId = receipeid;
		if (recipeDetailEntity == null)
		{
			// Falls back to the recipe details stored by the favourites database when no detail
			// was found.
			recipeDetailEntity = getSavedServerRecipe(receipeid);
		}
		// The detail may still be null here; the resulting exception is swallowed, and the add-all
		// button then keeps full opacity.
		try
		{
			MyLogger.println("<<<< getting recipe ingredient = 0000 : " + shoppingDb.getRecipeIngredientsCount(receipeid));
			final double ingredientSize = recipeDetailEntity.getIngredients().size();
			// check all added
			if (ingredientSize <= shoppingDb.getRecipeIngredientsCount(receipeid))
			{
				MyLogger.println("Inside here at Recipe Detail disable all 1111 = " + recipeDetailEntity.getIngredients().size());
				addAllIngredients.setAlpha((float) 0.5);
			}
		}
		catch (Exception e)
		{
			
		}
		
		method_show.setOnClickListener(mClick);
		ingredient_show.setOnClickListener(mClick);
		addAllIngredients.setOnClickListener(mClick);
		deleteAll.setOnClickListener(mClick);
		
		iv_back.setOnClickListener(mClick);
		iv_save.setOnClickListener(mClick);
		iv_share.setOnClickListener(mClick);

		// Nutrition views must be looked up before onDataFetch can fill them, and
		// init_stickyHeader sets appbar, which initViewDataNew needs.
		initNewLayout();
		init_stickyHeader();
		
		// Without a network no request is made, and the screen relies only on the cached detail
		// below.
		if (Utils.isNetworkAvailable(mContext))
		{	
			fetchRecipeDetail();
		}

		// A cached server reply for this id, if any, replaces whatever was found locally and is
		// rendered straight away; a later server reply renders again over it.
		if (mSharedData.getRecipeDetail(String.valueOf(receipeid)) != null)
		{

			recipeDetailEntity = mSharedData.getRecipeDetail(String.valueOf(receipeid));
			final double ingredientSize = recipeDetailEntity.getIngredients().size();
			// check all added
			if (ingredientSize <= shoppingDb.getRecipeIngredientsCount(receipeid))
			{
				MyLogger.println("Inside here at Recipe Detail disable all 0000 = " + recipeDetailEntity.getIngredients().size());
				addAllIngredients.setAlpha((float) 0.5);
			}
			onDataFetch();

		}
	}

	/**
	 * Sets the toolbar as the action bar and gives the collapsing header a white scrim with a
	 * fully transparent expanded title, so only txtRecipes shows a title. It also picks the
	 * favourite icon from whether the recipe is already stored.
	 */
	private void init_stickyHeader()
	{

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		toolbar.setContentInsetsAbsolute(0, 0);
		collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
		appbar = (AppBarLayout) findViewById(R.id.appbar);

		collapsingToolbar.setContentScrimColor(getResources().getColor(
				R.color.deep_white));
		collapsingToolbar.setBackgroundColor(getResources().getColor(
				R.color.deep_white));
		// On API 21 and later this runs after the Utils status bar call in onCreate, so this
		// darkened header color is the one that stays on the bar.
		setstatusBarColor(getResources().getColor(R.color.dark_exercise_header),
				this);

		collapsingToolbar
				.setExpandedTitleColor(Color.argb(0, 0, 0, 0));
		collapsingToolbar.setTitle("");
		txtRecipes.setText("");
		if (checkDetailExistance())
		{
			iv_save.setImageResource(R.drawable.recipefav_newdb);
		}
		else
		{
			iv_save.setImageResource(R.drawable.recipefav_unheaddb);
		}
		

	}
	@Override
	protected void onResume()
	{
		super.onResume();
		receipeid = mRecipeId;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only the result code is checked, so any child started for a result that returns OK
		// triggers this refresh; it recounts the badge, resets the add-all opacity both ways and
		// rebuilds the rows.
		if (resultCode == RESULT_OK)
		{
			totalIngredients.setText("" + shoppingDb.getAllIngredientsCount());
			final double ingredientSize = recipeDetailEntity.getIngredients().size();
			// check all added
			if (ingredientSize <= shoppingDb.getRecipeIngredientsCount(receipeid))
			{
				addAllIngredients.setAlpha((float) 0.5);
				
			}
			else
			{
				addAllIngredients.setAlpha((float) 1.0);
			}
			onDataFetch();

		}

	}

	/**
	 * Below API 21 the status bar color cannot be set, so nothing happens there.
	 */
	@SuppressLint("NewApi")
	public static void setstatusBarColor(int color, Activity mContext)
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			Window window = mContext.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(changeColorHSB(color));
		}
	}

	/**
	 * Darkens a color by multiplying each RGB channel by 0.8 and truncating; for example, (200,
	 * 100, 255) becomes (160, 80, 204). Alpha is dropped, because Color.rgb always returns an
	 * opaque color.
	 */
	public static int changeColorHSB(int color)
	{
		int redCol = (int) (Color.red(color) * 0.8f);
		int greenCol = (int) (Color.green(color) * 0.8f);
		int blueCol = (int) (Color.blue(color) * 0.8f);
		return Color.rgb(redCol, greenCol, blueCol);
	}

	/**
	 * A linear scan of every stored favourite that compares the static receipeid with each id, so
	 * the answer depends on that static value being current.
	 */
	protected boolean checkDetailExistance()
	{
		ArrayList<RecipieEntity> favLst = recipeDB.getAllRecipes();
		for (int i = 0; i < favLst.size(); i++)
		{
			if (receipeid == favLst.get(i).getId())
				return true;
		}
		return false;

	}

	/**
	 * Saves the recipe as a favourite. It opens a progress screen, starts the thumbnail download
	 * in the background, builds the list entity, inserts it and closes this screen on success.
	 */
	protected void onSaveClick()
	{
		Intent intent = new Intent(this, CustomProgressBar.class);
		startActivity(intent);
		new DownloadAsynchTask(this).execute(thumbImage);

		RecipieEntity entity = new RecipieEntity();

		Gson gson = new Gson();
		// Uses the last recipe-list response kept by RecipiesVeg_Non when it looks like real JSON,
		// 5 characters or more, and otherwise builds the entity from the detail's own fields.
		String recipieResponse = RecipiesVeg_Non.responsemain.toString();
		System.out.println("Saved Recpe is ===" + recipieResponse);

		if (recipieResponse.length() < 5)
		{
			System.out.println("Saved Recpe is ===111");
			entity = new RecipieEntity();
			entity.setCalories(recipeDetailEntity.getCalories());
			entity.setRecipesName(recipeDetailEntity.getName());
			entity.setRecipesUrl(recipeDetailEntity.getImageUrl());
			entity.setPurchaseStatus(true);
			// The id is narrowed to int, so ids beyond the int range would not survive.
			entity.setId((int) recipeDetailEntity.getId());
			entity.setType(recipeDetailEntity.getRecipeType());
			entity.setCuisine(recipeDetailEntity.getCuisine());
			System.out.println("Saved Recpe is ===2222");
		}
		else
		{
			entity = gson.fromJson(recipieResponse, RecipieEntity.class);
		}

		RecipeStuffEntity entitiy = new RecipeStuffEntity();
		MyLogger.println("Recipe added is == 11=" + recipieResponse + "===" + entity);
		MyLogger.println("Recipe added is == 22=" + recipeDetailEntity + "===" + entity);

		entitiy.setMainRecipe(entity);
		// The detail is stored as its toString() text alongside the list entity.
		entitiy.setRecipeDetail(recipeDetailEntity.toString());
		long isInserted = recipeDB.insertRecipe(entitiy, true);
		// insertRecipe returns a row id; only a positive id counts as saved, so on failure the
		// icon stays unchanged and the screen stays open.
		if (isInserted > 0)
		{
			iv_save.setImageResource(R.drawable.recipefav_newdb);
			finish();
		}
	}

	/**
	 * Writes the bitmap as PNG into a folder on external storage, named after the image's last URL
	 * segment, so the same image name overwrites the earlier file. The quality argument is ignored
	 * for PNG, which is lossless. The folder is scanned afterwards so that media apps can list the
	 * new file.
	 */
	public void save(Bitmap bitmap, Context context, String name)
	{

		try
		{
			String root = Environment.getExternalStorageDirectory().toString() + "/MEVO Recipes";
			File myDir = new File(root);

			if (!myDir.exists())
			{
				myDir.mkdirs();
			}

			String fname = name;
			File file = new File(root, fname);
			// Any IOException, including a failure to create the folder or the file, is only
			// printed, and nothing is saved.
			FileOutputStream out = new FileOutputStream(file);

			bitmap.compress(Bitmap.CompressFormat.PNG, 85, out);
			out.flush();
			out.close();
			ImageScaningFolder(root, this);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * Downloads one image off the main thread and hands the decoded bitmap to save() on the main
	 * thread.
	 */
	public class DownloadAsynchTask extends
			AsyncTask<String, Integer, Bitmap>
	{
		Context context;

		String name;

		public DownloadAsynchTask(Context context)
		{
			this.context = context;

		}

		@Override
		protected Bitmap doInBackground(String... params)
		{
			String urlLink = params[0];
			Bitmap eBook = null;
			try
			{
				// The file name is the text after the last slash; for "imgs/r/abc.jpg" it becomes
				// "abc.jpg".
				String[] imgUrl = urlLink.split("\\/");
				name = imgUrl[imgUrl.length - 1];

				// The raw link is passed through ServerHost.url before it is opened.
				URL url = new URL(ServerHost.url(urlLink));
				URLConnection ucon = url.openConnection();
				ucon.connect();
				InputStream is = ucon.getInputStream();
				try
				{

				BitmapFactory.Options options = null;
				options = new BitmapFactory.Options();
				// Asks the decoder for a subsampled, smaller bitmap to keep memory use down.
				options.inSampleSize = 3;

				eBook = BitmapFactory.decodeStream(is, null, options);
				}
				finally
				{
					// Closing in finally releases the stream even when decoding throws.
					is.close();
				}

			}
			catch (Exception e)
			{
				// Any failure leaves eBook null, which onPostExecute treats as "nothing to save".
				e.printStackTrace();
			}

			return eBook;
		}

		@Override
		protected void onPostExecute(Bitmap result)
		{
			super.onPostExecute(result);
			if (result != null)
				save(result, context, name);
		}
	}

	/**
	 * Walks a folder tree recursively and hands every plain file to the media scanner. listFiles
	 * returns null for a path that is not a readable directory, which ends the walk for that
	 * branch.
	 */
	public static void ImageScaningFolder(String root, Context context)
	{
		File f = new File(root);
		File[] files = f.listFiles();
		if (files != null && files.length > 0)
			for (int i = 0; i < files.length; i++)
			{
				File file = files[i];
				if (file.isDirectory())
					ImageScaningFolder(file.getPath(), context);
				else
					MediaScannerConnection.scanFile(context, new String[] { file.toString() },
							null, new MediaScannerConnection.OnScanCompletedListener()
							{
								public void onScanCompleted(String path, Uri uri)
								{
								}
							});
			}
	}

	/**
	 * One listener for all the buttons, dispatched by view id; the expand toggles use the button's
	 * current text as their state.
	 */
	View.OnClickListener mClick = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			if (v.getId() == method_show.getId())
			{
				System.out.println("<<<< click performed 0000 ");
				if (method_show.getText().toString().equalsIgnoreCase(getResources().getString(R.string.show_more)))
				{
					System.out.println("<<<< click performed 1111 ");
					// Expanded shows up to 100 lines, and collapsed shows 5 with the fade gradient
					// over them.
					tv_methodnew.setMaxLines(100);
					tv_methodnew.invalidate();

					method_show.setText(getResources().getString(R.string.show_less));
					method_show.setBackgroundColor(getResources().getColor(R.color.dashboard_bg_grey_new));
					method_gradient.setVisibility(View.GONE);

				}
				else if (method_show.getText().toString().equalsIgnoreCase(getResources().getString(R.string.show_less)))
				{
					tv_methodnew.setMaxLines(5);
					tv_methodnew.invalidate();

					method_show.setText(getResources().getString(R.string.show_more));
					method_gradient.setVisibility(View.VISIBLE);
					method_show.setBackgroundColor(getResources().getColor(R.color.listcolor));
				}

			}

			else if (v.getId() == ingredient_show.getId())
			{
				System.out.println("<<<< click performed 0000 ");
				if (ingredient_show.getText().toString().equalsIgnoreCase(getResources().getString(R.string.show_more)))
				{
					System.out.println("<<<< click performed 1111 ");
					// The cast assumes the ingredient container sits in a FrameLayout; expanding
					// wraps its content, and collapsing fixes it at 150 dp.
					FrameLayout.LayoutParams parms = (FrameLayout.LayoutParams) mainContainer.getLayoutParams();
					parms.height = FrameLayout.LayoutParams.WRAP_CONTENT;
					mainContainer.setLayoutParams(parms);
					mainContainer.invalidate();

					ingredient_show.setText(getResources().getString(R.string.show_less));
					ingredient_show.setBackgroundColor(getResources().getColor(R.color.dashboard_bg_grey_new));
					ingredient_gradient.setVisibility(View.GONE);

				}
				else if (ingredient_show.getText().toString().equalsIgnoreCase(getResources().getString(R.string.show_less)))
				{
					FrameLayout.LayoutParams parms = (FrameLayout.LayoutParams) mainContainer.getLayoutParams();
					int pixel = Utils.dpToPx(getResources(), 150);
					parms.height = pixel;
					mainContainer.setLayoutParams(parms);
					mainContainer.invalidate();

					ingredient_show.setText(getResources().getString(R.string.show_more));
					ingredient_gradient.setVisibility(View.VISIBLE);
					ingredient_show.setBackgroundColor(getResources().getColor(R.color.listcolor));
				}
			}

			else if (v.getId() == addAllIngredients.getId())
			{

				// Inserting all ingredients in database and updating shopping list
				json = gson.toJson(recipeDetailEntity);
				// Does nothing when every ingredient is already listed, using the same count test
				// that dims the button.
				if (recipeDetailEntity != null && recipeDetailEntity.getIngredients().size() <= shoppingDb.getRecipeIngredientsCount(receipeid))
				{
					return;
				}
				// A fresh copy made from JSON, so the database receives an object separate from
				// the live detail.
				RecipeDetailEntity staff = gson.fromJson(json.toString(), RecipeDetailEntity.class);
				if (recipeDetailEntity != null && recipeDetailEntity.getIngredients() != null)
				{	
					for (int i=0 ; i< recipeDetailEntity.getIngredients().size(); i++)
					{
						// Inserts only the ingredients not yet stored for this recipe id, so
						// repeated taps add no duplicates.
						if(!shoppingDb.isIngredientExist(recipeDetailEntity.getId(), recipeDetailEntity.getIngredients().get(i)))
						shoppingDb.insertIngredients(recipeDetailEntity.getIngredients().get(i), staff, thumbImage);
							
					}
				}
				totalIngredients.setText("" + shoppingDb.getAllIngredientsCount());
				addAllIngredients.setAlpha((float) 0.5);
				// The rows are rebuilt so each one's add/remove icon matches the new database
				// state.
				mainContainer.removeAllViews();
				initDataForIngredient();

			}
			else if (v.getId() == iv_back.getId())
			{
				System.out.println("<<<< back pressed onCancel");
				finish();
			}

			else if (v.getId() == deleteAll.getId())
			{
				// Request code 100 opens the shopping list; the return is handled in
				// onActivityResult.
				RecipieDetailNew.this.startActivityForResult(new Intent(RecipieDetailNew.this, ShoppingListMain.class), 100);

			}
			else if (v.getId() == iv_save.getId())
			{
				if (checkDetailExistance())
				{
					// Deleting a favourite needs both the local id and the server id the database
					// recorded for it.
					long recipesServerID = recipeDB.getRecipeServerID(receipeid);
					MyLogger.println("check<<savevalue<<<1<" + recipesServerID + "=====" + receipeid);
					long isDeleted = recipeDB.deleteAddedRecipe(receipeid, recipesServerID, true);
					MyLogger.println("check<<savevalue<<<2<" + recipesServerID + "=====" + isDeleted);
					if (isDeleted > 0)
					{
						Utils.showToast(RecipieDetailNew.this, getResources().getString(R.string.recipe_deleted_mystuf));
						iv_save.setImageResource(R.drawable.recipefav_unheaddb);
					}
				}
				else
					onSaveClick();

			}
			else if (v.getId() == iv_share.getId())
			{
				shareHandler.shareRecipePost(receipeid);
			}

		}
	};

	private void initDataForDirection()
	{
		System.out.println("<<<< methods setting 0000 : ");
		if (recipeDetailEntity.getDirection() != null)
		{
			System.out.println("<<<< methods setting 1111 : " + recipeDetailEntity.getDirection());
			// The directions are HTML, rendered into styled text; a null direction leaves the
			// previous text.
			tv_methodnew.setText(Html.fromHtml(recipeDetailEntity.getDirection()));
		}

	}

	/**
	 * Posts the recipe id as JSON under the tag "RECIPE_DETAIL", which onServerResponseSuccess
	 * matches. The fourth argument is false when a cached detail already exists and true when it
	 * does not.
	 */
	private void fetchRecipeDetail()
	{
		JSONObject json = new JSONObject();
		MyLogger.println("Inside here at Recipe Detail new = 1111");
		try
		{
			json.put("id", receipeid);
		}
		catch (JSONException localJSONException)
		{
		}
		if (mSharedData.getRecipeDetail(String.valueOf(receipeid)) != null)
		{
			client.makeRequest("http://srv.recipes.example/api/v3.0/getRecipeDetail", json.toString(), "RECIPE_DETAIL", false, VolleyClient.PromptTypes.CircleWithWait, AppConstants.LABEL_LOADING);
		}
		else
		{
			client.makeRequest("http://srv.recipes.example/api/v3.0/getRecipeDetail", json.toString(), "RECIPE_DETAIL", true, VolleyClient.PromptTypes.CircleWithWait, AppConstants.LABEL_LOADING);
		}

	}

	/**
	 * Returns the matching entry from detailArraylist after URL-decoding its directions in place,
	 * or null when the list is empty or has no match.
	 */
	private RecipeDetailEntity getSelectedRecipe(long receipeid)
	{
		if (this.detailArraylist != null && this.detailArraylist.size() > 0)
		{
			for (RecipeDetailEntity detail : this.detailArraylist)
			{
				if (detail.getId() == receipeid)
				{
					detail.setDirection(URLDecoder.decode(detail.getDirection()));
					return detail;
				}
			}
		}
		return null;
	}

	/**
	 * Searches the recipe details stored with favourites; the first one whose id matches wins.
	 */
	private RecipeDetailEntity getSavedServerRecipe(long receipeid)
	{
		ArrayList<RecipeDetailEntity> favList = recipeDB.getAllRecipesDetail();
		for (RecipeDetailEntity detail : favList)
		{
			MyLogger.println("Receipe Detail is === IDCheck== " + detail.getId() + "==" + detail.toString());
			if (detail != null && detail.getId() == receipeid)
				return detail;
		}
		return null;
	}

	private void addView(ViewGroup parent, String ingredientName, final int position)
	{
		parent.addView(getLinearLayout(ingredientName, position));

	}

	/**
	 * Inflates one ingredient row. Its clickable area carries a Boolean tag meaning "already in
	 * the shopping list", which sets the icon now and decides on each tap whether to remove or
	 * add. The ingredient and addRemove fields are overwritten, so after a rebuild they refer to
	 * the last row.
	 */
	private LinearLayout getLinearLayout(String ingredientName, final int position)
	{
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.ingredients_layout, null);
		ingredient = (TextView) layout.findViewById(R.id.tv_ingredientName);
		RelativeLayout shoppingLayout = (RelativeLayout) layout.findViewById(R.id.rl_shoppingLayout);
		addRemove = (ImageView) layout.findViewById(R.id.iv_addRemove);
		ingredient.setText(ingredientName);

		System.out.println("<<<< setting remove add icon 0000 : " + recipeDetailEntity.getId() + " << == >> " + recipeDetailEntity.getIngredients().get(position));
		if (shoppingDb.isIngredientExist(recipeDetailEntity.getId(), recipeDetailEntity.getIngredients().get(position)))
		{
			addRemove.setImageResource(R.drawable.remove_item_s);
			addRemove.setTag(true);
			shoppingLayout.setTag(true);
		}
		else if (shoppingDb.isIngredientExist(recipeDetailEntity.getId(), recipeDetailEntity.getIngredients().get(position)) == false)
		{
			addRemove.setTag(false);
			addRemove.setImageResource(R.drawable.recipe_item_plus);
			shoppingLayout.setTag(false);
		}

		shoppingLayout.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				ImageView addRemove2 = (ImageView) v.findViewById(R.id.iv_addRemove);

				String ingredientString = "";

				// The tag is the only record of the row's state between taps; it is flipped
				// together with the icon.
				if (v.getTag().equals(true))
				{
					addRemove2.setImageResource(R.drawable.recipe_item_plus);
					v.setTag(false);
					for (int i = 0; i < shoppingDb.getAllIngredients().size(); i++)
					{
						ingredientString = recipeDetailEntity.getIngredients().get(position);
					}
					// Removal is by ingredient text, so the delete is decided by the name rather
					// than the recipe id.
					shoppingDb.delete(ingredientString);
					totalIngredients.setText("" + shoppingDb.getAllIngredientsCount());

				}
				else
				{
					// The database is checked again before adding, in case the ingredient was
					// listed elsewhere since the row was built.
					if (shoppingDb.isIngredientExist(recipeDetailEntity.getId(), recipeDetailEntity.getIngredients().get(position)))
					{
						Utils.showToast(RecipieDetailNew.this, "Ingredient already in list");
					}else
					{
					addRemove2.setImageResource(R.drawable.remove_item_s);
					v.setTag(true);
					json = gson.toJson(recipeDetailEntity);
					RecipeDetailEntity staff = gson.fromJson(json.toString(), RecipeDetailEntity.class);
					System.out.println("<<<< getingredient 0000 : " + recipeDetailEntity.getIngredients().get(position));
					shoppingDb.insertIngredients(recipeDetailEntity.getIngredients().get(position), staff, thumbImage);
					totalIngredients.setText("" + shoppingDb.getAllIngredientsCount());
				}
				}

			}
		});

		return (LinearLayout) layout;
	}

	/**
	 * Renders everything in a fixed order: header, directions, ingredient rows, then nutrition.
	 * Any exception is only logged, so an error part-way, such as a non-numeric nutrition value,
	 * leaves the later sections unrendered.
	 */
	private void onDataFetch()
	{
		MyLogger.println("Inside here at Recipe Detail new 4444 = " + recipeDetailEntity.toString());
		try
		{
			MyLogger.println("Inside here at Recipe Detail new 5555 = " + recipeDetailEntity.toString());
			initViewDataNew();
			initDataForDirection();
			initDataForIngredient();
			initDataForNutrition();
		}
		catch (Exception e)
		{
			MyLogger.println("Exception at Recipe Detail new  === " + e.getMessage());
		}
	}

	private void initViewDataNew()
	{
		MyLogger.println("Inside here at Recipe Detail new 6666  == " + recipeDetailEntity.toString());

		recipe_name.setText(recipeDetailEntity.getName());
		String nutirientsType = recipeDetailEntity.getRecipeType();
		String calories = recipeDetailEntity.getCalories();
		String servings = recipeDetailEntity.getServing();
		String Cuisine = recipeDetailEntity.getCuisine();
		MyLogger.println("Inside here at Recipe Detail new 7777 == " + Cuisine + "," + nutirientsType + ", " + calories + " calories, " + servings);

		// For cuisine "Italian", type "Veg", calories "250" and serving "2", the summary reads
		// "Italian, Veg, 250Kcal, 2".
		recipe_desc.setText(Cuisine + ", " + nutirientsType + ", " + calories + "Kcal, " + servings);
		if (recipeDetailEntity.getImageUrl() != null)
		{
			bgImage.setTag(recipeDetailEntity.getImageUrl());
			
			// "NA" marks a recipe without an image; the background is then left as it is.
			if (!recipeDetailEntity.getImageUrl().equalsIgnoreCase("NA") && recipeDetailEntity.getImageUrl() != null)
			{	
				imageLoader.DisplayImage(recipeDetailEntity.getImageUrl(), this, bgImage, "Large", R.drawable.transp);
			}
		}
		
		// Shows the recipe name in the toolbar only once the header is fully collapsed.
		appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener()
		{
			boolean isVisible = true;
			int scrollRange = -1;

			@Override
			public void onOffsetChanged(AppBarLayout appBarLayout,
					int verticalOffset)
			{
				// The scroll range is read once, on the first callback, when the layout has been
				// measured.
				if (scrollRange == -1)
				{
					scrollRange = appBarLayout.getTotalScrollRange();
				}
				// verticalOffset runs from 0 (expanded) down to minus the range, so a range of 400
				// with an offset of -400 counts as fully collapsed.
				if (scrollRange + verticalOffset == 0)
				{

					txtRecipes
							.setText(recipeDetailEntity != null ? recipeDetailEntity
									.getName() : "");
					black_back.setVisibility(View.GONE);
					isVisible = true;
				}
				else if (isVisible)
				{
					black_back.setVisibility(View.VISIBLE);
					txtRecipes.setText("");
					isVisible = false;
				}

			}
		});

	}

	/**
	 * Clears and rebuilds one row per ingredient, passing each index so the row can look its
	 * ingredient up again when tapped; errors are only logged.
	 */
	private void initDataForIngredient()
	{
		try
		{
			mainContainer.removeAllViews();
			for (int i = 0; i < recipeDetailEntity.getIngredients().size(); i++)
			{
				String ingredientName = recipeDetailEntity.getIngredients().get(i);
				addView(mainContainer, ingredientName, i);
				mainContainer.invalidate();
				// Marks the dashboard drawer for a refresh, tagged with this screen's name.
				DashBoardDemo.shouldRefreshDrawerTrue(true, "recipedetails");
			}
		}
		catch (Exception e)
		{
			MyLogger.println("Exception at recipedetail === " + e.getMessage());

		}
	}

	private void initNewLayout()
	{
		totalCalVal = (TextView) findViewById(R.id.tv_food_calories);
		fatVal = (TextView) findViewById(R.id.tv_food_fat_from);
		serveringUnit = (TextView) findViewById(R.id.tv_food_unit);
		totalFatVal = (TextView) findViewById(R.id.tv_food_totalfat);
		chelostrolVal = (TextView) findViewById(R.id.tv_food_cholestrol);
		carbsVal = (TextView) findViewById(R.id.tv_food_carbs_tot);
		fiberVal = (TextView) findViewById(R.id.tv_food_fiber);
		sugarVal = (TextView) findViewById(R.id.tv_food_sugar);
		protienVal = (TextView) findViewById(R.id.tv_food_protein);
		sodiumVal = (TextView) findViewById(R.id.tv_food_sodium);
		satFat = (TextView) findViewById(R.id.satFat);
		polyFat = (TextView) findViewById(R.id.polyFat);
		monoFat = (TextView) findViewById(R.id.monoFat);
		transFat = (TextView) findViewById(R.id.transFat);
		tv_food_vit_a = (TextView) findViewById(R.id.tv_food_vit_a);
		tv_food_vit_b = (TextView) findViewById(R.id.tv_food_vit_b);
		tv_food_calcium = (TextView) findViewById(R.id.tv_food_calcium);
		tv_food_iron = (TextView) findViewById(R.id.tv_food_iron);
	}

	/**
	 * Fills the nutrition table by matching each entry's name, ignoring case, except for
	 * "Protein", which matches any name containing it and is case-sensitive. A blank value clears
	 * the field, and values other than calories get " g" appended. VitaminC goes into the vit_b
	 * view and Potassium into the calcium view. A non-numeric value for fat, fiber, carbs,
	 * cholesterol or sodium makes Float.parseFloat throw, which ends the loop.
	 */
	private void initDataForNutrition()
	{
		String nutriName;
		String nutriValue;
		float percentageValue = 0;
		if (recipeDetailEntity.getNutrition().size() > 0)
		{
			for (int i = 0; i < recipeDetailEntity.getNutrition().size(); i++)
			{
				nutriName = recipeDetailEntity.getNutrition().get(i).getNutriName();
				nutriValue = recipeDetailEntity.getNutrition().get(i).getNutriValue();
				MyLogger.println("<<<< nutriName 0000 : " + nutriName + " nutriValue : " + nutriValue);
				if (nutriName.equalsIgnoreCase("Calories"))
				{
					if (nutriValue.trim().equalsIgnoreCase(""))
					{
						totalCalVal.setText("");
					}
					else
					{
						totalCalVal.setText(nutriValue + " kcal");
					}
				}
				else if (nutriName.equalsIgnoreCase("TotalFat"))
				{
					if (nutriValue.trim().equalsIgnoreCase(""))
					{
						totalFatVal.setText("");
					}
					else
					{
						totalFatVal.setText(nutriValue + " g");
						// Percent of the daily amount, for example 13 g of fat / 65 * 100 = 20.
						percentageValue = (Float.parseFloat(nutriValue)) / 65 * 100;
					}
				}
				else if (nutriName.equalsIgnoreCase("DietaryFiber"))
				{
					if (nutriValue.trim().equalsIgnoreCase(""))
					{
						fiberVal.setText("");
					}
					else
					{
						if (nutriValue.equalsIgnoreCase("0"))
						{
							fiberVal.setText("0 g");
						}
						else
						{
							fiberVal.setText(nutriValue + " g");
							// 5 g of fiber / 25 * 100 = 20.
							percentageValue = (((Float.parseFloat(nutriValue)) / 25) * 100);

							String per = Utils.formatString2Digit(percentageValue)
									+ " %";

						}
					}
				}
				else if (nutriName.equalsIgnoreCase("Sugars"))
				{
					MyLogger.println("<<<< nutriName 0000 : " + nutriName + nutriValue.equalsIgnoreCase("0"));
					if (nutriValue.trim().equalsIgnoreCase(""))
					{
						sugarVal.setText("");
					}
					else
					{

						if (nutriValue.equalsIgnoreCase("0"))
						{
							sugarVal.setText("0 g");
						}
						else
						{
							sugarVal.setText(nutriValue + " g");
						}
					}
				}
				else if (nutriName.contains("Protein"))
				{
					if (nutriValue.trim().equalsIgnoreCase(""))
					{
						protienVal.setText("");
					}
					else
					{
						if (nutriValue.equalsIgnoreCase("0"))
						{
							protienVal.setText("0 g");
						}
						else
						{
							protienVal.setText(nutriValue + " g");
						}
					}
				}
				else if (nutriName.equalsIgnoreCase("TotalCarbohydrates"))
				{
					if (nutriValue.trim().equalsIgnoreCase(""))
					{
						carbsVal.setText("");
					}
					else
					{
						if (nutriValue.equalsIgnoreCase("0"))
						{
							carbsVal.setText("0 g");
						}
						else
						{
							carbsVal.setText(nutriValue + " g");
							// 60 g of carbohydrates / 300 * 100 = 20.
							percentageValue = (Float.parseFloat(nutriValue)) / 300 * 100;
						}
					}
				}
				else if (nutriName.equalsIgnoreCase("Cholesterol"))
				{
					if (nutriValue.trim().equalsIgnoreCase(""))
					{
						chelostrolVal.setText("");
					}
					else
					{
						if (nutriValue.equalsIgnoreCase("0"))
						{
							chelostrolVal.setText("0 g");
						}
						else
						{
							chelostrolVal.setText(nutriValue + " g");
							percentageValue = (Float.parseFloat(nutriValue)) / 300 * 100;
						}
					}
				}
				else if (nutriName.equalsIgnoreCase("Sodium"))
				{
					if (nutriValue.trim().equalsIgnoreCase(""))
					{
						sodiumVal.setText("");
					}
					else
					{
						if (nutriValue.equalsIgnoreCase("0"))
						{
							sodiumVal.setText("0 g");
						}
						else
						{
							sodiumVal.setText(nutriValue + " g");
							// 480 of sodium / 2400 * 100 = 20.
							percentageValue = (((Float.parseFloat(nutriValue)) / 2400) * 100);
							String per = Utils.formatString2Digit(percentageValue)
									+ " %";

						}
					}
				}
				else if (nutriName.equalsIgnoreCase("SaturatedFat"))
				{
					if (nutriValue.trim().equalsIgnoreCase(""))
					{
						satFat.setText("");
					}
					else
					{
						satFat.setText(nutriValue + " g");
					}
				}
				else if (nutriName.equalsIgnoreCase("MonounsaturatedFat"))
				{
					if (nutriValue.trim().equalsIgnoreCase(""))
					{
						monoFat.setText("");
					}
					else
					{
						monoFat.setText(nutriValue + " g");
					}
				}
				else if (nutriName.equalsIgnoreCase("PolyunsaturatedFat"))
				{
					if (nutriValue.trim().equalsIgnoreCase(""))
					{
						polyFat.setText("");
					}
					else
					{
						polyFat.setText(nutriValue + " g");
					}
				}
				else if (nutriName.equalsIgnoreCase("TransFat"))
				{
					if (nutriValue.trim().equalsIgnoreCase(""))
					{
						transFat.setText("");
					}
					else
					{
						transFat.setText(nutriValue + " g");
					}
				}
				else if (nutriName.equalsIgnoreCase("VitaminA"))
				{
					if (nutriValue.trim().equalsIgnoreCase(""))
					{
						tv_food_vit_a.setText("");
					}
					else
					{
						tv_food_vit_a.setText(nutriValue + " g");
					}
				}
				else if (nutriName.equalsIgnoreCase("VitaminC"))
				{
					if (nutriValue.trim().equalsIgnoreCase(""))
					{
						tv_food_vit_b.setText("");
					}
					else
					{
						tv_food_vit_b.setText(nutriValue + " g");
					}
				}
				else if (nutriName.equalsIgnoreCase("Potassium"))
				{
					if (nutriValue.trim().equalsIgnoreCase(""))
					{
						tv_food_calcium.setText("");
					}
					else
					{
						tv_food_calcium.setText(nutriValue + " g");
					}
				}
				else if (nutriName.equalsIgnoreCase("Iron"))
				{
					if (nutriValue.trim().equalsIgnoreCase(""))
					{
						tv_food_iron.setText("");
					}
					else
					{
						tv_food_iron.setText(nutriValue + " g");
					}
				}
			}
		}
	}

	/**
	 * Handles the "RECIPE_DETAIL" reply: it caches the raw JSON under the recipe id, parses it,
	 * updates the add-all opacity and renders. A short or unexpected reply shows a toast and
	 * closes the screen.
	 */
	@Override
	public void onServerResponseSuccess(String tag, String response)
			throws Exception
	{

		// The detail is cleared before any checks, so a null response leaves no recipe loaded.
		recipeDetailEntity = null;
		if (response == null)
		{
			return;
		}

		if (tag.equalsIgnoreCase("RECIPE_DETAIL") && response.length() > 5)
		{
			// Cached before parsing, so the next launch of this recipe renders immediately from
			// the cache in onCreate.
			mSharedData.setRecipeDetail(String.valueOf(receipeid), response);
			Gson gson = new Gson();
			MyLogger.println("Inside here at Recipe Detail new 3333 = " + response);
			recipeDetailEntity = gson.fromJson(response, RecipeDetailEntity.class);
			final double ingredientSize = recipeDetailEntity.getIngredients().size();
			
			// check all added
			if (ingredientSize <= shoppingDb.getRecipeIngredientsCount(receipeid))
			{
				MyLogger.println("Inside here at Recipe Detail disable all 0000 = " + recipeDetailEntity.getIngredients().size());
				addAllIngredients.setAlpha((float) 0.5);
			}
			onDataFetch();
		}
		else
		{
			Utils.showToast(RecipieDetailNew.this, getResources().getString(R.string.no_data_toast));
			finish();
		}
	}

	/**
	 * Error replies are ignored, so the screen keeps whatever detail it already shows.
	 */
	@Override
	public void onServerResponseError(String msg, String error)
	{
	}

	private void initDataForSimilarOption()
	{

	}

	

}
