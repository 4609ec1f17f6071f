/*
 * Says whether the saved-card lookup worked and lists the cards found; data stays null when the
 * key is absent.
 */
package com.syrofen.megowallet.slave.rest.incoming;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/**
 * Answer of the "getsavecarts" action.
 */
public class SavedCardResponse {

    @Expose
    @SerializedName("status")
    public boolean status;

    @Expose
    @SerializedName("data")
    public ArrayList<SavedCardData> data;
}
