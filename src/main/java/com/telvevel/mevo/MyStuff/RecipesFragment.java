/*
 * Lists the stored recipes from RecipeDaoImpl in a pull-to-refresh list backed by AdsAdopter.
 * initView loads the list once, picks the adapter mode from the "from" argument and shows the
 * no-data view when the list is empty. Each time the fragment resumes, onResume reloads from the
 * database and switches between the list and the no-data view. The back button finishes the host
 * activity.
 */
package com.telvevel.mevo.MyStuff;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telvevel.mevo.R;
import com.telvevel.mevo.dao.RecipeDaoImpl;
import com.telvevel.mevo.misc.ShadowActionBar;
import com.telvevel.mevo.model.RecipieEntity;
import com.telvevel.mevo.recipies.AdsAdopter;

import java.util.ArrayList;

public class RecipesFragment extends Fragment {

	PullToRefreshListView recipeGrid;
	
	ImageView back ;
	ShadowActionBar actionBar;
	LinearLayout noData;
	
	RecipeDaoImpl recipeDB;

	AdsAdopter adsAdopter;
	
	private ArrayList<RecipieEntity> recipesList;
	String from;
	public RecipesFragment() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view;
		
			view = inflater.inflate(R.layout.mystuff_recipes, container, false);
		initView(view);
		return view;
	}
	private void initView(View view) {
		back = (ImageView) view.findViewById(R.id.iv_back);
		noData = (LinearLayout) view.findViewById(R.id.tv_no_data);
		recipeGrid = (PullToRefreshListView) view.findViewById(R.id.gv_recipesVegNon);
		// Only a pull at the bottom end of the list starts the refresh gesture.
		recipeGrid.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		recipeDB = new RecipeDaoImpl(getActivity());

		recipesList = new ArrayList<RecipieEntity>();
		recipesList = recipeDB.getAllRecipes();
		// The arguments must carry a "from" key; the case-insensitive check sends any other value
		// to the "mystuffprofile" mode.
		from = getArguments().getString("from");
		if(from.equalsIgnoreCase("myfavorate")){
			adsAdopter = new AdsAdopter(getActivity(), from);
		}else{
			adsAdopter = new AdsAdopter(getActivity(), "mystuffprofile");
		}
		adsAdopter.setListItem(recipesList);
		recipeGrid.setAdapter(adsAdopter);
		
		// When the database returns nothing, the list is hidden but keeps its space; onResume
		// later sets both views again.
		if(recipesList.size()<=0){
			noData.setVisibility(View.VISIBLE);
			recipeGrid.setVisibility(View.INVISIBLE);
		}
		back.setOnClickListener(mClick);
		
	}
	View.OnClickListener mClick =new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == back.getId()) {
				getActivity().finish();
			}
		}
	};
	@Override
	public void onResume() {
		super.onResume();
		// The list is non-null only after initView has run, so this reload is skipped if the view
		// was never built.
		if (recipesList != null) {
			recipesList.clear();
			// The adapter gets the new list object, so setListItem has to come before
			// notifyDataSetChanged for the reloaded rows to show.
			recipesList = recipeDB.getAllRecipes();
			adsAdopter.setListItem(recipesList);
			adsAdopter.notifyDataSetChanged();
			if (recipesList.size() <= 0) {
				noData.setVisibility(View.VISIBLE);
				recipeGrid.setVisibility(View.INVISIBLE);
			} else {
				// GONE here, unlike the INVISIBLE used for the list, so the empty view takes no
				// space once recipes exist.
				noData.setVisibility(View.GONE);
				recipeGrid.setVisibility(View.VISIBLE);
			}
		}
	}
	
}
