package cn.m4399.giab;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * Manages the shared RequestQueue.
 */
public class NetworkQueue {

    private static RequestQueue requestQueue;

    /**
     * Put network requests in this queue.
     *
     * @param context context
     * @return the created RequestQueue
     */
    public static RequestQueue createQueue(Context context) {
        requestQueue = Volley.newRequestQueue(context, new HurlStack());
        try { // Allow https
            initSslContext();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return requestQueue;
    }

    public static void initSslContext() throws NoSuchAlgorithmException, KeyManagementException {
        SSLContext sc = SSLContext.getInstance("TLS");
        // null trust managers: use the platform's default certificate validation
        sc.init(null, null, new SecureRandom());
        HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
    }

    public static RequestQueue getQueue() {
        return requestQueue;
    }
}
