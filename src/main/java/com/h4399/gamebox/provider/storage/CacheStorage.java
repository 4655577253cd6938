/*
 * Keeps one boolean flag for each kind of cached data (three rank lists, category, gift, integral,
 * chat group) in the preferences store named cache_flag, read with false as the default. Each
 * setter writes only while its flag is still false, so once a flag is true a setter cannot turn it
 * back to false. clearAllCache is the one method that resets them. isCachedType maps a numeric
 * rank type onto the three rank flags.
 */
package com.h4399.gamebox.provider.storage;

import com.h4399.gamebox.GBApp;
import com.h4399.gamebox.util.prefs.PreferencesUtils;

public class CacheStorage {

    /**
     * Public, unlike the other flag names, so other code can refer to these two keys directly.
     */
    public static final String  chatGroupFlag = "chatGroup";
    public static final String  integralFlag = "integral";

    private static final String cacheFlagName = "cache_flag";
    private static final String rankWebFlag = "rank_web";
    private static final String rankMiniFlag = "rank_mini";
    private static final String rankHotFlag = "rank_hot";
    private static final String categoryFlag = "category";
    private static final String giftFlag = "gift";

    /**
     * Shared by every method here; each call passes GBApp's application context.
     */
    private static PreferencesUtils prefs = new PreferencesUtils(cacheFlagName);

    /**
     * Worked case: with the flag false, setRankWebCached(true) stores true; a later
     * setRankWebCached(false) finds it true and writes nothing. Every setter below follows this
     * pattern.
     */
    public static void setRankWebCached(boolean cached){
        if(!isRankWebCached()){
            prefs.putBoolean(GBApp.getAppContext(), rankWebFlag, cached);
        }
    }

    public static boolean isRankWebCached(){
        return prefs.getBooleanWithDefault(GBApp.getAppContext(), rankWebFlag, false);
    }

    /**
     * Writes only while the rank_mini flag is false.
     */
    public static void setRankMiniCached(boolean cached){
        if(!isRankMiniCached()){
            prefs.putBoolean(GBApp.getAppContext(), rankMiniFlag, cached);
        }
    }

    public static boolean isRankMiniCached(){
        return prefs.getBooleanWithDefault(GBApp.getAppContext(), rankMiniFlag, false);
    }

    public static void setRankHotCached(boolean cached){
        if(!isRankHotCached()){
            prefs.putBoolean(GBApp.getAppContext(), rankHotFlag, cached);
        }
    }

    public static boolean isRankHotCached(){
        return prefs.getBooleanWithDefault(GBApp.getAppContext(), rankHotFlag, false);
    }

    /**
     * Writes only while the category flag is false.
     */
    public static void setCategoryCached(boolean cached){
        if(!isCategoryCached()){
            prefs.putBoolean(GBApp.getAppContext(), categoryFlag, cached);
        }
    }

    public static boolean isCategoryCached(){
        return prefs.getBooleanWithDefault(GBApp.getAppContext(), categoryFlag, false);
    }

    public static void setGiftCached(boolean cached){
        if(!isGiftCached()){
            prefs.putBoolean(GBApp.getAppContext(), giftFlag, cached);
        }
    }

    public static boolean isGiftCached(){
        return prefs.getBooleanWithDefault(GBApp.getAppContext(), giftFlag, false);
    }

    public static void setIntegralCached(boolean cached){
        if(!isIntegralCached()){
            prefs.putBoolean(GBApp.getAppContext(), integralFlag, cached);
        }
    }

    public static boolean isIntegralCached(){
        return prefs.getBooleanWithDefault(GBApp.getAppContext(), integralFlag, false);
    }

    public static void setChatGroupCached(boolean cached){
        if(!isChatGroupCached()){
            prefs.putBoolean(GBApp.getAppContext(), chatGroupFlag, cached);
        }
    }

    public static boolean isChatGroupCached(){
        return prefs.getBooleanWithDefault(GBApp.getAppContext(), chatGroupFlag, false);
    }

    /**
     * Writes false directly, bypassing the setters' check, to all seven flags, one for each setter
     * in this class.
     */
    public static void clearAllCache(){
        prefs.putBoolean(GBApp.getAppContext(), rankWebFlag, false);
        prefs.putBoolean(GBApp.getAppContext(), rankHotFlag, false);
        prefs.putBoolean(GBApp.getAppContext(), rankMiniFlag, false);
        prefs.putBoolean(GBApp.getAppContext(), categoryFlag, false);
        prefs.putBoolean(GBApp.getAppContext(), giftFlag, false);
        prefs.putBoolean(GBApp.getAppContext(), integralFlag, false);
        prefs.putBoolean(GBApp.getAppContext(), chatGroupFlag, false);
    }

    // 1: rank_web, 2: rank_mini, 3: rank_hot
    public static boolean isCachedType(int type){
        // Any type other than 1, 2 or 3, including 0, returns false; this method never reads the
        // category, gift, integral or chat group flags.
        boolean cached = false;
        switch (type){
            case 1:
                cached = isRankWebCached();
                break;
            case 2:
                cached = isRankMiniCached();
                break;
            case 3:
                cached = isRankHotCached();
                break;
        }
        return cached;
    }

}
