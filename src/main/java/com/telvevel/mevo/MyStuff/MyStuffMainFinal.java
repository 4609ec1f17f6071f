/*
 * Declares an empty public class with no fields or methods.
 */
package com.telvevel.mevo.MyStuff;

public class MyStuffMainFinal{
}
