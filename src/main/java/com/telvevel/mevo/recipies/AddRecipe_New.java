/*
 * Activity where a user builds a recipe from a title, an optional photo, ingredients, numbered
 * directions, optional nutrition values and a preference chosen with two radio buttons, then posts
 * it as one JSON request. Each section's data comes back from its own form activity through
 * onActivityResult, chosen by request code. Those results add to the static ingredient list and to
 * directionList, or fill the nutrition text views and the nut holder. validateFields allows
 * submission only when the title, ingredient and direction sections are filled; onDoneClick then
 * builds the payload from those lists and views and hands it to VolleyClient.
 * onServerResponseSuccess closes the screen once the reply reports success, and the three back
 * paths ask for confirmation whenever edits exist.
 */
package com.telvevel.mevo.recipies;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syrofen.activities.MegoUserEventLogger;
import com.telvevel.mevo.R;
import com.telvevel.mevo.challenges.TwoButtonDialog;
import com.telvevel.mevo.community.ForumDetailRecycler;
import com.telvevel.mevo.mego.meward.MevoEventTrigger;
import com.telvevel.mevo.misc.ActionBarClicks;
import com.telvevel.mevo.misc.ShadowActionBar;
import com.telvevel.mevo.model.RecipieAddedDetailEntity;
import com.telvevel.mevo.model.UserDetailEntity;
import com.fenririx.appservercall.IResponseUpdater;
import com.fenririx.appservercall.VolleyClient;
import com.fenririx.apputil.AppConstants;
import com.fenririx.apputil.MyLogger;
import com.fenririx.profileSetup.ProfileInfoPrompt;
import com.fenririx.server.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "NewApi", "ResourceAsColor" })
public class AddRecipe_New extends AppCompatActivity  implements ActionBarClicks, IResponseUpdater {

    // Created in onCreate with this activity as its click handler, so its callbacks arrive in the
    // ActionBarClicks methods at the end of the class.
    ShadowActionBar actionBar;

    // ingredient is the tap target that opens the ingredient form; ingredietList holds one
    // inflated row per ingredient, and each row's child index matches that ingredient's position
    // in list.
    LinearLayout ingredient, direction,  nutrition, 	ingredietList;
    EditText title;
    TextView serveValue, caloriesValue, fatValue, cholesterolValue, carbsValue, fiberValue, proteinValue;
    // Last quantity and unit parsed by updateIngredientData, kept as the raw strings from the
    // form; jsonStringIngredient reads them back.
    public String unit, quantity;
    // Entry most recently built by updateIngredientData just before it is appended to list.
    IngredientList item;
    // Flattened "qty unit name" strings sent as the ingredient array; onDoneClick rebuilds it from
    // list on every submit.
    ArrayList<String> ingredientlistdetail;
    // ingredientEdit and iv_ingredientdelete point at the views of the latest inflated ingredient
    // row. mClick compares a clicked view's id against their ids, and that id is the same on every
    // row because all rows come from one layout.
    ImageView recipeImg,  nutritionEdit, nutritionDelete, iv_ingredientdelete;
    RadioGroup preferenceGroup;
    TextView ingredientName;
    RadioButton veg, nonVeg;
    // Scratch JSON object that the JSON helpers and updateIngredientData replace on each call.
    JSONObject obj;
    Gson gson;

    VolleyClient client;
    ImageView back;
    ImageView directionEdit, directionDelete;
    EditText directionDescription;
    LinearLayout directionDone;

    RecipieAddedDetailEntity recipieAddedEntity;
    TextView directionLine, ingredient_edition;
    // Nutrition values last received from the nutrition form. It is reset to an empty holder when
    // the nutrition block is deleted, and checkNutJson reads it at submit time.
    NutritionList nut;

    // Direction texts in display order; row i of include_directionLayout shows entry i with the
    // number i+1.
    ArrayList<String> directionList;

    // preferences is made visible by tapping prefere_reqiured; done starts validation and
    // submission.
    RelativeLayout preferences,in_gradientview ,done;
    ImageView ingredientEdit;


    LayoutInflater inflater;

    // Set when an ingredient, direction or image arrives. Together with a non-empty title it
    // decides whether leaving the screen asks for confirmation first.
    boolean changesToSave = false;

    // One listener for every tappable view on the screen, branching on the clicked view's id.
    // Ingredient rows register it too, so their edit and delete icons are told apart only by their
    // ids, and the clicked row only by its tag.
    View.OnClickListener mClick = new View.OnClickListener() {
        @SuppressWarnings("deprecation")
        @Override
        public void onClick(View v) {
            int id = v.getId();
            MyLogger.println("check_id==="+id+"=======");
            // Any recorded edit, or a title holding any characters at all (spaces included, since
            // it is not trimmed here), opens the confirmation dialog. Its OK result comes back
            // under request code 12345 and finishes the activity; with no edits the screen closes
            // at once.
            if (id == back.getId()) { //back
                if(changesToSave||!title.getText().toString().equalsIgnoreCase("")){
                    Intent exitActivity = new Intent(AddRecipe_New.this,TwoButtonDialog.class);
                    exitActivity.putExtra("promptType", 110);
                    exitActivity.putExtra("title", "Alert!");
                    exitActivity.putExtra("message", "You have some unsaved actions. Still exit?");
                    exitActivity.putExtra("buttonOne", "Yes");
                    exitActivity.putExtra("buttonTwo", "Continue");
                    startActivityForResult(exitActivity, 12345);

                }else{
                    Utils.hideKeyboard(AddRecipe_New.this);
                    finish();
                }
            } else if (id == ingredient.getId()) {
                // from=false marks the coming ingredient result as an addition, so
                // onActivityResult appends one row instead of rebuilding all of them.
                from = false;
                Intent inent = new Intent(AddRecipe_New.this, IngredientForm.class);
                startActivityForResult(inent, 100);

            } else if (id == direction.getId()) {

                Intent inent = new Intent(AddRecipe_New.this, DirectionForm.class);
                // Passes the current count, which is the index the new direction will take; with
                // three directions already listed the form receives 3.
                inent.putExtra("dire_posi",directionList.size());
                MyLogger.println("check<<<<<<<<<<<directionList="+directionList.size());
                startActivityForResult(inent, 150);

            } else if (id == nutrition.getId()) {
                Intent inent = new Intent(AddRecipe_New.this, NutritionForm.class);
                startActivityForResult(inent, 200);

            } else if (id == recipeImg.getId()) {

                MegoUserEventLogger.initializeEvent(AddRecipe_New.this, "ImagePickPrompt");
                Intent imagePicIntent = new Intent(AddRecipe_New.this, ProfileInfoPrompt.class);
                imagePicIntent.putExtra("from","Recipepost");
                startActivityForResult(imagePicIntent, 101);

            } else if (id == done.getId()) {

                Utils.hideKeyboard(AddRecipe_New.this);
                validateFields();

            } else if (id == nutritionDelete.getId()) {

                // Hides the filled nutrition block and shows the add-nutrition entry again.
                // Resetting nut and writing NA into all seven views means the next submit leaves
                // nutrition out, because onDoneClick only adds it when a displayed value differs
                // from NA.
                include_nutritionLayout.setVisibility(View.GONE);
                in_gradientview.setVisibility(View.GONE);
                nutrition.setVisibility(View.VISIBLE);
                view_ln_nutrition.setVisibility(View.VISIBLE);
                nut = new NutritionList();
                serveValue.setText("NA");
                caloriesValue.setText("NA");
                fatValue.setText("NA");
                cholesterolValue.setText("NA");
                carbsValue.setText("NA");
                fiberValue.setText("NA");
                proteinValue.setText("NA");


            } else if (id == nutritionEdit.getId()) {
                // from=true marks this as an edit. The values now on screen are serialized by
                // jsonStringNutrition and passed under the Values extra.
                from = true;
                Intent inent = new Intent(AddRecipe_New.this, NutritionForm.class);
                inent.putExtra("Values", jsonStringNutrition());
                startActivityForResult(inent, 200);
            } else if (id == prefere_reqiured.getId()) {  // prefere required
                // Only reveals the preference radio group; once shown it is not hidden again here.
                if (preferences.getVisibility() == View.GONE) {
                    preferences.setVisibility(View.VISIBLE);
                }
            }

            else if(id ==ingredient_edition.getId()){
                MyLogger.println("<<<< adding  ingredient_edition : "+ingredietList.getChildCount()
                        +"==="+ingredietList.getId());
                // Toggles edit mode for all ingredient rows. editgredient records whether the edit
                // and delete icons are showing, and each tap flips every row to the other state;
                // with no rows the tap does nothing and the flag is unchanged.
                if(ingredietList.getChildCount()>0){
                    if(editgredient){
                        // here stop the visiblility of delete or edit
                        for (int j = 0; j <ingredietList.getChildCount(); j++) {
                            View view = ingredietList.getChildAt(j);
                            ImageView iv_ingredientdelete = (ImageView) view.findViewById(R.id.iv_ingredientdelete);
                            ImageView iv_ingredientEdit = (ImageView) view.findViewById(R.id.iv_ingredientEdit);

                            iv_ingredientdelete.setVisibility(View.GONE);
                            iv_ingredientEdit.setVisibility(View.GONE);



                        }
                        editgredient =false;

                    }else{
                        // here give  visiblility of delete or edit
                        for (int j = 0; j <ingredietList.getChildCount(); j++) {
                            View view = ingredietList.getChildAt(j);
                            ImageView iv_ingredientdelete = (ImageView) view.findViewById(R.id.iv_ingredientdelete);
                            ImageView iv_ingredientEdit = (ImageView) view.findViewById(R.id.iv_ingredientEdit);

                            iv_ingredientdelete.setVisibility(View.VISIBLE);
                            iv_ingredientEdit.setVisibility(View.VISIBLE);



                        }
                        editgredient =true;
                    }

                }


            }
            else if (v.getId() == ingredientEdit.getId()) {
                // The row position comes from the tag set when the row was inflated and is stored
                // in the static clickedPosition. from=true makes the returning result rebuild
                // every row from list.
                from = true;

                v.getTag();
                clickedPosition = Integer.parseInt(v.getTag().toString());
                Intent inent = new Intent(AddRecipe_New.this, IngredientForm.class);
                startActivityForResult(inent, 100);

            }else if (v.getId() == iv_ingredientdelete.getId()) {

                // The tag is the row index, which equals the list index. After both the view and
                // the list entry are removed, later rows shift down by one, so their tags are
                // renumbered from index onward; removing row 1 of 4 retags the former rows 2 and 3
                // as 1 and 2.
                int index =Integer.parseInt(v.getTag().toString());
                MyLogger.println("<<<< adding Ingredient deleting : =="+index);

                ingredietList.removeViewAt(index);
                list.remove(index);
                for (int j = index; j < ingredietList.getChildCount(); j++) {
                    View row = ingredietList.getChildAt(j);
                    row.findViewById(R.id.iv_ingredientEdit).setTag(j);
                    row.findViewById(R.id.iv_ingredientdelete).setTag(j);
                }
                // A hidden ingredient container is what validateFields treats as having no
                // ingredients.
                if (list.isEmpty())
                    ingredietList.setVisibility(View.GONE);
            }

        }

    };

    // Filled nutrition block, shown after a nutrition result and hidden on delete together with
    // in_gradientview; nutrition and view_ln_nutrition always take the opposite state.
    RelativeLayout include_nutritionLayout;
    LinearLayout include_directionLayout;
    // One row and one divider per nutrient; updateNutritionData hides each pair whose value is
    // blank.
    RelativeLayout rl_serves, rl_calories, rl_fat,rl_cholesterol, rl_carbs, rl_fiber,rl_protein;
    View view_rl_serves, view_rl_calories, view_rl_fat,view_rl_cholesterol, view_rl_carbs, view_rl_fiber,view_rl_protein,view_ln_nutrition;
    // True while the ingredient rows show their edit and delete icons.
    boolean editgredient =false;
    MevoEventTrigger eventTrigger;


    int currentItem=0;
    TextView prefere_reqiured;
    // Assigned in onCreate and returned by getInstance, so it refers to the most recently created
    // instance.
    public static AddRecipe_New instance;

    /**
     * @return Singleton instance of AddRecipe_NewClass
     */
    public static synchronized AddRecipe_New getInstance() {
        return instance;
    }
    // NA marks that no image has been picked and is checked before the image field is added;
    // feedId is overwritten from the server reply.
    String feedId = "NA",encodedImage="NA";

    // Compresses the bitmap to PNG (lossless, so the quality of 100 has no effect), shows it, and
    // stores the encoded bytes for submission, as the image result in onActivityResult does.
    public void setImageBitmapHere(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] byteArray = stream.toByteArray();
        recipeImg.setImageBitmap(bitmap);
        changesToSave = true;
        encodedImage = Utils.getEncodedImage(byteArray);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recipepost);
        MegoUserEventLogger.terminateEvent(this, true,"Community Insert Recipe");
        // Registers this activity as the action bar's click handler and gives it the done
        // drawable; that button arrives in onPremiumClick.
        actionBar = new ShadowActionBar(AddRecipe_New.this,(ActionBarClicks)AddRecipe_New.this,"Add Recipe",false, false, true,R.drawable.wt_done_big);

        Utils.setstatusBarColor(R.color.recipes_header_status, AddRecipe_New.this);
        // instance is published before initView runs. initView must come after setContentView
        // because it looks up every view in that layout.
        instance = AddRecipe_New.this;
        initView();

    }
    private void initView(){
        // list and clickedPosition are static and can still hold values from an earlier instance,
        // so they are reset here and a new screen starts with no ingredients and no row being
        // edited.
        clickedPosition = -1;
        if (list != null) {
            list.clear();
        }
        list = new ArrayList<AddRecipe_New.IngredientList>();
        ingredientlistdetail = new ArrayList<String>();
        nut = new NutritionList();
        gson = new Gson();
        // This activity receives the request callbacks, so replies arrive in
        // onServerResponseSuccess and onServerResponseError.
        client = new VolleyClient(AddRecipe_New.this,AddRecipe_New.this);
        recipieAddedEntity = new RecipieAddedDetailEntity();
        Utils.hideKeyboardActivityStarts(AddRecipe_New.this);
        inflater = getLayoutInflater();
        directionList = new ArrayList<String>();
        eventTrigger = new MevoEventTrigger(AddRecipe_New.this);
        back = (ImageView) findViewById(R.id.btn_addRecipes_back);
        done = (RelativeLayout) findViewById(R.id.iv_done);
        nutritionDelete = (ImageView) findViewById(R.id.iv_nutrition_delete);
        nutritionEdit = (ImageView) findViewById(R.id.iv_nutrition_edit);
        recipeImg = (ImageView) findViewById(R.id.iv_recipeImage);
        title = (EditText) findViewById(R.id.et_recipeTitle);
        include_directionLayout = (LinearLayout) findViewById(R.id.include_directionLayout);
        include_nutritionLayout = (RelativeLayout) findViewById(R.id.include_nutritionLayout);
        in_gradientview = (RelativeLayout) findViewById(R.id.in_gradientview);

        ingredient = (LinearLayout) findViewById(R.id.ln_ingredient);
        direction = (LinearLayout) findViewById(R.id.ln_direction);
        nutrition = (LinearLayout) findViewById(R.id.ln_nutrition);
        ingredietList = (LinearLayout) findViewById(R.id.ln_ingredientList);

        serveValue = (TextView) findViewById(R.id.et_servesValue);
        caloriesValue = (TextView) findViewById(R.id.et_caloriesValue);
        fatValue = (TextView) findViewById(R.id.et_fatValue);
        cholesterolValue = (TextView) findViewById(R.id.et_cholesterolValue);
        carbsValue = (TextView) findViewById(R.id.et_carbsValue);
        fiberValue = (TextView) findViewById(R.id.et_fiberValue);
        proteinValue = (TextView) findViewById(R.id.et_proteinValue);


        rl_serves = (RelativeLayout)  findViewById(R.id.rl_serves);
        rl_calories = (RelativeLayout)  findViewById(R.id.rl_calories);
        rl_fat =(RelativeLayout)  findViewById(R.id.rl_fat);
        rl_cholesterol = (RelativeLayout)  findViewById(R.id.rl_cholesterol);
        rl_carbs = (RelativeLayout)  findViewById(R.id.rl_carbs);
        rl_fiber = (RelativeLayout)  findViewById(R.id.rl_fiber);
        rl_protein = (RelativeLayout)  findViewById(R.id.rl_protein);

        view_rl_serves =findViewById(R.id.view_rl_serves);
        view_rl_calories =findViewById(R.id.view_rl_calories);
        view_rl_fat =findViewById(R.id.view_rl_fat);
        view_rl_cholesterol =findViewById(R.id.view_rl_cholesterol);
        view_rl_carbs =findViewById(R.id.view_rl_carbs);
        view_rl_fiber =findViewById(R.id.view_rl_fiber);
        view_rl_protein =findViewById(R.id.view_rl_protein);

        view_ln_nutrition=findViewById(R.id.view_ln_nutrition);


       prefere_reqiured = (TextView) findViewById(R.id.prefere_reqiured);
        preferences = (RelativeLayout) findViewById(R.id.preferences);
        preferenceGroup = (RadioGroup) findViewById(R.id.rg_preference);
        veg = (RadioButton) findViewById(R.id.rb_veg);
        nonVeg = (RadioButton) findViewById(R.id.rb_nonveg);

        ingredient_edition =(TextView)findViewById(R.id.ingredient_edition);


        back.setOnClickListener(mClick);
        done.setOnClickListener(mClick);
        ingredient.setOnClickListener(mClick);
        direction.setOnClickListener(mClick);
        nutrition.setOnClickListener(mClick);
        recipeImg.setOnClickListener(mClick);
        nutritionDelete.setOnClickListener(mClick);
        nutritionEdit.setOnClickListener(mClick);
        prefere_reqiured.setOnClickListener(mClick);
        ingredient_edition.setOnClickListener(mClick);


        // preference stays an empty string until a radio button is checked, and that value is sent
        // as it stands.
        preferenceGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == veg.getId()) {
                    preference = getResources().getString(R.string.recipe_veg);
                } else if (checkedId == nonVeg.getId()) {
                    preference = getResources().getString(R.string.recipe_nonveg);
                }
            }
        });

    }

    /**
     * Rebuilds the Direction rows in Add Recipes UI
     */
    public void refreshDirections(){
        // Rebuilds every row from directionList rather than patching single rows, so numbering and
        // delete tags match the current indices after any add or removal. An empty list hides the
        // section, which validateFields reads as having no directions.
        if (directionList.isEmpty()) {
            include_directionLayout.setVisibility(View.GONE);
        } else if (include_directionLayout.getVisibility() == View.GONE) {
            include_directionLayout.setVisibility(View.VISIBLE);
        }
        if(include_directionLayout!=null){
            include_directionLayout.removeAllViews();
            include_directionLayout.invalidate();
            MyLogger.println("<<<< adding recipe initial : "+directionList.size());
        }

        MyLogger.println("<<<< adding recipe 0000 : "+directionList.size());
        for (int i = 0; i < directionList.size(); i++) {
            View ll = adddirection_include(i);
            include_directionLayout.addView(ll);
            MyLogger.println("<<<< adding recipe 2222 : "+i+" ==== "+directionList.get(i));
        }

    }

    /**
     * Direction add to UI
     */

    public View adddirection_include(final int mPos) {
        // The delete tag is fixed when the row is built. This holds because refreshDirections
        // rebuilds all rows after each removal: deleting the second of three directions removes
        // index 1, and the rebuild numbers the two remaining rows 1 and 2.
        View add_directionView = null;

        MyLogger.println("<<<< adding recipe 1111 : "+mPos);
        add_directionView = inflater.inflate(R.layout.direction_listview, null);

        TextView tv_words = (TextView) add_directionView.findViewById(R.id.tv_words);
        ImageView iv_direction_delete = (ImageView) add_directionView.findViewById(R.id.iv_direction_delete);
        TextView et_direction = (TextView) add_directionView.findViewById(R.id.et_direction);

        LinearLayout ln_done = (LinearLayout) add_directionView.findViewById(R.id.ln_done);
        iv_direction_delete.setTag(mPos);

        // The displayed number is one-based while the tag stays zero-based.
        tv_words.setText((mPos + 1) + "");
        et_direction.setText(directionList.get(mPos));
        et_direction.setTag(mPos);

        iv_direction_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MyLogger.println("<<<< adding recipe deleting : "+Integer.parseInt(v.getTag().toString()));
                directionList.remove(Integer.parseInt(v.getTag().toString()));
                refreshDirections();
            }
        });

        return add_directionView;
    }

        // Serializes the seven displayed nutrition values, trimmed, under the same keys
        // updateNutritionData parses. A JSONException is only printed, and whatever was added
        // before it is still returned.
        private String jsonStringNutrition() {
            obj = new JSONObject();
            try {
                obj.putOpt("Serves", serveValue.getText().toString().trim());
                obj.putOpt("Calories", caloriesValue.getText().toString().trim());
                obj.putOpt("Fat", fatValue.getText().toString().trim());
                obj.putOpt("Cholesterol", cholesterolValue.getText().toString().trim());
                obj.putOpt("Carbs", carbsValue.getText().toString().trim());
                obj.putOpt("Dietary Fiber", fiberValue.getText().toString().trim());
                obj.putOpt("Protein", proteinValue.getText().toString().trim());

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return obj.toString();
        }

    // Builds ingredient JSON from the text of the current row's name view plus the last parsed
    // quantity and unit, so ingredientName must already point at an inflated row.
    private String jsonStringIngredient() {
        obj = new JSONObject();
        try {
            obj.putOpt("IngredientName", ingredientName.getText().toString().trim());
            obj.putOpt("Qty", quantity);
            obj.putOpt("Unit", unit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }


    // Checks the title, then ingredients, then directions, stopping at the first missing one with
    // a toast. A title of only spaces fails once trimmed. The ingredient and direction checks read
    // section visibility, which the add and delete paths keep in step with the lists.
    private void validateFields() {

        if (title != null && title.getText().toString().trim().length() < 1) {
            Utils.showToast(AddRecipe_New.this, getResources().getString(R.string.enter_recipe_title_toast));
        } else if (ingredietList.getVisibility() == View.GONE) {
            Utils.showToast(AddRecipe_New.this, getResources().getString(R.string.enter_ingredientt_toast));

        } else if (include_directionLayout.getVisibility() == View.GONE) {
            Utils.showToast(AddRecipe_New.this, getResources().getString(R.string.enter_direction_toast));

        } else {

            onDoneClick();
        }
    }


    // Builds the full submit payload from the in-memory lists, nut and the text views, then sends
    // it. Any JSONException drops the submission silently and leaves the screen open.
    private void onDoneClick() {
        try {
            JSONObject recipeObject = new JSONObject();
            JSONArray obj = new JSONArray();

            // rebuilt on every submit so a retry does not repeat ingredients
            ingredientlistdetail.clear();
            // Each ingredient becomes "qty unit name", with the float quantity printed in Java's
            // float form, so a quantity of 2 in Cup of Rice gives "2.0 Cup Rice".
            for(int i=0;i<list.size();i++){
                String innerObject = list.get(i).getQty()+" "+list.get(i).getUnit()+" "+list.get(i).getName();
                ingredientlistdetail.add(innerObject);
            }

            // Starts from nut's values; putOpt skips null ones. checkNutJson then rewrites only
            // the non-empty values, and checkNutritionJson overwrites them with the displayed
            // values when nutrition is sent.
            JSONObject nutritionObject = new JSONObject();
            nutritionObject.putOpt("calories",nut.getCalories());
            nutritionObject.putOpt("fat", nut.getFat());
            nutritionObject.putOpt("cholesterol", nut.getCholesterol());
            nutritionObject.putOpt("carbs", nut.getCarbs());
            nutritionObject.putOpt("dietaryFiber", nut.getDietaryFiber());
            nutritionObject.putOpt("protein",nut.getProtein());

            checkNutJson(nutritionObject);
            recipeObject.putOpt("clientOS", "android");
            recipeObject.putOpt("appversion", "4.0");
            recipeObject.putOpt("recipeName",title.getText().toString());
            recipeObject.putOpt("email", UserDetailEntity.getInstance(AddRecipe_New.this).getEmail());
            // The image field is sent only once a picture has replaced the NA marker.
            if(!encodedImage.equalsIgnoreCase("NA")){
                recipeObject.putOpt("image",encodedImage);
            }
            recipeObject.putOpt("type", "recipe");
            MyLogger.println("<<<< list of method is : "+list.size());

            // Directions go out as a JSON array in display order.
            recipeObject.putOpt("direction",new JSONArray(directionList));


            // serves falls back to "1" when the view is empty or still reads NA, for example after
            // the nutrition block was deleted.
            if(serveValue!=null&&serveValue.getText().toString().length()<1){
                recipeObject.putOpt("serves", "1");
            }else if(serveValue.getText().toString().equalsIgnoreCase("NA")){
                recipeObject.putOpt("serves", "1");
            }else{
                recipeObject.putOpt("serves", serveValue.getText().toString());
            }

            recipeObject.putOpt("ingredient",new JSONArray(ingredientlistdetail));

            // Nutrition is sent only if at least one of the six displayed nutrient values is not
            // NA; after a delete all six read NA and the key is left out. serves is not part of
            // this test.
            if(!caloriesValue.getText().toString().equalsIgnoreCase("NA") ||
                    !fatValue.getText().toString().equalsIgnoreCase("NA")||
                    !cholesterolValue.getText().toString().equalsIgnoreCase("NA")||
                    !carbsValue.getText().toString().equalsIgnoreCase("NA")||
                    !fiberValue.getText().toString().equalsIgnoreCase("NA")||
                    !proteinValue.getText().toString().equalsIgnoreCase("NA")
                    ){
                checkNutritionJson(nutritionObject);
                recipeObject.putOpt("nutrition", nutritionObject);


            }


            recipeObject.putOpt("preference", preference);
            MyLogger.println("<<<< making new recipe 0000 : "+recipeObject.toString());
            // The RecipeAdd tag is how onServerResponseSuccess recognizes the reply to this
            // request.
            client.makeRequest("https://srv.recipeapp.example/api/v3.0/addReceipePost", recipeObject.toString(), "RecipeAdd", true, VolleyClient.PromptTypes.CircleWithMesz,AppConstants.LABEL_NONE);

        } catch (JSONException e) {
        }



    }

    // Writes each displayed value that does not read NA (ignoring case) over the matching key, so
    // on-screen text wins over nut for every field that has one; fat shown as 12 replaces whatever
    // fat nut held.
    private void checkNutritionJson( JSONObject object) {

        try {
            if (!caloriesValue.getText().toString().equalsIgnoreCase("NA")){
                object.putOpt("calories", caloriesValue.getText().toString());
            }
            if (!fatValue.getText().toString().equalsIgnoreCase("NA")){
                object.putOpt("fat", fatValue.getText().toString());
            }

            if (!cholesterolValue.getText().toString().equalsIgnoreCase("NA")){
                object.putOpt("cholesterol", cholesterolValue.getText().toString());
            }

            if (!carbsValue.getText().toString().equalsIgnoreCase("NA")){
                object.putOpt("carbs", carbsValue.getText().toString());
            }

            if (!fiberValue.getText().toString().equalsIgnoreCase("NA")){
                object.putOpt("dietaryFiber", fiberValue.getText().toString());
            }
            if (!proteinValue.getText().toString().equalsIgnoreCase("NA")){
                object.putOpt("protein",proteinValue.getText().toString());
            }

        } catch (JSONException e) {
        }
    }






    // Copies each nut value that is neither null nor empty into the object, using the server's key
    // names (dietaryFiber rather than the form's "Dietary Fiber"). Any exception is logged and the
    // keys written so far stay in place.
    private void checkNutJson( JSONObject object) {

        try {
            if (nut.getCalories() != null && !nut.getCalories().equalsIgnoreCase("")){
                object.putOpt("calories", nut.getCalories());
            }
            if (nut.getFat() != null && !nut.getFat().equalsIgnoreCase("")){
                object.putOpt("fat", nut.getFat());
            }

            if (nut.getCholesterol() != null && !nut.getCholesterol().equalsIgnoreCase("")){
                object.putOpt("cholesterol", nut.getCholesterol());
            }

            if (nut.getCarbs() != null && !nut.getCarbs().equalsIgnoreCase("")){
                object.putOpt("carbs", nut.getCarbs());
            }

            if (nut.getDietaryFiber() != null && !nut.getDietaryFiber().equalsIgnoreCase("")){
                object.putOpt("dietaryFiber", nut.getDietaryFiber());
            }
            if (nut.getProtein() != null && !nut.getProtein().equalsIgnoreCase("")){
                object.putOpt("protein",nut.getProtein());
            }

        } catch (Exception e) {
            MyLogger.println("6.check>>>>>" + e.toString());

        }

    }

    // Resource text of the checked preference radio button; empty until one is chosen.
    String preference = "";





    // Handles only RecipeAdd replies. A postId other than NA passes the raw reply to
    // ForumDetailRecycler's instance, shows the success toast and closes the screen. Otherwise a
    // data message containing "successfully" shows the same toast and closes. A reply that fails
    // to parse leaves the screen open.
    @Override
    public void onServerResponseSuccess(String requestTag, String response) {
        MyLogger.println("<<<< making new recipe 1111 : "+response+"=="+"reqtag="+requestTag);
        if (requestTag.equalsIgnoreCase("RecipeAdd")) {

            try {

                JSONObject obj = new JSONObject(response);
                   feedId = obj.optString("postId");
                String data = obj.optString("data");

                if(!feedId.equalsIgnoreCase("NA")){

                    ForumDetailRecycler.getInstance().setDatFromRecipe(response);

                    Utils.showToast(AddRecipe_New.this, getResources().getString(R.string.recipe_add_mesz));

                    finish();
                }else if (data.contains("successfully")) {
                    Utils.showToast(AddRecipe_New.this, getResources().getString(R.string.recipe_add_mesz));
                    finish();
                }

            } catch (Exception e) {

            }
            MyLogger.println("Response from server AddRecipes = " + response);

        }
    }

    // Does nothing, so a failed request leaves the screen and its entered data as they were.
    @Override
    public void onServerResponseError(String requestTag, String response) {

    }
    // One ingredient as stored in list: its name, a unit that is set only when it is one of the
    // accepted names, and a quantity parsed to float from the form's text.
    public class IngredientList {

        private String name;

        private String unit;
        private float qty;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public float getQty() {
            return qty;
        }

        public void setQty(float qty) {
            this.qty = qty;
        }
    }

    // Static state: clickedPosition is the ingredient row being edited (-1 when none), list holds
    // the ingredients in row order, and from tells the result handler whether an ingredient or
    // nutrition result is an edit (true) or an addition (false).
    public static int clickedPosition = -1;
    public static ArrayList<IngredientList> list = null;
    public static boolean from;

    // Dispatches on request code and handles only RESULT_OK, so a cancelled form changes nothing.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        MyLogger.println("check>>>>>>onActivityResult==AddRecipe>>"+requestCode+"==="+requestCode);

        if (resultCode == RESULT_OK) {
            if (requestCode == 100) {
                changesToSave = true;

                // Ingredient results are applied only when IngredientForm's static ingredientFrom
                // is true.
                if (IngredientForm.ingredientFrom) {
                    // Edit path: every row is rebuilt from list with tags equal to its index, and
                    // each row shows only the name. No extras are read here, so list must already
                    // hold the edited entry; afterwards the row fields point at the last row.
                    if (from) {
                        ingredietList.removeAllViewsInLayout();
                        for (int i = 0; i < list.size(); i++) {
                            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                            View view = inflater.inflate(R.layout.ingredient_value_include, null);

                            ingredientName = (TextView) view.findViewById(R.id.tv_ingredient_value);
                            ingredientEdit = (ImageView) view.findViewById(R.id.iv_ingredientEdit);
                            iv_ingredientdelete = (ImageView) view.findViewById(R.id.iv_ingredientdelete);

                            ingredientEdit.setTag(i);
                            iv_ingredientdelete.setTag(i);

                            ingredientEdit.setOnClickListener(mClick);
                            iv_ingredientdelete.setOnClickListener(mClick);

                            ingredietList.addView(view);
                            ingredietList.setTag(i);
                            ingredietList.setVisibility(View.VISIBLE);

                            ingredientName.setText(list.get(i).getName());

                            MyLogger.println("list 0f ingre===" + list.get(i).getQty()+"===="+list.get(i).getUnit());
                        }
                    } else {

                        // Add path: one row is appended with tags equal to list.size() before the
                        // new entry is added. That is the index the entry takes once
                        // updateIngredientData appends it, so with two ingredients the new row
                        // gets tag 2.
                        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                        View view = inflater.inflate(R.layout.ingredient_value_include, null);

                        ingredientName = (TextView) view.findViewById(R.id.tv_ingredient_value);
                        ingredientEdit = (ImageView) view.findViewById(R.id.iv_ingredientEdit);
                        iv_ingredientdelete = (ImageView) view.findViewById(R.id.iv_ingredientdelete);

                        ingredientEdit.setTag(list.size() );
                        iv_ingredientdelete.setTag(list.size() );

                        ingredientEdit.setOnClickListener(mClick);
                        iv_ingredientdelete.setOnClickListener(mClick);

                        ingredietList.addView(view);
                        ingredietList.setVisibility(View.VISIBLE);
                        // Must run after the row is inflated, because it writes into the
                        // ingredientName view just assigned above.
                        updateIngredientData(data.getStringExtra("ingredient_string"));
                    }
                }

            } else if (requestCode == 200) {
                // A nutrition result (add or edit) shows the filled block in place of the add
                // entry and then fills the values.
                include_nutritionLayout.setVisibility(View.VISIBLE);
               in_gradientview.setVisibility(View.VISIBLE);
                nutrition.setVisibility(View.GONE);
              view_ln_nutrition.setVisibility(View.GONE);
                updateNutritionData(data.getStringExtra("nutrition_string"));
            } else if (requestCode == 101) {
                // The picked image arrives as bytes; they are decoded for display and encoded for
                // the payload, the same as in setImageBitmapHere.
                byte[] byteArray = data.getByteArrayExtra("bitmap");
                Bitmap bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                recipeImg.setImageBitmap(bitmap);
                changesToSave = true;
                encodedImage = Utils.getEncodedImage(byteArray);


            } else if (requestCode == 12345) {
               // OK from the unsaved-changes dialog: hide the keyboard and leave without saving.
               Utils.hideKeyboard(AddRecipe_New.this);
                finish();
            } else if (requestCode == 150) {
                // A new direction is appended and all rows are rebuilt, so it appears numbered
                // after the existing ones.
                String directionString = data.getStringExtra("direction_string");
                changesToSave = true;
                directionList.add(directionString);
                refreshDirections();
            }

        }
    }


    // Raw nutrition strings as returned by the nutrition form; values can be empty strings, which
    // checkNutJson skips.
    public class NutritionList {
        private String calories, fat, cholesterol, carbs, dietaryFiber, protein,serves;

        public String getServes() {
            return serves;
        }

        public void setServes(String serves) {
            this.serves = serves;
        }

        public String getCalories() {
            return calories;
        }

        public void setCalories(String calories) {
            this.calories = calories;
        }

        public String getFat() {
            return fat;
        }

        public void setFat(String fat) {
            this.fat = fat;
        }

        public String getCholesterol() {
            return cholesterol;
        }

        public void setCholesterol(String cholesterol) {
            this.cholesterol = cholesterol;
        }

        public String getCarbs() {
            return carbs;
        }

        public void setCarbs(String carbs) {
            this.carbs = carbs;
        }

        public String getDietaryFiber() {
            return dietaryFiber;
        }

        public void setDietaryFiber(String dietaryFiber) {
            this.dietaryFiber = dietaryFiber;
        }

        public String getProtein() {
            return protein;
        }

        public void setProtein(String protein) {
            this.protein = protein;
        }
    }

    @Override
    public void onBackPressed() {
        // Uses the same confirmation rule as the back button and onBackClick. super is not called,
        // so the activity closes only through finish here or through the dialog's OK result.
        if(changesToSave||!title.getText().toString().equalsIgnoreCase("")){
            Intent exitActivity = new Intent(AddRecipe_New.this,TwoButtonDialog.class);
            exitActivity.putExtra("promptType", 110);
            exitActivity.putExtra("title", "Alert!");
            exitActivity.putExtra("message", "You have some unsaved actions. Still exit?");
            exitActivity.putExtra("buttonOne", "Yes");
            exitActivity.putExtra("buttonTwo", "Continue");
            startActivityForResult(exitActivity, 12345);

        }else{
            Utils.hideKeyboard(AddRecipe_New.this);
            finish();
        }
    }

    // Reads all seven keys before storing anything, so if any key is missing, getString throws and
    // neither nut nor the views change. Otherwise it stores the raw values in nut and shows them
    // trimmed.
    private void updateNutritionData(String string) {
        JSONObject nutritionObj;
        try {
            nutritionObj = new JSONObject(string);
            String servesString = nutritionObj.getString("Serves");
            String caloriesString = nutritionObj.getString("Calories");
            String fatString = nutritionObj.getString("Fat");
            String cholesterolString = nutritionObj.getString("Cholesterol");
            String carbsString = nutritionObj.getString("Carbs");
            String fiberString = nutritionObj.getString("Dietary Fiber");
            String proteinString = nutritionObj.getString("Protein");

            nut.setServes(servesString);
            nut.setCalories(caloriesString);
            nut.setFat(fatString);
            nut.setCholesterol(cholesterolString);
            nut.setCarbs(carbsString);
            nut.setDietaryFiber(fiberString);
            nut.setProtein(proteinString);
            serveValue.setText(servesString.trim());
            caloriesValue.setText( caloriesString.trim());
            fatValue.setText(fatString.trim());
            cholesterolValue.setText(cholesterolString.trim());
            carbsValue.setText( carbsString.trim());
            fiberValue.setText(fiberString.trim());
            proteinValue.setText(proteinString.trim());


            // A nutrient row and its divider are hidden when the value is blank, so only filled
            // values show; with fat empty and protein 10, only the protein row appears.
            if(serveValue.getText().toString().trim().equalsIgnoreCase("")){
                rl_serves.setVisibility(View.GONE);
                view_rl_serves.setVisibility(View.GONE);
            }
            else {
                rl_serves.setVisibility(View.VISIBLE);
                view_rl_serves.setVisibility(View.VISIBLE);
            }

            if(caloriesValue.getText().toString().trim().equalsIgnoreCase("")){
                rl_calories.setVisibility(View.GONE);
                view_rl_calories.setVisibility(View.GONE);
            }
            else {
                rl_calories.setVisibility(View.VISIBLE);
                view_rl_calories.setVisibility(View.VISIBLE);
            }

            if(fatValue.getText().toString().trim().equalsIgnoreCase("")){
                rl_fat.setVisibility(View.GONE);
                view_rl_fat.setVisibility(View.GONE);
            }
            else {
                rl_fat.setVisibility(View.VISIBLE);
                view_rl_fat.setVisibility(View.VISIBLE);
            }

            if(cholesterolValue.getText().toString().trim().equalsIgnoreCase("")){
                rl_cholesterol.setVisibility(View.GONE);
                view_rl_cholesterol.setVisibility(View.GONE);
            }
            else {
                rl_cholesterol.setVisibility(View.VISIBLE);
                view_rl_cholesterol.setVisibility(View.VISIBLE);
            }

            if(carbsValue.getText().toString().trim().equalsIgnoreCase("")){
                rl_carbs.setVisibility(View.GONE);
                view_rl_carbs.setVisibility(View.GONE);
            }
            else {
                rl_carbs.setVisibility(View.VISIBLE);
                view_rl_carbs.setVisibility(View.VISIBLE);
            }

            if(fiberValue.getText().toString().trim().equalsIgnoreCase("")){
                rl_fiber.setVisibility(View.GONE);
                view_rl_fiber.setVisibility(View.GONE);
            }
            else {
                rl_fiber.setVisibility(View.VISIBLE);
                view_rl_fiber.setVisibility(View.VISIBLE);
            }

            if(proteinValue.getText().toString().trim().equalsIgnoreCase("")){
                rl_protein.setVisibility(View.GONE);
                view_rl_protein.setVisibility(View.GONE);
            }
            else {
                rl_protein.setVisibility(View.VISIBLE);
                view_rl_protein.setVisibility(View.VISIBLE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches not consumed by a child view hide the soft keyboard from whichever view holds
        // focus, and returning true consumes the event.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View focused = getCurrentFocus();
        if (focused != null) {
            imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
        return true;
    }


    // Parses the form's JSON and shows "qty unit name" on the newly appended row, which
    // ingredientName points at. It then appends a matching IngredientList entry, keeping view and
    // list indexes aligned. A non-numeric quantity throws NumberFormatException, which this
    // JSONException catch does not handle.
    private void updateIngredientData(String string) {
        try {
            obj = new JSONObject(string);
            String ingredientname = obj.getString("IngredientName");
            quantity = obj.getString("Qty");
            unit = obj.getString("Unit");
            ingredientName.setText(quantity + " " + unit + " "+ingredientname.trim());
            item = new IngredientList();
            item.setName(ingredientname);

            float tmp = Float.parseFloat((quantity.toString().trim()));
            item.setQty(tmp);
            // The unit is stored only when it matches one of these nine names, ignoring case; any
            // other unit is shown on the row but left unset on the entry.
            if(unit.equalsIgnoreCase("kg")||
                    unit.equalsIgnoreCase("gm")||
                    unit.equalsIgnoreCase("pound")||
                    unit.equalsIgnoreCase("mg")||
                    unit.equalsIgnoreCase("Tbsp")||
                    unit.equalsIgnoreCase("Tsp")||
                    unit.equalsIgnoreCase("Cup")||
                    unit.equalsIgnoreCase("slice")||
                    unit.equalsIgnoreCase("piece")){
                item.setUnit(unit);
            }
            list.add(item);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackClick() {
        // Same confirmation rule as the back button and onBackPressed, reached from the action
        // bar.
        if(changesToSave||!title.getText().toString().equalsIgnoreCase("")){
            Intent exitActivity = new Intent(AddRecipe_New.this,TwoButtonDialog.class);
            exitActivity.putExtra("promptType", 110);
            exitActivity.putExtra("title", "Alert!");
            exitActivity.putExtra("message", "You have some unsaved actions. Still exit?");
            exitActivity.putExtra("buttonOne", "Yes");
            exitActivity.putExtra("buttonTwo", "Continue");
            startActivityForResult(exitActivity, 12345);

        }else{
            Utils.hideKeyboard(AddRecipe_New.this);
            finish();
        }
    }

    // This action-bar callback does nothing on this screen, and neither do the search, filter and
    // cross callbacks below.
    @Override
    public void onBackHeadClick() {

    }

    @Override
    public void onSearchClick() {

    }

    @Override
    public void onFilterClick() {

    }

    @Override
    public void onCrossIconClick() {

    }

    @Override
    public void onPremiumClick() {
        // The action bar's done button is delivered here and submits exactly like tapping the done
        // view.
        Utils.hideKeyboard(AddRecipe_New.this);
        validateFields();
    }
}
