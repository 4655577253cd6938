/*
 * Receives the page's screenshot-complete report under the "GamePlus" name and rebroadcasts it on
 * the bus as "event_screenshot_complete". The flag is first handed to the UI thread, where a
 * failure also shows a short toast.
 */
package com.h4399.gamebox.app.js.interfaces;

import android.webkit.JavascriptInterface;

import com.h4399.gamebox.app.js.JsProvider;
import com.h4399.robot.foundation.bus.LiveDataBus;
import com.h4399.robot.tools.HandlerUtil;
import com.h4399.robot.tools.ToastUtils;

public class GamePlusInterfaces extends BaseInterfaces {

	private static final String interfaceName = "GamePlus";

	public GamePlusInterfaces(JsProvider provider) {
		super(provider, interfaceName, 2);
	}

	@Override
	protected void onBinderCallback(String tag, int resultCode) {
	}


	private static void notifyScreenshotComplete(boolean success) {
		if (!success) {
			ToastUtils.showShortTextToast("创建临时图片失败");
		}
		// setValue must run on the main thread, which the post in onScreenshotComplete provides;
		// false is published too, so observers learn of failures.
		LiveDataBus.get().with("event_screenshot_complete", Boolean.class).setValue(success);
	}

	@JavascriptInterface
	public void onScreenshotComplete(boolean success) {
		HandlerUtil.runOnUiThread(() -> notifyScreenshotComplete(success));
	}

}
