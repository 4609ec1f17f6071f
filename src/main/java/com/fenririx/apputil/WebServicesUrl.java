/*
 * Collects, as compile-time string constants, the addresses the app calls on its backend, plus a
 * few outside pages and one version string. Most entries are built by appending an endpoint name
 * to HOSTNAME, so they share one base path and move together when it changes. A smaller block
 * further down is written out as complete literal addresses and does not follow HOSTNAME. The
 * class holds no state and no methods; callers only read the fields. Each field is a constant
 * expression, so the compiler copies its value into every class that reads it.
 */
package com.fenririx.apputil;

/**
 * Only static fields are declared, so callers reach them through the class name. The implicit
 * public constructor would only create an object with no fields of its own.
 */
public class WebServicesUrl
{

    /**
     * The trailing slash is what lets every endpoint below be joined with a bare name. HOSTNAME +
     * "login" yields the base path followed directly by login, because no separator is added
     * anywhere in code. Without the slash, the version segment would run straight into each
     * endpoint name.
     */
    public static final String HOSTNAME = "https://srv.healthapp.example/api/v3.0/";
    /**
     * Holds only scheme and host, with no path and no trailing slash, so any path appended to it
     * must begin with its own slash. HOSTNAME is not built from it and spells the same host out
     * again, so editing one does not change the other.
     */
    public static final String PARENT_HOSTNAME = "https://srv.healthapp.example";

    /**
     * An absolute address on a separate host, not derived from HOSTNAME, so changing the API base
     * leaves it as it is.
     */
    public static final String MEGO_HOST_LINK = "https://hostlookup.gridvendor.example/host_manager/HostName/GetHostName";

    /**
     * HOSTNAME is a compile-time constant, so this concatenation is folded by the compiler and its
     * full text is inlined into each class that reads it. After editing HOSTNAME, those classes
     * must be recompiled as well, or they keep the old address.
     */
    public static final String REGISTERATION_URL = HOSTNAME + "registration";

    public static final String LOGIN_URL = HOSTNAME + "login";

    public static final String UPDATE_PROFILE =HOSTNAME + "updateProfile";

    public static final String FORGET_PASSWORD =HOSTNAME + "forget_password";
    /**
     * Endpoint names are passed exactly as the server spells them, so constant names and paths do
     * not always match. MESHOP_GETITEMS, for example, ends in getCouponList.
     */
    public static final String MESHOP_GETCUPON =HOSTNAME + "getCouponCode";
    public static final String MESHOP_GETITEMS =HOSTNAME + "getCouponList";

    public static final String MORE_APPS_URL = HOSTNAME + "getMoreApps";
    public static final String CHECK_EMAIL =HOSTNAME +"Is_email_Exists";

    public static final String FOOD_SUGGESTATION_URL =HOSTNAME + "food";
    public static final String FOOD_HIGHLIGHTOFDAY_URL =HOSTNAME + "getDashboardData";
    public static final String FOOD_WORKOUT_URL =HOSTNAME + "getFoodWorkoutData";
    public static final String MEAL_RECOMMENDED_URL =HOSTNAME + "getMealRecommendation";
    public static final String TODAY_HIGHLIGHT_URL =HOSTNAME + "getTodayHighlight";
    public static final String SYNC_COUTER_URL =HOSTNAME + "syncUserCounter";

    public static final String EXERCISE_DETAIL_INSERT =HOSTNAME + "insertUserExcerciseDetail";
    public static final String EXERCISE_FETCH =HOSTNAME + "getCardioExercise";
    public static final String GET_EXERCISE =HOSTNAME + "searchWorkoutExercise";
    public static final String STRENGTH_EXERCISE =HOSTNAME + "getStrengthExercise";

    public static final String FOOD_SEARCH =HOSTNAME + "getFoodApi";
    public static final String FOOD_SEARCH_BARCODE =HOSTNAME + "getBarcodeFood";
    public static final String REDEEM_CUPON =HOSTNAME + "redeemCoupon";


    public static final String YOGA_LIST =HOSTNAME + "getYogaList";
    public static final String YOGA_EXER =HOSTNAME + "getYogaDetail";

    public static final String CHALLENGES_LIST =HOSTNAME + "getChallenges";
    public static final String CHALLENGES_SELF_JOIN =HOSTNAME + "joinSelfChallenge";
    public static final String REWARDDETAILS =HOSTNAME + "getRewardDetail";

    public static final String QUIZ_FETCH_CATEGORY =HOSTNAME + "getQuizCategory";
    public static final String QUIZ_FETCH_QUESTIONS =HOSTNAME + "getQuizQuestions";

    public static final String USER_DIET_FOLLOW_STATUS =HOSTNAME + "userDietFollowStatus";

    public static final String RECIPE_DETAIL =HOSTNAME + "getRecipeDetail";
    public static final String HEALTH_CARE = HOSTNAME + "getHealthCare";
    public static final String HEALTH_CARE_DETAIL = HOSTNAME + "getHealthCareDetail";

    public static final String AROUND_FOOD_DETAIL =HOSTNAME + "getFoodDetails";
    public static final String AROUND_FOOD_CATEGORY =HOSTNAME + "getAroundmeFood";
    public static final String AROUND_FOOD_MENU =HOSTNAME + "getFoodList";
    public static final String DIET_LIST =HOSTNAME + "getDietList";
    public static final String ALERT_URL = HOSTNAME + "getAlert";
    public static final String FOOD_DETAIL =HOSTNAME + "getFoodApiDetails";
    public static final String INSERT_FEEDBACK = HOSTNAME + "insertUserFeedback";
    public static final String FETCH_MULTIPLE_FOOD =HOSTNAME + "getMultiFoodDetails";
    public static final String JUICE_ITEMS =HOSTNAME + "getFoodJuiceItems";
    public static final String FOOD_FROM_IMAGE =HOSTNAME + "getFoodFromImage";
    public static final String GET_FOOD_SUGGESTION=HOSTNAME + "getFoodSuggestions";
    public static final String GET_MY_CODE=HOSTNAME + "getMyCode";

    public static final String GET_DIET_PLANS=HOSTNAME + "getDietPlans";
    public static final String GET_DIET_PLANS_DETAILS=HOSTNAME + "getDietPlanDetails";
    public static final String GET_DIET_PLANS_DAY_DETAILS=HOSTNAME + "getDietPlanDayDetails";
    public static final String GET_RECIPE=HOSTNAME + "getRecipe";

    public static final String GET_USER_EXPRESSDATA=HOSTNAME + "getUserExpressData";
    public static final String ADD_USER_EXPRESS=HOSTNAME + "addUserExpress";

    public static final String GET_PREMIUM_DATA=HOSTNAME + "getPremiumDetail";
    /**
     * The two sync directions are separate endpoints. A caller picks one by direction; neither
     * address is derived from the other.
     */
    public static final String APP_SYNC_SERVERTOCLIENT=HOSTNAME + "syncServerToClient";
    public static final String APP_SYNC_CLIENTTOSERVER=HOSTNAME + "syncClientToServer";
    public static final String TELVEVEL_VERSION_CHECKER=HOSTNAME + "getModuleVersion";
    public static final String GET_BODY_STATS=HOSTNAME + "getBodyStats";
    public static final String ADD_BODY_STATS=HOSTNAME + "addBodyStats";

    public static final String PROMOTIONDETAILS=HOSTNAME + "getPromotionDetail";
    public static final String FOOD_POPULAR=HOSTNAME + "getPopularFood";
    public static final String GET_NEARY_BY_RESTURANTS=HOSTNAME + "getNearByRestaurant";
    public static final String GET_BLOG_URL=HOSTNAME + "getBlogUrl";

    public static final String DIET_DETAIL=HOSTNAME + "getDietDetail";

    public static final String DIET_FOLLOW=HOSTNAME + "updateDietFollowStatus";


    public static final String EVENTS_CATEGORY=HOSTNAME + "getHangoutCategory";
    public static final String EVENTS_CHECK_NUMBER=HOSTNAME + "checkMobileNoStatus";

    /**
     * Equal in value to FOOD_POPULAR, since both end in getPopularFood. Editing one leaves the
     * other on the old path.
     */
    public static final String PAPULAR_FOOD=HOSTNAME + "getPopularFood";

    /**
     * Has the same value as CHALLENGES_LIST, since both end in getChallenges. They are independent
     * fields, so a change to one is not seen through the other.
     */
    public static final String CHALLENGE_INDIVIDUAL_LIST=HOSTNAME + "getChallenges";
    public static final String CHALLENGE_SUPPORT=HOSTNAME + "supportChallenge";
    public static final String CHALLENGE_RULESREGULATION=HOSTNAME + "getChallengeRule";
    public static final String CHALLENGE_GENERATEID=HOSTNAME + "generateUniqueId";
    public static final String CHALLENGE_PROFILE_INSERT=HOSTNAME + "insertChallengeProfile";

    public static final String CHALLENGE_INDIVIDUAL_JOIN=HOSTNAME + "joinChallenge";

    public static final String CHALLENGE_INDIVIDUAL_DETAIL=HOSTNAME + "getChallengeDetails";
    public static final String CHALLENGE_INDIVIDUAL_UPDATESTATUS=HOSTNAME + "updateChallengeStatus";

    public static final String GET_CUSTOM_SYNCH_URL =HOSTNAME + "getUserDashboardData";
    public static final String DASHBOARD_CARD_CONFIGURATION =HOSTNAME + "getDashboardCardConfig";
    public static final String ADD_CUSTOM_SYNCH_URL =HOSTNAME + "addUserDashboardData";

    public static final String CHALLENGE_FREN_DETAIL=HOSTNAME + "getFriendChallengeDetail";
    /**
     * Same value as CHALLENGE_INDIVIDUAL_JOIN; both append joinChallenge.
     */
    public static final String CHALLENGE_JOIN_COMMUNITY=HOSTNAME + "joinChallenge";
    public static final String CHALLENGE_JOIN_FRIEND=HOSTNAME + "joinFriendChallenge";
    public static final String CHALLENGE_LEADERBOARD=HOSTNAME + "getContestLeaderboard";
    /**
     * Differs from CHALLENGE_INDIVIDUAL_DETAIL only by the final s of the endpoint name, so the
     * two reach different paths and cannot be swapped.
     */
    public static final String CHALLENGE_DETAIL=HOSTNAME + "getChallengeDetail";

    public static final String CHALLENGE_COMMENT_LIKEDISLIKE=HOSTNAME + "insertCommentLikes";
    public static final String CHALLENGE_INSERT_COMMENTSONCOMMENT=HOSTNAME + "insertCommentOnComments";
    public static final String CHALLENGE_GET_COMMENT=HOSTNAME + "getChallengeComments";
    public static final String CHALLENGE_INSERT_COMMENT=HOSTNAME + "insertChallengeComments";
    public static final String CHALLENGE_COMMENTS_ON_COMMENT=HOSTNAME + "getCommentOnComments";

    /**
     * Same value as DIET_FOLLOW, since both append updateDietFollowStatus.
     */
    public static final String UPDATE_DIET_FOLLOW_STATUS=HOSTNAME + "updateDietFollowStatus";


    public static final String CHALLENGE_ONGOING=HOSTNAME + "getOngoingChallenges";
    public static final String CHALLENGE_OWN=HOSTNAME + "getMyChallenges";

    /**
     * The constant name and the endpoint name differ. Search by the path text, updateQuestValue,
     * when matching this to server routes.
     */
    public static final String UPDATE_QUESTION_STATUS =HOSTNAME + "updateQuestValue";



    //Community api

    public static final String COMMUNITY_FORUM_LIST =HOSTNAME + "getAllForum";
    /**
     * The community entries follow the same pattern as above: HOSTNAME plus one endpoint name,
     * with no query string. Any parameters must be supplied by the caller.
     */
    public static final String COMMUNITY_FORUM_FEEDSDETAIL =HOSTNAME + "getNewsfeedById";
    public static final String COMMUNITY_FORUM_FOLLOWING =HOSTNAME + "getMyFollowingPost";
    public static final String COMMUNITY_FORUM_POST_NEW =HOSTNAME + "getNewsfeed";

    public static final String COMMUNITY_FORUM_POST =HOSTNAME + "getForumPost";
    public static final String COMMUNITY_POST_DELETE =HOSTNAME + "deleteForumPost";
    public static final String COMMUNITY_FETCH_REPLY =HOSTNAME + "getFeedCommentReply";

    public static final String COMMUNITY_INSERT_FORUM =HOSTNAME + "insertForumTopic";
    public static final String COMMUNITY_INSERT_POST =HOSTNAME + "addUserNewsfeed";
    public static final String COMMUNITY_REPLY_POST =HOSTNAME + "addFeedCommentReply";
    public static final String COMMUNITY_COMMENT_FETCH_NEW =HOSTNAME + "getFeedComments";


    public static final String COMMUNITY_PROFILE =HOSTNAME + "getUserProfile";
    public static final String COMMUNITY_FOLLOW_UPDATE =HOSTNAME + "updateFollowStatus";
    public static final String COMMUNITY_GET_FOLLOWING_LIST =HOSTNAME + "getMyFollowingList";
    public static final String COMMUNITY_GET_FOLLOWER_LIST =HOSTNAME + "getMyFollowersList";

    public static final String COMMUNITY_GET_POST_LIKE =HOSTNAME + "getFeedLikes";

    public static final String COMMUNITY_POST_LIKE_NEW =HOSTNAME + "addFeedLike";
    /**
     * A separate endpoint from addFeedLike. The two share no path, so changing one does not reach
     * the other.
     */
    public static final String MULTIPLEFEEDLIKE =HOSTNAME + "addMultipleFeedLike";

    public static final String COMMUNITY_COMMENT_DELETE_NEW =HOSTNAME + "deleteFeeds";
    public static final String COMMUNITY_POST_COMMENT_NEW =HOSTNAME + "addFeedComment";

    public static final String EATING_GET_RESTAURENT_DETAILS = HOSTNAME + "getRestaurantDetails";
    public static final String EATING_GET_RESTAURENTS = HOSTNAME + "getRestaurants";
    public static final String EATING_SEARCH_RESTAURENTS = HOSTNAME + "searchRestaurant";
    public static final String EATING_LOCATION = HOSTNAME + "getLocation";


    public static final String WORKOUT_EXERCISE_CATEGORY =HOSTNAME + "getWorkoutCategory";
    public static final String WORKOUT_EXERCISE_DETAIL =HOSTNAME + "getExerciseDetails";
    public static final String WORKOUT_EXERCISE_EXERCISE =HOSTNAME + "getWorkoutExercises";
    public static final String WORKOUT_SETDAYS =HOSTNAME + "setWorkoutDays";

    public static final String WORKOUT_PLAN_CATEGORY =HOSTNAME + "getWorkoutPlanCategory";
    public static final String WORKOUT_PLAN_EXERCISE =HOSTNAME + "getPlanExercises";
    public static final String WORKOUT_PLANS =HOSTNAME + "getWorkoutPlans";

    public static final String WT_GET_MEASUREMENTS =HOSTNAME + "getMyMeasurements";
    public static final String WT_INSERT_MEASUREMENTS =HOSTNAME + "insertMeasurements";

    public static final String REDEEM_CHALLENGE_CUPON =HOSTNAME + "redeemChallengeCode";
    public static final String Tips_Category =HOSTNAME + "getTipsCategory";

    /**
     * Field names in this group mix case. Java identifiers are case-sensitive, so callers must
     * write Tips_details and Tips_ReadService exactly as declared.
     */
    public static final String Tips_details =HOSTNAME +"getTips";
    public static final String HEALTH_TIPS = HOSTNAME + "getHealthTips";
    public static final String Tips_ReadService =HOSTNAME +"updateTipReadStatus";
    public static final String SHOP_RECIPE_INSERTPURCHASE =HOSTNAME + "addUserPurchaseBox";
    public static final String SHOP_RECIPE_UPDATECOUNTER =HOSTNAME + "updateFeaturePurchaseCount";



    /**
     * The legal and help links are absolute addresses on other hosts and are not joined to
     * HOSTNAME. Moving the API base does not move them.
     */
    public static final String TELVEVEL_URL_TERMSNCONDITION = "http://fitblog.example/tnc.html";
    public static final String TELVEVEL_URL_PRIVACY = "http://www.fitblog.example/privacy-policy";
    public static final String TELVEVEL_URL_HELP = "http://healthapp.example/help.html";
    /**
     * Holds version text rather than an address. No constant in this class is built from it.
     */
    public static final String MEVO_VERSION = "4.0";

    public static final String TELVEVEL_BLOG_URL="http://www.fitblog.example";

    /**
     * From here through REMINDERUPLOAD, each address is spelled out whole instead of being built
     * from HOSTNAME, even though it names the same host and base path. A change to HOSTNAME does
     * not reach these, so each must be edited by hand to keep them in step.
     */
    public static final String WEATHERDOWNLOAD="http://srv.healthapp.example/api/v3.0/getCurrentWeather";

    /**
     * The fetch and insert step entries differ only in their final segment. Keep them on the same
     * base if either is moved.
     */
    public static final String STEPS_AUTO_FETCH="http://srv.healthapp.example/api/v3.0/getAutoSteps";
    public static final String STEPS_AUTO_INSERT="http://srv.healthapp.example/api/v3.0/insertAutoSteps";

    /**
     * These three share one base and end in getPedoData, stopPedoData and insertPedoData. Being
     * literals, they too stay put when HOSTNAME changes.
     */
    public static final String STEPS_FRIEND_FINDER="http://srv.healthapp.example/api/v3.0/getPedoData";
    public static final String STEPS_LOCATION_STOP="http://srv.healthapp.example/api/v3.0/stopPedoData";
    public static final String STEPS_UPDATE_LOCATION="http://srv.healthapp.example/api/v3.0/insertPedoData";

    //reminder upload

    public static final String REMINDERDOWNLOAD="http://srv.healthapp.example/api/v3.0/getUserReminderData";
    public static final String REMINDERUPLOAD="http://srv.healthapp.example/api/v3.0/addUserReminderData";


    /**
     * From here on, entries return to building on HOSTNAME, like those above the literal block.
     */
    public static final String TELVEVEL_MEUSER_SYNC = HOSTNAME + "addUserDetails";
    public static final String GET_DIETITIAN_LIST = " http://www.mocky.io/v2/5783498010000035303ceb0a";


    /**
     * The name and data entries are two distinct endpoints that differ only in their final word.
     */
    public static final String FOOD_GROUP_NAME= HOSTNAME + "getFoodGroupName";
    public static final String FOOD_GROUP_DATA= HOSTNAME + "getFoodGroupData";

    /**
     * The three recipe entries are independent endpoints. RECIPE_USER_INSERT and RECIPE_USER_ADD
     * do not share a path even though their constant names are close.
     */
    public static final String SHARE_RECIPE= HOSTNAME + "shareMevoRecipe";
    public static final String RECIPE_USER_INSERT= HOSTNAME + "insertUserRecipe";
    public static final String RECIPE_USER_ADD= HOSTNAME + "addReceipePost";

    //band connect

    public static final String SEND_BAND_CONNECTION=HOSTNAME+"addUserBandConnection";



}
