/*
 * Records which items the current owner liked. With no logged-in user, the data goes to the
 * default_image_like store under the device id; otherwise it goes to personal_image_like under the
 * user's uid. Two comma-separated strings are kept: the owner's list of liked keys, stored under
 * the owner id alone, and for each key a list of like values, stored under the owner id plus the
 * key. addLike updates both lists, and isLiked checks the key list before the value list. Login
 * state is read again on every call, so logging in or out changes which store and owner id are
 * used.
 */
package com.h4399.gamebox.provider.storage;

import com.h4399.gamebox.GBApp;
import com.h4399.gamebox.manager.GBUserManager;
import com.h4399.gamebox.util.DeviceUuidUtils;
import com.h4399.gamebox.util.StringUtils;
import com.h4399.gamebox.util.prefs.PreferencesUtils;

public class CommentLikeStorage {

    private static final String personalLikeKey = "personal_image_like";
    private static final String defaultLikeKey = "default_image_like";

    public  static final String logTag = CommentLikeStorage.class.getSimpleName();
    private static PreferencesUtils personalPrefs = new PreferencesUtils(personalLikeKey);
    private static PreferencesUtils defaultPrefs = new PreferencesUtils(defaultLikeKey);
    private static DeviceUuidUtils deviceUuid = new DeviceUuidUtils(GBApp.getAppContext());

    /**
     * The key goes into the owner's key list and like into that key's value list; for example,
     * addLike("c7", "3") on empty stores leaves "c7" as the list and "3" under owner id + "c7".
     */
    public static void addLike(String key, String like){
        addToLikeList(key);
        storeLike(key, like);
    }

    /**
     * The parameter receives the item key from addLike; the owner id starts as the device id and
     * becomes the uid when a user is logged in.
     */
    private static void addToLikeList(String like){
        String listKey = deviceUuid.getDeviceIdOrFallback(GBApp.getAppContext());
        String value;
        if(GBUserManager.getInstance().getUserInfo() == null){
            value = readLikeList(listKey);
        }else{
            listKey = GBUserManager.getInstance().getUserInfo().getUid();
            value = readLikeList(listKey);
        }
        // The new entry is appended only when it is not already a substring of the stored text, so
        // an exact repeat is skipped; for example, once "12" is stored, adding "1" leaves the text
        // unchanged. An empty list takes the entry alone, so it gets no leading comma.
        if(value.length() != 0){
            if(!value.contains(like)){
                value = value + "," + like;
            }
        }else{
            value = like;
        }
        // The store is chosen by the same login check as the read above, so the list is written
        // back to the store it was read from.
        if(GBUserManager.getInstance().getUserInfo() == null){
            defaultPrefs.putString(GBApp.getAppContext(), listKey, value);
        }else{
            personalPrefs.putString(GBApp.getAppContext(), listKey, value);
        }
    }

    private static void storeLike(String key, String like){
        // The storage key is the owner id followed by the item key, with no separator between
        // them.
        String storeKey = deviceUuid.getDeviceIdOrFallback(GBApp.getAppContext()) + key;
        if(GBUserManager.getInstance().getUserInfo() != null){
            storeKey = GBUserManager.getInstance().getUserInfo().getUid() + key;
        }
        String value = readLikeValue(storeKey);
        // Same substring check as in addToLikeList, applied to this key's value list.
        if(value.length() != 0){
            if(!value.contains(like)){
                value = value + "," + like;
            }
        }else{
            value = like;
        }
        if(GBUserManager.getInstance().getUserInfo() == null){
            defaultPrefs.putString(GBApp.getAppContext(), storeKey, value);
        }else{
            personalPrefs.putString(GBApp.getAppContext(), storeKey, value);
        }
    }

    /**
     * Turns a null from the store into an empty string, so callers can use length and contains
     * directly.
     */
    private static String readLikeList(String key){
        String value;
        if(GBUserManager.getInstance().getUserInfo() == null){
            value = defaultPrefs.getString(GBApp.getAppContext(), key);
        }else{
            value = personalPrefs.getString(GBApp.getAppContext(), key);
        }
        return (value == null) ? "" : value;
    }

    private static String readLikeValue(String key){
        String value;
        if(GBUserManager.getInstance().getUserInfo() == null){
            value = defaultPrefs.getString(GBApp.getAppContext(), key);
        }else{
            value = personalPrefs.getString(GBApp.getAppContext(), key);
        }
        return (value == null) ? "" : value;
    }

    /**
     * 判断key是否在喜欢列表中，且key对应的值包含like，是返回true，否返回false
     * @param key
     * @param like
     * @return
     */
    public static boolean isLiked(String key, String like){
        String listKey = deviceUuid.getDeviceIdOrFallback(GBApp.getAppContext());
        String storeKey = listKey + key;
        String listValue;
        boolean result = false;
        if(GBUserManager.getInstance().getUserInfo() == null){
            listValue = readLikeList(listKey);
        }else{
            listKey = GBUserManager.getInstance().getUserInfo().getUid();
            listValue = readLikeList(listKey);
            storeKey = listKey + key;
        }
        // Both checks are substring tests on the stored comma-separated text, and the per-key
        // value list is read only when the key list mentions key.
        if(listValue.contains(key)){
            String value = readLikeValue(storeKey);
            // A blank like gives false even when key is listed.
            result = (StringUtils.isBlank(like) ? result : value.contains(like));
        }
        return result;
    }
}
