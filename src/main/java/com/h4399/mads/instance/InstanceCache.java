/*
 * Keeps one instance per PlatformType, built by reflection from a class name on first request.
 * getOrCreate checks the map and, when the type is absent, builds a candidate with createInstance.
 * It then keeps whichever object putIfAbsent stored first, so concurrent callers share one
 * instance even if two candidates were built.
 */
package com.h4399.mads.instance;

import java.lang.reflect.Constructor;
import java.util.concurrent.ConcurrentHashMap;

import com.h4399.mads.internal.model.PlatformType;

public class InstanceCache<T> {
    private ConcurrentHashMap<PlatformType, T> instances = new ConcurrentHashMap<>();

    protected T getOrCreate(PlatformType platformType, String className, Class<T> t) throws Exception {
        if (instances.get(platformType) == null) {
            T object = createInstance(className, t);
            T prior = instances.putIfAbsent(platformType, object);
            return prior != null ? prior : object;
        } else {
            return instances.get(platformType);
        }
    }

    protected T createInstance(String className, Class<T> t) throws Exception {
        // 获取指定的Class对象
        Class<?> clazz = Class.forName(className);
        // 确认该类是 t 的子类，再取无参构造函数
        Class<? extends T> extendsClass = clazz.asSubclass(t);
        // Only a no-argument constructor is used, and setAccessible lets a private one work. A
        // class that is not a subtype of t fails earlier, at asSubclass, with ClassCastException.
        Constructor constructor = extendsClass.getDeclaredConstructor();
        constructor.setAccessible(true);
        return (T) constructor.newInstance();
    }
}
