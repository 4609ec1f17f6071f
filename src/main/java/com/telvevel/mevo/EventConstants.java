/*
 * Holds string constants named after app sections and screens; the class has no state or methods.
 * Each value is a compile-time constant, so Java copies the literal into every class that reads
 * it, and a changed value needs those classes rebuilt.
 */
package com.telvevel.mevo;

public class EventConstants {

    /**
     * Most values are spaced titles, but some, such as LogDiary, JuiceHistory and
     * DashBoardSettings, keep a run-together form, so any code matching these must use the exact
     * text.
     */
    public static final String ProfileSetup = "Profile Setup";
    public static final String LogDiary = "LogDiary";

    public static final String MyStuff = "My Stuff";
    /**
     * This value, along with Reminders, Juice Maker, Workout Plans, MevoFit Drive, Blog, Yoga,
     * Quiz, Connect, Settings and Help, also appears in FabricEvents, so String.equals cannot tell
     * which class a value came from.
     */
    public static final String Favourites = "Favourites";
    public static final String RunTracker = "Run Tracker";
    public static final String Reminders = "Reminders";
    public static final String JuiceMaker = "Juice Maker";
    public static final String JuiceHistory = "JuiceHistory";
    public static final String Promotions = "Promotions";

    /**
     * The value ends with a space and a plus sign, which must be kept wherever the label is
     * compared.
     */
    public static final String Health = "Health +";
    public static final String WorkoutPlans = "Workout Plans";
    public static final String FoodTracker = "Food Tracker";
    public static final String BodyStats = "Body Stats";
    public static final String ExerciseTracker = "Exercise Tracker";
    public static final String DashBoardSettings = "DashBoardSettings";
    public static final String DietPlans = "Diet Plans";

    public static final String Connect = "Connect";
    public static final String GetInTouch = "GetInTouch";
    public static final String FitnessChallenges = "Fitness Challenges";
    public static final String MevoFitDrive =  "MevoFit Drive";

    public static final String Blog =  "Blog";
    public static final String Yoga =  "Yoga";

    public static final String ChallengeAllDetail = "ChallengeAllDetail";
    public static final String CommunityComment = "CommunityComment";
    public static final String CommunityDetail = "CommunityDetail";
    public static final String CommunityRecipe = "CommunityRecipe";
    /**
     * These two are spaced titles, while the four community entries above run their words
     * together.
     */
    public static final String CommunityWritePost = "Community Write Post";
    public static final String CommunityInsertRecipe = "Community Insert Recipe";

    public static final String HomePlus = "Home Plus";
    public static final String Quiz =  "Quiz";

    public static final String ImagePickPrompt = "ImagePickPrompt";
    public static final String CalorieBudgetIdeas = "Calorie Budget Ideas";
    public static final String Tips = "Tips";

    public static final String Settings = "Settings";
    public static final String Help = "Help";
    public static final String HealthyRecipes = "Healthy Recipes";
    public static final String HistoryAnalysis = "HistoryAnalysis";

}
