package com.h4399.robot.tools;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Finds the class given as a type argument to the nearest generic superclass of an object.
 */
public class GenericUtil {

    @SuppressWarnings("unchecked")
    public static <T> Class<T> getGenericType(Object object, int index) {
        Class<?> cls = object.getClass();
        while (cls != null && cls != Object.class) {
            Type type = cls.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[index];
                if (arg instanceof ParameterizedType) {
                    arg = ((ParameterizedType) arg).getRawType();
                }
                // A type variable here throws ClassCastException, which callers catch.
                return (Class<T>) arg;
            }
            cls = cls.getSuperclass();
        }
        return null;
    }

    public static Class getGenericClass(Object object, int index) {
        return getGenericType(object, index);
    }
}
