/*
 * Carries one ad platform's configuration and builds it from JSON. parseJson parses the text and
 * hands the object to parseJsonObject, which reads the fields and maps "platform" to a
 * PlatformType. Both methods print the stack trace of any parse error and return null instead of
 * throwing.
 */
package com.h4399.mads.internal.model;

import org.json.JSONObject;

/**
 * 第三方广告平台的配置信息
 **/
public class PlatformData {

    private static final String KEY_PLATFORM = "platform";
    private static final String KEY_APP_ID = "appId";
    private static final String KEY_APP_SECRET = "appSecret";
    private static final String KEY_UNIT_ID = "unitId";
    private static final String KEY_PLACEMENT_ID = "placementId";

    public PlatformType platformType;
    public String appId;
    public String appSecret;
    public String unitId;
    public String placementId;

    public PlatformData() {
    }

    public PlatformData(PlatformType platformType, String appId, String appSecret, String unitId, String placementId) {
        this.platformType = platformType;
        this.appId = appId;
        this.appSecret = appSecret;
        this.unitId = unitId;
        this.placementId = placementId;
    }

    public static PlatformData parseJson(String jsonStr) {
        if (jsonStr == null) {
            return null;
        }

        // Stays null when the text is not a valid JSON object, for example "abc".
        PlatformData data = null;
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            data = parseJsonObject(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }

    public static PlatformData parseJsonObject(JSONObject json) {
        if (json == null) {
            return null;
        }
        try {
            // platform, appId, appSecret and unitId are required; a missing key throws
            // JSONException, and the method returns null.
            String platform = json.getString(KEY_PLATFORM);
            String appId = json.getString(KEY_APP_ID);
            String appSecret = json.getString(KEY_APP_SECRET);
            String unitId = json.getString(KEY_UNIT_ID);
            // placementId is optional; a missing key gives an empty string.
            String placementId = json.optString(KEY_PLACEMENT_ID);
            // valueOf matches the constant name exactly: "Toutiao" works, but "toutiao" throws
            // IllegalArgumentException and the method returns null.
            return new PlatformData(PlatformType.valueOf(platform), appId, appSecret, unitId, placementId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    @Override
    public String toString() {
        // Prints every field, appSecret included.
        return "PlatformData{" +
                "platformType=" + platformType +
                ", appId='" + appId + '\'' +
                ", appSecret='" + appSecret + '\'' +
                ", unitId='" + unitId + '\'' +
                ", placementId='" + placementId + '\'' +
                '}';
    }
}
