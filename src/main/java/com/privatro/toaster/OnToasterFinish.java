/*
 * Callback that ToasterRunnable calls once a toast's wait has ended.
 */
package com.privatro.toaster;

public interface OnToasterFinish {

    public void finish();

}
