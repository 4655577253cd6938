/*
 * Shows a grid of share targets chosen by a bit mask and forwards page content to the adapter that
 * performs the share. The two-argument constructor inflates the layout, reads the styled
 * attributes and calls setSharePlatforms. Each call to setSharePlatforms rebuilds the platform
 * list and creates a fresh SharePlatformAdapter. The shareWeb methods only pass content to
 * whichever adapter is current, so they must be called after the last setSharePlatforms call; a
 * replaced adapter keeps none of the earlier content.
 */
package com.h4399.gamebox.ui.widget.share;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.h4399.gamebox.R;

import java.util.ArrayList;

/**
 * 每个item包含一个图标ImageView和一个文字TextView
 */
public class H5ShareLayout extends RelativeLayout {
    /**
     * Bit flags for setSharePlatforms that are ORed together, e.g. WECHAT | QQ = 0x09 selects
     * WeChat and QQ.
     */
    public static final int SHARE_PLATFORM_MASK_WECHAT = 0x01;
    public static final int SHARE_PLATFORM_MASK_WECHAT_MOMENTS = 0x02;
    public static final int SHARE_PLATFORM_MASK_SINA_WEIBO = 0x04;
    public static final int SHARE_PLATFORM_MASK_QQ = 0x08;
    public static final int SHARE_PLATFORM_MASK_QZONE = 0x10;

    private SharePlatformAdapter platformAdapter;
    private GridView gridView;
    private ArrayList<SharePlatformInfo> platforms;

    public H5ShareLayout(Context context) {
        // This constructor neither inflates the layout nor builds a platform list, so gridView
        // stays null.
        super(context);
    }

    public H5ShareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context)
                .inflate(R.layout.h5_widget_share, this);
        // gridView must be found before setSharePlatforms below, or no adapter would be created.
        gridView = findViewById(R.id.gv_share_platform);
        //设置分享上面的标题/会自动设置默认值
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.H5ShareLayout);
        // Styleable index 1 holds the title resource; 0 means none was set, and the default
        // invitation string is used.
        int titleTextSourceId = typedArray.getResourceId(1, 0);
        if (titleTextSourceId == 0) {
            setTitleText(context.getString(R.string.share_invitation));
        } else {
            setTitleText(context.getString(titleTextSourceId));
        }
        // Index 0 holds the platform mask; with no value the mask is 0 and no platform is added.
        setSharePlatforms(typedArray.getInt(0,
                0));
        // Recycled only after both attributes have been read.
        typedArray.recycle();
    }

    public void setTitleText(String title) {
    }

    /**
     * 添加分享平台
     * @param title 平台名称资源
     * @param icon  平台图标资源
     */
    protected void addPlatform(int title, int icon) {
        // Resolves the title string now, so the list holds text rather than a string id; the icon
        // id is kept as the platform key.
        platforms.add(
                new SharePlatformInfo(getContext()
                        .getString(title)
                , icon));
    }

    protected void addQq(int mask) {
        // Each add method tests one bit and appends at most one entry.
        if ((mask & SHARE_PLATFORM_MASK_QQ) != 0) {
            addPlatform(R.string.share_platform_qq
                    ,R.drawable.icon_share_qq);
        }
    }

    protected void addQzone(int mask) {
        if ((mask & SHARE_PLATFORM_MASK_QZONE) != 0) {
            addPlatform(R.string.share_platform_qzone
                    , R.drawable.icon_share_qzone);
        }
    }

    protected void addSinaWeibo(int mask) {
        if ((mask & SHARE_PLATFORM_MASK_SINA_WEIBO) != 0) {
            addPlatform(R.string.share_platform_sina_weibo
                    , R.drawable.icon_share_sina_weibo);
        }
    }

    protected void addWechatMoments(int mask) {
        if ((mask & SHARE_PLATFORM_MASK_WECHAT_MOMENTS) != 0) {
            addPlatform(R.string.share_platform_wechat_moments
                    , R.drawable.icon_share_wechat_moments);
        }
    }

    protected void addWechat(int mask) {
        if ((mask & SHARE_PLATFORM_MASK_WECHAT) != 0) {
            addPlatform(R.string.share_platform_wechat
                    ,R.drawable.icon_share_wechat);
        }
    }

    /**
     * 分享网页内容
     *
     * @param title                标题
     * @param thumbIcon            图标
     * @param url                  链接
     * @param weixinDescription    微信描述
     * @param weixinMomentsTitle   微信描述(朋友圈标题)
     * @param sinaWeiboDescription 新浪微博描述
     * @param qqDescription        QQ描述
     * @param qzoneDescription     空间描述
     */
    public void shareWebWithThumbId(String title, int thumbIcon, String url,
                                    String weixinDescription, String weixinMomentsTitle, String sinaWeiboDescription, String qqDescription, String qzoneDescription) {
        // Does nothing until setSharePlatforms has created an adapter.
        if (platformAdapter != null)
            platformAdapter.setWebContentWithThumbId(title, thumbIcon, url,
                    weixinDescription, weixinMomentsTitle, sinaWeiboDescription, qqDescription, qzoneDescription);
    }

    public void shareWebWithThumbUrl(String title, String thumbUrl, String url,
                                     String weixinDescription, String weixinMomentsTitle, String sinaWeiboDescription, String qqDescription, String qzoneDescription) {
        if (platformAdapter != null)
            platformAdapter.setWebContentWithThumbUrl(title, thumbUrl, url,
                    weixinDescription, weixinMomentsTitle,
                    sinaWeiboDescription, qqDescription, qzoneDescription);
    }

    public void setSharePlatforms(int mask) {
        // A new list on each call, so platforms from an earlier mask are dropped.
        platforms=new ArrayList<>();
        // Entries are appended in this fixed order, whatever bits the caller combined.
        addWechat(mask);
        addWechatMoments(mask);
        addQq(mask);
        addQzone(mask);
        addSinaWeibo(mask);

        // Without an inflated grid the list is built but no adapter is made.
        if (gridView == null) {
            return;
        }
        // One column per platform keeps every entry in a single row; mask 0x1F gives five columns.
        gridView.setNumColumns(platforms.size());
        platformAdapter = new SharePlatformAdapter(getContext(),
                platforms, isInEditMode());
        gridView.setAdapter(platformAdapter);
    }
}
