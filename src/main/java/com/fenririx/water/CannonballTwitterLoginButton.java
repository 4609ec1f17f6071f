/*
 * Declares an empty public class with no fields or methods.
 */
package com.fenririx.water;

public class CannonballTwitterLoginButton {
}
