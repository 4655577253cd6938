// Stand-in for the Umeng share SDK's Weibo callback screen (com.umeng.socialize, not served): a
// share service is not rebuilt. Weibo starts the app's WBShareActivity with its answer; here the
// screen ends at once.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
