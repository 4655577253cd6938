/*
 * Binds each SharePlatformInfo to a grid cell and, on an icon click, shares the current web page
 * to the platform that icon stands for. Content arrives first through one of the setWebContent
 * methods, which build the UMWeb and store one text per platform. The click handler then picks the
 * platform and its text by the entry's icon resource id and hands the media to the single
 * ShareAction created in the constructor. webMedia, pageTitle and the descriptions are shared by
 * all cells and rewritten on each click.
 */
package com.h4399.gamebox.ui.widget.share;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.utils.ConditionUtils;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.tools.logger.Logger;
import com.h4399.robot.uiframework.listview.SimpleBaseAdapter;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.List;

public class SharePlatformAdapter extends SimpleBaseAdapter<SharePlatformInfo> {

    private static final String TAG = SharePlatformAdapter.class
            .getSimpleName();
    /**
     * Created once per adapter and reconfigured with platform, media and callback before each
     * share.
     */
    protected ShareAction shareAction;
    protected UMWeb webMedia;
    protected String wechatDescription, momentsTitle, weiboDescription, qqDescription, qzoneDescription;
    /**
     * Original page title, kept so every click can undo the moments title override.
     */
    private String pageTitle;

    public SharePlatformAdapter(Context context,
                                List<SharePlatformInfo> list, boolean isInEditMode) {
        super(context, list);
        // In the layout editor no ShareAction is created.
        if (isInEditMode)
            return;
        initShareAction(list);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        SharePlatformInfo shareInfo = getItem(position);
        ((TextView) holder.getView(R.id.item_title)).setText(shareInfo
                .getTitle());
        ImageView icon = (ImageView) holder.getView(R.id.item_icon);
        // An icon id of 0 leaves whatever image the recycled view already showed.
        if (shareInfo.getIconResId() != 0) {
            icon.setImageResource(shareInfo.getIconResId());
        }
        // Reassigned on every bind so a recycled cell shares for its current entry rather than a
        // previous one.
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Gate that can block the share; when it fails nothing is tracked or sent.
                if (!ConditionUtils.checkCanProceed()) return;

                final SHARE_MEDIA platform;
                webMedia.setTitle(pageTitle);
                // The icon resource doubles as the platform key; an unknown icon falls back to
                // WeChat with the WeChat description.
                switch (shareInfo.getIconResId()) {
                    case R.drawable.icon_share_wechat:
                        platform = SHARE_MEDIA.WEIXIN;
                        webMedia.setDescription(wechatDescription);
                        break;
                    case R.drawable.icon_share_wechat_moments:
                        platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                        // Moments replaces the title instead of the description. The title is
                        // reset to the page title at the start of every click.
                        webMedia.setTitle(momentsTitle);
                        break;

                    case R.drawable.icon_share_qq:
                        platform = SHARE_MEDIA.QQ;
                        webMedia.setDescription(qqDescription);
                        break;
                    case R.drawable.icon_share_qzone:
                        platform = SHARE_MEDIA.QZONE;
                        webMedia.setDescription(qzoneDescription);
                        break;
                    case R.drawable.icon_share_sina_weibo:
                        platform = SHARE_MEDIA.SINA;
                        webMedia.setDescription(weiboDescription);
                        break;
                    default:
                        platform = SHARE_MEDIA.WEIXIN;
                        webMedia.setDescription(wechatDescription);
                        break;
                }

                // The click is recorded with the platform title before the share starts.
                StatisticsUtils.trackClick(context, "gamedetails_share", shareInfo.getTitle());

                shareAction
                        .setPlatform(platform)
                        .withMedia(webMedia)
                        .setCallback(new UMShareListener() {
                            @Override
                            public void onResult(SHARE_MEDIA share_media) {
                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                Logger.log(throwable.getMessage());
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {
                            }

                            @Override
                            public void onStart(SHARE_MEDIA share_media) {
                            }
                        }).share();
            }
        });
        // Returns the view it was given, because getView does the inflating.
        return convertView;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SimpleBaseAdapter<SharePlatformInfo>.ViewHolder holder;
        // Holder pattern: inflate and create a holder only for a new cell, otherwise reuse the
        // holder stored in the view's tag.
        if (convertView == null) {
            convertView = inflater.inflate(getItemResource(), parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        return getItemView(position, convertView, parent, holder);
    }

    @Override
    public int getItemResource() {
        return R.layout.h5_widget_share_platform_item;
    }


    protected void initShareAction(List<SharePlatformInfo> list) {
        // The context must be an Activity, or this cast throws ClassCastException.
        shareAction = new ShareAction((Activity) context);
    }

    /**
     * 分享网页
     *
     * @param title                标题
     * @param thumbIcon            图标
     * @param url                  链接
     * @param weixinDescription    微信描述
     * @param weixinMomentsTitle   朋友圈标题
     * @param sinaWeiboDescription 新浪微博描述
     * @param qqDescription        QQ描述
     * @param qzoneDescription     空间描述
     */
    public void setWebContentWithThumbId(String title, int thumbIcon, String url,
                                         String weixinDescription, String weixinMomentsTitle, String sinaWeiboDescription, String qqDescription, String qzoneDescription) {
        // Each call replaces the media, so content from an earlier call is not kept.
        webMedia = new UMWeb(url);
        UMImage thumb = new UMImage(context, thumbIcon);//缩略图
        webMedia.setThumb(thumb);
        // Stored as well as set, because a moments click overwrites the media title.
        pageTitle = title;
        webMedia.setTitle(title);
        setDescriptions(weixinDescription, weixinMomentsTitle, sinaWeiboDescription, qqDescription, qzoneDescription);
    }

    /**
     * The texts are stored rather than applied; the click handler copies the matching one into the
     * media. The moments value is used as a title, not a description.
     */
    protected void setDescriptions(String weixinDescription, String weixinMomentsTitle, String sinaWeiboDescription, String qqDescription, String qzoneDescription) {
        wechatDescription = weixinDescription;
        momentsTitle = weixinMomentsTitle;
        weiboDescription = sinaWeiboDescription;
        this.qqDescription = qqDescription;
        this.qzoneDescription = qzoneDescription;
    }

    /**
     * 分享网页
     */
    public void setWebContentWithThumbUrl(String title, String thumbUrl, String url,
                                          String weixinDescription, String weixinMomentsTitle, String sinaWeiboDescription, String qqDescription, String qzoneDescription) {
        // Same as setWebContentWithThumbId, except that the thumbnail comes from a URL.
        webMedia = new UMWeb(url);
        UMImage thumb = new UMImage(context, thumbUrl);//缩略图
        webMedia.setThumb(thumb);
        pageTitle = title;
        webMedia.setTitle(title);
        setDescriptions(weixinDescription, weixinMomentsTitle, sinaWeiboDescription, qqDescription, qzoneDescription);
    }
}
