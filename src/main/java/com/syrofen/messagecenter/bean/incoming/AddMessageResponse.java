package com.syrofen.messagecenter.bean.incoming;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The reply to an added or cleared message: support's automatic answer and the frequent questions
 * that fit the message.
 */
public class AddMessageResponse implements Serializable {

    @Expose @SerializedName("status")
    public boolean status;

    @Expose @SerializedName("defaultmsg")
    public String defaultmsg;

    @Expose @SerializedName("FAQResponse")
    public ArrayList<QuestionFAQ> FAQResponse;
}
