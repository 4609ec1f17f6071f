package com.syrofen.megopublish.socket;

/**
 * Receives the answer (JSON text) of a catalogue request made through RestApiController, keyed by
 * the request code.
 */
public interface Response {

    void onResponseObtained(Object result, int type, boolean isCache);

    void onErrorObtained(String error, int type);
}
