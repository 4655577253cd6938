/*
 * Loads pages of message board entries for one user, and offers a reload that only switches back
 * to showing content.
 */
package com.h4399.gamebox.module.usercenter.msg.list;

import android.app.Application;

import androidx.annotation.NonNull;

import com.h4399.gamebox.app.core.user.H5UserManager;
import com.h4399.gamebox.data.entity.usercenter.MessageInfoEntity;
import com.h4399.gamebox.module.usercenter.data.HomePageRepository;
import com.h4399.gamebox.ui.refresh.BasePageListViewModel;
import com.h4399.gamebox.utils.RxUtils;

public class UserMessageViewModel extends BasePageListViewModel<HomePageRepository, MessageInfoEntity> {
    /**
     * Set by the fragment before the first load; requestPage compares it with the signed-in
     * account to pick the source.
     */
    private String userId;

    public UserMessageViewModel(@NonNull Application application) {
        super(application);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Fetches nothing; it only calls showContent, and the fragment uses it after inserting a
     * message locally.
     */
    public void reload() {
        showContent();
    }

    @Override
    protected void requestPage(int pageIndex) {
        // The signed-in user's own messages come from getMyMessageBoard; anyone else's come from
        // getMessageBoardList keyed by userId.
        if (H5UserManager.getInstance().isCurrentAccount(userId)) {
            // 用户自己的消息
            addDisposable(repository.getMyMessageBoard(pageIndex).compose(RxUtils.singleTransformer())
                    .subscribe(successConsumer, errorConsumer));
        } else {
            // Both branches register the subscription through addDisposable and share the same
            // consumers, so results feed the base page list the same way.
            addDisposable(repository.getMessageBoardList(userId, pageIndex).compose(RxUtils.singleTransformer())
                    .subscribe(successConsumer, errorConsumer));
        }
    }
}
