/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, and carries ciphertext as
 * Base64 text through Base64Utils. Both methods build the key from the raw bytes of the key string
 * and share the iv field, so a value decrypts only with the same key string. Any exception is
 * printed and becomes a null result.
 */
package com.brasano.android.olive.encrypt

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * AES加密与解密
 */
object AESUtils {
    /**
     * 加密
     *
     * @param key 加密密钥
     * @param cleartext 需要加密的内容
     * @return Base64编码后的密文，失败时为null
     */
    @JvmStatic
    fun encrypt(key: String, cleartext: String): String? {
        try {
            val cipher = Cipher.getInstance(transformation)
            val iv = IvParameterSpec(iv.toByteArray())
            // AES accepts only 16-, 24- or 32-byte keys; any other key byte length makes init
            // throw, which ends as a null return.
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key.toByteArray(), algorithm), iv)
            val encrypted = cipher.doFinal(cleartext.toByteArray())
            return Base64Utils.encodeBase64Bytes(encrypted)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 解密
     *
     * @param key 解密密钥
     * @param encrypted 待解密内容
     * @return 解密后的内容，失败时为null
     */
    @JvmStatic
    fun decrypt(key: String, encrypted: String?): String? {
        try {
            val b64Bytes: ByteArray? = Base64Utils.decodeBase64Bytes(encrypted)
            val cipher = Cipher.getInstance(transformation)
            val iv = IvParameterSpec(iv.toByteArray())
            cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key.toByteArray(), algorithm), iv)
            val decrypted = cipher.doFinal(b64Bytes)
            // Kotlin reads these bytes as UTF-8, matching toByteArray in encrypt, so a round trip
            // returns the original text.
            return String(decrypted)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }


    private val iv = "1234567812345678"

    private val transformation = "AES/CBC/PKCS5Padding" // 参数分别代表 算法名称/加密模式/数据填充方式

    private val algorithm = "AES"
}
