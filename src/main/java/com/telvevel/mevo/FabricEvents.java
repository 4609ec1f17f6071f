/*
 * Collects string constants that name user actions, screens, filters and settings options as
 * readable labels. The class has no state or methods, so callers only read the static fields. Each
 * one is a compile-time constant, so Java copies its literal into every reading class. Several
 * names share one value, so code that compares strings cannot tell them apart.
 */
package com.telvevel.mevo;

public class FabricEvents {

    /**
     * Names mix upper case, as in NEW, with mixed case, as in Popular; only the value is seen by
     * any comparison.
     */
    public static final String Popular = "Popular";
    public static final String NEW = "New";
    public static final String RATEUS = "Rate us";
    /**
     * Same text as EventConstants.MevoFitDrive.
     */
    public static final String MEVOFITDRIVE = "MevoFit Drive";
    /**
     * ReferEarn further down holds the same "Refer & Earn", with spaces around the ampersand.
     */
    public static final String REFEREARN = "Refer & Earn";
    public static final String REDEEMCREDITS = "Redeem Credits";
    public static final String VEG = "Veg";
    public static final String NONVEG = "Non Veg";
    public static final String EVERYTHING = "Everything";
    public static final String SNACKS = "Snacks";
    public static final String TYPES = "Types";
    /**
     * The value contains an apostrophe, which must be kept exactly wherever this text is matched.
     */
    public static final String FOUNDERNOTE = "Founder's Note";
    public static final String Intermediate = "Intermediate";
    public static final String Beginners = "Beginners";
    public static final String CHALLENGES = "Challenges";
    public static final String NewPost = "New Post";
    public static final String LIKE = "Like";
    public static final String COMMENT = "Comment";
    public static final String READ = "Read";
    public static final String FAVOURITES = "Favourites";
    public static final String SHOPPINGBAG = "Shopping Bag";
    public static final String EDITPROFILE = "Edit Profile";
    public static final String MYPERFORMANCE = "My Performance";
    public static final String WORKOUTS = "Workouts";
    public static final String COMMUNITY = "Community";

    public static final String DASHBOARD = "Dashboard";

    /**
     * QUIZ and Quiz are two names for one text; changing one leaves the other as it was, which
     * splits them.
     */
    public static final String QUIZ = "Quiz";
    public static final String Quiz = "Quiz";
    public static final String BLOG = "Blog";

    public static final String DIETPLAN = "Diet Plan";
    public static final String LOGFOOD = "Log Food";
    /**
     * Duplicate of LOGFOOD. LogWeight, LogDrinks, Own, JuiceMaker, All and AppSettings likewise
     * repeat an upper-case twin with the same value.
     */
    public static final String LogFood = "Log Food";
    public static final String LOGEXERCISE = "Log Exercise";
    public static final String CUISINES = "Cuisines";
    public static final String RECIPES = "Recipes";
    public static final String LOGWEIGHT = "Log Weight";
    public static final String LogWeight = "Log Weight";
    public static final String LOGDRINKS = "Log Drinks";
    public static final String LogDrinks = "Log Drinks";
    public static final String FOODTIPS = "Food Tips";
    public static final String PLUSICON = "+ icon";
    /**
     * The meal labels Breakfast, Lunch and Dinner are single words in title case.
     */
    public static final String BREAKFAST = "Breakfast";
    public static final String LUNCH = "Lunch";
    public static final String DINNER = "Dinner";
    public static final String MORE  = "More";
    /**
     * The drink labels pair with CoffeeSettings, GreenTeaSettings and WaterSettings below, each
     * formed as the drink name followed by " Settings".
     */
    public static final String GreenTea  = "Green Tea";
    public static final String Coffee  = "Coffee";
    public static final String Water  = "Water";
    public static final String ALL  = "All";
    public static final String APPSETTINGS  = "App Settings";
    public static final String Fitbit  = "Fitbit";
    public static final String GoogleFit  = "Google Fit";
    public static final String MyFoods  = "My Foods";
    public static final String MyMeals  = "My Meals";
    public static final String OWN = "Own";
    public static final String Own = "Own";
    public static final String CoffeeSettings = "Coffee Settings";
    public static final String GreenTeaSettings = "Green Tea Settings";
    public static final String WaterSettings = "Water Settings";
    public static final String UpdateWeight = "Update Weight";
    public static final String SetReminder = "Set Reminder";
    public static final String WorkoutSettings = "Workout Settings";
    public static final String Male = "Male";
    public static final String Female = "Female";
    public static final String GetIntouch = "Get in touch";
    public static final String Help = "Help";
    public static final String All = "All";
    public static final String PrivacyPolicy = "Privacy Policy";
    /**
     * The value is the short form "T&C", not the words spelled out.
     */
    public static final String Terms = "T&C";
    public static final String Logout = "Logout";
    public static final String CONNECTDEVICES = "Connect with Devices";
    public static final String AddOwnFood = "Add Own Food";
    public static final String ReferEarn = "Refer & Earn";
    public static final String RedeemCode= "Redeem Code";
    public static final String ReferralCode= "Referral Code";
    public static final String CreateJuice= "Create Juice";
    /**
     * The calorie buckets rise in steps of 100, each worded "Less than N Calories". By that
     * wording, exactly 500 falls under ABOVE500 rather than LESS500.
     */
    public static final String LESS100= "Less than 100 Calories";
    public static final String LESS200= "Less than 200 Calories";
    public static final String LESS300= "Less than 300 Calories";
    public static final String LESS400= "Less than 400 Calories";
    public static final String LESS500= "Less than 500 Calories";
    public static final String ABOVE500= "500 Calories & Above";
    public static final String CALORIECHOICES= "Calorie Choices";
    public static final String Share = "Share";
    public static final String SHOWVEGDISHES = "Show Veg Dishes";

    public static final String JUICEMAKER = "Juice Maker";
    public static final String JuiceMaker = "Juice Maker";
    public static final String Camera = "Camera";
    public static final String WRITEFEED = "Write a Feed";
    public static final String Avatar = "Avatar";
    public static final String AppSettings = "App Settings";
    /**
     * The value has two spaces between Restaurant and Eating, so a match must use that exact text.
     */
    public static final String RestaurantEating = "Restaurant  Eating";
    public static final String QuickAddPrompts = "Quick Add Prompts";
    public static final String Archived = "Archived";

    public static final String Sleep = "Sleep";
    public static final String WorkoutTips = "Workout Tips";
    public static final String WorkoutPlans = "Workout Plans";
    public static final String Yoga = "Yoga";
    public static final String Connect = "Connect";
    public static final String Settings = "Settings";
    public static final String FILTER = "Filter";

    public static final String CATEGORY = "Category";

    /**
     * Three run labels, for starting, tracking and finishing a run.
     */
    public static final String FinishRun = "Finish Run";
    public static final String StartRun = "Start Run";
    public static final String TrackRun = "Track Run";


    public static final String Barcode = "Barcode";


    public static final String LedSwitch = "Led Switch";

    public static final String Recent = "Recent";
    public static final String Current = "Current";
    /**
     * The extra space before the name is only layout; the value is plain "Click".
     */
    public static final String  CLICK = "Click";
    public static final String Graph = "Graph";
    public static final String History = "History";
    public static final String WristSwitch = "Wrist Switch";

    public static final String Search = "Search";
    public static final String Advanced = "Advanced";
    public static final String TimeFormat = "Time Format";
    public static final String Diary = "Diary";
    public static final String DateChange = "Date Change";
    public static final String PushNotifications = "Push Notifications";
    public static final String SedentaryAlerts = "Sedentary Alerts";
    public static final String Reminders = "Reminders";
    public static final String AntiLost = "Anti Lost";
    public static final String UnitSettings = "Unit Settings";
    public static final String Notifications = "Notifications";


}
