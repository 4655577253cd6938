/*
 * Shows share-target icons in a list and, on a tap, shares one prepared web page through the Umeng
 * social library to the platform that icon stands for. Each SharePlatformInfo's order value is
 * both the icon drawable id and the key that picks the SHARE_MEDIA target. Before any tap, the
 * caller must call setShareData or setShareDataWithResId, because the click handler writes a
 * per-platform description into webMedia. shareAction must also exist: the constructor creates it
 * unless delayInit is true, and initShareAction must then be called later.
 */
package com.h4399.gamebox.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.models.SharePlatformInfo;
import com.h4399.gamebox.util.CommonUtils;
import com.h4399.gamebox.util.EventUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.List;

public class SharePlatformAdapter extends SimpleBaseAdapter<SharePlatformInfo> {

    private static final String TAG = SharePlatformAdapter.class.getSimpleName();
    /**
     * One page object is shared by all platforms; each tap overwrites its description before
     * sharing.
     */
    protected UMWeb webMedia;
    protected String wechatDesc;
    protected String wechatCircleDesc;
    protected String weiboDesc;
    protected String qqDesc;
    protected String qzoneDesc;
    /**
     * Null until initShareAction runs.
     */
    protected ShareAction shareAction;

    public SharePlatformAdapter(Context context,List<SharePlatformInfo> itemList,boolean delayInit) {
        super(context,itemList);

        // With delayInit true, shareAction stays null until initShareAction is called.
        if (!delayInit) {
            initShareAction(itemList);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.widget_share_platform_item;
    }

    @Override
    public View getItemView(int position,View convertView,ViewGroup parent,ViewHolder holder) {
        final SharePlatformInfo info = getItem(position);

        ((TextView) holder.findView(R.id.item_title)).setText(info.getName());

        ImageView iconView = (ImageView) holder.findView(R.id.item_icon);
        // An order of 0 means no icon resource, so setImageResource is skipped.
        if (info.getOrder() != 0) {
            iconView.setImageResource(info.getOrder());
        }

        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtils.isDoubleClick()) {
                    SHARE_MEDIA shareMedia;
                    // Maps the drawable id to a platform and its description. Any id not listed,
                    // icon_share_logo included, falls to WEIXIN with the WEIXIN description.
                    switch (info.getOrder()) {
                        case R.drawable.icon_share_wechat:
                            shareMedia = SHARE_MEDIA.WEIXIN;
                            webMedia.setDescription(wechatDesc);
                            break;
                        case R.drawable.icon_share_wechat_moments:
                            shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                            webMedia.setDescription(wechatCircleDesc);
                            break;
                        case R.drawable.icon_share_sina_weibo:
                            shareMedia = SHARE_MEDIA.SINA;
                            webMedia.setDescription(weiboDesc);
                            break;
                        case R.drawable.icon_share_qq:
                            shareMedia = SHARE_MEDIA.QQ;
                            webMedia.setDescription(qqDesc);
                            break;
                        case R.drawable.icon_share_qzone:
                            shareMedia = SHARE_MEDIA.QZONE;
                            webMedia.setDescription(qzoneDesc);
                            break;
                        default:
                            shareMedia = SHARE_MEDIA.WEIXIN;
                            webMedia.setDescription(wechatDesc);
                            break;
                    }

                    // Picks which analytics event records the tap. For example, order
                    // icon_share_logo reaches the default branch above, so it shares to WEIXIN and
                    // logs onUserCenterShareAppChannel with WEIXIN's toString(). Every other order
                    // logs onGameDetailShareChannel.
                    if (info.getOrder() != 0 && info.getOrder() == R.drawable.icon_share_logo) {
                        EventUtils.onUserCenterShareAppChannel(context,shareMedia.toString());
                    } else {
                        EventUtils.onGameDetailShareChannel(context,shareMedia.toString());
                    }

                    // The same ShareAction is reused: platform and media are set again on each tap
                    // before share().
                    shareAction.setPlatform(shareMedia).withMedia(webMedia).share();
                }
            }
        });

        // The row is returned as handed in; SimpleBaseAdapter has already inflated and tagged it.
        return convertView;
    }

    /**
     * Builds a new page object for url, titled title, with a thumbnail loaded from thumbUrl. It
     * replaces any earlier one, then stores the five descriptions.
     */
    public void setShareData(String title,String thumbUrl,String url,String wechatDesc,String wechatCircleDesc,String weiboDecs,String qqDesc,String qzoneDesc) {
        webMedia = new UMWeb(url);
        UMImage shareImg = new UMImage(context,thumbUrl);
        webMedia.setThumb(shareImg);
        webMedia.setTitle(title);

        setDescriptions(wechatDesc,wechatCircleDesc,weiboDecs,qqDesc,qzoneDesc);
    }

    /**
     * Same as setShareData, but the thumbnail comes from a drawable resource id instead of a URL.
     */
    public void setShareDataWithResId(String title,int iconResId,String url,String wechatDesc,String wechatCircleDesc,String weiboDecs,String qqDesc,String qzoneDesc) {
        webMedia = new UMWeb(url);
        UMImage shareImg = new UMImage(context,iconResId);
        webMedia.setThumb(shareImg);
        webMedia.setTitle(title);

        setDescriptions(wechatDesc,wechatCircleDesc,weiboDecs,qqDesc,qzoneDesc);
    }


    /**
     * The weiboDecs argument is stored in weiboDesc.
     */
    protected void setDescriptions(String wechatDesc,String wechatCircleDesc,String weiboDecs,String qqDesc,String qzoneDesc) {
        this.wechatDesc = wechatDesc;
        this.wechatCircleDesc = wechatCircleDesc;
        this.weiboDesc = weiboDecs;
        this.qqDesc = qqDesc;
        this.qzoneDesc = qzoneDesc;
    }

    /**
     * context must be an Activity, otherwise this cast throws ClassCastException.
     */
    protected void initShareAction(List<SharePlatformInfo> platforms) {
        shareAction = new ShareAction((Activity) context);
    }
}
