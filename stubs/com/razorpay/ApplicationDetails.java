/* Stand-in for Razorpay's ApplicationDetails: an installed app that takes UPI payments, with its name, package and icon (a base64 data URL). */
package com.razorpay;

public class ApplicationDetails {

    private final String mAppName;
    private final String mPackageName;
    private final String mIconBase64;

    ApplicationDetails(String appName, String packageName, String iconBase64) {
        mAppName = appName;
        mPackageName = packageName;
        mIconBase64 = iconBase64;
    }

    public String getAppName() {
        return mAppName;
    }

    public String getPackageName() {
        return mPackageName;
    }

    /** The icon as "data:image/png;base64,<data>". */
    public String getIconBase64() {
        return mIconBase64;
    }
}
