// Stand-in for ImmersionBar 2.x's OSUtils (com.gyf.barlibrary): tells a Huawei EMUI 3.x system by its build property.
package com.gyf.barlibrary;

public class OSUtils {
    public static boolean isEMUI3_1() {
        String version = System.getProperty("ro.build.version.emui", "");
        return version.contains("EmotionUI_3.1") || version.contains("EmotionUI 3");
    }
}
