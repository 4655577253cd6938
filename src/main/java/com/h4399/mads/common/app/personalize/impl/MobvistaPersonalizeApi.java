/*
 * Maps the personalized-ads flag onto the MBridge do-not-track status, doing nothing when
 * ClassChecker reports the MBridge SDK class missing.
 */
package com.h4399.mads.common.app.personalize.impl;

import com.h4399.mads.common.app.personalize.api.PersonalizeApi;
import com.h4399.mads.common.cache.ClassChecker;
import com.mbridge.msdk.out.MBridgeSDKFactory;

public class MobvistaPersonalizeApi implements PersonalizeApi {

    @Override
    public void setPersonalized(boolean enabled) {
        if (ClassChecker.isClassMissing("com.mbridge.msdk.MBridgeSDK")) {
            return;
        }

        // Inverted: enabled true sets do-not-track to false.
        boolean trackStatus = !enabled;
        MBridgeSDKFactory.getMBridgeSDK().setDoNotTrackStatus(trackStatus);
    }

}
