/*
 * Wraps android.util.Base64 with the NO_WRAP flag to convert between strings, bytes and Base64
 * text. Each method returns null for null input without calling the codec.
 */
package com.brasano.android.olive.encrypt

import android.util.Base64

/**
 * Base64工具类
 */
object Base64Utils {
    /**
     * 执行Base64解码
     *
     * @param data 待Base64解码的数据
     * @return Base64解码后的数据
     */
    @JvmStatic
    fun decodeBase64String(data: String?): String? {
        return if (data == null) {
            null
        } else {
            // Decoded bytes are read as UTF-8, the Kotlin default, so this reverses encodeBase64
            // for the same text.
            String(Base64.decode(data.toByteArray(), Base64.NO_WRAP))
        }
    }

    /**
     * 执行Base64解码
     *
     * @param data 待Base64解码的数据
     * @return Base64解码后的数据的字节数组
     */
    @JvmStatic
    fun decodeBase64Bytes(data: String?): ByteArray? {
        return if (data == null) {
            null
        } else {
            // Malformed input makes Base64.decode throw IllegalArgumentException. It is not caught
            // here, so callers such as AESUtils handle it in their own catch.
            Base64.decode(data.toByteArray(), Base64.NO_WRAP)
        }
    }

    /**
     * 执行Base64编码
     *
     * @param data 待Base64编码的数据
     * @return Base64编码后的数据
     */
    @JvmStatic
    fun encodeBase64(data: String?): String? {
        return if (data == null) {
            null
        } else {
            Base64.encodeToString(data.toByteArray(), Base64.NO_WRAP)
        }
    }

    /**
     * 执行Base64编码
     *
     * @param data 待Base64编码的字节数据
     * @return Base64编码后的数据
     */
    @JvmStatic
    fun encodeBase64Bytes(data: ByteArray?): String? {
        return if (data == null) {
            null
        } else {
            // NO_WRAP keeps the output on one line with no trailing newline.
            Base64.encodeToString(data, Base64.NO_WRAP)
        }
    }
}
