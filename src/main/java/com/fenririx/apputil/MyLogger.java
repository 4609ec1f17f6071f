package com.fenririx.apputil;

/**
 * Prints debug text to standard output, gated by one fixed flag.
 */
public class MyLogger {

    //disable this for production app

    private static final boolean isEnabled = true;

    /**
     * Prints only while isEnabled is true. A null msg prints as "null".
     */
    public static void println(String msg) {
        if (isEnabled) {
            System.out.println(msg);
        }
    }

}
