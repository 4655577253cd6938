/*
 * Validates a JSONObject against field rules built by chaining exists, notEmpty, isInstance and
 * hasValue. Each rule holds a key path: optObject walks every key but the last to reach the parent
 * object, and the rule then tests the last key on that parent. validate runs the rules in the
 * order they were added and stops at the first one that fails or whose parent cannot be reached.
 */
package cn.m4399.giab;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Check validation of json.
 */
public class JsonChecker {

    /**
     * Rules in insertion order; each builder method appends one and returns this for chaining.
     */
    private final List<FieldCheck> checks = new ArrayList<>();

    public JsonChecker exists(final String... fields) {
        checks.add(new ExistsCheck(fields));
        return this;
    }

    public JsonChecker notEmpty(final String... fields) {
        checks.add(new NonEmptyCheck(fields));
        return this;
    }

    public JsonChecker isInstance(final Class<?> cls, final String... fields) {
        checks.add(new InstanceCheck(cls, fields));
        return this;
    }

    public JsonChecker hasValue(final Object value, final String... fields) {
        checks.add(new ObjectEqualsCheck(value, fields));
        return this;
    }

    /**
     * With no rules the answer is true for any src, even null; a rule built with no keys always
     * fails, because optObject returns null for it.
     */
    public boolean validate(final JSONObject src) {
        if (checks.size() > 0) {
            for (FieldCheck check : checks) {
                JSONObject field = optObject(src, check.keys);
                if (field != null) {
                    if (!check.check(field)) {
                        Logger.info("Check '%s' not passed, expect %s",
                            Arrays.toString(check.keys), check.getClass().getSimpleName());
                        return false;
                    }
                } else {
                    Logger.info("Retrieve '%s' on src failed",
                        Arrays.toString(check.keys));
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Returns the object holding the last key: ["data", "order", "id"] yields src.data.order, a
     * single key yields json itself, and null or empty keys yield null. A missing or non-object
     * step also yields null, which validate logs as a retrieval failure.
     */
    private JSONObject optObject(JSONObject json, String... keys) {
        if (keys != null && keys.length > 0) {
            //[p1, p2, p3, f ] => { p1 : [p2 : [p3 : [f : ...]]]}
            JSONObject parentObj = json;
            for (int i = 0; i < keys.length - 1; ++i) {
                if (null == parentObj)
                    return null;

                parentObj = parentObj.optJSONObject(keys[i]);
            }
            return parentObj;
        }
        return null;
    }

    private static abstract class FieldCheck {
        final String[] keys;

        FieldCheck(String[] keys) {
            this.keys = keys;
        }

        String getKey() {
            // The last key is the one tested; the keys before it only form the path to its parent.
            return keys[keys.length - 1];
        }

        abstract boolean check(JSONObject json);
    }

    private static class ExistsCheck extends FieldCheck {
        ExistsCheck(String[] fields) {
            super(fields);
        }

        @Override
        public boolean check(JSONObject target) {
            return target.opt(getKey()) != null;
        }
    }

    private static class NonEmptyCheck extends FieldCheck {
        NonEmptyCheck(String[] fields) {
            super(fields);
        }

        @Override
        public boolean check(JSONObject target) {
            // An empty string or empty array fails; any other non-null value, such as a number,
            // boolean or nested object, passes.
            Object field = target.opt(getKey());
            if (null == field)
                return false;

            if (field instanceof String) {
                return !TextUtils.isEmpty(String.valueOf(field));
            } else if (field instanceof JSONArray) {
                return ((JSONArray) field).length() > 0;
            }
            // object, or primitive type, take it as not empty
            return true;
        }
    }

    private static class InstanceCheck extends FieldCheck {
        private final Class<?> expectedType;

        InstanceCheck(Class<?> cls, String[] fields) {
            super(fields);
            expectedType = cls;
        }

        @Override
        public boolean check(JSONObject target) {
            Object field = target.opt(getKey());
            // isInstance is false for null, so a missing key fails this rule.
            return expectedType.isInstance(field);
        }
    }

    private static class ObjectEqualsCheck extends FieldCheck {
        final Object expected;

        ObjectEqualsCheck(Object value, String[] fields) {
            super(fields);
            expected = value;
        }

        @Override
        boolean check(JSONObject target) {
            Object field = target.opt(getKey());
            // String fields are compared with the expected value's text, so hasValue(1, "code")
            // matches both "1" and the number 1; other fields use equals, so an expected Integer 1
            // does not match a Long 1.
            if (field instanceof String) {
                return field.equals(String.valueOf(expected));
            }
            // Object, compare if equals
            return (expected == null && field == null) || (expected != null && expected.equals(field));
        }
    }
}
