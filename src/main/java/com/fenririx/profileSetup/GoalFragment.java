/*
 * A support-library fragment that adds nothing to Fragment's behavior.
 */
package com.fenririx.profileSetup;

import android.support.v4.app.Fragment;

public class GoalFragment extends Fragment {

}
