/*
 * Looks up an installed package's signing certificates through PackageManager and turns the first
 * one into a lowercase hex SHA1 fingerprint. Both public methods call getSignatures for the lookup
 * and then digestSignature for the hashing.
 */
package com.brasano.android.olive.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

import kotlin.jvm.JvmStatic

object SignUtils {
    /**
     * 获取应用自身的签名的SHA1值
     */
    @JvmStatic
    fun getAppSignatureSha1(context: Context): String? {
        val packageName = context.applicationContext.packageName
        // Only the first signature of the app's own package is hashed.
        return digestSignature(getSignatures(context, packageName)!![0], digestAlgorithm)
    }

    /**
     * 获取签名的SHA1值
     */
    @JvmStatic
    fun getPackageSignatureSha1(context: Context, packageName: String?): String? {
        val signatures = getSignatures(context, packageName)
        if (signatures != null) {
            return digestSignature(signatures[0], digestAlgorithm)
        }
        // Returned when the package name is not found on the device.
        return null
    }

    private fun digestSignature(sig: Signature, type: String): String {
        val signature = sig.toByteArray()
        try {
            val digest = MessageDigest.getInstance(type)
            if (digest != null) {
                val digestBytes = digest.digest(signature)
                val hexString = StringBuilder()
                for (aByte in digestBytes) {
                    // OR-ing in 0x100 forces three hex digits, so the last two keep a leading
                    // zero; byte 0x0A gives "10a" and then "0a".
                    val appendString = Integer.toHexString(0xFF and aByte.toInt() or 0x100)
                        .substring(1, 3)
                    hexString.append(appendString)
                }
                return hexString.toString()
            }
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        // Returned when no provider supplies the requested digest algorithm.
        return "error!"
    }

    /**
     * 获取特定应用程序的签名
     */
    @JvmStatic
    @SuppressLint("PackageManagerGetSignatures")
    private fun getSignatures(context: Context, packageName: String?): Array<Signature>? {
        try {
            val pm = context.packageManager
            val packageInfo =
                pm.getPackageInfo(packageName!!, PackageManager.GET_SIGNATURES)
            return packageInfo.signatures
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Passed as the algorithm name to MessageDigest.getInstance.
     */
    const val digestAlgorithm = "SHA1"
}
