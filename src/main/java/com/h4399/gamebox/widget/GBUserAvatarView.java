/*
 * Shows a round user head image with an optional overlay image on top. A size attribute picks one
 * of six layouts at construction. The two image views are bound on attach and unbound on detach,
 * so setters called while detached only store values, and onAttachedToWindow replays them. The
 * head comes from a URL derived from the user id, or from a drawable resource when the id is
 * empty.
 */
package com.h4399.gamebox.widget;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.util.CommonUtils;
import com.h4399.gamebox.util.ImageLoaderHelper;
import com.h4399.gamebox.util.StringUtils;

/**
 * 用户头像挂饰（圆形）
 */
public class GBUserAvatarView extends RelativeLayout {

    private LayoutInflater inflater;
    private String userId;
    private String dress;
    private int headRes;
    @InjectView(R.id.iv_head)
    ImageView mHead;
    @InjectView(R.id.iv_dress)
    ImageView mDress;

    public GBUserAvatarView(Context context) {
        super(context);
        initAttrs(null);
    }

    public GBUserAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    private void initAttrs(AttributeSet attrs) {
        inflater = LayoutInflater.from(getContext());
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.GBUserAvatarView);
        // Attribute index 0 with default 2, so an absent size uses the 40 layout; values outside 1
        // to 6 fall back to the 35 layout.
        int size = array.getInt(0, 2);

        switch (size) {
            case 1:
                inflater.inflate(R.layout.widget_user_avatar_35, this, true);
                break;
            case 2:
                inflater.inflate(R.layout.widget_user_avatar_40, this, true);
                break;
            case 3:
                inflater.inflate(R.layout.widget_user_avatar_45, this, true);
                break;
            case 4:
                inflater.inflate(R.layout.widget_user_avatar_55, this, true);
                break;
            case 5:
                inflater.inflate(R.layout.widget_user_avatar_70, this, true);
                break;
            case 6:
                inflater.inflate(R.layout.widget_user_avatar_100, this, true);
                break;
            default:
                inflater.inflate(R.layout.widget_user_avatar_35, this, true);
                break;

        }

        array.recycle();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ButterKnife.inject(this);
        if (!isInEditMode()) {
            // Replays values stored by setters that ran before the views were bound.
            loadAvatar(this.userId, this.headRes);
            setDress(this.dress);
        }
    }

    public void setUser(String userId, String dress) {
        setUserId(userId);
        setDress(dress);
    }

    public void setDress(String dress) {
        this.dress = dress;
        // Before attach the view is unbound; the stored value is applied in onAttachedToWindow.
        if (mDress != null) {
            if (StringUtils.isEmpty(this.dress)) {
                // INVISIBLE rather than GONE keeps its place in the layout.
                mDress.setVisibility(View.INVISIBLE);
            } else {
                mDress.setVisibility(View.VISIBLE);
                ImageLoaderHelper.getInstance().displayWithoutHeaders(getContext(), mDress, this.dress);
            }
        }
    }

    public void setUserId(String userId) {
        this.userId = userId;
        // Always resets the fallback to the default head drawable, replacing any resource passed
        // to loadAvatar earlier.
        this.headRes = R.drawable.icon_personal_center_head;
        if (mHead != null) {
            loadAvatar(this.userId, this.headRes);
        }
    }

    public void loadAvatar(String userId, @DrawableRes int headRes) {
        this.userId = userId;
        this.headRes = headRes;

        if (mHead != null) {
            if (StringUtils.isEmpty(this.userId)) {
                // An empty id shows the fallback resource and fetches nothing.
                mHead.setImageResource(this.headRes);
            } else {
                String iconUrl = CommonUtils.getMiddleImageUrl(this.userId);
                // The fallback resource is passed along to the circular load.
                ImageLoaderHelper.getInstance().displayCircle(getContext(), mHead, iconUrl, this.headRes);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Nulls both views, so setters after detach only store values until the view is attached
        // again.
        ButterKnife.reset(this);
    }

}
