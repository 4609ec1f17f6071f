/*
 * Declares an empty class in the run package, with no members.
 */
package com.telvevel.mevo.padometer.run;

public class TrackingShareActivity {
}
