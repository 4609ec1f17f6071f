/*
 * Builds a custom top bar for an AppCompatActivity: the constructors switch the activity's support
 * action bar to custom-view mode, inflate band_action_bar into it, look up its title, back,
 * search, filter and premium buttons, and set which of them are visible. Taps go to the
 * ActionBarClicks callback given at construction. Search, filter and back go through this class's
 * onClick, and premium goes through its own listener. Opening search swaps the bar for the search
 * layout and repaints the background. The ActionBar overrides mostly do nothing or return 0 or
 * null; only isShowing reaches the real bar.
 */
package com.jalvefen.demonew.util;

import android.app.ActionBar;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.telvevel.mevo.R;

public class ShadowActionBar extends ActionBar implements View.OnClickListener {
    /**
     * Returned by getCustomView; the constructors keep the inflated bar in the view field and do
     * not assign this one.
     */
    View actionBarLayout;

    ActionBarClicks click;
    public ImageButton actionBarfilter, actionBarback, search, actionBarpremium;

    RelativeLayout actionBar, headSearchLayout;
    public static final int ACTION_SEARCH = 1;
    public static final int ACTION_FILTER = 2;
    public static final int ACTION_PREMIUMorCUSTOM = 3;
    TextView actionBarTitle;
    /**
     * actionBarColor is the background set at construction; actionBarWhiteColor is the background
     * that onClick applies once search is opened.
     */
    int actionBarColor, actionBarWhiteColor;
    AppCompatActivity myContext;

    String title = "";
    View view;
    EditText searchBar;

    /**
     * Zero means no custom premium image; any other value is used as a drawable resource id.
     */
    int customDrawable = 0;
    boolean optionMenuExist;
    boolean premiumenabled = false;
    float premiumposition = 0;

    /**
     * The activity must already have a support action bar, because each getSupportActionBar()
     * result is used without a null check, and titleText must be non-null for the "cancel" check.
     */
    public ShadowActionBar(AppCompatActivity contxt, ActionBarClicks c,
                           String titleText, boolean visibleSearchIcon,
                           boolean visibleFilterIcon,
                           boolean visiblePremiumIconOrIfSetSetimage, int customDrawablee) {
        this.customDrawable = customDrawablee;
        myContext = contxt;
        click = c;
        title = titleText;
        optionMenuExist = false;
        // Custom-view mode alone, with the title, home, up and logo turned off, so only the
        // inflated layout shows.
        myContext.getSupportActionBar().setDisplayOptions(
                ActionBar.DISPLAY_SHOW_CUSTOM);
        myContext.getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(false);
        myContext.getSupportActionBar().setDisplayShowTitleEnabled(false);
        myContext.getSupportActionBar().setDisplayShowHomeEnabled(false);
        myContext.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        myContext.getSupportActionBar().setDisplayUseLogoEnabled(false);

        // Both colors come from the same resource in this constructor, so opening search leaves
        // the background unchanged.
        actionBarColor = myContext.getResources().getColor(
                R.color.deep_white);
        actionBarWhiteColor = myContext.getResources().getColor(
                R.color.deep_white);

        myContext.getSupportActionBar().setBackgroundDrawable(
                new ColorDrawable(actionBarColor));

        myContext.getSupportActionBar().setCustomView(R.layout.band_action_bar);
        // The custom view's parent must be a Toolbar for the cast that follows; setting its
        // content insets to zero lets the layout reach both edges.
        view = myContext.getSupportActionBar().getCustomView();
        ((Toolbar) view.getParent()).setContentInsetsAbsolute(0, 0);

        headSearchLayout = (RelativeLayout) view.findViewById(R.id.rl_headSearchLayout);
        actionBar = (RelativeLayout) view.findViewById(R.id.actionbarLayout);
        actionBarpremium = (ImageButton) view.findViewById(R.id.iv_premium);
        premiumposition = actionBarpremium.getX();
        actionBarfilter = (ImageButton) view.findViewById(R.id.iv_filter);
        actionBarTitle = (TextView) view.findViewById(R.id.txtRecipes);
        actionBarback = (ImageButton) view.findViewById(R.id.iv_back);
        search = (ImageButton) view.findViewById(R.id.iv_search);

        // The check ignores case, so "Cancel" or "CANCEL" also swaps the back arrow for a cross
        // icon.
        if (title.equalsIgnoreCase("cancel")) {
            actionBarback.setImageResource(R.drawable.white_cross);
        }


        actionBarfilter.setOnClickListener(this);
        actionBarback.setOnClickListener(this);
        search.setOnClickListener(this);
        // Premium has its own listener, so the onClick method below never sees premium taps.
        actionBarpremium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                click.onPremiumClick();
            }
        });

        actionBarTitle.setText(title);

        // This runs before the visibility flags, so a custom drawable only sets the image; the
        // later premium flag still decides whether the button shows.
        if (customDrawable != 0) {
            actionBarpremium.setVisibility(View.VISIBLE);
            actionBarpremium.setImageResource(customDrawable);
        }

        if (visibleSearchIcon) {
            search.setVisibility(View.VISIBLE);
        } else {
            search.setVisibility(View.GONE);
        }
        if (visibleFilterIcon) {
            actionBarfilter.setVisibility(View.VISIBLE);
        } else {
            actionBarfilter.setVisibility(View.GONE);
        }
        // Decides the premium button's final visibility, overriding the VISIBLE set just above
        // when customDrawable is non-zero.
        if (visiblePremiumIconOrIfSetSetimage) {
            actionBarpremium.setVisibility(View.VISIBLE);
        } else {
            actionBarpremium.setVisibility(View.GONE);
        }
    }

    /**
     * Matches the first constructor except that it takes no custom drawable, keeps the premium
     * flag in premiumenabled, and uses a separate header color.
     */
    public ShadowActionBar(AppCompatActivity contxt, ActionBarClicks c,
                           String titleText, boolean visibleSearchIcon,
                           boolean visibleFilterIcon,
                           boolean visiblePremiumIcon, boolean b) {
        myContext = contxt;
        click = c;
        title = titleText;
        premiumenabled = visiblePremiumIcon;
        optionMenuExist = false;
        myContext.getSupportActionBar().setDisplayOptions(
                ActionBar.DISPLAY_SHOW_CUSTOM);
        myContext.getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(false);
        myContext.getSupportActionBar().setDisplayShowTitleEnabled(false);
        myContext.getSupportActionBar().setDisplayShowHomeEnabled(false);
        myContext.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        myContext.getSupportActionBar().setDisplayUseLogoEnabled(false);

        // The normal background and the search background use different resources here, so opening
        // search visibly changes the bar's color.
        actionBarColor = myContext.getResources().getColor(
                R.color.exercise_header);
        actionBarWhiteColor = myContext.getResources().getColor(
                R.color.deep_white);

        myContext.getSupportActionBar().setBackgroundDrawable(
                new ColorDrawable(actionBarColor));

        myContext.getSupportActionBar().setCustomView(R.layout.band_action_bar);
        view = myContext.getSupportActionBar().getCustomView();
        ((Toolbar) view.getParent()).setContentInsetsAbsolute(0, 0);

        headSearchLayout = (RelativeLayout) view.findViewById(R.id.rl_headSearchLayout);
        actionBar = (RelativeLayout) view.findViewById(R.id.actionbarLayout);
        actionBarpremium = (ImageButton) view.findViewById(R.id.iv_premium);
        actionBarfilter = (ImageButton) view.findViewById(R.id.iv_filter);
        actionBarTitle = (TextView) view.findViewById(R.id.txtRecipes);
        actionBarback = (ImageButton) view.findViewById(R.id.iv_back);
        search = (ImageButton) view.findViewById(R.id.iv_search);

        if (title.equalsIgnoreCase("cancel")) {
            actionBarback.setImageResource(R.drawable.white_cross);
        }


        actionBarfilter.setOnClickListener(this);
        actionBarback.setOnClickListener(this);
        search.setOnClickListener(this);

        actionBarTitle.setText(title);
        actionBarpremium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                click.onPremiumClick();
            }
        });
        if (visibleSearchIcon) {
            search.setVisibility(View.VISIBLE);
        } else {
            search.setVisibility(View.GONE);
        }
        if (visibleFilterIcon) {
            actionBarfilter.setVisibility(View.VISIBLE);
        } else {
            actionBarfilter.setVisibility(View.GONE);
        }
        if (visiblePremiumIcon) {
            actionBarpremium.setVisibility(View.VISIBLE);
        } else {
            actionBarpremium.setVisibility(View.GONE);
        }

    }

    public void setTitle(String title) {
        if (actionBarTitle != null) actionBarTitle.setText(title);
    }

    /**
     * Sets the bar's elevation to 0 and also removes the window's content shadow, using a method
     * that depends on the platform version.
     */
    public void removeShadow() {
        myContext.getSupportActionBar().setElevation(0);
        // Below KitKat the content FrameLayout's foreground is cleared; on newer versions the
        // decor view's first child is marked not to draw.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            View v = myContext.findViewById(android.R.id.content);
            if (v instanceof FrameLayout) {
                ((FrameLayout) v).setForeground(null);
            }
        } else {
            ((ViewGroup) myContext.getWindow().getDecorView()).getChildAt(0)
                    .setWillNotDraw(true);
        }

    }

    /**
     * From here on, the ActionBar overrides are left empty or return 0 or null, so calls made
     * through the ActionBar type have no effect on the real bar.
     */
    @Override
    public void addOnMenuVisibilityListener(OnMenuVisibilityListener listener) {

    }

    @Override
    public void addTab(Tab tab) {

    }

    @Override
    public void addTab(Tab tab, int position) {

    }

    @Override
    public void addTab(Tab tab, int position, boolean setSelected) {

    }

    @Override
    public void addTab(Tab tab, boolean setSelected) {

    }

    /**
     * Gives back actionBarLayout, not the inflated band_action_bar view stored in view.
     */
    @Override
    public View getCustomView() {
        return actionBarLayout;
    }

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
    public void hide() {

    }


    /**
     * The only query passed on to the activity's real support action bar.
     */
    @Override
    public boolean isShowing() {
        return myContext.getSupportActionBar().isShowing();
    }

    @Override
    public Tab newTab() {
        return null;
    }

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

    @Override
    public void setBackgroundDrawable(Drawable d) {

    }


    @Override
    public void setCustomView(View view) {

    }

    @Override
    public void setCustomView(int resId) {

    }

    @Override
    public void setCustomView(View view, LayoutParams layoutParams) {

    }

    @Override
    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {

    }

    @Override
    public void setDisplayOptions(int options) {

    }

    @Override
    public void setDisplayOptions(int options, int mask) {

    }

    @Override
    public void setDisplayShowCustomEnabled(boolean showCustom) {

    }

    @Override
    public void setDisplayShowHomeEnabled(boolean showHome) {

    }

    @Override
    public void setDisplayShowTitleEnabled(boolean showTitle) {

    }

    @Override
    public void setDisplayUseLogoEnabled(boolean useLogo) {

    }

    @Override
    public void setIcon(int resId) {

    }

    @Override
    public void setIcon(Drawable icon) {

    }

    @Override
    public void setListNavigationCallbacks(SpinnerAdapter adapter,
                                           OnNavigationListener callback) {

    }

    @Override
    public void setLogo(int resId) {

    }

    @Override
    public void setLogo(Drawable logo) {

    }

    @Override
    public void setNavigationMode(int mode) {

    }

    @Override
    public void setSelectedNavigationItem(int position) {

    }

    @Override
    public void setSubtitle(int resId) {

    }

    @Override
    public void setSubtitle(CharSequence subtitle) {

    }

    @Override
    public void setTitle(int resId) {

    }

    @Override
    public void setTitle(CharSequence title) {

    }

    @Override
    public void show() {

    }

    /**
     * Views are matched by id, so each of the three buttons must have a distinct id in
     * band_action_bar.
     */
    @Override
    public void onClick(View v) {

        if (v.getId() == search.getId()) {
            // The callback runs first, and then the title row is replaced by the search layout;
            // nothing in this class switches them back.
            click.onSearchClick();
            headSearchLayout.setVisibility(View.VISIBLE);
            actionBar.setVisibility(View.GONE);
            myContext.getSupportActionBar().setBackgroundDrawable(
                    new ColorDrawable(actionBarWhiteColor));
        } else if (v.getId() == actionBarfilter.getId()) {
            click.onFilterClick();
        } else if (v.getId() == actionBarback.getId()) {
            click.onBackClick();
        }

    }

}
