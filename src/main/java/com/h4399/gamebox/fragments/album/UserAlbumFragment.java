/*
 * Shows a paged list of albums filtered by topic tags. Tags come from GBTagManager and get a
 * leading all-category entry when it is missing. They feed two adapters: a collapsed strip of at
 * most seven tags and a full overlay grid, each padded into rows of four and ended by an expand or
 * shrink toggle. A tag tap sets mSelectedTagId, and loadPage uses it to choose between the
 * all-albums request and the per-category request. Expand toggles swap which tag container is
 * visible. Paging state such as currentPage and mListView comes from BaseGameListFragment.
 */
package com.h4399.gamebox.fragments.album;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.RecommendAlbumAdapter;
import com.h4399.gamebox.adapters.UserAlbumTagAdapter;
import com.h4399.gamebox.datasource.service.AlbumService;
import com.h4399.gamebox.fragments.BaseGameListFragment;
import com.h4399.gamebox.manager.GBTagManager;
import com.h4399.gamebox.models.ResponseListModel;
import com.h4399.gamebox.models.album.AlbumInfo;
import com.h4399.gamebox.models.gamecategory.TopicsInfo;
import com.h4399.gamebox.util.NetUtils;
import com.h4399.gamebox.util.StringUtils;
import com.h4399.gamebox.util.ToastUtils;
import com.h4399.robot.uiframework.layout.GridLayout;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 描述: 用户专辑列表页
 */
public class UserAlbumFragment extends BaseGameListFragment implements UserAlbumTagAdapter.onLabelClickListener {

    public static final String TAG = UserAlbumFragment.class.getSimpleName();

    @InjectView(R.id.fl_all_tags)      GridLayout  mAllTags; //所有标签的集合
    @InjectView(R.id.fl_tag)           GridLayout  mPartTags;//部分标签，最后一个是一个特殊的按钮
    @InjectView(R.id.rl_all_tags)      RelativeLayout mAllTagsContrainer;
    @InjectView(R.id.ll_tag)           RelativeLayout mTagsContrainer;
    @InjectView(R.id.no_data)          View        mEmptyView;
    @InjectView(R.id.shadow)           View        mShadow;

    /**
     * Fed by loadPage: page 1 replaces its rows and later pages append to them.
     */
    private RecommendAlbumAdapter mAlbumAdapter;//专辑列表适配器

    /**
     * Both tag adapters report to this fragment; the strip adapter holds a prefix of the full
     * list.
     */
    private UserAlbumTagAdapter mPartTagAdapter;
    private UserAlbumTagAdapter mAllTagAdapter;

    private List<TopicsInfo> mTags = new ArrayList<>();

    /**
     * Empty means no category filter, and loadPage then calls getAllAlbums; otherwise this holds
     * the chosen tag's id as a string.
     */
    private String mSelectedTagId = "";
    /**
     * True while the full tag overlay is showing; onLabelClick reads it to close the overlay after
     * a pick.
     */
    private boolean mAllTagsExpanded = false;

    public static UserAlbumFragment newInstance() {
        return new UserAlbumFragment();
    }

    @Override public int getLayoutId() {
        return R.layout.fragment_user_album;
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The views and adapters are set up before loadTags starts, because its callback writes
        // into both tag adapters.
        showLoadingView();

        initAlbumList();
        loadTags();

        setUserVisibleHint(true);
    }

    private void initAlbumList() {
        initTagViews();

        mAlbumAdapter = new RecommendAlbumAdapter(getActivity(), "user_album");
        // The list shows mEmptyView whenever its adapter has no rows.
        mListView.setEmptyView(mEmptyView);
        viewIds.add(mEmptyView.getId());
        viewIds.add(mAllTagsContrainer.getId());
        mListView.setAdapter(mAlbumAdapter);
    }

    private void initTagViews() {
        mPartTagAdapter = new UserAlbumTagAdapter(getActivity(), this, 0);
        mAllTagAdapter = new UserAlbumTagAdapter(getActivity(), this, 0);

        mPartTags.setAdapter(mPartTagAdapter);
        mAllTags.setAdapter(mAllTagAdapter);

        // Returning true consumes every touch on the overlay container, and on the shadow below,
        // so those touches do not pass to the views behind them.
        mAllTagsContrainer.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });

        mShadow.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
    }

    private void loadTags() {
        compositeSubscription.add(GBTagManager.getInstance().loadTopics()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<List<TopicsInfo>>() {
                @Override public void call(List<TopicsInfo> baseDataInfoList) {
                    // If the first tag is not titled as the all category, a bare TopicsInfo with
                    // only that title is put in front. Its id is left unset, and onLabelClick
                    // recognises it by title.
                    if (!baseDataInfoList.get(0).getTitle().equals(getString(R.string.game_category_all))) {
                        TopicsInfo addTopics = new TopicsInfo();
                        addTopics.setTitle(getString(R.string.game_category_all));
                        baseDataInfoList.add(0, addTopics);
                    }

                    mTags = baseDataInfoList;

                    // Example: with 10 tags the strip gets tags 0 to 6 and the overlay gets all
                    // 10, and buildDisplayTags then pads each one.
                    mPartTagAdapter.replaceItems(buildDisplayTags(mTags.size() > 7 ? mTags.subList(0, 7) : mTags));
                    mAllTagAdapter.replaceItems(buildDisplayTags(mTags));
                }
            }, new Action1<Throwable>() {
                @Override public void call(Throwable throwable) {
                    ToastUtils.show("加载标签数据失败");
                }
            }));
    }

    @Override
    public void loadPage(final int page) {
        // Both branches handle the response the same way; only the request differs.
        if (StringUtils.isEmpty(mSelectedTagId)) {
            compositeSubscription.add(AlbumService.getInstance().getAllAlbums(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseListModel<AlbumInfo>>() {
                    @Override public void call(ResponseListModel<AlbumInfo> response) {
                        // currentPage, not the page argument, decides between replacing and
                        // appending, so loading page 1 clears the old rows.
                        if (currentPage == 1) {
                            mAlbumAdapter.replaceItems(response.getDataList());
                        } else {
                            mAlbumAdapter.addItems(response.getDataList());
                        }

                        // Load-more is switched on only while pages remain; on the last page it is
                        // left as it was.
                        if (currentPage < response.getTotalPage()) {
                            mListView.setIsEnable(true);
                        }
                        showErrorView();
                        finishLoading();
                    }
                }, new Action1<Throwable>() {
                    @Override public void call(Throwable throwable) {
                        handleLoadError(throwable);
                    }
                }));
        } else {
            compositeSubscription.add(AlbumService.getInstance().getAlbumsByCategory(mSelectedTagId, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseListModel<AlbumInfo>>() {
                    @Override public void call(ResponseListModel<AlbumInfo> response) {
                        if (currentPage == 1) {
                            mAlbumAdapter.replaceItems(response.getDataList());
                        } else {
                            mAlbumAdapter.addItems(response.getDataList());
                        }

                        if (currentPage < response.getTotalPage()) {
                            mListView.setIsEnable(true);
                        }

                        showErrorView();
                        finishLoading();
                    }
                }, new Action1<Throwable>() {
                    @Override public void call(Throwable throwable) {
                        handleLoadError(throwable);
                    }
                }));
        }
    }

    private List<TopicsInfo> buildDisplayTags(List<TopicsInfo> tags) {
        // A list of tags.size() nulls is built first because Collections.copy needs a destination
        // at least as long as the source.
        List<TopicsInfo> displayTags = new ArrayList<TopicsInfo>(Arrays.asList(new TopicsInfo[tags.size()]));
        Collections.copy(displayTags, tags);

        //每行显示4个标签
        int blankFillSize = 3 - displayTags.size() % 4;

        for (int i = 0; i < blankFillSize; i++) {
            TopicsInfo blankFillTag = new TopicsInfo();

            blankFillTag.setTitle("");
            blankFillTag.setId(0);
            blankFillTag.setSelected(false);
            displayTags.add(blankFillTag);
        }

        TopicsInfo allToggleTag = new TopicsInfo();
        allToggleTag.setId(0);
        // The padded size is over seven only when there were at least eight tags, so the seven-tag
        // strip always ends in the unmarked expand toggle. A full list of eight or more ends in
        // the marked shrink toggle.
        if (displayTags.size() > 7) {
            allToggleTag.setMarked(true);
            allToggleTag.setTitle(getString(R.string.txt_label_shrink));
        } else {
            allToggleTag.setTitle(getString(R.string.txt_label_expand));
            allToggleTag.setMarked(false);
        }
        displayTags.add(allToggleTag);

        return displayTags;
    }

    @Override
    public void handleLoadError(Throwable throwable) {
        // Does nothing once the fragment has no activity or no list.
        if (getActivity() != null && mListView != null) {
            // On the first page, reload is offered only when no real rows remain. Headers and footers
            // are subtracted from the count.
            if (currentPage == 1) {
                if (mListView.getAdapter() != null &&
                    (mListView.getAdapter().getCount() - mListView.getHeaderViewsCount() - mListView
                        .getFooterViewsCount()) <= 0) {
                    showReloadButton();
                }
            } else {
                // Steps currentPage back, so the next load-more asks for the same page again.
                currentPage--;
                mListView.onLoadMoreComplete();
                // Failures that are neither offline nor a timeout are treated as the end of the
                // data, and load-more is switched off.
                if (!NetUtils.isNetworkAvailable(getActivity()) || throwable instanceof SocketTimeoutException) {
                    showNoNetworkToast();
                } else {
                    mListView.setIsEnable(false);
                    ToastUtils.show(R.string.msg_no_more_data);
                }
            }
        }
    }

    @Override
    public void onLabelClick(TopicsInfo label, int position) {
        // A tap on the tag whose id is already selected does nothing; ids are compared as strings.
        if (!mSelectedTagId.equals(String.valueOf(label.getId()))) {
            if (!NetUtils.isNetworkAvailable(getContext())) {
                showNoNetworkToast();
            } else {
                // The same position is marked in both adapters, which matches the same tag for
                // positions inside the strip because the strip is a prefix of the full list.
                mAllTagAdapter.setSelectedIndex(position);
                mPartTagAdapter.setSelectedIndex(position);

                if (mAllTagsExpanded) {
                    mAllTagsContrainer.setVisibility(View.GONE);
                    mTagsContrainer.setVisibility(View.VISIBLE);
                    mAllTagsExpanded = false;
                }

                // The all tag is recognised by its title and clears the filter, so loadPage
                // switches to getAllAlbums.
                if (label.getTitle().equals(getString(R.string.game_category_all))) {
                    mSelectedTagId = "";
                } else {
                    mSelectedTagId = String.valueOf(label.getId());
                }
                loadFirstPage();
            }
        }
    }

    @Override
    public void onExpandToggle(boolean isExpanded) {
        // isExpanded is the state before the tap. True goes back to the strip, and false opens the
        // full overlay and hides the strip. Both adapters get the new state so their toggles
        // agree.
        if (isExpanded) {
            mAllTagsContrainer.setVisibility(View.GONE);
            mTagsContrainer.setVisibility(View.VISIBLE);
            mPartTagAdapter.setExpanded(false);
            mAllTagAdapter.setExpanded(false);
        } else {
            mAllTagsExpanded = true;
            mAllTagsContrainer.setVisibility(View.VISIBLE);
            mTagsContrainer.setVisibility(View.GONE);
            mAllTagAdapter.setExpanded(true);
            mPartTagAdapter.setExpanded(true);
        }
    }

}
