package com.h4399.gamebox.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Simple class representing an ID for a device. The ID is computed once and
 * stored in shared preferences, so it stays constant for this installation.
 */
@SuppressLint("NewApi")
public class DeviceUuidUtils {

	/** The shared preferences file name. */
	protected static final String PREFS_FILE_NAME = "pref_device.xml";
	/** Pref key for storing device ID. */
	protected static final String PREF_KEY_DEVICE_ID = "device_id";

	/** Cached device ID so we don't compute it every time. */
	protected static String cachedDeviceId;

	/**
	 * The first construction loads the id from prefs, or generates and commits a new one. Later
	 * constructions reuse the static value, so the id stays fixed for this installation.
	 */
	public DeviceUuidUtils(Context context) {

		if (cachedDeviceId == null) {
			synchronized (DeviceUuidUtils.class) {
				if (cachedDeviceId == null) {
					SharedPreferences prefs = context.getSharedPreferences(
							PREFS_FILE_NAME, 0);
					String id = prefs.getString(PREF_KEY_DEVICE_ID, null);

					if (id != null) {
						// Use the ids previously computed and stored in the
						// prefs file
						cachedDeviceId = id;

					} else {

						cachedDeviceId = generateDeviceId(context);

						// Write the value out to the prefs file
						prefs.edit()
								.putString(PREF_KEY_DEVICE_ID, cachedDeviceId)
								.commit();
					}
				}
			}
		}
	}

	/**
	 * Generates a new device ID. 因为不是很放心getDeviceIdOrFallback获取到的是否唯一性（可能会重复），所以加上MAC地址
	 * */
	private String generateDeviceId(Context context) {
		String deviceId = getDeviceIdOrFallback(context) + getMacAddress(context);
		// The stored id is the output of EncryptUtils.encrypt over the concatenation, not the raw
		// hardware values.
		return EncryptUtils.encrypt(deviceId);
	}

	/**
	 * 返回唯一的装置ID： IMEI for GSM and the MEID or ESN for CDMA phones
	 */
	public String getDeviceIdOrFallback(Context context) {
		// Stays "" when there is no telephony service. If there is no telephony id, ANDROID_ID is
		// used, or a random UUID for the known duplicate value.
		String deviceId = "";
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (telephonyManager != null) {
			deviceId = telephonyManager.getDeviceId();
			if (deviceId == null) {
				deviceId = Settings.Secure.getString(
						context.getContentResolver(),
						Settings.Secure.ANDROID_ID);
				// 9774d56d682e549c 是部分设备上重复的 ANDROID_ID，此时改用随机 UUID
				if ("9774d56d682e549c".equals(deviceId)) {
					deviceId = UUID.randomUUID().toString();
				}

			}
		}
		return deviceId;
	}

	/** 返回硬件的序列号. */
	public String getSerial() {
		String serial = "";
		// Build.SERIAL exists from API 9; below that, "" is returned.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			serial = Build.SERIAL;
		}
		return serial;
	}

	public String getMacAddress(Context context){
		WifiManager mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
		String macAddress = "";
		// A null or empty MAC becomes "", so the generated id is then built from the device id
		// alone.
		if(TextUtils.isEmpty(wifiInfo.getMacAddress())){
			macAddress = "";
		}else{
			macAddress = wifiInfo.getMacAddress();
		}
		return macAddress;
	}
	
	public String getCachedDeviceId(){
		// Only valid after some DeviceUuidUtils has been constructed; before that, cachedDeviceId
		// is null and this throws.
		return cachedDeviceId.toString();
	}
}
