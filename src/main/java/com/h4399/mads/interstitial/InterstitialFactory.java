/*
 * Singleton that maps a platform type to an interstitial class name and builds a new instance on
 * each createAd call. It finds the class by reflection and passes the PlatformData to its
 * one-argument constructor. Unlike InstanceCache, it caches nothing.
 */
package com.h4399.mads.interstitial;

import com.h4399.mads.internal.model.PlatformData;
import com.h4399.mads.internal.model.PlatformType;

import java.lang.reflect.Constructor;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class InterstitialFactory {
    public static InterstitialFactory getInstance() {
        // The nested holder class creates INSTANCE lazily on first access, and the JVM's class
        // initialization makes that creation thread-safe.
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        public static final InterstitialFactory INSTANCE = new InterstitialFactory();
    }

    private static Map<PlatformType, String> platformClasses = new ConcurrentHashMap<>(3);

    static {
        platformClasses.put(PlatformType.Mobvista, MintegralInterstitialAd.class.getName());
        platformClasses.put(PlatformType.Toutiao, TouTiaoInterstitialAd.class.getName());
    }

    private InterstitialFactory() {
    }

    public InterstitialAd createAd(PlatformData info) {
        InterstitialAd ad = null;
        // An unmapped platform type gives a null className. Class.forName then throws
        // NullPointerException, which the catch below absorbs.
        String className = platformClasses.get(info.platformType);
        try {
            Class<?> clazz = Class.forName(className);
            Class<? extends InterstitialAd> extendClass = clazz.asSubclass(InterstitialAd.class);
            Constructor constructor = extendClass.getDeclaredConstructor(PlatformData.class);
            constructor.setAccessible(true);
            ad = (InterstitialAd) constructor.newInstance(info);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ad;
    }
}
