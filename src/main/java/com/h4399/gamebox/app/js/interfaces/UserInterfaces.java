/*
 * Exposes login, logout and user-info calls to the page under the "User" name, each forwarded
 * through ContentResolver.call on the user uri with method "user". An observer registered on that
 * uri turns change notifications into page postMessage events: last segment 10000 announces login,
 * 100001 announces logout, and 100002 finishes the activity and then announces logout. release
 * unregisters the observer.
 */
package com.h4399.gamebox.app.js.interfaces;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.JavascriptInterface;

import com.h4399.gamebox.app.js.JsProvider;
import com.h4399.gamebox.utils.AppProvidersUtils;
import com.h4399.gamebox.utils.ConditionUtils;
import com.h4399.robot.tools.logger.PrettyLogger;

public class UserInterfaces extends BaseInterfaces {

	private static final String logTag = "UserInterfaces";
	private static final String interfaceName = "User";

	/**
	 * Static, so every instance shares one uri; each constructor overwrites it, and callProvider
	 * on any instance uses the latest value.
	 */
	private static Uri userUri;

	public UserInterfaces(JsProvider provider) {
		super(provider, interfaceName, 1);
		userUri = AppProvidersUtils.getH5UserUri(context);
		// userObserver is a field initializer, so it is already built when registered here.
		context.getContentResolver().registerContentObserver(userUri, true, userObserver);
	}

	@Override
	protected void onBinderCallback(String tag, int resultCode) {

	}

	private void notifyLogin() {
		// The arguments are JavaScript source fragments: an object literal and a quoted target
		// origin of '*'.
		callJsFunction("postMessage", "{eventType:'loginEvent'}", "'*'");
	}

	private void notifyLogout() {
		callJsFunction("postMessage", "{eventType:'logoutEvent'}", "'*'");
	}

	// 10000: logged in, 100002: logged out and page closed, 100001: logged out
	private ContentObserver userObserver = new ContentObserver(new Handler()) {
		@Override
		public void onChange(boolean selfChange, Uri uri) {
			String lastPath = uri.getLastPathSegment();
			PrettyLogger.d(logTag, "user---" + uri.toString() + "--lastpath" + lastPath);
			if (String.valueOf(10000).equals(lastPath)) {
				notifyLogin();
			} else if (String.valueOf(100002).equals(lastPath)) {
				if (getActivity() != null) getActivity().finish();
				notifyLogout();
			} else if (String.valueOf(100001).equals(lastPath)) {
				notifyLogout();
			}
		}
	};

	@Override
	public void release() {
		super.release();
		context.getContentResolver().unregisterContentObserver(userObserver);
	}

	protected Bundle callProvider(String action, Bundle args) {
		return context.getContentResolver().call(userUri, "user", action, args);
	}

	@JavascriptInterface
	public synchronized void login(boolean force) {
		Bundle args = new Bundle();
		args.putBoolean("key_force", force);
		callProvider("action_login", args);
	}

	@JavascriptInterface
	public synchronized void logout() {
		// Repeated logout taps inside the rapid-click window are dropped.
		if (ConditionUtils.isRapidClick()) return;
		callProvider("action_logout", null);
	}

	@JavascriptInterface
	public synchronized String getUserInfo() {
		Bundle reply = callProvider("action_user_info", null);
		// An empty string is returned when the reply lacks the user info key.
		String userInfo = reply.getString("extra_user_info", "");

		// The same string is posted without waiting for the request, then returned to the page.
		H5BrowserRepository.postUserInfo(userInfo);
		
		return userInfo;
	}

}
