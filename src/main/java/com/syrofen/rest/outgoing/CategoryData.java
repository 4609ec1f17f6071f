/*
 * Gson model for one category entry; each field name matches its JSON key exactly.
 */
package com.syrofen.rest.outgoing;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CategoryData {

    @Expose
    @SerializedName("MBOXCAT_BUID")
    public String MBOXCAT_BUID;

    @Expose
    @SerializedName("MCATCAT_TITLE")
    public String MCATCAT_TITLE;
}
