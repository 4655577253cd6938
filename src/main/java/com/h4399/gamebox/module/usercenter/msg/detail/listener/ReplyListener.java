/*
 * Callback pair for taps on a reply row and on its report view.
 */
package com.h4399.gamebox.module.usercenter.msg.detail.listener;

import com.h4399.gamebox.data.entity.usercenter.ReplyInfoEntity;

public interface ReplyListener {
    void onReplyItemClick(ReplyInfoEntity item);

    void onReplyReportClick(ReplyInfoEntity item);
}
