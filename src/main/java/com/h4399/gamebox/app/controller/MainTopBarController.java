/*
 * Wires the main screen's top bar. A Builder collects whichever of the search hint, search,
 * check-in and user-center views a screen has, and the constructor attaches click handlers and
 * badges only to the views provided. Keyword pushes from SearchKeywordTimerManager store the
 * latest keyword and update the hint, and both search views open search with that stored keyword.
 * Badge state comes from LiveDataBus events observed with the activity as lifecycle owner.
 * removeKeywordListener is the only way the controller leaves the keyword manager.
 */
package com.h4399.gamebox.app.controller;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.manager.SearchKeywordTimerManager;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.usercenter.SignEntity;
import com.h4399.gamebox.module.privacy.PrivacyManager;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.foundation.bus.LiveDataBus;
import com.h4399.robot.tools.ObjectUtils;
import com.h4399.robot.tools.ScreenUtils;
import com.h4399.robot.tools.StringUtils;
import com.h4399.robot.uiframework.util.ResHelper;
import com.h4399.robot.uiframework.widget.BadgeView;

import java.lang.ref.WeakReference;

/**
 * @description:主页顶部搜索栏
 */
public class MainTopBarController implements SearchKeywordTimerManager.OnKeywordResultListener {

    /**
     * The activity is held weakly. It serves as lifecycle owner for the observers and as context
     * for home-search tracking.
     */
    private WeakReference<FragmentActivity> activityRef;
    /**
     * searchKeyword is null until the first keyword result. fragmentName decides which tracking
     * call a click makes.
     */
    private String searchKeyword, fragmentName;
    private ImageView checkinButton, userCenterButton, searchButton;
    private BadgeView userCenterBadge, checkinBadge;
    private TextView searchHintView;
    /**
     * Last values of the two message events; the user-center badge shows while either is true.
     */
    private Boolean dynamicTip = false, chatGroupTip = false;

    private MainTopBarController(Builder builder) {
        activityRef = new WeakReference<>(builder.activity);

        this.fragmentName = builder.fragmentName;
        this.checkinButton = builder.checkinButton;
        this.userCenterButton = builder.userCenterButton;
        this.searchHintView = builder.searchHintView;
        this.searchButton = builder.searchButton;

        // Every field is assigned before this, since initViews checks each view for null to decide
        // what to wire.
        initViews();
    }

    private void initViews() {
        if (searchHintView != null) {
            searchHintView.setOnClickListener(v -> onSearchClick(v));
            // Registers for keyword results; the search-button branch below registers this
            // controller in the same way.
            SearchKeywordTimerManager.getInstance().addListener(this);
        }

        if (checkinButton != null) {
            checkinBadge = createBadge(checkinButton);
            checkinButton.setOnClickListener(v -> onCheckinClick(v));
        }

        if (userCenterButton != null) {
            userCenterBadge = createBadge(userCenterButton);
            userCenterButton.setOnClickListener(v -> onUserCenterClick(v));
        }

        if (searchButton != null) {
            searchButton.setOnClickListener(v -> onHomeSearchClick(v));
            SearchKeywordTimerManager.getInstance().addListener(this);
        }

        observeLiveData();
    }

    public static class Builder {
        private FragmentActivity activity;
        private String fragmentName;
        private TextView searchHintView;
        private ImageView checkinButton, userCenterButton, searchButton;

        public Builder(FragmentActivity activity) {
            this.activity = activity;
        }

        public MainTopBarController build() {
            return new MainTopBarController(this);
        }

        public Builder setFragmentName(String fragmentName) {
            this.fragmentName = fragmentName;
            return this;
        }

        public Builder setSearchButton(ImageView searchButton) {
            this.searchButton = searchButton;
            return this;
        }

        public Builder setUserCenterButton(ImageView userCenterButton) {
            this.userCenterButton = userCenterButton;
            return this;
        }

        public Builder setSearchHintView(TextView searchHintView) {
            this.searchHintView = searchHintView;
            return this;
        }

        public Builder setCheckinButton(ImageView checkinButton) {
            this.checkinButton = checkinButton;
            return this;
        }

    }

    private void onSearchClick(View v) {
        // A failed privacy check ends the click with no tracking and no navigation.
        if (!PrivacyManager.getInstance().checkPrivacyLimit(searchHintView.getContext())) {
            return;
        }
        // Only these two screen names are tracked, but every screen still opens search.
        if ("SquareFragment".equals(fragmentName)) {
            StatisticsUtils.trackSquareClick(searchHintView.getContext(), "searchbar");
        } else if ("ChatGroupFragment".equals(fragmentName)) {
            StatisticsUtils.trackChatGroupClick(searchHintView.getContext(), "searchbar");
        }
        RouterHelper.Search.openSearchWithData(searchKeyword);
    }


    private static void onCheckinClick(View v) {

        StatisticsUtils.trackMainClick(v.getContext(), "daily_checkin_button");

        RouterHelper.UserCenter.openSign(v.getContext());
    }

    private void onUserCenterClick(View v) {

        RouterHelper.UserCenter.openMessage(v.getContext());

        reportMessageClick(v.getContext());
    }


    private void onHomeSearchClick(View v) {

        // Home search tracks with the activity as context and a fixed page label.
        StatisticsUtils.trackClick(activityRef.get(), "searchbar", "\u9996\u9875");

        RouterHelper.Search.openSearchWithData(searchKeyword);
    }


    private void updateSignTip(SignEntity signEntity) {
        // No check-in view was given, so there is no badge to update.
        if (ObjectUtils.isNull(checkinBadge)) {
            return;
        }

        // The badge hides only for a non-null entity that reports signed; a null event shows it.
        if (!ObjectUtils.isNull(signEntity) && signEntity.isSign()) {
            checkinBadge.hide();
        } else {
            checkinBadge.show();
        }
    }

    private void onDynamicTipChanged(Boolean tip) {
        dynamicTip = tip;
        refreshBadges();
    }

    private void onChatGroupTipChanged(Boolean tip) {
        chatGroupTip = tip;
        refreshBadges();
    }

    /**
     * 设置搜索框提词
     */
    private void setSearchHint(String keyword) {
        // Reached only after onKeywordResult has checked that the view is non-null.
        searchHintView.setText(keyword);
    }

    private void observeLiveData() {
        // If the activity is already gone, no observers are added and the badges never change.
        if (activityRef.get() == null) {
            return;
        }

        // With the activity as lifecycle owner, LiveData delivers only while it is active and
        // drops these observers when it is destroyed.
        LiveDataBus.get().with("event_sign_tip", SignEntity.class).observe(activityRef.get(), signEntity -> updateSignTip(signEntity));
        LiveDataBus.get().with("event_message_tip_for_chat_group", Boolean.class).observe(activityRef.get(), tip -> onChatGroupTipChanged(tip));
        LiveDataBus.get().with("event_message_tip_for_dynamic", Boolean.class).observe(activityRef.get(), tip -> onDynamicTipChanged(tip));
    }

    /**
     * 构建BadgeView
     */
    private BadgeView createBadge(ImageView tabIcon) {
        BadgeView messageBadge = new BadgeView(tabIcon.getContext(), tabIcon);
        messageBadge.setRedPointDrawable(ResHelper.getDrawable(R.drawable.icon_new_reminder));
        // 11dp is converted to pixels for the current display.
        messageBadge.setBadgeMargin(ScreenUtils.dp2px(tabIcon.getContext(), 11.0F));
        return messageBadge;
    }

    /**
     * 是否需要显示消息tip
     */
    private void refreshBadges() {
        if (userCenterBadge == null) {
            return;
        }

        // For example, a dynamic tip of true and a chat-group tip of false still shows the badge;
        // it hides only when both are false.
        if (chatGroupTip || dynamicTip) {
            userCenterBadge.show();
        } else {
            userCenterBadge.hide();
        }
    }

    /**
     * 打点
     */
    private void reportMessageClick(Context context) {
        // Null or blank names, and names not listed below, record nothing.
        if (StringUtils.isBlank(fragmentName)) return;
        switch (fragmentName) {
            case "MainFragment":
                StatisticsUtils.trackMainClick(context, "message_button");
                break;
            case "SquareFragment":
                StatisticsUtils.trackSquareClick(context, "message_button");
                break;
            case "CommunityPageFragment":
                StatisticsUtils.trackClick(context, "message_button", "\u793e\u533a");
                break;
            case "UserCenterFragment":
                StatisticsUtils.trackUserCenterClick(context, "message_button");
                break;
        }
    }

    /**
     * 设置搜索框热词监听。
     */
    @Override
    public void onKeywordResult(String keyword) {
        // Stored before the hint is redrawn, so a click right after the result already opens
        // search with the new keyword.
        searchKeyword = keyword;
        if (searchHintView != null) {
            // post runs setText on the view's UI thread, whichever thread delivered the keyword.
            searchHintView.post(() -> {
                setSearchHint(keyword);
            });
        }
    }

    /**
     * 移除SearchKeywordTimerManager的监听Listener
     */
    public void removeKeywordListener() {
        // Without this call the keyword manager keeps this controller in its listeners and keeps
        // delivering results to it.
        SearchKeywordTimerManager.getInstance().removeListener(this);
    }

}
