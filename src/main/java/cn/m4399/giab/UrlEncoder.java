/*
 * Form-encodes a string as UTF-8, so spaces become '+'; if encoding throws, the message is logged
 * and the input is returned unchanged.
 */
package cn.m4399.giab;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlEncoder {

    public static String urlEncode(String target) {
        try {
            return URLEncoder.encode(target, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Logger.error(e.getMessage());
        }
        return target;
    }
}
