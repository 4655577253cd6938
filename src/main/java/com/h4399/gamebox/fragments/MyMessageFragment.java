package com.h4399.gamebox.fragments;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.MyMessageTabsAdapter;
import com.h4399.gamebox.base.BaseFragment;
import com.h4399.gamebox.datasource.service.ChatGroupService;
import com.h4399.gamebox.datasource.service.DynamicMessageService;
import com.h4399.gamebox.events.MyNoticeEvent;
import com.h4399.gamebox.models.chatgroup.NoticeNumInfo;
import com.h4399.gamebox.models.dynamic.TipInfo;
import com.h4399.gamebox.util.EventUtils;
import com.h4399.gamebox.util.ResUtils;
import com.h4399.gamebox.views.GBViewPager;
import com.x9u.library.views.BadgeView;

import de.greenrobot.event.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Two tabs, dynamics at index 0 and chat group at 1. Each tab label carries a red-dot badge that
 * shows whenever the server reports any unread count.
 */
public class MyMessageFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    private static final String TAG = MyMessageFragment.class.getSimpleName();

    protected MyMessageTabsAdapter mTabsAdapter;
    private BadgeView mDynamicBadge;
    private BadgeView mChatGroupBadge;

    @InjectView(R.id.tv_dynamics)
    TextView mTextDynamics;

    @InjectView(R.id.tv_chat_group)
    TextView mTextChatGroup;

    @InjectView(R.id.vp_content)
    GBViewPager mViewPager;

    public static MyMessageFragment newInstance() {
        return new MyMessageFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViewPager();
        initBadges();
    }

    private void initBadges() {
        EventBus.getDefault().register(this);

        // The badges attach to the injected tab labels, so this must run after onViewCreated's
        // super call.
        mDynamicBadge = new BadgeView(getContext(), mTextDynamics);
        mDynamicBadge.setRedPointDrawable(ResUtils.getDrawable(R.drawable.icon_new_function_tip));
        mChatGroupBadge = new BadgeView(getContext(), mTextChatGroup);
        mChatGroupBadge.setRedPointDrawable(ResUtils.getDrawable(R.drawable.icon_new_function_tip));

        // load the badge counts once without waiting for an event
        onEventMainThread(null);
    }

    private void setupViewPager() {
        mTabsAdapter = new MyMessageTabsAdapter(getChildFragmentManager(), getContext());
        mViewPager.setPagingEnabled(false);
        mViewPager.setPagingEnabled(true);
        // Keeps every tab page alive offscreen, so switching tabs does not recreate them.
        mViewPager.setOffscreenPageLimit(mTabsAdapter.getCount());
        mViewPager.setAdapter(mTabsAdapter);
        mViewPager.addOnPageChangeListener(this);
        // Tab 0 starts highlighted to match the pager's first page.
        mTextDynamics.setSelected(true);
    }

    /**
     * The event argument is never read, which is why null is accepted. Each call sends two
     * independent requests held in compositeSubscription. Errors are ignored, so a badge keeps its
     * last state.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(MyNoticeEvent event) {
        compositeSubscription.add(ChatGroupService.getInstance().getNoticeNumbers()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NoticeNumInfo>() {
                               @Override
                               public void call(NoticeNumInfo result) {
                                   // Any positive total shows the dot, e.g. like 0 + comment 2 +
                                   // system 0 = 2.
                                   if (result.getLike()
                                           +
                                           result.getComment()
                                           +
                                           result.getSystem()
                                           >
                                           0) {
                                       mChatGroupBadge.show();
                                   } else {
                                       mChatGroupBadge.hide();
                                   }
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable t) {
                            }
                        }
                )
        );
        compositeSubscription.add(DynamicMessageService.getInstance().getTips()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<TipInfo>() {
                               @Override
                               public void call(TipInfo result) {
                                   if (result.getFans()
                                           + result.getMsg()
                                           + result.getGood()
                                           + result.getComment()
                                           + result.getCollectAlbum()
                                           + result.getSystem()
                                           + result.getPk() > 0) {
                                       mDynamicBadge.show();
                                   } else {
                                       mDynamicBadge.hide();
                                   }
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable t) {
                            }
                        }
                )
        );
    }

    @OnClick(R.id.rl_dynamics)
    public void onClickDynamics() {
        // Index 0 is the dynamics page, matching the highlight logic in onPageSelected.
        mViewPager.setCurrentItem(0);
    }

    @OnClick(R.id.rl_chat_group)
    public void onClickChatGroup() {
        mViewPager.setCurrentItem(1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_message;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        EventUtils.onMessageTab(getActivity(), (String) mTabsAdapter.getPageTitle(0));
        // Positions other than 0 and 1 leave the highlights unchanged.
        if (position == 0) {
            mTextDynamics.setSelected(true);
            mTextChatGroup.setSelected(false);
        } else if (position == 1) {
            mTextDynamics.setSelected(false);
            mTextChatGroup.setSelected(true);
            // 在聊天界面点击
            EventUtils.onChatbarMyMessagesClick(getContext());
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
