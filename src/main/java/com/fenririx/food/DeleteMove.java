/*
 * Shows delete, move and cancel actions for one logged item and applies the chosen action. Which
 * item it acts on depends on the "module" extra: 11 is a saved meal, 10 an exercise, and other
 * values a logged food. For 10, 11 and 12 the view in rl_Save is hidden. Deleting a food also
 * subtracts its calories from the matching meal module. Deleting an exercise writes a new
 * "exercise" calorie record. Move hands the food to MovePrompt and closes this screen.
 */
package com.fenririx.food;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvevel.mevo.R;
import com.telvevel.mevo.dao.CaloriesTrackerImpl;
import com.telvevel.mevo.dao.ExerciseDaoImpl;
import com.telvevel.mevo.dao.JuicerDaoImpl;
import com.telvevel.mevo.model.CaloriesTrackerEntity;
import com.telvevel.mevo.model.ExerciseDetail;
import com.telvevel.mevo.model.FoodAddedEntity;
import com.telvevel.mevo.model.JuicerEntity;
import com.fenririx.appdb.FatToFitDB;
import com.fenririx.apputil.MyLogger;
import com.fenririx.exercise.ExerciseAdd;
import com.fenririx.server.utils.Utils;

import java.util.Calendar;

public class DeleteMove extends Activity {
	FoodAddedEntity food;
	ExerciseDetail exercise;
	TextView delete, move, cancel;
	RelativeLayout rl_Save;
	int MEAL_TYPE; // 11 --> Meal_Home, 10 --> Exercise_home Else --> Meal_food
	FatToFitDB db;
	ExerciseDaoImpl dbExercise;
	CaloriesTrackerImpl calorieDB;
	/**
	 * Read only when the module is 12.
	 */
	long workoutLocalID,workoutServerID; //used for workout delete
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calorie_deletemove);
		food = (FoodAddedEntity) getIntent().getSerializableExtra("object");
		exercise = (ExerciseDetail) getIntent().getSerializableExtra("objectExercise");
		MEAL_TYPE = getIntent().getIntExtra("module", 0);
		db = new FatToFitDB(DeleteMove.this);
		dbExercise=new ExerciseDaoImpl(this);
		calorieDB=new CaloriesTrackerImpl(DeleteMove.this);
		delete = (TextView) findViewById(R.id.tv_delete);
		move = (TextView) findViewById(R.id.tv_move);
		cancel = (TextView) findViewById(R.id.txtCancel);
		rl_Save=(RelativeLayout)findViewById(R.id.rl_Save);
		// Modules 10, 11 and 12 all hide rl_Save.
		if(MEAL_TYPE ==11 || MEAL_TYPE ==10){
			rl_Save.setVisibility(View.GONE);
		}
		if(MEAL_TYPE ==12){
			workoutLocalID=getIntent().getExtras().getLong("workoutLocalID");
			workoutServerID=getIntent().getExtras().getLong("workoutServerID");
			rl_Save.setVisibility(View.GONE);
		}

		delete.setOnClickListener(mClick);
		move.setOnClickListener(mClick);
		cancel.setOnClickListener(mClick);
	}

	View.OnClickListener mClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// Module 11 deletes a meal, 10 an exercise, and every other value, 12 included,
			// deletes the food. The meal path closes the screen only when the delete succeeds; the
			// other two always close.
			if (v.getId() == delete.getId()) {
				if(MEAL_TYPE==11){
				   deleteMeal();
			   	}else if(MEAL_TYPE!=10){
				deleteFood(food);
				finish();
			}else{
					if(exercise!=null)
					  deleteExercise(exercise);
					finish();
				}

			} else if (v.getId() == move.getId()) {
				// The food extra is forwarded as-is; for exercise or meal modules it may be null.
				MyLogger.println("Food to move is ==" + food);
				DeleteMove.this.startActivity(new Intent(
						DeleteMove.this,
						MovePrompt.class).putExtra(
						"object", food));
				finish();

			} else if (v.getId() == cancel.getId()) {
				finish();
			}

		}
	};
   /**
    * Reads the meal from the "meal" extra. A positive result from deleteMyMeal shows a toast and
    * returns RESULT_OK. On any other result the screen stays open.
    */
   private void deleteMeal(){
	    JuicerEntity item=(JuicerEntity) getIntent().getSerializableExtra("meal");
	    JuicerDaoImpl juicerDao=new JuicerDaoImpl(this);
	   long deletedMealId=juicerDao.deleteMyMeal(item,true);
	    if(deletedMealId>0){
	    	Toast.makeText(this,getResources().getString(R.string.delete_success), Toast.LENGTH_SHORT).show();
			setResult(RESULT_OK);
			finish();
		}

   }


	/**
	 * An id of 0 means the entity has no stored row, so nothing is deleted and no toast appears.
	 */
	private void deleteFood(FoodAddedEntity food) {
		long deleteId;

		if (food.getId() != 0) {
			 deleteId=db.deleteAddedFood(food,true);
			// The value returned by deleteAddedFood is passed to substrackCalories for modules 1,
			// 3, 5, 7 and 9. Any other module removes the food but leaves the calorie totals
			// untouched.
			if(MEAL_TYPE == 1){
				calorieDB.substrackCalories(deleteId,"breakfast");
			}else if(MEAL_TYPE == 3){
				calorieDB.substrackCalories(deleteId,"lunch");
				}
			else	if(MEAL_TYPE ==5){
				calorieDB.substrackCalories(deleteId,"snacks");
				}
			else if(MEAL_TYPE ==7){
				calorieDB.substrackCalories(deleteId,"dinner");
			}
			else if(MEAL_TYPE ==9){
				calorieDB.substrackCalories(deleteId,"beverages");
			}

			// Shown whenever the id is non-zero, whatever deleteAddedFood returned.
			Toast.makeText(this,getResources().getString(R.string.delete_success), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * When the exercise row is deleted (a positive id), a new calorie record is added under
	 * "exercise", linked to that id and stamped with the current hourly time in seconds.
	 */
	private void deleteExercise(ExerciseDetail exercise) {
		MyLogger.println("Delete id of detail = " + exercise.getId());
		CaloriesTrackerEntity caloriesEntity;
		long deletedExerciseId=dbExercise.deleteAddedExercise(exercise,true);
		if(deletedExerciseId>0){
			caloriesEntity=new CaloriesTrackerEntity();
			Calendar calendar=Calendar.getInstance();
			caloriesEntity.setDatetime(Utils.getHourlyTimeSeconds(System.currentTimeMillis())/1000);
			caloriesEntity.setModuleName("exercise");
			// Precondition: the static ExerciseAdd.value must hold parsable number text, or
			// parseFloat throws.
			caloriesEntity.setCalories(Float.parseFloat(ExerciseAdd.value));
			caloriesEntity.setParentDBId(deletedExerciseId);
			calorieDB.addCalories(caloriesEntity);
			Toast.makeText(this,getResources().getString(R.string.delete_success), Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// For request 100 with RESULT_OK, a non-zero "type" extra changes the food's meal type and
		// saves it. Type 0 means no change.
		if (requestCode == 100) {
			if (resultCode == RESULT_OK) {
				int type = data.getIntExtra("type", 0);
				if (type != 0) {
					food.setType(type + "");
					db.updateFoodAdded(food);
				}
			}
		}

	}

}
