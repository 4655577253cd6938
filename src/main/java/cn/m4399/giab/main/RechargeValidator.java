/*
 * Validates a recharge request before RechargeManager acts on it, reporting the first problem it
 * finds to the app. check() stores the Giab and runs the repeat, activity, app, user, marker and
 * order checks in that order, stopping at the first failure, so at most one error is reported per
 * call. Most failures send code 5 to this Giab's callback; an invalid user goes through
 * RechargeManager.reportUserInvalid, which uses the Giab held by the manager and code 30.
 * checkMarker reads the manager's marker, so callers must set it before calling check.
 */
package cn.m4399.giab.main;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.m4399.giab.ActivityUtils;
import cn.m4399.giab.R;
import cn.m4399.giab.ResourceUtils;
import cn.m4399.giab.api.Giab;
import cn.m4399.giab.api.GiabApp;
import cn.m4399.giab.api.GiabOrder;
import cn.m4399.giab.api.GiabResult;
import cn.m4399.giab.api.GiabUser;

/**
 * Check arguments and current user status inside GIAB.
 * <p>
 * Inner Use Only.
 */
class RechargeValidator {
    // Min recharge amount
    private static final int MIN_MONEY = 1;
    // Max recharge amount
    private static final int MAX_MONEY = 50000;
    /**
     * Set at the start of check; every helper reads it, so the helpers only work after check has
     * assigned it.
     */
    Giab giab;

    private boolean checkMarker() {
        PayMarker marker = RechargeManager.getInstance().getMarker();
        if (marker == null) {
            // Null when the Giab has neither a mark string nor a generator.
            failWithResId(R.string.error_mark_invalid);
            return false;
        }
        // A static marker is checked by checkMark (at most 32 characters, each from its allowed
        // set); a reusable one only needs a non-null generator.
        GiabResult marker_result = marker.validate();
        if (!marker_result.isSuccess()) {
            failWithMessage(marker_result.getMessage());
            return false;
        }
        return true;
    }

    private boolean checkOrder() {
        int mode = giab.mode();
        // Only modes 0 to 3 pass; any other value fails with the unsupported-mode text.
        if (mode != 0
                && mode != 1
                && mode != 2
                && mode != 3) {
            failWithResId(R.string.error_mode_not_support);
            return false;
        }
        GiabOrder order = giab.order();
        // Pad orders skip the money, price and commodity checks.
        if (giab.isPad()) {
            return true;
        }
        // Check Money and price.
        int messageId = checkMoneyPrice(order.money(), order.price());
        if (messageId != 0) {
            failWithResId(messageId);
            return false;
        }

        // Commodity can be null.
        messageId = checkCommodity(order.commodity());
        if (messageId != 0) {
            failWithResId(messageId);
            return false;
        }
        return true;
    }

    private boolean checkUser() {
        GiabUser user = giab.user();
        if (user == null || user.isNull()) {
            // Reports through the manager with code 30 instead of the code 5 used by the other
            // checks.
            RechargeManager.getInstance().reportUserInvalid();
            return false;
        } else {
            return true;
        }
    }

    boolean check(boolean launched, Giab giab, @NonNull Activity activity) {
        this.giab = giab;
        return checkRepeat(launched) && checkActivity(activity)
                && checkApp() && checkUser() && checkMarker() && checkOrder();
    }

    private void failWithMessage(String message) {
        GiabResult result = new GiabResult(5, false, message);
        giab.callback().onRechargeFinished(result, giab.order());
    }

    private boolean checkRepeat(boolean launched) {
        if (launched) {
            failWithResId(R.string.error_repeat_call);
            return false;
        }
        return true;
    }

    private boolean checkActivity(Activity activity) {
        if (!ActivityUtils.isAlive(activity)) {
            failWithMessage("Activity invalid, ignore recharge call this time");
            return false;
        }
        return true;
    }

    public boolean checkApp() {
        GiabApp app = giab.app();
        if (app == null || app.isNull()) {
            failWithResId(R.string.error_app_invalid);
            return false;
        }
        return true;
    }

    private int checkMoneyPrice(int money, float price) {
        // Example: money 0 or 50001 fails the range check; money 10 with price 12.5 fails the
        // price check; money 10 with price 10.0 passes.
        if (money < MIN_MONEY || money > MAX_MONEY) {
            return R.string.error_money_exceed_limit;
        }
        if (money < price) {
            return R.string.error_pad_price_invalid;
        }
        return 0;
    }

    private int checkCommodity(String commodity) {
        // Doubling the length makes the limit 32 characters: 32 passes and 33 fails; null or empty
        // passes.
        if (!TextUtils.isEmpty(commodity) && commodity.length() * 2 > 64) {
            return R.string.error_commodity_length_exceed;
        }
        return 0;
    }

    private void failWithResId(int messageId) {
        GiabResult result = new GiabResult(5, false,
                ResourceUtils.getString(messageId));
        giab.callback().onRechargeFinished(result, giab.order());
    }
}
