/*
 * Drives the personal-center screen: it builds a UserCenterViewController over the inflated layout
 * and forwards data to it. The data comes from the view model's user-center LiveData and from
 * several LiveDataBus channels: sign tip, refresh, real-name cert and hotline. Login state from
 * H5UserManager decides whether the sign, message and profile requests run, and refreshUi,
 * onResume and onUserChanged all re-run that path so the screen follows logins and logouts. Clicks
 * on the controller's views come back to onClick, which records a "mine" statistics event and
 * opens another page. Every handler dereferences viewController, which initView creates, so it
 * must exist before any observer fires.
 */
package com.h4399.gamebox.module.usercenter.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.controller.MainTopBarController;
import com.h4399.gamebox.app.core.user.H5UserManager;
import com.h4399.gamebox.app.core.user.UserInfo;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.app.storage.GlobalStorage;
import com.h4399.gamebox.data.entity.usercenter.FeedBackTipEntity;
import com.h4399.gamebox.data.entity.usercenter.SignEntity;
import com.h4399.gamebox.data.entity.usercenter.UserCenterEntity;
import com.h4399.gamebox.module.usercenter.data.local.UserCenterStorage;
import com.h4399.gamebox.ui.fragments.H5MiddlewareFragment;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.foundation.bus.LiveDataBus;
import com.h4399.robot.tools.ClipboardUtils;
import com.h4399.robot.tools.NetworkUtils;
import com.h4399.robot.tools.ToastUtils;
import com.h4399.robot.uiframework.util.ResHelper;

/**
 * 个人中心
 */

public class UserCenterFragment extends H5MiddlewareFragment<UserCenterViewModel>
        implements View.OnClickListener {
    /**
     * Created in initView, and every update method in this class writes through it.
     */
    private UserCenterViewController viewController;
    /**
     * Link taken from the latest user-center response and opened when the real-name item is
     * tapped; it is null until the first response arrives.
     */
    private String certUrl;
    /**
     * Registered with observeForever in initData, so it keeps receiving while the fragment is
     * stopped, and onDestroy removes it. It stores the cert state on the logged-in user before
     * updating the view.
     */
    private final Observer<Integer> realNameAuthObserver = new Observer<Integer>() {
        @Override
        public void onChanged(@Nullable Integer cert) {
            if (H5UserManager.getInstance().isLoggedIn()) {
                H5UserManager.getInstance().getCurrentUser().setCertState(cert);
            }
            viewController.updateCertState(cert);
        }
    };

    /**
     * The badge is hidden only when settings has been opened (markSettingsEnabled in onClick), the
     * introduce flag is set and hasPendingUpdate returns false. If any one of these fails, the
     * badge shows. This runs at setup and on every resume, so returning from settings clears it.
     */
    private void updateSettingsBadge() {
        if (UserCenterStorage.getInstance().isSettingsEnabled()
                && UserCenterStorage.getInstance().isIntroduceShown()
                && !viewModel.hasPendingUpdate()) { // 没有更新任务情况
            viewController.setSettingsBadgeVisible(false);
        } else {
            viewController.setSettingsBadgeVisible(true);
        }
    }

    /**
     * When logged in, this only triggers the fetch, whose result the view model drops, so the sign
     * item changes only through onSignTipChanged. When logged out, updateSign(0, true) shows "0"
     * with the unit and a visible tip.
     */
    private void updateSignState(boolean isLoggedIn) {
        if (isLoggedIn) {
            viewModel.requestSign();
        } else {
            viewController.updateSign(0, true);
        }
    }

    private void updateUserCenter(UserCenterEntity entity) {
        // Caches cert_url before binding, so a later tap on the real-name item opens the link from
        // this response.
        certUrl = entity.cert_url;
        viewController.bindUserCenter(entity);
    }

    /**
     * A null entity is handled like a logout. Otherwise the tip shows only while isSign() is
     * false: score 20 and not signed gives "20" plus the unit and a visible tip.
     */
    private void onSignTipChanged(SignEntity entity) {
        if (entity == null) {
            updateSignState(false);
        } else {
            viewController.updateSign(entity.score, !entity.isSign());
        }
    }

    private void onFeedbackTipChanged(FeedBackTipEntity entity) {
        // Any positive tip count shows the badge, and 0 or less hides it.
        viewController.setFeedbackBadge(entity.tip > 0);
    }

    public static UserCenterFragment newInstance() {
        return new UserCenterFragment();
    }

    /**
     * A null user clears the profile views. For a user, it reloads the user-center data, requests
     * message counts and observes a newly created feedback-tip LiveData, because getFeedbackTip
     * returns a new instance on each call.
     */
    private void bindUserInfo(UserInfo userInfo) {
        if (userInfo == null) {
            viewController.resetViews();
        } else {
            // Loading is skipped while viewModel is still null.
            if (this.viewModel != null) {
                this.viewModel.loadData();
                this.viewModel.getFeedbackTip().observe(this, this::onFeedbackTipChanged);
                this.viewModel.requestMessages();
            }
        }
    }

    private void updateMessageState(boolean isLoggedIn) {
        if (isLoggedIn) {
            this.viewModel.requestMessages();
        }
    }

    @Override
    protected void initData(View root, @Nullable Bundle savedInstanceState) {
        // Bound to this fragment's lifecycle, so delivery stops once it is destroyed.
        this.viewModel.getUserCenterLiveData().observe(this, this::updateUserCenter);
        LiveDataBus.get().with("event_sign_tip", SignEntity.class)
                .observe(this, this::onSignTipChanged);
        updateSettingsBadge();
        // Any value on this channel, true or false, triggers a full reload.
        LiveDataBus.get().with("event_user_center_refresh", Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean refresh) {
                        viewModel.loadData();
                    }
                });
        LiveDataBus.get().with("event_real_name_auth", Integer.class)
                .observeForever(realNameAuthObserver);
        // A null or empty number hides the hotline item (see updateHotline).
        LiveDataBus.get().with("hot_line", String.class)
                .observe(this, new Observer<String>() {
                    @Override
                    public void onChanged(String s) {
                        viewController.updateHotline(s);
                    }
                });
    }

    @Override
    protected void initView(View root, @Nullable Bundle savedInstanceState) {
        // The controller finds all views and resets them to the logged-out look on construction;
        // their clicks are then routed to onClick.
        viewController = new UserCenterViewController(root);
        viewController.setClickListener(this);
        // Hands this layout's message icon to the shared top-bar controller, which is identified
        // by this fragment's simple class name.
        new MainTopBarController.Builder(getActivity())
                .setFragmentName(UserCenterFragment.class.getSimpleName())
                .setUserCenterButton((ImageView) root.findViewById(R.id.iv_user_message))
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_center;
    }

    @Override
    protected void initData() {
        // Renders for the current user, or the logged-out look when getCurrentUser returns null.
        refreshUi(H5UserManager.getInstance().getCurrentUser());
    }

    @Override
    public void onUserChanged(UserInfo userInfo) {
        refreshUi(userInfo);
        // A switch to no user while offline also shows the no-network toast.
        if (userInfo == null && !NetworkUtils.isConnected()) {
            ToastUtils.showShortResToast(R.string.err_no_network);
        }
    }

    protected void refreshUi(UserInfo userInfo) {
        // Returns early when there is no activity, leaving the views untouched.
        if (getActivity() == null) {
            return;
        }
        // The avatar is first set from the local user id with no icon; bindUserCenter sets the
        // icon later, once server data arrives.
        viewController.bindAvatar(userInfo);
        updateSignState(userInfo != null);
        bindUserInfo(userInfo);
    }

    @Override
    protected boolean isPageStatusEnabled() {
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_settings:
                trackClick(R.string.event_user_center_enter_setting);
                // Marks settings as visited, so updateSettingsBadge can hide the badge on the next
                // resume.
                UserCenterStorage.getInstance().markSettingsEnabled();
                RouterHelper.UserCenter.openSetting();
                break;
            case R.id.ll_follow:
                trackClick((R.string.event_user_center_enter_follow));
                RouterHelper.UserCenter.openFriend(getContext(),
                        "follow", "", "关注功能需要登录", false);
                break;
            case R.id.widget_appeal:
                trackClick(R.string.event_user_center_enter_appeal);
                RouterHelper.UserCenter.openFeedbackChatByTitle(getString(R.string.user_center_appeal));
                break;
            case R.id.ll_medal:
                trackClick(R.string.event_user_center_enter_medal);
                RouterHelper.UserCenter.openMedal(getContext());
                break;
            case R.id.widget_real_name:
                trackClick(R.string.event_user_center_enter_real_name);
                // certUrl comes from the last response and is null before any response has
                // arrived.
                RouterHelper.Common.openUrl(certUrl);
                break;
            case R.id.view_user:
                trackClick(R.string.event_user_center_enter_home);
                RouterHelper.UserCenter.openUserHomepage(getActivity(),
                        H5UserManager.getInstance().getAccount());
                break;
            case R.id.ll_fans:
                trackClick(R.string.event_user_center_enter_fans);
                RouterHelper.UserCenter.openFriend(getContext(),
                        "fans", "", "粉丝功能需要登录", false);
                break;
            case R.id.widget_my_welfare:
                trackClick(R.string.event_user_center_enter_my_welfare);
                RouterHelper.UserCenter.openMyWelfare(getActivity());
                break;
            case R.id.widget_sign:
                trackClick(R.string.event_user_center_enter_sign);
                RouterHelper.UserCenter.openSign(getContext());
                break;
            case R.id.widget_my_favorite:
                trackClick(R.string.event_user_center_enter_my_favorite);
                RouterHelper.UserCenter.openMyCollection(getContext());
                break;
            case R.id.widget_mall:
                trackClick(R.string.event_user_center_enter_mall);
                RouterHelper.UserCenter.openMall(getActivity());
                break;
            // Copies the stored hotline number without recording a statistics event.
            case R.id.widget_hotline:
                ClipboardUtils.copyText(getContext(), GlobalStorage.getInstance().getHotline());
                ToastUtils.showShortTextToast("已复制到剪贴板");
                break;
            case R.id.widget_feedback:
                trackClick(R.string.event_user_center_enter_feedback);
                RouterHelper.UserCenter.openFeedback();
                break;
            case R.id.widget_service_research:
                trackClick(R.string.event_user_center_enter_service_research);
                String url = GlobalStorage.getInstance().getServiceResearchUrl();
                // Falls back to a built-in survey address when storage holds a null or empty URL.
                RouterHelper.Common.openUrl(TextUtils.isEmpty(url)
                        ? "https://wj.qq.com/s2/12958111/1523"
                        : url);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Needed because observeForever is not tied to the lifecycle; without removal, the bus
        // would keep this observer, and through it this fragment, reachable.
        LiveDataBus.get().with("event_real_name_auth", Integer.class)
                .removeObserver(realNameAuthObserver);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen re-reads login state and refreshes the badge, sign, profile
        // and message state.
        updateSettingsBadge();
        updateSignState(H5UserManager.getInstance().isLoggedIn());
        bindUserInfo(H5UserManager.getInstance().getCurrentUser());
        updateMessageState(H5UserManager.getInstance().isLoggedIn());
    }

    /**
     * Records a click under the "mine" page, with the event name read from the given string
     * resource.
     */
    public void trackClick(int stringId) {
        StatisticsUtils.trackClick(getActivity(), "mine", ResHelper.getString(stringId));
    }
}
