/*
 * Fills the profile header of the user home page and handles its clicks, working on views looked
 * up by id in the host activity's layout. The constructor finds the views, paints the fade
 * gradient and wires the listeners, so it must be created after the activity has set its content
 * view. bindProfile runs on every profile load to refresh the image, name, medal, labels,
 * location, avatar and counts. Count clicks record a statistics event and open lists for the
 * page's userId; background and avatar clicks open the mall only on one's own page.
 */
package com.h4399.gamebox.module.usercenter.homepage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.user.H5UserManager;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.album.TagTypeEntity;
import com.h4399.gamebox.data.entity.usercenter.MedalInfoEntity;
import com.h4399.gamebox.data.entity.usercenter.UserProfileInfoEntity;
import com.h4399.gamebox.module.usercenter.widget.H5MedalDialog;
import com.h4399.gamebox.ui.widget.H5MedalTitleItem;
import com.h4399.gamebox.ui.widget.H5UserAvatarView;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.thirdpart.imageloader.ImageLoaderManager;
import com.h4399.robot.tools.ObjectUtils;
import com.h4399.robot.tools.StringUtils;
import com.h4399.robot.uiframework.util.ResHelper;

import java.util.List;

public class UserHomePageHeader {
    private View gradientView;
    private ImageView headerBackground;
    private H5UserAvatarView avatarView;
    private H5MedalTitleItem nameView;
    private TextView labelsView;
    private TextView locationView;

    private LinearLayout followLayout;
    private TextView followCountView;
    private LinearLayout fansLayout;
    private TextView fansCountView;
    private LinearLayout visitorLayout;
    private TextView visitorCountView;
    private Activity activity;
    /**
     * The page owner's id, fixed at construction. bindProfile never changes it, even though the
     * entity carries its own userId.
     */
    private String userId;

    public UserHomePageHeader(Activity activity, String userId) {
        this.activity = activity;
        this.userId = userId;

        initViews();
    }

    /**
     * Views must be found before the gradient and the listeners use them.
     */
    private void initViews() {
        findViews();
        setupGradient();
        bindListeners();
    }

    private void bindListeners() {
        headerBackground.setOnClickListener(
                v -> onHeaderBackgroundClick(v)
        );
        avatarView.setOnClickListener(
                v -> onAvatarClick(v)
        );

        // 跳转到好友列表，关注
        followLayout.setOnClickListener(
                v -> onFollowClick(v)
        );
        // 跳转到好友列表，粉丝
        fansLayout.setOnClickListener(
                v -> onFansClick(v)
        );

        // 跳转到来访记录
        visitorLayout.setOnClickListener(
                v -> onVisitorClick(v)
        );
    }

    private void findViews() {
        gradientView = activity.findViewById(R.id.view_gradient);
        headerBackground = activity.findViewById(R.id.iv_header_bg);
        avatarView = activity.findViewById(R.id.view_avatar);
        nameView = activity.findViewById(R.id.tv_name);
        labelsView = activity.findViewById(R.id.tv_labels);
        locationView = activity.findViewById(R.id.tv_location);

        followLayout = activity.findViewById(R.id.ll_follow);
        followCountView = activity.findViewById(R.id.tv_follow_count);
        fansLayout = activity.findViewById(R.id.ll_fans);
        fansCountView = activity.findViewById(R.id.tv_fans_count);
        visitorLayout = activity.findViewById(R.id.ll_visitor);
        visitorCountView = activity.findViewById(R.id.tv_visitor_count);
    }

    private void onHeaderBackgroundClick(View v) {
        StatisticsUtils.trackClick(activity, "mine_homepage_info", ResHelper.getString(R.string.event_user_home_bg));

        // The click is tracked for every user, but only the page owner is taken to the mall, at
        // index 1; the avatar click uses index 0.
        if (H5UserManager.getInstance().isCurrentAccount(userId)) {
            RouterHelper.UserCenter.openMallAt(activity, 1);
        }
    }

    private void onAvatarClick(View v) {
        if (H5UserManager.getInstance().isCurrentAccount(userId)) {
            RouterHelper.UserCenter.openMallAt(activity, 0);
        }
    }

    private void onFollowClick(View v) {
        StatisticsUtils.trackClick(activity, "mine_homepage_info", ResHelper.getString(R.string.event_user_home_follow));
        // Lists the page owner's follows, not the logged-in user's.
        RouterHelper.UserCenter.openFriendById(userId, "follow", false);
    }

    private void onFansClick(View v) {
        StatisticsUtils.trackClick(activity, "mine_homepage_info", ResHelper.getString(R.string.event_user_home_fans));
        RouterHelper.UserCenter.openFriendById(userId, "fans", false);
    }

    private void onVisitorClick(View v) {
        StatisticsUtils.trackClick(activity, "mine_homepage_info", ResHelper.getString(R.string.event_user_home_visitor));
        RouterHelper.UserCenter.openUserVisitor(userId);
    }

    /**
     * 勋章被点击后，查找是否存在对应勋章信息
     * 勋章标题相等，即是对应的勋章
     *
     * @param title  勋章标题
     * @param medals 勋章信息列表
     * @return "" 或勋章规则
     */
    private String findMedalRule(String title, List<MedalInfoEntity> medals) {
        // Returns an empty string for a null or empty list, or when no title matches. The first
        // matching entry wins. A null title matches nothing.
        if (ObjectUtils.isEmpty(medals)) {
            return "";
        }
        int size = medals.size();
        String rule = "";

        for (int i = 0; i < size; i++) {
            if (title != null && title.equals(medals.get(i).title)) {
                rule = medals.get(i).rule;
                break;
            }
        }
        return rule;
    }

    /**
     * Shows the rule dialog only when a medal title exists, a rule matches it and no honor is set,
     * which mirrors bindProfile showing the medal only when there is no honor. For example,
     * medalTitle "A" with a medal entry titled "A" and a blank honor opens a non-cancelable dialog
     * with that rule. A non-blank honor suppresses the dialog.
     */
    private void onMedalClick(UserProfileInfoEntity entity, View v) {
        String rule = findMedalRule(entity.medalTitle, entity.medals);
        if (!StringUtils.isBlank(entity.medalTitle) && !StringUtils.isBlank(rule)) {
            if (StringUtils.isBlank(entity.honor)) {
                H5MedalDialog medalDialog = new H5MedalDialog.Builder(activity)
                        .setCancelable(false)
                        .setTitle(entity.medalTitle)
                        .setMessage(rule)
                        .build();
                medalDialog.show();
            }
        }
    }

    @SuppressLint("NewApi")
    private void setupGradient() {
        // Three colours fade from top to bottom across gradientView.
        int[] colors = {Color.parseColor("#05f8f9fb"),
                Color.parseColor("#8ff8f9fb"),
                Color.parseColor("#f8f9fb"),
        };
        GradientDrawable.Orientation orientation = GradientDrawable.Orientation.TOP_BOTTOM;
        GradientDrawable drawable;
        // Both branches build the same top-to-bottom gradient; from API 16 on, the empty
        // constructor plus setters path is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            drawable = new GradientDrawable();
            drawable.setOrientation(orientation);
            drawable.setColors(colors);
        } else {
            drawable = new GradientDrawable(orientation, colors);
        }
        drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradientView.setBackground(drawable);
    }

    /**
     * 显示数据
     *
     * @param entity 用户信息实体
     */
    public void bindProfile(UserProfileInfoEntity entity) {
        // 头部背景
        ImageLoaderManager.getInstance().displayUrlPlain(headerBackground,
                entity.background, R.drawable.bg_personal_homepage_head);

        // 设置用户名称和勋章
        if (StringUtils.isBlank(entity.honor)) {
            // Honor and medal are exclusive. With no honor, the medal title sits beside the name;
            // otherwise the honor replaces it and the medal is dropped.
            nameView.setTitles(entity.userName, entity.medalTitle);
            nameView.setHonorTitle(null);
        } else {
            nameView.setTitles(entity.userName, null);
            nameView.setHonorTitle(entity.honor);
        }

        // 设置用户标签
        if (!ObjectUtils.isEmpty(entity.labels)) {
            // Labels are joined with a spaced bar separator. An empty or null list leaves the
            // previous text in place rather than clearing it.
            labelsView.setText(TagTypeEntity.titleArrayToString(entity.labels, "  |  "));
        }

        // 设置用户位置
        if (!TextUtils.isEmpty(entity.location)) {
            locationView.setText(entity.location);
            locationView.setVisibility(View.VISIBLE);
        } else {
            locationView.setVisibility(View.GONE);
        }

        // 用户头像
        avatarView.setUserAndDress(entity.userId, entity.dressIcon);

        // 关注、粉丝、访客数量
        followCountView.setText(entity.followCount);
        fansCountView.setText(entity.fansCount);
        visitorCountView.setText(entity.visitorCount);

        // Rebound on each load, so a medal click reads the newest entity rather than the first
        // one.
        nameView.setOnClickListener(v -> onMedalClick(entity, v));
    }
}
