package cn.m4399.giab;

import org.json.JSONObject;

/**
 * Callers ask accept first, and parse only receives objects that accept returned true for.
 */
public interface ResponseParser {
    /**
     * Parse the response json and fill the fields.
     *
     * @param obj Must accepted by {@link #accept(int, JSONObject)}.
     */
    void parse(JSONObject obj);

    /**
     * Return whether this parser can parse the json.
     * You can even check the format of json to be parsed.
     *
     * @param code Business code.
     * @param obj  Json object.
     * @return Whether accept the object.
     */
    boolean accept(int code, JSONObject obj);
}
