/* Stand-in for the Facebook SDK's GraphRequest: a Graph API call. With no Facebook service here, each request's callback hears an error response on the main thread. */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public final class GraphRequest {

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    private final AccessToken mAccessToken;
    private final String mGraphPath;
    private final JSONObject mGraphObject;
    private final Callback mCallback;
    private Bundle mParameters = new Bundle();

    private GraphRequest(AccessToken accessToken, String graphPath, JSONObject graphObject, Callback callback) {
        mAccessToken = accessToken;
        mGraphPath = graphPath;
        mGraphObject = graphObject;
        mCallback = callback;
    }

    public static GraphRequest newPostRequest(AccessToken accessToken, String graphPath, JSONObject graphObject,
                                              Callback callback) {
        return new GraphRequest(accessToken, graphPath, graphObject, callback);
    }

    public void setParameters(Bundle parameters) {
        mParameters = parameters;
    }

    /**
     * Nothing is sent. Each callback gets an error response, whereas the SDK sends the batch to
     * the Graph API and returns a GraphRequestAsyncTask.
     */
    public static void executeBatchAsync(final GraphRequest... requests) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (GraphRequest request : requests) {
                    if (request.mCallback != null) {
                        request.mCallback.onCompleted(new GraphResponse(request,
                                "errorMessage: Facebook cannot be reached, path: " + request.mGraphPath));
                    }
                }
            }
        });
    }
}
