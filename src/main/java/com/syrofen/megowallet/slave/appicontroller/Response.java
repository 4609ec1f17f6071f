package com.syrofen.megowallet.slave.appicontroller;

/**
 * Receives the answer of a cart request made through RestApiController, keyed by the request code
 * the controller was built with.
 */
public interface Response {

    void onResponseObtained(Object response, int requestType, boolean isSuccess);

    void onErrorObtained(String error, int requestType);
}
