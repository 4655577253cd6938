package cn.m4399.giab;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.LinkedHashMap;
import java.util.Map;

import localserver.ServerSetting;

/**
 * One request to the payment server: a URL (its host goes through ServerSetting), query and form
 * parameters and headers. request/send/execute with a ResponseParser class run it on the SDK's
 * thread pool and answer on the main thread with a Result holding the parsed response; code 188 is
 * a network error, 3 a response that the parser does not accept.
 */
public class HttpClient {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    String url;
    final Map<String, String> query = new LinkedHashMap<>();
    final Map<String, String> body = new LinkedHashMap<>();
    final Map<String, String> headers = new LinkedHashMap<>();
    private String responseCookie;

    public static HttpClient getInstance() {
        return new HttpClient();
    }

    public static HttpClient instance() {
        return new HttpClient();
    }

    public static HttpClient create() {
        return new HttpClient();
    }

    public static HttpClient newRequest() {
        return new HttpClient();
    }

    public static HttpClient getPlainInstance() {
        return new HttpClient();
    }

    /** A request that carries the SDK's default headers (user agent, version). */
    public static HttpClient getSignedInstance() {
        HttpClient client = new HttpClient();
        putHeaders(client.headers, HttpHeaders.createDefault().getHeaders());
        return client;
    }

    static void putHeader(Map<String, String> headers, String key, String value) {
        if (headers != null && key != null && value != null) {
            headers.put(key, value);
        }
    }

    static void putHeaders(Map<String, String> headers, Map<String, String> more) {
        if (headers != null && more != null) {
            for (Map.Entry<String, String> e : more.entrySet()) {
                putHeader(headers, e.getKey(), e.getValue());
            }
        }
    }

    public HttpClient url(String url) {
        this.url = ServerSetting.rewrite(url);
        return this;
    }

    public HttpClient params(Map<String, String> params) {
        if (params != null) {
            body.putAll(params);
        }
        return this;
    }

    public HttpClient addParams(Map<String, String> params) {
        return params(params);
    }

    public HttpClient addParam(String key, String value) {
        body.put(key, value);
        return this;
    }

    public HttpClient param(String key, String value) {
        return addParam(key, value);
    }

    public HttpClient addQueryParam(String key, String value) {
        query.put(key, value);
        return this;
    }

    public HttpClient header(String key, String value) {
        putHeader(headers, key, value);
        return this;
    }

    public <T extends ResponseParser> void request(final Class<T> type, final ApiCallback<T> callback) {
        GiabContext.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                final Result<T> result = executeFor(type);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(result);
                    }
                });
            }
        });
    }

    public <T extends ResponseParser> void send(Class<T> type, ApiCallback<T> callback) {
        request(type, callback);
    }

    public <T extends ResponseParser> void execute(Class<T> type, ApiCallback<T> callback) {
        request(type, callback);
    }

    /** Runs the request on this thread; an empty answer on a network error. */
    public HttpResponse execute() {
        byte[] body = fetch();
        JSONObject json = new JSONObject();
        try {
            if (body != null) {
                json = new JSONObject(new String(body, "UTF-8"));
            }
        } catch (Exception e) {
            Logger.error("Response of %s not JSON: %s", url, e);
        }
        HttpResponse response = new HttpResponse();
        response.parse(json);
        return response;
    }

    public void requestBitmap(final ApiCallback<CaptchaData> callback) {
        GiabContext.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                byte[] body = fetch();
                Bitmap bitmap = body == null ? null : BitmapFactory.decodeByteArray(body, 0, body.length);
                final Result<CaptchaData> result = bitmap == null
                        ? new Result<CaptchaData>(Result.CODE_188, false, R.string.status_failed_details_parse_data)
                        : new Result<>(Result.SUCCESS, new CaptchaData(bitmap, responseCookie));
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(result);
                    }
                });
            }
        });
    }

    private <T extends ResponseParser> Result<T> executeFor(Class<T> type) {
        byte[] body = fetch();
        if (body == null) {
            return new Result<>(Result.CODE_188, false, R.string.status_failed_details_parse_data);
        }
        try {
            JSONObject json = new JSONObject(new String(body, "UTF-8"));
            java.lang.reflect.Constructor<T> constructor = type.getDeclaredConstructor();
            // parsers may be private nested classes of their callers
            constructor.setAccessible(true);
            T data = constructor.newInstance();
            if (!data.accept(200, json)) {
                return new Result<>(Result.CODE_3, false, json.optString("message", json.optString("msg")));
            }
            // accepted on the whole answer, the parser reads its "result" object where there is one
            JSONObject result = json.optJSONObject("result");
            data.parse(result != null ? result : json);
            return new Result<>(Result.SUCCESS, data);
        } catch (Exception e) {
            Logger.error("Response of %s not parsed: %s", url, e);
            return new Result<>(Result.CODE_3, false, R.string.status_failed_details_parse_data);
        }
    }

    String contentType() {
        return "application/x-www-form-urlencoded";
    }

    /** The body of the answer, or null on a network error or an HTTP error status. */
    private byte[] fetch() {
        HttpURLConnection connection = null;
        try {
            // form parameters make it a POST, as HttpMethod writes them; a POST opens the URL as
            // it is, so the query parameters are put on it here
            if (!body.isEmpty() && !query.isEmpty()) {
                url = HttpMethod.appendQuery(url, query);
                query.clear();
            }
            connection = (body.isEmpty() ? HttpMethod.GET : HttpMethod.POST).connect(this);
            if (connection == null) {
                return null;
            }
            responseCookie = connection.getHeaderField("Set-Cookie");
            if (connection.getResponseCode() >= 400) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
            in.close();
            return buffer.toByteArray();
        } catch (Exception e) {
            Logger.error("Request %s failed: %s", url, e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
