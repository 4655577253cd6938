/*
 * Hashes a string's UTF-8 bytes with MD5 into 32 lowercase hex characters, or returns an empty
 * string if MD5 is unavailable.
 */
package com.brasano.android.olive.encrypt

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object Md5Utils {
    /**
     * MD5加密算法
     */
    @JvmStatic
    fun md5(text: String): String {
        try {
            val messageDigest = MessageDigest.getInstance("MD5")
            val bytes = messageDigest.digest(text.toByteArray())
            val buffer = StringBuffer()
            for (b in bytes) {
                // Masking with 0xFF maps a negative byte into 0..255. A byte of 10 gives "a",
                // which is padded to "0a", so each byte yields two characters.
                var redStr = Integer.toHexString(b.toInt() and 0xFF)
                if (redStr.length < 2) {
                    redStr = "0$redStr"
                }
                buffer.append(redStr)
            }
            return buffer.toString()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        return ""
    }
}
