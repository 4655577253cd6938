package cn.m4399.giab;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Wrapper the shared preferences with encryption.
 */
public class PrefsStore {
    private static SharedPreferences prefs() {
        // The preferences file name is the package name with dots turned into underscores:
        // "cn_m4399_giab".
        String pkg = BuildConfig.PACKAGE_NAME.replaceAll("\\.", "_");
        return GiabContext.getContext().getSharedPreferences(pkg, Context.MODE_PRIVATE);
    }

    /**
     * Keys and values go through DesCipher.encrypt before storing, and getString returns values
     * through DesCipher.decrypt. Keep both methods paired when changing either.
     */
    public static void saveString(String key, String value) {
        prefs().edit().putString(DesCipher.encrypt(key), DesCipher.encrypt(value)).apply();
    }

    public static String getString(String key, String def) {
        // Keys are mapped through DesCipher.encrypt, the same as in every save method, so reads
        // find what the saves stored.
        String encryptedKey = DesCipher.encrypt(key);
        String value = prefs().contains(encryptedKey) ?
            prefs().getString(encryptedKey, null) : null;
        // A missing key, or a stored null, returns def.
        if (value != null)
            value = DesCipher.decrypt(value);
        return value != null ? value : def;
    }

    public static void saveBoolean(String key, boolean value) {
        String encryptedKey = DesCipher.encrypt(key);
        prefs().edit().putBoolean(encryptedKey, value).apply();
    }

    public static boolean getBoolean(String key, boolean def) {
        String encryptedKey = DesCipher.encrypt(key);
        return prefs().contains(encryptedKey) ?
            prefs().getBoolean(encryptedKey, def) : def;
    }

    public static void saveInt(String key, int value) {
        String encryptedKey = DesCipher.encrypt(key);
        prefs().edit().putInt(encryptedKey, value).apply();
    }

    public static int getInt(String key, int def) {
        String encryptedKey = DesCipher.encrypt(key);
        return prefs().contains(encryptedKey) ?
            prefs().getInt(encryptedKey, def) : def;
    }

    public static void remove(String key) {
        prefs().edit().remove(DesCipher.encrypt(key)).apply();
    }
}
