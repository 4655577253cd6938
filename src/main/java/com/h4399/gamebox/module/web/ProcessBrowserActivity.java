/*
 * Browser screen that copies its injected intent fields onto H5BrowserActivity's state in
 * parseArguments and then refreshes the share buttons. When destroyed, it ends the whole process.
 */
package com.h4399.gamebox.module.web;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.h4399.gamebox.data.entity.game.ShareEntity;
import com.h4399.robot.tools.StringUtils;

@Route(path = "/app/url/process")
public class ProcessBrowserActivity extends H5BrowserActivity {
    @Autowired(name = "key_url")
    String mKeyUrl;
    @Autowired(name = "key_title")
    String mKeyTitle;
    @Autowired(name = "share_title")
    String mShareTitle;
    @Autowired(name = "share_content")
    String mShareContent;
    @Autowired(name = "share_target_url")
    String mShareTargetUrl;
    @Autowired(name = "share_icon_url")
    String mShareIconUrl;
    @Autowired(name = "is_back")
    int mIsBack = 0;
    @Autowired(name = "key_hdid")
    String mActivityId;// 活动 id
    @Autowired(name = "collect")
    int isCanCollect;// 是否可收藏  1是 0否

    @Override
    protected void parseArguments(Bundle args) {
        url = mKeyUrl;
        title = mKeyTitle;
        // Both int flags count as true only when they equal exactly 1; for example, is_back = 2
        // gives isBack = false.
        isBack = mIsBack == 1;
        activityId = mActivityId;
        canCollect = isCanCollect == 1;
        // A share entity is built only when a non-blank target URL was passed; otherwise
        // shareEntity keeps whatever value it already had.
        if (!StringUtils.isBlank(mShareTargetUrl)) {
            shareEntity = new ShareEntity(mShareTitle, mShareContent, mShareTargetUrl, mShareIconUrl);
        }
        // Runs after shareEntity is assigned so the buttons reflect the new entity.
        updateShareButtons();
    }

    @Override
    protected void onDestroy() {
        // 退出当前进程
        System.exit(0);
        super.onDestroy();
    }
}
