/*
 * TYPE_JUICE makes getAllRecentData read 'juice' rows, and any other value reads 'mymeal'.
 */
package com.telvevel.mevo.dao;

public enum MealJuiceType {
    TYPE_MEAL,
    TYPE_JUICE
}
