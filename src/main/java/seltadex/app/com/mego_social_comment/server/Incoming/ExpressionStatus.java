package seltadex.app.com.mego_social_comment.server.Incoming;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One expression on one post: how many users chose it and whether this user did ("true").
 */
public class ExpressionStatus implements Serializable {
    @SerializedName("expression_id")
    public String expressionId;

    @SerializedName("count")
    public String count = "0";

    @SerializedName("is_clicked")
    public String isClicked = "false";

    /**
     * The label an id stands for: its letters with the first one upper-cased, so "like00001"
     * gives "Like" and "ok0000001" gives "Ok".
     */
    public String getExpressionTextFromID() {
        String letters = expressionId.replaceAll("[0-9]+$", "").toLowerCase();
        if (letters.isEmpty()) {
            return letters;
        }
        return letters.substring(0, 1).toUpperCase() + letters.substring(1);
    }
}
