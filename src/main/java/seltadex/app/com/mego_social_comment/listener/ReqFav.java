package seltadex.app.com.mego_social_comment.listener;

/**
 * Row actions of the post feed: delete a post, or mark it (1) or unmark it (0) as favourite.
 */
public interface ReqFav {
    void delete(int position);

    void reqForFav(int position, int isFav);
}
