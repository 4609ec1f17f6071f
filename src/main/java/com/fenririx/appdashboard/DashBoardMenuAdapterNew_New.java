/*
 * Drives a RecyclerView menu with one profile header row followed by one row for each title in the
 * list given to the constructor. Position 0 binds the header with the user's name, picture, email
 * and shortcut listeners. Every later position binds the title at position minus one, choosing its
 * icon, badge and section styling by matching the title against string resources. Row clicks pick
 * their destination by list index, so the order of the supplied titles must match the switch
 * cases. The shopping badge count is read once at construction, and each header holder publishes
 * its picture and credits views through the getters.
 */
package com.fenririx.appdashboard;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrofen.activities.MegoUserEventLogger;
import com.syrofen.megobase.handler.MegoBaseController;
import com.telvevel.mevo.LoginNew.ProfileInfo;
import com.telvevel.mevo.TelvevelAnalytics;
import com.telvevel.mevo.R;
import com.telvevel.mevo.dao.ShoppingDaoImpl;
import com.telvevel.mevo.favourites.FavouritesActvityNew;
import com.telvevel.mevo.mego.meward.ContestActivity;
import com.telvevel.mevo.mego.meward.PurchaseHandler;
import com.telvevel.mevo.misc.AnalysisGraphActivity;
import com.telvevel.mevo.misc.DashboardMeSettings;
import com.telvevel.mevo.misc.MoreAppFromPLaystore;
import com.telvevel.mevo.misc.NewDashboardMeNewDemo;
import com.telvevel.mevo.misc.NewDashboardMeNewGraphP;
import com.telvevel.mevo.model.UserDetailEntity;
import com.telvevel.mevo.recipies.PremiumStar;
import com.telvevel.mevo.recipies.RecipeMainFinal;
import com.telvevel.mevo.recipies.ImageLoader;
import com.fenririx.app.analytics.AppAnalytics;
import com.fenririx.appdb.SettingSharedData;
import com.fenririx.apputil.MyLogger;
import com.fenririx.earnredeem.RateUsNew;
import com.fenririx.food.CaloriesTrackerMain;
import com.fenririx.profileSetup.ProfileInfoPrompt;
import com.fenririx.server.utils.Utils;
import com.fenririx.water.Utility;
import com.squareup.picasso.Picasso;
import com.jalvefen.demonew.MainWristActivity;

import java.util.ArrayList;

public class DashBoardMenuAdapterNew_New extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
	/**
	 * Used both to inflate and look up resources and to start every destination activity, so it
	 * must be a live Activity.
	 */
	Activity mContext;
	/**
	 * Filled with addAll in the constructor, so later adds or removals on the caller's list do not
	 * reach the adapter.
	 */
	ArrayList<String> mHeaderTitle;
	ShoppingDaoImpl shoppingDb;
	/**
	 * Number of shopping list ingredients, read once in the constructor; the badge does not change
	 * until a new adapter is built.
	 */
	int count = 0 ;

	/**
	 * Assigned by the VHHeader constructor and returned by getProfilePic; null until a header
	 * holder has been created.
	 */
	private ImageView pic;

	private TextView credits;

	private final static int TYPE_HEADER = 0;
	private final static int TYPE_ITEM = 1;
	/**
	 * Shared by the header picture's touch listener; each MyViewHolder constructor replaces it, so
	 * it is always the one built with the latest item holder.
	 */
	private GestureDetector gestureDetector;

	 ImageLoader loader;
	/**
	 * Receives the result of the profile-picture prompt, which is started with request code 300.
	 */
	private NewDashboardMeNewDemo fragment;

	/**
	 * Opens the shopping database and counts ingredients synchronously, so construction does
	 * database work on the calling thread.
	 */
	public DashBoardMenuAdapterNew_New(Activity mContext, ArrayList<String> list,NewDashboardMeNewDemo fragment) {
		this.mContext = mContext;
		mHeaderTitle = new ArrayList<String>();
		mHeaderTitle.addAll(list);
		shoppingDb = new ShoppingDaoImpl(this.mContext);
		count = shoppingDb.getAllIngredientsCount();
		loader = new ImageLoader(this.mContext);
		this.fragment = fragment;
	}

	/**
	 * Returns the picture view of the most recently created header holder, or null if none has
	 * been created yet.
	 */
	public ImageView getProfilePic() {
		return pic;
	}

	public TextView getCredits() {
		return credits;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// getItemViewType only returns TYPE_HEADER or TYPE_ITEM, so the final null branch is not
		// reached by the adapter itself.
		if (viewType == TYPE_ITEM) {
			//Inflating recycle view item layout
			View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_menu_item, parent, false);
			return new MyViewHolder(itemView);
		} else if (viewType == TYPE_HEADER) {
			//Inflating header view
			View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_header, parent, false);
			return new VHHeader(itemView);
		} else {
			return null;
		}
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		// Item rows are offset by one because position 0 is the header; for example, position 3
		// reads mHeaderTitle.get(2).
		if (holder instanceof MyViewHolder) {

			final String title = mHeaderTitle.get(position-1);

			MyViewHolder vh1 = (MyViewHolder) holder;
			vh1.icon.setImageResource(getIcon(title));
			// Only the shopping list row shows the badge, and counts above 99 are capped: 42 shows
			// "42", while 150 shows "99+".
			if (title.equalsIgnoreCase("shopping list")) {
				((MyViewHolder) holder).notification.setVisibility(View.VISIBLE);
				if (count <= 99) {
					((MyViewHolder) holder).notification.setText("" + count);
				} else {
					((MyViewHolder) holder).notification.setText("99+");
				}
			} else {
				((MyViewHolder) holder).notification.setVisibility(View.GONE);
			}
			vh1.lblListHeader.setText(title);

			MyLogger.println("<<<<_listDataHeader.size() 1111 : " + title + " name :" + title);

			// Holders are recycled, so every bind first restores the defaults captured in
			// MyViewHolder; without this, the white text, band colour and premium arrow from a
			// premium row would carry over to whatever title reuses that holder.
			vh1.lblListHeader.setTextColor(vh1.defaultTextColors);
			vh1.menu_linear.setBackgroundDrawable(vh1.defaultBackground);
			vh1.more.setImageDrawable(vh1.defaultMore);
			vh1.menu_underline_id.setVisibility(vh1.defaultUnderlineVisibility);
			vh1.id_menu_line.setVisibility(vh1.defaultLineVisibility);


			// The checks run in order and only the first title that contains the resource string
			// is styled; a title matching none keeps the restored defaults.
			if (title.contains(mContext.getResources().getString(R.string.menu_tips))) {
				vh1.lineareheader.setVisibility(View.GONE);
			} else if (title.contains(mContext.getResources().getString(R.string.menu_health))) {
				vh1.lineareheader.setVisibility(View.GONE);
			} else if (title.contains(mContext.getResources().getString(R.string.menu_rateus))) {
				vh1.lineareheader.setVisibility(View.GONE);
			} else if (title.contains(mContext.getResources().getString(R.string.menu_quiz))) {
				vh1.lineareheader.setVisibility(View.GONE);
				vh1.menu_underline_id.setVisibility(View.GONE);
			} else if (title.contains(mContext.getResources().getString(R.string.menu_connect))) {
				vh1.lineareheader.setVisibility(View.GONE);
				vh1.menu_underline_id.setVisibility(View.GONE);
			} else if (title.contains(mContext.getResources().getString(R.string.app_download))) {
				vh1.lineareheader.setVisibility(View.GONE);
				vh1.id_menu_line.setVisibility(View.GONE);
			} else if (title.contains(mContext.getResources().getString(R.string.menu_drive))) {
				// Showing the inline section header here places the "Menu" heading above the drive
				// row, just as the upgrade row below gets "Explore".
				vh1.lineareheader.setVisibility(View.VISIBLE);
				vh1.id_menu_line.setVisibility(View.GONE);
				vh1.tvheaderTitle.setText("Menu");

			} else if (title.contains(mContext.getResources().getString(R.string.menu_promotion))) {
				vh1.lineareheader.setVisibility(View.GONE);
			} else if (title.contains(mContext.getResources().getString(R.string.menu_setting))) {
				vh1.lineareheader.setVisibility(View.GONE);
			} else if (title.contains(mContext.getResources().getString(R.string.menu_yoga))) {
				vh1.lineareheader.setVisibility(View.GONE);
			} else if (title.contains(mContext.getResources().getString(R.string.menu_juice))) {
				vh1.lineareheader.setVisibility(View.GONE);
				vh1.tvheaderTitle.setText("Fun");
			} else if (title.contains(mContext.getResources().getString(R.string.menu_calorie_budget))) {
				vh1.lineareheader.setVisibility(View.GONE);
			} else if (title.contains(mContext.getResources().getString(R.string.menu_blog))) {
				vh1.lineareheader.setVisibility(View.GONE);
			} else if (title.contains(mContext.getResources().getString(R.string.Premium))) {
				vh1.lineareheader.setVisibility(View.GONE);
			} else if (title.contains(mContext.getResources().getString(R.string.Premium_to_upgrade))) {
				vh1.lineareheader.setVisibility(View.VISIBLE);
				vh1.id_menu_line.setVisibility(View.GONE);
				vh1.menu_underline_id.setVisibility(View.GONE);
				vh1.tvheaderTitle.setText("Explore");
				// The upgrade row gets white text on the band colour and the premium arrow, then
				// setAllPremiumUser may replace its label.
				vh1.lblListHeader.setTextColor(mContext.getResources().getColor(R.color.white));
				vh1.menu_linear.setBackgroundColor(mContext.getResources().getColor(R.color.bandcolor));
				vh1.more.setImageResource(R.drawable.arrow_me_premium);

				setAllPremiumUser(vh1);

			} else if (title.contains(mContext.getResources().getString(R.string.mepro_head_shop))) {
				vh1.lineareheader.setVisibility(View.GONE);
				vh1.menu_underline_id.setVisibility(View.GONE);
				vh1.lblListHeader.setTextColor(mContext.getResources().getColor(R.color.white));
				vh1.menu_linear.setBackgroundColor(mContext.getResources().getColor(R.color.premium_12));
				vh1.more.setImageResource(R.drawable.arrow_me_premium);

			}

			// The tag holds the adapter position, which still counts the header row.
			vh1.mainLayout.setTag(position);
			vh1.mainLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v)
				{
					// The destination is chosen by index in the title list, not by title text, so
					// reordering or inserting titles changes which screen each row opens; indices
					// 8 and above do nothing.
					switch (position - 1)
					{
						case 0:
						// Java switch scoping keeps i, declared in case 0, in scope for the later
						// cases, and each later case assigns it before use.
						Intent i = new Intent(mContext,
								PremiumStar.class);
						i.putExtra("receipePurchase_module","17" );
						mContext.startActivity(i);
					break;
					case 1:
						TelvevelAnalytics.LogEvent(mContext,"Dashboard","More","Redeem Credits");
						MegoBaseController.getInstance(mContext);
						Utility.hitToShop(mContext);
						break;
					case 2:

						TelvevelAnalytics.LogEvent(mContext,"Dashboard","More","MevoFit Drive");
						MegoUserEventLogger.initializeEvent(mContext,"MevoFit Drive");
						// Band features require API 18 (Android 4.3); older devices only see a
						// toast.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
						{

							// Reads the connection state from the static NewDashboardMeNewDemo
							// instance rather than the fragment field; if connected, it opens the
							// wrist screen, and otherwise the band setup screen.
							boolean connected = NewDashboardMeNewDemo.getInstance().getConnectionStatus();
							if (connected)
							{
								i = new Intent(mContext,
										MainWristActivity.class);
								mContext.startActivity(i);
							}
							else
							{
								i = new Intent(mContext,
										DashboardBandInitial.class);
								mContext.startActivity(i);
							}
						}
						else
						{
							Toast.makeText(mContext, "This feature is for Android version 4.3 and above", Toast.LENGTH_SHORT).show();
						}



						break;

					case 3:

						i = new Intent(mContext,
								RecipeMainFinal.class);
						i.putExtra("receipePurchase_module","17" );
						mContext.startActivity(i);
						break;
					case 4:

						TelvevelAnalytics.LogEvent(mContext,"Dashboard","More","App Settings");
						AppAnalytics.sendSingleLogEvent(mContext, "Home", "Me", "Settings");
						MegoUserEventLogger.initializeEvent(mContext,"Settings");

						mContext.startActivity(new Intent(mContext, DashboardMeSettings.class));
						break;
					case 5:
						TelvevelAnalytics.LogEvent(mContext,"Dashboard","More","Refer & Earn");

						MegoUserEventLogger.initializeEvent(mContext,"Promotions");
						Intent intent = new Intent(mContext,
								ContestActivity.class);
						intent.putExtra("from", "challenge");
						mContext.startActivity(intent);
			        	 break;
					case 6:
						mContext.startActivity(new Intent(mContext, MoreAppFromPLaystore.class));
						break;
					case 7:
						TelvevelAnalytics.LogEvent(mContext,"Dashboard","More","Rate us");
						AppAnalytics.sendSingleLogEvent(mContext, "More", "Dynamic Rateus", "Click");
						mContext.startActivity(new Intent(mContext, RateUsNew.class));

						break;

					default:
						break;
					}
				}
			});



		}
		else if (holder instanceof VHHeader)
		{
			SettingSharedData settingsData = new SettingSharedData(mContext);
			// Anonymous users see "REGISTER" on the edit-profile label.
			if(settingsData.isAnonymous())
				((VHHeader)holder).etEditProfile.setText("REGISTER");

			((VHHeader)holder).profile_setup.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view)
				{
					// Anonymous status is read again at click time, so a user who registers after
					// the bind goes to the analysis screen instead of profile entry.
					if(new SettingSharedData(mContext).isAnonymous())
					{
						Intent intent=new Intent(mContext,ProfileInfo.class);
						mContext.startActivity(intent);
					} else
					{
						TelvevelAnalytics.LogEvent(mContext, "Dashboard", "More", "Edit Profile");
						AppAnalytics.sendSingleLogEvent(mContext, "Home", "Me", "Profile Setup");
						MegoUserEventLogger.initializeEvent(mContext, "Profile Setup");
						mContext.startActivity(new Intent(mContext, AnalysisGraphActivity.class));
					}
				}
			});
			String name= UserDetailEntity.getInstance(mContext).getName();
			if (name.contains(" ")) {
				String[] spil = name.split(" ");
				String upper = "";

				for (int i = 0; i < spil.length; i++) {
					upper += getCamelString(spil[i]) + " ";
				}
			} else {
				getCamelString(name);
			}

			((VHHeader)holder).profilePic.setTag(UserDetailEntity.getInstance(mContext).getPic_path());
			// Picasso shows the dummy icon until the picture path loads, and the same path is
			// stored as the view's tag.
			Picasso.with(mContext).load(UserDetailEntity.getInstance(mContext).getPic_path()).placeholder(R.drawable.dummy_icon).into(((VHHeader)holder).profilePic);
			((VHHeader)holder).username.setText(UserDetailEntity.getInstance(mContext).getName());
			// The email line is filled only for a valid address that is not the default
			// placeholder; otherwise it reads "Guest Account".
			if (Utils.isValidEmail(UserDetailEntity.getInstance(mContext).getEmail()) && !UserDetailEntity.getInstance(mContext).getEmail().contains("default@default.com")) {
				((VHHeader)holder).caloriesGoal.setVisibility(View.VISIBLE);
				((VHHeader)holder).caloriesGoal.setText(UserDetailEntity.getInstance(mContext).getEmail());
			} else {
				((VHHeader)holder).caloriesGoal.setText("Guest Account");
			}

			((VHHeader)holder).id_favourite.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TelvevelAnalytics.LogEvent(mContext, "Dashboard", "More", "Favourites");
					AppAnalytics.sendSingleLogEvent(mContext, "Home", "Favourites", "Click");
					MegoUserEventLogger.initializeEvent(mContext, "Favourites");
					Intent intent = new Intent(mContext, FavouritesActvityNew.class);
					mContext.startActivity(intent);
				}
			});
			((VHHeader)holder).redeem_setup.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TelvevelAnalytics.LogEvent(mContext, "Dashboard", "More", "Redeem Credits");
					MegoBaseController.getInstance(mContext);
					Utility.hitToShop(mContext);
				}
			});


			((VHHeader)holder).prformance_setup.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TelvevelAnalytics.LogEvent(mContext, "Dashboard", "More", "My Performance");
					Intent intent = new Intent(mContext, NewDashboardMeNewGraphP.class);
					intent.putExtra("frominitail", "NA");
					mContext.startActivity(intent);
				}
			});



			((VHHeader)holder).rlDairy.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mContext.startActivity(new Intent(mContext, CaloriesTrackerMain.class));
				}
			});
			((VHHeader)holder).profilePic.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					System.out.println("<<<< action performed : " + event.getAction());
					// Every event is consumed, so the detector sees the whole gesture;
					// onTouchEvent returns true on the up event of a single tap because
					// SingleTapConfirm returns true from onSingleTapUp.
					if (gestureDetector.onTouchEvent(event)) {
						// single tap
						System.out.println("<<<< profile click : ");
						MegoUserEventLogger.initializeEvent(mContext,"ImagePickPrompt");
						Intent intent = new Intent(mContext, ProfileInfoPrompt.class);
						intent.putExtra("from","profile");
						// Started through the fragment, so the fragment's onActivityResult
						// receives request code 300.
						fragment.startActivityForResult(intent, 300);
						return true;
					} else {
						return true;
					}
				}

			});

		}

	}

	/**
	 * Reports a single tap when the finger lifts; all other gestures keep
	 * SimpleOnGestureListener's default of false.
	 */
	private class SingleTapConfirm extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onSingleTapUp(MotionEvent event) {
			return true;
		}
	}

	/**
	 * Holds the position-0 profile header, looks up its views once, and publishes the picture and
	 * credits views to the adapter fields.
	 */
	class VHHeader extends RecyclerView.ViewHolder
	{

		TextView accountType,username,etEditProfile;
		TextView redeem_setup;
		TextView goal_type;
		TextView caloriesGoal;
		TextView  totalcredits;
		CardView change_goal_card;
		RelativeLayout profile_setup,changeGoal,rlDairy,id_favourite,prformance_setup;

		ImageView profilePic,settings,camera_indicator;


		public VHHeader(View itemView) {
			super(itemView);
			accountType = (TextView) itemView.findViewById(R.id.accountType);
			totalcredits = (TextView) itemView.findViewById(R.id.totalcredits);
			change_goal_card = (CardView) itemView.findViewById(R.id.change_goal_card);
			changeGoal = (RelativeLayout) itemView.findViewById(R.id.changeGoal);
			profile_setup = (RelativeLayout) itemView.findViewById(R.id.profile_setup);
			id_favourite = (RelativeLayout) itemView.findViewById(R.id.id_favourite);
			etEditProfile = (TextView) itemView.findViewById(R.id.etEditProfile);
			prformance_setup = (RelativeLayout) itemView.findViewById(R.id.prformance_setup);
			rlDairy = (RelativeLayout) itemView.findViewById(R.id.rlDairy);
			goal_type = (TextView) itemView.findViewById(R.id.goal_type);
			redeem_setup = (TextView) itemView.findViewById(R.id.redeem_setup);
			caloriesGoal = (TextView) itemView.findViewById(R.id.caloriesGoal);
			username = (TextView) itemView.findViewById(R.id.username);
			profilePic = (ImageView) itemView.findViewById(R.id.profilePic);
			// Overwrites the adapter fields each time a header holder is built, so getProfilePic
			// and getCredits return the newest header's views.
			pic = profilePic;
			credits = totalcredits;


		}
	}


	/**
	 * Holds a menu row and records each view's initial look, so onBindViewHolder can undo
	 * per-title styling.
	 */
	public class MyViewHolder extends RecyclerView.ViewHolder
	{
		TextView lblListHeader,notification;
		LinearLayout lineareheader;

		LinearLayout menu_underline_id;
		LinearLayout id_menu_line;
		ImageView icon,more;
		TextView tvheaderTitle;
		LinearLayout menu_linear;
		RelativeLayout mainLayout;
		ColorStateList defaultTextColors;
		Drawable defaultBackground;
		Drawable defaultMore;
		int defaultUnderlineVisibility;
		int defaultLineVisibility;
		public MyViewHolder(View view)
		{
			super(view);
			lblListHeader = (TextView) view.findViewById(R.id.lblListHeader);
			icon = (ImageView) view.findViewById(R.id.navmenuitem_icon);
			more = (ImageView) view.findViewById(R.id.iv_more);
			notification = (TextView) view.findViewById(R.id.tv_notification);
			mainLayout = (RelativeLayout) view.findViewById(R.id.rl_mainLayout);
			lineareheader=(LinearLayout)view.findViewById(R.id.txtmenu_header);
			menu_underline_id=(LinearLayout)view.findViewById(R.id.menu_underline_id);
			id_menu_line=(LinearLayout)view.findViewById(R.id.id_menu_line);
			menu_linear = (LinearLayout) view.findViewById(R.id.menu_linear);
			tvheaderTitle=(TextView)view.findViewById(R.id.tvheaderTitle);

			defaultTextColors = lblListHeader.getTextColors();
			Drawable bg = menu_linear.getBackground();
			// A new drawable from the constant state gives the holder its own instance to restore
			// later; a background without a constant state is kept as the same object.
			defaultBackground = (bg != null && bg.getConstantState() != null) ? bg.getConstantState().newDrawable() : bg;
			defaultMore = more.getDrawable();
			defaultUnderlineVisibility = menu_underline_id.getVisibility();
			defaultLineVisibility = id_menu_line.getVisibility();

			// Each item holder replaces the adapter-wide detector, and the header picture listener
			// uses whichever was built last.
			gestureDetector = new GestureDetector(mContext, new SingleTapConfirm());
		}
	}

	@Override
	public int getItemCount()
	{
		MyLogger.println("checkvalue>>>>>>bitmaoLoad===="+2+"="+ mHeaderTitle.size());

		// The extra row is the header, so an empty title list still yields one row.
		return mHeaderTitle.size()+1;
	}



	/**
	 * Maps a title to an icon using the first substring check that matches, in order; titles
	 * matching nothing get the recipe icon, and the rate-us and help titles share the same icon.
	 */
	public int getIcon(String title)
	{

		if (title.contains("Remove Ads")) {
			return R.drawable.remove_ads;

		}
		else if (title.contains(mContext.getResources().getString(R.string.menu_setting))) {
			return R.drawable.menu_settings;
		}
		else if (title.contains(mContext.getResources().getString(R.string.menu_referearn))) {
			return R.drawable.menu_referal;
		}
		else if (title.contains(mContext.getResources().getString(R.string.menu_rateus))) {
			return R.drawable.menufilled_rate_us;
		}
		else if (title.contains("Help")) {
			return R.drawable.menufilled_rate_us;
		}
		else if (title.contains(mContext.getResources().getString(R.string.app_download)))
		{
			return R.drawable.menu_mainapp_download;
		}
		else if (title.contains(mContext.getResources().getString(R.string.menu_drive)))
		{
			return R.drawable.menufilled_band;
		}
		else if (title.contains(mContext.getResources().getString(R.string.menu_promotion))) {
			return R.drawable.menufilled_band;
		}
		else if (title.contains("Upcoming Event")) {
			return R.drawable.menufilled_band;
		}
		else if (title.contains(mContext.getResources().getString(R.string.menu_yoga)))
		{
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
		}else
		{
			return R.drawable.menu_recipe;


		}
	}


	/**
	 * Upper-cases the first character and copies the rest unchanged, so "john" gives "John" and
	 * "jOHN" gives "JOHN"; an empty string is returned as is.
	 */
	private String getCamelString(String lowerCaseStr)
	{
		String retStr = lowerCaseStr;
		char[] upperCaseArr = lowerCaseStr.toCharArray();
		if (upperCaseArr != null && upperCaseArr.length > 0)
		{
			retStr = upperCaseArr[0] + "";
			retStr = retStr.toUpperCase();
			for (int i = 1; i < upperCaseArr.length; i++)
			{
				retStr += upperCaseArr[i];
			}
		}
		return retStr;
	}

	@Override
	public int getItemViewType(int position) {
		//Here we set the position 0, as the header, for rest of the elements we can use other positions
		// as they are at least 1 from this returned position, so the creator knows which type to return
		if(position == 0) {
			return TYPE_HEADER;
		}
		return TYPE_ITEM;
	}

	/**
	 * Relabels the upgrade row with the pro member string when the recipe premium feature is
	 * unlocked; otherwise the title set earlier stays.
	 */
	private void setAllPremiumUser(MyViewHolder holder)
	{
		boolean recipe = new PurchaseHandler(mContext, PurchaseHandler.PremiumFeature.Recipe).isFeatureUnlocked();

		if (recipe)
		{
			holder.lblListHeader.setText(mContext.getResources().getString(R.string.pro_member));
		}


	}
}
