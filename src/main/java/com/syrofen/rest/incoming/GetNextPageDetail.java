package com.syrofen.rest.incoming;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body for the "GetNextLevel" action: the entries under a catalogue box (type "category") or one item's detail (type "item").
 */
public class GetNextPageDetail {

    @Expose
    @SerializedName("action")
    public String action;

    @Expose
    @SerializedName("storeid")
    public String storeid;

    @Expose
    @SerializedName("type")
    public String type;

    @Expose
    @SerializedName("boxid")
    public String boxid;

    @Expose
    @SerializedName("pageno")
    public String pageno;

    public GetNextPageDetail(String storeid, String type, String boxid, String pageno) {
        action = "GetNextLevel";
        this.storeid = storeid;
        this.type = type;
        this.boxid = boxid;
        this.pageno = pageno;
    }
}
