/*
 * Bridges page ad requests under the "h5ad" name to a content provider reached through the ad uri,
 * and relays ad status back to the page. The constructor registers an observer on that uri and its
 * descendants. initAd and showAd forward actions through ContentResolver.call with method "ad",
 * and each integer last path segment of a change notification is passed to the page's adCallback
 * function. release asks the provider to destroy the ad and unregisters the observer.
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
import com.h4399.robot.tools.StringUtils;
import com.h4399.robot.tools.logger.PrettyLogger;

public class H5AdJsInterfaces extends BaseInterfaces {

	private static final String logTag = "H5AdJsInterfaces";
	private static final String interfaceName = "h5ad";
	private String adOrientation;
	private String adParams;

	public H5AdJsInterfaces(JsProvider provider, String adOrientation) {
		super(provider, interfaceName, 2);
		this.adOrientation = adOrientation;
		this.adUri = AppProvidersUtils.getH5AdUri(context);
		// Field initializers run before the constructor body, so adObserver already exists here
		// although it is declared further down.
		context.getContentResolver().registerContentObserver(adUri, true, adObserver);
	}


	private void invokeAdCallback(int adStatus) {
		// The status goes in as a quoted string, so status 3 becomes javascript:adCallback('3')
		// and the page receives text, not a number.
		provider.getWebView().loadUrl("javascript:adCallback('" + adStatus + "')");
	}

	@Override
	protected void onBinderCallback(String tag, int resultCode) {

	}

	// The last path segment of the changed uri carries the ad status code
	private ContentObserver adObserver = new ContentObserver(new Handler()) {
		@Override
		public void onChange(boolean selfChange, Uri uri) {
			String lastPath = uri.getLastPathSegment();
			PrettyLogger.d(logTag, "ad---" + uri.toString() + "--lastpath-" + lastPath);
			// Segments that are not integers are ignored, so no callback fires for them.
			if (StringUtils.isInteger(lastPath)) {
				invokeAdCallback(Integer.parseInt(lastPath));
			}
		}
	};
	private Uri adUri;


	@Override
	public void release() {
		super.release();
		// The destroy request carries no arguments; the observer is removed afterwards.
		callProvider("action_ad_destroy", null);
		context.getContentResolver().unregisterContentObserver(adObserver);
	}

	@JavascriptInterface
	public void initAd(String params) {
		PrettyLogger.d(logTag, "initAd params---" + params);
		// Blank params are dropped, and adParams keeps only the last non-blank value.
		if (StringUtils.isBlank(params)) return;
		this.adParams = params;
		Bundle args = new Bundle();
		args.putString("key_ad_params", this.adParams);
		args.putString("key_ad_orientation", adOrientation);
		callProvider("action_ad_init", args);
	}

	protected Bundle callProvider(String action, Bundle args) {
		// Returns the provider's reply bundle; initAd, showAd and release ignore it.
		return context.getContentResolver().call(adUri, "ad", action, args);
	}

	@JavascriptInterface
	public void showAd() {
		// Repeated taps inside the rapid-click window are dropped.
		if (ConditionUtils.isRapidClick()) return;
		callProvider("action_ad_show", null);
	}
}
