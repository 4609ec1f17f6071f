package com.syrofen.rest.outgoing;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syrofen.theme.bean.MecomMainView;
import java.util.ArrayList;

/**
 * Answer of the "GetNextLevel" action for a category: its entries.
 */
public class RootDetail {

    @Expose
    @SerializedName("mecomItems")
    public ArrayList<MecomMainView> mecomItems;
}
