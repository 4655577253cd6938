/*
 * Owns the views of the personal-center layout and turns the fragment's calls into visibility and
 * text changes. The constructor finds every view and then applies the logged-out look, so the
 * profile groups stay hidden until bindUserCenter receives data. All clickable views report to the
 * single listener given to setClickListener. updateCertState writes the cert state onto the
 * current user held by H5UserManager and also toggles the real-name item, so that shared user
 * object and the view stay in step.
 */
package com.h4399.gamebox.module.usercenter.main;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.user.H5UserManager;
import com.h4399.gamebox.app.core.user.UserInfo;
import com.h4399.gamebox.app.storage.GlobalStorage;
import com.h4399.gamebox.data.entity.usercenter.UserCenterEntity;
import com.h4399.gamebox.module.usercenter.widget.H5UserTagView;
import com.h4399.gamebox.ui.widget.H5UserAvatarView;
import com.h4399.gamebox.ui.widget.H5UserCenterItemView;
import com.h4399.robot.tools.StringUtils;
import com.h4399.robot.uiframework.util.ResHelper;

public class UserCenterViewController {
    /**
     * Layout root passed in by the fragment; bindViews looks up every other field from it once.
     */
    private View rootView;
    private ImageView messageIcon;
    private ImageView settingsIcon;
    private View settingsBadge;
    private View userView;
    private H5UserAvatarView avatarView;
    private TextView loginText;
    private TextView userNameText;
    private TextView medalText;
    private TextView honorText;
    private H5UserTagView tagView;
    /**
     * Constraint group for the name and profile views, shown only after user-center data is bound.
     */
    private Group userGroup;
    private LinearLayout fansLayout;
    private TextView fansCountText;
    private LinearLayout followLayout;
    private TextView followCountText;
    private LinearLayout medalLayout;
    private TextView medalCountText;
    /**
     * Group holding the fans, follow and medal counts, hidden while logged out.
     */
    private Group relationGroup;
    private H5UserCenterItemView signItem;
    private H5UserCenterItemView mallItem;
    private H5UserCenterItemView favoriteItem;
    private H5UserCenterItemView welfareItem;
    private H5UserCenterItemView realNameItem;
    private H5UserCenterItemView serviceResearchItem;
    private H5UserCenterItemView feedbackItem;
    private H5UserCenterItemView appealItem;
    /**
     * Hidden until updateHotline receives a non-empty number.
     */
    private H5UserCenterItemView hotlineItem;

    public UserCenterViewController(View rootView) {
        this.rootView = rootView;
        // bindViews must run first, because resetViews dereferences the fields it fills.
        bindViews();
        resetViews();
    }

    private void bindViews() {
        messageIcon = rootView.findViewById(R.id.iv_user_message);
        settingsIcon = rootView.findViewById(R.id.iv_settings);
        settingsBadge = rootView.findViewById(R.id.widget_badge_settings);
        userView = rootView.findViewById(R.id.view_user);
        loginText = rootView.findViewById(R.id.tv_login);
        avatarView = rootView.findViewById(R.id.view_avatar);
        userNameText = rootView.findViewById(R.id.tv_user_name);
        medalText = rootView.findViewById(R.id.tv_user_medal);
        honorText = rootView.findViewById(R.id.tv_user_honor);
        tagView = rootView.findViewById(R.id.view_user_tags);
        userGroup = rootView.findViewById(R.id.group_user);
        fansLayout = rootView.findViewById(R.id.ll_fans);
        fansCountText = rootView.findViewById(R.id.tv_fans_count);
        followLayout = rootView.findViewById(R.id.ll_follow);
        followCountText = rootView.findViewById(R.id.tv_follow_count);
        medalLayout = rootView.findViewById(R.id.ll_medal);
        medalCountText = rootView.findViewById(R.id.tv_medal_count);
        relationGroup = rootView.findViewById(R.id.group_user_relation);
        signItem = rootView.findViewById(R.id.widget_sign);
        mallItem = rootView.findViewById(R.id.widget_mall);
        favoriteItem = rootView.findViewById(R.id.widget_my_favorite);
        welfareItem = rootView.findViewById(R.id.widget_my_welfare);
        realNameItem = rootView.findViewById(R.id.widget_real_name);
        serviceResearchItem = rootView.findViewById(R.id.widget_service_research);
        feedbackItem = rootView.findViewById(R.id.widget_feedback);
        appealItem = rootView.findViewById(R.id.widget_appeal);
        hotlineItem = rootView.findViewById(R.id.widget_hotline);
        // Starts hidden, and only updateHotline with a non-empty number shows it.
        hotlineItem.setVisibility(View.GONE);
    }

    public void setClickListener(View.OnClickListener listener) {
        messageIcon.setOnClickListener(listener);
        settingsIcon.setOnClickListener(listener);
        userView.setOnClickListener(listener);
        fansLayout.setOnClickListener(listener);
        followLayout.setOnClickListener(listener);
        medalLayout.setOnClickListener(listener);
        signItem.setOnClickListener(listener);
        mallItem.setOnClickListener(listener);
        favoriteItem.setOnClickListener(listener);
        welfareItem.setOnClickListener(listener);
        realNameItem.setOnClickListener(listener);
        serviceResearchItem.setOnClickListener(listener);
        feedbackItem.setOnClickListener(listener);
        appealItem.setOnClickListener(listener);
        hotlineItem.setOnClickListener(listener);
        // Fills the hotline text from storage; the item stays hidden until updateHotline shows it,
        // which also replaces this text.
        hotlineItem.setItemNum(GlobalStorage.getInstance().getHotlineText());
    }

    /**
     * Logged-out look: no avatar user, blank favorite count and welfare unit, real-name item
     * hidden, login prompt shown, and both the user and relation groups hidden. The sign and
     * feedback items are left as they are.
     */
    public void resetViews() {
        avatarView.setUserAndDress(null, null);
        favoriteItem.setItemNum("");
        welfareItem.setItemUnit("");
        realNameItem.setVisibility(View.GONE);
        loginText.setVisibility(View.VISIBLE);

        relationGroup.setVisibility(View.GONE);
        userGroup.setVisibility(View.GONE);
    }

    public void updateHotline(String phone) {
        // Null or empty hides the item; any other string is shown as its number text.
        if (TextUtils.isEmpty(phone)) {
            hotlineItem.setVisibility(View.GONE);
        } else {
            hotlineItem.setVisibility(View.VISIBLE);
            hotlineItem.setItemNum(phone);
        }
    }

    public void setSettingsBadgeVisible(boolean visible) {
        if (visible) {
            settingsBadge.setVisibility(View.VISIBLE);
        } else {
            settingsBadge.setVisibility(View.GONE);
        }
    }

    public void updateSign(int point, boolean signed) {
        // Negative points blank both the number and the unit, while zero and above show the number
        // with the sign unit, so 15 becomes "15" plus the unit. The signed flag controls only the
        // tip and is independent of the points.
        if (point >= 0) {
            signItem.setItemNum(String.valueOf(point));
            signItem.setItemUnit(ResHelper.getString(R.string.user_center_sign_unit));
        } else {
            signItem.setItemNum("");
            signItem.setItemUnit("");
        }
        signItem.setTipVisible(signed);
    }

    /**
     * Null resets to the logged-out look. Otherwise it shows both groups, hides the login prompt,
     * and fills the counts and name. The medal title and honor appear only when they are not
     * blank, and it ends by applying the entity's cert state.
     */
    public void bindUserCenter(UserCenterEntity entity) {
        if (entity == null) {
            resetViews();
        } else {
            avatarView.setUserAndDress(entity.userId, entity.userIcon);
            tagView.setVisibility(View.VISIBLE);
            tagView.setTags(entity.userLabels);

            relationGroup.setVisibility(View.VISIBLE);
            userGroup.setVisibility(View.VISIBLE);
            fansCountText.setText(entity.userFans);
            followCountText.setText(entity.userFollow);
            medalCountText.setText(entity.userMedal);

            loginText.setVisibility(View.GONE);
            userNameText.setText(entity.userName);
            if (StringUtils.isBlank(entity.medalTitle)) {
                medalText.setVisibility(View.GONE);
            } else {
                medalText.setVisibility(View.VISIBLE);
                medalText.setText(entity.medalTitle);
            }
            if (StringUtils.isBlank(entity.honor)) {
                honorText.setVisibility(View.GONE);
            } else {
                honorText.setVisibility(View.VISIBLE);
                honorText.setText(entity.honor);
            }
            updateCertState(entity.cert);
        }
    }

    /**
     * Only the user id is set here; the icon argument stays null until bindUserCenter supplies
     * one.
     */
    public void bindAvatar(UserInfo user) {
        if (user == null) {
            avatarView.setUserAndDress(null, null);
        } else {
            avatarView.setUserAndDress(user.getUserId(), null);
        }
    }

    public void setFeedbackBadge(boolean visible) {
        feedbackItem.setTipVisible(visible);
    }

    public void updateCertState(int cert) {
        // The cert value is also stored on the shared current user, so other readers of
        // H5UserManager see it.
        UserInfo user = H5UserManager.getInstance().getCurrentUser();
        if (user != null) {
            user.setCertState(cert);
        }
        // The real-name item shows only when cert is 0, a user is logged in and that user's
        // real-name state is 0; for example, cert 1 hides it whatever the rest.
        if (cert == 0 && H5UserManager.getInstance().isLoggedIn()
                && user.getRealNameState() == 0) {
            realNameItem.setVisibility(View.VISIBLE);
        } else {
            realNameItem.setVisibility(View.GONE);
        }
    }
}
