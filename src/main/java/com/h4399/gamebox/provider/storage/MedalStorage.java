/*
 * Saves and loads medals as one comma-joined string per medal in the "medal_info" preferences,
 * keyed by medal id. saveMedal writes the fields through buildValue in the order id, title, rule,
 * icon. loadMedal splits them back in that same order, so the two must change together.
 */
package com.h4399.gamebox.provider.storage;

import com.h4399.gamebox.GBApp;
import com.h4399.gamebox.models.medal.MedalInfo;
import com.h4399.gamebox.util.prefs.PreferencesUtils;

/**
 * Description: 存取勋章
 */
public class MedalStorage {

    public static   final String TAG       = MedalStorage.class.getSimpleName();
    public static final String MEDAL_INFO_PREFS = "medal_info";
    public static final String SEPARATOR        = ",";

    private static PreferencesUtils medalPrefs = new PreferencesUtils(MEDAL_INFO_PREFS);

    /**
     * 存储勋章 信息
     * @param medalInfo
     */
    public static void saveMedal(MedalInfo medalInfo) {
        medalPrefs.putString(GBApp.getContext(), medalInfo.getId(), buildValue(medalInfo));
    }

    /**
     * Field order here fixes the indexes read in loadMedal: id 0, title 1, rule 2, icon 3.
     */
    private static String buildValue(MedalInfo medalInfo) {
        StringBuffer value = new StringBuffer();
        value.append(medalInfo.getId())
                .append(SEPARATOR)
                .append(medalInfo.getTitle())
                .append(SEPARATOR)
                .append(medalInfo.getRule())
                .append(SEPARATOR)
                .append(medalInfo.getIcon());
        return String.valueOf(value);
    }

    public static MedalInfo loadMedal(String key) {
        MedalInfo medalInfo = null;
        String value = medalPrefs.getString(GBApp.getContext(), key);
        // A missing key gives null to the caller.
        if (value == null) {
            medalInfo = null;
        }else {
            // The -1 limit keeps trailing empty fields, so "5,t,r," still yields four parts, with
            // an empty icon.
            String[] medalArray = value.split(SEPARATOR, -1);
            medalInfo = new MedalInfo();
            medalInfo.setId(medalArray[0]);
            medalInfo.setTitle(medalArray[1]);
            medalInfo.setRule(medalArray[2]);
            medalInfo.setIcon(medalArray[3]);
        }
        return medalInfo;
    }

}
