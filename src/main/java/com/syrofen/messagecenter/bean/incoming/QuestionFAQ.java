package com.syrofen.messagecenter.bean.incoming;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One frequent question with support's answer to it.
 */
public class QuestionFAQ implements Serializable {

    @Expose @SerializedName("question")
    public String question;

    @Expose @SerializedName("answer")
    public String answer;
}
