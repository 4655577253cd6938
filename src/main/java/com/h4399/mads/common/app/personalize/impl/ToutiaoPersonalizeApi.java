/*
 * Sends the personalized-ads flag to TTAdSdk as a config update. setPersonalized turns it into 1
 * or 0, and updateConfig wraps the JSON from buildConfigJson in a TTAdConfig and applies it. It
 * returns early when ClassChecker reports the SDK class missing.
 */
package com.h4399.mads.common.app.personalize.impl;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.h4399.mads.common.app.personalize.api.PersonalizeApi;
import com.h4399.mads.common.cache.ClassChecker;

import org.json.JSONArray;
import org.json.JSONObject;

public class ToutiaoPersonalizeApi implements PersonalizeApi {

    @Override
    public void setPersonalized(boolean enabled) {
        if (ClassChecker.isClassMissing("com.bytedance.sdk.openadsdk.TTAdSdk")) {
            return;
        }

        updateConfig(enabled ? 1 : 0);
    }

    private void updateConfig(int switchValue) {
        String data = buildConfigJson(String.valueOf(switchValue));
        TTAdConfig config = new TTAdConfig.Builder()
                .data(data)
                .build();
        TTAdSdk.updateAdConfig(config);
    }

    /**
     * For switchValue "1" this yields [{"name":"personal_ads_type","value":"1"}], with the value
     * as a JSON string rather than a number. If building fails, an empty string is returned and is
     * still applied.
     */
    private String buildConfigJson(String switchValue) {
        try {
            JSONObject item = new JSONObject();
            item.put("name", "personal_ads_type");
            item.put("value", switchValue);
            JSONArray array = new JSONArray();
            array.put(item);
            return array.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
