/*
 * Checks the profile hub under Robolectric: a value is changed through its prompt activity, shown
 * on the hub, and kept in UserDetailEntity. The hub helper starts the test server, fills the
 * shared user singleton with a complete profile under a unique email, builds EditProfileMainNew
 * and waits for its activity-level row. Each prompt test clicks a hub row, takes the intent the
 * hub started, builds the prompt from it, picks a choice, then delivers the prompt's result back
 * through receiveResult. Tests then read the hub's text and the stored user; some also press Done
 * to check what the save keeps.
 */
package com.telvevel.mevo.editProfile;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fenririx.apputil.AppConstants;
import com.telvevel.mevo.R;
import com.telvevel.mevo.TestEnv;
import com.telvevel.mevo.model.UserDetailEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The profile hub: a prompt changes a value, which the profile shows and keeps. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {

    @Before
    public void freshProcess() {
        TestEnv.freshProcess();
    }

    /** The profile hub of a signed-in user, as it opens. */
    private static Activity hub() throws Exception {
        // The server is started before the hub is built so the hub can load against it.
        TestEnv.startServer();
        UserDetailEntity user = UserDetailEntity.getInstance(RuntimeEnvironment.getApplication());
        user.setName("Asha");
        // A System.nanoTime suffix gives each call its own email, so profiles from different tests
        // do not collide.
        user.setEmail("asha" + System.nanoTime() + "@example.org", "test");
        user.setGender("Female");
        user.setAge(30);
        user.setHeight(165, "test");
        user.setHeightunit(AppConstants.CmsUnit);
        UserDetailEntity.setWeight(62, "test");
        user.setWeightunit(AppConstants.kgUnit);
        user.setActivity_level("Sedentry", "test");
        Activity hub = Robolectric.buildActivity(EditProfileMainNew.class).setup().get();
        // The boolean from idleUntil is not checked here; a hub that never shows the row fails
        // later on findViewById.
        TestEnv.idleUntil(() -> hub.findViewById(R.id.activity_level_layout) != null, 20000);
        return hub;
    }

    @Test
    public void guestOpensTheProfileAndSavesItOnDone() throws Exception {
        UserDetailEntity user = UserDetailEntity.getInstance(RuntimeEnvironment.getApplication());
        // The default email marks this user as a guest; no server is started for this test.
        user.setEmail(AppConstants.DEFAULT_EMAIL, "test");
        user.setActivity_level("Active", "test");
        Activity hub = Robolectric.buildActivity(EditProfileMainNew.class).setup().get();
        TestEnv.idleUntil(() -> hub.findViewById(R.id.activity_level_layout) != null, 20000);
        assertEquals("Active", ((TextView) hub.findViewById(R.id.tv_activityLevelValue)).getText().toString());
        hub.findViewById(R.id.iv_done).performClick();
        // The value shown on the hub is the one Done keeps for the guest.
        assertEquals("Active", UserDetailEntity.getInstance(hub).getActivity_level());
    }

    @Test
    public void activityLevelIsChangedThroughItsPrompt() throws Exception {
        Activity hub = hub();
        TextView level = (TextView) hub.findViewById(R.id.tv_activityLevelValue);
        assertEquals("Sedentry", level.getText().toString());

        hub.findViewById(R.id.activity_level_layout).performClick();
        Intent ask = shadowOf(hub).getNextStartedActivity();
        Activity prompt = Robolectric.buildActivity(ActivityLevelPrompt.class, ask).setup().get();
        ((RadioButton) prompt.findViewById(R.id.rb_active)).setChecked(true);
        // Checking the radio button alone sets the prompt's result to RESULT_OK, without a
        // separate confirm tap.
        assertEquals(Activity.RESULT_OK, shadowOf(prompt).getResultCode());
        // An empty result intent is delivered, so the hub must take the new level from the saved
        // user, not from extras.
        shadowOf(hub).receiveResult(ask, Activity.RESULT_OK, new Intent());

        // The rb_active choice is shown and stored as "Moderate".
        assertEquals("Moderate", level.getText().toString());
        assertEquals("Moderate", UserDetailEntity.getInstance(hub).getActivity_level());
    }

    @Test
    public void goalChangedThroughItsPromptIsSavedOnDone() throws Exception {
        Activity hub = hub();
        UserDetailEntity.getInstance(hub).setGoalType("maintain", "test");
        hub.findViewById(R.id.tv_goalValue).performClick();
        Intent ask = shadowOf(hub).getNextStartedActivity();
        Activity prompt = Robolectric.buildActivity(com.telvevel.mevo.weighttrackerNew.WeightGoalPrompt.class, ask).setup().get();
        ((RadioButton) prompt.findViewById(R.id.rb_loose)).setChecked(true);
        // The prompt's own result code and intent are passed on, so the hub sees exactly what the
        // prompt returned.
        shadowOf(hub).receiveResult(ask, shadowOf(prompt).getResultCode(), shadowOf(prompt).getResultIntent());
        // The hub shows the choice as "Lose", while Done stores the goal type as "loss".
        assertEquals("Lose", ((TextView) hub.findViewById(R.id.tv_goalValue)).getText().toString());

        hub.findViewById(R.id.iv_done).performClick();
        assertEquals("loss", UserDetailEntity.getInstance(hub).getGoalType());
    }

    @Test
    public void genderChosenThroughItsPromptIsKept() throws Exception {
        Activity hub = hub();
        hub.findViewById(R.id.layout_gender).performClick();
        Intent ask = shadowOf(hub).getNextStartedActivity();
        Activity prompt = Robolectric.buildActivity(GenderPrompt.class, ask).setup().get();
        prompt.findViewById(R.id.iv_male).performClick();
        // The male icon's click alone sets the prompt's result, which is passed on to the hub.
        shadowOf(hub).receiveResult(ask, shadowOf(prompt).getResultCode(), shadowOf(prompt).getResultIntent());
        assertEquals("Male", ((TextView) hub.findViewById(R.id.tv_genderValue)).getText().toString());
        // The gender is stored as soon as the result arrives, without pressing Done.
        assertEquals("Male", UserDetailEntity.getInstance(hub).getGender());
    }

    @Test
    public void doneOfAPoundUserKeepsTheTargetWeight() throws Exception {
        Activity hub = hub();
        UserDetailEntity user = UserDetailEntity.getInstance(hub);
        user.setWeightunit(AppConstants.poundUnit);
        user.setTargetweight(130, "test");
        // With the unit set to pounds, Done must not convert the target weight: 130 is expected
        // back with zero tolerance.
        hub.findViewById(R.id.iv_done).performClick();
        assertEquals(130f, user.getTargetweight(), 0f);
    }

    @Test
    public void heightOfAFeetUserChangedThroughItsPromptIsSavedOnDone() throws Exception {
        Activity hub = hub();
        UserDetailEntity.getInstance(hub).setHeightunit(AppConstants.feetUnit);
        // Height and its Done button are looked up in the editProfile fragment's view, not
        // directly on the hub activity.
        android.view.View page = ((EditProfileMainNew) hub).editProfile.getView();
        page.findViewById(R.id.layout_height).performClick();
        Intent ask = shadowOf(hub).getNextStartedActivity();
        Activity prompt = Robolectric.buildActivity(HeightPrompt.class, ask).setup().get();
        ((com.demo.spinnerwheel.AbstractWheel) prompt.findViewById(R.id.feet)).setCurrentItem(5);
        ((com.demo.spinnerwheel.AbstractWheel) prompt.findViewById(R.id.inch)).setCurrentItem(6);
        // The wheels were set to 5 and 6; txtDone saves that height before the hub receives an
        // empty RESULT_OK intent.
        prompt.findViewById(R.id.txtDone).performClick();
        shadowOf(hub).receiveResult(ask, Activity.RESULT_OK, new Intent());
        page.findViewById(R.id.iv_done).performClick();
        // The stored height is 5 × 12 + 6 = 66, with zero tolerance.
        assertEquals(66f, UserDetailEntity.getInstance(hub).getHeight(), 0f);   // 5 ft 6 in
    }
}
