/*
 * A home toolbar with a search field and message and sign icons. Clicks go through
 * onSearchBarClick to internal handlers that open search, messages or sign-in, and then to an
 * optional outside listener; messages and sign-in first ask the user to log in. Red-dot badges on
 * the two icons follow EventBus events and the stored sign-tip flag. The bar must sit in an
 * Activity context. It registers with EventBus when built, unregisters and clears its views on
 * detach, and redoes both on re-attach.
 */
package com.h4399.gamebox.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.h4399.gamebox.R;
import com.h4399.gamebox.events.MyNoticeEvent;
import com.h4399.gamebox.events.SignTipEvent;
import com.h4399.gamebox.events.UserEvent;
import com.h4399.gamebox.manager.GBUserManager;
import com.h4399.gamebox.models.GBUserInfo;
import com.h4399.gamebox.provider.storage.NewTipStorage;
import com.h4399.gamebox.ui.GameSearchActivity;
import com.h4399.gamebox.ui.MyMessageActivity;
import com.h4399.gamebox.util.CommonUtils;
import com.h4399.gamebox.util.EventUtils;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.util.NetUtils;
import com.h4399.gamebox.util.ResUtils;
import com.h4399.gamebox.util.ToastUtils;
import com.x9u.library.views.BadgeView;

import de.greenrobot.event.EventBus;

/**
 * 搜索工具栏
 */
public class GBSearchBar extends LinearLayout {

    @InjectView(R.id.iv_message)
    ImageView mMessage;
    @InjectView(R.id.tv_search)
    TextView mSearch;
    @InjectView(R.id.iv_sign)
    ImageView mSign;
    private LayoutInflater inflater;

    BadgeView messageBadge, signBadge;

    private Activity activity;

    /**
     * Set on detach so that the next attach injects and registers again. It stays false for the
     * first attach because initView already did both, and greenrobot EventBus throws when an
     * object registers twice.
     */
    private boolean detached;

    public GBSearchBar(Context context) {
        super(context);
        initView(null);
    }

    public GBSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.widget_search_bar, this);
        // In the layout editor only the inflated layout is shown; injection, EventBus and badges
        // are skipped, leaving messageBadge and signBadge null.
        if (isInEditMode()) {
            return;
        }
        ButterKnife.inject(this);
        EventBus.getDefault().register(this);
        Drawable dot = ResUtils.getDrawable(R.drawable.icon_new_function_tip);
        messageBadge = new BadgeView(getContext(), mMessage);
        messageBadge.setRedPointDrawable(dot);
        messageBadge.setBadgeMargin(CommonUtils.dpToPx(getContext(), 2.0F));

        signBadge = new BadgeView(getContext(), mSign);
        signBadge.setRedPointDrawable(dot);
        signBadge.setBadgeMargin(CommonUtils.dpToPx(getContext(), 2.0F));

        // Login and navigation below need an Activity, so any other kind of context makes
        // construction fail with an Error.
        if (getContext() instanceof Activity) {
            this.activity = (Activity) getContext();
        } else {
            throw new Error("not instanceof activity");
        }
        // 初始显示
        onEventMainThread(new SignTipEvent());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (detached && !isInEditMode()) {
            detached = false;
            ButterKnife.inject(this);
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the injected views, so mMessage, mSearch and mSign are null until attached again.
        ButterKnife.reset(this);
        EventBus.getDefault().unregister(this);
        detached = true;
    }

    /**
     * Delivered by EventBus on the main thread; the null check leaves the badge alone if it has
     * not been created.
     */
    public void onEventMainThread(MyNoticeEvent event) {
        if (null != messageBadge) {
            if (event.getNotice()) {
                messageBadge.show();
            } else {
                messageBadge.hide();
            }
        }
    }

    /**
     * A logged-in user gets the badge from the stored sign tip, as for SignTipEvent; with no user
     * the sign badge is always shown.
     */
    public void onEventMainThread(UserEvent userEvent) {
        if (GBUserManager.getInstance().getUserInfo() != null) {
            if (NewTipStorage.getSignTip()) {
                signBadge.show();
            } else {
                signBadge.hide();
            }
        } else {
            signBadge.show();
        }
    }

    public void onEventMainThread(SignTipEvent event) {
        if (NewTipStorage.getSignTip()) {
            signBadge.show();
        } else {
            signBadge.hide();
        }
    }

    @OnClick({R.id.iv_sign, R.id.tv_search, R.id.iv_message})
    public void onSearchBarClick(View view) {
        // No network only raises a toast; the switch below still runs, so the target screen is
        // opened even offline.
        boolean isNetAvail = NetUtils.isNetworkAvailable(getContext());
        if (!isNetAvail) {
            ToastUtils.showShortToast(R.string.err_no_network);
        }
        switch (view.getId()) {
            // The bar's own handler runs first, then the outside listener. For a logged-out user
            // the listener is told of the click even though only a login prompt has been started.
            case R.id.iv_sign:
                onSignClick();
                if (clickListener != null) {
                    clickListener.onSignClick();
                }
                break;
            case R.id.tv_search:
                onSearchClick();
                if (clickListener != null) {
                    clickListener.onSearchClick();
                }
                break;
            case R.id.iv_message:
                onMessageClick();
                if (clickListener != null) {
                    clickListener.onMessageClick();
                }
                break;
        }
    }

    /**
     * Starts login for a sign or message click. Result 0 counts as success: a UserEvent is posted,
     * which this bar also receives to refresh its sign badge, and the click's action is run again
     * with the user now present. Any other result shows a toast naming the feature that needs
     * login; a search view id matches neither branch.
     */
    protected void requireLogin(final View view) {
        // 未登录 判断登录
        GBUserManager.getInstance().login(activity, new GBUserManager.OnLoginListener() {
            @Override
            public void onComplete(int i, GBUserInfo gbUserInfo) {
                if (i == 0) {
                    EventBus.getDefault().post(new UserEvent("userLogin"));
                    if (view.getId() == R.id.iv_sign) {
                        onSignClick();
                    } else if (view.getId() == R.id.iv_message) {
                        onMessageClick();
                    }
                } else {
                    if (view.getId() == R.id.iv_sign) {
                        ToastUtils.showShortMessage("签到功能需要登录");
                    } else if (view.getId() == R.id.iv_message) {
                        ToastUtils.showShortMessage("我的消息功能需要登录");
                    }
                }
            }
        });
    }

    protected void onSignClick() {
        if (GBUserManager.getInstance().getUserInfo() == null) {
            requireLogin(mSign);
        } else {
            EventUtils.onHomeSignInClick(activity);
            IntentUtils.openSign(activity, 1, 0);
        }
    }

    protected void onSearchClick() {
        EventUtils.onHomeGameSearchClick(activity);
        IntentUtils.startActivityClass(activity, GameSearchActivity.class);
    }

    protected void onMessageClick() {
        if (GBUserManager.getInstance().getUserInfo() == null) {
            requireLogin(mMessage);
        } else {
            // 已经登录 跳转我的消息
            IntentUtils.startActivityClass(activity, MyMessageActivity.class);
        }
    }

    /**
     * Holds one outside listener; setItemListener replaces it, and null turns the callbacks off.
     */
    private GBSearchBar.OnClickListener clickListener;

    public void setItemListener(GBSearchBar.OnClickListener listener) {
        clickListener = listener;
    }

    /**
     * Each method is called after the bar's own handling of the same click, not instead of it.
     */
    public interface OnClickListener {
        void onSignClick();

        void onSearchClick();

        void onMessageClick();
    }
}
