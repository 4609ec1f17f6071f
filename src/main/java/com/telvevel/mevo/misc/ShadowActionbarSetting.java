/*
 * Replaces the activity's support action bar content with the actionbar_setting layout: a title, a
 * back button and a txtdefault text, whose taps go to ActionBarClicks callbacks. The constructor
 * sets display flags, the background color and the custom view, then looks up the three child
 * views and attaches listeners. After construction, setTitle(String) and removeShadow act on the
 * live bar. The other ActionBar overrides are stubs, and some of them only log.
 */
package com.telvevel.mevo.misc;

import android.app.ActionBar;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.telvevel.mevo.R;
import com.fenririx.apputil.MyLogger;

public class ShadowActionbarSetting extends ActionBar implements View.OnClickListener {
    View actionBarLayout;
    View view;
    TextView actionBarTitle, txtdefault;
    ImageButton actionBarback;
    String title = "";
    AppCompatActivity myContext;
    int customDrawable = 0, actionBarColor, actionBarWhiteColor;
    ActionBarClicks click;
    boolean optionMenuExist = false;




    /**
     * Needs an activity with a non-null support action bar. setCustomView must run before
     * getCustomView, and the custom view's parent must be a Toolbar for the cast below to succeed.
     */
    public ShadowActionbarSetting(AppCompatActivity myContext, ActionBarClicks click, String title) {

        this.myContext = myContext;
        this.title = title;
        this.optionMenuExist = false;
        this.click = click;
        myContext.getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        myContext.getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(false);
        myContext.getSupportActionBar().setDisplayShowTitleEnabled(false);
        myContext.getSupportActionBar().setDisplayShowHomeEnabled(false);
        myContext.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        myContext.getSupportActionBar().setDisplayUseLogoEnabled(false);
        actionBarColor = myContext.getResources().getColor(R.color.action_bar_white);
        actionBarWhiteColor = myContext.getResources().getColor(R.color.action_bar_textcolor);
        myContext.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(actionBarColor));


        myContext.getSupportActionBar().setCustomView(R.layout.actionbar_setting);


        view = myContext.getSupportActionBar().getCustomView();

        // Zero content insets let the custom layout start at the toolbar's left edge instead of
        // after the default inset.
        Toolbar parent = (Toolbar) view.getParent();
        parent.setContentInsetsAbsolute(0, 0);

        actionBarTitle = (TextView) view.findViewById(R.id.txtRecipes);

        actionBarback = (ImageButton) view.findViewById(R.id.iv_back);
        txtdefault = (TextView) view.findViewById(R.id.txtdefault);
        // Only the back button uses this object as its listener. txtdefault gets its own anonymous
        // listener below, so onClick is reached through the back button.
        actionBarback.setOnClickListener(this);

        txtdefault.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Qualified with ShadowActionbarSetting.this because plain this inside the
                // anonymous class would be the listener, not the action bar.
                ShadowActionbarSetting.this.click.onPremiumClick();
            }
        });


        actionBarTitle.setText(title);

    }

    /**
     * A String argument picks this overload over the empty setTitle(CharSequence) override, since
     * String is the more specific type. A CharSequence variable holding text goes to the empty
     * override and changes nothing. The null check skips the update if the title view was not
     * found.
     */
    public void setTitle(String updatedTitle) {
        if (actionBarTitle != null)
            actionBarTitle.setText(updatedTitle);
    }

    /**
     * Remove the shadow below the action bar
     */
    public void removeShadow() {
        myContext.getSupportActionBar().setElevation(0);

        // clear the content foreground drawn under the action bar
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            View decorView = myContext.findViewById(android.R.id.content);
            if (decorView instanceof FrameLayout) {
                ((FrameLayout) decorView).setForeground(null);
            }
        } else {
            // Expects the decor view to have at least one child. Otherwise getChildAt(0) returns
            // null and the setWillNotDraw call throws.
            ViewGroup rootView = (ViewGroup) myContext.getWindow().getDecorView();
            View v = rootView.getChildAt(0);
            v.setWillNotDraw(true);
        }
    }

    /**
     * These overrides meet the abstract ActionBar contract with constant returns. The bar on
     * screen is controlled through the activity's support action bar instead.
     */
    @Override
    public int getDisplayOptions() {
        return 0;
    }

    @Override
    public View getCustomView() {
        // Returns actionBarLayout, which this class never assigns.
        return actionBarLayout;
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
    public CharSequence getSubtitle() {
        return null;
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    public void hide() {
        // hide, show and setCustomView(View) only write a log line and leave the bar's visibility
        // and content unchanged.
        MyLogger.println("<<<< set action bar : hide ");
    }

    @Override
    public boolean isShowing() {
        return false;
    }

    @Override
    public void setCustomView(int resId) {

    }

    @Override
    public void setCustomView(View view, LayoutParams layoutParams) {

    }

    @Override
    public void setCustomView(View view) {
        MyLogger.println("<<<< set action bar : setcustomview ");
    }

    @Override
    public void setDisplayOptions(int options) {

    }

    @Override
    public void setDisplayOptions(int options, int mask) {

    }

    @Override
    public void setListNavigationCallbacks(SpinnerAdapter adapter, OnNavigationListener callback) {

    }

    @Override
    public void setNavigationMode(int mode) {

    }

    @Override
    public void setSelectedNavigationItem(int position) {

    }

    @Override
    public void setSubtitle(CharSequence subtitle) {

    }

    @Override
    public void setSubtitle(int resId) {

    }

    @Override
    public void setTitle(CharSequence title) {

    }

    @Override
    public void setTitle(int resId) {

    }

    @Override
    public void show() {
        MyLogger.println("<<<< set action bar : show ");
    }

    /**
     * Logs every click, then sends txtdefault to onPremiumClick and the back button to
     * onBackClick. Other ids are ignored.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();

        MyLogger.println("<<<< default clicked  true: ");

        if (id == txtdefault.getId()) {
            click.onPremiumClick();
        } else if (id == actionBarback.getId()) {
            click.onBackClick();
        }

    }

    /**
     * Like the other setters in this class, these display, icon and tab methods are empty, so
     * calling them on this object has no visible effect.
     */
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
    public void addOnMenuVisibilityListener(OnMenuVisibilityListener listener) {

    }

    @Override
    public void removeOnMenuVisibilityListener(OnMenuVisibilityListener listener) {

    }
}
