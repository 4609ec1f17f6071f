package com.syrofen.messagecenter.bean.incoming;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * Which attachments the message center takes: the picker switches and, per file type (jpg, pdf,
 * mp4 ...), the largest size in KB.
 */
public class SupportedType {

    @Expose @SerializedName("camera")
    public boolean camera;

    @Expose @SerializedName("file")
    public boolean file;

    @Expose @SerializedName("gallery")
    public boolean gallery;

    @Expose @SerializedName("limit")
    public Map<String, Integer> limit;
}
