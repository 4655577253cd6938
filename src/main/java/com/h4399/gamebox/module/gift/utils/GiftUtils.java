/*
 * Static helpers that open the gift dialogs, each under its own fragment tag, and decide whether a
 * gift may be claimed. The description, game-gift and detail openers return without showing
 * anything when ConditionUtils.checkCanProceed() is false; the through-dialog opener has no such
 * gate.
 */
package com.h4399.gamebox.module.gift.utils;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.h4399.gamebox.data.entity.gift.GiftEntity;
import com.h4399.gamebox.module.gift.description.GiftDescriptionDialogFragment;
import com.h4399.gamebox.module.gift.detail.GiftDetailDialogFragment;
import com.h4399.gamebox.module.gift.game.GameGiftDialogFragment;
import com.h4399.gamebox.module.gift.through.GiftThroughDialogFragment;
import com.h4399.gamebox.utils.ConditionUtils;

public class GiftUtils {
    public static void showGiftDescriptionDialog(Context context, GiftEntity data) {
        if (!ConditionUtils.checkCanProceed()) {
            return;
        }
        // The cast requires an AppCompatActivity context and throws ClassCastException for any
        // other Context.
        FragmentManager fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
        GiftDescriptionDialogFragment dialogFragment = GiftDescriptionDialogFragment.newInstance(data);
        dialogFragment.show(fragmentManager, "gift-description");
    }

    public static final void showGameGiftDialog(String gameId, FragmentManager fm) {
        if (!ConditionUtils.checkCanProceed()) {
            return;
        }
        GameGiftDialogFragment.newInstance(gameId)
                .show(fm, "game_gift_tag");
    }

    public static final void showGiftDetailDialog(String giftId, FragmentManager fm) {
        if (!ConditionUtils.checkCanProceed()) {
            return;
        }
        GiftDetailDialogFragment.newInstance(giftId)
                .show(fm, "gift_detail_tag");
    }

    /**
     * Shown without the checkCanProceed gate; the four values are handed to newInstance as given.
     */
    public static final void showGiftThroughDialog(String giftId, String gameid, String gameName, String base64TestInfo, FragmentManager fm) {
        GiftThroughDialogFragment.newInstance(giftId, gameid, gameName, base64TestInfo)
                .show(fm, "gift_through_dialog_tag");
    }

    /**
     * @return 是否可以领取游戏礼包
     */
    public static boolean checkReceiveCondition(
            int receiveLimitType,
            int recharge,
            int receiveLimitValue
    ) {
        // Types 0, 5 and 6 allow claiming outright, types 1 to 4 allow it once recharge reaches
        // receiveLimitValue, and any other type leaves the result false. For example, type 2 with
        // recharge 50 and limit 100 gives false, while recharge 100 gives true because the test is
        // a strict less-than.
        boolean canReceive = false;
        if (receiveLimitType == 0
                || receiveLimitType == 5
                || receiveLimitType == 6
                ) {
            canReceive = true;
        } else if (receiveLimitType >= 1 && receiveLimitType <= 4) {
            if (recharge < receiveLimitValue) {
                canReceive = false;
            } else {
                canReceive = true;
            }
        }
        return canReceive;
    }
}
