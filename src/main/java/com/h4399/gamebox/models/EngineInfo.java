/*
 * Reads the "x5engine" key into a nested Switch whose "switch" int is exposed as switchState.
 */
package com.h4399.gamebox.models;

import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.util.StringUtils;

/**
 * 内核转换信息
 */

public class EngineInfo {
    private static final String TAG = EngineInfo.class.getSimpleName();
    /**
     * Null when the key is missing.
     */
    @SerializedName("x5engine")
    private Switch x5Engine;

    public Switch getX5Engine() {
        return x5Engine;
    }

    public void setX5Engine(Switch x5Engine) {
        this.x5Engine = x5Engine;
    }

    @Override
    public String toString() {
        return "{" +
                "\"switch\":\"" + StringUtils.objectToString(x5Engine) + "\""+
                '}';
    }

    public class Switch {
        /**
         * Stays 0 when the "switch" key is missing.
         */
        @SerializedName("switch")
        private int switchState;

        public int getSwitchState() {
            return switchState;
        }

        public void setSwitchState(int switchState) {
            this.switchState = switchState;
        }

        @Override
        public String toString() {
            // Wraps the int in quotes through StringUtils.objectToString.
            return "{" +
                    "\"switch\":\"" + StringUtils.objectToString(switchState) + "\""+
                '}';
        }
    }
}
