/*
 * Groups the vouchers and gifts lists for one game. isEmpty treats a null list the same as an
 * empty one.
 */
package com.h4399.gamebox.data.entity.game;

import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.data.entity.gift.GiftEntity;
import com.h4399.gamebox.data.entity.voucher.VoucherEntity;

import java.util.List;

public class GameWelfareEntity {

    /** 礼券数据集 */
    @SerializedName("vouchers")
    public List<VoucherEntity> voucherList;

    /** 礼包数据集 */
    @SerializedName("gifts")
    public List<GiftEntity> giftList;

    /**
     * Adds the sizes of both lists, counting a null list as 0. For example, vouchers null and
     * gifts of size 2 gives 2, so this returns false. Both null or both empty gives 0, so it
     * returns true.
     */
    public boolean isEmpty() {
        int voucherCount = voucherList == null ? 0 : voucherList.size();
        int giftCount = giftList == null ? 0 : giftList.size();
        return (voucherCount + giftCount) <= 0;
    }
}
