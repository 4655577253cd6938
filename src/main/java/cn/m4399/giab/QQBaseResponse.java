package cn.m4399.giab;

import android.os.Bundle;

/**
 * What the QQ app answers to an API call, read from the extras of its callback intent.
 */
public class QQBaseResponse {
    public String apiName;
    public String serialNumber;
    public int retCode = -9999;
    public String retMsg;

    void fromBundle(Bundle extras) {
        apiName = extras.getString("apiName");
        serialNumber = extras.getString("serialNumber");
        retCode = extras.getInt("retCode", -9999);
        retMsg = extras.getString("retMsg");
    }

    public boolean isSuccess() {
        return retCode == 0;
    }
}
