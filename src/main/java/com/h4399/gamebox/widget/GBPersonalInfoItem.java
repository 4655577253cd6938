/*
 * A personal info row with a title, either a text value or an avatar with an optional dress image,
 * and a divider. The constructor inflates the layout into the row and binds the views at once, so
 * the XML attributes for title, content and divider visibility can be applied right away.
 * setContent and setHeadAndDress switch which of the two right-hand forms is visible.
 */
package com.h4399.gamebox.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.util.CommonUtils;
import com.h4399.gamebox.util.ImageLoaderHelper;
import com.h4399.gamebox.util.StringUtils;

/**
 * Description: 个人中心列表项，自定义View
 */
public class GBPersonalInfoItem extends RelativeLayout {

    /**
     * These fields are injected in the constructor and again on attach, and nulled on detach, so
     * the setters must not run while the view is detached.
     */
    @InjectView(R.id.tv_title)
    TextView mTitle;

    @InjectView(R.id.tv_content)
    TextView mContent;

    @InjectView(R.id.view_divider)
    View mDivider;

    @InjectView(R.id.rl_head)
    RelativeLayout mHead;

    @InjectView(R.id.iv_head)
    ImageView mHeadImage;

    @InjectView(R.id.iv_dress)
    ImageView mDressImage;

    public GBPersonalInfoItem(Context context) {
        this(context, null);
    }

    public GBPersonalInfoItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_personal_info_item, this);
        ButterKnife.inject(this);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GBPersonalInfoItem);
        // Index 0 may hold a string resource or a literal. The resource id is tried first, and a
        // blank literal leaves the title from the layout.
        int titleRes = a.getResourceId(0, 0);
        if (titleRes != 0) {
            setTitle(context.getString(titleRes));
        } else {
            String title = a.getString(0);
            if (!StringUtils.isBlank(title))
                setTitle(title);
        }
        // Index 1 is read the other way round: literal first, then resource id. When the attribute
        // is missing, the content text and head visibility stay as inflated.
        String content = a.getString(1);
        if (content != null) {
            setContent(content);
        } else {
            int contentRes = a.getResourceId(1, 0);
            if (contentRes != 0) {
                setContent(context.getString(contentRes));
            }
        }
        // Index 3 controls the divider, which is visible by default. Index 2 is not read here.
        boolean divider = a.getBoolean(3, true);
        mDivider.setVisibility(divider ? View.VISIBLE : View.GONE);

        a.recycle();
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    /**
     * set icon Visible.
     *
     * @param headUrl  head icon url.
     * @param dressUrl dress icon url.
     */
    public void setHeadAndDress(String headUrl, String dressUrl) {
        // Shows the avatar container. The content text is not cleared, and setContent hides the
        // container again.
        mHead.setVisibility(VISIBLE);
        //head
        String url = CommonUtils.getMiddleImageUrl(headUrl);
        // The head URL is mapped by CommonUtils.getMiddleImageUrl before loading, and the head
        // icon resource is passed along as the placeholder.
        ImageLoaderHelper.getInstance().displayWithPlaceholder(getContext(), mHeadImage,
                url, R.drawable.icon_personal_center_head);
        //dress
        if (StringUtils.isBlank(dressUrl)) {
            mDressImage.setImageDrawable(null);
            return;
        }
        ImageLoaderHelper.getInstance().display(getContext(), mDressImage, dressUrl);
    }

    public void setContent(String content) {
        mHead.setVisibility(GONE);
        mContent.setText(content);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rebinds after the detach reset, so the fields hold views again once the row is back in a
        // window.
        ButterKnife.inject(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        ButterKnife.reset(this);
    }
}
