/*
 * Stores the logged-in user record in a private preferences file by Java-serializing the object,
 * Base64-encoding the bytes and saving them as a string; reading reverses those steps. Clearing
 * removes a key outright, and any exception inside getSerializable yields null instead of
 * propagating.
 */
package com.h4399.gamebox.util.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.h4399.gamebox.models.GBUserInfo;
import com.h4399.gamebox.util.Base64;
import com.h4399.gamebox.util.LogUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class UserPreferencesUtils {

    private static final String TAG = UserPreferencesUtils.class.getSimpleName();

    private static final String PREFS_NAME = "pref_4399_login";

    private static final String KEY_USER_INFO = "user_info";
    private static final String KEY_USER_SDK_RESULT = "user_sdk_result";

    /**
     * GBUserInfo and every field it holds must be Serializable, or writeObject throws and only the
     * logged error remains.
     */
    public static void saveUserInfo(Context context, GBUserInfo info) {
        putSerializable(context, KEY_USER_INFO, info);
    }

    public static GBUserInfo getUserInfo(Context context) {
        // The cast sits outside getSerializable's try block, so a stored object of another class
        // throws ClassCastException here; a missing or unreadable value casts to null.
        return (GBUserInfo) getSerializable(context, KEY_USER_INFO);
    }

    public static void clearUserInfo(Context context) {
        removeValue(context, KEY_USER_INFO);
    }

    public static void clearUserSdkResult(Context context) {
        removeValue(context, KEY_USER_SDK_RESULT);
    }

    // 保存对象
    private static boolean putSerializable(Context mContext, String key, Object device) {

        SharedPreferences setPreferences = mContext.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor setEditor = setPreferences.edit();

        // 先将序列化结果写到byte缓存中，其实就分配一个内存空间
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream os;
        // If serialization throws, the error is only logged, and whatever bytes the buffer already
        // holds are still encoded and committed.
        try {
            os = new ObjectOutputStream(bos);
            // 将对象序列化写入byte缓存
            os.writeObject(device);
        } catch (IOException e) {
            LogUtils.error(TAG, "putSerializableObject error:" + e.toString());
        }

        // 将序列化的数据进行Base64编码
        String bytesToHexString = Base64.encode(bos.toByteArray());
        // 保存该Base64字符串
        setEditor.putString(key, bytesToHexString);
        // Returns the commit result, which saveUserInfo discards.
        return setEditor.commit();

    }

    private static Object getSerializable(Context mContext, String key) {

        Object device = null;
        try {
            SharedPreferences setPreferences = mContext.getSharedPreferences(
                    PREFS_NAME, Context.MODE_PRIVATE);
            String productBase64 = setPreferences.getString(key, null);
            // A missing key skips decoding and leaves the result null.
            if (productBase64 != null) {

                // Base64解码
                byte[] base64Bytes = Base64.decode(productBase64);
                ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
                ObjectInputStream ois = new ObjectInputStream(bais);
                // 返回反序列化得到的对象
                device = ois.readObject();
            }
        } catch (Exception e) {
            LogUtils.error(TAG, "getSerializableObject error:" + e.toString());
        }
        return device;
        // 所有异常返回null
    }

    /**
     * Public helper that deletes any key from this login file and returns whether the commit
     * succeeded.
     */
    public static boolean removeValue(Context context, String key) {
        SharedPreferences setPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);// 获取配置信息
        SharedPreferences.Editor setEditor = setPreferences.edit();
        setEditor.remove(key);
        return setEditor.commit();
    }
}
