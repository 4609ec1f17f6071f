/*
 * Builds a custom action bar inside an AppCompatActivity's support action bar and passes taps on
 * its buttons to an ActionBarClicks callback. Each constructor turns off the stock title, home and
 * logo, installs the action_bar layout as the custom view, looks up the child views, wires their
 * listeners and sets their starting visibility from the flags. A search tap swaps the title row
 * for the search row and changes the bar background; a back-head tap or hideSearchBar swaps them
 * back. In the second constructor the premium button opens a popup bubble anchored at the button's
 * screen position, and its arrow depends on whether setOffsetForPopup was called first. Most
 * ActionBar overrides do nothing or return zero or null; show and hide only log, and isShowing
 * asks the support action bar.
 */
package com.telvevel.mevo.misc;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.telvevel.mevo.R;
import com.fenririx.apputil.MyLogger;

public class ShadowActionBar extends ActionBar implements View.OnClickListener
{

	/**
	 * Hosting activity; the constructors and most methods reach the real bar through its
	 * getSupportActionBar, so the activity must already have a support action bar.
	 */
	AppCompatActivity myContext;
	public RelativeLayout actionBar;
	public ImageButton actionBarpremium;
	public ImageButton actionBarfilter;
	EditText searchBar;
	public ImageButton crossIcon;
	TextView actionBarTitle;
	public ImageButton actionBarback;
	public ImageButton backHead;
	public RelativeLayout headSearchLayout;
	public ImageButton search;
	View actionBarLayout;
	ActionBarClicks click;
	/**
	 * actionBarColor (from action_bar_white) is the normal background; actionBarWhiteColor (from
	 * action_bar_textcolor) is the background while the search row is showing.
	 */
	int actionBarColor, actionBarWhiteColor;
	String title = "";
	/**
	 * Image for the premium button in the first constructor; 0 means none, and the button then
	 * stays hidden.
	 */
	int customDrawable = 0;

	/**
	 * Set only by the second constructor; when true, the popup's text is replaced with the
	 * premium_feature_popup string.
	 */
	boolean premiumenabled = false;
	float premiumposition = 0;

	// popup view
	PopupWindow popup;
	View view;
	TextView text;
	/**
	 * Screen position of the premium button, captured on each tap; showPopup adds the offsets to
	 * it.
	 */
	Point anchorPoint;
	int OFFSET_X = 0;
	/**
	 * Starts at -10 but is replaced in showPopup whenever the theme resolves actionBarSize.
	 */
	int OFFSET_Y = -10;
	RelativeLayout rl_menuLayout;
	LinearLayout bubble_image;
	ImageView bubble_arrow;
	ImageView bubble_arrow_no_optmenu;
	/**
	 * Picks which arrow image the popup shows; both constructors reset it to false, and
	 * setOffsetForPopup sets it to true.
	 */
	boolean optionMenuExist = false;

	/**
	 * Shows the search and filter buttons according to their flags. The premium button stays
	 * hidden unless customDrawable is non-zero; in that case it shows that image and a tap calls
	 * onPremiumClick.
	 */
	public ShadowActionBar(AppCompatActivity activity,
			ActionBarClicks actionBarClicks, String title, boolean search,
			boolean filter, boolean premium,int customDrawable)
	{
		this.customDrawable = customDrawable;
		this.myContext = activity;
		click = actionBarClicks;
		this.title = title;
		optionMenuExist = false;

		// Only the custom view should be displayed, so this line and the ones below turn off the
		// stock title, home-as-up, home icon and logo.
		myContext.getSupportActionBar().setDisplayOptions(
				ActionBar.DISPLAY_SHOW_CUSTOM);
		myContext.getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(false);
		myContext.getSupportActionBar().setDisplayShowTitleEnabled(false);
		myContext.getSupportActionBar().setDisplayShowHomeEnabled(false);
		myContext.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		myContext.getSupportActionBar().setDisplayUseLogoEnabled(false);
		actionBarColor = myContext.getResources().getColor(
				R.color.action_bar_white);
		actionBarWhiteColor = myContext.getResources().getColor(
				R.color.action_bar_textcolor);
		myContext.getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(actionBarColor));
		myContext.getSupportActionBar().setCustomView(R.layout.action_bar);
		// The inflated custom view is kept in view. The next line casts its parent to the support
		// Toolbar and zeroes the content insets so the layout starts at the left edge.
		view = myContext.getSupportActionBar().getCustomView();
		((Toolbar) view.getParent()).setContentInsetsAbsolute(0, 0);
		headSearchLayout = (RelativeLayout) view
				.findViewById(R.id.rl_headSearchLayout);
		actionBar = (RelativeLayout) view.findViewById(R.id.actionbarLayout);
		actionBarpremium = (ImageButton) view.findViewById(R.id.iv_premium);
		premiumposition = actionBarpremium.getX();
		searchBar = (EditText) view.findViewById(R.id.edit_restaurentName);
		actionBarfilter = (ImageButton) view.findViewById(R.id.iv_filter);
		crossIcon = (ImageButton) view.findViewById(R.id.iv_cross_icon);
		actionBarTitle = (TextView) view.findViewById(R.id.txtRecipes);
		actionBarback = (ImageButton) view.findViewById(R.id.iv_back);
		backHead = (ImageButton) view.findViewById(R.id.iv_backHead);
		this.search = (ImageButton) view.findViewById(R.id.iv_search);
		// Dims the clear icon to alpha 130 while the field is empty and shows it fully at 255 once
		// it holds any text: typing "a" gives 255, and deleting it gives 130 again.
		searchBar.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count)
			{

				if (s.length() > 0)
				{
					crossIcon.setAlpha(255);
				}
				else if (s.length() == 0)
				{
					crossIcon.setAlpha(130);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
			}
		});
		// A title of "cancel" in any letter case, such as "Cancel", swaps the back image for
		// white_cross; the title text is still shown as given.
		if (this.title.equalsIgnoreCase("cancel"))
		{
			actionBarback.setImageResource(R.drawable.white_cross);

		}
		// Taps on filter, back, clear, back-head and search all go to onClick below, which tells
		// them apart by view id.
		actionBarfilter.setOnClickListener(this);
		actionBarback.setOnClickListener(this);
		crossIcon.setOnClickListener(this);
		backHead.setOnClickListener(this);
		this.search.setOnClickListener(this);
		actionBarpremium.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				click.onPremiumClick();

			}
		});
		actionBarTitle.setText(title);
		if (search)
		{
			this.search.setVisibility(View.VISIBLE);

		}
		else
		{
			this.search.setVisibility(View.GONE);

		}
		if (filter)
		{
			actionBarfilter.setVisibility(View.VISIBLE);

		}
		else
		{
			actionBarfilter.setVisibility(View.GONE);
		}
		if (premium)
		{
			actionBarpremium.setVisibility(View.GONE);

		}
		else
		{
			actionBarpremium.setVisibility(View.GONE);
		}
		// Runs after the premium-flag branch, so a non-zero drawable always leaves the button
		// visible with that image.
		if(customDrawable!=0)
		{
			actionBarpremium.setVisibility(View.VISIBLE);
			actionBarpremium.setImageResource(customDrawable);
		}
	}

	/**
	 * Does the same setup as the first constructor, but the filter button gets the shopping_bin
	 * image and a premium tap opens the bubble popup instead of calling the callback. The premium
	 * button starts hidden; setIconVisibility(3, View.VISIBLE) shows it.
	 */
	public ShadowActionBar(AppCompatActivity activity,
			ActionBarClicks actionBarClicks, String title, boolean search,
			boolean filter, boolean premiumenabled, boolean premium)
	{
		this.myContext = activity;
		click = actionBarClicks;
		this.title = title;
		this.premiumenabled = premiumenabled;
		optionMenuExist = false;

		myContext.getSupportActionBar().setDisplayOptions(
				ActionBar.DISPLAY_SHOW_CUSTOM);
		myContext.getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(false);
		myContext.getSupportActionBar().setDisplayShowTitleEnabled(false);
		myContext.getSupportActionBar().setDisplayShowHomeEnabled(false);
		myContext.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		myContext.getSupportActionBar().setDisplayUseLogoEnabled(false);
		actionBarColor = myContext.getResources().getColor(
				R.color.action_bar_white);
		actionBarWhiteColor = myContext.getResources().getColor(
				R.color.action_bar_textcolor);
		myContext.getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(actionBarColor));
		myContext.getSupportActionBar().setCustomView(R.layout.action_bar);
		view = myContext.getSupportActionBar().getCustomView();
		((Toolbar) view.getParent()).setContentInsetsAbsolute(0, 0);
		headSearchLayout = (RelativeLayout) view
				.findViewById(R.id.rl_headSearchLayout);
		actionBar = (RelativeLayout) view.findViewById(R.id.actionbarLayout);
		actionBarpremium = (ImageButton) view.findViewById(R.id.iv_premium);
		premiumposition = actionBarpremium.getX();
		searchBar = (EditText) view.findViewById(R.id.edit_restaurentName);
		actionBarfilter = (ImageButton) view.findViewById(R.id.iv_filter);
		crossIcon = (ImageButton) view.findViewById(R.id.iv_cross_icon);
		actionBarTitle = (TextView) view.findViewById(R.id.txtRecipes);
		actionBarback = (ImageButton) view.findViewById(R.id.iv_back);
		backHead = (ImageButton) view.findViewById(R.id.iv_backHead);
		this.search = (ImageButton) view.findViewById(R.id.iv_search);
		searchBar.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count)
			{

				if (s.length() > 0)
				{
					crossIcon.setAlpha(255);
				}
				else if (s.length() == 0)
				{
					crossIcon.setAlpha(130);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
			}
		});
		if (this.title.equalsIgnoreCase("cancel"))
		{
			actionBarback.setImageResource(R.drawable.white_cross);

		}
		actionBarfilter.setOnClickListener(this);
		actionBarback.setOnClickListener(this);
		crossIcon.setOnClickListener(this);
		backHead.setOnClickListener(this);
		this.search.setOnClickListener(this);
		actionBarTitle.setText(title);
		// On each tap the button's current screen coordinates become anchorPoint before showPopup
		// positions the bubble.
		actionBarpremium.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
               int [] location = new int[2];
	           
	            if(actionBarpremium!=null){
	                actionBarpremium.getLocationOnScreen(location);
	                
	                anchorPoint = new Point();
	                
	                anchorPoint.x = location[0] ;
	                anchorPoint.y = location[1] ;
	                
	            }
	            showPopup(myContext,anchorPoint);
			}
		});
		
		if (search)
		{
			this.search.setVisibility(View.VISIBLE);

		}
		else
		{
			this.search.setVisibility(View.GONE);

		}
		if (filter)
		{
			actionBarfilter.setImageResource(R.drawable.shopping_bin);
			actionBarfilter.setVisibility(View.VISIBLE);

		}
		else
		{
			actionBarfilter.setVisibility(View.GONE);
		}
		if (premiumenabled)
		{
			actionBarpremium.setVisibility(View.GONE);
		}
		else
		{
			actionBarpremium.setVisibility(View.GONE);
		}

	}

	/**
	 * Takes effect on the next premium tap, because showPopup reads the flag each time it builds
	 * the bubble.
	 */
	public void setOffsetForPopup()
	{
		optionMenuExist = true;
	}

	/**
	 * Gives the arrow from the most recent popup a 150-pixel right margin. Before the first
	 * showPopup call bubble_arrow is still null, and nothing happens.
	 */
	public void applyBubbleMargin()
	{
		if (bubble_arrow != null)
		{
			MyLogger.println("<<<>>> ");
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(0, 0, 150, 0);
			bubble_arrow.setLayoutParams(lp);
		}
	}

	/**
	 * i selects the button (1 search, 2 filter, 3 premium) and j is a View visibility constant
	 * such as View.GONE. Any other i does nothing.
	 */
	public void setIconVisibility(int i, int j)
	{
		if (i == 1)
		{
			search.setVisibility(j);

		}
		else if (i == 2)
		{
			actionBarfilter.setVisibility(j);
		}
		else if (i == 3)
		{
			actionBarpremium.setVisibility(j);
		}
	}

	/**
	 * A String argument picks this overload, which updates the title text view; the CharSequence
	 * and int setTitle overrides below do nothing.
	 */
	public void setTitle(String title)
	{
		if (actionBarTitle != null)
			actionBarTitle.setText(title);
	}

	/**
	 * Uses the same numbering as setIconVisibility (1 search, 2 filter, 3 premium) and ignores any
	 * other value.
	 */
	public void changeIcon(int a, int resId)
	{
		if (a == 1)
			search.setImageResource(resId);
		else if (a == 2)
			actionBarfilter.setImageResource(resId);
		else if (a == 3)
			actionBarpremium.setImageResource(resId);
	}

	/**
	 * Sets elevation to zero on every version. Below KitKat it also clears the foreground of the
	 * content FrameLayout; from KitKat on it marks the decor view's first child as drawing nothing
	 * of its own.
	 */
	@SuppressWarnings("deprecation")
	public void removeShadow()
	{
		myContext.getSupportActionBar().setElevation(0);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
		{

			View v = myContext.findViewById(android.R.id.content);

			if (v instanceof FrameLayout)
			{
				((FrameLayout) v).setForeground(null);
			}
		}

		else
		{
			final View rootView = ((ViewGroup) myContext.getWindow()
					.getDecorView()).getChildAt(0);
			rootView.setWillNotDraw(true);
		}

	}

	/**
	 * Hands out the search field so callers can read the query or attach their own watchers.
	 */
	public EditText getSearchBar()
	{

		return searchBar;
	}

	/**
	 * Compares the tapped view's id with each button's id in turn; only the first match runs.
	 */
	@Override
	public void onClick(View v)
	{

		int id = v.getId();
		if (id == search.getId())
		{
			// The callback runs before the swap: the search row appears, the title row goes away
			// and the background switches to actionBarWhiteColor.
			click.onSearchClick();
			headSearchLayout.setVisibility(View.VISIBLE);
			actionBar.setVisibility(View.GONE);
			myContext.getSupportActionBar().setBackgroundDrawable(
					new ColorDrawable(actionBarWhiteColor));

		}
		else if (id == actionBarfilter.getId())
		{
			click.onFilterClick();
		}
		else if (id == actionBarback.getId())
		{
			click.onBackClick();
		}
		else if (id == backHead.getId())
		{
			// Here the order is reversed: the title row and normal background are restored first,
			// and the callback runs after.
			MyLogger.println("<<<< set action bar : backheadclick ");

			headSearchLayout.setVisibility(View.GONE);
			actionBar.setVisibility(View.VISIBLE);
			myContext.getSupportActionBar().setBackgroundDrawable(
					new ColorDrawable(actionBarColor));
			click.onBackHeadClick();
		}
		else if (id == crossIcon.getId())
		{
			MyLogger.println("<<<< set action bar : crossclick ");

			click.onCrossIconClick();
		}

	}

	/**
	 * Makes the same restore as a back-head tap but does not call onBackHeadClick.
	 */
	public void hideSearchBar()
	{
		headSearchLayout.setVisibility(View.GONE);
		actionBar.setVisibility(View.VISIBLE);
		myContext.getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(actionBarColor));
	}
	/**
	 * Builds a new bubble on every call. It inflates premium_bubble into the activity's R.id.popup
	 * view if that view exists; with a non-null root, inflate attaches the result and returns that
	 * root, so layout is then the container.
	 */
	private void showPopup(final Activity context, Point p) {
        
	LinearLayout viewGroup = (LinearLayout) context.findViewById(R.id.popup);  
        LayoutInflater layoutInflater = (LayoutInflater) context  
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
       View  layout = layoutInflater.inflate(R.layout.premium_bubble, viewGroup);  
	
        
        
	    rl_menuLayout=(RelativeLayout)layout.findViewById(R.id.rl_menuLayout);
		bubble_image=(LinearLayout)layout.findViewById(R.id.bubble_image);
	    bubble_arrow=(ImageView)layout.findViewById(R.id.bubble_arrow);
	    bubble_arrow_no_optmenu=(ImageView)layout.findViewById(R.id.arrow_without_optmenu);
	    
		// With an options menu the bubble_arrow image is used; otherwise arrow_without_optmenu is.
		// The other image is made INVISIBLE, so it still takes up space.
		if(optionMenuExist)
		{
			bubble_arrow_no_optmenu.setVisibility(View.INVISIBLE);
			bubble_arrow.setVisibility(View.VISIBLE);
			
		}
		else
		{
			bubble_arrow_no_optmenu.setVisibility(View.VISIBLE);
			bubble_arrow.setVisibility(View.INVISIBLE);
		}
		
		popup = new PopupWindow(context);

		popup.setContentView(layout);

		popup.setFocusable(true);

		Display display = context.getWindowManager().getDefaultDisplay();
		// Width is half the display width minus 50 px; on a display 1080 px wide that is 490 px.
		int deviceWidth = display.getWidth();
		popup.setWidth(deviceWidth/2 -50);
		popup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		popup.setFocusable(true);
		popup.setOutsideTouchable(true);

		TypedValue tv = new TypedValue();
		// OFFSET_Y becomes the action bar height minus 30. A 56dp bar at density 3 is 168 px,
		// which gives 138.
		if (myContext.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
		{
			int actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data,myContext.getResources().getDisplayMetrics());
			OFFSET_Y = actionBarHeight - 30;
		}

		// A non-null background is set alongside setOutsideTouchable, because PopupWindow needs
		// one on older platforms for outside touches to dismiss the popup.
		Drawable backg = new BitmapDrawable();
		popup.setBackgroundDrawable(backg);
		
		// The position is the anchor plus the offsets: a button at (900, 60) with OFFSET_Y 138
		// puts the bubble's top-left corner at (900, 198).
		popup.showAtLocation(layout, Gravity.NO_GRAVITY, anchorPoint.x
				+ OFFSET_X, anchorPoint.y + OFFSET_Y);

		// The text view is looked up after the popup is shown; its text is replaced only when
		// premiumenabled is true.
		text = (TextView) layout.findViewById(R.id.textView2);

		if (premiumenabled)
		{
			text.setText(myContext.getString(R.string.premium_feature_popup));
		}
	}

	/**
	 * Only logs. The real custom view is installed in the constructors through
	 * getSupportActionBar.
	 */
	@Override
	public void setCustomView(View arg0)
	{
		MyLogger.println("<<<< set action bar : setcustomview ");

	}

	/**
	 * Returns actionBarLayout, which no code in this class assigns; the inflated custom view is
	 * held in view instead.
	 */
	@Override
	public View getCustomView()
	{
		return actionBarLayout;
	}

	/**
	 * Like the setters below, this does nothing; display options are applied directly on the
	 * support bar in the constructors.
	 */
	@Override
	public void setDisplayOptions(int arg0) {
		
		
	}

	@Override
	public void setDisplayOptions(int arg0, int arg1) {
		
		
	}

	@Override
	public void setDisplayShowCustomEnabled(boolean arg0) {
		
		
	}

	@Override
	public void setDisplayShowHomeEnabled(boolean arg0) {
		
		
	}

	@Override
	public void setDisplayShowTitleEnabled(boolean arg0) {
		
		
	}

	@Override
	public void setDisplayUseLogoEnabled(boolean arg0) {
		
		
	}

	@Override
	public void setNavigationMode(int arg0) {
		
		
	}

	@Override
	public void setTitle(CharSequence arg0) {
		
		
	}

	@Override
	public void setTitle(int arg0) {
		
		
	}

	@Override
	public void setSubtitle(CharSequence subtitle) {
		
		
	}

	@Override
	public void setSubtitle(int resId) {
		
		
	}

	@Override
	public void setBackgroundDrawable(Drawable d) {
		
		
	}

	@Override
	public void setCustomView(int resId) {
		
		
	}

	@Override
	public void setCustomView(View view, LayoutParams layoutParams) {
		
		
	}

	@Override
	public void setListNavigationCallbacks(SpinnerAdapter adapter,
			OnNavigationListener callback) {
		
		
	}

	@Override
	public void setSelectedNavigationItem(int position) {
		
		
	}

	@Override
	public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
		
		
	}

	@Override
	public void setIcon(Drawable icon) {
		
		
	}

	@Override
	public void setIcon(int resId) {
		
		
	}

	@Override
	public void setLogo(Drawable logo) {
		
		
	}

	@Override
	public void setLogo(int resId) {
		
		
	}

	/**
	 * show and hide only log and leave the support bar's visibility unchanged.
	 */
	@Override
	public void show() {
		MyLogger.println("<<<< set action bar : show ");
		
	}

	@Override
	public void hide() {
		MyLogger.println("<<<< set action bar : hide ");
		
	}

	/**
	 * This query delegates to the support action bar.
	 */
	@Override
	public boolean isShowing() {
		
		return  myContext.getSupportActionBar().isShowing();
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
	public void addOnMenuVisibilityListener(OnMenuVisibilityListener listener) {
		
		
	}

	/**
	 * This getter and the ones below return fixed values: 0 for counts, indices, height and
	 * options, and null for tabs, title and subtitle.
	 */
	@Override
	public int getDisplayOptions() {
		
		return 0;
	}

	@Override
	public int getHeight() {
		
		return 0;
	}

	@Override
	public int getNavigationItemCount() {
		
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
	public Tab getSelectedTab() {
		
		return null;
	}

	@Override
	public CharSequence getSubtitle() {
		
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
	public CharSequence getTitle() {
		
		return null;
	}

	@Override
	public Tab newTab() {
		
		return null;
	}

	/**
	 * The tab and menu-visibility listener methods do nothing, so tabs are never stored.
	 */
	@Override
	public void removeAllTabs() {
		
		
	}

	@Override
	public void removeOnMenuVisibilityListener(
			OnMenuVisibilityListener listener) {
		
		
	}

	@Override
	public void removeTab(Tab tab) {
		
		
	}

	@Override
	public void removeTabAt(int position) {
		
		
	}

	@Override
	public void selectTab(Tab tab) {
		
		
	}
	
	
	
}
