package cn.m4399.giab;

import androidx.annotation.NonNull;

import org.json.JSONObject;

public interface StatusParser {
    /**
     * Both success values are 1. They are read from different keys, "stat" and "upstat".
     */
    int STAT_SUCCESS = 1;
    int UPSTAT_SUCCESS = 1;

    String KEY_STAT = "stat";
    String KEY_UPSTAT = "upstat";
    String KEY_ORDER_STAT = "order_stat";
    String KEY_SUCCESS = "success";
    String KEY_STATUS = "status";

    /**
     * Order status values are strings, so compare them with equals rather than as numbers.
     */
    String VALUE_PENDING = "0";
    String VALUE_DONE = "1";

    /**
     * Get an api result from json.
     *
     * @param obj Http response body.
     * @return status
     */
    Result<Void> parseStatus(@NonNull JSONObject obj);
}
