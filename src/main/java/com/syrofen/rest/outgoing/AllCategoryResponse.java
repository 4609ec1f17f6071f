/*
 * Gson model for a reply whose "data" array becomes a list of CategoryData entries.
 */
package com.syrofen.rest.outgoing;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AllCategoryResponse {

    @Expose
    @SerializedName("data")
    public ArrayList<CategoryData> categoryData;
}
