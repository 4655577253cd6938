/*
 * Stores values in the private SharedPreferences file "ad_4399_pre" through a lazily created
 * singleton. The singleton takes its Context from SdkInfo. putValue and getValue pick the typed
 * put or get call from the simple class name of the value or default. getDid and setDid use the
 * fixed key "key_did".
 */
package com.h4399.mads.common.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.h4399.mads.common.app.SdkInfo;

/**
 * 保存在 "ad_4399_pre" 中的 Preferences，不能更改key的名字
 **/

final class PreferenceStore {
    /**
     * The instance is created on the first getInstance call, so SdkInfo must hold a Context by
     * then.
     */
    private static class InstanceHolder {
        private static final PreferenceStore instance =
                new PreferenceStore();
    }

    public static com.h4399.mads.common.cache.PreferenceStore getInstance() {
        return com.h4399.mads.common.cache.PreferenceStore.InstanceHolder.instance;
    }

    private Context context;

    private PreferenceStore() {
        // The context is read only once, so a later change in SdkInfo does not reach this
        // instance.
        context = SdkInfo.getContext();
    }

    private void putValue(String key, Object value){
        // value must not be null, since getClass on null throws NullPointerException. Types other
        // than Integer, Boolean, Float, Long and String write nothing, yet apply still runs.
        String obj_type=value.getClass().getSimpleName();
        SharedPreferences.Editor sharedPreferences = context.getSharedPreferences("ad_4399_pre",Context.MODE_PRIVATE).edit();
        if("Integer".equals(obj_type)){
            Integer temp =(Integer) value;
            sharedPreferences.putInt(key,temp );
        }
        else if("Boolean".equals(obj_type)){
            Boolean temp =(Boolean) value;
            sharedPreferences.putBoolean(key, temp);
        }
        else if("Float".equals(obj_type)){
            Float temp =(Float) value;
            sharedPreferences.putFloat(key, temp);
        }
        else if("Long".equals(obj_type)){
            Long temp =(Long) value;
            sharedPreferences.putLong(key, temp);
        }
        else if("String".equals(obj_type)){
            String temp =(String) value;
            sharedPreferences.putString(key, temp);
        }
        // apply updates the in-memory copy at once and writes to disk in the background, so a
        // getValue right after sees the new value.
        sharedPreferences.apply();//提交修改

    }

    private Object getValue(String key, Object defaultObj  ){
         SharedPreferences sharedPreferences =  context.getSharedPreferences("ad_4399_pre",Context.MODE_PRIVATE);
         // The default also fixes the stored type, so it must not be null. getDid("") reads a
         // String, and getDid(null) would throw.
         String def_type =  defaultObj.getClass().getSimpleName();
         if("Integer".equals(def_type)){
             return sharedPreferences.getInt(key,(Integer) defaultObj);
         }
         if("Boolean".equals(def_type)){
            return  sharedPreferences.getBoolean(key,(Boolean) defaultObj);
         }
         if("Float".equals(def_type)){
            return sharedPreferences.getFloat(key,(Float) defaultObj);
         }
         if("Long".equals(def_type)){
            return sharedPreferences.getLong(key,(Long) defaultObj);
         }
         if("String".equals(def_type)){
            return sharedPreferences.getString(key,(String) defaultObj);
         }
         // Reached only for a default of an unsupported type.
         return null;

    }

    public String getDid(String defaultValue) {
        return (String) getValue( "key_did", defaultValue);
    }
    public void setDid(String value) {
        putValue("key_did", value);
    }
}
