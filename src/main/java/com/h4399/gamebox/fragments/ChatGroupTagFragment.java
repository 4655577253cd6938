/*
 * Shows one chat-group tag: a header with its icon, name and thread count, a sliding tab strip
 * over a pager of kind pages, and a play-game button that shows only when the tag maps to a game.
 * newInstance puts the tag id into the arguments, and onViewCreated reads it back before
 * loadThreads starts two requests. The thread-list request stores its result in threadListInfo,
 * which is then bound to the header and tabs. The relations request looks the tag up in the
 * reverse relation map to find playGameId and reveal the button. Scrolling the sticky layout posts
 * title events on EventBus. A failed thread load installs a reload button that runs loadThreads
 * again.
 */
package com.h4399.gamebox.fragments;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.ChatGroupKindTabsAdapter;
import com.h4399.gamebox.base.BaseFragment;
import com.h4399.gamebox.datasource.service.ChatGroupService;
import com.h4399.gamebox.events.CommonEvent;
import com.h4399.gamebox.manager.GBChatGroupManager;
import com.h4399.gamebox.models.chatgroup.ThreadListInfo;
import com.h4399.gamebox.util.EventUtils;
import com.h4399.gamebox.util.ImageLoaderHelper;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.util.LogUtils;
import com.h4399.gamebox.util.NetUtils;
import com.h4399.gamebox.util.StringUtils;
import com.h4399.gamebox.util.ToastUtils;
import com.h4399.gamebox.views.GBViewPager;
import com.h4399.gamebox.views.ProgressLayout;
import com.h4399.gamebox.views.tabs.SlidingTabLayout;
import com.x9u.library.views.StickyNavLayout;

import de.greenrobot.event.EventBus;

import java.net.SocketTimeoutException;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ChatGroupTagFragment extends BaseFragment {
    private static final String TAG = ChatGroupTagFragment.class.getSimpleName();

    /**
     * Bundle key shared by newInstance and loadArguments.
     */
    private static String KEY_TAG_ID = "key_tag_id";

    private String tagId;

    /**
     * Null until the thread-list request succeeds; bindThreadData does nothing while it is null.
     */
    private ThreadListInfo threadListInfo;
    private ChatGroupKindTabsAdapter kindTabsAdapter;
    /**
     * Set only when the reverse relation map holds tagId. The button stays hidden until then.
     */
    private String playGameId;

    @InjectView(R.id.rl_stickNav_header)
    RelativeLayout mTopView;

    @InjectView(R.id.image_kind_icon)
    ImageView mKindIcon;
    @InjectView(R.id.txt_kind_name)
    TextView mKindName;
    @InjectView(R.id.txt_thread_count)
    TextView mThreadCount;
    @InjectView(R.id.btn_tag_playgame)
    Button mPlayGame;

    @InjectView(R.id.stickNav_sliding_tabs)
    RelativeLayout mKindsView;
    @InjectView(R.id.stl_kind_list)
    SlidingTabLayout mTabLayout;
    @InjectView(R.id.stickNav_vp)
    GBViewPager mViewPager;

    @InjectView(R.id.chat_group_tag_content)
    StickyNavLayout mStickyNavLayout;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_chat_group_tag;
    }

    /**
     * The tag id travels in the arguments, so it is still there when the system recreates the
     * fragment.
     */
    public static ChatGroupTagFragment newInstance(String tagId) {
        ChatGroupTagFragment fragment = new ChatGroupTagFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TAG_ID, tagId);
        fragment.setArguments(bundle);
        return fragment;
    }

    protected void loadArguments() {
        // Requires a fragment built by newInstance; one built without arguments fails here.
        tagId = getArguments().getString(KEY_TAG_ID);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // tagId has to be read before loadThreads, since both requests use it.
        loadArguments();
        loadThreads();
    }

    /**
     * Public because the reload button calls it again, which re-issues both requests.
     */
    public void loadThreads() {
        showLoadingView();
        // Asks for page "1" with an empty third argument, and handles the result on the main
        // thread.
        compositeSubscription.add(
                ChatGroupService.getInstance().getThreadList(tagId,"1","")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<ThreadListInfo>() {
                            @Override
                            public void call(ThreadListInfo threadListInfo) {
                                handleThreadList(threadListInfo);
                            }

                            public void handleThreadList(ThreadListInfo threadListInfo) {
                                ChatGroupTagFragment.this.threadListInfo = threadListInfo;
                                bindThreadData();
                            }

                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                handleError(throwable);
                            }

                            public void handleError(Throwable throwable) {
                                // A fragment that is no longer attached gets no toast or reload
                                // hook.
                                if (getActivity() != null) {
                                    // A socket timeout is treated the same as having no network.
                                    if (!NetUtils.isNetworkAvailable(getActivity()) || throwable instanceof SocketTimeoutException) {
                                        showNoNetworkToast();
                                    } else {
                                        LogUtils.error(TAG, "-----throwable--->" + throwable);
                                        ToastUtils.showShortMessage("未知错误，加载话题列表失败");
                                    }
                                    if (progressLayout != null) {
                                        // The reload hook is installed only after a failure.
                                        // Clicking it shows the loading view and starts
                                        // loadThreads again.
                                        progressLayout.setOnReloadBtnClickListener(new ProgressLayout.OnReloadBtnClickListener() {
                                            @Override
                                            public void onReloadBtnClick() {
                                                showLoadingView();
                                                loadThreads();
                                            }
                                        });
                                    }

                                }
                            }

                        })
        );
        // The button is hidden before the lookup, so it shows only for tags that map to a game.
        if (mPlayGame != null) {
            mPlayGame.setVisibility(View.GONE);
        }

        // No schedulers are set here, so the callback runs on whichever thread loadRelations emits
        // on.
        compositeSubscription.add(GBChatGroupManager.getInstance().loadRelations().subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                // The reverse map goes from tag id to game id. An absent tag leaves the button
                // hidden and playGameId unchanged.
                if (GBChatGroupManager.getInstance().getReverseRelationMap().containsKey(tagId)) {
                    playGameId = GBChatGroupManager.getInstance().getReverseRelationMap().get(tagId);
                    mPlayGame.setVisibility(View.VISIBLE);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                handleError(throwable);
            }

            // Only a toast is shown; no reload hook is installed for this request.
            public void handleError(Throwable throwable) {
                if (!NetUtils.isNetworkAvailable(getActivity())|| throwable instanceof SocketTimeoutException) {
                    showNoNetworkToast();
                } else {
                    ToastUtils.showShortMessage("未知错误，获取圈子数据失败");
                }
            }
        }));
    }

    private void bindThreadData(){
        // A null response skips both the header and the tabs.
        if(threadListInfo != null){
            bindKindHeader();
            setupTabs();
        }
    }

    private void bindKindHeader() {

        // A response without tag info leaves the header empty and never reaches showErrorView.
        if (threadListInfo.getMtagInfo() != null) {
            // A blank icon keeps the layout's own image. Otherwise icon_chat_group_default shows
            // while the image loads.
            if (!StringUtils.isBlank(threadListInfo.getMtagInfo().getIcon())) {
                ImageLoaderHelper.getInstance().displayWithPlaceholderWithoutHeaders(getContext(), mKindIcon, threadListInfo.getMtagInfo().getIcon(),R.drawable.icon_chat_group_default);
            }
            // A blank name shows as empty text instead of null.
            mKindName.setText(StringUtils.blankToEmpty(threadListInfo.getMtagInfo().getTagName()));
            mThreadCount.setText(threadListInfo.getMtagInfo().getNumThreadTotal());
            showErrorView();
        }
    }

    private void setupTabs() {
        // Guarded separately from bindKindHeader, so neither method relies on the other having
        // run.
        if (threadListInfo.getMtagInfo() == null) {
            return;
        }

        // The tab strip hides for zero or one kind, but the pager is still set up. For example, a
        // kind list of size 1 means the strip is gone and one page is shown.
        if (threadListInfo.getMtagInfo().getKindList().size() <= 1) {
            mKindsView.setVisibility(View.GONE);
        } else {
            mKindsView.setVisibility(View.VISIBLE);
        }
        mTabLayout.setCustomTabView(R.layout.list_item_thread_tabs, R.id.txt_thread_tabs);
        mTabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.base_color));
        mTabLayout.setDividerColors(getResources().getColor(R.color.transparent));
        kindTabsAdapter = new ChatGroupKindTabsAdapter(getChildFragmentManager(), threadListInfo.getMtagInfo());
        mViewPager.setPagingEnabled(true);
        // The limit equals the tab count, so every kind page stays alive once created. With 4
        // tabs, the limit is 4.
        mViewPager.setOffscreenPageLimit(kindTabsAdapter.getCount());
        mViewPager.setAdapter(kindTabsAdapter);
        mTabLayout.setViewPager(mViewPager);

        // Past half of the header, the tag name is posted as the title; otherwise the default title
        mStickyNavLayout.setOnScrollChangedListener(new StickyNavLayout.OnScrollChangedListener(){
            @Override
            public void onScrollChanged() {
                // The event is posted on every scroll change, not only on crossing the threshold.
                // With a header 400 px tall, the threshold is 200: a scrollY of 200 posts the tag
                // name, and 199 posts the default title.
                if(mStickyNavLayout.getScrollY() >= (mTopView.getHeight()/2 )) {
                    EventBus.getDefault().post(new CommonEvent(threadListInfo.getMtagInfo().getTagName()));
                }else{
                    EventBus.getDefault().post(new CommonEvent(getString(R.string.chat_group_mtag_activity_name)));
                }
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Fires for every selected page, whether it was chosen by tapping a tab or by
                // swiping.
                EventUtils.onChatbarTagSubForumClick(getContext());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick(R.id.btn_tag_playgame)
    public void onClickPlayGame() {
        // Reports the click first, then opens the game detail for playGameId.
        EventUtils.onChatbarTagGamePlay(getContext());
        IntentUtils.openGameDetail(getActivity(), playGameId);
    }

    @Override
    public void onDestroy() {
        // Nothing is released here; the fragment only posts to EventBus and never registers on it.
        super.onDestroy();
    }
}
