/*
 * Runs one HTTP request per instance on its own thread and reports a JSON object result on the
 * main thread. Each constructor stores the method, params and callback and then starts
 * RequestThread at once, so the callback must be ready before construction. The thread opens the
 * connection, writes a form body for POST, reads a 200 response and parses it as a JSON object;
 * any other code, a timeout or a parse error leaves the result null. At the end it posts at most
 * one onSuccess or onFailure to the main looper, and none if cancel has set the shared volatile
 * flag.
 */
package cn.m4399.common.util;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

public class HttpRequest {
    public final static String METHOD_POST = "POST";
    public final static String METHOD_GET = "GET";
    /**
     * Used both as the connect timeout and as the read timeout, in milliseconds.
     */
    private final static int TIMEOUT_MS = 6000;

    private Map<String, String> params;
    private String requestMethod = "";
    private HttpCallback callback;
    private RequestThread worker;
    /**
     * Written by cancel on the caller's thread and read on the worker and main threads, hence
     * volatile.
     */
    private volatile boolean cancelled = false;

    /**
     * Sets the flag first so the worker skips its callback whether or not the interrupt stops it;
     * clearing worker means a second call only sets the flag again.
     */
    public void cancel() {
        cancelled = true;
        if (worker != null && !worker.isInterrupted()) {
            worker.interrupt();
            worker = null;
        }
    }

    public interface HttpCallback {

        void onSuccess(JSONObject jsonObject);

        void onFailure();
    }

    public HttpRequest(String url, HttpCallback callback) {
        // GET is the connection's default, so run never calls setRequestMethod for it.
        requestMethod = METHOD_GET;
        this.callback = callback;

        worker = new RequestThread(url);
        worker.start();
    }

    /**
     * Only an exact "POST" sends a body; any other method string, such as "post", goes out as a
     * GET.
     */
    public HttpRequest(String url, String requestMethod, Map<String, String> params, HttpCallback callback) {
        this.requestMethod = requestMethod;
        this.params = params;
        this.callback = callback;

        worker = new RequestThread(url);
        worker.start();
    }

    /**
     * Builds key=value pairs joined by "&", encoding values but not keys, in the map's iteration
     * order: {a="1 2", b="x"} gives "a=1+2&b=x".
     */
    public static StringBuffer encodeParams(Map<String, String> params, String encode) {
        StringBuffer sb = new StringBuffer();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                sb.append(entry.getKey());
                sb.append("=");
                sb.append(URLEncoder.encode(entry.getValue(), encode));
                sb.append("&");
            }
            // Removes the final "&". With an empty map the buffer is empty, so this throws and the
            // catch returns the empty buffer.
            sb.deleteCharAt(sb.length() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb;
    }

    /**
     * An inner class, so it can read params, requestMethod, callback and cancelled from its
     * enclosing request.
     */
    public class RequestThread extends Thread {
        String urlString;

        public RequestThread(String urlString) {
            this.urlString = urlString;
        }

        URL url = null;
        HttpURLConnection connection = null;
        /**
         * Stays null unless a 200 response parses as a JSON object; a null value later selects
         * onFailure.
         */
        JSONObject response = null;

        @Override
        public void run() {
            super.run();
            try {

                url = new URL(urlString);
                if (url.getProtocol().toLowerCase().equals("https")) {
                    // The platform's certificate and host name checks apply
                    HttpsURLConnection https = (HttpsURLConnection) url
                            .openConnection();
                    connection = https;
                } else {
                    connection = (HttpURLConnection) url.openConnection();
                }
                connection.setConnectTimeout(TIMEOUT_MS);
                connection.setReadTimeout(TIMEOUT_MS);
                if (METHOD_POST.equals(requestMethod)) {
                    connection.setRequestMethod(requestMethod);
                    connection.setDoOutput(true);
                }
                connection.setUseCaches(false);
                // Each param is also set as a request header, for GET and POST alike; the encoded
                // body is written only when POST enabled output.
                if (params != null && !params.isEmpty()) {
                    byte[] data = encodeParams(params, "utf-8").toString().getBytes();
                    Iterator<String> it = params.keySet().iterator();
                    while (it.hasNext()) {
                        String keyName = it.next();
                        connection.setRequestProperty(keyName,
                                params.get(keyName));
                    }

                    // getDoOutput is true only when the POST branch above set it.
                    if (connection.getDoOutput()) {
                        connection.setRequestProperty("Content-Type",
                                "application/x-www-form-urlencoded");
                        connection.setRequestProperty("Content-Length",
                                String.valueOf(data.length));
                        // Getting the output stream opens the connection, so the later connect
                        // call is ignored.
                        connection.getOutputStream().write(data); // 输入参数
                    }
                }
                connection.connect();
                // Only 200 counts as success; other codes, such as 201 or 404, end in onFailure.
                if (connection.getResponseCode() == 200) {
                    InputStream inputStream = connection.getInputStream();
                    byte[] data = readStream(inputStream);
                    String paramsString = new String(data, "UTF-8");
                    // A body that is not a JSON object throws; the exception is caught below and
                    // response stays null.
                    response = new JSONObject(paramsString);
                }
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs on success and on failure, so the connection is released before any
                // callback.
                if (connection != null) {
                    connection.disconnect();
                }
                // No callback once the request has been cancelled
                if (cancelled) return;
                // Callbacks run on the main looper, so they may touch views.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        // cancel may run after the post was queued; this second check on the main
                        // thread stops the callback in that case.
                        if (cancelled) return;
                        if (null != response) {
                            callback.onSuccess(response);
                        } else {
                            callback.onFailure();
                        }
                        // Drops the callback reference after its single use.
                        callback = null;
                    }
                });

            }
        }
    }

    /**
     * Reads 1024-byte chunks until end of stream, then closes both streams and returns all bytes
     * read.
     */
    private byte[] readStream(InputStream inStream) throws Exception {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = -1;
        while ((len = inStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        outStream.close();
        inStream.close();
        return outStream.toByteArray();
    }

    private String buildUrlWithParams(String url) {
        StringBuilder reqUrl = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            reqUrl.append(entry.getKey())
                    .append("=")
                    .append(entry.getValue())
                    .append("&");
        }
        reqUrl.deleteCharAt(reqUrl.length() - 1);

        return url + "?" + reqUrl;
    }
}
