/*
 * Shows the recently saved meals from JuicerDaoImpl in a list, or a placeholder card when there
 * are none. Row selections from MyMealAdapter are passed on to a listener set through setListner.
 * Tapping the create-meal layout sends that listener a null item with the label "MyMeal". The list
 * is reloaded during initial view setup, and again when a result arrives with request code 117 and
 * RESULT_OK.
 */
package com.fenririx.food;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.telvevel.mevo.R;
import com.telvevel.mevo.dao.JuicerDaoImpl;
import com.telvevel.mevo.dao.MealJuiceType;
import com.telvevel.mevo.model.JuicerEntity;

import java.util.ArrayList;

public class MyMeal extends Fragment {
	ListView listview;
	CardView  noMeal;
	MyMealAdapter adapter;
	JuicerDaoImpl juiceDB;
	LinearLayout createMeal;
	/**
	 * May stay null; every use checks it first, so selections and create taps are then dropped.
	 */
	SearchFoodListAdapter.onFoodSelectChange foodChange;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_my_meal, container,false);
		initView(view);
		return view;
	}
	
	private void initView(View view){
		listview = (ListView) view.findViewById(R.id.food_searchList);
		createMeal = (LinearLayout) view.findViewById(R.id.ln_createMeal);
		noMeal = (CardView) view.findViewById(R.id.tv_noMeal);
		createMeal.setOnClickListener(mClick);
		juiceDB = new JuicerDaoImpl(getActivity());
	    ArrayList<JuicerEntity> juicerList = juiceDB.getAllRecentData(MealJuiceType.TYPE_MEAL);
	    adapter = new MyMealAdapter(MyMeal.this);
	    // foodChange is read when each event fires, so setListner may be called after the view is
	    // built.
	    adapter.setfoodSelectionListner(new MyMealAdapter.onFoodSelectChange() {
			
			@Override
			public void updateFoodList(Object data, boolean isselected,String from) {
				if(foodChange!=null){
					foodChange.updateFoodList(data, isselected, from);
				}
			}
		});
		// The adapter is attached to the list only when the first query returns a list.
		if(juicerList!=null){
			System.out.println("Juice list size is = "+juicerList.size());
			listview.setAdapter(adapter);
			adapter.setData(juicerList);
		}
		// Queries the meals again so the empty card and list visibility are set for the first
		// time.
		refreshData();
	}
	
	public void refreshData(){
		 // Re-reads from the database on each call rather than reusing the adapter's rows.
		 ArrayList<JuicerEntity>  juicerList = juiceDB.getAllRecentData(MealJuiceType.TYPE_MEAL);
		 adapter.setData(juicerList);
		 // A null result and an empty result both count as no meals.
		 if(juicerList == null || juicerList.size()<=0){
			 noMeal.setVisibility(View.VISIBLE);
			 listview.setVisibility(View.GONE);
		 }else{
			 noMeal.setVisibility(View.GONE);
			 listview.setVisibility(View.VISIBLE);
		 }
	}
	
	View.OnClickListener mClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			int id = v.getId();
			
			if(id == createMeal.getId()){
				if(foodChange!=null){
					foodChange.updateFoodList(null, false, "MyMeal");
				}
			}
			
		}
	};
	
	public void setListner(SearchFoodListAdapter.onFoodSelectChange changeListner){
		this.foodChange = changeListner;
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		System.out.println("On Server response meal delete == "+requestCode+"=="+resultCode);
		// Other request codes and cancelled results leave the list as it is.
		if(requestCode == 117 && resultCode == Activity.RESULT_OK){
			refreshData();
		}
	}

}
