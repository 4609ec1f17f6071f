/*
 * Holds the box ID for the food premium feature and returns it in a new mutable list on each call;
 * PurchaseHandler compares stored purchase box IDs against this constant.
 */
package com.telvevel.mevo.mego.meward;

import java.util.ArrayList;
import java.util.List;

public class PremiumFeatures {
    public static final String FOOD_FEATURE_ALLAPP_12 = "S2VSJAXIK";


    public static List<String> getFeatureList() {

        List<String> featureList = new ArrayList<>();
        featureList.add(FOOD_FEATURE_ALLAPP_12);

        return featureList;
    }


}
