/*
 * Applies data pulled from the server to local storage, one module at a time. startSyncing picks a
 * handler by module type. Each handler reads a JSON object whose "value" array holds record
 * strings, "deleteId" holds ids and "syncedTime" and usually "moduleCounter" mark progress. Some
 * handlers first delete the listed ids through their DAO. Each then turns every record into an
 * entity, with Gson or by hand, often stamps the signed-in user's email on it, and inserts it
 * through the module DAO. As the last step it saves the time and counter in AppSharedData, and the
 * drink handlers also rewrite glass or cup settings in SettingSharedData.
 */
package com.telvevel.mevo.sync;

import android.content.Context;

import com.google.gson.Gson;
import com.telvevel.mevo.dao.BodyStatsEntity;
import com.telvevel.mevo.dao.BodyStatsImpl;
import com.telvevel.mevo.dao.CoffeeDaoImpl;
import com.telvevel.mevo.dao.ExerciseDaoImpl;
import com.telvevel.mevo.dao.GreenTeaDaoImpl;
import com.telvevel.mevo.dao.JuicerDaoImpl;
import com.telvevel.mevo.dao.PedometerDaoImpl;
import com.telvevel.mevo.dao.RecipeDaoImpl;
import com.telvevel.mevo.dao.SleepEasyImpl;
import com.telvevel.mevo.dao.WaterDaoImpl;
import com.telvevel.mevo.dao.WtDaoImpl;
import com.telvevel.mevo.model.CoffeeEntity;
import com.telvevel.mevo.model.ExerciseDetail;
import com.telvevel.mevo.model.FoodAddedEntity;
import com.telvevel.mevo.model.FoodSuggestionEntity;
import com.telvevel.mevo.model.GreenEntity;
import com.telvevel.mevo.model.JuicerEntity;
import com.telvevel.mevo.model.PedoLogsEntity;
import com.telvevel.mevo.model.RecipeStuffEntity;
import com.telvevel.mevo.model.RecipieEntity;
import com.telvevel.mevo.model.SetsFactory;
import com.telvevel.mevo.model.SleepEntity;
import com.telvevel.mevo.model.UserDetailEntity;
import com.telvevel.mevo.model.WaterLogsEntity;
import com.telvevel.mevo.model.WorkoutDiaryEntity;
import com.telvevel.mevo.weighttrackerNew.HistoryEntity;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.appdb.FatToFitDB;
import com.fenririx.appdb.SettingSharedData;
import com.fenririx.apputil.AppConstants;
import com.fenririx.apputil.MyLogger;
import com.fenririx.server.utils.FileReadWrite;
import com.fenririx.server.utils.ImageFetcher;
import com.fenririx.server.utils.Utils;
import com.jalvefen.demonew.dao.BandDaoImpl;
import com.jalvefen.demonew.dao.BandSleepDaoImpl;
import com.jalvefen.demonew.dao.BandSleepEntity;
import com.jalvefen.demonew.dao.BandSyncDataEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one context and the shared helpers used by every handler. Nothing carries over between
 * startSyncing calls except what the handlers write into the two shared-data stores.
 */
public class ServerToClientSync {
    /**
     * Context handed to every DAO, file helper and UserDetailEntity lookup that the handlers
     * create.
     */
    Context mContext;
    /**
     * Per-module sync state. As its last step, each handler writes its synced time here and, for
     * every module except sleep easy, its module counter.
     */
    AppSharedData sharedData;
    /**
     * One Gson instance reused for mapping record strings to entity classes. getFood creates its
     * own instance for the nutrition part instead.
     */
    Gson gson;
    /**
     * Water, green tea and coffee settings (count, size and goal), overwritten from the records
     * those handlers receive.
     */
    SettingSharedData settingSharedData;

    /**
     * Builds the shared-data helpers once from the given context, so every handler on this
     * instance reads and writes the same stores.
     */
    public ServerToClientSync(Context context) {
        this.mContext = context;
        gson = new Gson();
        sharedData = new AppSharedData(context);
        settingSharedData=new SettingSharedData(mContext);

    }

    // Dispatches the server payload to the handler of the given module type.
    public void startSyncing(int type, String response) {
        // An unmatched type falls to default and returns without touching storage. The response is
        // passed on unchanged, and each handler does its own null and empty check, so a null or
        // empty response writes nothing.
        switch (type) {
            default:
                return;
            case AppConstants.SYNC_MODULE_BODY:
                syncBodyStats(response);
                return;
            case AppConstants.SYNC_MODULE_WRIST_SLEEP: {
                this.syncBandSleep(response);
                return;
            }
            case AppConstants.SYNC_MODULE_JUICE: {
                this.syncJuice(response);
                return;
            }
            case AppConstants.SYNC_MODULE_WRIST: {
                this.syncWristBand(response);
                return;
            }
            case AppConstants.SYNC_MODULE_WATER: {
                this.syncWater(response);
                return;
            }
            case AppConstants.SYNC_MODULE_RECIPESTUFF: {
                this.syncRecipeStuff(response);
                return;
            }
            case AppConstants.SYNC_MODULE_COFFEE: {
                this.syncCoffee(response);
                return;
            }
            case AppConstants.SYNC_MODULE_WEIGHTTRACKER: {
                this.syncWeightTracker(response);
                return;
            }
            case AppConstants.SYNC_MODULE_PEDOMETER: {
                this.syncPedo(response);
                return;
            }
            case AppConstants.SYNC_MODULE_EXERCISE: {
                this.syncExercise(response);
                return;
            }
            case AppConstants.SYNC_MODULE_CALORIES: {
                this.syncCalories(response);
                return;
            }
            case AppConstants.SYNC_MODULE_SLEEPEASY: {
                this.syncSleepEasy(response);
                return;
            }
            case AppConstants.SYNC_MODULE_GREENTEA: {
                this.syncGreenTea(response);
                return;
            }

        }
    }

    private void syncMyMealPlan(String response) {
    }

    /**
     * Sleep records are collected into a list and inserted in one batch after the loop, so a
     * record that fails to map stops the whole batch. Unlike the other handlers, the sync time is
     * saved only when at least one record arrived, and no module counter is read or stored. Every
     * exception is swallowed without logging, including the JSONException getJSONArray throws when
     * "value" or "deleteId" is absent.
     */
    private void syncSleepEasy(String response) {
        if (response != null && response.length() > 0) {
            MyLogger.println("Inside sync sleep 1111 Sleep==" + response);
            SleepEasyImpl sleepEasyImpl = new SleepEasyImpl(mContext);
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONArray jsonArray = jsonObject.getJSONArray("value");
                JSONArray deleteIds = jsonObject.getJSONArray("deleteId");
                long syncedTime = jsonObject.getLong("syncedTime");
                ArrayList<SleepEntity> arrayList = new ArrayList<SleepEntity>();
                if (jsonArray != null && jsonArray.length() > 0) {
                    int n = 0;
                    while (n < jsonArray.length()) {
                        String item = jsonArray.getString(n);
                        // Gson fills the entity by matching JSON keys to field names. Keys with no
                        // matching field are ignored, and absent ones keep Java defaults.
                        SleepEntity sleepEntity = gson.fromJson(item.toString(), SleepEntity.class);
                        // The email from the server is replaced by the signed-in user's email from
                        // UserDetailEntity, so stored rows belong to the current account.
                        sleepEntity.setEmail(UserDetailEntity.getInstance(mContext).getEmail());
                        arrayList.add(sleepEntity);
                        MyLogger.println("Server Response is " + "sleep" + " === " + sleepEntity.toString());
                        ++n;
                    }
                    sleepEasyImpl.insertSleep(arrayList, false);
                    // Saved only inside this branch, so an empty "value" array leaves the previous
                    // sleep sync time in place.
                    sharedData.setSyncTimeSleep(syncedTime);
                }
                return;
            } catch (Exception e) {
                return;
            }
        }
    }

    /**
     * Deletions run first. Then each food record is parsed by getFood and inserted one at a time.
     * Rows inserted before a failure stay in the database, while syncedTime and the counter keep
     * their old values, because those are stored only after both loops finish.
     */
    private void syncCalories(String response) {
        if (response != null && response.length() > 0) {
            System.out.println("Inside sync sleep 1111 Calories==" + response);
            FatToFitDB calorieDB = new FatToFitDB(mContext);
            try {
                String item;
                JSONObject jsonObject = new JSONObject(response);
                // getJSONArray and getLong throw when a key is absent, so the payload needs
                // "value", "deleteId" and "syncedTime" or the whole sync ends in the catch.
                // optLong instead yields 0 for a missing "moduleCounter", and that 0 is then
                // stored as the counter.
                JSONArray jsonArray = jsonObject.getJSONArray("value");
                JSONArray jsa = jsonObject.getJSONArray("deleteId");
                long syncedTime = jsonObject.getLong("syncedTime");
                long lcount = jsonObject.optLong("moduleCounter");
                // Each id goes to deleteSyncedFood before any insert. If an id is listed for
                // deletion and also sent in "value", its insert runs after its delete.
                if (jsa != null) {
                    int nJs = 0;
                    while (nJs < jsa.length()) {
                        long jsID = jsa.getLong(nJs);
                        calorieDB.deleteSyncedFood(jsID);
                        nJs++;
                    }
                }
                System.out.println("Inside sync sleep 1111 Calories==11111111 1");
                ArrayList<FoodAddedEntity> arrayList = new ArrayList<FoodAddedEntity>();
                if (jsonArray != null && jsonArray.length() > 0) {
                    System.out.println("Inside sync sleep 1111 Calories==11111111 2");

                    int n = 0;
                    while (n < jsonArray.length()) {
                        item = jsonArray.getString(n);

                        System.out.println("Inside sync sleep 1111 Calories==11111111 3" + item);

                        // getFood returns null when the item is not valid JSON. The toString call
                        // on the next line then throws, and the outer catch ends the sync. If only
                        // a later key is missing, getFood returns a partly filled entity, and that
                        // entity is still stored.
                        FoodAddedEntity food = getFood(item);
                        System.out.println("Inside sync sleep 1111 Calories==11111111 4" + food.toString());

                        food.setEmail(UserDetailEntity.getInstance(mContext).getEmail());
                        arrayList.add(food);
                        food.setDate(food.getDate());

                        calorieDB.inserFoodAdded(food, false, false, "serverToClient");
                        ++n;
                    }
                }
                // Reached only if every delete and insert finished. The counter written here is
                // whatever optLong produced, 0 when the key was missing.
                sharedData.setSyncTimeCalories(syncedTime);
                sharedData.setCounterCalorie(lcount);
            } catch (Exception e) {
                MyLogger.println("Error on inserting data in Sleep==" + e.getMessage());
                return;
            }
        }
    }

    /**
     * Builds a FoodAddedEntity by hand from one record string. Most fields use getString or
     * getLong, which throw on a missing key. fooduniqueId instead uses optString and falls back to
     * an empty string. "nutrition" holds a JSON object encoded as text, so it is parsed a second
     * time and mapped with Gson into FoodNutrition. On any error the method logs and returns what
     * it has: null if the outer string was not JSON, otherwise the entity with only the fields set
     * before the failing key.
     */
    private FoodAddedEntity getFood(String string) {
        String nutrition;
        FoodAddedEntity food = null;
        try {
            JSONObject jsonObject = new JSONObject(string);
            food = new FoodAddedEntity();
            food.setServerId(jsonObject.getLong("serverId"));
            food.setEmail(jsonObject.getString("email"));
            food.setDate(jsonObject.getLong("date"));
            food.setName(jsonObject.getString("name"));
            food.setType(jsonObject.getString("type"));
            food.setServing_size(jsonObject.getString("serving_size"));
            food.setFooduniqueId(jsonObject.optString("fooduniqueId"));
            food.setServing_size_unit(jsonObject.getString("serving_size_unit"));
            food.setCalories(jsonObject.getString("calories"));
            nutrition = jsonObject.getString("nutrition");
            jsonObject = new JSONObject(nutrition);
            food.setNutrition(new Gson().fromJson(jsonObject.toString(), FoodAddedEntity.FoodNutrition.class));
        } catch (Exception e) {
            MyLogger.println("Error on servertoclient getfood = " + e.getMessage());
            e.printStackTrace();
            return food;
        }

        return food;
    }

    /**
     * Same shape as the calories handler: delete by id first, then map each record with Gson into
     * ExerciseDetail and insert it right away. The sync time and counter are stored only when
     * nothing threw, and a failure is logged with its message.
     */
    private void syncExercise(String response) {
        if (response != null && response.length() > 0) {
            System.out.println("Inside sync sleep 1111 exercise==" + response);
            ExerciseDaoImpl exerciseDB = new ExerciseDaoImpl(mContext);
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONArray jsonArray = jsonObject.getJSONArray("value");
                JSONArray jsa = jsonObject.getJSONArray("deleteId");
                long syncedTime = jsonObject.getLong("syncedTime");
                long lcount = jsonObject.optLong("moduleCounter");
                if (jsa != null) {
                    int nJs = 0;
                    while (nJs < jsa.length()) {
                        long jsID = jsa.getLong(nJs);
                        exerciseDB.deleteSyncedExercise(jsID);
                        nJs++;
                    }
                }
                ArrayList<ExerciseDetail> arrayList = new ArrayList<ExerciseDetail>();
                if (jsonArray != null && jsonArray.length() > 0) {
                    int n = 0;
                    while (n < jsonArray.length()) {
                        String item = jsonArray.getString(n);

                        // Each array entry is fetched as a string and mapped from text, so a
                        // record that is not an object fails here and ends the loop.
                        ExerciseDetail exercise = gson.fromJson(item.toString(), ExerciseDetail.class);
                        exercise.setEmail(UserDetailEntity.getInstance(mContext).getEmail());
                        arrayList.add(exercise);
                        exercise.setDate(exercise.getDate());
                        MyLogger.println("Server Response is " + "exercise" + " === " + exercise.toString());
                        exerciseDB.insertExerciseAddedDetail(exercise, false);
                        ++n;
                    }
                }
                sharedData.setSyncTimeExercise(syncedTime);
                sharedData.setCounterExercise(lcount);
            } catch (Exception e) {
                MyLogger.println("Error on inserting data in Exercise==" + e.getMessage());
                return;
            }
        }
    }

    /**
     * Steps records map straight from each JSON string onto PedoLogsDetail. They follow the same
     * delete-then-insert order, one insert per record, with the email replaced by the current
     * user's.
     */
    private void syncPedo(String response) {
        if (response != null && response.length() > 0) {
            System.out.println("Inside sync sleep 1111 syncPedo==" + response);
            PedometerDaoImpl pedoDB = new PedometerDaoImpl(mContext);
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONArray jsonArray = jsonObject.getJSONArray("value");
                JSONArray jsa = jsonObject.getJSONArray("deleteId");
                long syncedTime = jsonObject.getLong("syncedTime");
                long lcount = jsonObject.optLong("moduleCounter");
                if (jsa != null) {
                    int nJs = 0;
                    while (nJs < jsa.length()) {
                        long jsID = jsa.getLong(nJs);
                        pedoDB.deleteSyncedPedo(jsID);
                        nJs++;
                    }
                }
                ArrayList<PedoLogsEntity.PedoLogsDetail> arrayList = new ArrayList<PedoLogsEntity.PedoLogsDetail>();
                if (jsonArray != null && jsonArray.length() > 0) {
                    int n = 0;
                    while (n < jsonArray.length()) {
                        String item = jsonArray.getString(n);

                        PedoLogsEntity.PedoLogsDetail pedoLog = gson.fromJson(item, PedoLogsEntity.PedoLogsDetail.class);
                        pedoLog.setEmail(UserDetailEntity.getInstance(mContext).getEmail());
                        MyLogger.println("Server Response is " + "exercise" + " === " + pedoLog.toString());
                        pedoDB.insertPedoLog(pedoLog, false);
                        ++n;
                    }
                }
                // Only after every step succeeded do the stored time and counter move to the
                // values in this payload.
                sharedData.setSyncTimePedo(syncedTime);
                sharedData.setCounterPedometer(lcount);
            } catch (Exception e) {
                MyLogger.println("Error on inserting data in steps==" + e.getMessage());
                return;
            }
        }
    }

    /**
     * For each history record, an image is produced by ImageFetcher from the record's image value,
     * encoded with Utils.getEncodedImage and written by FileReadWrite under "WeightTracker" before
     * the record itself is inserted. The email is left as the server sent it, unlike in most
     * handlers. Any failure in the image step ends the loop, so later records are skipped and the
     * sync time is not stored.
     */
    private void syncWeightTracker(String response) {
        if (response != null && response.length() > 0) {
            MyLogger.println("Inside sync sleep 1111 syncWeightTracker==" + response);
            WtDaoImpl weightTrackerDB = new WtDaoImpl(mContext);
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONArray jsonArray = jsonObject.getJSONArray("value");
                JSONArray jsa = jsonObject.getJSONArray("deleteId");
                long syncedTime = jsonObject.getLong("syncedTime");
                long lcount = jsonObject.optLong("moduleCounter");
                if (jsa != null) {
                    int nJs = 0;
                    while (nJs < jsa.length()) {
                        long jsID = jsa.getLong(nJs);
                        weightTrackerDB.deleteSyncedData(jsID);
                        nJs++;
                    }
                }
                ArrayList<HistoryEntity> arrayList = new ArrayList<HistoryEntity>();
                if (jsonArray != null && jsonArray.length() > 0) {
                    int n = 0;
                    while (n < jsonArray.length()) {
                        String item = jsonArray.getString(n);
                        // Gson maps the record into HistoryEntity, and the image and date read in
                        // the next steps come from that mapping.
                        HistoryEntity history = gson.fromJson(item, HistoryEntity.class);
                        MyLogger.println("Server Response is " + "syncWeightTracker" + " === " + history.toString());
                        FileReadWrite fileReadWrite = new FileReadWrite(mContext);
                        ImageFetcher imageFetcher = new ImageFetcher(mContext, 1);
                        // The file name is the record's date value followed by ".png", so a date
                        // of 20 gives "20.png". Two records with the same date produce the same
                        // file name.
                        fileReadWrite.writeImageFile(mContext, Utils.getEncodedImage(imageFetcher.processBitmap(history.getImage())), "WeightTracker", history.getDate() + ".png");
                        MyLogger.println("<<<< History fragment client to server ");

                        weightTrackerDB.insertWtLogNew(history, false, "client to server ");
                        ++n;
                    }
                }
                sharedData.setSyncTimeWeightTracker(syncedTime);
                sharedData.setCounterWeightTracker(lcount);
            } catch (Exception e) {
                MyLogger.println("Error on inserting data in WeightTracker==" + e.getMessage());
                return;
            }
        }
    }

    /**
     * Water records are mapped with Gson, stamped with the user's email and inserted together in
     * one insertWaterList call after the loop. Each record also rewrites the water settings, so
     * after the loop the settings hold the values of the last record in the array. The "deleteId"
     * key must still be present, or getJSONArray throws and nothing is stored.
     */
    private void syncWater(String response) {
        if (response != null && response.length() > 0) {
            MyLogger.println("Inside sync water 1111" + response);
            WaterDaoImpl waterDB = new WaterDaoImpl(mContext);
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONArray jsonArray = jsonObject.getJSONArray("value");
                JSONArray jsa = jsonObject.getJSONArray("deleteId");
                long syncedTime = jsonObject.getLong("syncedTime");
                long lcount = jsonObject.optLong("moduleCounter");

                ArrayList<WaterLogsEntity.WaterEntity> arrayList = new ArrayList<WaterLogsEntity.WaterEntity>();
                if (jsonArray != null && jsonArray.length() > 0) {
                    int n = 0;
                    while (n < jsonArray.length()) {
                        String item = jsonArray.getString(n);
                        WaterLogsEntity.WaterEntity water = gson.fromJson(item.toString(), WaterLogsEntity.WaterEntity.class);
                        water.setEmail(UserDetailEntity.getInstance(mContext).getEmail());
                        arrayList.add(water);
                        MyLogger.println("Server Response is " + "water" + " === " + water.toString());
                        MyLogger.println("Valuse of water are = " + water.getGlassNumber() + "===" + water.getGlassVolume());
                        // The glass number is written to both stores: AppSharedData and
                        // SettingSharedData's glass count.
                        sharedData.setWaterGlassNO(water.getGlassNumber());
                        settingSharedData.setWaterGlasses(water.getGlassNumber());
                        // The glass volume arrives as a string and must parse as an int. Otherwise
                        // a NumberFormatException reaches the catch, the batch insert never runs
                        // and the sync time stays old, while settings written from earlier records
                        // remain changed.
                        settingSharedData.setWaterGlassSize(Integer.parseInt(water.getGlassVolume()));
                        // The goal is recomputed from the two values just written and read back,
                        // so 8 glasses of 250 give a goal of 2000.
                        settingSharedData.setWaterGoal(settingSharedData.getWaterGlasses()*settingSharedData.getWaterGlassSize());
                        ++n;
                    }
                    // The insert happens once, after every record has been mapped and its settings
                    // applied.
                    waterDB.insertWaterList(arrayList, false);
                }
                sharedData.setSyncTimeWater(syncedTime);
                sharedData.setCounterWater(lcount);
            } catch (Exception e) {
                return;
            }
        }
    }

    /**
     * Works like the water handler but with cups. Each record resets the green cup count, cup size
     * and goal (4 cups of 200 give 800). The list is inserted once after the loop, and the
     * settings keep the last record's values. A cup volume that is not an integer string ends the
     * sync before the insert.
     */
    private void syncGreenTea(String response) {
        if (response != null && response.length() > 0) {
            MyLogger.println("Inside sync green 1111" + response);
            GreenTeaDaoImpl greenTeaDB = new GreenTeaDaoImpl(mContext);
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONArray jsonArray = jsonObject.getJSONArray("value");
                JSONArray jsa = jsonObject.getJSONArray("deleteId");
                long syncedTime = jsonObject.getLong("syncedTime");
                long lcount = jsonObject.optLong("moduleCounter");

                ArrayList<GreenEntity> arrayList = new ArrayList<GreenEntity>();
                if (jsonArray != null && jsonArray.length() > 0) {
                    int n = 0;
                    while (n < jsonArray.length()) {
                        String item = jsonArray.getString(n);
                        GreenEntity greenTea = gson.fromJson(item.toString(), GreenEntity.class);
                        greenTea.setEmail(UserDetailEntity.getInstance(mContext).getEmail());
                        arrayList.add(greenTea);
                        MyLogger.println("Server Response is " + "green" + " === " + greenTea.toString());
                        MyLogger.println("Valuse of green are = " + greenTea.getCupNumber() + "===" + greenTea.getCupVolume());
                        settingSharedData.setGreenGlasses(greenTea.getCupNumber());
                        settingSharedData.setGreenGlassSize(Integer.parseInt(greenTea.getCupVolume()));
                        settingSharedData.setGreenGoal(settingSharedData.getGreenGlasses()*settingSharedData.getGreenGlassSize());
                        ++n;
                    }
                    greenTeaDB.insertGreenList(arrayList, false);
                }
                sharedData.setSyncTimeGreen(syncedTime);
                sharedData.setCounterGreen(lcount);
            } catch (Exception e) {
                return;
            }
        }
    }

    /**
     * Same flow as the green tea handler with the coffee settings: count, size parsed as an int,
     * and the goal as their product (3 cups of 150 give 450). The whole list is inserted in one
     * call after the loop, and a failure before that leaves the list unstored and the sync time
     * unchanged.
     */
    private void syncCoffee(String response) {
        if (response != null && response.length() > 0) {
            MyLogger.println("Inside sync coffee 1111" + response);
            CoffeeDaoImpl coffeeDB = new CoffeeDaoImpl(mContext);
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONArray jsonArray = jsonObject.getJSONArray("value");
                JSONArray jsa = jsonObject.getJSONArray("deleteId");
                long syncedTime = jsonObject.getLong("syncedTime");
                long lcount = jsonObject.optLong("moduleCounter");

                ArrayList<CoffeeEntity> arrayList = new ArrayList<CoffeeEntity>();
                if (jsonArray != null && jsonArray.length() > 0) {
                    int n = 0;
                    while (n < jsonArray.length()) {
                        String item = jsonArray.getString(n);
                        CoffeeEntity coffee = gson.fromJson(item.toString(), CoffeeEntity.class);
                        coffee.setEmail(UserDetailEntity.getInstance(mContext).getEmail());
                        arrayList.add(coffee);
                        MyLogger.println("Server Response is " + "green" + " === " + coffee.toString());
                        MyLogger.println("Valuse of green are = " + coffee.getCupNumber() + "===" + coffee.getCupVolume());

                        settingSharedData.setcoffeelasses(coffee.getCupNumber());
                        settingSharedData.setcoffeeGlassSize(Integer.parseInt(coffee.getCupVolume()));
                        settingSharedData.setcoffeeGoal(settingSharedData.getcoffeeGlasses()*settingSharedData.getcoffeeGlassSize());
                        ++n;
                    }
                    coffeeDB.insertCoffeeList(arrayList, false);
                }
                sharedData.setSyncTimeCoffee(syncedTime);
                sharedData.setCounterCoffee(lcount);
            } catch (Exception e) {
                return;
            }
        }
    }

    /**
     * Band records are mapped with Gson and inserted in one batch, with their email left as sent.
     * The sync time and counter are saved even when "value" is empty, so an empty reply still
     * updates both stored values.
     */
    private void syncWristBand(String response) {
        if (response != null && response.length() > 0) {
            MyLogger.println("Inside sync water syncWristBand 1111" + response);
            BandDaoImpl bandDB = new BandDaoImpl(mContext);
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONArray jsonArray = jsonObject.getJSONArray("value");
                JSONArray deleteIds = jsonObject.getJSONArray("deleteId");
                long syncedTime = jsonObject.getLong("syncedTime");
                long counter = jsonObject.optLong("moduleCounter");
                ArrayList<BandSyncDataEntity> arrayList = new ArrayList<BandSyncDataEntity>();
                if (jsonArray != null && jsonArray.length() > 0) {
                    int n = 0;
                    while (n < jsonArray.length()) {
                        String item = jsonArray.getString(n);
                        BandSyncDataEntity bandData = gson.fromJson(item,BandSyncDataEntity.class);
                        arrayList.add(bandData);
                        MyLogger.println("Server Response is " + "syncWristBand" + " === " + bandData.toString());
                        ++n;
                    }
                    bandDB.insertBandEntity(arrayList, false);
                }
                this.sharedData.setSyncTimeWristBand(syncedTime);
                this.sharedData.setCounterWristBand(counter);
            } catch (Exception e) {
                return;
            }
        }
    }

    /**
     * Each record wraps two parts. "mainRecipe" is a JSON string mapped by Gson into
     * RecipieEntity, while "recipedetail" is kept as the raw string. The record's serverId is
     * copied onto the RecipeStuffEntity wrapper. Deletions by id run before the inserts, and each
     * recipe is inserted as soon as it is built.
     */
    private void syncRecipeStuff(String response) {
        if (response != null && response.length() > 0) {
            MyLogger.println("Inside sync syncRecipeStuff 1111" + response);
            RecipeDaoImpl recipeDB = new RecipeDaoImpl(mContext);
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONArray jsonArray = jsonObject.getJSONArray("value");
                JSONArray deleteIds = jsonObject.getJSONArray("deleteId");
                long syncedTime = jsonObject.getLong("syncedTime");
                long counter = jsonObject.optLong("moduleCounter");

                if (deleteIds != null) {
                    int n = 0;
                    while (n < deleteIds.length()) {
                        long deleteId = deleteIds.getLong(n);
                        recipeDB.deleteSyncedData(deleteId);
                        ++n;
                    }
                }

                if (jsonArray != null && jsonArray.length() > 0) {
                    int n = 0;
                    while (n < jsonArray.length()) {
                        String item = jsonArray.getString(n);
                        // getString and getLong throw on a missing part. One incomplete recipe
                        // therefore stops the loop, leaving earlier recipes inserted and the sync
                        // time unchanged.
                        JSONObject mainobject = new JSONObject(item);
                        String mainrecipe = mainobject.getString("mainRecipe");
                        String recipedetail = mainobject.getString("recipedetail");
                        long serverId = mainobject.getLong("serverId");
                        RecipieEntity recipe = gson.fromJson(mainrecipe, RecipieEntity.class);
                        RecipeStuffEntity recipeStuffEntity = new RecipeStuffEntity();
                        recipeStuffEntity.setMainRecipe(recipe);
                        recipeStuffEntity.setRecipeDetail(recipedetail);
                        recipeStuffEntity.setServerId(serverId);


                        MyLogger.println("Server Response is " + "syncRecipeStuff" + " === " + recipeStuffEntity.toString());
                        recipeDB.insertRecipe(recipeStuffEntity, false);
                        ++n;
                    }
                }
                this.sharedData.setSyncTimeRecipeStuff(syncedTime);
                this.sharedData.setCounterRecipeStuff(counter);
            } catch (Exception e) {
                return;
            }
        }
    }

    /**
     * Only JSONException is caught here, so any other exception leaves this method and reaches the
     * caller of startSyncing. getMealJuice handles its own errors and returns null instead. That
     * null is added to the list and passed to insertJuice as it is.
     */
    private void syncJuice(String response) {
        if (response != null && response.length() > 0) {
            System.out.println("Inside sync syncJuice 1111 syncJuice==" + response);
            JuicerDaoImpl juicerDB = new JuicerDaoImpl(mContext);
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONArray jsonArray = jsonObject.getJSONArray("value");
                JSONArray jsa = jsonObject.getJSONArray("deleteId");
                long syncedTime = jsonObject.getLong("syncedTime");
                long lcount = jsonObject.optLong("moduleCounter");
                if (jsa != null) {
                    int nJs = 0;
                    while (nJs < jsa.length()) {
                        long jsID = jsa.getLong(nJs);
                        juicerDB.deleteSyncedData(jsID);
                        nJs++;
                    }
                }
                System.out.println("Inside sync syncJuice 1111 syncJuice==11111111 1");
                ArrayList<JuicerEntity> arrayList = new ArrayList<JuicerEntity>();
                if (jsonArray != null && jsonArray.length() > 0) {
                    System.out.println("Inside sync syncJuice 1111 syncJuice==11111111 2");
                    int n = 0;
                    while (n < jsonArray.length()) {
                        String item = jsonArray.getString(n);
                        MyLogger.println("Inside sync syncJuice 1111 syncJuice==11111111 3" + item);
                        // Parsing is delegated because the ingredient list is nested text that
                        // needs a second parse. See getMealJuice.
                        JuicerEntity juice = getMealJuice(item);
                        MyLogger.println("Inside sync syncJuice 1111 syncJuice==11111111 4" + juice);
                        arrayList.add(juice);
                        juicerDB.insertJuice(juice, false);
                        ++n;
                    }
                }
                sharedData.setSyncTimeJuice(syncedTime);
                sharedData.setCounterJuice(lcount);
            } catch (JSONException e) {
                MyLogger.println("Error on inserting data in syncJuice==" + e.getMessage());
                return;
            }
        }
    }

    /**
     * Each band sleep record is mapped by Gson and inserted on its own, with the email left as
     * sent. Only JSONException is caught, so a runtime failure inside the DAO goes up to the
     * caller. The time and counter are stored even when "value" is empty.
     */
    private void syncBandSleep(String response) {
        if (response != null && response.length() > 0) {
            System.out.println("Inside sync syncJuice 1111 syncBandSleep==" + response);
            BandSleepDaoImpl sleepDB = new BandSleepDaoImpl(mContext);
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONArray jsonArray = jsonObject.getJSONArray("value");
                JSONArray jsa = jsonObject.getJSONArray("deleteId");
                long syncedTime = jsonObject.getLong("syncedTime");
                long lcount = jsonObject.optLong("moduleCounter");
                // Deleted ids are only read here; nothing is removed locally.
                if (jsa != null) {
                    int nJs = 0;
                    while (nJs < jsa.length()) {
                        long jsID = jsa.getLong(nJs);
                        nJs++;
                    }
                }
                System.out.println("Inside sync syncBandSleep 1111 syncJuice==11111111 1");
                ArrayList<BandSleepEntity> arrayList = new ArrayList<BandSleepEntity>();
                if (jsonArray != null && jsonArray.length() > 0) {
                    System.out.println("Inside sync syncJuice 1111 syncJuice==11111111 2");
                    int n = 0;
                    while (n < jsonArray.length()) {
                        String item = jsonArray.getString(n);
                        MyLogger.println("Inside sync syncJuice 1111 syncJuice==11111111 3" + item);
                        BandSleepEntity sleepEntity = gson.fromJson(item,BandSleepEntity.class);
                        MyLogger.println("Inside sync syncJuice 1111 syncJuice==11111111 4" + sleepEntity);
                        arrayList.add(sleepEntity);
                        sleepDB.insertSleepData(sleepEntity,false,"serverToSync");
                        ++n;
                    }
                }
                sharedData.setSyncTimeBandSleep(syncedTime);
                sharedData.setCounterBandSleep(lcount);
            } catch (JSONException e) {
                MyLogger.println("Error on inserting data in syncJuice==" + e.getMessage());
                return;
            }
        }
    }

    /**
     * Body stats follow the band sleep pattern: each record is mapped by Gson into BodyStatsEntity
     * and inserted immediately. The time and counter are stored once the loop completes. Only
     * JSONException is caught here.
     */
    private void syncBodyStats(String response) {
        if (response != null && response.length() > 0) {
            System.out.println("Inside sync syncJuice 1111 syncBandSleep==" + response);
            BodyStatsImpl statsDB = new BodyStatsImpl(mContext);
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONArray jsonArray = jsonObject.getJSONArray("value");
                JSONArray jsa = jsonObject.getJSONArray("deleteId");
                long syncedTime = jsonObject.getLong("syncedTime");
                long lcount = jsonObject.optLong("moduleCounter");
                // Deleted ids are only read here; nothing is removed locally.
                if (jsa != null) {
                    int nJs = 0;
                    while (nJs < jsa.length()) {
                        long jsID = jsa.getLong(nJs);
                        nJs++;
                    }
                }
                System.out.println("Inside sync syncBandSleep 1111 syncJuice==11111111 1");
                ArrayList<BodyStatsEntity> arrayList = new ArrayList<BodyStatsEntity>();
                if (jsonArray != null && jsonArray.length() > 0) {
                    System.out.println("Inside sync syncJuice 1111 syncJuice==11111111 2");
                    int n = 0;
                    while (n < jsonArray.length()) {
                        String item = jsonArray.getString(n);
                        MyLogger.println("Inside sync syncJuice 1111 syncJuice==11111111 3" + item);
                        BodyStatsEntity stats = gson.fromJson(item,BodyStatsEntity.class);
                        MyLogger.println("Inside sync syncJuice 1111 syncJuice==11111111 4" + stats);
                        arrayList.add(stats);
                           statsDB.insertBodyStats(stats,false);
                        ++n;
                    }
                }
                sharedData.setSyncTimeBodyStats(syncedTime);
                sharedData.setCounterBodyStats(lcount);
            } catch (JSONException e) {
                MyLogger.println("Error on inserting data in syncJuice==" + e.getMessage());
                return;
            }
        }
    }

    /**
     * Parses one juice record by hand. juiceName, date and type use optString and optLong, so
     * missing keys fall back to their defaults. "ingredientList" must be present; its text is
     * parsed as a JSON array and each element is mapped to FoodSuggestionEntity. Any exception
     * yields null rather than a partly filled entity.
     */
    private JuicerEntity getMealJuice(String string) {
        int n;
        try {
            JuicerEntity juicerEntity = new JuicerEntity();
            JSONObject jsonObject = new JSONObject(string);
            // serverId is read as text and then parsed, so "42" gives 42. A missing key gives an
            // empty string, which makes Long.parseLong throw, and the method returns null.
            juicerEntity.setServerId(Long.parseLong(jsonObject.optString("serverId")));
            juicerEntity.setJuiceName(jsonObject.optString("juiceName"));
            juicerEntity.setDate(jsonObject.optLong("date"));
            juicerEntity.setType(jsonObject.optString("type"));
            string = jsonObject.getString("ingredientList");
            System.out.println("Juice ingredietnt string == " + string);
            JSONArray jsonArray = new JSONArray(string);

            ArrayList<FoodSuggestionEntity> arrayList = new ArrayList<FoodSuggestionEntity>();
            n = 0;
            while (n < jsonArray.length()) {

                System.out.println("JSONArray Object juice == " + jsonArray.getJSONObject(n).toString());
                // Each element is turned back into text with toString so Gson can map it; an
                // element that is not an object makes getJSONObject throw.
                arrayList.add(gson.fromJson(jsonArray.getJSONObject(n).toString(), FoodSuggestionEntity.class));
                ++n;
            }
            juicerEntity.setIngredientList(arrayList);
            return juicerEntity;
        } catch (Exception e) {
            System.out.println("Error here at getmeal juice = " + e.getMessage());
            return null;
        }
    }

    /**
     * Builds a WorkoutDiaryEntity from one workout record. Every key is required: getLong,
     * getString, getInt and getJSONArray throw JSONException on a missing or mistyped value, and
     * the method then logs and returns null.
     */
    private WorkoutDiaryEntity getDiaryFromJson(String string) {
        try {
            MyLogger.println("Serverclient workout 00000 = " + string);
            WorkoutDiaryEntity equipmentEntity = new WorkoutDiaryEntity();
            JSONObject jsonObject = new JSONObject(string);
            long id = jsonObject.getLong("serverId");
            String email = jsonObject.getString("email");
            String name = jsonObject.getString("name");
            JSONArray setsFactory = jsonObject.getJSONArray("setsFactory");
            MyLogger.println("Serverclient workout sync125 = " + setsFactory.toString());
            String type = jsonObject.getString("type");
            String image = jsonObject.getString("image");
            int time = jsonObject.getInt("time");
            String date = jsonObject.getString("date");
            String categoryId = jsonObject.getString("categoryId");
            String subCategoryId = jsonObject.getString("subcategoryId");
            String moduleType = jsonObject.getString("moduleType");
            equipmentEntity.setServerId(id);
            equipmentEntity.setName(name);
            equipmentEntity.setType(type);
            equipmentEntity.setImage(image);
            equipmentEntity.setTime(time);
            equipmentEntity.setDate(date);
            equipmentEntity.setCategoryId(categoryId);
            equipmentEntity.setSubcategoryId(subCategoryId);
            equipmentEntity.setModuleType(moduleType);
            try {
                // The sets array is turned back into text and handed with the type to SetsFactory.
                // A failure there is caught on its own, so the entity is still returned, just
                // without sets.
                equipmentEntity.setSetsFactory(new SetsFactory(type, setsFactory.toString()));
            } catch (Exception er) {
                MyLogger.println("Error on parsing SetsFactory = " + er.getMessage());
            }


            return equipmentEntity;
        } catch (JSONException er) {
            er.printStackTrace();
            MyLogger.println("Error on parsing workotupaln = " + er.getMessage());
            return null;
        }
    }


    /**
     * Typed mirror of the payload keys the handlers read: value holds record strings, deleteId the
     * ids to remove and syncedTime the server time. It has no field for moduleCounter.
     */
    class SyncEntity {
        private ArrayList<String> value;
        private ArrayList<Long> deleteId;
        private long syncedTime;

        public ArrayList<String> getValue() {
            return this.value;
        }

        public void setValue(ArrayList<String> arraylist) {
            this.value = arraylist;
        }

        public ArrayList<Long> getDeleteId() {
            return this.deleteId;
        }

        public void setDeleteId(ArrayList<Long> arraylist) {
            this.deleteId = arraylist;
        }

        public long getSyncedTime() {
            return this.syncedTime;
        }

        public void setSyncedTime(long syncedTime) {
            this.syncedTime = syncedTime;
        }
    }

}
