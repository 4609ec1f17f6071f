package com.syrofen.messagecenter.bean.incoming;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The message center's setup (stored under "messagecenter_config"): the welcome card's texts (HTML)
 * and images, and the attachments it takes.
 */
public class MessageConfigResponse {

    @Expose @SerializedName("Supportedtype")
    public SupportedType Supportedtype;

    @Expose @SerializedName("bannertext")
    public String bannertext;

    @Expose @SerializedName("bannersubtext")
    public String bannersubtext;

    @Expose @SerializedName("bannermedia")
    public String bannermedia;

    @Expose @SerializedName("Welocometext")
    public String Welocometext;

    @Expose @SerializedName("Welocomesubtext")
    public String Welocomesubtext;

    @Expose @SerializedName("Welocmebanner")
    public String Welocmebanner;
}
