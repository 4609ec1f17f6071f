/*
 * Declares an empty placeholder class with no fields or behavior.
 */
package com.telvevel.mevo.dao;

public class TipsDaoImpl {
}
