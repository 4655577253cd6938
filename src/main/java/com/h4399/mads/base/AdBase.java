/*
 * Holds shared ad state and writes a business log line tagged with logTag, using the request code
 * (or 0 when no request info exists) and appending the current platform data to the message.
 */
package com.h4399.mads.base;

import com.h4399.mads.common.cache.OpLog;
import com.h4399.mads.internal.model.AdResult;
import com.h4399.mads.internal.model.PlatformData;

/**
 * BaseAd 基类
 */
public class AdBase {

	protected PlatformData platformData;

	protected AdResult requestInfo;

	protected String logTag;

	protected void logAdInfo(String message) {
		int code;
		if (requestInfo != null) {
			code = requestInfo.code;
		} else {
			code = 0;
		}
		OpLog.logBusiness(logTag,String.valueOf(code), "[当前广告信息:" + platformData + "] " + message);
	}
}
