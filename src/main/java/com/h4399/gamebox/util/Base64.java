package com.h4399.gamebox.util;

/**
 * Base64 编解码（无换行），用于把序列化的对象存进 SharedPreferences
 */
public class Base64 {

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return android.util.Base64.decode(text, android.util.Base64.NO_WRAP);
    }
}
