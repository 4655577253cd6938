/*
 * Grab bag of UI and device helpers: hiding the keyboard, building a device-identity JSON string,
 * building image URLs, screen sizes, pixel conversions, click throttling and text measuring. Two
 * static fields carry state across calls. cacheBuster is appended to every image URL and refreshed
 * by updateTimestamp. lastClickTime is shared by isDoubleClick and isRapidClick.
 */
package com.h4399.gamebox.util;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.h4399.gamebox.GBApp;

import org.json.JSONObject;

import localserver.ServerSetting;

public class CommonUtils {
	/**
	 * Zero until updateTimestamp first runs; changing it gives every image URL built afterwards a
	 * different query string.
	 */
	private static long cacheBuster;
	private static long lastClickTime;
	public static void hideKeyboard(View view) {
        if (null != view) {
            // Uses the application context from GBApp, so any attached view will do; a null view
            // is ignored.
            InputMethodManager imm = (InputMethodManager) GBApp.getInstance()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
	
	public static String getDeviceInfoJson(Context context) {
		String jsonString = null;
		try {
			JSONObject json = new JSONObject();

			TelephonyManager phoneMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String deviceId = phoneMgr.getDeviceId();
			WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
			String wifiMac = wifiInfo.getMacAddress();
			// mac is always written first. device_id falls back from the telephony device id to
			// the MAC address and then to ANDROID_ID. Any exception, such as a SecurityException
			// from a missing permission, makes the method return null.
			json.put("mac", wifiMac);
			if (!TextUtils.isEmpty(deviceId)) {
				json.put("device_id", deviceId);
			} else {
				if (TextUtils.isEmpty(wifiMac)) {
					String longId = Settings.Secure.getString(context.getContentResolver(),
							Settings.Secure.ANDROID_ID);
					json.put("device_id", longId);
				} else {
					json.put("device_id", wifiMac);
				}
			}
			jsonString = json.toString();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return jsonString;
	}

	public static String getSmallImageUrl(String image) {
		if(image==null){
			// A null image id becomes "0", so the URL still has a path segment.
			image = "0";
		}
		String url = ServerSetting.rewrite("http://images.example/") + image + "/small";
		// The query is just the cacheBuster number, so before updateTimestamp runs a small-image
		// URL ends in small?0.
		url = url + "?" + cacheBuster;
		return url;
	}
	
	public static String getMiddleImageUrl(String image) {
		if(image==null){
			image = "0";
		}
		String url = ServerSetting.rewrite("http://images.example/") + image + "/middle";
		url = url + "?" + cacheBuster;
		return url;
	}
	
	public static void updateTimestamp() {
		cacheBuster = DateUtils.getCurrentTimeMillis();
	}
	
	/**
     * 获取屏幕宽度
     * @return
     */
	public static int getScreenWidth(Context ctx)
	{
		int widthPixels = ctx.getResources().getDisplayMetrics().widthPixels;
		return widthPixels;
		
	}
	
	/**
     * 获取屏幕高度
     * @return
     */
	public static int getScreenHeight(Context ctx)
	{
		int heightPixels = ctx.getResources().getDisplayMetrics().heightPixels;
		return heightPixels;
		
	}
	
	/**
     * 判断是否双击
     * @return
     */
	public static boolean isDoubleClick() {
		long currentTime = System.currentTimeMillis();
		long timeD = currentTime - lastClickTime;
		// Within 800 ms of the last accepted click, it returns true and leaves lastClickTime
		// unchanged, so the window keeps counting from that accepted click. Example: clicks at
		// 1000, 1500 and 1900 ms give false, true, false, and the 1900 ms click becomes the new
		// base. A time difference of zero or less, such as a clock set backwards, counts as a new
		// click.
		if (0 < timeD && timeD < 800) {
			return true;
		}
		lastClickTime = currentTime;
		return false;
	}
	
	public static boolean isRapidClick() {
		long currentTime = System.currentTimeMillis();
		long timeD = currentTime - lastClickTime;
		// Same rule with a 1500 ms window. Both methods share lastClickTime, so a click accepted
		// by one also starts the other's window.
		if (0 < timeD && timeD < 1500) {
			return true;
		}
		lastClickTime = currentTime;
		return false;
	}
	
	public static int dpToPx(Context c, float dp) {
        float scale = c.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest whole number: 10 dp
        // at density 1.75 gives 17.5 + 0.5, which becomes 18.
        return (int) (dp * scale + 0.5f);
    }
	
	public static int divideAndRound(float dividend, float divisor) { 
		// Same rounding as dpToPx: 7 / 2 = 3.5, plus 0.5, gives 4.
		return (int)(dividend/divisor+0.5f);
	}
	
	public static float getScaledDensity(Context c) {
		return c.getResources().getDisplayMetrics().scaledDensity;
	}
	
	public static int multiplyAndRound(float f1, float f2) { 
		return (int)(f1 * f2+0.5f);
	}
	
	/**
	 * @param gt 要计算其宽度的字符串
	 * @param tSize 字符串中字体的大小
	 * @return 宽度
	 */
	public static float measureTextWidth(String gt, int tSize) {
		Paint p = new Paint();
		p.setTextSize(tSize); // 字体大小
		Rect r = new Rect();
		// getTextBounds gives the tight box around the drawn glyphs, so spacing before and after
		// them is not counted. The text size and the result are in pixels.
		p.getTextBounds(gt, 0, gt.length(), r);
		return r.width();
	}
}
