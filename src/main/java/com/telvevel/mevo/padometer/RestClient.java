/*
 * Builds a URL-encoded form from the parameters in the order they were added, and sends it once to
 * the address ServerHost.url gives for the stored url, either as a GET query string or as a POST
 * body. A reply with a status below 400 is passed as text, with the caller's task number, to the
 * listener. A status of 400 or above, or any exception, is only logged, and the listener is not
 * called. Each call can block for up to 30 seconds to connect and 30 more for each read.
 */
package com.telvevel.mevo.padometer;

import com.fenririx.appservercall.ServerHost;
import com.fenririx.apputil.MyLogger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Sends form parameters to one URL and hands the reply text, with the caller's task number, to an
 * OnResponseObtained. It runs on the calling thread, so callers use it off the main thread.
 */
public class RestClient {

    public enum RequestMethod {
        GET, POST
    }

    private final String url;
    /**
     * Pairs of name and value, kept in insertion order; duplicate names are kept and all of them
     * are sent.
     */
    private final ArrayList<String[]> params = new ArrayList<String[]>();

    public RestClient(String url) {
        this.url = url;
    }

    public void AddParam(String name, String value) {
        params.add(new String[]{name, value});
    }

    public void appExecuter(RequestMethod method, OnResponseObtained listener, int task) {
        HttpURLConnection connection = null;
        try {
            StringBuilder form = new StringBuilder();
            for (String[] param : params) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(param[0], "UTF-8")).append('=')
                        .append(URLEncoder.encode(param[1], "UTF-8"));
            }
            // GET puts the form after '?'; POST leaves the address bare and writes the same form
            // as the request body.
            String target = ServerHost.url(url);
            if (method == RequestMethod.GET && form.length() > 0) {
                target = target + "?" + form;
            }
            connection = (HttpURLConnection) new URL(target).openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            if (method == RequestMethod.POST) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(form.toString().getBytes("UTF-8"));
                out.close();
            }
            int status = connection.getResponseCode();
            // For a failing status the body comes from the error stream, which can be null; the
            // read loop below checks for that.
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            if (status < 400) {
                listener.getResponse(body.toString("UTF-8"), task);
            } else {
                MyLogger.println("RestClient " + url + " failed with " + status);
            }
        } catch (Exception e) {
            MyLogger.println("RestClient " + url + " failed: " + e.getMessage());
        } finally {
            if (connection != null) {
                // Runs on success, failure and exception alike, and frees the connection.
                connection.disconnect();
            }
        }
    }
}
