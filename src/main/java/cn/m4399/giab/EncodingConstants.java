/*
 * Holds the charset name used for UTF-8 encoding across the package.
 */
package cn.m4399.giab;

final class EncodingConstants {
    static final String UTF8_NAME = "UTF-8";
}
