/*
 * Turns a string into uppercase hex of its DES/CBC/PKCS5Padding ciphertext, and turns such hex
 * back into the string, using the fixed KEY and IV constants. encrypt runs string bytes through
 * doCipher and then bytesToHex; decrypt runs hexToBytes, then doCipher, then builds a string. Both
 * directions use the platform default charset for string bytes, so a round trip needs the same
 * charset on both sides.
 */
package cn.m4399.giab;

import androidx.annotation.NonNull;

import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesCipher {

    private static final String KEY = "DES_KEY_PLACEHOLDER";
    private static final String IV = "12345678";

    public static String decrypt(@NonNull String cipher) {
        byte[] value = doCipher(Cipher.DECRYPT_MODE, hexToBytes(cipher.getBytes()));
        return new String(value);
    }

    public static String encrypt(@NonNull String plain) {
        return bytesToHex(doCipher(Cipher.ENCRYPT_MODE, plain.getBytes()));
    }

    private static byte[] doCipher(int mode, @NonNull byte[] in) {
        try {
            // DESKeySpec reads the first 8 bytes of the key and throws InvalidKeyException if
            // fewer are given.
            DESKeySpec key = new DESKeySpec(KEY.getBytes());
            SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
            SecretKey converted = factory.generateSecret(key);

            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(mode, converted, new IvParameterSpec(IV.getBytes()));
            return cipher.doFinal(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return in;
    }

    private static byte[] hexToBytes(byte[] hex) {
        // Each byte needs two hex characters, so odd-length input is rejected; a non-hex pair
        // makes parseInt throw NumberFormatException.
        if (hex.length % 2 != 0) {
            throw new IllegalArgumentException();
        }
        byte[] ret = new byte[hex.length / 2];
        for (int i = 0; i < hex.length; i += 2) {
            String sthex = new String(hex, i, 2);
            // parseInt yields 0 to 255 and the cast keeps the low 8 bits, so "FF" becomes -1 and
            // "0A" becomes 10.
            ret[i / 2] = (byte) Integer.parseInt(sthex, 16);
        }
        return ret;
    }

    private static String bytesToHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        String num;
        for (int i = 0; bytes != null && i < bytes.length; i++) {
            // Masking stops sign extension: byte -1 becomes "ff" rather than "ffffffff", and byte
            // 10 becomes "a", which is then padded to "0a".
            num = Integer.toHexString(bytes[i] & 0xFF);
            if (num.length() == 1) {
                // pad to two hex digits
                hex.append('0');
            }
            hex.append(num);
        }
        // Locale.US keeps the uppercasing the same in every default locale.
        return hex.toString().toUpperCase(Locale.US);
    }
}
