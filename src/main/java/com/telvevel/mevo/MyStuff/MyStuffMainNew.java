/*
 * Inflates a screen with a recipes row and a tips row and sends clicks on both rows to one shared
 * listener. Only a click on the recipes row does anything: it starts an Intent that names
 * RecipesFragment. The title, self-tag and vertical-scroll overrides return fixed values.
 */
package com.telvevel.mevo.MyStuff;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.telvevel.mevo.R;
import com.telvevel.mevo.community.BaseFragment;

public class MyStuffMainNew extends BaseFragment {

	LinearLayout recipes, tips;

	public MyStuffMainNew() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view;
		view = inflater.inflate(R.layout.mystuff_main_new, container, false);
		initView(view);
		return view;
	}

	/**
	 * Must run after inflation, because the click listener compares against the recipes view that
	 * is looked up here.
	 */
	private void initView(View view) {
		recipes = (LinearLayout) view.findViewById(R.id.ln_recipes);
		tips = (LinearLayout) view.findViewById(R.id.ln_tips);
		recipes.setOnClickListener(mClick);
		tips.setOnClickListener(mClick);
	}

	View.OnClickListener mClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Matches by view id, so it relies on initView having set recipes before any click
			// arrives.
			if (v.getId() == recipes.getId()) {
				Intent i = new Intent(getActivity(), RecipesFragment.class);
				startActivity(i);
			}
		}
	};

	@Override
	public CharSequence getTitle(Resources r) {
		return null;
	}

	@Override
	public boolean canScrollVertically(int direction) {
		return false;
	}

	@Override
	public String getSelfTag() {
		return null;
	}

}
