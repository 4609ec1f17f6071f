package seltadex.app.com.mego_social_comment.listener;

import seltadex.app.com.mego_social_comment.server.Incoming.PostmetadataList;

/**
 * Told once when SocialSDK has the social data the host app asked for.
 */
public interface ParentInterface {
    void onSucess(PostmetadataList postmetadataList);

    void onFailure(String message);
}
