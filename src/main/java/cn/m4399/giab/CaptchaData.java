package cn.m4399.giab;

import android.graphics.Bitmap;

/**
 * A captcha image and the cookie of the session it belongs to (sent back with the answer).
 */
public class CaptchaData {
    private final Bitmap bitmap;
    private final String cookie;

    public CaptchaData(Bitmap bitmap, String cookie) {
        this.bitmap = bitmap;
        this.cookie = cookie;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getCookie() {
        return cookie;
    }
}
