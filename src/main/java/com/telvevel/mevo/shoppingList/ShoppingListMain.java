/*
 * Shows the shopping list loaded from ShoppingDaoImpl through a ShoppingAdapter, with a
 * total-ingredient badge and an empty-state layout. initView loads the data, hands it to the
 * adapter and sets the badge. refreshActivity shows the empty-state layout when no ingredients
 * remain and hides it otherwise; onResume and the adapter's delete handlers call it. Each back
 * path sets RESULT_OK, flags the dashboard drawer for refresh and finishes.
 */
package com.telvevel.mevo.shoppingList;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telvevel.mevo.R;
import com.telvevel.mevo.dao.ShoppingDaoImpl;
import com.telvevel.mevo.misc.ActionBarClicks;
import com.telvevel.mevo.misc.ShadowActionBar;
import com.telvevel.mevo.model.ShoppingDiaryEntity;
import com.fenririx.appdashboard.DashBoardDemo;
import com.fenririx.apputil.MyLogger;
import com.fenririx.server.utils.Utils;

import java.util.ArrayList;

public class ShoppingListMain extends AppCompatActivity implements ActionBarClicks
{

    /**
     * Static so the adapter can write the count directly. It points at the view from the latest
     * initView until that activity is destroyed.
     */
    public static TextView notificationTotal;
    ImageView back;
    ListView listView;
    LinearLayout onitemlayout;
    /**
     * After initView this is the same list object the adapter holds, so the adapter's in-place
     * refills show through here.
     */
    ArrayList<ShoppingDiaryEntity> shoppingList;
    ShoppingAdapter adapter;
    ShoppingDaoImpl shoppingDb;
    ShadowActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopping_list_main);
        actionBar = new ShadowActionBar(this, this, getResources().getString(R.string.shopping_list), false, false, false, false);
        Utils.setstatusBarColor(R.color.dashboard_header_status,this);

        initView();
    }


   private void initView()
    {
        shoppingList = new ArrayList<>();
        shoppingDb = new ShoppingDaoImpl(getApplicationContext());

            back = (ImageView) findViewById(R.id.iv_back);
            onitemlayout = (LinearLayout) findViewById(R.id.onitemlayout);
            notificationTotal = (TextView) findViewById(R.id.tv_notifiationTotal);
            listView = (ListView) findViewById(R.id.listView);
            // The adapter is built on an empty list first and then handed the DAO list through
            // setData, so the empty list only serves until the next two lines run.
            adapter = new ShoppingAdapter(this, shoppingList);
            shoppingList =  shoppingDb.getAllIngredients();
            adapter.setData(shoppingList);
            listView.setAdapter(adapter);
            // The badge is capped at two digits: a total of 42 shows "42" and a total of 120 shows
            // "99+".
            notificationTotal.setText(adapter.getTotalIngredient() <= 99 ? adapter.getTotalIngredient()+"" : "99+");
            back.setOnClickListener(mClick);
    }

     View.OnClickListener mClick = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // Only the back icon is wired to this listener.
            if (v.getId() == back.getId())
            {
                setResult(RESULT_OK);
                DashBoardDemo.shouldRefreshDrawerTrue(true,"shopping list main ");
                finish();
            }
        }
    };


    public void refreshActivity()
    {
        listView.invalidate();
        // A total of zero or less shows the empty-state layout; any remaining ingredient hides it.
        if (adapter.getTotalIngredient() <= 0)
        {
            MyLogger.println("<<<< refreshActivity 0000 : "+adapter.getTotalIngredient());
            onitemlayout.setVisibility(View.VISIBLE);
        }

        else
        {
            MyLogger.println("<<<< refreshActivity 1111 : "+adapter.getTotalIngredient());
        onitemlayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackClick() {
            setResult(RESULT_OK);
            DashBoardDemo.shouldRefreshDrawerTrue(true,"shopping list main ");
            finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Utils.handleFaceBook(this);
        // Refreshing here sets the empty-state layout on first display and on every return to the
        // screen.
        refreshActivity();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_OK);
        DashBoardDemo.shouldRefreshDrawerTrue(true,"shopping list main ");
        finish();
    }

    /**
     * This and the other empty ActionBarClicks callbacks leave premium, filter, header back, cross
     * and search clicks without effect on this screen.
     */
    @Override
    public void onPremiumClick() {

    }

    @Override
    public void onFilterClick() {

    }

    @Override
    public void onBackHeadClick() {

    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onDestroy()
    {
        // The static view is cleared only when it belongs to this instance, so destroying an older
        // instance leaves a newer one's badge in place.
        if (notificationTotal != null && notificationTotal.getContext() == this)
        {
            notificationTotal = null;
        }
        super.onDestroy();
    }

    @Override
    public void onCrossIconClick() {

    }

    @Override
    public void onSearchClick() {

    }

    /**
     * The back key sets RESULT_OK, flags the drawer for refresh and finishes the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            setResult(RESULT_OK);
            DashBoardDemo.shouldRefreshDrawerTrue(true,"shopping list main 0");
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
