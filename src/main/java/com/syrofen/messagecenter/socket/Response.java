package com.syrofen.messagecenter.socket;

/**
 * Receives the message server's reply to a RestApiController request, with the request type the
 * caller gave it.
 */
public interface Response {

    /** The reply's JSON text as object; status tells whether the server accepted the request. */
    void onResponseObtained(Object object, int requestType, boolean status);

    void onErrorObtained(String message, int requestType);
}
