/*
 * Forwards module-completion events to two MevoEventTrigger instances, one for the nutrient event
 * and one for the calorie event, both built from the same context. Only the calories-tracker
 * module is handled. For a logged food it converts the nutrition strings to whole numbers and
 * sends a nutrient map through the first trigger. It then sends a trigger code chosen by the
 * food's numeric type through the second.
 */
package com.telvevel.mevo.mego.meward;

import android.content.Context;

import com.telvevel.mevo.model.FoodAddedEntity;
import com.telvevel.mevo.model.UserDetailEntity;
import com.fenririx.apputil.MyLogger;

import java.util.HashMap;

public class MewardController {

    public enum ModuleName{
        CaloriesTracker,Pedometer,Workout,Recipie
    }

    MevoEventTrigger eventTriggerNutrient;
    MevoEventTrigger eventTriggerCalorie;

    Context mContext;

    public MewardController(Context context){
        eventTriggerNutrient = new MevoEventTrigger(context);
        eventTriggerCalorie = new MevoEventTrigger(context);
        mContext = context;
        MyLogger.println("Meward Tracking ====000");
    }

    /**
     * Only CaloriesTracker is acted on, and any other module returns without effect; for that case
     * complete must be a FoodAddedEntity or the cast throws ClassCastException.
     */
    public void eventForMeward(ModuleName module, Object complete){
        switch (module){
            case CaloriesTracker:
                mewardForCaloriesTracker((FoodAddedEntity)complete);
                break;
        }
    }

    private void mewardForCaloriesTracker(FoodAddedEntity moduleEntity){



        // Users whose stored email matches the fixed default value, compared case-insensitively,
        // send no events at all.
        if (UserDetailEntity.getInstance(mContext).getEmail().equalsIgnoreCase("default@default.com")){
            return;
        }

        MyLogger.println("Meward Tracking ====11");
        // Integer.parseInt throws NumberFormatException for a non-numeric type, and that exception
        // leaves this method before either event is sent.
        int foodType  = Integer.parseInt(moduleEntity.getType());

        // These stay null when the entity has no nutrition object, so the map below then holds
        // null values under its keys.
        Object carbohydrate = null,protien = null,fiber = null,fat = null,vitaminC = null;
        HashMap<String,Object> nutriInfo = new HashMap<>();
        moduleEntity.setIsHealthy(true);

        if(moduleEntity.getNutrition() != null){
            carbohydrate = convertIntObj(moduleEntity.getNutrition().getCarbohydrate());
            protien =  convertIntObj(moduleEntity.getNutrition().getProtein());
            fiber =  convertIntObj(moduleEntity.getNutrition().getFiber());
            vitaminC =  convertIntObj(moduleEntity.getNutrition().getVitamineC());
            fat =  convertIntObj(moduleEntity.getNutrition().getFat());
        }

        float f = new Float(moduleEntity.getCalories()).floatValue();
        Integer i2 = new Integer((int)f);

        // The map keys are fixed codes; the entries are carbohydrate, protein and fat, each an
        // Integer or null.
        nutriInfo.put("DY04MU",carbohydrate);
        nutriInfo.put("VBJNGA",protien);
        nutriInfo.put("4IUQ1G",fat);

        eventTriggerNutrient.sendAction("Complete","5BQMUXPKU",nutriInfo);

        String trigger = "";
        // Maps food types 1, 3, 5 and 7 to their trigger codes, for example type "3" parses to 3
        // and selects "LM0XELP83"; any other type leaves trigger empty, and the send below still
        // runs.
        switch (foodType){
            case 1:
                trigger = "NLOFQASPJ";
                break;

            case 3:
                trigger = "LM0XELP83";
                break;

            case 5:
                trigger = "KGID1ICVH";
                break;

            case 7:
                trigger = "QBBW336DZ";
                break;
        }
        eventTriggerCalorie.sendAction("Complete",trigger);
        MyLogger.println("Meward Tracking ====333");
    }

    /**
     * Parses as a float and truncates toward zero, so "12.9" gives 12 and "-1.5" gives -1; a null
     * or unparseable string throws inside the try and yields 0.
     */
    private Object convertIntObj(String str){
        Object data = 0;
        try {
            float f = new Float(str).floatValue();
            Integer i = new Integer((int) f);
            data =  i;
        }catch (Exception e){
            data = 0;
        }

        return data;
    }
}
