/*
 * Holds the literal paths used in the Retrofit annotations, which need compile-time constants, and
 * two page addresses built from the CDN base once, when MainUrls is initialised.
 */
package com.h4399.gamebox.data.remote;

import com.h4399.gamebox.app.core.http.ApiConfigManager;

public class MainUrls {
    /**
     * 开屏数据
     */
    public final static String startupDataPath = "/v20/app/startup/data.json";

    public final static String privacyUrl = ApiConfigManager.getCdnUrl() + "/public/intro/about/privacy.html?v=2.5.0.0";

    public static final class Api {
        public final static String configPath = "/v20/app/config";
        public final static String popupStatPath = "/v20/app/popupStat";
    }

    public final static String userAgreementUrl = ApiConfigManager.getCdnUrl() + "/public/intro/about/userServiceAgreement.html";
}
