/*
 * Builds a one-row user title in code: a name, a small badge shown only for the signed-in user, an
 * honor title and a medal title, laid out left to right in a horizontal LinearLayout inside this
 * RelativeLayout. Every constructor reads the styled attributes first and then builds all four
 * children, so colors, backgrounds and the name size are known before the views exist. The badge
 * and both titles start GONE. setUserId, setHonorTitle and setMedalTitle show them only for a
 * matching user or non-empty text, while setUserName always shows text and falls back to a default
 * string.
 */
package com.h4399.gamebox.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.user.H5UserManager;
import com.h4399.robot.tools.StringUtils;
import com.h4399.robot.uiframework.banner.utils.ScreenUtil;
import com.h4399.robot.uiframework.util.ResHelper;

/**
 * 标题，显示用户名、勋章等信息
 */
public class H5MedalTitleItem extends RelativeLayout {

    /**
     * Holds the name size in sp once initAttributes has converted it, because TextView.setTextSize
     * reads its argument as sp.
     */
    private int userNameSize;
    private int userNameColor;
    private boolean userNameBold;
    private int honorTitleTextColor;
    private int honorTitleBackground;
    private int medalTitleTextColor;
    private int medalTitleBackground;
    private int userIdBadgeTextColor;
    private int userIdBadgeBackground;
    /**
     * Package-private, so other classes in this package can reach the children directly.
     */
    TextView userNameView;
    TextView userIdBadgeView;
    TextView honorTitleView;
    TextView medalTitleView;

    public H5MedalTitleItem(Context context) {
        super(context);
        initAttributes(context, null, 0);
    }

    public H5MedalTitleItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public H5MedalTitleItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    private void initViews(Context context) {
        initUserNameView(context);
        initUserIdBadgeView(context);
        initHonorTitleView(context);
        initMedalTitleView(context);
        // Runs last, so the row holds the name, badge, honor title and medal title in that order.
        addTitleViews(context);
    }

    private void addTitleViews(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.addView(userNameView);
        layout.addView(userIdBadgeView);
        layout.addView(honorTitleView);
        layout.addView(medalTitleView);
        addView(layout);
    }

    private void initUserNameView(Context context) {
        userNameView = new TextView(context);
        // Weight 1 lets the name take the spare row width; the 4 dp right margin separates it from
        // the badge.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1);
        layoutParams.setMargins(0, 0, ScreenUtil.dp2px(context, 4), 0);
        userNameView.setLayoutParams(layoutParams);
        userNameView.setMaxLines(1);
        userNameView.setEllipsize(TextUtils.TruncateAt.END);
        userNameView.setIncludeFontPadding(false);
        userNameView.setTextColor(userNameColor);
        // userNameSize is in sp here, while the other children set pixel sizes on the paint
        // instead.
        userNameView.setTextSize(userNameSize);
        // Fake bold thickens the strokes of the current typeface; setUserNameBold switches to the
        // bold typeface instead.
        userNameView.getPaint().setFakeBoldText(userNameBold);
    }

    private void initUserIdBadgeView(Context context) {
        userIdBadgeView = new TextView(context);
        // A fixed 12x12 dp square with centered text on the styled background.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtil.dp2px(context, 12), ScreenUtil.dp2px(context, 12));
        layoutParams.setMargins(0, 0, ScreenUtil.dp2px(context, 4), 0);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        userIdBadgeView.setLayoutParams(layoutParams);
        userIdBadgeView.setBackgroundResource(userIdBadgeBackground);
        userIdBadgeView.setTextColor(userIdBadgeTextColor);
        userIdBadgeView.getPaint().setTextSize(ScreenUtil.sp2px(getContext(), 8));
        userIdBadgeView.setGravity(Gravity.CENTER);
        // Hidden until setUserId finds the current user.
        userIdBadgeView.setVisibility(View.GONE);
        userIdBadgeView.setText("\u6211");
    }

    private void initHonorTitleView(Context context) {
        honorTitleView = new TextView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, ScreenUtil.dp2px(context, 5), 0);
        layoutParams.gravity = Gravity.CENTER;
        honorTitleView.setLayoutParams(layoutParams);
        // Adds 5 dp of side padding and 1 dp of vertical padding around the text on the title
        // background; the medal title below uses the same values.
        honorTitleView.setPadding(ScreenUtil.dp2px(context, 5), ScreenUtil.dp2px(context, 1), ScreenUtil.dp2px(context, 5), ScreenUtil.dp2px(context, 1));
        honorTitleView.setBackgroundResource(honorTitleBackground);
        honorTitleView.setTextColor(honorTitleTextColor);
        honorTitleView.getPaint().setTextSize(ScreenUtil.sp2px(getContext(), 9));
        honorTitleView.setIncludeFontPadding(false);
        honorTitleView.setGravity(Gravity.CENTER);
        honorTitleView.setVisibility(View.GONE);
    }

    private void initMedalTitleView(Context context) {
        medalTitleView = new TextView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, ScreenUtil.dp2px(context, 5), 0);
        layoutParams.gravity = Gravity.CENTER;
        medalTitleView.setLayoutParams(layoutParams);
        medalTitleView.setPadding(ScreenUtil.dp2px(context, 5), ScreenUtil.dp2px(context, 1), ScreenUtil.dp2px(context, 5), ScreenUtil.dp2px(context, 1));
        medalTitleView.setBackgroundResource(medalTitleBackground);
        medalTitleView.setTextColor(medalTitleTextColor);
        medalTitleView.getPaint().setTextSize(ScreenUtil.sp2px(getContext(), 9));
        medalTitleView.setIncludeFontPadding(false);
        medalTitleView.setGravity(Gravity.CENTER);
        medalTitleView.setVisibility(View.GONE);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // Indices follow the H5MedalTitleItem styleable order: 0 honor background, 1 honor text
        // color, 2 medal background, 3 medal text color, 4 badge background, 5 badge text color, 6
        // bold flag, 7 name color, 8 name size.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.H5MedalTitleItem, defStyleAttr, 0);
        // Read as pixels and cut to an int before the sp conversion below; for example, the 13 dp
        // default at density 3 gives 39 px.
        userNameSize = (int) a.getDimension(8, ScreenUtil.dp2px(context, 13));
        userNameColor = a.getColor(7, getResources().getColor(R.color.font_gray));
        userIdBadgeTextColor = a.getColor(5, getResources().getColor(R.color.united_color_text_selected));
        userIdBadgeBackground = a.getResourceId(4, R.drawable.bg_myself_title);
        medalTitleTextColor = a.getColor(3, getResources().getColor(R.color.font_medal_title));
        medalTitleBackground = a.getResourceId(2, R.drawable.bg_medal_title);
        honorTitleTextColor = a.getColor(1, getResources().getColor(R.color.white));
        honorTitleBackground = a.getResourceId(0, R.drawable.bg_honor_title);
        userNameBold = a.getBoolean(6, false);
        // 像素值转换为sp，供setTextSize使用
        userNameSize = ScreenUtil.px2sp(context, userNameSize);
        a.recycle();
        // The views are built here, after every field is set, because each init method reads these
        // colors, backgrounds and sizes.
        initViews(context);
    }

    /**
     * 设置用户名和勋章
     *
     * @param userNameRes  用户名
     * @param medalTitleRes 勋章
     */
    public void setTitleRes(@Nullable int userNameRes, @Nullable int medalTitleRes) {
        // Resource ids are turned into strings first and then handled the same way as in
        // setTitles.
        setTitles(ResHelper.getString(userNameRes), ResHelper.getString(medalTitleRes));
    }

    /**
     * 设置用户名和勋章
     *
     * @param userName  用户名
     * @param medalTitle 勋章
     */
    public void setTitles(@Nullable String userName, @Nullable String medalTitle) {
        // Only the name and the medal title change; the honor title and the badge keep their
        // current state.
        setUserName(userName);
        setMedalTitle(medalTitle);
    }

    /**
     * 设置用户名加粗
     */
    public void setUserNameBold() {
        if (userNameView == null) return;
        // Swaps the typeface, which is separate from the fake-bold paint flag set from the bold
        // attribute.
        userNameView.setTypeface(Typeface.DEFAULT_BOLD);
    }

    /***
     * 设置用户名最大显示行数
     * @param maxLine  最大显示行数
     */
    public void setContentMaxLine(int maxLine) {
        if (userNameView == null) return;
        // Overrides the single-line limit set in initUserNameView; the ellipsis at the end still
        // applies.
        userNameView.setMaxLines(maxLine);
    }

    /**
     * 荣誉称号要显示的标题信息
     *
     * @param honorTitle 标题信息，为空时隐藏
     */
    public void setHonorTitle(@Nullable String honorTitle) {
        if (honorTitleView == null) return;
        // Null or empty text hides the honor title, so the row closes up around it.
        if (StringUtils.isEmpty(honorTitle)) {
            honorTitleView.setVisibility(View.GONE);
        } else {
            honorTitleView.setVisibility(View.VISIBLE);
            honorTitleView.setText(honorTitle);
        }
    }

    /**
     * 勋章要显示的标题信息
     *
     * @param medalTitle 标题信息，为空时隐藏
     */
    public void setMedalTitle(@Nullable String medalTitle) {
        if (medalTitleView == null) return;
        if (StringUtils.isEmpty(medalTitle)) {
            medalTitleView.setVisibility(View.GONE);
        } else {
            medalTitleView.setVisibility(View.VISIBLE);
            medalTitleView.setText(medalTitle);
        }
    }

    /**
     * 设置用户的userId，用来判断是否是自己发的
     *
     * @param userId 用户id
     */
    public void setUserId(String userId) {
        if (userIdBadgeView == null) return;
        // A missing id and a different user both hide the badge; isCurrentUser is only asked about
        // non-empty ids.
        if (StringUtils.isEmpty(userId) || !H5UserManager.getInstance().isCurrentUser(userId)) {
            //没有userId或不是自己时不显示badge
            userIdBadgeView.setVisibility(View.GONE);
        } else {
            userIdBadgeView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 用户名要显示的标题信息
     *
     * @param userName 标题信息
     */
    public void setUserName(@Nullable String userName) {
        if (userNameView == null) return;
        // Null or empty names show the default user-name string rather than leaving the view
        // blank.
        if (StringUtils.isEmpty(userName)) {
            userNameView.setText(ResHelper.getString(R.string.txt_user_name_default));
        } else {
            userNameView.setText(userName);
        }
    }

    public void setMedalTitle(int medalTitle) {
        // Turns the resource id into a string and reuses the string overload, so an empty string
        // also hides the medal title.
        setMedalTitle(ResHelper.getString(medalTitle));
    }
}
