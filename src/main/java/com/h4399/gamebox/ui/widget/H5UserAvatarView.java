/*
 * Builds a user avatar with an overlaid decoration frame entirely in code. A "level" attribute
 * picks one inner avatar size and one outer frame size from two parallel dp tables. initViews then
 * lays out a circular gray-backed avatar bottom-aligned inside the outer square, with the
 * decoration image stretched over the whole square. The user id and decoration URL are kept in
 * fields so that onAttachedToWindow can load them again each time the view is attached.
 */
package com.h4399.gamebox.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.DrawableRes;

import com.h4399.gamebox.R;
import com.h4399.gamebox.utils.UserInfoUtils;
import com.h4399.robot.thirdpart.imageloader.ImageLoaderManager;
import com.h4399.robot.tools.StringUtils;
import com.h4399.robot.uiframework.banner.utils.ScreenUtil;

/**
 * 用户头像控件（包含外框/装饰）
 */

public class H5UserAvatarView extends RelativeLayout {

    private ImageView avatarView;
    private ImageView dressView;
    private int innerSize;
    private int outerSize;
    private String userId;
    private String dress;
    /**
     * Parallel tables in dp, indexed by level - 1: level 1 is 35 inner / 42 outer, and level 7 is
     * 100 inner / 121 outer.
     */
    private int[] innerSizes = {35, 40, 45, 55, 70, 74, 100};
    private int[] outerSizes = {42, 49, 55, 67, 85, 86, 121};
    @DrawableRes
    private int defaultIconRes;

    public H5UserAvatarView(Context context) {
        this(context, null);
    }

    public H5UserAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    /**
     * The root is outerSize square. The avatar's frame gets a top margin of outerSize - innerSize,
     * which places it at the bottom centre and leaves room above for the decoration. For example,
     * level 2 gives a 49 - 40 = 9dp margin, converted to px.
     */
    private void initViews() {
        LayoutParams rootParams = new LayoutParams(outerSize, outerSize);
        this.setLayoutParams(rootParams);
        FrameLayout innerParent = new FrameLayout(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(0, (outerSize - innerSize), 0, 0);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        innerParent.setLayoutParams(params);
        innerParent.setBackgroundResource(R.drawable.bg_dynamics_gray_circle);
        // The 1px padding lets the gray circular background show as a thin ring, so the frame
        // measures innerSize + 2px.
        innerParent.setPadding(1, 1, 1, 1);
        avatarView = new ImageView(getContext());
        LayoutParams avatarParams = new LayoutParams(innerSize, innerSize);
        avatarView.setLayoutParams(avatarParams);
        avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        avatarView.setAdjustViewBounds(false);
        innerParent.addView(avatarView);
        addView(innerParent);

        dressView = new ImageView(getContext());
        // The decoration uses the same outerSize square as the root, so it covers both the avatar
        // and the margin above it.
        dressView.setLayoutParams(rootParams);
        dressView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(dressView);
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.H5UserAvatarView);
        // An absent level defaults to 2 (40dp inner, 49dp outer). Only levels 1–7 index the
        // tables; anything else, such as 0 or 9, falls back to the level 1 sizes.
        int level = a.getInt(0, 2);
        if (level > 0 && level < 8) {
            innerSize = ScreenUtil.dpToPx(getContext(), innerSizes[level - 1]);
            outerSize = ScreenUtil.dpToPx(getContext(), outerSizes[level - 1]);

        } else {
            innerSize = ScreenUtil.dpToPx(getContext(), innerSizes[0]);
            outerSize = ScreenUtil.dpToPx(getContext(), outerSizes[0]);
        }
        a.recycle();
        // Sizes must be computed before initViews, which reads innerSize and outerSize.
        initViews();
    }

    public void setUserAndDress(String userId, String dress) {
        setUserId(userId);
        setDress(dress);
    }

    /**
     * The id and default are stored before any early return so that onAttachedToWindow can reapply
     * them. A blank id shows the default resource directly; otherwise the id is turned into an
     * avatar URL and loaded as a circle, with the default as a placeholder.
     */
    public void loadAvatar(String userId, @DrawableRes int defaultRes) {
        this.userId = userId;
        this.defaultIconRes = defaultRes;
        if (avatarView == null) {
            return;
        }
        if (StringUtils.isBlank(userId)) {
            avatarView.setImageResource(defaultRes);
        } else {
            String url = UserInfoUtils.getAvatarUrl(userId);
            ImageLoaderManager.getInstance().displayCircle(getContext(), avatarView, url, defaultRes);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Layout previews in the IDE run in edit mode, so image loading is skipped there.
        if (isInEditMode()) {
            return;
        }
        loadAvatar(userId, defaultIconRes);
        setDress(dress);
    }

    public void setDress(String dress) {
        this.dress = dress;
        if (dressView == null) {
            return;
        }
        // A blank decoration hides the overlay with INVISIBLE, so the view's size stays the same.
        if (StringUtils.isBlank(dress)) {
            dressView.setVisibility(INVISIBLE);
        } else {
            dressView.setVisibility(VISIBLE);
            ImageLoaderManager.getInstance().displayUrlDefault(dressView, dress);
        }
    }

    public void setUserId(String userId) {
        this.userId = userId;
        // Resets the fallback to the standard default head icon, replacing any default passed
        // earlier to loadAvatar.
        defaultIconRes = R.drawable.icon_user_default_head;
        if (avatarView == null) {
            return;
        }
        loadAvatar(userId, R.drawable.icon_user_default_head);
    }
}
