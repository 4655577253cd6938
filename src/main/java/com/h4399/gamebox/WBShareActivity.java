/*
 * Empty activity; all its behaviour comes from WBShareCallBackActivity.
 */
package com.h4399.gamebox;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
