/*
 * Resolves this package's resources by name at run time, so code can refer to layouts, ids and
 * strings without compile-time R constants. init stores the application context and package name
 * in static fields that every other method reads, so init must run first. Most lookups go through
 * Resources.getIdentifier. Styleable int arrays, which getIdentifier cannot return, are read by
 * reflection from a generated R class.
 */
package cn.m4399.common.util;

import android.content.Context;

import java.lang.reflect.Field;

public class ResourceHelper {

    private static Context appContext;
    private static String packageName;

    public static void init(Context context) {
        // The application context keeps this static field from holding on to an activity.
        appContext = context.getApplicationContext();
        // Every getIdentifier call searches this package.
        packageName = context.getPackageName();

    }

    // 以下方法按名称查找资源id

    public static int getArrayId(String name) {
        return getIdentifier(name, "array");
    }

    public static int getAttrId(String name) {
        return getIdentifier(name, "attr");

    }

    public static int getBoolId(String name) {
        return getIdentifier(name, "bool");

    }

    public static int getColorId(String name) {
        return getIdentifier(name, "color");

    }

    public static int getDimenId(String name) {
        return getIdentifier(name, "dimen");

    }

    public static int getDrawableId(String name) {
        return getIdentifier(name, "drawable");

    }

    public static int getIdId(String name) {
        return getIdentifier(name, "id");

    }

    public static int getIntegerId(String name) {
        return getIdentifier(name, "integer");

    }

    public static int getLayoutId(String name) {
        return getIdentifier(name, "layout");

    }

    public static int getMipmapId(String name) {
        return getIdentifier(name, "mipmap");

    }

    public static int getStringId(String name) {
        return getIdentifier(name, "string");

    }

    public static String getStringResource(String name) {
        // A missing name resolves to 0, and getString(0) throws Resources.NotFoundException.
        return appContext.getString(getIdentifier(name, "string"));
    }

    public static int getStyleId(String name) {
        return getIdentifier(name, "style");

    }

    public static int getStyleableId(String name) {
        return getIdentifier(name, "styleable");

    }

    public static int[] getStyleableArray(String fieldName) {
        // Returns null when the field is not found, since the cast lets null through.
        return (int[]) findResourceField(appContext, fieldName, "styleable");

    }

    public static String getStringByName(String string) {
        return appContext.getString(getStringId(string));

    }

    public static String getStringById(int id) {
        return appContext.getString(id);

    }

    /**
     * getIdentifier returns 0 when no resource of that name and type exists, so
     * getLayoutId("nope") gives 0 rather than throwing.
     */
    private static int getIdentifier(String name, String type) {
        return appContext.getResources().getIdentifier(name, type, packageName);

    }

    public static int getAnimId(String name) {
        return getIdentifier(name, "anim");

    }

    /**
     * Resources.getDimension returns the value scaled to pixels for the current display metrics.
     */
    public static float getDimension(int id) {
        return appContext.getResources().getDimension(id);

    }

    // 通过反射在R类中查找资源字段的值
    private static Object findResourceField(Context env, String resName, String type) {
        // Tries <package>.R, then <package>.loginsdk.R. It then looks for the nested class whose
        // simple name equals type and, in it, the public field named resName. For example, type
        // "styleable" with name "X" reads R.styleable.X; any failure ends in null.
        Class rClass;
        String pkgName = env.getPackageName() + ".R";
        try {
            rClass = Class.forName(pkgName);
        } catch (Exception e) {
            pkgName = env.getPackageName() + ".loginsdk.R";
            try {
                rClass = Class.forName(pkgName);
            } catch (ClassNotFoundException e1) {
                e1.printStackTrace();
                rClass = null;
            }
        }

        Field field;

        try {
            // If neither R class loaded, rClass is null and this throws; the catch below turns
            // that into a null result.
            Class[] classes = rClass.getClasses();
            for (Class localClass : classes) {
                if (localClass.getSimpleName().equals(type)) {
                    Field[] localFields = localClass.getFields();
                    for (Field localField : localFields) {
                        String str = localField.getName();
                        if (str.equals(resName)) {
                            System.out.println(str);
                            field = localField;
                            // get(null) reads a static field, and R fields are static.
                            return field.get(null);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
