/* Stand-in for the Facebook SDK's GraphResponse: the answer to a Graph API request; here always an error, as there is no Facebook service. */
package com.facebook;

public final class GraphResponse {

    private final GraphRequest mRequest;
    private final String mError;

    GraphResponse(GraphRequest request, String error) {
        mRequest = request;
        mError = error;
    }

    @Override
    public String toString() {
        return "{Response:  responseCode: 0, graphObject: null, error: {" + mError + "}}";
    }
}
