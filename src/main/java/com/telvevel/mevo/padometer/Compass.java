/*
 * Declares a Compass class that has no fields or methods.
 */
package com.telvevel.mevo.padometer;

public class Compass {
}
