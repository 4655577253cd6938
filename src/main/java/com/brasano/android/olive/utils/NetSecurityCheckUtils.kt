/*
 * Checks whether the app is running in a modified environment and combines the results in
 * isEnvironmentSafe. Root is inferred from ro.secure, read through reflection, or from an su file
 * at one of several fixed paths. Hook detection scans the current stack trace. Clone detection
 * runs shell commands via execCommand, derives a name from the uid in /proc/self/cgroup, and
 * counts matching ps lines that have a /data/data directory. The helpers catch their own failures
 * and return null, empty or 1 instead.
 */
package com.brasano.android.olive.utils

import android.text.TextUtils
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.IOException
import java.util.Locale

object NetSecurityCheckUtils {

    private const val BUFFER_SIZE = 512
    private const val XPOSED_BRIDGE_CLASS = "de.robv.android.xposed.XposedBridge"

    @JvmStatic
    fun init() {
    }

    /**
     * Starts sh, writes the command plus a newline to its stdin and closes stdin so the shell
     * exits. It then waits for the shell and reads stdout only. Any exception leaves the result
     * null.
     */
    @JvmStatic
    fun execCommand(command: String): String? {
        var result: String? = null
        var outputStream: BufferedOutputStream? = null
        var inputStream: BufferedInputStream? = null
        var process: Process? = null
        try {
            process = Runtime.getRuntime().exec("sh")
            outputStream = BufferedOutputStream(process.outputStream)
            inputStream = BufferedInputStream(process.inputStream)
            outputStream.write(command.toByteArray())
            outputStream.write('\n'.code)
            outputStream.flush()
            outputStream.close()
            process.waitFor()
            result = readStream(inputStream)
        } catch (_: Exception) {
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            process?.destroy()
        }
        return result
    }

    /**
     * Calls the get method of android.os.SystemProperties through reflection. Any Throwable,
     * including a missing class or method, yields null.
     */
    fun getSystemProperty(propName: String?): String? {
        var prop: String? = null
        try {
            val e = Class.forName("android.os.SystemProperties").getMethod(
                "get",
                String::class.java
            )
            prop = e.invoke(null, propName) as String
        } catch (t: Throwable) {
        }
        return prop
    }

    private fun getRoSecureFlag(): Int {
        val roSecureObj = getSystemProperty("ro.secure")
        // Only an exact "0" gives 0. A missing, unreadable or different value gives 1, which
        // isRootedDevice treats as not rooted.
        return if (roSecureObj != null && "0" == roSecureObj) {
            0
        } else {
            1
        }
    }

    /**
     * Decodes each chunk with the default charset. Reading continues only while a read fills the
     * whole 512-byte buffer, so a shorter read or -1 ends the loop.
     */
    private fun readStream(bufferedInputStream: BufferedInputStream?): String {
        if (bufferedInputStream == null) {
            return ""
        }

        val buf = ByteArray(NetSecurityCheckUtils.BUFFER_SIZE)
        val sb = StringBuilder()

        try {
            var size: Int
            do {
                size = bufferedInputStream.read(buf)
                if (size > 0) {
                    sb.append(String(buf, 0, size))
                }
            } while (size >= NetSecurityCheckUtils.BUFFER_SIZE)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return sb.toString()
    }

    /**
     * Takes the text after the last "uid" plus one separator character, up to the last "/pid" or
     * the end of the text, and strips newlines. If only digits remain, it formats them. Example:
     * "uid_10123/pid_456" gives "10123", and 10123 - 10000 = 123 gives "u0_a123".
     */
    private fun getAppProcessName(): String? {
        val c_g = execCommand("cat /proc/self/cgroup")
        if (c_g != null && c_g.isNotEmpty()) {
            // match uid
            val u = c_g.lastIndexOf("uid")
            // match last
            var l = c_g.lastIndexOf("/pid")
            if (u < 0) {
                return null
            }
            l = if (l > 0) l else c_g.length
            val uidSegment = c_g.substring(u + 4, l)
            try {
                val uidTxt = uidSegment.replace("\n".toRegex(), "")
                if (isAllDigits(uidTxt)) {
                    val uid = uidTxt.toInt()
                    val pkg = String.format("u0_a%d", uid - 10000)
                    return pkg
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return null
    }

    private fun isAllDigits(str: String?): Boolean {
        // Null and empty input return false, so toInt is never called on "".
        if (str == null || str.isEmpty()) return false
        for (c in str) {
            if (!Character.isDigit(c)) return false
        }
        return true
    }

    // 判断设备是否被root
    private fun isRootedDevice(): Boolean {
        return getRoSecureFlag() == 0 || hasSuBinary()
    }

    private fun hasSuBinary(): Boolean {
        val paths: Array<String> = arrayOf(
            "/sbin/su",
            "/system/bin/su",
            "/system/xbin/su",
            "/data/local/xbin/su",
            "/data/local/bin/su",
            "/system/sd/xbin/su",
            "/system/bin/failsafe/su",
            "/data/local/su"
        )
        for (path in paths) {
            // A single existing path among the listed ones is enough to return true.
            if (File(path).exists()) return true
        }
        return false
    }

    // 判断是否存在克隆/多开应用
    private fun hasCloneAppProcess(): Boolean {
        val cloneName = getAppProcessName()
        if (TextUtils.isEmpty(cloneName)) {
            return false
        }

        val CMD_PS = "ps"
        val result = execCommand(CMD_PS)
        if (TextUtils.isEmpty(result)) {
            return false
        }

        val processes = result!!.split("\n".toRegex()).toTypedArray()
        if (processes.isEmpty()) {
            return false
        }

        var count = 0
        for (i in processes.indices.reversed()) {
            @Suppress("KotlinConstantConditions")
            if (processes[i].contains(cloneName!!)) {
                val start = if (processes[i].lastIndexOf(" ") > 0) processes[i].lastIndexOf(" ") + 1 else 0
                val end = processes[i].length
                val packageName = processes[i].substring(start, end)
                val path = String.format("/data/data/%s", packageName, Locale.CHINA)
                if (File(path).exists()) {
                    count++
                }
            }
        }
        return count > 1
    }

    // 判断Xposed框架是否被注入
    private fun isXposedHooked(): Boolean {
        try {
            throw Exception("gg")
        } catch (e: Exception) {
            for (stackTraceElement in e.stackTrace) {
                if (stackTraceElement.className.contains(XPOSED_BRIDGE_CLASS)) {
                    return true
                }
            }
            return false
        }
    }

    // 综合判断运行环境安全
    @JvmStatic
    fun isEnvironmentSafe(): Boolean {
        return !isRootedDevice() && !isXposedHooked() && !hasCloneAppProcess()
    }
}
