/*
 * parse fetches the reply through ServerHost.url and reads the first leg of the first route for
 * its total distance and duration. It then turns each step into a Segment holding the step's start
 * point, its instruction with HTML tags stripped, and its length in metres and in kilometres, and
 * it appends the step's decoded polyline points to the route. Any network, JSON or decoding error
 * is caught, logged and turned into null.
 */
package com.telvevel.mevo.aroundme.direction;

import com.google.android.gms.maps.model.LatLng;
import com.fenririx.appservercall.ServerHost;
import com.fenririx.apputil.MyLogger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads a directions reply (JSON: routes, legs, steps with encoded polylines) from a URL and turns
 * its first route into a Route. Returns null when the reply has no route or cannot be read.
 */
public class GoogleParser implements Parser {

    /**
     * Passed through ServerHost.url before opening, so it is not used as a URL directly.
     */
    private final String feedUrl;

    public GoogleParser(String feedUrl) {
        this.feedUrl = feedUrl;
    }

    @Override
    public Route parse() {
        try {
            JSONObject json = new JSONObject(fetch());
            JSONArray routes = json.optJSONArray("routes");
            // optJSONArray returns null for a missing key, so a reply without routes returns null
            // instead of throwing.
            if (routes == null || routes.length() == 0) {
                return null;
            }
            // Only the first leg is read; further legs of a multi-stop route are ignored.
            JSONObject leg = routes.getJSONObject(0).getJSONArray("legs").getJSONObject(0);
            Route route = new Route();
            route.setLength(leg.getJSONObject("distance").getInt("value"));
            route.setDuration(leg.getJSONObject("duration").getInt("value"));
            JSONArray steps = leg.getJSONArray("steps");
            for (int i = 0; i < steps.length(); i++) {
                JSONObject step = steps.getJSONObject(i);
                JSONObject start = step.getJSONObject("start_location");
                Segment segment = new Segment();
                segment.setPoint(new LatLng(start.getDouble("lat"), start.getDouble("lng")));
                // The regex removes every tag, so "Turn <b>left</b>" becomes "Turn left".
                segment.setInstruction(step.optString("html_instructions").replaceAll("<[^>]*>", ""));
                int length = step.getJSONObject("distance").getInt("value");
                segment.setLength(length);
                // Kilometres from metres: a 1250 m step gives 1.25.
                segment.setDistance(length / 1000.0);
                route.addSegment(segment);
                // Points are appended step by step, so the route's path is all step polylines
                // joined in order.
                route.addPoints(decodePolyline(step.getJSONObject("polyline").getString("points")));
            }
            return route;
        } catch (Exception e) {
            MyLogger.println("Directions could not be read = " + e.getMessage());
            return null;
        }
    }

    private String fetch() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(ServerHost.url(feedUrl)).openConnection();
        try {
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the stream, and the loop stops on any count that is
            // not positive.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            // finally disconnects even when reading throws; the exception still reaches parse's
            // catch.
            connection.disconnect();
        }
    }

    /** Decodes the encoded polyline format (5 decimal places per coordinate). */
    private List<LatLng> decodePolyline(String encoded) {
        List<LatLng> poly = new ArrayList<LatLng>();
        int index = 0;
        int lat = 0;
        int lng = 0;
        while (index < encoded.length()) {
            int[] delta = new int[2];
            // Each point is two variable-length values: the latitude delta, then the longitude
            // delta.
            for (int k = 0; k < 2; k++) {
                int shift = 0;
                int result = 0;
                int b;
                // Each character carries 5 bits once 63 is subtracted, and bit 0x20 means more
                // chunks follow; a string cut short runs charAt past the end and throws, and parse
                // turns that into null.
                do {
                    b = encoded.charAt(index++) - 63;
                    result |= (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20);
                // Zigzag decoding: the low bit marks a negative value, so result 3 becomes -2 and
                // result 4 becomes 2.
                delta[k] = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
            }
            // Deltas accumulate as integers and are scaled only when a point is made, so a running
            // total of 3850000 gives 38.5 degrees.
            lat += delta[0];
            lng += delta[1];
            poly.add(new LatLng(lat / 1E5, lng / 1E5));
        }
        return poly;
    }
}
