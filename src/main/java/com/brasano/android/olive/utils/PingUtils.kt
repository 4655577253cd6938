/*
 * Measures network reachability and round-trip time, either through InetAddress checks or by
 * running the system ping command. checkReachableAsync and pingAsync each start one new thread per
 * call and deliver results through callbacks on that thread, not on the caller's thread.
 * pingUrlToLog runs on the caller's thread. It pulls the time figure from each ping reply line and
 * passes it, with a timestamp and the host, to writeLogFile. writeLogFile appends it to a text
 * file under the app's external "logs" directory.
 */
package com.brasano.android.olive.utils

import android.annotation.SuppressLint
import android.content.ContentValues.TAG
import android.content.Context
import android.util.Log

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.InetAddress
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.regex.Pattern

object PingUtils {
    private fun writeLogFile(path: String, text: String) {
        val ff = File(path)
        if (!ff.exists()) {
            ff.mkdirs()
        }
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        // The file name is the current time to the second, so every call within the same second
        // appends to one file and the next second starts a new one.
        val logName = simpleDateFormat.format(Date()) + ".txt"
        val logFile = File(ff, logName)
        if (!logFile.exists()) {
            logFile.createNewFile()
        }
        try {
            val bufferedWriter =
                BufferedWriter(OutputStreamWriter(FileOutputStream(logFile, true), "gbk"))
            bufferedWriter.append(text)
            bufferedWriter.newLine()
            bufferedWriter.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    private fun filterTtlLine(line: String): String {
        Log.i("AppUtils", "控制台输出的结果为:$line")
        // Matches a reply fragment such as "12ms TTL=64" in any letter case; the line comes back
        // unchanged on a match and as an empty string otherwise.
        val p = Pattern.compile("(\\d+ms)(\\s+)(TTL=\\d+)", Pattern.CASE_INSENSITIVE)
        val m = p.matcher(line)
        return if (m.find()) {
            line
        } else ""
    }

    /**
     * 异步方式检测地址的可达性
     *
     * @param ipAddress 检测的地址IP/域名
     * @param timeOut   超时时间 单位 毫秒
     * @param callback  回调
     */
    @JvmStatic
    fun checkReachableAsync(
        ipAddress: String?,
        timeOut: Int = 3000,
        callback: ((Boolean) -> Unit)? = null
    ) {
        // 新开线程执行检测
        Thread {
            // InetAddress.isReachable(timeout) timeout单位为毫秒
            try {
                //返回地址
                val address = InetAddress.getByName(ipAddress)
                // isReachable waits at most timeOut milliseconds, 3000 by default.
                val status = address.isReachable(timeOut)
                callback?.invoke(status)
            } catch (ex: Exception) {
                // Unknown hosts and every other exception are reported as false rather than thrown
                // to the caller.
                callback?.invoke(false)
            }
        }.start()
    }

    //ping转时间到本地log
    @JvmStatic
    fun pingUrlToLog(context: Context, url: String?) {
        // The "logs" folder inside the app-specific external files directory.
        val logDir = context.getExternalFilesDir("logs")?.absolutePath
        var process: Process? = null
        var bufferedReader: BufferedReader? = null
        try {
            val uri = URL(url)
            // Only the host part of the URL is pinged, so any scheme, port and path are dropped.
            val hostName = uri.host
            Log.e(TAG, "hostName: $hostName")
            process = Runtime.getRuntime().exec("ping $hostName")
            bufferedReader = BufferedReader(InputStreamReader(process.inputStream))
            var line: String? = null
            // Reads until the ping process closes its output, blocking the calling thread all that
            // time.
            while (bufferedReader.readLine()?.also { line = it } != null) {
                // Only lines where "time=" appears after the first character are logged.
                if (line!!.length > 0 && line!!.indexOf("time=") > 0) {
                    val longTime = line!!.substring(line!!.indexOf("time="))
                    val timeIndex = longTime.indexOf("time=")
                    // Takes exactly four characters after "time=", so a reply containing
                    // "time=12.3 ms" yields "12.3".
                    val time = longTime.substring(timeIndex + 5, timeIndex + 9)
                    Log.e(TAG, "time=: $time")
                    @SuppressLint("SimpleDateFormat") val simpleDateFormat =
                        SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    val result = """${simpleDateFormat.format(Date())}, $hostName, $time""" + "\r\n"
                    Log.e(TAG, "result: $result")
                    writeLogFile(logDir!!, result)
                }
            }
        } catch (e: Exception) {
            println(e.message)
        } finally {
            try {
                bufferedReader?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            // Destroying the process in finally stops ping even when reading or logging threw.
            process?.destroy()
        }
    }

    /**
     * 异步执行ping命令，逐行回调控制台输出
     *
     * @param ipAddress    ping的地址IP/域名
     * @param pingCallback 每行输出的回调
     */
    @JvmStatic
    fun pingAsync(ipAddress: String, pingCallback: ((String) -> Unit)? = null) {
        // 新开线程运行ping命令
        Thread {
            val runtime = Runtime.getRuntime()
            val cmdPingTest = buildPingCommand(ipAddress)

            var lineStr: String? = null
            var p: Process
            var br: BufferedReader? = null

            try {
                println(cmdPingTest)
                p = runtime.exec(cmdPingTest)
                br = BufferedReader(InputStreamReader(p.inputStream))
                // Each output line is forwarded to the callback as soon as it is read, on the
                // worker thread.
                while (br.readLine().also { lineStr = it } != null) {
                    Log.i("AppUtils", "控制台输出的结果为:$lineStr")
                    pingCallback?.invoke(lineStr!!)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                try {
                    br?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }.start()
    }

    private fun buildPingCommand(ip: String): String {
        // Builds "ping -c 5  -w 7 <ip>", which sends five echo requests and ends the process after
        // seven seconds at most.
        var command = "ping -c 5 "
        command += " -w 7 "
        command += ip
        return command
    }
}
