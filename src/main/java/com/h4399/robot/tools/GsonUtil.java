/*
 * Converts between JSON and objects with Gson, and deep-copies objects by a JSON round trip.
 * fromJson, fromJsonType and toJson share one configured instance that writes and reads
 * java.util.Date as a millisecond timestamp. copy uses a separate plain instance without those
 * adapters. Both instances are built once during class initialisation and are only read after
 * that.
 */
package com.h4399.robot.tools;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * 解析封装类
 */
public final class GsonUtil {

    /**
     * Plain instance used only by copy, so dates inside a copied object go through Gson's default
     * date handling rather than the timestamp adapters.
     */
    private static Gson defaultGson = new Gson();

    private static Gson gson;

    static {
        // 初始化gson
        if (gson == null) {
            GsonBuilder builder = new GsonBuilder();
            // 注册一个自定义的类型适配器（解析时间戳）
            builder.registerTypeAdapter(Date.class, new DateDeserializer());
            // With both adapters registered, a Date of 1000 ms is written as the JSON number 1000
            // and read back as new Date(1000).
            builder.registerTypeAdapter(Date.class, new DateSerializer());

            gson = builder.create();
        }
    }

    /**
     * 私有化构造方法
     */
    private GsonUtil() {
    }

    /**
     * json字符串转化成对象
     */
    public static <T> T fromJson(String json, Class<T> classOfT) {
        if (gson != null) {
            return gson.fromJson(json, classOfT);
        }
        return null;
    }

    /**
     * json字符串按指定类型转化成对象
     */
    public static <T> T fromJsonType(String json, Type typeOfT) {
        if (gson != null) {
            return gson.fromJson(json, typeOfT);
        }
        return null;
    }

    /**
     * 通过先序列化再反序列化复制对象
     */
    final public static <T> T copy(T obj) {
        // The JSON tree is rebuilt as the object's runtime class, so the copy has the same
        // concrete type as the original; obj must not be null because getClass is called on it.
        return defaultGson.fromJson(defaultGson.toJsonTree(obj), (Class<T>) obj.getClass());
    }

    /**
     * 对象转化成Json字符串
     *
     * @return String
     */
    public static String toJson(Object obj) {
        return gson.toJson(obj);
    }

    /**
     * 日期序列化为毫秒时间戳
     */
    public static class DateSerializer implements JsonSerializer<Date> {

        @Override
        public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.getTime());
        }

    }

    /**
     * 毫秒时间戳反序列化为日期
     */
    public static class DateDeserializer implements JsonDeserializer<Date> {
        @Override
        public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            return new Date(json.getAsLong());
        }
    }
}
