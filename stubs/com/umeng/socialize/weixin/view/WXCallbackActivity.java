// Stand-in for the Umeng share SDK's WeChat callback screen (com.umeng.socialize, not served): a
// share/sign-in service is not rebuilt. WeChat starts the app's wxapi.WXEntryActivity with its
// answer; here the screen ends at once and onResp only closes it.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    public void onResp(BaseResp resp) {
        finish();
    }
}
