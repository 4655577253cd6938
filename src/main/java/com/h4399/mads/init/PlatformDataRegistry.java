/*
 * Keeps the platform data parsed from the latest configuration, indexed by ad-type key and by
 * platform type, and passes the per-platform map to SdkInitializer. Each parseAndStore call
 * empties both maps first, so nothing from an earlier configuration survives. A null data object
 * leaves both maps empty and skips SDK initialisation.
 */
package com.h4399.mads.init;

import android.util.Log;

import com.h4399.mads.platform.SdkInitializer;
import com.h4399.mads.internal.model.PlatformData;
import com.h4399.mads.internal.model.SlotIds;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class PlatformDataRegistry {

    private static Map<String, PlatformData> platformDataByPlatform = new ConcurrentHashMap<>();

    private static Map<String, PlatformData> platformDataByAdType = new ConcurrentHashMap<>();

    public static void parseAndStore(JSONObject data){
        clear();

        if(data == null) return;

        // Only keys listed by SlotIds are read; any other keys in the data object are ignored.
        for (String key : SlotIds.getIds()) {
            JSONObject pdData = data.optJSONObject(key);
            if(pdData != null) {
                PlatformData platformData = PlatformData.parseJsonObject(pdData);
                platformDataByAdType.put(key, platformData);

                // Only the first ad type seen for a platform is kept here, in SlotIds order, so
                // each platform is initialised with one entry.
                if(platformDataByPlatform.get(platformData.platformType.getPlatformType()) == null)
                    platformDataByPlatform.put(platformData.platformType.getPlatformType(), platformData);

                Log.i("apiservice", "adType = " + key + " - platformData=" + platformData.toString());
            }
        }

        SdkInitializer.initAll(platformDataByPlatform);
    }

    private static void clear(){
        platformDataByPlatform.clear();
        platformDataByAdType.clear();
    }

    public static PlatformData getPlatformData(String adType){
        return platformDataByAdType.get(adType);
    }
}
