package seltadex.app.com.mego_social_comment.server.Incoming;

import com.google.gson.annotations.SerializedName;

/**
 * One configured expression, e.g. id "like00001", type "Like", icon type "1".
 */
public class ExpressionData {
    @SerializedName("expression_id")
    public String expressionId;

    @SerializedName("expression_type")
    public String expressionType;

    @SerializedName("expression_icon_type")
    public String expressionIconType;
}
