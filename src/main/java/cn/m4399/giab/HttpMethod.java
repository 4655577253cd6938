/*
 * Turns an HttpClient request description into an HttpURLConnection for GET, HEAD or POST. GET and
 * HEAD append the request's query map to the URL and open the connection without sending anything;
 * POST opens the bare URL, then writes the form-encoded body and returns the connection with the
 * body already sent. All three share openConnection for headers, method name and timeouts, and
 * return null instead of throwing when setup fails.
 */
package cn.m4399.giab;

import android.text.TextUtils;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * Represent the HTTP methods.
 */
public enum HttpMethod {

    /**
     * get 请求。
     */
    GET("GET") {
        @Override
        public HttpURLConnection connect(HttpClient request) {
            return createConnection(request);
        }

        @Override
        public int getMethodId() {
            return 0;
        }
    },

    HEAD("HEAD") {
        @Override
        public HttpURLConnection connect(HttpClient request) {
            return createConnection(request);
        }

        @Override
        public int getMethodId() {
            return 4;
        }
    },

    /**
     * post 请求。
     */
    POST("POST") {
        @Override
        public HttpURLConnection connect(HttpClient request) {
            HttpURLConnection connection = null;
            try {
                // The query map is not appended here; for POST only request.body is sent, as the
                // form-encoded payload.
                connection = openConnection(new URL(request.url), request.headers);

                writeBody(connection, request.contentType(), encodeBody(request));
                return connection;
            } catch (Exception e) {
                e.printStackTrace();
                // A failure after opening, such as while writing the body, disconnects before
                // returning null so the connection isn't left open.
                if (null != connection) {
                    connection.disconnect();
                }
                return null;
            }
        }

        byte[] encodeBody(HttpClient request) {
            final Map<String, String> params = request.body;

            // A null or empty body yields null, which writeBody treats as an empty payload.
            if (null != params && params.size() > 0) {
                try {
                    return HttpMethod.buildQuery(params).getBytes("UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        void writeBody(HttpURLConnection connection, String type, byte[] content) throws IOException {
            // Output must be enabled before getOutputStream; a Content-Type already present in the
            // caller's headers wins over the request's contentType.
            connection.setDoOutput(true);
            if (!connection.getRequestProperties().containsKey("Content-Type")) {
                connection.setRequestProperty("Content-Type", type);
            }

            DataOutputStream outStream = new DataOutputStream(connection.getOutputStream());
            // The stream is closed even if the write throws, and is opened even with null content,
            // so the request still goes out with an empty body.
            try {
                if (null != content) {
                    outStream.write(content);
                }
            } finally {
                outStream.close();
            }
        }

        @Override
        public int getMethodId() {
            return 1;
        }
    };

    final String methodName;

    /**
     * 附加查询参数至 url。
     *
     * @param baseUrl    基础 URL。
     * @param parameters 查询参数表。
     * @return 构建成功的 url。
     */
    public static String appendQuery(String baseUrl, Map<String, String> parameters) {
        // Examples: base "a" with {y=2} gives "a?y=2"; "a?x=1" gives "a?x=1&y=2"; "a?x=1&" gives
        // "a?x=1&y=2". A null or empty map returns the base unchanged.
        StringBuilder sb = new StringBuilder(TextUtils.isEmpty(baseUrl) ? "" : baseUrl);
        if (null != parameters && parameters.size() > 0) {
            if (-1 == baseUrl.indexOf('?')) {
                sb.append("?").append(buildQuery(parameters));
            } else if (baseUrl.endsWith("&")) {
                sb.append(buildQuery(parameters));
            } else {
                sb.append("&").append(buildQuery(parameters));
            }
        }

        return sb.toString();
    }

    /**
     * 根据配置创建 HTTP 连接。
     *
     * @param request 请求的详细配置。
     * @return HttpURLConnection 连接。
     */
    protected HttpURLConnection createConnection(HttpClient request) {
        // Returns null when the URL is malformed or opening fails; callers must check for it.
        HttpURLConnection connection = null;
        try {
            connection = openConnection(
                    new URL(appendQuery(request.url, request.query)),
                    request.headers);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return connection;
    }

    HttpMethod(String name) {
        this.methodName = name;
    }

    /**
     * Build a string with the parameters as <tt>x-www-form-urlencoded</tt> data.
     *
     * @param params Parameters to encode.
     * @return The formatted parameters.
     */
    protected static String buildQuery(Map<String, String> params) {
        StringBuilder encodedParams = new StringBuilder();
        try {
            for (Map.Entry<String, String> pair : params.entrySet()) {
                // Entries with a null key or value are dropped, and '&' is written only between
                // kept pairs, so {k="a b", n=null} encodes to "k=a+b".
                if (null == pair.getKey() || null == pair.getValue()) {
                    continue;
                }

                if (encodedParams.length() != 0) {
                    encodedParams.append('&');
                }
                encodedParams.append(URLEncoder.encode(pair.getKey(), "UTF-8"))
                        .append('=')
                        .append(URLEncoder.encode(pair.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException uee) {
            throw new RuntimeException("Encoding not supported: UTF-8", uee);
        }
        return encodedParams.toString();
    }

    protected HttpURLConnection openConnection(URL url, Map<String, String> headers) throws IOException {
        HttpURLConnection connection;
        if (url.getProtocol().equalsIgnoreCase("HTTPS")) {
            // 使用系统默认的主机名校验
            connection = (HttpsURLConnection) url.openConnection();
        } else {
            connection = openPlainConnection(url);
        }

        //Fill the header block of request.
        if (null != headers && headers.size() > 0) {
            for (Map.Entry<String, String> item : headers.entrySet()) {
                // Headers with empty keys are skipped; the method name and fixed settings are
                // applied after the headers, with 45 seconds for both connect and read timeouts
                // and caches off.
                if (!TextUtils.isEmpty(item.getKey())) {
                    connection.setRequestProperty(item.getKey(), item.getValue());
                }
            }
        }

        connection.setRequestMethod(methodName);
        connection.setConnectTimeout(45 * 1000);
        connection.setReadTimeout(45 * 1000);
        connection.setUseCaches(false);
        connection.setDoInput(true);

        return connection;
    }

    private HttpURLConnection openPlainConnection(URL url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // Copies the process-wide follow-redirects default onto this connection.
        connection.setInstanceFollowRedirects(HttpURLConnection.getFollowRedirects());
        return connection;
    }

    /**
     * Per-constant numeric id: GET 0, POST 1, HEAD 4.
     */
    public abstract int getMethodId();

    public abstract HttpURLConnection connect(HttpClient request);
}
