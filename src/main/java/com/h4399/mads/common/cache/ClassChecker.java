/*
 * Reports whether a class name cannot be loaded by Class.forName.
 */
package com.h4399.mads.common.cache;

/**
 * 判断某个class是否不存在
 **/
public class ClassChecker {
    public static boolean isClassMissing(String classPath) {
        Class<?> clazz = null;
        try {
            clazz = Class.forName(classPath);

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // clazz stays null only when forName threw ClassNotFoundException, so any loadable name
        // gives false.
        return clazz == null;
    }
}
