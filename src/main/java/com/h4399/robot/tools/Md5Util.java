/*
 * Hashes a string with MD5 and returns the 16-byte digest as 32 hex characters. md5Hex gives them
 * in lowercase, and md5HexUpper converts md5Hex's result to uppercase.
 */
package com.h4399.robot.tools;

import java.security.MessageDigest;
import java.util.Locale;

/**
 * md5工具类,将每个字节拆成两个4位2进制,对应16进制的0~F
 */

public class Md5Util {
    /**
     * md5加密算法
     *
     * @param str 要操作的字符串
     * @return String  返回加密后的字符串,如果加密失败则返回null
     */
    public static String md5Hex(String str) {
        // 16进制字符表
        char[] hex_Char = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        // Any exception inside, including one from a null str, makes the method return null; the
        // bytes come from the platform default charset.
        try {
            // 将传入字符串的二进制数得到
            byte[] bytes = str.getBytes();
            // 生产MD5加密计算摘要
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // 更新计算摘要
            messageDigest.update(bytes);
            // 得到加密后的数据
            byte[] digest = messageDigest.digest();
            // 定义一个32位字符输出数组
            char[] reslut = new char[2 * 16];
            int k = 0;
            // 遍历16字节数组
            for (int i = 0; i < 16; i++) {
                byte byte0 = digest[i];
                // 高4位和低4位分别转换成16进制字符
                reslut[k++] = hex_Char[byte0 >>> 4 & 0xf];
                reslut[k++] = hex_Char[byte0 & 0xf];
            }
            // 字符数组转换成小写字符串
            return new String(reslut).toLowerCase();
        } catch (Exception e) {
            return null;
        }
    }

    public static String md5HexUpper(String str) {
        return md5Hex(str).toUpperCase(Locale.ROOT);
    }

}
