/*
 * A message row uses these two callbacks to report taps on the row and on its report view.
 */
package com.h4399.gamebox.module.usercenter.msg.detail.listener;

import com.h4399.gamebox.data.entity.usercenter.MessageInfoEntity;

public interface MessageListener {
    void onMessageItemClick(MessageInfoEntity item);

    void onMessageReportClick(MessageInfoEntity item);
}
