package com.telvevel.mevo.LoginNew;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.fenririx.appdashboard.DashBoardDemo;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.apputil.AppConstants;
import com.telvevel.mevo.R;
import com.telvevel.mevo.TestEnv;
import com.telvevel.mevo.editProfile.GenderPrompt;
import com.telvevel.mevo.model.UserDetailEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-up with the body profile and e-mail, e-mail login, and the forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class EmailAccountTest {

    @Before
    public void freshProcess() {
        TestEnv.freshProcess();
    }

    /**
     * Shadow of the current application, whose queue of started activities the tests read and
     * consume.
     */
    private static ShadowApplication app() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    /** The start the user always goes through: the loading screen authorizes this install, then shows the welcome. */
    static Intent start() throws Exception {
        TestEnv.startServer();
        Robolectric.buildActivity(com.fenririx.profileSetup.LoadingScreen.class).setup();
        // Runs the looper for up to 20 s and passes over any other activities started meanwhile; a
        // null result fails the assertion below.
        Intent welcome = TestEnv.started(WelcomeScreenNew.class, 20000);
        assertNotNull(welcome);
        return welcome;
    }

    /**
     * Assumes the id names an EditText; any other view type throws ClassCastException.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * The "from" extra picks the screen's mode: these tests pass "Sign Up" for registration and
     * "Login" for signing in.
     */
    private static Intent account(String from) {
        return new Intent(RuntimeEnvironment.getApplication(), ProfileEnterActivity.class).putExtra("from", from);
    }

    /** Signs up through the e-mail screen; answers the calorie target screen it opens. */
    private static Intent signUp(String name, String email, String password) throws Exception {
        // The profile is written straight into the shared UserDetailEntity instance, so the e-mail
        // screen finds a complete body profile: Male, 30, 175 cm, 70 kg. The weight setter is
        // static.
        UserDetailEntity user = UserDetailEntity.getInstance(RuntimeEnvironment.getApplication());
        user.setGender("Male");
        user.setAge(30);
        user.setHeight(175, "test");
        user.setHeightunit(AppConstants.CmsUnit);
        UserDetailEntity.setWeight(70, "test");
        user.setWeightunit(AppConstants.kgUnit);
        Activity screen = Robolectric.buildActivity(ProfileEnterActivity.class, account("Sign Up")).setup().get();
        type(screen, R.id.etName, name);
        type(screen, R.id.etEmail, email);
        type(screen, R.id.etPassword, password);
        screen.findViewById(R.id.tvDone).performClick();
        // Null if no CongratsActivity starts within 20 s, for example when the server refuses the
        // sign-up.
        return TestEnv.started(CongratsActivity.class, 20000);
    }

    @Test
    public void signUpFromTheWelcomeKeepsTheTargetWeightThroughALaterLogin() throws Exception {
        // Built from the welcome intent that start() waited for, so the welcome screen gets the
        // extras the loading screen gave it.
        Robolectric.buildActivity(WelcomeScreenNew.class, start()).setup().get().findViewById(R.id.tvSignUp).performClick();
        ProfileInfo profile = Robolectric.buildActivity(ProfileInfo.class, TestEnv.started(ProfileInfo.class, 5000)).setup().get();
        profile.findViewById(R.id.tvNext).performClick();
        // With no gender, birthday or measures, Next must start nothing; this also leaves the
        // started-activity queue empty for the gender intent read next.
        assertNull("nothing opens while the profile is empty", app().getNextStartedActivity());

        profile.findViewById(R.id.llGender).performClick();
        Intent gender = app().getNextStartedActivity();
        assertEquals(GenderPrompt.class.getName(), gender.getComponent().getClassName());
        // The gender screen's answer is fed back as the result for the intent that opened it, with
        // "Female" in the "Gender" extra.
        shadowOf(profile).receiveResult(gender, Activity.RESULT_OK, new Intent().putExtra("Gender", "Female"));
        // DatePicker months are zero-based, so 0 is the first month of the year; the dialog
        // argument is unused here, so null is passed.
        profile.onDateSet(null, 1990, 0, 1);
        // Each row opens a dialog whose etFeet field takes the main number: height 5 ft with 6 in,
        // current weight 92, target weight 80. etInches gets "6" in all three dialogs.
        for (int row : new int[]{R.id.llHeight, R.id.llCurrentWeight, R.id.llTargetWeight}) {
            profile.findViewById(row).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.etFeet)).setText(row == R.id.llHeight ? "5" : row == R.id.llCurrentWeight ? "92" : "80");
            ((EditText) dialog.findViewById(R.id.etInches)).setText("6");
            dialog.findViewById(R.id.tvSet).performClick();
        }
        profile.findViewById(R.id.tvNext).performClick();

        // Once the profile is complete, Next opens the sign-up choice and passes "Sign Up" on as
        // its mode.
        Intent choice = app().getNextStartedActivity();
        assertEquals(SignUpActivity.class.getName(), choice.getComponent().getClassName());
        assertEquals("Sign Up", choice.getStringExtra("from"));
        UserDetailEntity user = UserDetailEntity.getInstance(profile);
        assertEquals("Female", user.getGender());
        // A lower bound rather than an exact age, because the age is worked out from the birthday
        // and the current clock.
        assertTrue(user.getAge() >= 35);

        // Choosing e-mail on the sign-up choice starts the e-mail form, which is awaited for up to
        // 5 s.
        Robolectric.buildActivity(SignUpActivity.class, choice).setup().get().findViewById(R.id.tvEmailSignUp).performClick();
        Activity email = Robolectric.buildActivity(ProfileEnterActivity.class, TestEnv.started(ProfileEnterActivity.class, 5000)).setup().get();
        type(email, R.id.etName, "Lena");
        type(email, R.id.etEmail, "lena@example.org");
        type(email, R.id.etPassword, "secret12");
        email.findViewById(R.id.tvDone).performClick();
        // Congrats starts only after the server has answered the sign-up, hence the 20 s wait.
        Activity congrats = Robolectric.buildActivity(CongratsActivity.class, TestEnv.started(CongratsActivity.class, 20000)).setup().get();
        // (92 - 80) kg at half a kilogram a week
        assertEquals("24 Weeks", ((TextView) congrats.findViewById(R.id.tvTargetAmount)).getText().toString());

        // Dropping the singletons discards the in-memory profile, so the 80 kg target asserted
        // below has to come back through the login.
        TestEnv.freshProcess();
        Activity login = Robolectric.buildActivity(ProfileEnterActivity.class, account("Login")).setup().get();
        type(login, R.id.etEmail, "lena@example.org");
        type(login, R.id.etPassword, "secret12");
        login.findViewById(R.id.tvDone).performClick();
        // A successful login ends on the dashboard; null after 20 s fails the test.
        assertNotNull(TestEnv.started(DashBoardDemo.class, 20000));
        assertEquals(80f, UserDetailEntity.getInstance(login).getTargetweight(), 0f);
    }

    @Test
    public void emailSignUpShowsTheDailyCalorieTarget() throws Exception {
        start();
        // signUp's preset profile (Male, 30, 175 cm, 70 kg) determines the calorie figure checked
        // below.
        Intent congrats = signUp("Asha", "asha@example.org", "secret12");
        assertNotNull(congrats);

        Activity shown = Robolectric.buildActivity(CongratsActivity.class, congrats).setup().get();
        assertEquals("1786 Calories", ((TextView) shown.findViewById(R.id.tvCalorieAmount)).getText().toString());
        // The same figure that is shown must also be stored in AppSharedData.
        assertEquals(1786, new AppSharedData(shown).getTotalCalories());
    }

    @Test
    public void emailLoginOpensTheDashboardAndAWrongPasswordIsRefused() throws Exception {
        start();
        signUp("Ravi", "ravi@example.org", "rightpass");

        Activity wrong = Robolectric.buildActivity(ProfileEnterActivity.class, account("Login")).setup().get();
        type(wrong, R.id.etEmail, "ravi@example.org");
        type(wrong, R.id.etPassword, "wrongpass");
        wrong.findViewById(R.id.tvDone).performClick();
        // The condition never holds, so this runs the looper for the full 3 s, giving the refused
        // login's reply time to arrive.
        TestEnv.idleUntil(() -> false, 3000);
        // A refused login starts no screen and leaves the form open.
        assertNull(app().getNextStartedActivity());
        assertFalse(wrong.isFinishing());

        Activity login = Robolectric.buildActivity(ProfileEnterActivity.class, account("Login")).setup().get();
        type(login, R.id.etEmail, "ravi@example.org");
        type(login, R.id.etPassword, "rightpass");
        login.findViewById(R.id.tvDone).performClick();
        assertNotNull(TestEnv.started(DashBoardDemo.class, 20000));
        // The profile singleton picks up the e-mail that was used to log in.
        assertEquals("ravi@example.org", UserDetailEntity.getInstance(login).getEmail());
    }

    @Test
    public void aWeightSwitchedToPoundsOnAPhoneWithDecimalCommasIsSet() throws Exception {
        java.util.Locale before = java.util.Locale.getDefault();
        // The German default locale writes decimals with a comma; the finally block restores the
        // previous locale so later tests keep it.
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            ProfileInfo profile = Robolectric.buildActivity(ProfileInfo.class).setup().get();
            profile.findViewById(R.id.llCurrentWeight).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.etFeet)).setText("92");
            ((android.widget.Spinner) dialog.findViewById(R.id.spinner)).setSelection(1);   // Pounds
            // Runs the Spinner's posted selection callback so the dialog has switched to pounds
            // before Set is tapped.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            dialog.findViewById(R.id.tvSet).performClick();
            // 92 kg is about 202.82 lb (92 × 2.2046), so the tight tolerance expects the value
            // rounded to one decimal, 202.8.
            assertEquals(202.8f, UserDetailEntity.getWeight(), 0.001f);
            assertEquals(AppConstants.poundUnit, UserDetailEntity.getInstance(profile).getWeightunit());
        } finally {
            java.util.Locale.setDefault(before);
        }
    }

    @Test
    public void aHeightUnderAMetreSwitchedToCentimetresIsSet() throws Exception {
        ProfileInfo profile = Robolectric.buildActivity(ProfileInfo.class).setup().get();
        profile.findViewById(R.id.llHeight).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etFeet)).setText("3");
        ((EditText) dialog.findViewById(R.id.etInches)).setText("2");
        ((android.widget.Spinner) dialog.findViewById(R.id.spinner)).setSelection(1);   // Centimeters
        shadowOf(android.os.Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.tvSet).performClick();
        // The expected 96 rather than 97 shows the fractional centimetres are dropped, not
        // rounded.
        assertEquals(96f, UserDetailEntity.getInstance(profile).getHeight(), 0f);   // 38 in = 96.52 cm
        assertEquals(AppConstants.CmsUnit, UserDetailEntity.getInstance(profile).getHeightunit());
    }

    @Test
    public void aTargetWeightInPoundsStaysInPoundsWhenSetAgain() throws Exception {
        ProfileInfo profile = Robolectric.buildActivity(ProfileInfo.class).setup().get();
        profile.findViewById(R.id.llCurrentWeight).performClick();
        Dialog current = ShadowDialog.getLatestDialog();
        ((EditText) current.findViewById(R.id.etFeet)).setText("92");
        // The current weight is set in the dialog's default unit, kilograms, and the last
        // assertion checks that it stays so.
        current.findViewById(R.id.tvSet).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Pass 0 enters 80 and switches to pounds; pass 1 reopens the dialog and taps Set
        // unchanged, so the stored value must not be converted a second time.
        for (int pass = 0; pass < 2; pass++) {
            profile.findViewById(R.id.llTargetWeight).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (pass == 0) {
                ((EditText) dialog.findViewById(R.id.etFeet)).setText("80");
                ((android.widget.Spinner) dialog.findViewById(R.id.spinner)).setSelection(1);   // Pounds
            }
            shadowOf(android.os.Looper.getMainLooper()).idle();
            dialog.findViewById(R.id.tvSet).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        // 80 kg is about 176.37 lb (80 × 2.2046), which is 176.4 to one decimal, after both
        // passes.
        assertEquals(176.4f, UserDetailEntity.getInstance(profile).getTargetweight(), 0.001f);
        assertEquals(AppConstants.poundUnit, UserDetailEntity.getInstance(profile).getTargetweightUnit());
        assertEquals("the current weight stays in kilograms", AppConstants.kgUnit, UserDetailEntity.getInstance(profile).getWeightunit());
    }

    /** The heading of the confirmation dialog, once one shows. */
    private static TextView sentNotice() {
        // Scans every dialog shown so far and takes the first one still showing that has a heading
        // view; returns null until one appears, so it can serve as a polling condition.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.tvDialogHeading) != null) {
                return (TextView) dialog.findViewById(R.id.tvDialogHeading);
            }
        }
        return null;
    }

    @Test
    public void forgottenPasswordConfirmsTheResetMail() throws Exception {
        start();
        signUp("Mei", "mei@example.org", "secret12");
        Activity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        type(forgot, R.id.etEmail, "mei@example.org");
        forgot.findViewById(R.id.tvDone).performClick();
        // Polls up to 20 s for the reply; if none comes, heading is null and the next line throws.
        TestEnv.idleUntil(() -> sentNotice() != null, 20000);
        TextView heading = sentNotice();
        assertEquals("Email Sent", heading.getText().toString());
    }

    @Test
    public void facebookAndGoogleSignInCancelledLeaveTheUserOnTheSignUpChoice() throws Exception {
        start();
        Activity choice = Robolectric.buildActivity(SignUpActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SignUpActivity.class).putExtra("from", "Sign Up")).setup().get();
        // Both sign-in buttons are tapped with no provider answer coming back, which is how this
        // test treats a cancelled sign-in.
        choice.findViewById(R.id.tvFacebook).performClick();
        choice.findViewById(R.id.tvGoogle).performClick();
        // The 3 s wait both runs the looper and checks that no dashboard is started.
        assertNull(TestEnv.started(DashBoardDemo.class, 3000));
        assertFalse(choice.isFinishing());
        assertFalse(new AppSharedData(choice).isLoggedIn());
    }

    @Test
    public void termsAndPrivacyLinksOpenTheirPages() throws Exception {
        Activity choice = Robolectric.buildActivity(SignUpActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SignUpActivity.class).putExtra("from", "Login")).setup().get();
        TextView terms = (TextView) choice.findViewById(R.id.tvTerms);
        // The terms text is expected to hold exactly two clickable spans: the terms page first,
        // then the privacy page.
        android.text.style.ClickableSpan[] links = ((android.text.Spanned) terms.getText()).getSpans(0, terms.length(), android.text.style.ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(terms);
        // Each span starts an activity whose data is its page's address, read from the
        // started-activity queue.
        assertEquals("http://fitapp.example/tnc.html", app().getNextStartedActivity().getDataString());
        links[1].onClick(terms);
        assertEquals("http://www.fitapp.example/privacy-policy", app().getNextStartedActivity().getDataString());
    }
}
