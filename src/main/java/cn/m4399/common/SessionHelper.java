package cn.m4399.common;

import java.util.Map;

/**
 * Reports the SDK's own errors (where they happened and what they were) to the log.
 */
public class SessionHelper {

    public void report(Map<String, String> parameters) {
        Logger.error("SDK report: %s", String.valueOf(parameters));
    }
}
