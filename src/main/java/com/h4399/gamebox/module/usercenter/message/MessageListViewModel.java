package com.h4399.gamebox.module.usercenter.message;

import android.app.Application;

import androidx.annotation.NonNull;

import com.h4399.gamebox.data.entity.item.IDisplayItem;
import com.h4399.gamebox.module.usercenter.data.MessageRepository;
import com.h4399.gamebox.ui.refresh.BasePageListViewModel;
import com.h4399.gamebox.utils.RxUtils;

/**
 * One page after another of the messages of one type.
 */
public class MessageListViewModel extends BasePageListViewModel<MessageRepository, IDisplayItem> {

    private String type;

    public MessageListViewModel(@NonNull Application application) {
        super(application);
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    protected void requestPage(int page) {
        addDisposable(MessageRepository.getInstance().getMessagesByCategory(type, page)
                .compose(RxUtils.singleTransformer())
                .subscribe(successConsumer, errorConsumer));
    }
}
