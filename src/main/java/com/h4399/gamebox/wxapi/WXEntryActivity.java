/*
 * Receives WeChat responses and passes each one unchanged to the handling of WXCallbackActivity.
 */
package com.h4399.gamebox.wxapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

	@Override
	public void onResp(BaseResp baseResp) {
        super.onResp(baseResp);
	}

}
