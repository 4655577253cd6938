package com.h4399.robot.foundation.net.model;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Makes repositories by their no-argument constructor, one instance per class.
 */
public class RepositoryFactory {

    private static final Map<Class<?>, Object> repositories = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public static <T> T create(Class<T> cls) {
        Object repository = repositories.get(cls);
        if (repository == null) {
            try {
                java.lang.reflect.Constructor<T> constructor = cls.getDeclaredConstructor();
                // many repositories keep their constructor private (singletons with getInstance)
                constructor.setAccessible(true);
                repository = constructor.newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException("cannot create repository " + cls, e);
            }
            repositories.put(cls, repository);
        }
        return (T) repository;
    }

    public static <T> T get(Class<T> cls) {
        return create(cls);
    }

    public static <T> T getRepo(Class<T> cls) {
        return create(cls);
    }
}
