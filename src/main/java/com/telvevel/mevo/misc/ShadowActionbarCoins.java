/*
 * Replaces the activity's support action bar content with the action_bar_coins layout and sends
 * its button taps to an ActionBarClicks callback. The constructor does all setup in a fixed order:
 * display flags, background color, the custom view, child view lookup, click listeners, then
 * visibilities chosen from title, isSearch, isItemsShow and coinstatus. onClick passes each tapped
 * view either to a callback method or to a local swap between the normal bar and the search
 * header. The ActionBar overrides are stubs, and the visible bar is reached only through
 * myContext.getSupportActionBar().
 */
package com.telvevel.mevo.misc;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.telvevel.mevo.R;
import com.telvevel.mevo.mego.meward.PurchaseHandler;
import com.telvevel.mevo.recipies.PremiumStar;
import com.fenririx.appdb.SettingSharedData;
import com.fenririx.apputil.MyLogger;

/* action bar new custom*/
public class ShadowActionbarCoins extends ActionBar implements View.OnClickListener {
	AppCompatActivity myContext;
	View view;
	RelativeLayout headSearchLayout, actionBar;
	TextView coins, registerNow;
	EditText searchBar;

	ImageButton actionBarfilter, iv_shop, actionBarback, backHead, crossIcon, search;
	TextView actionBarTitle;
	ActionBarClicks click;
	/**
	 * actionBarColor is the normal background and actionBarWhiteColor is the background while the
	 * search header is shown; onClick switches between the two.
	 */
	int actionBarColor, actionBarWhiteColor;
	String title = "";

	/**
	 * Needs an activity whose getSupportActionBar() is non-null, since every setup step below
	 * dereferences it.
	 */
	public ShadowActionbarCoins(AppCompatActivity myContext, ActionBarClicks click, String title, boolean isSearch, boolean isItemsShow, int coinstatus) {

		this.myContext = myContext;
		this.click = click;
		this.title = title;

		// Only the custom view is displayed, so the default title, home icon and up arrow never
		// appear beside the layout.
		myContext.getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		myContext.getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(false);
		myContext.getSupportActionBar().setDisplayShowTitleEnabled(false);
		myContext.getSupportActionBar().setDisplayShowHomeEnabled(false);
		myContext.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		myContext.getSupportActionBar().setDisplayUseLogoEnabled(false);

		actionBarColor = myContext.getResources().getColor(R.color.action_bar_white);
		actionBarWhiteColor = myContext.getResources().getColor(R.color.action_bar_textcolor);

		myContext.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(actionBarColor));
		// The layout must be set before getCustomView() is read on the next line, or view would
		// not be the action_bar_coins root.
		myContext.getSupportActionBar().setCustomView(R.layout.action_bar_coins);
		view = myContext.getSupportActionBar().getCustomView();

		// The cast assumes the custom view sits directly in a Toolbar. Zeroing its content insets
		// lets the layout span the full width instead of starting after the default inset.
		Toolbar parent = (Toolbar) view.getParent();
		parent.setContentInsetsAbsolute(0, 0);

		headSearchLayout = (RelativeLayout) view.findViewById(R.id.rl_headSearchLayout);
		actionBar = (RelativeLayout) view.findViewById(R.id.actionbarLayout);
		coins = (TextView) view.findViewById(R.id.txt_coins);
		searchBar = (EditText) view.findViewById(R.id.edit_restaurentName);

		actionBarfilter = (ImageButton) view.findViewById(R.id.iv_filter);
		crossIcon = (ImageButton) view.findViewById(R.id.iv_cross_icon);
		actionBarTitle = (TextView) view.findViewById(R.id.txtRecipes);
		actionBarback = (ImageButton) view.findViewById(R.id.iv_back);
		backHead = (ImageButton) view.findViewById(R.id.iv_backHead);
		search = (ImageButton) view.findViewById(R.id.iv_search);
		registerNow = (TextView) view.findViewById(R.id.registerNow);
		iv_shop = (ImageButton) view.findViewById(R.id.iv_shop);


		// All eight views share this listener, and onClick tells them apart by view id.
		iv_shop.setOnClickListener(this);
		actionBarfilter.setOnClickListener(this);
		actionBarback.setOnClickListener(this);
		crossIcon.setOnClickListener(this);
		backHead.setOnClickListener(this);
		search.setOnClickListener(this);
		coins.setOnClickListener(this);
		registerNow.setOnClickListener(this);

		actionBarTitle.setText(title);

		if (isSearch) {
			search.setVisibility(View.VISIBLE);
		} else {
			search.setVisibility(View.GONE);
		}
		// Titles are matched ignoring case, so "dashboard" counts as "Dashboard". For any other
		// title, registerNow keeps the visibility the layout gives it.
		if (title.equalsIgnoreCase("Dashboard") || title.equalsIgnoreCase("Social") ||
				title.equalsIgnoreCase("Diet Plans") || title.equalsIgnoreCase("More")) {
			actionBarback.setVisibility(View.GONE);
			registerNow.setVisibility(View.VISIBLE);
			new SettingSharedData(myContext);
			// Can hide registerNow again right after it was made visible, if the recipe feature is
			// already unlocked.
			setAllPremiumUser();
		} else if (title.equalsIgnoreCase("Challenges")) {
			actionBarback.setVisibility(View.VISIBLE);
			registerNow.setVisibility(View.GONE);
			MyLogger.println("check<<<<actonBArTitleChallenges>>" + title);

		} else if (title.equalsIgnoreCase("Quiz")) {
			actionBarback.setVisibility(View.VISIBLE);
			registerNow.setVisibility(View.GONE);
			MyLogger.println("check<<<<actonBArTitleQuiz>>" + title);
		} else {
			actionBarback.setVisibility(View.VISIBLE);
		}

		// Both branches hide the coins view, but the coinstatus check below runs afterwards and
		// sets its final visibility. isItemsShow therefore has no lasting effect on it.
		if (isItemsShow) {
			iv_shop.setVisibility(View.VISIBLE);
			actionBarfilter.setVisibility(View.VISIBLE);
			coins.setVisibility(View.GONE);

			actionBarfilter.setImageResource(R.drawable.credits_header);
			iv_shop.setImageResource(R.drawable.band_header);
		} else {
			coins.setVisibility(View.GONE);
			iv_shop.setVisibility(View.GONE);
			actionBarfilter.setVisibility(View.GONE);
		}
		if (coinstatus == 1) {
			coins.setVisibility(View.VISIBLE);
		} else {
			coins.setVisibility(View.GONE);
		}

		// The first text shown is coinstatus itself, so passing 1 shows the coins view with the
		// text "1". updateCoins replaces it later.
		coins.setText(coinstatus + "");
	}

	/**
	 * Writes the number as text, so 250 becomes "250". Any exception from setText is swallowed and
	 * the previous text stays.
	 */
	public void updateCoins(int coinText) {
		try {
			coins.setText(coinText + "");
		} catch (Exception e) {

		}
	}

	public void removeShadow() {
		myContext.getSupportActionBar().setElevation(0);
	}

	/**
	 * String variant of updateCoins: the text is shown as given, and the call, the attempt and any
	 * exception are each logged.
	 */
	public void updateCoins(String coinText) {
		MyLogger.println("<<<< update coins action 0000 : " + coinText);
		try {
			MyLogger.println("<<<< update coins action 1111 : " + coinText);
			coins.setText(coinText);
		} catch (Exception e) {
			MyLogger.println("<<<< update coins action excep : " + coinText);
		}

	}

	/**
	 * The overrides below meet the abstract ActionBar contract with no-ops that return 0, null or
	 * false. Callers change the visible bar through the activity's support action bar, not through
	 * this object.
	 */
	@Override
	public int getDisplayOptions() {
		return 0;
	}

	@Override
	public int getNavigationMode() {
		return 0;
	}

	@Override
	public int getSelectedNavigationIndex() {
		return 0;
	}

	@Override
	public int getNavigationItemCount() {
		return 0;
	}

	@Override
	public CharSequence getTitle() {
		return null;
	}

	@Override
	public CharSequence getSubtitle() {
		return null;
	}

	@Override
	public void setCustomView(int resId) {

	}

	@Override
	public void setCustomView(View view) {

	}

	@Override
	public void setCustomView(View view, LayoutParams layoutParams) {

	}

	@Override
	public void setListNavigationCallbacks(SpinnerAdapter adapter, OnNavigationListener callback) {

	}

	@Override
	public void setSelectedNavigationItem(int position) {

	}

	@Override
	public void setDisplayOptions(int options) {

	}

	@Override
	public void setDisplayOptions(int options, int mask) {

	}

	@Override
	public void setNavigationMode(int mode) {

	}

	@Override
	public void setTitle(CharSequence title) {

	}

	@Override
	public void setTitle(int resId) {

	}

	@Override
	public void setSubtitle(CharSequence subtitle) {

	}

	@Override
	public void setSubtitle(int resId) {

	}

	@Override
	public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {

	}

	@Override
	public void setDisplayShowHomeEnabled(boolean showHome) {

	}

	@Override
	public void setDisplayUseLogoEnabled(boolean useLogo) {

	}

	@Override
	public void setDisplayShowTitleEnabled(boolean showTitle) {

	}

	@Override
	public void setDisplayShowCustomEnabled(boolean showCustom) {

	}

	@Override
	public void setBackgroundDrawable(Drawable d) {

	}

	@Override
	public View getCustomView() {
		return null;
	}

	@Override
	public void setIcon(int resId) {

	}

	@Override
	public void setIcon(Drawable icon) {

	}

	@Override
	public void setLogo(int resId) {

	}

	@Override
	public void setLogo(Drawable logo) {

	}

	@Override
	public void addTab(Tab tab) {

	}

	@Override
	public void addTab(Tab tab, boolean setSelected) {

	}

	@Override
	public void addTab(Tab tab, int position) {

	}

	@Override
	public void addTab(Tab tab, int position, boolean setSelected) {

	}

	@Override
	public Tab newTab() {
		return null;
	}

	@Override
	public void removeTab(Tab tab) {

	}

	@Override
	public void removeTabAt(int position) {

	}

	@Override
	public void removeAllTabs() {

	}

	@Override
	public void selectTab(Tab tab) {

	}

	@Override
	public Tab getSelectedTab() {
		return null;
	}

	@Override
	public Tab getTabAt(int index) {
		return null;
	}

	@Override
	public int getTabCount() {
		return 0;
	}

	@Override
	public int getHeight() {
		return 0;
	}

	@Override
	public void show() {

	}

	@Override
	public void hide() {

	}

	@Override
	public boolean isShowing() {
		return false;
	}

	@Override
	public void addOnMenuVisibilityListener(OnMenuVisibilityListener listener) {

	}

	@Override
	public void removeOnMenuVisibilityListener(OnMenuVisibilityListener listener) {

	}

	/**
	 * Compares the clicked id against each registered view in turn, and the first match wins. A
	 * view matching none of them does nothing.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();

		if (id == search.getId()) {

			click.onSearchClick();

			// Search mode: after the callback is notified, the header with the search field
			// replaces the normal layout and the background switches to actionBarWhiteColor.
			headSearchLayout.setVisibility(View.VISIBLE);
			actionBar.setVisibility(View.GONE);

			myContext.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(actionBarWhiteColor));

		} else if (id == actionBarfilter.getId()) {

			// The filter button reports onCrossIconClick, and the shop button below reports
			// onFilterClick.
			click.onCrossIconClick();
		} else if (id == iv_shop.getId()) {
			click.onFilterClick();
		} else if (id == coins.getId()) {
			click.onPremiumClick();
		} else if (id == actionBarback.getId()) {
			click.onBackClick();
		} else if (id == backHead.getId()) {
			// Reverses the search-mode swap: the header is hidden, the normal layout is shown and
			// the background goes back to actionBarColor, and only then is the callback told.
			headSearchLayout.setVisibility(View.GONE);
			actionBar.setVisibility(View.VISIBLE);

			myContext.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(actionBarColor));

			click.onBackHeadClick();
		} else if (id == crossIcon.getId()) {
		} else if (id == registerNow.getId()) {
			// Opens PremiumStar directly rather than going through the callback, with the module
			// extra set to the string "13".
			Intent i = new Intent(myContext, PremiumStar.class);

			i.putExtra("receipePurchase_module", "13");
			myContext.startActivity(i);
		}
	}

	/**
	 * Builds a PurchaseHandler for the Recipe premium feature and hides registerNow once that
	 * feature is unlocked. While it is locked, visibility is left as it was.
	 */
	private void setAllPremiumUser() {

		PurchaseHandler ph = new PurchaseHandler(myContext, PurchaseHandler.PremiumFeature.Recipe);
		if (ph.isFeatureUnlocked()) {
			//hide the textview
			registerNow.setVisibility(View.GONE);
		}
	}

}
