/*
 * Lets the user pick chat tags from a paged grid and join the chosen ones before leaving. loadTags
 * fetches the tag list, marks every tag selected and builds one GridView per group of nine tags
 * inside a ViewPager; each grid gets its own adapter holding the whole list and its page index.
 * The select-all box and per-tag taps keep tagList's selected flags and the on-screen checks in
 * step. updateCheckAllState and suppressCheckListener stop the box from rewriting every tag when
 * only a partial selection unchecks it. Tapping the enter container joins the selected tag ids in
 * one request, stores a flag for the current user and finishes.
 */
package com.h4399.gamebox.ui;

import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.RelativeLayout;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.RecommendGroupAdaper;
import com.h4399.gamebox.adapters.RecommendTagListAdapter;
import com.h4399.gamebox.base.BaseActivity;
import com.h4399.gamebox.datasource.service.ChatGroupService;
import com.h4399.gamebox.manager.GBUserManager;
import com.h4399.gamebox.models.ResponseListModel;
import com.h4399.gamebox.models.chatgroup.MsgModel;
import com.h4399.gamebox.models.chatgroup.object.TagInfo;
import com.h4399.gamebox.provider.storage.ChatGroupRecommendStorage;
import com.h4399.gamebox.util.LogUtils;
import com.h4399.gamebox.util.NetUtils;
import com.h4399.gamebox.util.ResUtils;
import com.h4399.gamebox.util.ToastUtils;
import com.h4399.gamebox.views.ProgressLayout;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class RecommendTagActivity extends BaseActivity implements
        RecommendTagListAdapter.onSelectClickListener {

    @InjectView(R.id.cb_select_all)
    CheckBox mCheckAll;
    @InjectView(R.id.rl_recom_group_enter_bbs)
    RelativeLayout mEnterContrainer;
    @InjectView(R.id.indicator)
    CirclePageIndicator mIndicator;
    @InjectView(R.id.group_vp)
    ViewPager mViewPager;
    @InjectView(R.id.progress_layout)
    ProgressLayout mProgressLayout;

    private List<TagInfo> tagList = new ArrayList<>();
    /**
     * True except briefly inside updateCheckAllState, where clearing it stops a programmatic
     * uncheck from deselecting every tag.
     */
    private boolean suppressCheckListener = true;
    /**
     * One grid per page; the select-all handler assumes grid p shows the tags starting at
     * p*PAGE_SIZE.
     */
    private List<GridView> gridViews = new ArrayList<GridView>();
    private int currentPage = 0;
    private RecommendGroupAdaper groupAdapter;
    /**
     * A string of ids, each followed by a comma; it starts empty and each enter tap appends the
     * selected ids to it.
     */
    private String joinedTagIds = "";
    /**
     * Holds only the adapter of the last page built, yet every updateCheckState call goes through
     * it with an explicit page index.
     */
    private RecommendTagListAdapter tagListAdapter;
    public static final int PAGE_SIZE = 9;
    private static final String TAG = RecommendTagActivity.class.getSimpleName();
    private int firstVisiblePosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_group);
        setupViews();
        loadTags();
    }

    private void loadTags() {
        Subscription subscription = ChatGroupService.getInstance().getTags()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseListModel<TagInfo>>() {
                    @Override
                    public void call(ResponseListModel<TagInfo> tagListResp) {
                        tagList = tagListResp.getDataList();
                        for (TagInfo tagInfo : tagList) {
                            tagInfo.setSelected(true);
                        }
                        // The page count rounds up; for example, 20 tags with PAGE_SIZE 9 gives
                        // ceil(2.22) = 3 grids holding 9, 9 and 2 tags, and an empty list gives
                        // none.
                        int pageCount = (int) Math.ceil(tagList.size() * 1.0 / PAGE_SIZE);
                        for (int i = 0; i < pageCount; i++) {
                            GridView fragment = (GridView) LayoutInflater.from(RecommendTagActivity.this)
                                    .inflate(R.layout.fragment_recommend_group, mViewPager, false);
                            tagListAdapter = new RecommendTagListAdapter(RecommendTagActivity.this, RecommendTagActivity.this, i);
                            tagListAdapter.setTags(tagList);
                            fragment.setAdapter(tagListAdapter);
                            gridViews.add(fragment);
                        }
                        groupAdapter = new RecommendGroupAdaper(gridViews);
                        mViewPager.setAdapter(groupAdapter);
                        // The indicator is attached to the pager only when there is more than one
                        // page.
                        if (pageCount > 1) {
                            mIndicator.setViewPager(mViewPager);
                        }
                        mProgressLayout.showContent();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Both branches show the error screen with a reload that runs loadTags
                        // again; offline adds a toast, while other failures are logged.
                        if (!NetUtils.isNetworkAvailable(RecommendTagActivity.this)) {
                            showNoNetworkToast();
                            if (mProgressLayout != null) {
                                mProgressLayout.showError(new ProgressLayout.OnReloadBtnClickListener() {
                                    @Override
                                    public void onReloadBtnClick() {
                                        loadTags();
                                    }
                                });
                            }
                        } else {
                            LogUtils.error(TAG, "----loading recom tag error" + throwable);
                            if (mProgressLayout != null) {
                                mProgressLayout.showError(new ProgressLayout.OnReloadBtnClickListener() {
                                    @Override
                                    public void onReloadBtnClick() {
                                        loadTags();
                                    }
                                });
                            }
                        }

                    }
                });
        compositeSubscription.add(subscription);
    }

    private void setupViews() {
        // The loading state is shown before loadTags starts, and only a successful response
        // replaces it with the content.
        mProgressLayout.showLoading();
        mEnterContrainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (TagInfo info : tagList) {
                    if (info.isSelected()) {
                        joinedTagIds = appendTagName(joinedTagIds, info);
                    }
                }
                // An empty id string means no tag was selected, so the join request is skipped,
                // but the flag is still stored and the screen still closes.
                if (!TextUtils.isEmpty(joinedTagIds)) {
                    joinTags();
                }
                // The stored value is keyed by the current user's uid.
                ChatGroupRecommendStorage.saveRecommend(GBUserManager.getInstance()
                        .getUserInfo().getUid(), "1");
                finish();
            }
        });
        // The box is checked before its listener is attached, so this first set does not touch
        // tagList, which is still empty at this point.
        mCheckAll.setChecked(true);
        updateCheckAllState();
        mCheckAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Reacts only while not suppressed; when updateCheckAllState unchecks the box for
                // a partial selection, the loop is skipped and the other tags keep their flags.
                if (suppressCheckListener) {
                    for (int i = 0; i < tagList.size(); i++) {
                        tagList.get(i).setSelected(isChecked);
                        // Index i maps to page i / 9 and slot i - page*9; for example, tag 20 is
                        // on page 2 at slot 2.
                        int pageCount = i / PAGE_SIZE; //page
                        int realPos = i >= PAGE_SIZE ? i - pageCount * PAGE_SIZE : i;
                        // getChildAt returns null for a slot the grid has not laid out, and that
                        // null is passed on as is.
                        View v = gridViews.get(pageCount).getChildAt(realPos);
                        tagListAdapter.updateCheckState(v, realPos, isChecked, pageCount);
                        groupAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    private void showNoNetworkToast() {
        ToastUtils.show(ResUtils.getString(R.string.err_no_network));
    }

    @Override
    protected String getPageName() {
        return RecommendTagActivity.class.getSimpleName();
    }

    @Override
    public void onSelect(int pos, boolean isChecked) {
        // Works only on the current page: pos becomes a child index by subtracting the grid's
        // first visible position, and a pos before that is skipped. The state passed on is
        // !isChecked, and updateCheckAllState then rereads the flags in tagList.
        currentPage = mViewPager.getCurrentItem();
        firstVisiblePosition = gridViews.get(currentPage).getFirstVisiblePosition();
        if (pos - firstVisiblePosition >= 0) {
            View selectedGroup = gridViews.get(currentPage).getChildAt(pos - firstVisiblePosition);
            tagListAdapter.updateCheckState(selectedGroup, pos, !isChecked, currentPage);
        }
        updateCheckAllState();
    }

    private void joinTags() {
        // One request carries the whole comma-terminated id string; success toasts the server's
        // message, and failure is toasted when offline or logged otherwise.
        ChatGroupService.getInstance().joinMultipleTags(joinedTagIds).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Action1<MsgModel>() {
                            @Override
                            public void call(MsgModel msgModel) {
                                handleJoinResult(msgModel);
                            }

                            public void handleJoinResult(MsgModel<Object> msgModel) {
                                ToastUtils.show(msgModel.getMsg());
                                LogUtils.debug(TAG, "--doJoinTag-->" + msgModel.getMsg());
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                handleJoinError(throwable);
                            }

                            public void handleJoinError(Throwable throwable) {
                                if (!NetUtils.isNetworkAvailable(RecommendTagActivity.this)) {
                                    showNoNetworkToast();
                                } else {
                                    LogUtils.error(TAG, "--jionTag error-->" + throwable);
                                }
                            }
                        }
                );

    }

    private String appendTagName(String joinedTagNames, TagInfo tagInfo) {
        StringBuffer tagNames = new StringBuffer();
        if (joinedTagNames == null || "".equals(joinedTagNames)) {
            // Each call returns a new string with this tag's id and a trailing comma; for example,
            // starting from "" with ids 5 then 8 gives "5," then "5,8,". A null input is treated
            // like an empty one.
            tagNames.append(tagInfo.getTagId()).append(",");
        } else {
            tagNames.append(joinedTagNames).append(tagInfo.getTagId()).append(",");
        }
        return tagNames.toString();
    }

    // Syncs the "select all" box with the tags; the listener is muted while a partial selection unchecks it
    private void updateCheckAllState() {
        // The check works on the list's string form, so it relies on each TagInfo printing its
        // flag as "true" or "false". No "false" means all selected (an empty list counts too),
        // both words mean a partial selection, and only "false" means none.
        if (!tagList.toString().contains("false")) {
            suppressCheckListener = true;
            mCheckAll.setChecked(true);
        } else {
            if (tagList.toString().contains("true")) {
                suppressCheckListener = false;
                mCheckAll.setChecked(false);
                suppressCheckListener = true;
            } else {
                // With nothing selected the listener stays active; if the box was checked,
                // unchecking it runs the loop, which sets every tag to false again.
                suppressCheckListener = true;
                mCheckAll.setChecked(false);
            }
        }
    }
}
