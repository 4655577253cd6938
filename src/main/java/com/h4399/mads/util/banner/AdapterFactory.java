/*
 * Builds banner adapters by reflection from a fixed map of platform type to adapter class name.
 * Each adapter is constructed through its constructor that takes PlatformData.
 */
package com.h4399.mads.util.banner;

import com.h4399.mads.internal.model.PlatformType;
import com.h4399.mads.internal.model.PlatformData;

import java.lang.reflect.Constructor;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdapterFactory {
    private static class InstanceHolder {
        public static final AdapterFactory instance = new AdapterFactory();
    }

    /**
     * Only Mobvista and Toutiao are registered; a PlatformData of any other type finds no class
     * name.
     */
    private static Map<PlatformType, String> adapterClassNames = new ConcurrentHashMap<>(3);

    static {
        adapterClassNames.put(PlatformType.Mobvista, MobvistaBannerAdapter.class.getName());
        adapterClassNames.put(PlatformType.Toutiao, ToutiaoBannerAdapter.class.getName());
    }

    public static AdapterFactory getInstance(){
        return AdapterFactory.InstanceHolder.instance;
    }

    private AdapterFactory(){

    }

    public BannerAdapter createAdapter(PlatformData platformData){
        // Each failure is caught below, printed and turned into a null return, so callers must
        // check the result. This covers a missing mapping (Class.forName on null throws), a class
        // that is not a BannerAdapter, and a missing or failing constructor.
        String className = adapterClassNames.get(platformData.platformType);

        BannerAdapter adapter = null;
        try {
            Class<? extends BannerAdapter> clazz = Class.forName(className)
                    .asSubclass(BannerAdapter.class);
            Constructor<? extends BannerAdapter> constructor = clazz
                    .getDeclaredConstructor(PlatformData.class);
            // setAccessible lets a non-public constructor be used as well.
            constructor.setAccessible(true);
            adapter = constructor.newInstance(platformData);
        } catch (Exception e){
            e.printStackTrace();
        }
        return adapter;
    }
}
