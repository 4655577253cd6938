/*
 * Shows the banner list as an auto-turning ConvenientBanner carousel with centered page
 * indicators, one NetworkImageHolderView per page. bindData installs the pages and a click
 * handler, then starts turning. onResume and onPause start and stop the turning in step with the
 * host. The stored banners list lets startAutoTurn skip starting before any data is bound or when
 * the list is empty.
 */
package com.h4399.gamebox.module.home.controller;

import android.view.View;
import android.view.ViewGroup;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.statistics.OriginalStatisticsUtils;
import com.h4399.gamebox.data.entity.home.BannerEntity;
import com.h4399.gamebox.utils.H5ViewClickUtils;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.foundation.BaseUIViewController;
import com.h4399.robot.uiframework.banner.ConvenientBanner;
import com.h4399.robot.uiframework.banner.helper.PageIndicatorAlign;
import com.h4399.robot.uiframework.banner.holder.CBViewHolderCreator;
import com.h4399.robot.uiframework.banner.listener.OnItemClickListener;

import java.util.List;

@Deprecated
public class HeaderBannerViewController extends BaseUIViewController<List<BannerEntity>> {
    private List<BannerEntity> banners;
    private ConvenientBanner banner;

    public HeaderBannerViewController(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_header_banner;
    }

    /**
     * Starts only when the carousel is not already turning and there is at least one banner. For
     * this reason an onResume before the first bindData does nothing.
     */
    private void startAutoTurn() {
        if (!banner.isTurning()) {
            if (banners == null || banners.isEmpty()) {
                return;
            }
            banner.startTurning();
        }
    }

    @Override
    protected void initViews(View rootView) {
        banner = rootView.findViewById(R.id.common_banner);
        banner.setPageIndicator(new int[]{R.drawable.icon_indicator_unselected,
                R.drawable.icon_indicator_selected});
        banner.setPageIndicatorAlign(PageIndicatorAlign.CENTER_HORIZONTAL);
    }

    @Override
    public void onResume() {
        startAutoTurn();
    }

    @Override
    public void onPause() {
        // Stops only a carousel that is actually turning.
        if (banner.isTurning()) {
            banner.stopTurning();
        }
    }

    @Override
    protected void bindData(final List<BannerEntity> list) {
        banners = list;
        // The creator builds one NetworkImageHolderView per page from layout_header_banner_item.
        banner.setPages(
                new CBViewHolderCreator() {
                    @Override
                    public NetworkImageHolderView createViewHolder(View itemView) {
                        return new NetworkImageHolderView(itemView);
                    }

                    @Override
                    public int getLayoutId() {
                        return R.layout.layout_header_banner_item;
                    }
                }, list);
        // position indexes the list passed to this bind, which the listener captures. The click
        // records statistics and then opens that entry's action.
        banner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                StatisticsUtils.trackClick(rootView.getContext(), "home_banner", list.get(position).title);
                OriginalStatisticsUtils.getInstance().trackUrlOpen(list.get(position).action);
                H5ViewClickUtils.jumpToPage(list.get(position).action);
            }
        });
        // Turning starts after the pages are set, so a newly bound non-empty list begins rotating
        // at once.
        startAutoTurn();
    }
}
