/*
 * Holds one message-center message as Gson reads it from the JSON keys in the annotations, plus
 * fields the app fills locally.
 */
package com.syrofen.messagecenter.bean.incoming;

import android.graphics.Bitmap;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AllMessage implements Serializable {

	@Expose  @SerializedName("message")
	public  String message;

	@Expose @SerializedName("msg_type")
	public  String type;

	@Expose @SerializedName("time")
	public  String time;

	@Expose @SerializedName("title")
	public  String title;

	@Expose @SerializedName("mode")
	public  String mode;

	@Expose @SerializedName("mediaThumb")
	public  String mediaThumb;

	@Expose @SerializedName("mediaUrl")
	public  String mediaUrl;

	@Expose @SerializedName("mediatype")
	public  String mediatype;

	/**
	 * where, bitmap, suggestions and path_temp have no Expose annotation, so a Gson built with
	 * excludeFieldsWithoutExposeAnnotation skips them when reading and writing.
	 */
	public boolean where=false;

	public Bitmap bitmap;
    public List<String> suggestions;
	public String path_temp;
}
