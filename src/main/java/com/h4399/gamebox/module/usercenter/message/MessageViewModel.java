package com.h4399.gamebox.module.usercenter.message;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.message.MessageItem;
import com.h4399.gamebox.library.arch.mvvm.observers.SingleObserverWrapper;
import com.h4399.gamebox.library.arch.mvvm.viewmodel.H5BaseViewModel;
import com.h4399.gamebox.module.usercenter.data.MessageRepository;
import com.h4399.gamebox.utils.RxUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The message centre's entries, with the unread counts of /v20/message/tip as their hints.
 */
public class MessageViewModel extends H5BaseViewModel<MessageRepository> {

    private final MutableLiveData<List<MessageItem>> itemsLiveData = new MutableLiveData<>();
    private final List<MessageItem> items = new ArrayList<>();

    public MessageViewModel(@NonNull Application application) {
        super(application);
        addItem(MessageItem.ITEM_COMMENT, R.drawable.icon_message_comment, R.string.message_item_comment);
        addItem(MessageItem.ITEM_GOOD, R.drawable.icon_message_good, R.string.message_item_good);
        addItem(MessageItem.ITEM_MSG, R.drawable.icon_message_msg, R.string.message_item_msg);
        addItem(MessageItem.ITEM_VOTE, R.drawable.icon_message_vote, R.string.message_item_vote);
        addItem(MessageItem.ITEM_COLLECT_ALBUM, R.drawable.icon_message_collect, R.string.message_item_collect_album);
        addItem(MessageItem.ITEM_FANS, R.drawable.icon_message_fans, R.string.message_item_fans);
        addItem(MessageItem.ITEM_SYSTEM, R.drawable.icon_message_system, R.string.message_item_system);
    }

    private void addItem(String type, int iconRes, int titleRes) {
        MessageItem item = new MessageItem();
        item.type = type;
        item.iconRes = iconRes;
        item.titleRes = titleRes;
        items.add(item);
    }

    @Override
    public void reloadData() {
        itemsLiveData.setValue(items);
        MessageRepository.getInstance().fetchMessageCounts(true)
                .compose(RxUtils.singleTransformer())
                .subscribe(new SingleObserverWrapper<Map<String, Integer>>() {
                    @Override
                    public void onFailure(Throwable e) {
                    }

                    @Override
                    public void onResult(Map<String, Integer> counts) {
                        for (MessageItem item : items) {
                            Integer count = counts.get(item.type);
                            item.hint = count != null ? count : 0;
                        }
                        itemsLiveData.setValue(items);
                    }
                });
    }

    /**
     * Opening an entry reads its messages: the server clears its count, and the hint goes.
     */
    public void clearTip(MessageItem item) {
        item.hint = 0;
        addDisposable(MessageRepository.getInstance().markAsRead(item.type)
                .compose(RxUtils.singleTransformer())
                .subscribe(response -> { }, throwable -> { }));
    }

    public MutableLiveData<List<MessageItem>> getItemsLiveData() {
        return itemsLiveData;
    }
}
