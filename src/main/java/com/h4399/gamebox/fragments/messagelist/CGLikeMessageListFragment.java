/*
 * Shows notices from one ChatGroupService channel, paging by notice ID instead of page number.
 * loadFirstPage resets cursor to "0", sends a counter reset for the channel through loadLatest,
 * then calls the parent's first-page load. Each loadPage asks getNotices for the channel from
 * cursor, sorts the returned map by descending ID, filters it and fills the adapter. Subclasses
 * set channelType in onViewCreated after this class does, so their value wins, and override
 * initData and filterNotices to change the adapter and which notice types are kept.
 */
package com.h4399.gamebox.fragments.messagelist;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;

import com.h4399.gamebox.adapters.messagelist.CGLikeMessageAdapter;
import com.h4399.gamebox.datasource.service.ChatGroupService;
import com.h4399.gamebox.models.chatgroup.NoticeInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CGLikeMessageListFragment extends MessageListFragment {
    /**
     * Sent to both resetNoticeCounter and getNotices; it stays null until onViewCreated assigns
     * it.
     */
    protected String channelType;
    /**
     * Position for the next getNotices call: loadFirstPage sets it to "0" and each non-empty batch
     * moves it below the lowest ID received.
     */
    protected String cursor = "0";

    public static CGLikeMessageListFragment createLikeFragment() {
        return new CGLikeMessageListFragment();
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        channelType = "16";
    }


    @Override
    protected void initData() {
        adapter = new CGLikeMessageAdapter(getContext());
    }

    /**
     * The reset result is ignored; only a failure has an effect, and it goes through the same
     * handleLoadError path as page loads.
     */
    protected void loadLatest() {
        Subscription userStatusSubscription = ChatGroupService.getInstance().resetNoticeCounter(channelType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                               @Override
                               public void call(Object o) {
                                   //结果无需处理
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                handleLoadError(throwable);
                            }
                        });
        compositeSubscription.add(userStatusSubscription);
    }

    @Override
    public void loadPage(final int page) {
        // The loading view appears only for a first page with no rows on screen, so a refresh
        // keeps old rows visible.
        if (currentPage == 1 && adapter.getCount() == 0) {
            showLoadingView();
        }

        // Only cursor picks which notices come back; the page argument never reaches the service.
        Subscription loadPageSubscription = ChatGroupService.getInstance().getNotices(channelType, cursor)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        // The raw Func1 receives Object, so the emitted value is cast to a map
                        // keyed by notice ID.
                        return toNoticeList((Map<String, NoticeInfo>) o);
                    }

                    //因为CG的分页是根据消息ID区间来分页，所以过滤后页面显示的数据可能不够一页
                    public List<NoticeInfo> toNoticeList(final Map<String, NoticeInfo> baseNoticeList) {
                        List<Map.Entry<String, NoticeInfo>> orderedNoticeList = new ArrayList<>(baseNoticeList.entrySet());
                        // A key that is not a number makes Long.valueOf throw, and RxJava sends
                        // that to the error action instead of onNotices.
                        Collections.sort(orderedNoticeList, new Comparator<Map.Entry<String, NoticeInfo>>() {
                            @Override
                            public int compare(Map.Entry<String, NoticeInfo> tItem, Map.Entry<String, NoticeInfo> pItem) {
                                    // The reversed comparison gives descending keys. Keys compare
                                    // as numbers, so IDs of any length keep numeric order.
                                    return Long.valueOf(pItem.getKey()).compareTo(Long.valueOf(tItem.getKey()));
                            }
                        });
                        // Example: keys 1050, 1100 and 1075 yield the notices for 1100, 1075, 1050
                        // in that order.
                        List<NoticeInfo> noticeList = new ArrayList<>();
                        for (Map.Entry<String, NoticeInfo> entry : orderedNoticeList) {
                            noticeList.add(entry.getValue());
                        }
                        return noticeList;
                    }
                })
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        onNotices((List<NoticeInfo>) o);
                    }
                    //收到CG的通知后，先过滤再展示
                    public void onNotices(final List<NoticeInfo> rawNoticeList) {

                        //过滤消息类型
                        List<NoticeInfo> noticeList = filterNotices(rawNoticeList);
                        //更新列表适配器
                        if (currentPage == 1) {
                            // Page 1 replaces the rows so a reload does not duplicate them; later
                            // pages append.
                            adapter.replaceItems(noticeList);
                        } else {
                            adapter.addItems(noticeList);
                        }
                        //更新分页控制器
                        if (rawNoticeList.size() <= 0) {
                            // The unfiltered size decides paging: an empty raw batch stops it and
                            // leaves cursor as is, while a batch filtered down to nothing keeps it
                            // on.
                            mListView.setIsEnable(false);
                        } else {
                            mListView.setIsEnable(true);
                            // The next request starts one below the lowest ID received, before
                            // filtering. For example, a last ID of 1050 gives cursor "1049".
                            cursor = String.valueOf(Long.parseLong(rawNoticeList.get(rawNoticeList.size() - 1).getNoticeId()) - 1);
                        }
                        //结束分页数据加载
                        finishLoading();
                        //更新错误布局状态
                        showErrorView();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleLoadError(throwable);
                    }
                });
        compositeSubscription.add(loadPageSubscription);
    }

    /**
     * Default filter: a notice stays only if its type equals "162", and the incoming order is
     * kept.
     */
    protected List<NoticeInfo> filterNotices(final List<NoticeInfo> noticeList) {
        List<NoticeInfo> noticeListFiltered = new ArrayList<>();
        for (NoticeInfo noticeInfo : noticeList) {
            if (noticeInfo.getNoticeType().equals("162")) {
                noticeListFiltered.add(noticeInfo);
            }
        }
        return noticeListFiltered;
    }

    /**
     * cursor is reset before the parent call, so any loadPage that call starts reads "0" instead
     * of the last batch's position.
     */
    @Override
    protected void loadFirstPage() {
        //cursor重置
        cursor = "0";
        loadLatest();
        //继续加载分页数据
        super.loadFirstPage();
    }
}
