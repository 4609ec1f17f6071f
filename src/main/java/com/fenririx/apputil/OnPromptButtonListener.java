/*
 * Declares two no-argument callbacks, one for each of two buttons.
 */
package com.fenririx.apputil;

public interface OnPromptButtonListener {

    public void button1Clicked();

    public void button2Clicked();

}
