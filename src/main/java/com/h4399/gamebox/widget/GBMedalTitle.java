/*
 * Shows a user name followed by an optional medal title in a framed badge, styled from XML
 * attributes. The constructors inflate the layout and read colours, text size and badge background
 * into fields. The child views are bound only in onAttachedToWindow, which applies that style and
 * replays the last name and title. The setters always store their value and touch views only while
 * the views are bound, so calls made before attach or after detach take effect at the next attach.
 */
package com.h4399.gamebox.widget;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.util.CommonUtils;
import com.h4399.gamebox.util.ResUtils;
import com.h4399.gamebox.util.StringUtils;

/**
 * 勋章名称控件
 */
public class GBMedalTitle extends RelativeLayout {

    private LayoutInflater inflater;
    private View layoutView;
    @InjectView(R.id.tv_medal_title)
    TextView mTitle;
    @InjectView(R.id.tv_user_name)
    TextView mUserName;
    @InjectView(R.id.fl_medal_container)
    FrameLayout mMedalContainer;

    /**
     * Read in init as a pixel dimension, then converted into the sp value that
     * TextView.setTextSize(float) expects.
     */
    private int titleTextSize;
    private String userName;
    private String medalTitle;
    private int userNameColor;
    private int medalTitleColor;
    private int medalBackgroundRes;

    public GBMedalTitle(Context context) {
        super(context);

        init(context, null, 0);
    }

    public GBMedalTitle(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs, 0);
    }

    public GBMedalTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        inflater = LayoutInflater.from(getContext());
        // Inflated without a parent and then added as the single child, so layout params from the
        // inflated root are not applied.
        layoutView = inflater.inflate(R.layout.widget_medal_title, null);
        addView(layoutView);

        TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.GBMedalTitle, defStyle, 0);
        // Indices 0 to 3 are positions within R.styleable.GBMedalTitle, so they must follow that
        // array's attribute order. Each default is used when its attribute is absent.
        titleTextSize = (int) a.getDimension(0,
                CommonUtils.dpToPx(context, 13f));
        userNameColor = a.getColor(1,
                getResources().getColor(R.color.font_gray));
        medalTitleColor = a.getColor(2,
                getResources().getColor(R.color.font_medal_title));
        medalBackgroundRes = a.getResourceId(3,
                R.drawable.bg_medal_title);


        //按scaledDensity换算字体大小
        titleTextSize = CommonUtils.divideAndRound(titleTextSize,
                CommonUtils.getScaledDensity(context));

        a.recycle();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Views are bound here rather than in init, so every value init read is applied only now.
        ButterKnife.inject(this);

        mTitle.setTextColor(medalTitleColor);
        mMedalContainer.setBackgroundResource(medalBackgroundRes);
        mUserName.setTextSize(titleTextSize);
        mUserName.setTextColor(userNameColor);

        // The layout editor preview skips both setters and keeps the text from the layout file.
        if (!isInEditMode()) {
            setUserName(userName);
            setMedalTitle(medalTitle);
        }
    }

    public void setMedalTitle(@Nullable String medalTitle) {
        this.medalTitle = medalTitle;
        if (mTitle != null) {
            // A blank title hides the whole badge container instead of showing an empty frame.
            // mMedalContainer is bound together with mTitle, so checking mTitle covers both.
            if (StringUtils.isBlank(medalTitle)) {
                mMedalContainer.setVisibility(View.GONE);
            } else {
                mMedalContainer.setVisibility(View.VISIBLE);
                this.mTitle.setText(medalTitle);
            }
        }
    }

    public void setMedalTitle(int res) {
        setMedalTitle(ResUtils.getString(res));
    }

    public void setUserName(@Nullable String userName) {
        this.userName = userName;
        if (mUserName != null) {
            // A blank or null name is shown as the default comment name string.
            if (StringUtils.isBlank(userName)) {
                //如果姓名为空，则使用默认名称
                mUserName.setText(ResUtils.getString(R.string.comment_name_default));
            } else {
                mUserName.setText(userName);
            }
        }
    }

    public void setUserNameAndMedalTitle(@Nullable String userName,
                                         @Nullable String medalTitle) {
        setUserName(userName);
        setMedalTitle(medalTitle);
    }

    public void setUserNameAndMedalTitleRes(@Nullable int resUserName, @Nullable int resMedalTitle) {
        setUserNameAndMedalTitle(ResUtils.getString(resUserName),
                ResUtils.getString(resMedalTitle));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Nulls the bound views. Values set after this stay in the fields and are reapplied when
        // the view is attached again.
        ButterKnife.reset(this);
    }
}
