/*
 * Sets up the reward event SDK and sends reward events for the user. The constructor starts the
 * SDK and then registers dynamic values under keys from MevoEventPool: the steps goal, carb,
 * protein and fat targets split from the stored calorie total, and the birth day and month. The
 * four sendAction overloads build a MegoRewardHandler from an event ID and a status string, adding
 * properties and a result listener where given, and pass it to a new RewardGenerator. None of them
 * sends anything for the placeholder default account.
 */
package com.telvevel.mevo.mego.meward;

import android.content.Context;

import com.syrofen.megoeventbuilder.bean.CustomProperty;
import com.syrofen.megoeventbuilder.bean.IsucessListener;
import com.syrofen.megoeventsdkintializer.RewardGenerator;
import com.syrofen.megoeventssdkhandler.ActionSdkIntializer;
import com.syrofen.megoeventssdkhandler.MegoRewardHandler;
import com.telvevel.mevo.model.UserDetailEntity;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.appdb.SettingSharedData;
import com.fenririx.apputil.MyLogger;

import java.util.Calendar;
import java.util.HashMap;

public class MevoEventTrigger {

	Context mContext;
	SettingSharedData settingShared;
    ActionSdkIntializer intializer;
    int exerciseCalorie=150;

	public MevoEventTrigger(Context context) {
		mContext = context;

        settingShared = new SettingSharedData(context);

		// A start-up failure is swallowed; intializer may then be null, so each registration below
		// throws into the next catch and none is made.
		try {
            intializer = new ActionSdkIntializer(context);
            intializer.intializeSdk();
        }catch (Exception e){

        }

        AppSharedData sharedData = new AppSharedData(context);

        // One try covers every registration, so the first failure skips all that follow it.
        try {
            intializer.intializeDynamicId(new CustomProperty(MevoEventPool.Pedometer.EVENT_STEPS_GOAL, settingShared.getStepsGoal()));


            // With a 2000 calorie total the split gives 1000 carbs, 400 protein and 600 fat; the
            // casts truncate, so 1999 gives 999, 399 and 599.
            double totalCalorie = sharedData.getTotalCalories();

            // Split the daily calorie total into carbs, protein and fat targets
            int carbs= (int) (totalCalorie*0.5);
            int protient= (int) (totalCalorie*0.2);
            int fats= (int) (totalCalorie*0.3);


            intializer.intializeDynamicId(new CustomProperty(MevoEventPool.CalorieTrackerEvents.EVENT_MEAL_CARBS, carbs));
            intializer.intializeDynamicId(new CustomProperty(MevoEventPool.CalorieTrackerEvents.EVENT_MEAL_PROTEINS, protient));
            intializer.intializeDynamicId(new CustomProperty(MevoEventPool.CalorieTrackerEvents.EVENT_MEAL_FATS, fats));

            // Calendar.MONTH is zero-based, so a January birthday registers 0, while DATE is the
            // day of month starting from 1.
            int date = getBirthCalendar().get(Calendar.DATE);
            int month = getBirthCalendar().get(Calendar.MONTH);
            System.out.println("Calendar Date birth Values = 1111"+date+"=="+month+"=="+getBirthCalendar());

            intializer.intializeDynamicId(new CustomProperty(MevoEventPool.BirthDay.EVENT_BIRTHDAY_DAY, date));
            intializer.intializeDynamicId(new CustomProperty(MevoEventPool.BirthDay.EVENT_BIRTHDAY_MONTH, month));


        } catch (Exception e) {
        }
	}

    private void initBirthday() {

    }

    /**
     * The stored birth date is in seconds and is scaled to milliseconds, so 86400 becomes
     * 86400000; day and month are then read in the device's default time zone.
     */
    private Calendar getBirthCalendar(){

        Calendar calendar_user=Calendar.getInstance();
        calendar_user.setTimeInMillis(UserDetailEntity.getInstance(mContext).getDateofbirth() * 1000l);
        return calendar_user;
    }

    /**
     * Returns without sending when the user's email matches the placeholder default account
     * address, ignoring case.
     */
    public void sendAction(String createdBy, String eventId, HashMap<String, Object> properties) {

        if(UserDetailEntity.getInstance(mContext).getEmail().equalsIgnoreCase("default@default.com")){
            return;
        }
        MyLogger.println("Meward Tracking ====444===" + eventId+"=="+createdBy);
        MegoRewardHandler handler = new MegoRewardHandler.MewardBuilders().setEventID(eventId).setEventStatus(createdBy).setProperties(properties).build();
        RewardGenerator generator = new RewardGenerator( mContext);
        MyLogger.println("Meward Tracking ====555");
        generator.send(handler);
        MyLogger.println("Meward Tracking ====666");
    }


    /**
     * Same as the three-argument form, except that the listener is handed to RewardGenerator.send
     * along with the handler.
     */
    public void sendAction(String createdBy, String eventId, HashMap<String, Object> properties, IsucessListener listener) {

        if(UserDetailEntity.getInstance(mContext).getEmail().equalsIgnoreCase("default@default.com")){
            return;
        }
        MyLogger.println("Meward Tracking ====444===" + eventId+"=="+createdBy+"=="+properties);
        MegoRewardHandler handler = new MegoRewardHandler.MewardBuilders().setEventID(eventId).setEventStatus(createdBy).setProperties(properties).build();
        RewardGenerator generator = new RewardGenerator( mContext);
        MyLogger.println("Meward Tracking ====555");
        generator.send(handler,listener);
        MyLogger.println("Meward Tracking ====666");
    }
	/**
	 * Builds the handler without properties; the placeholder account check matches the other
	 * overloads.
	 */
	public void sendAction(String createdBy, String eventId) {

        if(UserDetailEntity.getInstance(mContext).getEmail().equalsIgnoreCase("default@default.com")){
            return;
        }

        MyLogger.println("Meward Tracking ====444===" + eventId+"=="+createdBy);
        MegoRewardHandler handler = new MegoRewardHandler.MewardBuilders().setEventID(eventId).setEventStatus(createdBy).build();
        RewardGenerator generator = new RewardGenerator( mContext);
        MyLogger.println("Meward Tracking ====555");
        generator.send(handler);
        MyLogger.println("Meward Tracking ====666");
	}
	/**
	 * Form without properties that passes the listener to RewardGenerator.send.
	 */
	public void sendAction(String createdBy, String eventId, IsucessListener listener) {

        if(UserDetailEntity.getInstance(mContext).getEmail().equalsIgnoreCase("default@default.com")){
            return;
        }

        MyLogger.println("Meward Tracking ====444===" + eventId+"=="+createdBy);
        MegoRewardHandler handler = new MegoRewardHandler.MewardBuilders().setEventID(eventId).setEventStatus(createdBy).build();
        RewardGenerator generator = new RewardGenerator( mContext);
        MyLogger.println("Meward Tracking ====555");
        generator.send(handler,listener);
        MyLogger.println("Meward Tracking ====666");
	}
}
