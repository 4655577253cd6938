/*
 * Creates the platform VideoAd for a PlatformData by looking up the class name registered for its
 * platform type. It then calls that class's PlatformData constructor through reflection. The lazy
 * holder supplies one shared factory instance.
 */
package com.h4399.mads.common.app.video;

import com.h4399.mads.internal.model.PlatformData;
import com.h4399.mads.internal.model.PlatformType;

import java.lang.reflect.Constructor;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class VideoAdFactory {

    private static class InstanceHolder {
        public static final VideoAdFactory INSTANCE = new VideoAdFactory();
    }

    public static VideoAdFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private VideoAdFactory() {
    }

    private static Map<PlatformType, String> platformClassNames = new ConcurrentHashMap<>(3);

    static {
        platformClassNames.put(PlatformType.Mobvista, MobvistaVideoAd.class.getName());
        platformClassNames.put(PlatformType.Toutiao, ToutiaoVideoAd.class.getName());
    }

    @SuppressWarnings("unchecked")
    public VideoAd createVideoAd(PlatformData platformData) {
        Class<? extends VideoAd> cls;
        VideoAd videoAd = null;
        // An unregistered platform type gives a null name, which makes Class.forName throw. That
        // and any other failure is printed and null is returned, so callers must check the result.
        String name = platformClassNames.get(platformData.platformType);

        try {
            cls = (Class<? extends VideoAd>)
                    Class.forName(name).asSubclass(VideoAd.class);
            Constructor<? extends VideoAd> constructor = cls.getDeclaredConstructor(PlatformData.class);
            constructor.setAccessible(true);
            videoAd = constructor.newInstance(platformData);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return videoAd;
    }

}
