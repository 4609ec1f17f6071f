/*
 * Shows one list of foods inside a host screen and picks its content from the "from" argument:
 * recent entries from the local database, the user's own saved foods, popular foods with eight
 * category shortcuts, or restaurants that open onto their menu items. onCreateView inflates the
 * layout, and initView wires the views, animations, database and network client. performTask must
 * be called afterwards to fill the list, and each mode returns early once its data or loader
 * exists, so repeat calls keep what is already shown. The from field also acts as navigation
 * state: picking a restaurant changes it to "ResturantItem" and onBackPressed changes it back. The
 * host passes in a selection listener through setListner, and that listener reaches each adapter
 * or loader only when performTask or a restaurant tap creates it.
 */
package com.fenririx.food;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvevel.mevo.TelvevelAnalytics;
import com.telvevel.mevo.R;
import com.telvevel.mevo.model.FoodAddedEntity;
import com.telvevel.mevo.model.FoodDetail;
import com.fenririx.app.analytics.AppAnalytics;
import com.fenririx.appdb.FatToFitDB;
import com.fenririx.appservercall.IResponseUpdater;
import com.fenririx.appservercall.VolleyClient;
import com.fenririx.apputil.AppConstants;
import com.fenririx.apputil.MyLogger;
import com.fenririx.server.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public  class FoodItemFragment  extends Fragment implements IResponseUpdater {

    /**
     * The one list shared by every mode; its adapter is swapped as the mode changes, so any cast
     * of getAdapter() must match the current value of from.
     */
    ListView search_listView;
    SearchFoodListAdapter foodAdapter;
    /**
     * Host's selection listener; it is null until setListner runs and is passed only to adapters
     * and loaders created after that.
     */
    SearchFoodListAdapter.onFoodSelectChange foodChange;
    FoodGroupAdapter groupAdapter;
    /**
     * The eight popular-category labels and rows are assigned only inside the popular loader
     * callback, together with the row click listeners.
     */
    TextView name1, name2, name3, name4, name5, name6, name7, name8, hideOption;
    TextView recommendedLbl, suggestionLbl;
    RelativeLayout foodOptionLayout;
    LinearLayout  ln1, ln2, ln3, ln4, ln5, ln6, ln7, ln8;

    VolleyClient volleyClient;


    View view;
    /**
     * Mode key compared case-insensitively everywhere; while browsing it moves between
     * "Restaurants" and "ResturantItem".
     */
    String from = "";
    TextView my_food_tips;
    Animation hideAnim, showAnim;
    LinearLayout no_data_ln;

    /**
     * A non-null value means Recent mode has already loaded, and performTask skips the reload.
     */
    ArrayList<FoodDetail> foodsList;

    /**
     * A non-null value means My Food mode has already loaded, and performTask skips the reload.
     */
    ArrayList<FoodDetail> myFoodList;

    FatToFitDB db;

    /**
     * Set as soon as the popular loader is created, so later performTask calls only reset the
     * labels.
     */
    FoodPopularLoader popularFood;
    FrameLayout fragmentContainer;

    /**
     * Maps a tap on a header row to its index and label text, for example ln3 gives 2 and name3's
     * text. The match is by view id, so the eight rows need distinct ids.
     */
    View.OnClickListener mPopular = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int mId = v.getId();
            if (mId == ln1.getId()) {
                saveFood(0, name1.getText().toString());

            } else if (mId == ln2.getId()) {
                saveFood(1, name2.getText().toString());

            } else if (mId == ln3.getId()) {
                saveFood(2, name3.getText().toString());

            } else if (mId == ln4.getId()) {
                saveFood(3, name4.getText().toString());

            } else if (mId == ln5.getId()) {
                saveFood(4, name5.getText().toString());

            } else if (mId == ln6.getId()) {
                saveFood(5, name6.getText().toString());

            } else if (mId == ln7.getId()) {
                saveFood(6, name7.getText().toString());

            } else if (mId == ln8.getId()) {
                saveFood(7, name8.getText().toString());
            }
        }

    };

    View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int mId = v.getId();
            if(mId == hideOption.getId()) {

                // The animation starts before the visibility change so the fade is still applied.
                // The label then names the next action, show after hiding and hide after showing.
                if(fragmentContainer.getVisibility() == View.VISIBLE) {

                    fragmentContainer.startAnimation(hideAnim);
                    fragmentContainer.setVisibility(View.GONE);
                    hideOption.setText(getResources().getString(R.string.show));

                }else{

                    fragmentContainer.startAnimation(showAnim);
                    fragmentContainer.setVisibility(View.VISIBLE);
                    hideOption.setText(getResources().getString(R.string.hide));

                }


            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_food_item, container,false);
        initView();

        return  view;
    }

    /**
     * Must run after view is inflated, since every lookup goes through it.
     */
    private void initView(){

        db = new FatToFitDB(getActivity());
        volleyClient = new VolleyClient(getActivity(), this);
        hideAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out_card);
        showAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in_card);
        recommendedLbl = (TextView)view.findViewById(R.id.recommendedLbl);
        suggestionLbl = (TextView)view.findViewById(R.id.suggestionLbl);

        hideOption = (TextView) view.findViewById(R.id.tv_hideSuggestion);
        hideOption.setOnClickListener(mClick);

        fragmentContainer = (FrameLayout)view.findViewById(R.id.fragmentContainer);
        foodOptionLayout =  (RelativeLayout) view.findViewById(R.id.optionLayout);
        no_data_ln = (LinearLayout) view.findViewById(R.id.no_data_ln);

        // The option layout starts hidden, and each mode in performTask that touches it keeps it
        // hidden.
        foodOptionLayout.setVisibility(View.GONE);
        my_food_tips=(TextView)view. findViewById(R.id.my_food_tips);
        // The fragment must be created with arguments holding a "from" string, because from is
        // read on every tap, search and back press.
        from = getArguments().getString("from");
        System.out.println("food item from = "+from);


        search_listView = (ListView)view. findViewById(R.id.food_searchList);

        // Asks the server for more foods as the end of the list comes near.
        search_listView.setOnScrollListener(new EndlessScrollListener());

        search_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In restaurant mode the row id, not the position, picks the restaurant. Once from
                // becomes "ResturantItem", taps go to onItemClicked.
                if(from.equalsIgnoreCase("Restaurants"))
                {
                   onResturantClicked(search_listView.getAdapter().getItemId(position));
                }
                else
                {
                    onItemClicked(position);
                }
            }
        });



    }
    /**
     * Fills the list for the current mode. Call it after onCreateView, and after setListner so
     * that new adapters receive the listener.
     */
    protected void performTask(){
        if(from.equalsIgnoreCase("Recent")) {
           // Returning here keeps the existing list and adapter on later calls.
           if(foodsList != null)
               return ;
            foodsList =   getRecentFood();
            foodAdapter = new SearchFoodListAdapter(getActivity(),foodsList, this);
            search_listView.setAdapter(foodAdapter);
            foodAdapter.setfoodSelectionListner(foodChange);
            foodOptionLayout.setVisibility(View.GONE);
            search_listView.setVisibility(View.VISIBLE);

            // With no recent history, the label and the list are hidden and the no-data panel is
            // shown in their place.
            if (foodsList == null || foodsList.size() == 0)
            {
                recommendedLbl.setVisibility(View.GONE);
                search_listView.setVisibility(View.GONE);
                no_data_ln.setVisibility(View.VISIBLE);
             }
            else
            {
                no_data_ln.setVisibility(View.GONE);
            }
        }
        else if(from.equalsIgnoreCase("Restaurants"))
        {
            // groupAdapter is set only when the loader calls back, so a call made before that
            // starts another loader.
            if(groupAdapter != null)
                return ;
            // The loader hands over the grouped restaurant adapter. It is kept in groupAdapter so
            // onBackPressed can restore it after a restaurant's menu has been shown.
            new FoodResturantLoader(getActivity(),  new FoodResturantLoader.IResturantAdapter() {
                @Override
                public void resturantAdapter(FoodGroupAdapter groupadapter) {
                    System.out.println("food adapter updated ");
                    groupAdapter = groupadapter;
                    search_listView.setAdapter(groupAdapter);
                }
            });
        }
        else if(from.equalsIgnoreCase("Popular"))
        {
            // These labels are set before the early return, so every call resets them.
            foodOptionLayout.setVisibility(View.GONE);
            recommendedLbl.setText("Popular Foods");
            suggestionLbl.setText("Categories");
            if(popularFood != null)
                return ;
            popularFood = new FoodPopularLoader(getActivity(), new FoodPopularLoader.IPopularAdapter() {
                @Override
                public void popularAdapter(SearchFoodListAdapter adapter) {

                    // The header with the eight category rows is built inside the callback, so the
                    // row and label fields exist only after it runs.
                    View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_popular,null);
                    final LinearLayout optionMainLayout = (LinearLayout) headerView.findViewById(R.id.optionMainLayout);
                    ln1 = (LinearLayout) headerView.findViewById(R.id.layout1);
                    ln2 = (LinearLayout) headerView.findViewById(R.id.layout2);
                    ln3 = (LinearLayout) headerView.findViewById(R.id.layout3);
                    ln4 = (LinearLayout) headerView.findViewById(R.id.layout4);
                    ln5 = (LinearLayout) headerView.findViewById(R.id.layout5);
                    ln6 = (LinearLayout) headerView.findViewById(R.id.layout6);
                    ln7 = (LinearLayout) headerView.findViewById(R.id.layout7);
                    ln8 = (LinearLayout) headerView.findViewById(R.id.layout8);


                    TextView hideSuggestion = (TextView)headerView.findViewById(R.id.tv_hideSuggestion);
                    name1 = (TextView) headerView.findViewById(R.id.tv_food_name1);
                    name2 = (TextView) headerView.findViewById(R.id.tv_food_name2);
                    name3 = (TextView) headerView.findViewById(R.id.tv_food_name3);
                    name4 = (TextView) headerView.findViewById(R.id.tv_food_name4);
                    name5 = (TextView) headerView.findViewById(R.id.tv_food_name5);
                    name6 = (TextView) headerView.findViewById(R.id.tv_food_name6);
                    name7 = (TextView) headerView.findViewById(R.id.tv_food_name7);
                    name8 = (TextView) headerView.findViewById(R.id.tv_food_name8);

                    ln1.setOnClickListener(mPopular);
                    ln2.setOnClickListener(mPopular);
                    ln3.setOnClickListener(mPopular);
                    ln4.setOnClickListener(mPopular);
                    ln5.setOnClickListener(mPopular);
                    ln6.setOnClickListener(mPopular);
                    ln7.setOnClickListener(mPopular);
                    ln8.setOnClickListener(mPopular);


                    // The header is added before setAdapter, as older Android releases require.
                    // getAdapter() then returns a header-wrapping adapter, and a tap on the header
                    // yields a null item, which onItemClicked ignores.
                    search_listView.addHeaderView(headerView);
                    search_listView.setAdapter(adapter);

                    // Collapses or expands the category block inside the header, the same way
                    // mClick toggles the fragment container.
                    hideSuggestion.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(optionMainLayout.getVisibility() == View.VISIBLE) {
                                optionMainLayout.startAnimation(hideAnim);
                                optionMainLayout.setVisibility(View.GONE);
                                ((TextView) v).setText(getResources().getString(R.string.show));
                            }else{
                                optionMainLayout.startAnimation(showAnim);
                                optionMainLayout.setVisibility(View.VISIBLE);
                                ((TextView) v).setText(getResources().getString(R.string.hide));
                            }
                        }
                    });

                }
            });
            // Passes the host's listener on to the popular loader.
            if(popularFood != null)
            popularFood.setfoodSelectionListner(foodChange);
        }

        else if(from.equalsIgnoreCase("myfood")) {

            if(myFoodList != null)
                return ;
            myFoodList =   getMyFood();
            foodAdapter = new SearchFoodListAdapter(getActivity(),myFoodList , this);
            MyLogger.println("myfoodcheck>>>>>" + myFoodList.size());
            // When the user has no saved foods, the tip text replaces the list.
            if (myFoodList.size() > 0) {
                my_food_tips.setVisibility(View.GONE);
                search_listView.setVisibility(View.VISIBLE);
            } else {
                my_food_tips.setVisibility(View.VISIBLE);
                search_listView.setVisibility(View.GONE);
            }
            search_listView.setAdapter(foodAdapter);
            foodAdapter.setfoodSelectionListner(foodChange);
            foodOptionLayout.setVisibility(View.GONE);

        }

    }
    /**
     * position is only logged. The category label alone goes to the food list screen under
     * "tagtype".
     */
    private void saveFood(int position, String _name) {
        MyLogger.println("check_postion>>>>>>>>>>" + position);

        Intent intent = new Intent(getActivity(), FoodList.class);
        intent.putExtra("tagtype", _name);
        getActivity().startActivity(intent);

     }

    /**
     * Loads the chosen restaurant's items. The callback swaps the list to them and sets from so
     * that back navigation and search know a menu is showing. The argument is the row id passed in
     * from the item listener.
     */
    private void  onResturantClicked(long position){
          FoodResturantItemLoader itemloader = new FoodResturantItemLoader(getActivity(), new FoodResturantItemLoader.IResturantItemAdapter() {
            @Override
            public void resturantAdapter(SearchFoodListAdapter adapter) {
                search_listView.setAdapter(adapter);
                from = "ResturantItem";
            }
        }, position );
        itemloader.setfoodSelectionListner(foodChange);
    }
    /**
     * Item selection listner.
     */

    private void onItemClicked(int fPosition){

        // The cast assumes every non-header row holds a FoodDetail; a header row gives null and
        // the method returns.
        FoodDetail fooditemdetail = (FoodDetail)  search_listView.getAdapter().getItem (fPosition);
        if (fooditemdetail == null)
            return;
        System.out.println("<<<< item click should be called" + fooditemdetail);

        // A recent entry is read again from the database by its food id, so the add screen gets
        // the stored record rather than the list's summary.
        if(from.equalsIgnoreCase("Recent")) {
            TelvevelAnalytics.LogEvent(getActivity()
                    , "Log Food", "Recent", "Click");
            FoodAddedEntity foodDetails =   getFoodDetail(fooditemdetail.getFoodId());
            // dateValue holds milliseconds and the record takes seconds, so for example
            // 1700000000000 becomes 1700000000.
            foodDetails.setDate(CaloriesTrackerMain.dateValue / 1000);
            AppAnalytics.sendSingleLogEvent(getActivity(),"Food Tracker","Recent",foodDetails.getName());
            System.out.println("Food detail is == 22==" +foodDetails);
            // Copies the stored unique id back onto the tapped list item.
            if(foodDetails != null && foodDetails.getFooduniqueId() != null)
               {
                fooditemdetail.setFoodId(foodDetails.getFooduniqueId())  ;
               }
            Intent intent = new Intent(getActivity(), AddFood.class);
            intent.putExtra("from", "DailyFragment");
            intent.putExtra("objString", foodDetails);
            startActivity(intent);

        }else {
            // Other modes pass the item through a static field on AddFood instead of the intent,
            // so it must be set before startActivity.
            AddFood.foodDetail = fooditemdetail;

            TelvevelAnalytics.LogEvent(getActivity()
                    , "Log Food", "My Meals", "Click");
            AppAnalytics.sendSingleLogEvent(getActivity(),"Food Tracker","My Meals",fooditemdetail.getFoodName());
            Intent intent = new Intent(getActivity(), AddFood.class);
            intent.putExtra("searchtext", fooditemdetail.getFoodName());
            intent.putExtra("from", "FoodSearch");
            startActivity(intent);
        }


    }

    /**
     * Called by the host on back. From a restaurant's menu it restores the restaurant list instead
     * of leaving; in every other case it finishes the hosting activity.
     */
    public void onBackPressed(){
        System.out.println("<<<< back for fragment : 0000");
         if(from.equalsIgnoreCase("ResturantItem"))
         {System.out.println("<<<< back for fragment : 1111");
             // If the grouped adapter was never kept, from stays the same and the back press does
             // nothing.
             if(groupAdapter != null){
                 search_listView.setAdapter(groupAdapter);
                 from = "Restaurants";
             }
         }
        else{
             getActivity().finish();
         }
    }

    /**
     * Builds the paging request body as a JSON object with "search" and "index", for example ""
     * and 21. A JSONException is only printed, and the string is built from whatever was put.
     */
    private String getParamExerciseFood(String search, int index) {
        String param = null;
        JSONObject jsontype = new JSONObject();
        try {
            jsontype.put("search", search);
            jsontype.put("index", index);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        param = jsontype.toString();
        return param;
    }
    /**
     * Reads logged foods for a range derived from the tracked day and maps each to a FoodDetail:
     * calories get a unit label, serving is size plus unit, and the unique id fills both id
     * fields. If no day is tracked yet (dateValue is 0), it uses the current time and stores it
     * back into the shared dateValue.
     */
    private ArrayList< FoodDetail> getRecentFood(){


        ArrayList<FoodDetail> foodsList = new ArrayList<FoodDetail>();
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY,0);

        long timestampDate = CaloriesTrackerMain.dateValue;
        if (timestampDate == 0) {
            timestampDate = System.currentTimeMillis();
            CaloriesTrackerMain.dateValue = timestampDate;
        }
        long[] restofweek = Utils.getInitialTime(timestampDate, 1, -7);
        ArrayList<FoodAddedEntity> weeklyFoodList = db.getRecentFood(restofweek,0);
        Iterator<FoodAddedEntity> weeklyFoodIterator = weeklyFoodList.iterator();

        FoodAddedEntity weeklyfoodAddedEntity = null;

        while (weeklyFoodIterator.hasNext()) {
            weeklyfoodAddedEntity = weeklyFoodIterator.next();
            System.out.println("Added food are = "+weeklyfoodAddedEntity);
            FoodDetail foodDetail = new FoodDetail();
            foodDetail.setCalories(weeklyfoodAddedEntity.getCalories()+" "+getResources().getString(R.string.calories_s));
            foodDetail.setFoodId(weeklyfoodAddedEntity.getFooduniqueId());
            foodDetail.setFoodserverID(weeklyfoodAddedEntity.getFooduniqueId());
            foodDetail.setFoodName(weeklyfoodAddedEntity.getName());

            foodDetail.setServing(weeklyfoodAddedEntity.getServing_size() + " " + weeklyfoodAddedEntity.getServing_size_unit());
            foodDetail.setFoodType("Mevo");
            foodsList.add(foodDetail);
        }
        return foodsList;
    }
    /**
     * Maps the foods stored under "user" the same way as getRecentFood, except that calories are
     * copied without a unit label and the server id, as a string, fills the server id field.
     */
    private ArrayList< FoodDetail> getMyFood(){


        ArrayList<FoodDetail> foodsList = new ArrayList<FoodDetail>();
        ArrayList<FoodAddedEntity> weeklyFoodList = db.getMyFood("user");
        Iterator<FoodAddedEntity> weeklyFoodIterator = weeklyFoodList.iterator();

        FoodAddedEntity weeklyfoodAddedEntity = null;

        while (weeklyFoodIterator.hasNext()) {
            weeklyfoodAddedEntity = weeklyFoodIterator.next();
            System.out.println("My food are = "+weeklyfoodAddedEntity);
            FoodDetail foodDetail = new FoodDetail();
            foodDetail.setCalories(weeklyfoodAddedEntity.getCalories());
            foodDetail.setFoodId(weeklyfoodAddedEntity.getFooduniqueId());
            foodDetail.setFoodserverID(String.valueOf(weeklyfoodAddedEntity.getServerId()));
            foodDetail.setFoodName(weeklyfoodAddedEntity.getName());

            foodDetail.setServing(weeklyfoodAddedEntity.getServing_size() + " " + weeklyfoodAddedEntity.getServing_size_unit());
            foodDetail.setFoodType("Mevo");
            foodsList.add(foodDetail);
        }
        return foodsList;
    }

    /**
     * Returns null when the database has not been created, that is, before initView runs.
     */
    private FoodAddedEntity  getFoodDetail(String id){

        if(db != null)
           return db.getFoodDetailByFoodID(id);


        return null;
    }
    @Override
    public void onStart() {
        super.onStart();


    }

    @Override
    public void onServerResponseSuccess(String apiCallType, String response) throws Exception {

    }

    @Override
    public void onServerResponseError(String apiCallType, String response) {

    }

    /**
     * Stores the listener; it reaches adapters only on the next performTask or restaurant tap, so
     * call it before those.
     */
    public void setListner(SearchFoodListAdapter.onFoodSelectChange changeListner){

        foodChange = changeListner;
    }

    /**
     * Filters the current adapter by text in the two restaurant states; other modes ignore the
     * call. Each cast relies on from matching the adapter that is actually set.
     */
    public void searchFood(String text){

        if(from.equalsIgnoreCase("Restaurants")){
           ((FoodGroupAdapter)(search_listView.getAdapter())).getFilter().filter(text);
        }
        else if(from.equalsIgnoreCase("ResturantItem")){
            ((SearchFoodListAdapter)(search_listView.getAdapter())).getFilter().filter(text);
        }
    }

    /**
     * Watches the list grow and, once the visible window comes within visibleThreshold rows of the
     * end, requests the next batch. It then waits for the list to grow before it asks again.
     */
    public class EndlessScrollListener implements AbsListView.OnScrollListener {

        // The minimum amount of items to have below your current scroll position before loading more.
        private int visibleThreshold = 3;
        // The current offset index of data you have loaded
        private int currentPage = 0;
        // The total number of items in the dataset after the last load
        private int previousTotal = 0;
        // True if we are still waiting for the last set of data to load.
        public boolean loading = true;


        public EndlessScrollListener() {
        }
        /**
         * Allows a custom threshold; the fragment uses the default of 3.
         */
        public EndlessScrollListener(int visibleThreshold) {
            this.visibleThreshold = visibleThreshold;
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {
            // loading clears only when the item count rises above the last total seen. Because
            // loading starts true and previousTotal starts at 0, the first non-empty list clears
            // it and sets currentPage to 1.
            if (loading ){
                if (totalItemCount > previousTotal) {
                    loading = false;
                    previousTotal = totalItemCount;
                    currentPage++;
                }
            }
             MyLogger.println("Final output===" + loading + "===" + firstVisibleItem + "===" + totalItemCount + "===" + visibleItemCount);
            // Example: with 20 items, 7 visible and the first visible at 10, 20 - 7 = 13 and 10 +
            // 3 = 13, so the condition holds and a request is sent.
            if (!loading && (totalItemCount - visibleItemCount)<=(firstVisibleItem + visibleThreshold)) {
                // Near the end of the list: request the next page from the server.
                MyLogger.println("1234Load new item required " + totalItemCount);

                // Sends an empty search with totalItemCount + 1 as the index (21 in the example
                // above) and shows no prompt.
                volleyClient.makeRequest("http://api.foodapp.example/api/v3.0/getFoodApi"
                        , getParamExerciseFood("",totalItemCount + 1) , "MigitalApi", false, VolleyClient.PromptTypes.None, AppConstants.LABEL_NONE);
                // Set straight after the request so later scroll events don't repeat it until the
                // count grows.
                loading = true;
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView arg0, int arg1) {


        }
        /**
         * Number of times the list has grown while a load was pending; starts at 0.
         */
        public int getCurrentPage(){

            return  currentPage;
        }

    }

}
