package cn.m4399.giab;

import android.text.TextUtils;

/**
 * A QQ Wallet pay request, with the signed fields of the cashier answer.
 */
public class QqPayRequest {
    public String appId;
    public String serialNumber;
    public String callbackScheme;
    public String tokenId;
    public String pubAcc;
    public String pubAccHint;
    public String nonce;
    public long timeStamp;
    public String bargainorId;
    public String sig;
    public String sigType;

    public boolean isValid() {
        return !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(tokenId) && !TextUtils.isEmpty(nonce)
                && !TextUtils.isEmpty(bargainorId) && !TextUtils.isEmpty(sig) && timeStamp > 0;
    }
}
