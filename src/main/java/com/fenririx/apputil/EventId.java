/*
 * Holds fixed text labels as public static final String constants, grouped under comment headings
 * by screen or feature, with no methods or state beyond them. Every member is a compile-time
 * constant with a literal value, so the Java compiler copies each value into the classes that
 * reference it. A changed value therefore only reaches those classes once they are recompiled. The
 * String value is what a caller receives, not the constant's name, and several different names
 * hold identical text. String equality is exact and case-sensitive, so the capitals, spacing and
 * punctuation inside each literal are part of the value.
 */
package com.fenririx.apputil;

/**
 * Members are reached through the class name, as in EventId.LOGIN, since the class has only static
 * constants and nothing that needs an instance.
 */
public class EventId {

	// LOGIN AND REGISTRATION

	public static final String LOGIN = "LOG IN";
	public static final String SIGN_UP = "SIGN UP";
	/**
	 * LOGIN_CLICK ("Login") differs from LOGIN ("LOG IN") in case and spacing, so String.equals
	 * treats the two as separate values.
	 */
	public static final String LOGIN_CLICK = "Login";
	/**
	 * The apostrophe sits directly inside the double-quoted literal; only a double quote or
	 * backslash would need escaping there.
	 */
	public static final String LETS_START = "LET'S START";

	// REGISTERATION

	public static final String REGISTERATION_DONE = "Done";
	public static final String REGISTERATION_SKIP = "Skip";

	// PLUS ICON

	public static final String PLUS_ICON = "Plus Icon";

	// PROFILE SETUP

	public static final String PROFILE_SETUP = "Profile Setup";
	public static final String BODY_STATS_DONE = "Body Stats Done";

	// HEALTH PLUS

	public static final String HEALTH_PLUS = "Health Plus";
	public static final String UPDATE_WEIGHT = "Update Weight";
	public static final String BODY_STATS_HISTORY = "Body Stats History";

	// MY DASHBOARD

	public static final String MY_DAIRY = "My Dashboard (Diary)";

	// BREAKFAST

	public static final String MY_DASHBOARD_BREAKFAST = "Breakfast";

	/**
	 * These three hold goal labels; the text of LOOSE_WEIGHT is "Lose Weight", so a search by
	 * value needs that exact text rather than the constant's name.
	 */
	public static final String BUILD_MUSCLE = "Build Muscle";
	public static final String LOOSE_WEIGHT = "Lose Weight";
	public static final String MAINTAIN_WEIGHT = "Maintain Weight";

	public static final String QUICK_ADD = "Quick Add";
	public static final String MEAL_OPTIONS = "Meal Options";

	// DINNER

	public static final String MY_DASHBOARD_DINNER = "Dinner";

	public static final String BAND_SPORTS_GOAL = "Sports Goal";
	public static final String BAND_NOTIFICATION = "Notification";

	// EXERCISE

	public static final String MY_DASHBOARD_EXERCISE = "Exercise";

	public static final String EXERCISE_CARDIO = "Cardio";
	/**
	 * EXERCISE_ADD has the text "ADD", the same as DAIRY_WATER_ADD under the water heading, so the
	 * two compare equal and could not both be case labels in one switch on a String.
	 */
	public static final String EXERCISE_ADD = "ADD";
	public static final String YOGA = "Yoga";

	// LUNCH

	public static final String MY_DASHBOARD_LUNCH = "Lunch";

	public static final String BAND_GREEN = "Green";
	public static final String BAND_WHITE = "White";
	public static final String BAND_ORANGE = "Orange";

	// SNACKS

	public static final String MY_DASHBOARD_SNACKS = "Snacks";

	public static final String BUY_NOW = "Buy Now";
	public static final String CONNECT = "Connect";
	public static final String BAND_SYNC = "Sync";
	public static final String BAND_GRAPH = "Graph";
	public static final String BAND_SLEEP = "Sleep";
	/**
	 * BAND_CAMERA is the upper-case "CAMERA", while RUNCAMERA under the pedometer heading is
	 * "Camera", so these two remain distinct values.
	 */
	public static final String BAND_CAMERA = "CAMERA";
	public static final String BAND_PAIR = "Pair";
	public static final String BAND_UNPAIR = "Unpair";
	public static final String BAND_ANTILOST = "Antilost";
	public static final String BAND_REMINDER = "Reminder";
	public static final String BAND_LIGHT = "Light on notification";
	public static final String BAND_GESTURE = "Palming gesture";
	public static final String BAND_CALENDER = "Calender";
	public static final String BAND_TIME = "Time format";

	public static final String START_BUTTON = "Start button";

	// WORKOUT PLAN

	public static final String SELECT_COACH = "Select Coach";

	public static final String MORE = "More";
	public static final String FAVOURITE = "Favourites";
	public static final String Day_Change = "Day Change";

	public static final String POST_WORKOUT = "Post-workout";

	public static final String PRE_WORKOUT = "Pre-workout";
	public static final String WORKOUT_LEVEL = "Workout Level";

	public static final String VIEW_RECIPE = "View Recipe";

	/**
	 * The value "Automation Prompts" is what this constant yields, whatever its name suggests.
	 */
	public static final String AUTOMATON_CARD = "Automation Prompts";
	public static final String Follow_MEAL = "Follow Meal";
	public static final String UnFollow_MEAL = "UnFollow Meal";
	public static final String Recipie = "Recipie";
	public static final String DIARY_VIEW = "View Diary";
	public static final String Week_List = "Week List";
	public static final String Week_Plan = "Week Plan";
	public static final String LOG_TO_DIARY = "Log to diary";

	public static final String PAUSE = "Pause";

	/**
	 * HEALTH_CALENDAR carries the text "Date Picker", not the word calendar.
	 */
	public static final String HEALTH_CALENDAR = "Date Picker";

	public static final String EXERCISE_TRACKER = "Excercise Tracker";
	public static final String WEIGHT_TRACKER = "Weight Tracker";
	/**
	 * CALORIES shares the text "Calories" with BAND_CALORIES near the end of the class, so the two
	 * are equal by value.
	 */
	public static final String CALORIES = "Calories";
	public static final String DIARY_TEA = "Green Tea";
	public static final String DIARY_WATER = "Water Intake";
	public static final String DIARY_WALK = "Walk Steps";
	public static final String BAND_STEPS = "Steps";
	public static final String BAND_DISTANCE = "Distance";
	public static final String DIET_PLANS = "Diet Plans";
	public static final String FITNESS_CHALLENGE = "Fitness Challenge";
	public static final String MEAL_CHALLENGE = "Take a Meal Challenge";

	public static final String WORKOUT_PLANS = "Workout Plans";
	public static final String KETOGENIC = "Ketogenic";
	public static final String PALEO = "Paleo";
	/**
	 * GLUTEN_FREE carries only the single word "Gluten".
	 */
	public static final String GLUTEN_FREE = "Gluten";
	public static final String LOW_CARBS = "Low Carbs";
	public static final String HEALTHY_RECIPES = "Healthy Recipes";
	public static final String RECIPES = "Recipes";
	public static final String FRUITSVEGIES = "Fruits/Vegetable";

	public static final String INCREASE_TIME = "Increase Time";
	public static final String START = "Start";
	public static final String NEXT = "Next";
	public static final String PREVIOUS = "Previous";
	public static final String FINISH = "Finish";

	public static final String MULTI_CUISINE = "Multi-Cuisines";
	public static final String HOME = "Home";
	public static final String RESTAURANTS = "Restaurants";
	public static final String RECENT = "Recent";
	public static final String FACEBOOK = "Facebook";
	public static final String GOOGLE = "Google+";
	public static final String ME = "Me";

	public static final String JAPANESE = "Japanese";
	public static final String CHINESE = "Chinese";
	public static final String INDIAN = "Indian";
	public static final String ITALIAN = "Italian";
	public static final String THAI = "Thai";
	public static final String AMERICAN = "American";
	public static final String MEXICAN = "Mexican";
	public static final String GREEK = "Greek";
	public static final String SOUTH_AMERICA = "South American";
	public static final String EUROPEAN = "European";
	/**
	 * NON_VEGETARIAN is the short form "Non-veg", which differs from VEGETARIAN by more than a
	 * prefix.
	 */
	public static final String NON_VEGETARIAN = "Non-veg";
	public static final String FRENCH = "French";
	public static final String VEGETARIAN = "Vegetarian";
	public static final String VEGAN = "Vegan";
	public static final String SETTINGS ="Settings";
	public static final String HISTORY ="History";
	public static final String RESUME = "Resume";
	/**
	 * BARCODE has the same text as SEARCH under the Barcode heading, so either constant yields an
	 * equal String.
	 */
	public static final String BARCODE = "Barcode Scanner";


	//Water Tracker
	public static final String DAIRY_WATER_SETTINGS = "Water settings";
	/**
	 * Equal by value to EXERCISE_ADD, since both are "ADD" in capitals.
	 */
	public static final String DAIRY_WATER_ADD = "ADD";
	public static final String DAIRY_WATER_SUBTRACT = "Subtract";
	public static final String DAIRY_STATS = "Statistics";

	//Green Tea
	public static final String DAIRY_TEA_SETTINGS = "Green tea settings";

	//Barcode

	public static final String SEARCH = "Barcode Scanner";


	//Lock

	public static final String LOCK = "Lock";

	//Shopping Bag

	public static final String SHOPPING_BAG = "Shopping bag";

	public static final String FOOD_TRACKER = "Food Tracker";

	// DYNAIMIC

	public static final String DYNAIMIC_FEEDBACK = "Dynamic Feedback";
	/**
	 * Most DYNAIMIC_ values begin with "Dynamic "; only DYNAIMIC_JUICE ("juiceBar"), DYNAIMIC_YES
	 * ("Yes") and DYNAIMIC_NO ("No") do not, so a prefix test such as startsWith("Dynamic ") would
	 * match every constant in this group except those three.
	 */
	public static final String DYNAIMIC_RATEUS = "Dynamic Rateus";
	public static final String DYNAIMIC_LUNCH = "Dynamic Lunch";
	public static final String DYNAIMIC_MERCHANT = "Dynamic Merchandise";
	public static final String DYNAIMIC_DINNER = "Dynamic Dinner";
	public static final String DYNAIMIC_RECIPE = "Dynamic Recipes";
	public static final String DYNAIMIC_WORKOUT = "Dynamic Workout Plans";
	public static final String DYNAIMIC_HELP = "Dynamic Help";
	public static final String DYNAIMIC_ANALYSIS = "Dynamic Analysis";
	public static final String DYNAIMIC_QUIZ = "Dynamic Quiz";
	public static final String DYNAIMIC_WELLDONE = "Dynamic Welldone";
	public static final String DYNAIMIC_EARNNBUY = "Dynamic EarnNBuy";
	public static final String DYNAIMIC_BREAKFAST = "Dynamic Breakfast";
	public static final String DYNAIMIC_CHALLENGE = "Dynamic Challenges";
	public static final String DYNAIMIC_SNACKS = "Dynamic Snacks";
	public static final String DYNAIMIC_BLOG = "Dynamic Blog";
	public static final String DYNAIMIC_REMINDER = "Dynamic Reminder";
	public static final String DYNAIMIC_YOGA = "Dynamic Yoga";
	public static final String DYNAIMIC_TIPS = "Dynamic Tips";
	public static final String DYNAIMIC_STEPS = "Dynamic Steps";
	public static final String DYNAIMIC_INFO = "Dynamic InfoModule";
	public static final String DYNAIMIC_WEIGHT = "Dynamic Weight Tracker" ;
	public static final String DYNAIMIC_REFER = "Dynamic ReferNEarn";
	public static final String DYNAIMIC_CREDITS = "Dynamic Credits";
	public static final String DYNAIMIC_JUICE = "juiceBar";
	public static final String DYNAIMIC_HEALTHPLUS = "Dynamic Health Plus";
	public static final String DYNAIMIC_EXERCISE = "Dynamic Exercise";
	public static final String DYNAIMIC_YES = "Yes";
	public static final String DYNAIMIC_NO = "No";
	public static final String DYNAIMIC_MEAL_REC = "Dynamic Meal Recommendation";
	public static final String DYNAIMIC_WATER = "Dynamic Water";

	//MICRO NUTRIENTS

	public static final String CALORIE_BUDGET_IDEAS = "Calorie Budget Ideas";
	public static final String TIPS = "Tips";
	public static final String SUMMARY = "Summary";
	public static final String DIABETES = "Diabetes";
	public static final String NUTS = "Nuts";

	public static final String EVERYTHING = "Everything";

	//QUIZ

	public static final String QUIZ = "Quiz";

	//JUICE BAR

	public static final String JUICE_BAR = "Juice Maker";
	public static final String POPULAR = "Popular";
	public static final String MYMEAL = "My Meals";
	public static final String CREATE_YOUR_JUICE = "Create your juice";
	public static final String NAME_YOUR_JUICE = "Name your juice";
	public static final String MERCHANDISE = "Merchandise Shop";
	public static final String EXERCISE_STRENGTH = "Strength";
	/**
	 * EXERCISE_MIKE and MIKE both hold "Mike", so either name produces the same String.
	 */
	public static final String EXERCISE_MIKE = "Mike";
	public static final String MIKE = "Mike";

	//PROMOTIONS

	public static final String PROMOTIONS = "Promotion";

	//SHARE

	public static final String BAND_SHARE = "Share";

	/**
	 * NO_PLAN is a whole sentence including an apostrophe, unlike the short labels around it.
	 */
	public static final String NO_PLAN = "I don't want any custom plan";

	//Credits

	public static final String CREDITS_DETAIL = "Details";
	public static final String CREDITS_WALLET = "Credit Wallet";
	/**
	 * CREDITS_REDEEM ("Redeem Now") and REDEEM ("Redeem") differ, so only exact text picks out
	 * each one.
	 */
	public static final String CREDITS_REDEEM = "Redeem Now";
	public static final String REDEEM = "Redeem";

	public static final String CONNECT_NOW = "Connect Band";
	public static final String MEVOFIT_CONNECT = "CorvaFit Connect";
	public static final String MEVOFIT_DRIVE = "Corvafit Drive (Band)";

	//Actions
	public static final String CLICK = "Click";

	public static final String FITBIT_CONNECT = "Fitbit Connect";
	public static final String GOOGLEFIT = "Google Fit Connect";
	public static final String FILTER = "Filter";
	public static final String FILTER_RESET = "Reset Filter";
	/**
	 * FILTER_APPLY is just "Apply", while FILTER_RESET spells out "Reset Filter".
	 */
	public static final String FILTER_APPLY = "Apply";

	//community
	public static final String COMMUNITY = "Community";
	/**
	 * WRITE_POST has the text "Details", the same as CREDITS_DETAIL, so by value it cannot be told
	 * apart from that credits constant.
	 */
	public static final String WRITE_POST = "Details";
	public static final String COMMUNITY_LIKE = "Like";
	/**
	 * COMMUNITY_SHARE and BAND_SHARE both hold "Share", another pair equal by value.
	 */
	public static final String COMMUNITY_SHARE = "Share";
	public static final String COMMUNITY_COMMENT = "Comment";

	//Pedometer
	public static final String COMPASS = "Compass";
	public static final String RUN_TRACKER = "Run Tracker";
	public static final String START_RUN = "Start Run";
	public static final String OPENMAP = "Open Map";
	public static final String SELECTMODE = "Select mode";
	public static final String RUNNING = "Running";
	public static final String CYCLING = "Cycling";
	public static final String SELECTMUSIC = "Select Music";
	public static final String MUSIC = "Music";
	public static final String RUNCAMERA = "Camera";
	public static final String CLOSEMAP  = "Close Map";

	/**
	 * Same text as CALORIES, so the two constants are interchangeable wherever only the value
	 * matters.
	 */
	public static final String BAND_CALORIES = "Calories";


	/**
	 * Declaration order has no effect on any value, so a new constant can go under whichever
	 * heading fits without changing the others.
	 */
	public static final String MYSTUFF = "My Stuff";


}
