package com.syrofen.theme.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Detail of one catalogue item: its pictures and whether it can be had ("1").
 */
public class MegoBaseItem {

    @Expose
    @SerializedName("media")
    public ArrayList<String> media;

    @Expose
    @SerializedName("is_available")
    public String is_available;
}
