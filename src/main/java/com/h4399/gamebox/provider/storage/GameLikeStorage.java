/*
 * Keeps, per item key, which index the current owner picked, plus a comment count stored per key
 * and index. The pick is saved as the string key_index_like under the device id plus key when no
 * user is logged in, or under the uid plus key otherwise, in two separate stores. getLikeIndex
 * reads the pick back and parses out the index. saveLike also stores like as the comment count
 * under key plus index, which getCommentNum parses.
 */
package com.h4399.gamebox.provider.storage;

import com.h4399.gamebox.GBApp;
import com.h4399.gamebox.manager.GBUserManager;
import com.h4399.gamebox.util.DeviceUuidUtils;
import com.h4399.gamebox.util.StringUtils;
import com.h4399.gamebox.util.prefs.PreferencesUtils;

public class GameLikeStorage {
    private static final String personalLikeKey = "personal_game_like";
    private static final String defaultLikeKey = "default_game_like";
    public  static final String logTag = GameLikeStorage.class.getSimpleName();
    public  static final String commentNumKey = "game_detail_comment_num";
    public  static final String separator = "_";

    private static PreferencesUtils personalPrefs = new PreferencesUtils(personalLikeKey);
    private static PreferencesUtils defaultPrefs = new PreferencesUtils(defaultLikeKey);
    private static PreferencesUtils commentNumPrefs = new PreferencesUtils(commentNumKey);
    private static DeviceUuidUtils deviceUuid = new DeviceUuidUtils(GBApp.getAppContext());

    /**
     * For example, key "g5", index 2 and like "30" store "g5_2_30" as the pick and "30" as the
     * comment count under "g52"; a later call for the same key replaces the pick.
     */
    public static void saveLike(String key, int index, String like){
        String value = key + separator + index + separator +like;
        if(GBUserManager.getInstance().getUserInfo() == null){
            String getKey = deviceUuid.getDeviceIdOrFallback(GBApp.getAppContext()) + key;
            defaultPrefs.putString(GBApp.getAppContext(), getKey, value);
        }else{
            String getKey = GBUserManager.getInstance().getUserInfo().getUid() + key;
            personalPrefs.putString(GBApp.getAppContext(), getKey, value);
        }

        saveCommentNum(key, index, like);
    }

    public static int getLikeIndex(String key){
        String value;
        if(GBUserManager.getInstance().getUserInfo() == null){
            String getKey = deviceUuid.getDeviceIdOrFallback(GBApp.getAppContext()) + key;
            value = defaultPrefs.getString(GBApp.getAppContext(), getKey);
        }else{
            String getKey = GBUserManager.getInstance().getUserInfo().getUid() + key;
            value = personalPrefs.getString(GBApp.getAppContext(), getKey);
        }
        if(StringUtils.isBlank(value))
            return -1;
        // For "g5_2_30", the split gives ["g5", "2", "30"] and the result is 2. A key that
        // contains an underscore splits into more parts, so temps[0] no longer equals key and -1
        // is returned.
        String[] temps = value.split(separator);
        return temps[0].equals(key) ? Integer.parseInt(temps[1]) : -1;
    }

    private static void saveCommentNum(String key, int index, String num){
        // Key and index are joined with no separator, so key "g1" with index 12 and key "g11" with
        // index 2 both produce "g112".
        String saveKey = key+index;
        String value = num;
        commentNumPrefs.putString(GBApp.getAppContext(), saveKey, value);
    }

    /**
     * 在缓存中有对应游戏的评论数量的缓存时返回该数字，否则返回-1
     * @param key
     * @param index
     * @return
     */
    public static int getCommentNum(String key, int index){
        String getKey = key+index;
        String value = commentNumPrefs.getString(GBApp.getAppContext(), getKey);
        // A stored value that is not a whole number makes parseInt throw NumberFormatException.
        return (StringUtils.isBlank(value)) ? -1 : Integer.parseInt(value);
    }
}
