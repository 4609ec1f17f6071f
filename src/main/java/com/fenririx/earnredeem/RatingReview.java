/*
 * Holds the rating-prompt configuration that Gson fills from JSON. Each field is read from the key
 * in its SerializedName, which often differs from the Java name: prompts_count, for example, lands
 * in dont_show_count. Fields with initial values keep them when the key is absent, since Gson runs
 * the implicit no-arg constructor.
 */
package com.fenririx.earnredeem;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RatingReview
{
	@SerializedName("prompt")
	public String ratingprompt = "NA";
	@Expose
	@SerializedName("greaterthenfour_url")
	public String url;
	@Expose
	@SerializedName("lessthan_three")
	public String feedback;
	@SerializedName("rate_email")
	public String rate_email = "NA";
	@SerializedName("limit_status")
	public int limit_status = 0;
	@SerializedName("skips_status")
	public String user_skips_status = "0";
	@SerializedName("skip_count")
	public int user_skip_count = 0;
	/**
	 * PromptsRateUtility walks this list; if it is null, no prompt is shown.
	 */
	@SerializedName("prompt_occurence")
	public ArrayList<Prompt_Occurence_Rateus> prompt_occurence;
    @SerializedName("rating_type")
    public String isadvancerating;

	@SerializedName("dontshow_status")
	public int dont_show_status = 0;
	@SerializedName("prompts_count")
	public int dont_show_count = 0;
	@SerializedName("limit_days")
	public int dont_show_days = 0;
    @SerializedName("buttontext")
    public ButtonText_Rating button_text;
	@SerializedName("boxid")
	public String boxid = "NA";
	@SerializedName("action_rev")
	public int action = 0;
    @SerializedName("ispowerplatform")
    public String powerdby_status;
    @SerializedName("screenshot")
    public int screen_shop=0;
	@SerializedName("isuserconnect")
	public String isuserconnect;

	@SerializedName("theme_id")
	public String theme_id;


	

}
