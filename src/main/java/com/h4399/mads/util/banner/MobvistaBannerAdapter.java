/*
 * Loads a banner through MBBannerView and turns its listener callbacks into the wrapper's loaded,
 * failed, clicked and closed events. Each loadAd call reinitialises the view with the requested
 * size and the platform's placement and unit ids, then starts a load with this object as listener.
 * The impression, full-screen and leave-app callbacks do nothing.
 */
package com.h4399.mads.util.banner;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.h4399.mads.common.cache.DimensionUtil;
import com.h4399.mads.common.cache.OpLog;
import com.h4399.mads.internal.model.PlatformData;
import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBridgeIds;

public class MobvistaBannerAdapter extends BannerAdapterBase implements BannerAdListener {
    private static final String TAG = "j";

    public MobvistaBannerAdapter(PlatformData platformData) {
        super(platformData);
    }

    private MBBannerView bannerView;

    /**
     * 释放广告
     */
    @Override
    public void release() {
        if(bannerView != null){
            bannerView.release();
        }
    }

    @Override
    protected String getSdkClassName() {
        return "com.mbridge.msdk.out.MBBannerView";
    }

    @Override
    public void showFullScreen(MBridgeIds mBridgeIds) {

    }

    @Override
    public void closeFullScreen(MBridgeIds mBridgeIds) {

    }

    @Override
    public void onLeaveApp(MBridgeIds mBridgeIds) {

    }

    @Override
    public void onLoadFailed(MBridgeIds mBridgeIds, String s) {
        wrapper.onBannerFailed(s);
    }

    @Override
    public void onLoadSuccessed(MBridgeIds mBridgeIds) {
        // The view is detached from any earlier parent before it is handed out, so the caller can
        // add it to its own container; Android refuses to add a view that already has a parent.
        if (bannerView.getParent() != null)
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);

        bannerView.setVisibility(View.VISIBLE);
        wrapper.onBannerLoaded(bannerView);
    }

    @Override
    public void onLogImpression(MBridgeIds mBridgeIds) {

    }

    @Override
    public void onClick(MBridgeIds mBridgeIds) {
        wrapper.onBannerClicked();
    }

    @Override
    public void onCloseBanner(MBridgeIds mBridgeIds) {
        // On close the view is released and the caller notified first, and only then is the view
        // detached from its container.
        bannerView.release();
        wrapper.onBannerClosed();

        if (bannerView.getParent() != null)
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
    }

    @Override
    public void loadAd() {
        // Sizes are in dp and raised to at least 320 by 50. For example, a requested 300 by 60
        // becomes 320 by 60, and a null size gives 320 by 50.
        int width = 320, height = 50;
        if(this.bannerSize != null) {
            width  = Math.max(this.bannerSize.getWidth(), 320);
            height = Math.max(this.bannerSize.getHeight(), 50);
        }

        // The view and its layout parameters are created only on the first load. Later loads keep
        // the first layout size, while init below receives each new size.
        if (bannerView == null) {
            bannerView = new MBBannerView(activity);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    DimensionUtil.dpToPx(activity, width),
                    DimensionUtil.dpToPx(activity, height));
            bannerView.setLayoutParams(layoutParams);
        }

        OpLog.info("MobvistaBannerAd", "unityId = " + platformData.unitId);

        bannerView.init(new com.mbridge.msdk.out.BannerSize(4, width, height), platformData.placementId, platformData.unitId);

        bannerView.setAllowShowCloseBtn(true);
        bannerView.setRefreshTime(0);
        bannerView.setBannerAdListener(this);

        bannerView.load();

        OpLog.info(TAG, "load");
    }
}
