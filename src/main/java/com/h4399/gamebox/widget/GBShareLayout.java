/*
 * A titled grid of share-platform buttons. A bit mask of PLATFORM_ flags, from XML or from
 * setSharePlatforms, chooses which platforms appear. A SharePlatformAdapter built from that list
 * then receives the content to share. The two-argument constructor reads the title and the flags
 * from the GBShareLayout styleable at indices 0 and 1.
 */
package com.h4399.gamebox.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.SharePlatformAdapter;
import com.h4399.gamebox.models.SharePlatformInfo;

import java.util.ArrayList;

/**
 * 分享布局
 *
 */
public class GBShareLayout extends RelativeLayout {
    private static final String TAG = GBShareLayout.class.getSimpleName();
    /**
     * 微信好友
     */
    public static final int PLATFORM_WECHAT = 0x01;
    /**
     * 微信朋友圈
     */
    public static final int PLATFORM_WECHAT_MOMENTS = 0x02;
    /**
     * 新浪微博
     */
    public static final int PLATFORM_SINA_WEIBO = 0x04;
    /**
     * QQ
     */
    public static final int PLATFORM_QQ = 0x08;
    /**
     * QQ空间
     */
    public static final int PLATFORM_QZONE = 0x10;
    private TextView titleView;
    private GridView gridView;
    /**
     * Rebuilt on every setSharePlatforms call, in a fixed order that differs from the flag values:
     * WeChat, Moments, QQ, Qzone, Weibo.
     */
    private ArrayList<SharePlatformInfo> platforms;
    private SharePlatformAdapter adapter;

    public GBShareLayout(Context context) {
        super(context);
    }

    public GBShareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.widget_share, this);
        titleView = (TextView) findViewById(R.id.text_share_title);
        gridView = (GridView) findViewById(R.id.gv_share_platform);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GBShareLayout);
        // A title resource of 0 means the attribute is absent, so the invitation text is used.
        int titleResId = typedArray.getResourceId(0, 0);
        if (titleResId == 0) {
            setTitleText(context.getString(R.string.personal_center_invitation));
        } else {
            setTitleText(context.getString(titleResId));
        }
        // Flags default to 0, which adds no platform and leaves a grid with zero columns.
        setSharePlatforms(typedArray.getInt(1, 0));
        typedArray.recycle();
    }

    /**
     * 设置标题
     * @param title 标题
     */
    public void setTitleText(String title) {
        titleView.setText(title);
    }

    /**
     * 设置要显示的分享平台
     * @param flags 分享平台,可以直接传递 int 值也可以是 分享平台常量的组合 {@link #PLATFORM_WECHAT} | {@link #PLATFORM_WECHAT_MOMENTS}...
     */
    public void setSharePlatforms(int flags) {
        // One column per chosen platform puts them all on one row. Example: flags 0x0B (WECHAT,
        // MOMENTS, QQ) gives three entries, WeChat, Moments and QQ, and three columns. A new
        // adapter replaces the old one, so share data set earlier must be set again.
        platforms = new ArrayList<SharePlatformInfo>();
        addWechatPlatform(flags);
        addWechatMomentsPlatform(flags);
        addQqPlatform(flags);
        addQzonePlatform(flags);
        addSinaWeiboPlatform(flags);
        gridView.setNumColumns(platforms.size());
        adapter = new SharePlatformAdapter(getContext(), platforms, isInEditMode());
        gridView.setAdapter(adapter);
    }

    /**
     *  分享内容
     * @param title 标题
     * @param iconUrl 分享icon Url
     * @param url  点击后跳转url
     * @param wechatDesc the text for WeChat friends; the next four are those for WeChat Moments,
     *                   Weibo, QQ and Qzone
     */
    public void shareContent(String title, String iconUrl, String url, String wechatDesc, String wechatCircleDesc,
                             final String weiboDesc, String qqDesc, String qzoneDesc) {
        // The adapter exists only after setSharePlatforms has run; until then the content is
        // dropped.
        if (adapter != null) {
            adapter.setShareData(title, iconUrl, url, wechatDesc, wechatCircleDesc, weiboDesc, qqDesc, qzoneDesc);
        }
    }

    public void shareContentWithIcon(String title, int iconRes, String url, String wechatDesc, String wechatCircleDesc, String weiboDesc,
                                     final String qqDesc, String qzoneDesc) {
        // Same as shareContent, but the icon is a drawable resource instead of a URL.
        if (this.adapter != null) {
            this.adapter.setShareDataWithResId(title, iconRes, url, wechatDesc, wechatCircleDesc, weiboDesc, qqDesc, qzoneDesc);
        }
    }

    /**
     * 是否显示微信好友平台
     */
    protected void addWechatPlatform(int flags) {
        // Each add method tests one bit, so the order of bits in the mask has no effect on the
        // order shown.
        if ((flags & PLATFORM_WECHAT) != 0) {
            addPlatform(R.string.share_platform_wechat, R.drawable.icon_share_wechat);
        }
    }

    /**
     * 是否显示微信朋友圈平台
     */
    protected void addWechatMomentsPlatform(int flags) {
        if ((flags & PLATFORM_WECHAT_MOMENTS) != 0) {
            addPlatform(R.string.share_platform_wechat_moments, R.drawable.icon_share_wechat_moments);
        }
    }

    /**
     * 是否显示新浪微博平台
     */
    protected void addSinaWeiboPlatform(int flags) {
        if ((flags & PLATFORM_SINA_WEIBO) != 0) {
            addPlatform(R.string.share_platform_sina_weibo, R.drawable.icon_share_sina_weibo);
        }
    }

    /**
     * 是否显示QQ平台
     */
    protected void addQqPlatform(int flags) {
        if ((flags & PLATFORM_QQ) != 0) {
            addPlatform(R.string.share_platform_qq, R.drawable.icon_share_qq);
        }
    }

    /**
     * 是否显示QQ空间平台
     */
    protected void addQzonePlatform(int flags) {
        if ((flags & PLATFORM_QZONE) != 0) {
            addPlatform(R.string.share_platform_qzone, R.drawable.icon_share_qzone);
        }
    }

    protected void addPlatform(int titleResId, int iconResId) {
        // The title is resolved to a string at this point, using the current configuration, and
        // paired with the icon resource.
        platforms.add(new SharePlatformInfo(getContext().getString(titleResId), iconResId));
    }

}
