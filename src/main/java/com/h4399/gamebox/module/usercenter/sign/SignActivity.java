/*
 * Daily sign-in screen: a header with score, streak and total counters, a day grid and a sign
 * button sits above a ListView of activity banners. SignViewModel publishes sign info, activities
 * and signed state, which initData observes and binds to those views. The sign button needs the
 * phone-state permission before viewModel.signIn is called. Data loads only while a user is logged
 * in, and a later user change either reloads or closes the screen. initView must build the header
 * before any observer fires, because the bind methods write to the header views and to dayAdapter.
 */
package com.h4399.gamebox.module.usercenter.sign;

import android.Manifest;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.user.H5UserManager;
import com.h4399.gamebox.app.core.user.UserInfo;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.square.ActivityEntity;
import com.h4399.gamebox.data.entity.usercenter.SignEntity;
import com.h4399.gamebox.module.usercenter.sign.adapter.SignActivityAdapter;
import com.h4399.gamebox.module.usercenter.sign.adapter.SignDayAdapter;
import com.h4399.gamebox.module.usercenter.sign.viewmodel.SignViewModel;
import com.h4399.gamebox.ui.activities.H5MiddlewareActivity;
import com.h4399.gamebox.utils.ConditionUtils;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.gamebox.utils.ToolBarUtils;
import com.h4399.robot.permission.IPermissionCallback;
import com.h4399.robot.permission.PermissionUtils;
import com.h4399.robot.uiframework.layout.GridLayout;
import com.h4399.robot.uiframework.util.ResHelper;
import com.h4399.robot.uiframework.widget.H5PermissionRejectAlertDialog;

import java.util.List;

@Route(path = "/usercenter/sign")
public class SignActivity extends H5MiddlewareActivity<SignViewModel> {
    /**
     * These header views are assigned only in createHeaderView and stay null until initView has
     * run.
     */
    TextView scoreView;
    TextView continuityView;
    TextView totalView;
    LinearLayout signLayout;
    TextView signButtonText;
    TextView signAddText;

    /**
     * dayAdapter is created in createHeaderView and filled by bindSignInfo, while activityAdapter
     * backs the ListView itself.
     */
    SignDayAdapter dayAdapter;
    SignActivityAdapter activityAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign;
    }

    @Override
    protected void initView() {
        setTitle(R.string.sign_activity_title);
        View headerView = createHeaderView();

        ListView activityView = findViewById(R.id.lv_activity);
        // The header is added before setAdapter and marked not selectable, so it scrolls with the
        // banner list without acting as a list item.
        activityView.addHeaderView(headerView, null, false);
        activityAdapter = new SignActivityAdapter(this);
        activityView.setAdapter(activityAdapter);
    }

    @Override
    protected Object getPageStatusTarget() {
        // Loading and empty states are placed on the ListView rather than on the whole screen.
        return findViewById(R.id.lv_activity);
    }

    @Override
    protected void initData() {
        // The observers use this activity as lifecycle owner, so their callbacks are tied to its
        // lifecycle.
        viewModel.getSignLiveData().observe(this, this::bindSignInfo);
        viewModel.getActivityLiveData().observe(this, this::bindActivities);
        viewModel.getAlreadySignedLiveData().observe(this, this::onSignStateChanged);
        // 加载数据
        if (H5UserManager.getInstance().isLoggedIn()) {
            viewModel.reloadData();
        } else {
            // When not logged in, content is shown instead of a loading state and login is
            // requested; onUserChanged then decides whether to load or finish.
            pageStatusController.showContent();
            requestLogin();
        }
    }

    @Override
    public void onUserChanged(UserInfo user) {
        if (H5UserManager.getInstance().isLoggedIn()) {
            viewModel.reloadData();
        } else {
            // With no logged-in user after the change, the screen closes instead of reloading.
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        ToolBarUtils.addIconMenuItem(menu, R.drawable.icon_top_more, this::onMoreMenuClick);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the listener set in createHeaderView, whose lambda refers to this activity.
        signLayout.setOnClickListener(null);
    }

    private void onSignClick(View view) {
        // Nothing happens when ConditionUtils.checkCanProceed returns false.
        if (!ConditionUtils.checkCanProceed()) {
            return;
        }
        // The sign request goes out only while READ_PHONE_STATE is held. Otherwise the user is
        // asked with explanatory text, and a denial shows the rejection dialog instead of signing.
        if (PermissionUtils.hasPermissions(this, Manifest.permission.READ_PHONE_STATE)) {
            requestSign();
        } else {
            PermissionUtils.requestPhoneStateWithText(
                    this,
                    ResHelper.getString(R.string.permission_activity_title),
                    ResHelper.getString(R.string.permission_activity_manual),
                    new IPermissionCallback() {
                        @Override
                        public void onGranted() {
                            requestSign();
                        }

                        @Override
                        public void onDenied() {
                            H5PermissionRejectAlertDialog.showPhoneRejectedDialog(SignActivity.this);
                        }
                    });
        }
    }

    private void bindSignInfo(SignEntity entity) {
        // The streak is set before setItems, so getItemView already compares positions against the
        // new count when the day cells are bound.
        dayAdapter.setContinuousDays(entity.continuous);
        dayAdapter.setItems(entity.list);
        this.scoreView.setText(String.valueOf(entity.score));
        this.continuityView.setText(String.valueOf(entity.days));
        this.totalView.setText(String.valueOf(entity.total));
        // For example, nextScore 5 fills the sign_btn_add text with 5, and isSign true disables
        // the button.
        updateSignButton(entity.isSign(), entity.nextScore());
    }

    private void bindActivities(List<ActivityEntity> entities) {
        activityAdapter.setItems(entities);
    }

    private void onSignStateChanged(Boolean isAlreadySigned) {
        if (!H5UserManager.getInstance().isLoggedIn()) {
            requestLogin();
            return;
        }
        // Boolean.TRUE.equals treats a null value as not signed.
        boolean signed = Boolean.TRUE.equals(isAlreadySigned);
        // Unlike updateSignButton, this path leaves the extra-score text unchanged.
        signLayout.setEnabled(!signed);
        signButtonText.setText(
                ResHelper.getString(signed ? R.string.sign_btn_title_tomorrow : R.string.sign_btn_title));
    }

    private boolean onMoreMenuClick(MenuItem menuItem) {
        // Records the click before opening the sign settings page.
        StatisticsUtils.trackResClick(this, "daily-check_in", R.string.event_sign_more);
        RouterHelper.UserCenter.openSignSetting();
        return false;
    }

    private View createHeaderView() {
        View headerView = LayoutInflater.from(this).inflate(R.layout.list_item_sign_header, null);
        scoreView = headerView.findViewById(R.id.tv_my_score);
        continuityView = headerView.findViewById(R.id.tv_continuity);
        totalView = headerView.findViewById(R.id.tv_total);
        signLayout = headerView.findViewById(R.id.ll_sign);
        signButtonText = headerView.findViewById(R.id.tv_sign);
        signAddText = headerView.findViewById(R.id.tv_sign_add);
        signLayout.setOnClickListener(view -> onSignClick(view));
        GridLayout dayLayout = headerView.findViewById(R.id.gl_day);
        // dayAdapter is assigned inline here, so bindSignInfo must not run before this header
        // exists.
        dayLayout.setAdapter(dayAdapter = new SignDayAdapter(this));
        return headerView;
    }

    private void requestSign() {
        StatisticsUtils.trackResClick(this, "daily-check_in", R.string.event_sign_button);
        // The null check skips signing when no view model is attached.
        if (null != viewModel) {
            viewModel.signIn();
        }
    }

    /**
     * alreadySigned disables the button and switches to the tomorrow title. unSignExtra is only
     * formatted into the extra-score text.
     */
    protected void updateSignButton(boolean alreadySigned, int unSignExtra) {
        signLayout.setEnabled(!alreadySigned);
        signButtonText.setText(
                ResHelper.getString(alreadySigned ? R.string.sign_btn_title_tomorrow : R.string.sign_btn_title));
        signAddText.setText(ResHelper.formatString(R.string.sign_btn_add, unSignExtra));
    }
}
