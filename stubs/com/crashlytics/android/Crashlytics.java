/* Stand-in for Crashlytics, the crash reporting kit of Fabric: there is no crash reporting service here, so it reports nothing. */
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
