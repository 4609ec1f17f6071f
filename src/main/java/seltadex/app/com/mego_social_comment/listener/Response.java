package seltadex.app.com.mego_social_comment.listener;

/**
 * Receives the social server's replies. The request code is the one the caller gave to
 * RestApiController, so one listener can tell its requests apart.
 */
public interface Response {
    void onResponseObtained(Object response, int requestCode, boolean isValidated);

    void onErrorObtained(String errorMessage, int requestCode);
}
