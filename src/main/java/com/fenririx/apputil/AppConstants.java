/*
 * Holds the app's shared constants: int and string codes for units, calendar views, dashboard
 * cards, modules, meal types, sync modules, challenges, reminders and tracking modes. It also
 * holds several fields that are not final and so act as process-wide settings that any code can
 * reassign. The only computed value is the calendar maximum, read from the clock once when the
 * class loads. Codes from different groups reuse the same numbers, so a value only has meaning
 * together with the group it came from.
 */
package com.fenririx.apputil;

import com.telvevel.mevo.misc.DashboardSettingsInside;

import java.util.Calendar;

public class AppConstants
{
    /**
     * Length unit codes 1 and 2; nothing links them to the unit strings below, so code that stores
     * one form must compare against that same form.
     */
    public static final int inch = 1;
    public static final int cms = 2;

    /**
     * These unit strings are not final, so any code can reassign them and every later reader sees
     * the new text.
     */
    public static String feetUnit = "fts";
    public static String kgUnit = "kgs";
    public static String CmsUnit = "cms";
    public static String poundUnit = "lbs";
    public static final String MALE = "Male";
    public static final String FEMALE = "Female";
    /**
     * Limits paired by unit, 100 for kilograms and 250 for pounds; they are mutable ints, so a
     * change made anywhere reaches every later reader.
     */
    public static int KGLIMIT = 100;
    public static int POUNDLIMIT = 250;
    /**
     * Goal codes run 0 to 2 and are not final; they are separate from the string codes
     * GOAL_TYPE_LOSS and the others further down, so a goal stored in one form cannot be compared
     * directly with the other.
     */
    public static int FITNESS_GOAL_LOOSE = 0;
    public static int FITNESS_GOAL_MAINTAIN = 1;
    public static int FITNESS_GOAL_GAIN = 2;

    /**
     * Four weekly rate steps from 0.25 to 1 in quarter steps; the suffix 01 names the value 1.
     */
    public static final float WEITH_LOOS_PER_WEEK_25 = 0.25f;
    public static final float WEITH_LOOS_PER_WEEK_50 = 0.5f;
    public static final float WEITH_LOOS_PER_WEEK_75 = 0.75f;
    public static final float WEITH_LOOS_PER_WEEK_01 = 1f;

    public static final String DEFAULT_EMAIL = "default@default.com";
    /**
     * The year range is fixed at class load: the minimum is 1950 and the maximum reads the device
     * clock's current year once, so a process that stays alive into a new year keeps the old
     * maximum until it restarts.
     */
    public final static int CALENDAR_RANGE_MIN = 1950;
    public final static int CALENDAR_RANGE_MAX = Calendar.getInstance().get(Calendar.YEAR);
    /**
     * Mutable shared selection that starts at 1, the same value as CALENDAR_DAILY; whichever code
     * last assigns it decides what every other reader sees.
     */
    public static int CALENDAR_TYPE = 1;
    /**
     * View codes 1 to 6 are contiguous but yearly jumps to 12, so these codes cannot index a small
     * array directly.
     */
    public final static int CALENDAR_DAILY = 1;
    public final static int CALENDAR_MONTHLY = 2;
    public final static int CALENDAR_WEEKLY = 3;
    public final static int CALENDAR_HOURLY = 4;
    public final static int CALENDAR_YESTERDAY = 5;
    public final static int CALENDAR_TOMORROW = 6;
    public final static int CALENDAR_YEARLY = 12;
    public static final int CALORIES_PER_KG = 1102;
    public static final String UNFOLLOW = "U";
    public static final String FOLLOW = "F";
    public static final String EVENT_COMMUNITY = "1";
    public static final String EVENT_FRIENDS = "2";
    /**
     * The forum keys differ in small ways: FORUME_RECIPIES is "recipe" while
     * FORUME_RECIPIES_RECIPIE is "recipies", and only the notification key is mixed case, so refer
     * to them by constant and do not retype them.
     */
    public static final String FORUME_RECIPIES = "recipe";
    public static final String FORUME_SUCCESS = "story";
    public static final String FORUME_NOTIFICATION = "GridNotification";
    public static final String FORUME_COMMON = "common";
    public static final String FORUME_RECIPIES_RECIPIE = "recipies";
    public static final String TRACKER_FRAGMENT_ONE = "drinks";
    public static final String TRACKER_FRAGMENT_TWO = "fruits";
    public static final String TRACKER_FRAGMENT_THREE = "fastFood";
    public static final String TRACKER_FRAGMENT_FOUR = "sweet";
    public static final String TRACKER_FRAGMENT_FIVE = "savory";

    public static final String FOOD_SAVE_API = "API";
    public static final String FOOD_SAVE_USER = "USER";
    public static final String TRACKING_GPS = "gps";
    public static final String TRACKING_ACCELOMETER = "accelometer";
    public static final int JOIN_SUCCESSFULLY = 1;
    public static final String TYPE_COPY = "typecopy";
    public static final String TYPE_SAVE = "typesave";
    public static final String VIDEO_CELEBRITY = "https://www.youtube.com/watch?v=uKWg-xA8VdA";
    public static final String VIDEO_MOTIVATION = "https://www.youtube.com/watch?v=uthOU4TPNqg";
    public static final String VIDEO_HOWTO = "https://www.youtube.com/watch?v=0y5bCLOCl60";
    public static final String REVIEW_URL = "https://play.google.com/store/apps/details?id=com.telvevel.mevo";
    public static final String REVIEW_URL_FULLAPP = "https://play.google.com/store/apps/details?id=com.mevo.fit.mig.top.android.weightloss.tendays.loseweight.fast.healthy.diet.workouts.home.app&hl=en";

    /**
     * Dashboard card keys are display-style text; DASHBOAR_CARD_HEALTHPLUS and
     * DASHBOAR_CARD_PROGRESS both hold "Progress", so a string comparison cannot tell those two
     * cards apart.
     */
    public static final String DASHBOAR_CARD_WEIGHTTRACKER = "Weight Tracker";
    public static final String DASHBOAR_CARD_STEPS = "Steps";
    public static final String DASHBOAR_CARD_TIPS = "Tips";
    public static final String DASHBOAR_CARD_VIDEO = "Video";
    public static final String DASHBOAR_CARD_CONNECT = "Connect";
    public static final String DASHBOAR_CARD_MEALPLAN = "Meal Plan";
    public static final String DASHBOAR_CARD_RECIPES = "Recipes";
    public static final String DASHBOAR_CARD_HEALTHPLUS = "Progress";
    public static final String DASHBOAR_CARD_BLOG = "Blogs";
    public static final String DASHBOAR_CARD_YOGA = "Yoga";
    public static final String DASHBOAR_CARD_QUIZ = "Quiz";
    public static final String DASHBOAR_CARD_PREMIUM = "Premium";
    public static final String DASHBOAR_CARD_EXPRESS = "Express";
    public static final String DASHBOAR_CARD_PERFORMANCE = "Performance";
    public static final String DASHBOAR_CARD_MYMEAL = "My Meals";
    public static final String DASHBOAR_CARD_REMINDER = "Remider";
    public static final String DASHBOAR_CARD_PROGRESS = "Progress";
    public static final String DASHBOAR_CARD_EATINGOUT = "Healthy Choices";
    public static final String DASHBOAR_CARD_WATER = "Water";
    public static final String DASHBOARD_CARD_RECIPE_OF_DAY = "RecipeOfDay";
    public static final String DASHBOAR_CARD_WORKOUTSDIARY = "Workouts Diary";
    public static final String DASHBOAR_CARD_WORKOUTS = "Workouts";
    public static final String DASHBOAR_CARD_EXERCISE = "Exercise";
    public static final String DASHBOAR_CARD_PERFORMANCEANALYSIS = "Performance Analysis";
    public static final String DASHBOAR_CARD_REEDEM = "reedem";

    public static final String PREVIEW_CARD_LAST = "Last Run";
    public static final String PREVIEW_CARD_BEST = "Best Run";
    public static final String PREVIEW_CARD_WEEKLY = "Weekly Run";
    public static final String PREVIEW_CARD_LAST_CYCLING = "Last Cycling";
    public static final String PREVIEW_CARD_CHALLENGES = "Challenges";


    /**
     * Module ids are numeric strings "1" to "27", so they must be compared with equals, and if
     * they are sorted as text "10" comes before "2".
     */
    public static final String MODULE_CALORIE = "1";
    public static final String MODULE_KITCHEN = "2";
    public static final String MODULE_WATER = "3";
    public static final String MODULE_STEPS = "4";
    public static final String MODULE_EXERCISEEE = "5";
    public static final String MODULE_SOCIAL = "6";
    public static final String MODULE_MYSTUFF = "7";
    public static final String MODULE_PERFORMANCECALC = "8";
    public static final String MODULE_WEIGHTTRACKER = "9";
    public static final String MODULE_SHOPPINGLIST = "10";
    public static final String MODULE_QUIZ="11";
    public static final String MODULE_AROUNDME="12";
    public static final String MODULE_HEALTHCALC="13";
    public static final String MODULE_SUGGESTFEATURE="14";
    public static final String MODULE_TIPS="15";
    public static final String MODULE_HEALTHCARE="16";
    public static final String MODULE_RECIPE="17";
    public static final String MODULE_WORKOUT="18";
    public static final String MODULE_NUTRIENTS="19";
    public static final String MODULE_MEALS="20";
    public static final String MODULE_YOGAS="21";
    public static final String MODULE_ADDS="22";
    public static final String MODULE_EATINGOUT="23";
    public static final String MODULE_CHALLENGE="24";
    public static final String MODULE_FEED="25";
    public static final String MODULE_RUN="26";
    public static final String MODULE_BAND="27";

    public static final String GOAL_TYPE_LOSS="loss";
    public static final String GOAL_TYPE_MUSCLEBUILDING="build";
    public static final String GOAL_TYPE_MAINTAIN="maintain";


    public static final String ACTIVITY_LEVEL_SENDENTRY="Sedentry";
    public static final String ACTIVITY_LEVEL_MODERATEACTIVE="Moderate";
    public static final String ACTIVITY_LEVEL_ACTIVE="Active";
    public static final String ACTIVITY_LEVEL_INTENSE="Intense";


    /**
     * A second, lower-case set of module names; MODULE_EXERCISE here is "exercise" while
     * MODULE_EXERCISEEE above is "5", so the two sets are not interchangeable.
     */
    public static final String MODULE_EXERCISE="exercise";
    public static final String MODULE_YOGA="yoga";
    public static final String MODULE_BREAKFAST="breakfast";
    public static final String MODULE_LUNCH="lunch";
    public static final String MODULE_DINNER="dinner";
    public static final String MODULE_SNACKS="snacks";
    public static final String MODULE_PEDOMETER="pedometer";
    public static final String MODULE_BEVERAGES="beverages";

    /**
     * Meal type codes are not contiguous: 0 means all, the meals use odd numbers 1, 3, 5 and 7,
     * beverages is 9, and 10 to 12 follow; the numbers 9 to 12 also appear among the sync module
     * codes.
     */
    public static final int MEAL_TYPE_BREAKFAST=1;
    public static final int MEAL_TYPE_LUNCH=3;
    public static final int MEAL_TYPE_DINNER=7;
    public static final int MEAL_TYPE_SNACK=5;
    public static final int MEAL_TYPE_ALL=0;
    public static final int MEAL_TYPE_MYMEAL=11;
    public static final int MEAL_TYPE_EXERCISE=10;
    public static final int MEAL_TYPE_BEVERAGES=9;
    public static final int MEAL_TYPE_STRENGTH=12;

    public static final String WORKOUTPLAN_TYPE_BEGINNER="Beginners";
    public static final String WORKOUTPLAN_TYPE_ADVANCE="Advanced";
    public static final String WORKOUTPLAN_TYPE_INTERMEDIATE="Intermediate";

    /**
     * Card labels and plan type keys come in matching triples, home, machine and mixed, in the
     * same order in both groups.
     */
    public static final String WORKOUTPLAN_CARD_HOME="BodyWeight/Home Workouts";
    public static final String WORKOUTPLAN_CARD_MACHINE="Machine Workouts";
    public static final String WORKOUTPLAN_CARD_MIXED="Mixed Workouts";

    public static final String WORKOUTPLAN_PLANTYPE_HOME="home";
    public static final String WORKOUTPLAN_PLANTYPE_MACHINE="machine";
    public static final String WORKOUTPLAN_PLANTYPE_MIXED="mixed";

    public static final String WORKOUT_TYPE_PLANK="plank";
    public static final String WORKOUT_TYPE_PUSHUP="pushup";
    public static final String WORKOUT_TYPE_RUNNING="running";
    public static final String WORKOUT_TYPE_WEIGHT="weight";

    /**
     * Sync codes run 8 to 22 with gaps at 16, 18 and 20, while the weight tracker uses 199, well
     * outside that run.
     */
    public static final int SYNC_MODULE_WEIGHTTRACKER=199;
    public static final int SYNC_MODULE_BODY=8;
    public static final int SYNC_MODULE_WRIST_SLEEP=9;
    public static final int SYNC_MODULE_JUICE=10;
    public static final int SYNC_MODULE_CALORIES=11;
    public static final int SYNC_MODULE_EXERCISE=12;
    public static final int SYNC_MODULE_PEDOMETER=13;
    public static final int SYNC_MODULE_WRIST=14;
    public static final int SYNC_MODULE_WATER=15;
    public static final int SYNC_MODULE_RECIPESTUFF=17;
    public static final int SYNC_MODULE_GREENTEA=19;
    public static final int SYNC_MODULE_COFFEE=21;
    public static final int SYNC_MODULE_SLEEPEASY=22;

    /**
     * Speed, weight and distance labels, all mutable; LBS, poundUnit and UNIT_DISTANCE_POUND hold
     * the same text, as do KG_VALUE and UNIT_DISTANCE_KG.
     */
    public static String KM_HR = "km/hr";
    public static String M_SEC = "m/s";
    public static String LBS = "lbs";
    public static String M = "m";
    public static String KM = "km";
    public static final int STEPS_UPDATE_INTERVAL = 3;
    public final static int STEPS_WEATHER_MOON = 5;
    public final static int STEPS_WEATHER_SUNNY = 1;
    public final static int STEPS_WEATHER_CLOUDY = 2;
    public final static int STEPS_WEATHER_RAINY = 3;
    public final static int STEPS_WEATHER_SNOW = 4;
    /**
     * Feel and surface ratings each run 1 to 5 in order, so they can be stored and compared as
     * plain ints on the same scale.
     */
    public  static final int FEELS_FIRST = 1;
    public  static final int FEELS_SECOND = 2;
    public  static final int FEELS_THIRD = 3;
    public  static final int FEELS_FOURTH = 4;
    public  static final int FEELS_FIFTH = 5;
    public  static final int SURFACE_FIRST = 1;
    public  static final int SURFACE_SECOND = 2;
    public  static final int SURFACE_THIRD = 3;
    public  static final int SURFACE_FOURTH = 4;
    public  static final int SURFACE_FIFTH = 5;
    /**
     * Progress labels are not final and can be replaced at runtime, which changes the text for
     * every later reader.
     */
    public static String LABEL_NONE = "";
    public static String LABEL_SIGNIN = "Signing in ...";
    public static String LABEL_FETCHING = "Fetching ...";

    public static String LABEL_SUBMITING = "Submitting ...";
    public static String LABEL_LOADING = "Loading ...";
    public static String KG_VALUE = "kg";
    /**
     * PATH_STORAGE ends with a slash and PATH_DOODLER does not, so a file name appended to
     * PATH_DOODLER needs its own separator.
     */
    public static final String PATH_STORAGE="MevoCoach/";
    public  static  final String PATH_DOODLER="MevoCoach/Doodler";
    public static final String CONNECTION_STATUS = "COM.ACTION.CONNECTION";
    public static final String TAG_RECIPE_VEGNON = "RECIPE_VEGNON";
    public static final String TAG_RECIPE_VEGNON_SEARCH = "RECIPE_VEGNON_SEARCH";
    public static final String TAG_RECIPE_MAIN = "RECIPE_MAIN";
    public static final String TAG_RECIPE_RECIPIEDETAIL = "RECIPE_DETAIL";
    public static final String TAG_QUIZ_CATEGORY = "QUIZ_CATEGORY";
    public static final String TAG_QUIZ_QUESTION = "QUIZ_QUESTION";

    public static final String WEATHER_DETAIL = "WEATHER_DETAIL";
    /**
     * Operation codes 1 to 4 overlap numerically with the action codes 1 to 3 below, so an int
     * alone does not say which set it belongs to.
     */
    public static final int OPERATION_TYPE_INSERT = 1;
    public static final int OPERATION_TYPE_DELETE = 2;
    public static final int OPERATION_TYPE_UPDATE = 3;
    public static final int OPERATION_TYPE_FETCH = 4;

    public static final String DEVICE_FOUND = "devicefound";
    public static final String DEVICE_CONNECTION_STATUS = "connectionstatus";
    public static final int ACTION_SEARCH = 1;
    public static final int ACTION_FILTER = 2;
    public static final int ACTION_PREMIUMorCUSTOM = 3;

    //-------- Diary card----
    public static final String DIARY_MODULE_EXERCISE = "Exercise";
    public static final String DIARY_MODULE_WORKOUT = "Workout";
    public static final String DIARY_MODULE_ALL = "ALL";
//-------------------------
    public static  final int CHALLENGE_PREFERENCE_INDIVIDUAL=1;
    public static  final int CHALLENGE_PREFERENCE_GROUP=2;
    public static  final int CHALLENGE_TYPE_DIET=1;
    public static  final int CHALLENGE_TYPE_EXERCISE=2;
    public static  final int CHALLENGE_TYPE_DIET_EXERCISE=3;

    public static final String RECIPE_TYPE_VEG = "Veg";
    public static final String RECIPE_TYPE_NONVEG = "NonVeg";
    public static final String RECIPE_TYPE_STANDARD = "Everything";
    public static final int RECIPE_VEG = 0;
    public static final int RECIPE_NONVEG = 1;

    public static final int CHALLENGE_STATUS_ACTIVIE = 1;
    public static final int CHALLENGE_STATUS_PENDING = 2;
    public static final int CHALLENGE_STATUS_NOTSTARTED = 3;
    /**
     * Reward codes rise with rank, from none at 0 to gold at 3, so a larger value means a higher
     * reward when compared numerically.
     */
    public static final int CHALLENGE_REWARD_NONE = 0;
    public static final int CHALLENGE_REWARD_BRONZE = 1;
    public static final int CHALLENGE_REWARD_SILVER = 2;
    public static final int CHALLENGE_REWARD_GOLD = 3;
    /**
     * Individual challenge states are strings, separate from the numeric CHALLENGE_STATUS codes
     * above; "Active" here is not comparable with CHALLENGE_STATUS_ACTIVIE.
     */
    public static final String CHALLENGE_STATUS_INDIVIDUAL_ACTIVE ="Active";
    public static final String CHALLENGE_STATUS_INDIVIDUAL_WON ="Won";
    public static final String CHALLENGE_STATUS_INDIVIDUAL_NOTSTARTED ="NotStarted";
    public static final String CHALLENGE_STATUS_INDIVIDUAL_DISQUALIFIED ="Disqualified";
    public static  final int CHALLENGE_FRIEND = 1;
    public static  final int CHALLENGE_COMMUNITY = 2;

    /**
     * Process-wide mutable selection of the current dashboard setting, starting at water; any code
     * can assign it, and all others read the latest value.
     */
    public static DashboardSettingsInside.settingsType CurrentSetting =
            DashboardSettingsInside.settingsType.water;

    /**
     * Codes 1 to 6 follow the order of the lead times in their names, and 7 is the none option, so
     * numeric order stops matching lead-time order at 7.
     */
    public static final int HANGOUT_BEFORE10=1;
    public static final int HANGOUT_BEFORE30=2;
    public static final int HANGOUT_BEFORE1HR=3;
    public static final int HANGOUT_BEFORE2HR=4;
    public static final int HANGOUT_BEFORE1DAY=5;
    public static final int HANGOUT_BEFORE2DAY=6;
    public static final int HANGOUT_BEFORENONE=7;

    public static String UNIT_DISTANCE_KG = "kg";
    public static String UNIT_DISTANCE_POUND = "lbs";
    /**
     * Tracking modes are ints 1 to 3, while TRACKING_GPS and TRACKING_ACCELOMETER above are
     * strings for a separate choice.
     */
    public static final int TRACKING_MODE_RUNNING=1;
    public static final int TRACKING_MODE_WALKING=2;
    public static final int TRACKING_MODE_CYCLING=3;

}
