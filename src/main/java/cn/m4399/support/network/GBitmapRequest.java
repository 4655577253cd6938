package cn.m4399.support.network;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

public class GBitmapRequest extends Request<Bitmap> {
    private GBitmapListener mListener;

    /**
     * listener must not be null: the error callback calls it without a check.
     */
    public GBitmapRequest(String url, final GBitmapListener listener) {
        super(Method.POST, url, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError(error);
            }
        });

        mListener = listener;
        // This request not support cache.
        setShouldCache(false);
    }

    /**
     * decodeByteArray returns null for bytes it cannot decode instead of throwing, so that case
     * reaches onFailure here.
     */
    @Override
    protected void deliverResponse(Bitmap response) {
        if (mListener != null) {
            if (response != null) {
                mListener.onSuccess(response);
            } else {
                mListener.onFailure("Parse network data error...");
            }
        }
    }

    /**
     * This runs on a Volley worker thread. A decode exception calls onFailure here and then
     * onError as well, through the error listener.
     */
    @Override
    protected Response<Bitmap> parseNetworkResponse(NetworkResponse response) {
        Response<Bitmap> parsedResponse;

        try {
            byte[] data = response.data;
            parsedResponse = Response.success(
                    BitmapFactory.decodeByteArray(data, 0, data.length),
                    HttpHeaderParser.parseCacheHeaders(response)
            );
        } catch (Exception e) {
            e.printStackTrace();
            if (mListener != null) {
                mListener.onFailure(e.getMessage());
            }
            parsedResponse = Response.error(new ParseError(e));
        }

        return parsedResponse;
    }
}
