/*
 * Converts between bytes, hex text and GBK text, and forwards URL encoding and MD5 to URLEncoder
 * and Md5Utils.
 */
package com.brasano.android.olive.ext

import com.brasano.android.olive.encrypt.Md5Utils
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.nio.charset.Charset

/**
 * byte字节数组转十六进制字符串
 */
fun bytesToHexString(bArray: ByteArray): String {
    val digital = "0123456789ABCDEF"

    val hexStringBuffer = StringBuffer(bArray.size)
    for (bt in bArray) {
        // Each byte gives two uppercase digits, high nibble first. Masking after the shift drops
        // the sign bits, so byte -1 becomes FF.
        hexStringBuffer.append(digital[bt.toInt() shr 4 and 0x0f])
        hexStringBuffer.append(digital[bt.toInt() and 0x0f])
    }
    return hexStringBuffer.toString()
}

/**
 * 以Utf-8的编码格式进行 Url 编码
 */
@Throws(UnsupportedEncodingException::class)
fun String.urlEncode() : String = URLEncoder.encode(this, "utf-8")

/**
 * 字符串hex码
 */
fun String.stringToHex() : String {
    val buf = StringBuilder()
    for (ch in this) {
        // Digits are lowercase and unpadded, so 'A' (code 65) gives 41 but a tab (code 9) gives
        // just 9.
        val hexString = ch.code.toString(16)
        buf.append(hexString)
    }

    val result = buf.toString()
    return result
}

/**
 * hex码转byte数组
 */
fun hexToBytes(s: String): ByteArray {
    val len = s.length
    val data = ByteArray(len / 2)
    var i = 0
    while (i < len) {
        // Reads two characters per byte, so the input is taken as pairs of hex digits; for
        // example, 4A becomes 0x4A.
        data[i / 2] = ((Character.digit(s[i], 16) shl 4) + Character.digit(s[i + 1], 16)).toByte()
        i += 2
    }
    return data
}

/**
 * hex码转GBK字符串，转换失败时返回去掉空格后的原字符串
 */
fun String.hexToGbkString(): String {
    val src = this.replace(" ","")
    val byteArr = ByteArray(src.length.div(2))
    // 将最新收到的字符串转换成二进制byte数组存放
    for (i in byteArr.indices) {
        try {
            val tempStr = src.substring(2 * i, 2 * i + 2)
            val tempInt = Integer.parseInt(tempStr, 16)
            val tempByte = (tempInt and 0x000000ff).toByte()
            byteArr[i] = tempByte
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
    // 获取GBK编码
    var chineseStr = src
    try {
        val gbkSet = Charset.forName("gbk")
        chineseStr = String(byteArr, gbkSet)
    } catch (ex: Exception) {
        ex.printStackTrace()
    }
    return chineseStr
}

/**
 * 字符串md5
 */
fun String.md5() : String = Md5Utils.md5(this)
