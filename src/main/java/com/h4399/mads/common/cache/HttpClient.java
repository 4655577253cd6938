/*
 * Runs HTTP requests on a shared three-thread pool through a lazily created singleton. get queues
 * an HttpGetTask, which builds the query string with buildQuery and calls request. request opens a
 * connection with fixed timeouts, sends form-encoded parameters for POST, and reads the reply. It
 * passes the body or a failure message to a ResponseCallback on the pool thread.
 */
package com.h4399.mads.common.cache;

import android.net.Uri;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * https client
 **/
public class HttpClient {

    /**
     * Every request from the singleton shares these three threads, so a fourth request waits until
     * one of them finishes.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(3);

    /**
     * Both timeouts are 8000 ms, so a stalled connect or read ends with an IOException, which the
     * calling task reports as a failure.
     */
    private HttpURLConnection createConnection(URL url) throws IOException {
        HttpURLConnection connection = openConnection(url);
        connection.setConnectTimeout(8000);
        connection.setReadTimeout(8000);
        connection.setUseCaches(false);
        connection.setDoInput(true);
        return connection;
    }


    /**
     * The holder class is loaded on the first getInstance call, which creates the single instance
     * lazily and once.
     */
    private static class InstanceHolder {
        public static final HttpClient instance = new HttpClient();
    }

    public static HttpClient getInstance() {
        return InstanceHolder.instance;
    }


    /**
     * Returns at once; the callback later runs on a pool thread, not the caller's thread.
     */
    public void get(String url, Map<String, String> params, HttpClient.ResponseCallback callback) {
        executor.execute(new HttpGetTask(this, url, params, callback));
    }

    /**
     * For GET the params are not sent here; the caller must already have put them in the URL.
     * Other method strings leave the connection's default method.
     */
    final void request(String url, String httpMethod, Map<String, String> params, HttpClient.ResponseCallback callback) throws IOException {
        HttpURLConnection connection = createConnection(new URL(url));
        if ("GET".equals(httpMethod)) {
            connection.setRequestMethod("GET");
        } else if ("POST".equals(httpMethod)) {
            connection.setRequestMethod("POST");
            // The POST body is the same encoded query text, for example "a=1&b=2", written with
            // the platform default charset.
            String postParams = buildQuery(params);
            DataOutputStream out = new DataOutputStream(connection.getOutputStream());
            out.write(postParams.getBytes());
            out.flush();
            out.close();
        }

        try {
            // getResponseCode sends the request if it is not yet sent and waits for the status
            // line.
            int responseCode = connection.getResponseCode();

            // Only 200 counts as success; any other code, such as 204, reaches onFailure with "No
            // response.".
            if (responseCode == HttpURLConnection.HTTP_OK) {
                String eachLine = null;
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(connection.getInputStream()));
                StringBuffer response = new StringBuffer();
                try {
                    // readLine drops line breaks, so a body "a\nb" is passed on as "ab".
                    while ((eachLine = reader.readLine()) != null) {
                        response.append(eachLine);
                    }
                } finally {
                    reader.close();
                }
                if (callback != null) {
                    callback.onSuccess(response.toString());
                }
                System.out.println(response.toString());
            } else {
                System.out.println("http not work");
                if (callback != null) {
                    callback.onFailure("No response.");
                }
            }
        } finally {
            // The connection is released even when reading or the callback throws.
            connection.disconnect();
        }
    }

    /**
     * Pairs are joined in map iteration order, e.g. {a=1, b=2} gives "a=1&b=2"; names and values are
     * URL-encoded, so "a b" is sent as "a%20b". Null or empty maps give "".
     */
    String buildQuery(Map<String, String> params) {
        if (params == null) return "";

        boolean isFirst = true;
        StringBuilder query = new StringBuilder();

        for (String paramName : params.keySet()) {

            if (isFirst) {
                isFirst = false;
            } else {
                query.append("&");
            }

            query.append(Uri.encode(paramName))
                    .append("=")
                    .append(Uri.encode(params.get(paramName)));
        }

        return query.toString();
    }

    private HttpURLConnection openConnection(URL url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // Copies the process-wide redirect setting onto this connection.
        conn.setInstanceFollowRedirects(HttpURLConnection.getFollowRedirects());
        return conn;
    }

    /**
     * Both methods are called on a pool thread. If onSuccess throws, the exception reaches the
     * calling task, which then also calls onFailure.
     */
    public interface ResponseCallback {
        void onSuccess(String data);

        void onFailure(String message);
    }
}
