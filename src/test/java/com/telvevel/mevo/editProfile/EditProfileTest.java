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

    @Test
    public void activityLevelIsChangedThroughItsPrompt() throws Exception {
        TestEnv.startServer();
        UserDetailEntity user = UserDetailEntity.getInstance(RuntimeEnvironment.getApplication());
        user.setName("Asha");
        user.setEmail("asha" + System.nanoTime() + "@example.org", "test");
        user.setGender("Female");
        user.setAge(30);
        user.setHeight(165, "test");
        user.setHeightunit(AppConstants.CmsUnit);
        UserDetailEntity.setWeight(62, "test");
        user.setWeightunit(AppConstants.kgUnit);
        user.setActivity_level("Sedentry", "test");
        Activity hub = Robolectric.buildActivity(EditProfileMainNew.class).setup().get();
        TestEnv.idleUntil(() -> hub.findViewById(R.id.activity_level_layout) != null, 20000);
        TextView level = (TextView) hub.findViewById(R.id.tv_activityLevelValue);
        assertEquals("Sedentry", level.getText().toString());

        hub.findViewById(R.id.activity_level_layout).performClick();
        Intent ask = shadowOf(hub).getNextStartedActivity();
        Activity prompt = Robolectric.buildActivity(ActivityLevelPrompt.class, ask).setup().get();
        ((RadioButton) prompt.findViewById(R.id.rb_active)).setChecked(true);
        assertEquals(Activity.RESULT_OK, shadowOf(prompt).getResultCode());
        shadowOf(hub).receiveResult(ask, Activity.RESULT_OK, new Intent());

        assertEquals("Moderate", level.getText().toString());
        assertEquals("Moderate", UserDetailEntity.getInstance(hub).getActivity_level());
    }
}
