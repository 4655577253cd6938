package com.h4399.gamebox.fragments;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import android.view.View;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.ChatGroupHomeAdapter;
import com.h4399.gamebox.base.BaseRecyclerListFragment;
import com.h4399.gamebox.datasource.service.ChatGroupService;
import com.h4399.gamebox.manager.GBChatGroupManager;
import com.h4399.gamebox.models.ResponseListModel;
import com.h4399.gamebox.models.chatgroup.CateTag;
import com.h4399.gamebox.models.chatgroup.CategoryInfo;
import com.h4399.gamebox.models.chatgroup.RecommendThreadInfo;
import com.h4399.gamebox.models.chatgroup.object.TagInfo;
import com.h4399.gamebox.util.ToastUtils;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/*
 * package: com.h4399.gamebox.fragments
 * describe: 论坛首页布局，包括板块、热门列表
 */

public class ChatGroupHomeFragment extends BaseRecyclerListFragment {

    private static final String TAG = ChatGroupHomeFragment.class.getSimpleName();
    private ChatGroupHomeAdapter adapter;

    public static ChatGroupHomeFragment newInstance() {
        return new ChatGroupHomeFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_chat_group_home;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initAdapter() {
        adapter = new ChatGroupHomeAdapter(getContext());
    }

    @Override
    protected void initLoadMore() {
        super.initLoadMore();
        // Four columns per row. The span lookup below decides how many of them each item takes.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Items of view type 1 take one column, so four sit side by side; every other type
                // fills the whole row. For example, six type-1 items make two rows of four and
                // two.
                return mRecyclerView.getAdapter().getItemViewType(position) != 1
                        ? 4 : 1;
            }
        });
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void reload() {
        // Tags load first so that getTagById can resolve them when the categories arrive. The
        // category request starts only after the tag list has been emitted.
        compositeSubscription.add(
                GBChatGroupManager.getInstance().loadTags()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMap(new Func1<List<TagInfo>, Observable<List<CategoryInfo>>>() {
                            @Override
                            public Observable<List<CategoryInfo>> call(List<TagInfo> tagInfos) {
                                // The tag list itself is not used here. It only has to be loaded
                                // before the categories are fetched.
                                return ChatGroupService.getInstance()
                                        .getCategoryList()
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread());
                            }
                        })
                        .subscribe(new Action1<List<CategoryInfo>>() {
                            @Override
                            public void call(List<CategoryInfo> categoryInfos) {
                                // 构造板块列表
                                for (CategoryInfo categoryInfo : categoryInfos) {
                                    // This copies the icon and the two thread counts from the
                                    // loaded tag into each category tag before the adapter sees
                                    // the categories.
                                    for (CateTag tag : categoryInfo.getTags()) {
                                        TagInfo tagInfo = GBChatGroupManager.getInstance().getTagById(tag.getTagid());
                                        // A tag whose id is unknown to the manager keeps the
                                        // values it came with.
                                        if (tagInfo != null) {
                                            tag.setIcon(tagInfo.getIcon());
                                            tag.setIntroduce(tagInfo.getNumThreadYesterday());
                                            tag.setCodeUrl(tagInfo.getNumThreadTotal());
                                        }
                                    }
                                }
                                // The base reload runs only after the categories are set. A failed
                                // tag or category request never reaches it and goes to
                                // onLoadFailed instead.
                                adapter.setCategories(categoryInfos);
                                if (mRefreshLayout != null) mRefreshLayout.setRefreshing(false);
                                ChatGroupHomeFragment.super.reload();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                onLoadFailed();
                            }
                        }));
    }

    @Override
    public void loadPage(int page) {
        compositeSubscription.add(
                ChatGroupService.getInstance()
                        .getRecommendThreads("", String.valueOf(page))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<ResponseListModel<RecommendThreadInfo>>() {
                            @Override
                            public void call(ResponseListModel<RecommendThreadInfo> info) {
                                // Page 1 replaces the recommended threads and any later page
                                // appends to them.
                                if (ChatGroupHomeFragment.this.page == 1) {
                                    adapter.setRecommendThreads(info.getDataList());
                                } else {
                                    adapter.addRecommendThreads(info.getDataList());
                                }
                                // More pages remain while the total is above the current page.
                                // With a total of 3, pages 1 and 2 pass and page 3 does not.
                                if (info.getTotalPage() > ChatGroupHomeFragment.this.page) {
                                    mRecyclerView.notifyLoadComplete(true);
                                } else if (adapter.getItemCount() > 0) {
                                    // This branch is reached only when no pages remain and the
                                    // list is not empty. An empty list changes nothing here.
                                    mRecyclerView.notifyLoadComplete(false);
                                    // The no-more-data toast shows only after paging past the
                                    // first page, so a single-page result stays quiet.
                                    if (ChatGroupHomeFragment.this.page > 1) {
                                        ToastUtils.showShortToast(R.string.msg_no_more_data);
                                    }
                                }
                                // This runs for every successful response, whichever branch was
                                // taken above.
                                stopRefreshing();
                                showErrorView();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                onLoadFailed();
                            }
                        }));
    }
}
