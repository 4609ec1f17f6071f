/*
 * Declares the class with no fields or methods.
 */
package com.telvevel.mevo;

public class UAirShipCustomNotificationFactory {
}
