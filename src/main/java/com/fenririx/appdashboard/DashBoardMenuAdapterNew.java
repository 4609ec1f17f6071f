/*
 * Renders a list of menu titles as RecyclerView rows, each with an icon, a label and optional
 * section styling. The constructor copies the titles and reads the shopping ingredient count once;
 * that count becomes the badge on the "shopping list" row and is not refreshed afterwards. On each
 * bind, the row gets its icon from getIcon and is reset to the defaults MyViewHolder captured at
 * inflation. It is then restyled by the first string resource the title contains. For the
 * premium-upgrade row, setAllPremiumUser asks PurchaseHandler whether the feature is unlocked and
 * may replace the label.
 */
package com.fenririx.appdashboard;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvevel.mevo.R;
import com.telvevel.mevo.dao.ShoppingDaoImpl;
import com.telvevel.mevo.mego.meward.PurchaseHandler;
import com.fenririx.apputil.MyLogger;

import java.util.ArrayList;

public class DashBoardMenuAdapterNew extends
		RecyclerView.Adapter<DashBoardMenuAdapterNew.MyViewHolder> {
	/**
	 * Supplies string and colour resources during binding, and is also the context passed to
	 * ShoppingDaoImpl and PurchaseHandler.
	 */
	Activity mContext;
	ArrayList<String> mHeaderTitle;
	ShoppingDaoImpl shoppingDb;
	/**
	 * A snapshot of the ingredient count, taken in the constructor and only read by
	 * onBindViewHolder after that.
	 */
	int count = 0;

	/**
	 * Copies the caller's titles into a new list, so later changes to the caller's list do not
	 * change this adapter's rows or count. A null list throws NullPointerException from addAll.
	 */
	public DashBoardMenuAdapterNew(Activity activity, ArrayList<String> _listDataHeader) {
		this.mContext = activity;
		mHeaderTitle = new ArrayList<>();
		mHeaderTitle.addAll(_listDataHeader);
		shoppingDb = new ShoppingDaoImpl(mContext);
		// Runs the database count once, on the thread that builds the adapter.
		count = shoppingDb.getAllIngredientsCount();
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false because RecyclerView attaches the row itself, while the parent
		// still supplies the layout params.
		View itemView = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.dashboard_menu_item, parent, false);

		return new MyViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, int position) {


		String header_title = mHeaderTitle.get(position);
		holder.icon.setImageResource(getIcon(header_title));
        // This is a whole-title match that ignores case, unlike the other checks, which are
        // case-sensitive contains tests.
        if (header_title.equalsIgnoreCase("shopping list")) {
            holder.notification.setVisibility(View.VISIBLE);
            // The badge is capped at two digits: a count of 42 shows "42", and 150 shows "99+".
            holder.notification.setText(count <= 99 ? "" + count : "99+");
        } else {
            holder.notification.setVisibility(View.GONE);
        }
        holder.lblListHeader.setText(header_title);
        MyLogger.println("<<<<_listDataHeader.size() 1111 : " + header_title + " name :" + header_title);
        // Holders are recycled, so a row last bound as a premium or shop row would keep its white
        // text, coloured background, premium arrow and hidden lines unless these defaults are
        // restored before the title-specific branches run.
        holder.lblListHeader.setTextColor(holder.defaultTextColors);
        // newDrawable gives each bind its own background instance instead of one shared drawable.
        // If the inflated layout had no background, the background stays null.
        holder.menu_linear.setBackgroundDrawable(holder.defaultBackground != null ? holder.defaultBackground.newDrawable() : null);
        holder.more.setImageDrawable(holder.defaultMore);
        holder.menu_underline_id.setVisibility(holder.defaultUnderlineVisibility);
        holder.id_menu_line.setVisibility(holder.defaultLineVisibility);

        // Only the first branch whose resource text appears in the title applies, so the order of
        // these checks decides the styling when a title contains more than one of them. Each check
        // also looks the string up again on every bind.
        if (header_title.contains(mContext.getResources().getString(R.string.menu_tips)))
        {
            holder.lineareheader.setVisibility(View.GONE);

        }else if (header_title.contains(mContext.getResources().getString(R.string.menu_health)))
        {
            holder.lineareheader.setVisibility(View.GONE);
        }else if (header_title.contains(mContext.getResources().getString(R.string.menu_rateus)))
        {
            holder.lineareheader.setVisibility(View.GONE);
        }else if (header_title.contains(mContext.getResources().getString(R.string.menu_quiz)))
        {
            holder.lineareheader.setVisibility(View.GONE);
            holder.menu_underline_id.setVisibility(View.GONE);
        }else if (header_title.contains(mContext.getResources().getString(R.string.menu_connect)))
        {
            holder.lineareheader.setVisibility(View.GONE);
            holder.menu_underline_id.setVisibility(View.GONE);
        }
        else if (header_title.contains(mContext.getResources().getString(R.string.app_download)))
        {
            holder.lineareheader.setVisibility(View.GONE);
            holder.id_menu_line.setVisibility(View.GONE);
        }
        else if (header_title.contains(mContext.getResources().getString(R.string.menu_drive)))
        {
            // The drive row is the only branch here that shows the section header, labelled
            // "Other", while hiding the divider line.
            holder.lineareheader.setVisibility(View.VISIBLE);
            holder.id_menu_line.setVisibility(View.GONE);
            holder.tvheaderTitle.setText("Other");
        }
        else if (header_title.contains(mContext.getResources().getString(R.string.menu_promotion)))
        {
            holder.lineareheader.setVisibility(View.GONE);
        }
        else if (header_title.contains(mContext.getResources().getString(R.string.menu_setting)))
        {
            holder.lineareheader.setVisibility(View.GONE);
        }
        else if (header_title.contains(mContext.getResources().getString(R.string.menu_yoga)))
        {
            holder.lineareheader.setVisibility(View.GONE);
        }
        else if (header_title.contains(mContext.getResources().getString(R.string.menu_juice)))
        {
            holder.lineareheader.setVisibility(View.GONE);
            holder.tvheaderTitle.setText("Fun");
        }
        else if (header_title.contains(mContext.getResources().getString(R.string.menu_calorie_budget)))
        {
            holder.lineareheader.setVisibility(View.GONE);
        }
        else if (header_title.contains(mContext.getResources().getString(R.string.menu_blog)))
        {
            holder.lineareheader.setVisibility(View.GONE);
        }
        else if (header_title.contains(mContext.getResources().getString(R.string.Premium)))
        {
            holder.lineareheader.setVisibility(View.GONE);
        }
        else if (header_title.contains(mContext.getResources().getString(R.string.Premium_to_upgrade)))
        {
            // The premium-upgrade row shows an "Explore" header and hides both lines. It then
            // switches to white text on the band colour with the premium arrow, overriding the
            // defaults restored above.
            holder.lineareheader.setVisibility(View.VISIBLE);
            holder.id_menu_line.setVisibility(View.GONE);
            holder.menu_underline_id.setVisibility(View.GONE);
            holder.tvheaderTitle.setText("Explore");
            holder.lblListHeader.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.menu_linear.setBackgroundColor(mContext.getResources().getColor(R.color.bandcolor));
            holder.more.setImageResource(R.drawable.arrow_me_premium);

            // This must run after the label was set to the title above, so that a member's label
            // can replace it.
            setAllPremiumUser(holder);
        }
        else if (header_title.contains(mContext.getResources().getString(R.string.mepro_head_shop)))
        {
            // The shop row gets the same white-on-colour treatment as the upgrade row, but uses a
            // different background colour and shows no header.
            holder.lineareheader.setVisibility(View.GONE);
            holder.menu_underline_id.setVisibility(View.GONE);
            holder.lblListHeader.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.menu_linear.setBackgroundColor(mContext.getResources().getColor(R.color.premium_12));
            holder.more.setImageResource(R.drawable.arrow_me_premium);
        }



	}

	@Override
	public int getItemCount() {
		// Logs every time RecyclerView asks for the count, which can happen many times per layout
		// pass.
		MyLogger.println("checkvalue>>>>>>bitmaoLoad====2="+mHeaderTitle.size());
		return mHeaderTitle.size();
	}

	/**
	 * Looks up every child view once per inflated row and records that row's initial text colours,
	 * background, arrow image and line visibilities. onBindViewHolder uses these to undo styling
	 * left by a previous bind.
	 */
	public class MyViewHolder extends RecyclerView.ViewHolder {
		TextView lblListHeader,notification;
		ImageView icon,more;
		RelativeLayout mainLayout;
        LinearLayout lineareheader,menu_underline_id,id_menu_line;
        TextView tvheaderTitle;
        LinearLayout menu_linear;
        ColorStateList defaultTextColors;
        Drawable.ConstantState defaultBackground;
        Drawable defaultMore;
        int defaultUnderlineVisibility, defaultLineVisibility;


        public MyViewHolder(View view) {
			super(view);
			lblListHeader = (TextView) view.findViewById(R.id.lblListHeader);
			icon = (ImageView) view.findViewById(R.id.navmenuitem_icon);
			more = (ImageView) view.findViewById(R.id.iv_more);
			notification = (TextView) view.findViewById(R.id.tv_notification);
			mainLayout = (RelativeLayout) view.findViewById(R.id.rl_mainLayout);
			lineareheader = (LinearLayout) view.findViewById(R.id.txtmenu_header);
			menu_underline_id = (LinearLayout) view.findViewById(R.id.menu_underline_id);
			id_menu_line = (LinearLayout) view.findViewById(R.id.id_menu_line);
            tvheaderTitle = (TextView) view.findViewById(R.id.tvheaderTitle);
            menu_linear = (LinearLayout) view.findViewById(R.id.menu_linear);
            defaultTextColors = lblListHeader.getTextColors();
            Drawable background = menu_linear.getBackground();
            // Keeps the ConstantState rather than the Drawable, so each bind can create a fresh
            // drawable from it with newDrawable.
            defaultBackground = background != null ? background.getConstantState() : null;
            defaultMore = more.getDrawable();
            defaultUnderlineVisibility = menu_underline_id.getVisibility();
            defaultLineVisibility = id_menu_line.getVisibility();
		}

	}

	/**
	 * Returns the icon for the first check the title matches, falling back to the recipe icon. The
	 * literal checks ("Remove Ads", "Help", "Upcoming Event", "Upgrade to Premium") are
	 * case-sensitive substrings. "Help" shares the rate-us icon, and the drive, promotion, event
	 * and yoga rows share the band icon.
	 */
	public int getIcon(String title) {

        if (title.contains("Remove Ads")){
            return R.drawable.remove_ads;
        }
        else if (title.contains(mContext.getResources().getString(R.string.menu_setting))) {
            return R.drawable.menu_settings;
        } else if (title.contains(mContext.getResources().getString(R.string.menu_referearn))) {
            return R.drawable.menu_referal;
        } else if (title.contains(mContext.getResources().getString(R.string.menu_rateus))) {
            return R.drawable.menufilled_rate_us;
        } else if (title.contains("Help")) {
            return R.drawable.menufilled_rate_us;
        } else if (title.contains(mContext.getResources().getString(R.string.app_download))) {
            return R.drawable.menu_mainapp_download;
        } else if (title.contains(mContext.getResources().getString(R.string.menu_drive))) {
            return R.drawable.menufilled_band;
        } else if (title.contains(mContext.getResources().getString(R.string.menu_promotion))) {
            return R.drawable.menufilled_band;
        } else if (title.contains("Upcoming Event")) {
            return R.drawable.menufilled_band;
        } else if (title.contains(mContext.getResources().getString(R.string.menu_yoga))) {
            return R.drawable.menufilled_band;
        }
        else if (title.contains(mContext.getResources().getString(R.string.Recipes))) {
            return R.drawable.menu_recipe;
        }
        else if (title.contains("Upgrade to Premium")) {
            return R.drawable.menufilled_premium;
        }
        else if (title.contains(mContext.getResources().getString(R.string.mepro_head_shop))) {
            return R.drawable.cart_gear;
        }
        else if (title.contains(mContext.getResources().getString(R.string.menu_blog))) {
            return R.drawable.menu_blog;
        }
        // Any title that matches no check, including the shopping list, gets the recipe icon.
        return R.drawable.menu_recipe;
	}

    /**
     * Builds a new PurchaseHandler for the Recipe feature on every bind of the upgrade row. If
     * that feature is unlocked, the label becomes the pro-member text; otherwise the title stays
     * as bound.
     */
    private void setAllPremiumUser(MyViewHolder holder) {
        PurchaseHandler purchaseHandler = new PurchaseHandler(mContext, PurchaseHandler.PremiumFeature.Recipe);
        if (purchaseHandler.isFeatureUnlocked()) {
            holder.lblListHeader.setText(mContext.getResources().getString(R.string.pro_member));
        }
    }


}
