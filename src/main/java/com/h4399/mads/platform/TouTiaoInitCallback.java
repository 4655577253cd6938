/*
 * Logs the TouTiao SDK start result under the TouTiao tag, including the failure code and message.
 * It starts no retry or further action.
 */
package com.h4399.mads.platform;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.h4399.mads.common.cache.OpLog;

class TouTiaoInitCallback implements TTAdSdk.Callback {
    @Override
    public void success() {
        OpLog.info("TouTiao", "success: TouTiao");
    }

    @Override
    public void fail(int code, String msg) {
        OpLog.info("TouTiao", "fail:  code = " + code + " msg = " + msg);
    }
}
