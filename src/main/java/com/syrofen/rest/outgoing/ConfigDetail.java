/*
 * Gson response model with seven String fields, each bound to the JSON key in its SerializedName
 * and marked Expose, so these settings arrive as plain text and callers must interpret their
 * values.
 */
package com.syrofen.rest.outgoing;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The catalogue's display configuration as the server sends it.
 */
public class ConfigDetail {

    @Expose
    @SerializedName("themeType")
    public String themeType;

    @Expose
    @SerializedName("animation")
    public String animation;

    @Expose
    @SerializedName("colorcode")
    public String colorcode;

    @Expose
    @SerializedName("israting")
    public String israting;

    @Expose
    @SerializedName("isupload")
    public String isupload;

    @Expose
    @SerializedName("isview")
    public String isview;

    @Expose
    @SerializedName("theme")
    public String theme;
}
