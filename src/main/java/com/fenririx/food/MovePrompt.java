/*
 * Lets the user move one logged food entry, passed in the intent extra "object", to another meal
 * by tapping one of five labels. The tapped label sets the entry's type, and the entry is then
 * updated in FatToFitDB. The screen closes with a toast only when the update reports a positive
 * result.
 */
package com.fenririx.food;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.telvevel.mevo.R;
import com.telvevel.mevo.dao.CaloriesTrackerImpl;
import com.telvevel.mevo.model.FoodAddedEntity;
import com.fenririx.appdb.FatToFitDB;
import com.fenririx.apputil.MyLogger;

public class MovePrompt extends Activity {
	TextView breakfast, lunch, dinner, snack, beverage;
	FatToFitDB db;	
	FoodAddedEntity food;
	CaloriesTrackerImpl	calorieDB;
	/**
	 * Maps each label to its type code; for example, lunch gives 3 and beverage gives 9. A view
	 * that matches none leaves type 0 and still calls moveFood.
	 */
	View.OnClickListener mClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int type= 0;
			if(v.getId()== breakfast.getId()){
				type =1;
			}else if(v.getId()== lunch.getId()){
				type =3;
			}else if(v.getId()== dinner.getId()){
				type =7;
			}else if(v.getId()== snack.getId()){
				type =5;
			}else if(v.getId()== beverage.getId()){
				type =9;
			}
			moveFood(food, type);
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calorie_move);
		food = (FoodAddedEntity) getIntent().getSerializableExtra("object");
		db = new FatToFitDB(this);
		calorieDB = new CaloriesTrackerImpl(this);
		breakfast = (TextView) findViewById(R.id.tv_breakfast);
		lunch = (TextView) findViewById(R.id.tv_lunch);
		dinner = (TextView) findViewById(R.id.tv_dinner);
		snack = (TextView) findViewById(R.id.tv_snack);
		beverage =(TextView) findViewById(R.id.tv_beverage);
		breakfast.setOnClickListener(mClick);
		lunch.setOnClickListener(mClick);
		dinner.setOnClickListener(mClick);
		snack.setOnClickListener(mClick);
		beverage.setOnClickListener(mClick);
	}
	
	
	/**
	 * With no entry nothing happens. When the update returns zero or less, the screen stays open
	 * and shows no message.
	 */
	private void moveFood(FoodAddedEntity food, int type){
		if(food==null){
			return;
		}
		// The type is stored as its decimal text, so lunch becomes "3".
		food.setType(""+type);
		long sucess= db.updateFoodAdded(food);
		MyLogger.println("Food moved to =="+type+"==="+sucess);
		if(sucess>0){
			Toast.makeText(this, this.getResources().getString(R.string.move_success), Toast.LENGTH_SHORT).show();
			this.finish();
		}
		
	}
	
}
