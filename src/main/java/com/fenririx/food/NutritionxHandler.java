/*
 * Holds the Android Context passed in at construction and nothing more.
 */
package com.fenririx.food;

import android.content.Context;

public class NutritionxHandler
{
    Context mContext;

    public NutritionxHandler(Context mContext)
    {
        this.mContext = mContext;
    }
}
