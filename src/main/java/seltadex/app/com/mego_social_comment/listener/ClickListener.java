package seltadex.app.com.mego_social_comment.listener;

/**
 * A long press on a comment or reply row; type is "comment" or "reply".
 */
public interface ClickListener {
    void onLongPressDelete(int position, String type);
}
