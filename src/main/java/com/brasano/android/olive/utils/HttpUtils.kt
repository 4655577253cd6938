/*
 * Sends blocking HTTP GET, form POST and JSON POST requests over HttpURLConnection and reports
 * every outcome through OnHttpRequestListener instead of returning values. Each send method first
 * calls openConnection, which sets the custom TLS socket factory and hostname verifier for https
 * URLs and applies fixed timeouts. The method then writes any body, passes the connection to
 * handleResponse and disconnects in finally. Only status 200 counts as success: its body is read
 * as UTF-8 and given to onResponse, and any other status goes to onError with the code and
 * message. Exceptions also reach onError, with code -4001 or -4000.
 */
package com.brasano.android.olive.utils

import com.brasano.android.olive.ssl.HttpsHostnameVerifier
import com.brasano.android.olive.ssl.HttpsSSLSocketFactory
import org.json.JSONObject
import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.EOFException
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.PrintWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.ProtocolException
import java.net.URL
import java.net.URLEncoder
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLException
import javax.net.ssl.SSLHandshakeException

object HttpUtils {

    private const val METHOD_GET: String = "GET"
    private const val METHOD_POST: String = "POST"

    private const val CHARSET_NAME: String = "UTF-8"

    private const val CONNECT_TIMEOUT_MS: Int = 7000
    private const val READ_TIMEOUT_MS: Int = 7000
    private const val KEEP_ALIVE_VALUE: String = "Keep-Alive"
    private const val CONNECTION_HEADER: String = "Connection"

    interface OnHttpRequestListener {
        // 请求成功回调方法
        fun onResponse(response: String?)

        // 请求失败回调方法
        fun onError(code: Int, errorMessage: String?)
    }

    /**
     * Joins entries as name=value pairs separated by "&" in the map's key order, and passes only
     * the values through URLEncoder. A null value becomes the text "null". For example, {a=1, b="x
     * y"} gives "a=1&b=x+y", while a null or empty map gives "", which sendGet uses to skip the
     * "?".
     */
    private fun buildQueryString(params: Map<String, *>?): String {
        if (params == null || params.isEmpty()) {
            return ""
        }

        val stringBuilder = StringBuilder()

        var isFirst = true

        for (paramName in params.keys) {
            if (isFirst) {
                isFirst = false
            } else {
                stringBuilder.append("&")
            }
            stringBuilder.append(paramName).append("=").append(URLEncoder.encode(params[paramName].toString()))
        }
        return stringBuilder.toString()
    }

    private fun disconnect(connection: HttpURLConnection?) {
        connection?.disconnect()
    }

    private fun openConnection(baseUrl: String): HttpURLConnection {
        var urlConnection = URL(baseUrl).openConnection() as HttpURLConnection
        // The scheme check upper-cases the URL first, so "https" in any letter case gets the TLS
        // socket factory and hostname verifier.
        if (baseUrl.uppercase().startsWith("HTTPS")) {
            val httpsURLConnection = urlConnection as HttpsURLConnection
            httpsURLConnection.setHostnameVerifier(HttpsHostnameVerifier())
            val socketFactory = HttpsSSLSocketFactory.createSocketFactory()
            httpsURLConnection.setSSLSocketFactory(socketFactory)
            urlConnection = httpsURLConnection
        }

        // Copies the JVM-wide redirect default onto this connection. The connect timeout and the
        // read timeout are each 7000 ms.
        urlConnection.setInstanceFollowRedirects(HttpURLConnection.getFollowRedirects())
        urlConnection.setConnectTimeout(CONNECT_TIMEOUT_MS)
        urlConnection.setReadTimeout(READ_TIMEOUT_MS)
        urlConnection.setRequestProperty(CONNECTION_HEADER, KEEP_ALIVE_VALUE)
        urlConnection.useCaches = false
        return urlConnection
    }

    /**
     * getResponseCode sends the request if it has not gone out yet and blocks until the status
     * line arrives. The body is read even when the listener is null.
     */
    private fun handleResponse(urlConnection: HttpURLConnection, listener: OnHttpRequestListener?) {
        val responseCode = urlConnection.getResponseCode()
        if (isSuccessCode(responseCode)) {
            val inputStream = urlConnection.getInputStream()
            val s = readStream(inputStream)
            if (listener != null) {
                listener.onResponse(s)
            }
        } else {
            listener?.onError(responseCode, urlConnection.getResponseMessage())
        }
    }

    /**
     * Unlike the POST methods, sendGet reports every exception, network failures included, as
     * -4000 with the exception message.
     */
    @JvmStatic
    fun sendGet(baseUrl: String, params: Map<String, *>?, listener: OnHttpRequestListener?) {
        var connection: HttpURLConnection? = null

        try {
            val queryString = buildQueryString(params)

            var urlStr = baseUrl
            // The query is appended after a literal "?", so baseUrl is expected to carry no query
            // of its own.
            if (queryString != "") {
                urlStr = "$baseUrl?$queryString"
            }
            connection = openConnection(urlStr)
            connection!!.setRequestMethod(METHOD_GET)
            connection!!.connect()

            handleResponse(connection!!, listener)
        } catch (e: Exception) {
            listener?.onError(-4000, e.message)
        } finally {
            // Runs even when openConnection threw; disconnect does nothing when connection is
            // still null.
            disconnect(connection)
        }
    }

    @JvmStatic
    fun sendGetSimple(url: String, params: Map<String, *>?, listener: OnHttpRequestListener?) {
        sendGet(url, params, listener)
    }

    /**
     * Sends params as a form body in the same encoding as the GET query, rather than in the URL.
     */
    @JvmStatic
    fun sendPost(baseUrl: String, params: Map<String, *>?, headers: Map<String, String>?, listener: OnHttpRequestListener?) {
        var connection: HttpURLConnection? = null

        try {
            connection = openConnection(baseUrl)
            // Custom headers are applied after openConnection, so a "Connection" entry here
            // replaces the Keep-Alive value.
            if (headers != null && !headers.isEmpty()) {
                for (name in headers.keys) {
                    connection.setRequestProperty(name, headers[name])
                }
            }
            connection.setRequestMethod(METHOD_POST)
            connection.setDoInput(true)
            connection.setDoOutput(true)

            val queryString = buildQueryString(params)

            // Kotlin's toByteArray() encodes as UTF-8. Empty params write zero bytes, but the
            // request is still a POST.
            val printWriter = DataOutputStream(connection.outputStream)
            printWriter.write(queryString.toByteArray())
            printWriter.flush()
            printWriter.close()

            handleResponse(connection, listener)
        } catch (e: Exception) {
            if (listener != null) {
                // IOException is the parent of every listed type except TimeoutException, so any
                // I/O failure maps to -4001. Other exceptions, such as runtime errors, get -4000
                // with their message.
                if (e is UnknownHostException ||
                    e is ConnectException ||
                    e is TimeoutException ||
                    e is ProtocolException ||
                    e is IOException ||
                    e is EOFException ||
                    e is SSLException ||
                    e is SSLHandshakeException
                ) {
                    listener.onError(-4001, "网络连接异常")
                } else {
                    listener.onError(-4000, e.message)
                }
            }
        } finally {
            disconnect(connection)
        }
    }

    @JvmStatic
    fun sendJsonPost(baseUrl: String, jsonParam: JSONObject, listener: OnHttpRequestListener?) {
        var connection: HttpURLConnection? = null
        try {
            connection = openConnection(baseUrl)
            connection.setRequestMethod(METHOD_POST)
            connection.setDoInput(true)
            connection.setDoOutput(true)

            // The body is jsonParam.toString() written through a PrintWriter, and it is flushed
            // before handleResponse requests the response.
            val out = PrintWriter(connection.getOutputStream())
            out.write(jsonParam.toString())
            out.flush()
            handleResponse(connection, listener)
            out.close()
        } catch (e: Exception) {
            if (listener != null) {
                if (e is UnknownHostException ||
                    e is ConnectException ||
                    e is TimeoutException ||
                    e is ProtocolException ||
                    e is IOException ||
                    e is EOFException ||
                    e is SSLException ||
                    e is SSLHandshakeException
                ) {
                    // Uses the same exception mapping as sendPost, but with a different message
                    // text for -4001.
                    listener.onError(-4001, "请检测网络")
                } else {
                    listener.onError(-4000, e.message)
                }
            }
        } finally {
            disconnect(connection)
        }
    }

    /**
     * Lines are joined with their terminators dropped, so a body of "a\nb" comes back as "ab".
     */
    private fun readStream(inputStream: InputStream): String {
        val bufferedReader = BufferedReader(InputStreamReader(inputStream, CHARSET_NAME))
        val result = StringBuffer()
        var line: String?
        while ((bufferedReader.readLine()).also { line = it } != null) {
            result.append(line)
        }
        bufferedReader.close()
        return result.toString()
    }

    private fun isSuccessCode(responseCode: Int): Boolean {
        // Any status other than exactly 200, including 201 or 204, goes to onError.
        return responseCode == HttpURLConnection.HTTP_OK
    }
}
