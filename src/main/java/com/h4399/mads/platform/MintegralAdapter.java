/*
 * Sets up the Mintegral SDK for one platform entry. When the SDK class is present, init builds the
 * configuration map from the app id and secret and starts the SDK with an SdkInitListener that
 * only logs the outcome. release does nothing.
 */
package com.h4399.mads.platform;

import android.content.Context;

import com.h4399.mads.common.cache.ClassChecker;
import com.h4399.mads.internal.model.PlatformData;
import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBridgeSDKFactory;

import java.util.Map;

class MintegralAdapter implements PlatformAdapter {
    static final String TAG = "e";

    @Override
    public void init(Context context, PlatformData info) {
        // When the class is missing, init returns silently, and PlatformManager still records this
        // adapter as initialized.
        if (ClassChecker.isClassMissing("com.mbridge.msdk.MBridgeSDK")) {
            return;
        }
        MBridgeSDK sdk = MBridgeSDKFactory.getMBridgeSDK();
        Map<String, String> configMap = sdk.getMBConfigurationMap(info.appId, info.appSecret);

        sdk.init(configMap, context, new SdkInitListener(this));
    }

    @Override
    public void release() {
    }
}
