/*
 * Endpoint path constants, kept compile-time so RegularizationApi's @GET annotation can reference
 * them.
 */
package com.h4399.gamebox.app.regularization;

public class RegularizationUrls {


    public static final class Api {

        // 安全中心
        public static final String SAFE_CENTER_PATH = "/v20/user/safeCenter";

    }
}
