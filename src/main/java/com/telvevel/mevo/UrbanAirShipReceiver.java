/*
 * Declares a class holding only a package-private TAG string set to "urban".
 */
package com.telvevel.mevo;

public class UrbanAirShipReceiver
{
    String TAG = "urban";
}
