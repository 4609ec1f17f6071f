/*
 * Pins the arithmetic behind the calorie target and BMI: CalorieCalculator's BMR and daily target,
 * CaloriesRequired's target for the nutrients screen, BMICalculator's value and bands, and what
 * the wizard's weight page and the profile screen show or save. Every test first stores a user in
 * the UserDetailEntity instance through user(...). The screens, and CaloriesRequired, which gets
 * only a context, read that stored user, so the helper must run before any of them is built.
 */
package com.fenririx.profileSetup;

import com.fenririx.apputil.AppConstants;
import com.telvevel.mevo.TestEnv;
import com.telvevel.mevo.model.UserDetailEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The rules behind the calorie target and the BMI the profile shows. */
@RunWith(RobolectricTestRunner.class)
public class CalorieTargetRulesTest {

    @Before
    public void freshProcess() {
        TestEnv.freshProcess();
    }

    /**
     * Fills the UserDetailEntity that getInstance returns for the test application and returns
     * that same object for later checks.
     */
    private UserDetailEntity user(String gender, float weight, String weightUnit, float height, String heightUnit, int age) {
        UserDetailEntity user = UserDetailEntity.getInstance(RuntimeEnvironment.getApplication());
        user.setGender(gender);
        // setWeight is static, so it is called on the class rather than on user.
        UserDetailEntity.setWeight(weight, "test");
        user.setWeightunit(weightUnit);
        user.setHeight(height, "test");
        user.setHeightunit(heightUnit);
        user.setAge(age);
        return user;
    }

    @Test
    public void dailyTargetIsBmrTimesActivityLessHalfAUnitAWeek() throws Exception {
        // male, 70 kg, 175 cm, 30 years: BMR 66 + 6.25*154 + 12.7*68.9 - 6.76*30 = 1700
        UserDetailEntity male = user("Male", 70, AppConstants.kgUnit, 175, AppConstants.CmsUnit, 30);
        CalorieCalculator calculator = new CalorieCalculator(male);
        assertEquals(1700, calculator.getBMR());
        // 1700 × 1.375 = 2337.5, truncated to 2337, less 551 gives 1786; 551 is 1102 × 0.5, the
        // same 1102 factor the pound case below uses.
        assertEquals((int) (1700 * 1.375) - 551, calculator.getTotalCaloriesRequiredNew(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void macroScreenTargetConvertsKilogramsAndCentimetresToo() throws Exception {
        // the same male: BMR 1700, times 1.55, less 551 (what the nutrients screen shows with no saved target)
        user("Male", 70, AppConstants.kgUnit, 175, AppConstants.CmsUnit, 30);
        // 1700 × 1.55 = 2635, less 551 gives 2084; only the context is passed, so the user saved
        // by the helper is what gets read.
        assertEquals((int) (1700 * 1.55) - 551, CaloriesRequired.getTotalCaloriesRequired(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void womenAndPoundsUseTheirOwnFormulaAndLoss() throws Exception {
        // female, 154 lb, 69 in (feet unit keeps inches), 30 years: 655 + 4.35*154 + 4.7*69 - 4.68*30
        UserDetailEntity female = user("Female", 154, AppConstants.poundUnit, 69, AppConstants.feetUnit, 30);
        CalorieCalculator calculator = new CalorieCalculator(female);
        // About 1508.8 here, truncated to 1508; the expected value is computed with the same
        // expression so its rounding matches.
        int bmr = (int) (655 + (4.35 * 154f) + (4.7 * 69f) - (4.68 * 30));
        assertEquals(bmr, calculator.getBMR());
        // For pounds the half-unit is converted to kilograms first: 1102 × 0.226796 ≈ 249.9,
        // truncated to 249, and 1508 × 1.375 = 2073.5 truncates to 2073, so the target is 1824.
        assertEquals((int) (bmr * 1.375) - (int) (1102 * (float) (0.5f * 0.453592)),
                calculator.getTotalCaloriesRequiredNew(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void wizardBmiOfAPoundUserIsTakenInKilograms() {
        // 154 lb kept in pounds is 70 kg; 70 in: BMI 22.1, ideal 73 kg gives 23.0
        user("Male", 154, AppConstants.poundUnit, 70, AppConstants.feetUnit, 30);
        // The page reads the stored user, so the helper call above has to come first.
        android.app.Activity host = wizardWeightPage();
        assertEquals("22.1", ((android.widget.TextView) host.findViewById(com.telvevel.mevo.R.id.tv_pro_weight_bmi)).getText().toString());
        assertEquals("23.0", ((android.widget.TextView) host.findViewById(com.telvevel.mevo.R.id.tv_pro_weight_bmi_ideal)).getText().toString());
    }

    @Test
    public void bmiAndItsBands() {
        BMICalculator bmi = new BMICalculator();
        assertEquals(22.1, bmi.calculateBMI("70", "154", AppConstants.feetUnit, AppConstants.poundUnit), 0.001);
        // Band edges: 18.5 is already Normal, while 24.9 is expected as OVER WEIGHT and 29.9 as
        // OBESE.
        assertEquals("UNDER WEIGHT", bmi.getWeightStatusBasedOnBMI(18.4));
        assertEquals("Normal", bmi.getWeightStatusBasedOnBMI(18.5));
        assertEquals("OVER WEIGHT", bmi.getWeightStatusBasedOnBMI(24.9));
        assertEquals("OBESE", bmi.getWeightStatusBasedOnBMI(29.9));
    }

    @Test
    public void profileSavesTheDateOfBirthPickedInTheCalendar() throws Exception {
        UserDetailEntity user = user("Male", 70, AppConstants.kgUnit, 70, AppConstants.feetUnit, 30);
        android.app.Activity profile = org.robolectric.Robolectric.buildActivity(ProfileInfo.class).setup().get();
        // GregorianCalendar uses the default time zone, and the pick travels as epoch milliseconds
        // in the "date" extra.
        java.util.Calendar birth = new java.util.GregorianCalendar(1990, java.util.Calendar.MAY, 17);
        // The calendar icon starts a picker activity, whose result is faked by handing its started
        // intent back with RESULT_OK.
        profile.findViewById(com.telvevel.mevo.R.id.imgCalender).performClick();
        org.robolectric.shadows.ShadowActivity shadow = org.robolectric.Shadows.shadowOf(profile);
        shadow.receiveResult(shadow.getNextStartedActivity(), android.app.Activity.RESULT_OK,
                new android.content.Intent().putExtra("date", birth.getTimeInMillis()));
        profile.findViewById(com.telvevel.mevo.R.id.btn_Save).performClick();
        // The saved date of birth is in whole seconds, hence the division by 1000.
        assertEquals(birth.getTimeInMillis() / 1000, user.getDateofbirth());
    }

    @Test
    public void wizardGoalPerDayIsTheChosenWeeklyRateOverSevenDays() {
        user("Male", 154, AppConstants.poundUnit, 70, AppConstants.feetUnit, 30);
        android.app.Activity host = wizardWeightPage();
        ((android.widget.SeekBar) host.findViewById(com.telvevel.mevo.R.id.sb_time)).setProgress(10); // 0.5 kg a week
        // 0.5 kg a week over 7 days is about 0.0714, shown to two places as 0.07.
        assertEquals("Goal per day 0.07 Kg", ((android.widget.TextView) host.findViewById(com.telvevel.mevo.R.id.tv_goalWeight)).getText().toString());
    }

    /** The sign-up wizard's weight page, shown and initialised for the stored user. */
    private static android.app.Activity wizardWeightPage() {
        // commitNow attaches the fragment synchronously so its views exist when init is called by
        // hand.
        android.support.v4.app.FragmentActivity host = org.robolectric.Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        com.fenririx.weight.Weight weight = new com.fenririx.weight.Weight();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, weight).commitNow();
        weight.init();
        return host;
    }
}
