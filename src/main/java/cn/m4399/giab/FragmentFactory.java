package cn.m4399.giab;

/**
 * Creates SDK objects (fragments, channel strategies) from their class with their no-argument
 * constructor; null when the class is null or cannot be made.
 */
public class FragmentFactory {

    public static <T> T create(Class<? extends T> clazz) {
        return newInstance(clazz);
    }

    public static <T> T create(Class<?> clazz, Class<T> type) {
        Object instance = newInstance(clazz);
        return type.isInstance(instance) ? type.cast(instance) : null;
    }

    public static <T> T newInstance(Class<? extends T> clazz) {
        if (clazz == null) {
            return null;
        }
        try {
            java.lang.reflect.Constructor<? extends T> constructor = clazz.getDeclaredConstructor();
            // the channel strategies are package classes of cn.m4399.giab.channel
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            Logger.error("Cannot create %s: %s", clazz.getName(), e);
            return null;
        }
    }
}
