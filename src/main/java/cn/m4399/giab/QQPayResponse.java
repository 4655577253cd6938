package cn.m4399.giab;

import android.os.Bundle;
import android.text.TextUtils;

/**
 * The QQ Wallet answer to a pay call: the base answer plus the transaction's details.
 */
public class QQPayResponse extends QQBaseResponse {
    public String transactionId;
    public String payTime;
    public String callbackUrl;
    public String totalFee;
    public String spData;

    @Override
    void fromBundle(Bundle extras) {
        super.fromBundle(extras);
        transactionId = extras.getString("transactionId");
        payTime = extras.getString("payTime");
        callbackUrl = extras.getString("callbackUrl");
        totalFee = extras.getString("totalFee");
        spData = extras.getString("spData");
    }

    /** True when a successful answer came without its transaction details. */
    public boolean lacksDetails() {
        return TextUtils.isEmpty(transactionId) || TextUtils.isEmpty(totalFee);
    }
}
