/*
 * Performs one blocking HTTP GET per call and returns the body text. It keeps no state between
 * calls, so the callers' habit of creating a new instance per request costs nothing. The call must
 * run off the main thread, because Android refuses network work there.
 */
package com.solrero.classes;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a URL over HTTP and returns the body as text.
 */
public class JSONParser {

    /**
     * Returns "" when the request fails (no answer, an error status), never null: the callers hand
     * the result straight to new JSONObject(...), whose failure is their "could not fetch" path.
     */
    public String getJSONFromUrl(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Both limits are 15 seconds. A silent server ends in the catch with "" instead of
            // holding the task forever.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // getResponseCode sends the request. Any status other than 200, even another 2xx,
            // counts as a failure here.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.e("worldpedia", "HTTP " + connection.getResponseCode() + " from " + url);
                return "";
            }
            InputStream inputStream = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // Gathers 8 KB chunks until read returns -1 and decodes once at the end. A multi-byte
            // UTF-8 character split between two chunks therefore stays whole.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                body.write(buffer, 0, read);
            }
            inputStream.close();
            return body.toString("UTF-8");
        } catch (Exception e) {
            Log.e("worldpedia", "Could not fetch " + url + " : " + e);
            return "";
        } finally {
            // Runs on every path, including both early "" returns.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
