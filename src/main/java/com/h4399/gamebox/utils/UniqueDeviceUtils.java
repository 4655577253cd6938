/*
 * Derives a device id as the MD5 hex of the IMEI, Android ID and serial number joined in that
 * order, after logging the raw parts. The id changes whenever any one of the parts changes.
 */
package com.h4399.gamebox.utils;

import com.h4399.robot.tools.DeviceUtils;
import com.h4399.robot.tools.Md5Util;
import com.h4399.robot.tools.logger.PrettyLogger;

/**
 * 获取设备唯一标识
 */
public class UniqueDeviceUtils {

    /**
     * 获取设备ID
     */
    public static String getUniqueDeviceId() {
        String imei = DeviceUtils.getImei();
        String androidId = DeviceUtils.getAndroidId();
        String serialNumber = DeviceUtils.getSerialNumber();
        // A null part is joined as the text null, so the hash is always computed.
        final String originIDs = imei + androidId + serialNumber;
        PrettyLogger.d("udid_" + "123","origin_deviceID=" + imei + "/" + androidId + "/" + serialNumber);
        return Md5Util.md5Hex(originIDs);
    }

}
