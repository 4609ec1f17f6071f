/*
 * Adds up the calories eaten on the day containing a given time, using food entries stored in
 * FatToFitDB.
 */
package com.telvevel.mevo.misc;

import android.content.Context;

import com.telvevel.mevo.model.FoodAddedEntity;
import com.fenririx.appdb.FatToFitDB;
import com.fenririx.server.utils.MevoCalendar2;

import java.util.ArrayList;

public class CaloriesConsumedCalculator {
    float caloriesEaten;
    ArrayList<FoodAddedEntity>addedFood = new ArrayList<>();
    FatToFitDB db;
    Context mContext;
    /**
     * Range from MevoCalendar2.getInitialTime for the constructor's time, passed to getFoodAdded.
     */
    private long[] datetime;
    public CaloriesConsumedCalculator(Context context, long time)
    {
        this.mContext = context;

        if(datetime == null)
        {
            datetime = new long[2];
            datetime = MevoCalendar2.getInitialTime(time, 1, 0, "Food");
        }

        db = new FatToFitDB(mContext);
    }

    /**
     * Sums the calories strings of the day's food entries, so "100" and "250.5" give 350.5. A null
     * or empty result gives 0, and a non-numeric string throws NumberFormatException out of this
     * method.
     */
    public float getCaloiresConsumed() {

        addedFood = db.getFoodAdded(datetime, 0);

        float subtotal = 0;
        if(addedFood != null && addedFood.size() >0 ) {

            for (int j = 0; j < addedFood.size(); j++) {
                subtotal = subtotal + Float.parseFloat(addedFood.get(j).getCalories());
            }
            // caloriesEaten keeps a running total across calls, while each call returns only its
            // own subtotal.
            caloriesEaten = caloriesEaten+ subtotal;

            return subtotal;
        }

        return subtotal;
    }
}
