/* Part of the server stand-in (see StandInServer): what an endpoint answers. */
package server;

import java.nio.charset.StandardCharsets;

public final class Response {

    final int status;
    final String contentType;
    final byte[] body;

    private Response(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    /** 200 with a JSON body: a JSONObject, a JSONArray, or JSON text. */
    public static Response json(Object json) {
        return new Response(200, "application/json; charset=utf-8", String.valueOf(json).getBytes(StandardCharsets.UTF_8));
    }

    /** The app server's reply: {"status":"success","response":x}, x a JSONObject, JSONArray, string or number. */
    public static Response app(Object response) {
        try {
            return json(new org.json.JSONObject().put("status", "success").put("response", response));
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static Response status(int status, String json) {
        return new Response(status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    public static Response bytes(String contentType, byte[] body) {
        return new Response(200, contentType, body);
    }
}
