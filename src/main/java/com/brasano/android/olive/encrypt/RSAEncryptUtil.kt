/*
 * Performs RSA with PKCS#1 v1.5 padding on strings, taking keys as Base64 text: PKCS#8 for private
 * keys and X.509 for public keys, the forms generateKeyPairs emits. Each method decodes the key,
 * builds a new Cipher and processes the whole input in one doFinal call. Input over one block
 * makes doFinal throw; with a 2048-bit key that limit is 245 bytes (256 minus 11 for padding).
 * Ciphertext travels as NO_WRAP Base64, and exceptions are not caught, so they reach the caller.
 */
package com.brasano.android.olive.encrypt

import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.NoSuchAlgorithmException
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

object RSAEncryptUtil {
    private const val algorithm = "RSA"

    private const val transformation = "RSA/ECB/PKCS1Padding"

    private const val keySize = 2048

    private const val maxEncryptBlockSize = 245

    private val partSeparator = "#PART#".toByteArray()

    /**
     * 使用私钥加密
     */
    @Throws(Exception::class)
    fun encryptWithPrivateKey(str: String, privateKey: String): String? {
        val keyBytes: ByteArray? = Base64Utils.decodeBase64Bytes(privateKey)
        val pkcs8KeySpec = PKCS8EncodedKeySpec(keyBytes)
        val keyFactory = KeyFactory.getInstance(algorithm)
        val key = keyFactory.generatePrivate(pkcs8KeySpec)
        val cipher = Cipher.getInstance(transformation)
        cipher.init(Cipher.ENCRYPT_MODE, key)
        // The text is encoded as UTF-8; the decrypt methods rebuild it with String(), whose Kotlin
        // default is also UTF-8.
        val dataBytes = str.toByteArray(charset("UTF-8"))
        return Base64Utils.encodeBase64Bytes(cipher.doFinal(dataBytes))
    }

    /**
     * 使用公钥加密
     */
    @Throws(Exception::class)
    fun encryptWithPublicKey(str: String, publicKey: String): String? {
        val keyBytes: ByteArray? = Base64Utils.decodeBase64Bytes(publicKey)
        val x509KeySpec = X509EncodedKeySpec(keyBytes)
        val keyFactory = KeyFactory.getInstance(algorithm)
        val key = keyFactory.generatePublic(x509KeySpec)
        val cipher = Cipher.getInstance(transformation)
        cipher.init(Cipher.ENCRYPT_MODE, key)
        val dataBytes = str.toByteArray(charset("UTF-8"))
        return Base64Utils.encodeBase64Bytes(cipher.doFinal(dataBytes))
    }

    /**
     * 使用私钥解密
     */
    @Throws(Exception::class)
    fun decryptWithPrivateKey(str: String?, privateKey: String?): String? {
        val dataBytes: ByteArray? = Base64Utils.decodeBase64Bytes(str)
        val keyBytes: ByteArray? = Base64Utils.decodeBase64Bytes(privateKey)
        val pkcs8KeySpec = PKCS8EncodedKeySpec(keyBytes)
        val keyFactory = KeyFactory.getInstance(algorithm)
        val key = keyFactory.generatePrivate(pkcs8KeySpec)
        val cipher = Cipher.getInstance(transformation)
        cipher.init(Cipher.DECRYPT_MODE, key)
        // doFinal checks the PKCS#1 padding and throws if the key does not match the one used to
        // encrypt.
        val decrypted = cipher.doFinal(dataBytes)
        return String(decrypted)
    }

    /**
     * 使用公钥解密
     */
    @Throws(Exception::class)
    fun decryptWithPublicKey(str: String?, publicKey: String): String {
        val dataBytes: ByteArray? = Base64Utils.decodeBase64Bytes(str)
        val keyBytes: ByteArray? = Base64Utils.decodeBase64Bytes(publicKey)
        val x509KeySpec = X509EncodedKeySpec(keyBytes)
        val keyFactory = KeyFactory.getInstance(algorithm)
        val key = keyFactory.generatePublic(x509KeySpec)
        val cipher = Cipher.getInstance(transformation)
        cipher.init(Cipher.DECRYPT_MODE, key)
        val decrypted = cipher.doFinal(dataBytes)
        return String(decrypted)
    }

    /**
     * 生成公钥和私钥
     */
    @Throws(NoSuchAlgorithmException::class)
    fun generateKeyPairs(keyLength: Int): HashMap<Int, String?> {
        val results = HashMap<Int, String?>()
        val keyPairGenerator = KeyPairGenerator.getInstance(algorithm)
        // keyLength is in bits; for example, 2048 gives a 256-byte modulus and a 245-byte per-call
        // plaintext limit in the methods above.
        keyPairGenerator.initialize(keyLength)
        val keyPair = keyPairGenerator.genKeyPair()
        val privateKey = keyPair.private
        val publicKey = keyPair.public
        // Entry 0 holds the public key and entry 1 the private key. Each is NO_WRAP Base64 of its
        // standard encoding (X.509 and PKCS#8), ready to pass to the methods above.
        results[0] = Base64Utils.encodeBase64Bytes(publicKey.encoded)
        results[1] = Base64Utils.encodeBase64Bytes(privateKey.encoded)
        return results
    }
}
