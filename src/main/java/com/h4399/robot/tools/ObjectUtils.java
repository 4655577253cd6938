package com.h4399.robot.tools;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Null and emptiness checks.
 */
public class ObjectUtils {

    /** True for null, an empty CharSequence, collection, map or array. */
    public static boolean isEmpty(Object object) {
        if (object == null) {
            return true;
        }
        if (object instanceof CharSequence) {
            return ((CharSequence) object).length() == 0;
        }
        if (object instanceof Collection) {
            return ((Collection<?>) object).isEmpty();
        }
        if (object instanceof Map) {
            return ((Map<?, ?>) object).isEmpty();
        }
        return object.getClass().isArray() && Array.getLength(object) == 0;
    }

    public static boolean isNull(Object object) {
        return object == null;
    }

    public static boolean isEmptyString(CharSequence text) {
        return isEmpty(text);
    }

    public static boolean isEmptyList(Collection<?> list) {
        return isEmpty(list);
    }

    public static <T> List<T> nullToEmpty(List<T> list) {
        return list == null ? Collections.<T>emptyList() : list;
    }
}
