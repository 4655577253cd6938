/*
 * Keeps recent login names as one comma-separated string under a fixed key in the private
 * "m4399LoginSDK" preferences. The newest name comes first, and the list is capped at MAX_HISTORY
 * names. saveUsername reads the stored string, stops on a duplicate, trims a full list, then
 * prepends the new name. getHistory returns the raw string. Both methods get their context from
 * the SDK session, so that session must be set up first.
 */
package cn.m4399.common.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.m4399.operate.b.SdkSession;

import java.util.Arrays;

public class UsernameHistory {

    private static final int MAX_HISTORY = 5;

    private final String historyKey = "local_username_history";

    /**
     * Worked example: an empty store becomes "a,", and saving "b" next gives "b,a,"; every stored
     * string ends with a comma.
     */
    public void saveUsername(String username) {
        SharedPreferences preferences = SdkSession.getInstance().getContext().getSharedPreferences("m4399LoginSDK", Context.MODE_PRIVATE);
        String history = "";
        if (preferences.contains(historyKey)) {
            history = preferences.getString(historyKey, "");
            // split drops trailing empty strings, so the trailing comma adds no empty entry;
            // "b,a," splits into two names.
            String[] user = history.split(",");
            int num = 0;
            // 单个手机保存的历史用户名是固定的，不会很多，所以这里for循环没什么压力
            for (int i = 0; i < user.length; i++) {
                // A name already present is not written again, nor moved to the front.
                if (user[i].equals(username)) {
                    return;
                }
                // Five names stored: the oldest is dropped, so the new one makes five.
                if (num >= MAX_HISTORY - 1) {
                    // With five stored names, num reaches 4 at i = 4, so only the first four are
                    // kept plus a comma: "e,d,c,b,a," becomes "e,d,c,b," and then "f,e,d,c,b,".
                    history = TextUtils.join(",", Arrays.copyOf(user, num)) + ",";
                    break;
                }

                num++;
            }
        }

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(historyKey, username + "," + history);
        editor.apply();
    }

    /**
     * Returns null when nothing was ever saved; otherwise it returns the stored string with its
     * trailing comma.
     */
    public String getHistory() {
        SharedPreferences preferences = SdkSession.getInstance().getContext().getSharedPreferences("m4399LoginSDK", Context.MODE_PRIVATE);
        if (preferences.contains(historyKey)) {
            return preferences.getString(historyKey, "");
        }

        return null;
    }
}
