/*
 * Records whether today's sign-in reminder has been shown and whether the reminder switch is on.
 * markRemindShown stores today's date string, and isRemindDoneToday compares the stored string
 * with today's, keyed by the signed-in uid or by a device id when nobody is signed in. The switch
 * is kept per uid in a second store and reads as on by default.
 */
package com.h4399.gamebox.provider.storage;

import com.h4399.gamebox.GBApp;
import com.h4399.gamebox.manager.GBUserManager;
import com.h4399.gamebox.util.DateUtils;
import com.h4399.gamebox.util.DeviceUuidUtils;
import com.h4399.gamebox.util.StringUtils;
import com.h4399.gamebox.util.prefs.PreferencesUtils;

public class SignRemindStorage {

    private static   final String TAG               = SignRemindStorage.class.getSimpleName();
    public static final String SIGN_REMIND_PREFS = "sign_remind_history";
    public static final String SIGN_SWITCH_PREFS = "sign_switch_history";


    private static PreferencesUtils remindPrefs     = new PreferencesUtils(SIGN_REMIND_PREFS);
    private static PreferencesUtils switchPrefs     = new PreferencesUtils(SIGN_SWITCH_PREFS);
    /**
     * Built once, when the class is first loaded, from the application context.
     */
    private static DeviceUuidUtils  deviceUuidUtils = new DeviceUuidUtils(GBApp.getContext());

    /**
     * Shared static scratch value, overwritten by every isRemindDoneToday call.
     */
    private static String lastRemindDate;

    /**
     * Writes today's date under both the device key and the uid, so either lookup in
     * isRemindDoneToday finds it.
     */
    public static void markRemindShown() {
        String monthDay = DateUtils.getMonthDay();
        String noLoginKey = deviceUuidUtils.getDeviceIdOrFallback(GBApp.getContext());
        remindPrefs.putString(GBApp.getContext(), noLoginKey, monthDay + "");
        remindPrefs.putString(GBApp.getContext(), GBUserManager.getInstance().getUserInfo().getUid(), monthDay);
    }

    public static boolean isRemindDoneToday() {
        String monthDay = DateUtils.getMonthDay();
        if (GBUserManager.getInstance().getUserInfo() == null) {
            String noLoginKey = deviceUuidUtils.getDeviceIdOrFallback(GBApp.getContext());
            lastRemindDate = remindPrefs.getString(GBApp.getContext(), noLoginKey);
        } else {
            lastRemindDate = remindPrefs.getString(GBApp.getContext(), GBUserManager.getInstance().getUserInfo().getUid());
        }
        boolean remindDone = false;
        // Only an exact match with today's date counts, so a date saved on an earlier day gives
        // false.
        if (!StringUtils.isBlank(lastRemindDate) && monthDay.equals(lastRemindDate)) {
            remindDone = true;
        }
        return remindDone;
    }

    public static void setSignSwitch(boolean on) {
        // With nobody signed in the call does nothing.
        if (GBUserManager.getInstance().getUserInfo() != null) {
            switchPrefs.putBoolean(GBApp.getContext(), GBUserManager.getInstance().getUserInfo().getUid(), on);
        }
    }

    public static boolean isSignSwitchOn() {
        // On when nobody is signed in or the uid has no saved value.
        boolean isOn = true;
        if(GBUserManager.getInstance().getUserInfo() != null){
            isOn = switchPrefs.getBooleanWithDefault(GBApp.getContext(), GBUserManager.getInstance().getUserInfo().getUid(), true);
        }else{
            isOn = true;
        }
        return isOn;
    }

}
