/*
 * Pushes one personalized-ads switch to every platform registered in the class map. apply walks
 * those platforms, builds each PersonalizeApi through createApi on first use, keeps it in the
 * static cache for all later calls and hands it the flag. Both maps are static, so every caller
 * shares the same instances.
 */
package com.h4399.mads.common.app.personalize;

import com.h4399.mads.common.app.personalize.api.PersonalizeApi;
import com.h4399.mads.common.app.personalize.impl.MobvistaPersonalizeApi;
import com.h4399.mads.common.app.personalize.impl.ToutiaoPersonalizeApi;
import com.h4399.mads.common.cache.OpLog;
import com.h4399.mads.internal.model.PlatformType;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PersonalizeManager {

    private static final String                                 LOG_TAG         = "a";
    /**
     * Filled lazily by apply; a platform has an entry only after its instance was built once.
     */
    private static final Map<PlatformType, PersonalizeApi>      apiCache        = new HashMap<>();
    private static final Map<PlatformType, Class<? extends PersonalizeApi>> apiClassMap = new HashMap<>();

    static {
        apiClassMap.put(PlatformType.Mobvista, MobvistaPersonalizeApi.class);
        apiClassMap.put(PlatformType.Toutiao, ToutiaoPersonalizeApi.class);
    }

    /**
     * Any exception ends the whole loop and is only logged, so platforms not yet reached keep
     * their old setting until the next call; HashMap iteration order decides which those are.
     */
    public static void apply(boolean enabled) {
        try {
            Iterator<PlatformType> iter = apiClassMap.keySet().iterator();
            while (iter.hasNext()) {
                PlatformType platform = iter.next();
                PersonalizeApi api = apiCache.get(platform);
                if (api == null) {
                    Class<? extends PersonalizeApi> clz = apiClassMap.get(platform);
                    api = createApi(clz);
                    apiCache.put(platform, api);
                }
                api.setPersonalized(enabled);
            }
        } catch (Exception e) {
            OpLog.info(LOG_TAG, "IPersonalizeApi instantiate failed," + e.getMessage());
        }
    }

    /**
     * Needs a no-argument constructor; setAccessible lets it use a non-public one too.
     */
    protected static PersonalizeApi createApi(Class<? extends PersonalizeApi> clz) throws Exception {
        Constructor<? extends PersonalizeApi> constructor = clz.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }

}
