/*
 * Produces two device identifiers and caches them in static fields. The device ID is a
 * dash-formatted MD5 over build, settings and phone properties. It is looked up first in a file
 * under external storage, then in SimpleStorageHelper storage, and is generated only when both are
 * empty, after which it is saved to both. The udid is Base64 text of an emulator flag, a hardware
 * MD5, the IMEI, the MAC and a checksum MD5. It is stored under KEY_UDID_INFO and produced only
 * when READ_PHONE_STATE is granted. init fills the device ID first, then the udid.
 */
package com.h4399.robot.foundation;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import com.h4399.robot.permission.PermissionUtils;
import com.h4399.robot.tools.AppProxyUtils;
import com.h4399.robot.tools.DeviceUtils;
import com.h4399.robot.tools.EmulatorCheckUtil;
import com.h4399.robot.tools.FileUtils;
import com.h4399.robot.tools.Md5Util;
import com.h4399.robot.tools.StringUtils;
import com.h4399.robot.tools.storage.SimpleStorageHelper;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class DeviceUuidGenerator {

    protected final static String PREF_FILE_NAME = "pref_device.xml";
    protected final static String KEY_DEVICE_ID = "device_id";
    protected final static String KEY_UDID_INFO = "udid_info";
    /**
     * Relative directory under external storage where the file copy of the device ID is read and
     * written.
     */
    private static final String UUID_DIR = ".onlineacme/" + ".uuid" + "/"
            + ".1234" + "/" + ".u";
    /**
     * Process-wide caches, where an empty string means not yet loaded.
     */
    private static String deviceId = "";
    private static String deviceInfo;
    private static String udid = "";
    private static ExecutorService executor = Executors.newSingleThreadExecutor();
    private static SimpleStorageHelper storage = SimpleStorageHelper.getInstance(PREF_FILE_NAME, 2);


    /**
     * 字节数组转16进制字符串
     */
    private static String bytesToHex(byte[] bytes) {
        StringBuffer md5str = new StringBuffer();
        try {
            // 把数组每一字节换成16进制连成md5字符串
            int digital;
            for (int i = 0; i < bytes.length; i++) {
                digital = bytes[i];

                // Example: byte -1 becomes 255 and appends "ff". Byte 10 gets a leading "0" and
                // appends "0a". Each byte therefore yields exactly two lowercase hex digits, and a
                // 16-byte MD5 yields 32.
                if (digital < 0) {
                    digital += 256;
                }
                if (digital < 16) {
                    md5str.append("0");
                }
                md5str.append(Integer.toHexString(digital));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return md5str.toString();
    }

    /**
     * 生成UDID
     */
    private static void generateUdid() {
        // An empty IMEI or MAC becomes "0", both in the hashed input and in the visible udid
        // fields.
        String imeiTmp = ((StringUtils.isEmpty(DeviceUtils.getImei())) ? "0"
                : DeviceUtils.getImei());
        String macTmp = (StringUtils.isEmpty(DeviceUtils.getMacAddress())) ? "0"
                : DeviceUtils.getMacAddress();

        String androidId = DeviceUtils.getAndroidId();
        String wifiSN = DeviceUtils.getWifiSerialNumber();
        boolean emulator = EmulatorCheckUtil.isEmulator();
        StringBuilder allInfo = new StringBuilder();
        allInfo.append(imeiTmp);
        allInfo.append(macTmp);
        // The Android ID and wifiSN are appended as they are, with no separator between the first
        // four values. A null value appends the text "null".
        allInfo.append(androidId);
        allInfo.append(wifiSN);

        allInfo.append(Build.TIME);
        allInfo.append(",");

        allInfo.append(Build.SERIAL);
        allInfo.append(",");

        allInfo.append(Build.getRadioVersion());
        allInfo.append(",");


        // 其他值
        allInfo.append(Build.BOOTLOADER);
        allInfo.append(",");

        allInfo.append(Build.FINGERPRINT);
        allInfo.append(",");

        allInfo.append(Build.HARDWARE);
        allInfo.append(",");

        allInfo.append(Build.BOARD);
        allInfo.append(",");

        allInfo.append(Build.BRAND);
        allInfo.append(",");

        allInfo.append(Build.CPU_ABI);
        allInfo.append(",");

        allInfo.append(Build.CPU_ABI2);
        allInfo.append(",");

        allInfo.append(Build.DEVICE);
        allInfo.append(",");

        allInfo.append(Build.HOST);
        allInfo.append(",");

        allInfo.append(Build.ID);
        allInfo.append(",");

        allInfo.append(Build.MANUFACTURER);
        allInfo.append(",");


        allInfo.append(Build.MODEL);
        allInfo.append(",");

        allInfo.append(Build.PRODUCT);
        allInfo.append(",");

        allInfo.append(Build.TAGS);
        allInfo.append(",");

        allInfo.append(Build.TYPE);
        allInfo.append(",");

        allInfo.append(Build.USER);
        allInfo.append(",");

        allInfo.append(Build.DISPLAY);

        try {
            // The install time of the com.android.settings package is appended last when it is
            // found. A lookup failure is only printed, and the hash is built without it.
            PackageInfo info = AppProxyUtils.getContext().getPackageManager()
                    .getPackageInfo("com.android.settings", 0);
            if (info != null) {
                allInfo.append(info.firstInstallTime);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        String hardwareMD5 = Md5Util.md5Hex(allInfo.toString());

        StringBuffer sb = new StringBuffer();
        // Fields are joined by "|": emulator flag, hardware MD5, IMEI, MAC, and an MD5 over those
        // same four values plus a fixed suffix. Example: an emulator with no IMEI or MAC gives
        // "1|<md5>|0|0|<md5>".
        sb.append(emulator ? "1" : "0");
        sb.append("|");
        sb.append(hardwareMD5);
        sb.append("|");
        sb.append(imeiTmp);
        sb.append("|");
        sb.append(macTmp);
        sb.append("|");
        sb.append(Md5Util.md5Hex(String.format("simulator=%sdevive=%simei=%smac=%s_SALT_PLACEHOLDER", (emulator ? "1" : "0"), hardwareMD5, imeiTmp, macTmp)));

        // NO_WRAP keeps the Base64 text on one line. The bytes come from the platform default
        // charset. The result is cached in udid and stored under KEY_UDID_INFO.
        udid = Base64.encodeToString(sb.toString().getBytes(), Base64.NO_WRAP);
        String udid_info = udid;
        if (storage != null) {
            storage.putString(KEY_UDID_INFO, udid_info);
        }
    }

    /**
     * 生成设备ID
     */
    private static void initDeviceId() {
        deviceId = loadOrCreateDeviceId(AppProxyUtils.getContext());
    }

    /**
     * 加载或者生成DeviceId
     */
    private static String loadOrCreateDeviceId(Context context) {
        // When both the file and storage give nothing, a fresh ID is generated and written back to
        // both, so later launches read it instead of regenerating.
        String deviceId = loadDeviceId(context);
        if (StringUtils.isEmpty(deviceId)) {
            deviceId = generateUuid(context);
            saveDeviceId(context, deviceId);
        }
        return deviceId;
    }

    /**
     * 拼接设备信息
     */
    private static String buildDeviceInfo() {
        // Built once per process and then returned from the static cache, so later permission
        // changes do not alter it.
        if (!TextUtils.isEmpty(deviceInfo)) {
            return deviceInfo;
        }
        String imeiTmp = DeviceUtils.getImei();
        String andriodIdTmp = DeviceUtils.getAndroidId();
        // Build中的基础值
        String codename = Build.VERSION.CODENAME;
        String incremental = Build.VERSION.INCREMENTAL;
        String release = Build.VERSION.RELEASE;
        String sdk = Build.VERSION.SDK;
        int versionSDKInt = Build.VERSION.SDK_INT;

        // Fields are comma-separated. Each missing section below adds a single "unkonwn" entry.
        // For example, below Lollipop one entry stands for all three ABI lists.
        deviceInfo = imeiTmp + "," + andriodIdTmp + "," + codename + ","
                + incremental + "," + release + "," + sdk + "," + versionSDKInt
                + ",";


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 支持的CPU类型数组
            if (Build.SUPPORTED_32_BIT_ABIS.length != 0) {
                for (int i = 0; i < Build.SUPPORTED_32_BIT_ABIS.length; i++) {
                    deviceInfo += Build.SUPPORTED_32_BIT_ABIS[i] + ",";
                }
            } else {
                deviceInfo += "unkonwn" + ",";
            }

            // 支持的CPU类型数组
            if (Build.SUPPORTED_64_BIT_ABIS.length != 0) {
                for (int i = 0; i < Build.SUPPORTED_64_BIT_ABIS.length; i++) {
                    deviceInfo += Build.SUPPORTED_64_BIT_ABIS[i] + ",";
                }
            } else {
                deviceInfo += "unkonwn" + ",";
            }

            // 支持的CPU类型数组
            if (Build.SUPPORTED_ABIS.length != 0) {
                for (int i = 0; i < Build.SUPPORTED_ABIS.length; i++) {
                    deviceInfo += Build.SUPPORTED_ABIS[i] + ",";
                }
            } else {
                deviceInfo += "unkonwn" + ",";
            }
        } else {
            deviceInfo += "unkonwn" + ",";
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 安全补丁版本
            deviceInfo += Build.VERSION.SECURITY_PATCH + ",";

            // 操作系统版本号
            deviceInfo += Build.VERSION.BASE_OS + ",";

        } else {
            deviceInfo += "unkonwn" + ",";
        }
        // 其他值

        deviceInfo += Build.TIME + "," + Build.SERIAL + "," + Build.getRadioVersion() + "," + Build.BOOTLOADER
                + "," + Build.FINGERPRINT + "," + Build.HARDWARE + "," + Build.BOARD + ","
                + Build.BRAND + "," + Build.CPU_ABI + "," + Build.CPU_ABI2 + "," + Build.DEVICE + ","
                + Build.HOST + "," + Build.ID + "," + Build.MANUFACTURER + "," + Build.MODEL + ","
                + Build.PRODUCT + "," + Build.TAGS + "," + Build.TYPE + ","
                + Build.USER + "," + Build.DISPLAY + ",";

        // Without READ_PHONE_STATE a random UUID is appended. The hashed input, and any ID
        // generated from it, then differs between processes that have no stored ID.
        if (!PermissionUtils.hasPermission(AppProxyUtils.getContext(), Manifest.permission.READ_PHONE_STATE)) {
            deviceInfo += UUID.randomUUID().toString();
        }
        return deviceInfo;
    }

    /**
     * 获取设备ID
     */
    public static String getDeviceId() {
        // The first call loads or creates the ID, and later calls return the cache. Unlike
        // getUdid, this method is not synchronized.
        if (StringUtils.isEmpty(deviceId)) {
            initDeviceId();
        }
        return deviceId;
    }

    private static String md5(String uniqueID) {
        String cachedDeviceId;
        // From Android O the digest is computed with MessageDigest and bytesToHex. Older versions,
        // or a failure there, use Md5Util.md5Hex.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                MessageDigest mDigest = MessageDigest.getInstance("MD5");
                byte[] result = mDigest.digest(uniqueID.getBytes());
                cachedDeviceId = bytesToHex(result);
            } catch (Exception ex) {
                cachedDeviceId = Md5Util.md5Hex(uniqueID);
                ex.printStackTrace();
            }
        } else {
            cachedDeviceId = Md5Util.md5Hex(uniqueID);
        }
        return cachedDeviceId;
    }

    /**
     * 生成设备ID
     */
    private static String generateUuid(Context context) {
        String tmpDeviceID;
        String cachedDeviceId;
        // The hashed input is the device info string followed by the Android ID and TIME_12_24
        // settings, comma separated.
        String info = DeviceUuidGenerator.buildDeviceInfo();
        final String androidId = Settings.System.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        String time_12_24 = Settings.System.getString(context.getContentResolver(),
                Settings.System.TIME_12_24);
        tmpDeviceID = info + androidId + "," + time_12_24 + ",";
        cachedDeviceId = md5(tmpDeviceID);
        // 按 8-4-4-4-12 格式插入分隔符
        StringBuffer newDeviceIDStr = new StringBuffer(cachedDeviceId);
        // Each index counts the dashes already inserted: 8, then 8+1+4=13, then 18, then 23. This
        // turns 32 hex digits into 36 characters, such as "01234567-89ab-cdef-0123-456789abcdef".
        newDeviceIDStr.insert(8, "-");
        newDeviceIDStr.insert(13, "-");
        newDeviceIDStr.insert(18, "-");
        newDeviceIDStr.insert(23, "-");
        cachedDeviceId = newDeviceIDStr.toString();
        return cachedDeviceId;
    }

    /**
     * 读取唯一标识
     */
    private static String loadDeviceId(Context context) {

        // The external file takes precedence. When it yields nothing, the stored value is used and
        // copied to the file, and saveToFile skips an empty value.
        String id = readIdFromFile();

        if (StringUtils.isEmpty(id)) {
            id = readIdFromStorage(context);
            saveToFile(id);
        }
        if (id == null) {
            id = generateUuid(context);
        }
        return id;
    }

    /**
     * 读取外部文件
     */
    private static String readIdFromFile() {
        // Reading requires WRITE_EXTERNAL_STORAGE and creates the directory if it is missing. An
        // IOException while reading gives null.
        if (PermissionUtils.hasPermission(AppProxyUtils.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            final String fullPath = Environment.getExternalStorageDirectory()
                    + File.separator + UUID_DIR + File.separator;
            File path = new File(fullPath);
            if (!path.exists()) {
                path.mkdirs();
            }
            File secondFile = new File(path, PREF_FILE_NAME);
            try {
                String str = new String(FileUtils.readBytes(secondFile));
                return str;
            } catch (IOException ex) {
                return null;
            }
        }
        return null;
    }

    /**
     * 从本地存储读取设备ID
     */
    private static String readIdFromStorage(Context context) {
        if (storage != null) {
            // A missing key or missing storage gives "", which loadOrCreateDeviceId treats as
            // absent.
            return storage.getString(KEY_DEVICE_ID, "");
        }
        return "";
    }

    /**
     * 获取经过版本特性处理过后的udid
     */
    public static synchronized String getUdid() {
        // Only a non-empty value is returned from the cache, so a "" result from the permission
        // check below is checked again on the next call.
        if (!StringUtils.isEmpty(udid)) {
            return udid;
        }

        // Without READ_PHONE_STATE, no udid is read from storage or generated.
        if (!PermissionUtils.hasPermission(AppProxyUtils.getContext(), Manifest.permission.READ_PHONE_STATE)) {
            udid = "";
            return udid;
        }
        if (storage != null) {
            udid = storage.getString(KEY_UDID_INFO, "");
        }
        if (StringUtils.isEmpty(udid)) {
            generateUdid();
        }
        return udid;
    }

    /**
     * 初始化DeviceId
     */
    public static void init() {
        // The device ID is filled first, then the udid. Each is loaded from storage before
        // anything is generated.
        DeviceUuidGenerator.initDeviceId();
        DeviceUuidGenerator.getUdid();
    }

    /**
     * 保存唯一ID
     */
    private static void saveDeviceId(Context context, String deviceId) {
        // The ID is written to both stores, so loadDeviceId can recover it from either one.
        saveToStorage(context, deviceId);
        saveToFile(deviceId);
    }

    /**
     * 保存唯一标识到外部存储文件
     */
    private static void saveToFile(String deviceUuid) {

        // Empty IDs are never written. Write errors are ignored, so the file copy may be absent
        // afterwards.
        if (StringUtils.isEmpty(deviceUuid)) {
            return;
        }
        try {
            if (PermissionUtils.hasPermission(AppProxyUtils.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                FileUtils.writeToExternalStorage(deviceUuid.getBytes(),
                        UUID_DIR, PREF_FILE_NAME);
            }
        } catch (Exception ex) {
            //no op
        }
    }



    /**
     * 保存设备唯一标识到本地存储
     */
    private static void saveToStorage(Context context, String deviceUuid) {
        if (storage != null) {
            // Written under KEY_DEVICE_ID, the key that readIdFromStorage reads.
            storage.putString(KEY_DEVICE_ID, deviceUuid);
        }
    }
}
