package cn.m4399.giab;

/**
 * Creates an object from its class name; null when the class is missing or not of the type.
 */
public class ReflectFactory {

    public static <T> T newInstance(String className, Class<T> type) {
        if (className == null) {
            return null;
        }
        try {
            return FragmentFactory.create(Class.forName(className), type);
        } catch (ClassNotFoundException e) {
            Logger.error("No class %s", className);
            return null;
        }
    }
}
