/*
 * Provides a feedback id and a contact string, each kept in the feedback preferences store and
 * cached in a static field after the first read. The first time getGuid finds no non-blank id
 * stored, it creates a random UUID and saves it, so later calls, including those after a restart,
 * return the same id.
 */
package com.h4399.gamebox.provider.storage;

import com.h4399.gamebox.GBApp;
import com.h4399.gamebox.util.StringUtils;
import com.h4399.gamebox.util.prefs.PreferencesUtils;

import java.util.UUID;

public class FeedbackStorage {

    public static final String guidKey = "guid";
    public static final String feedbackKey = "feedback";
    public static final String contactKey = "contact";

    private static String cachedGuid;
    private static String cachedContact;

    private static final String logTag = FeedbackStorage.class.getSimpleName();

    private static PreferencesUtils prefs = new PreferencesUtils(feedbackKey);

    public static String getGuid(){
        // A blank cache counts as not loaded, so the store is read.
        if(StringUtils.isBlank(cachedGuid)){
            cachedGuid = prefs.getStringWithDefault(GBApp.getAppContext(), guidKey, null);
        }
        // Reached when nothing usable was stored; the new id is written before returning so the
        // next read of the store finds it.
        if(StringUtils.isBlank(cachedGuid)){
            cachedGuid = UUID.randomUUID().toString();
            prefs.putString(GBApp.getAppContext(), guidKey, cachedGuid);
        }
        return cachedGuid;
    }

    public static String getContact(){
        // A blank contact counts as not loaded, so an empty stored contact is read again from the
        // store on every call.
        if(StringUtils.isBlank(cachedContact)){
            cachedContact = prefs.getStringWithDefault(GBApp.getAppContext(), contactKey, "");
        }
        return cachedContact;
    }

    /**
     * Updates the store and the cache together, so the next getContact returns value without
     * reading the store.
     */
    public static void setContact(String value){
        prefs.putString(GBApp.getAppContext(), contactKey, value);
        cachedContact = value;
    }

}
