/*
 * Declares static string-to-string native methods, named after encodings, digests and ciphers, and
 * a loader for the library that implements them. That library has to be loaded, which
 * loadSecurityLib does, before any native method is called, or the call throws
 * UnsatisfiedLinkError.
 */
package cn.m4399.support.security;

public class SecurityNative {

    public native static String b64Encode(String text);
    public native static String b64Decode(String text);
    public native static String sha1(String text);
    public native static String md5(String text);
    public native static String blEncrypt(String text);
    public native static String blDecrypt(String text);
    public native static String desEncrypt(String text);
    public native static String desDecrypt(String text);
    public native static String aesEncrypt(String text);
    public native static String aesDecrypt(String text);

    /**
     * Returns false instead of throwing when loading fails, so callers can check the result first;
     * failures only print a stack trace.
     */
    public static boolean loadSecurityLib() {
        boolean result = true;

        try {
            System.loadLibrary("4399Security");
        } catch (UnsatisfiedLinkError e) {
            // a missing or broken native library is reported as an Error, not an Exception
            e.printStackTrace();
            result = false;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }
}
