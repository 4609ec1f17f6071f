/* Part of the server stand-in (see StandInServer): a request as an endpoint sees it. */
package server;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Request {

    public final String method;
    public final String path;
    public final String body;
    private final Map<String, List<String>> headers;
    private final Map<String, String> params = new HashMap<>();

    Request(String method, String path, String query, Map<String, List<String>> headers, String body) {
        this.method = method;
        this.path = path;
        this.headers = headers;
        this.body = body;
        parseForm(query);
        String type = header("Content-Type");
        // Form-body pairs are parsed after the query, so a name present in both keeps the body's
        // value.
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(body);
        }
    }

    /** The body as a JSON object; an empty object when the body is empty. */
    public JSONObject json() throws org.json.JSONException {
        String text = body.trim();
        return text.isEmpty() ? new JSONObject() : new JSONObject(text);
    }

    /** A query or form parameter, or null. */
    public String param(String name) {
        return params.get(name);
    }

    public String header(String name) {
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            if (entry.getKey() != null && entry.getKey().equalsIgnoreCase(name) && !entry.getValue().isEmpty()) {
                return entry.getValue().get(0);
            }
        }
        return null;
    }

    private void parseForm(String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            // A pair with a malformed percent escape makes URLDecoder throw, and only that pair is
            // skipped.
            try {
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                // not form data
            }
        }
    }
}
