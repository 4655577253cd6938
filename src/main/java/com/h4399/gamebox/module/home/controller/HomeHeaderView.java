/*
 * Stacks the home list header vertically: the banner card first, then the poster grid, then the
 * play-history strip. The constructor builds each controller and adds its root view in that order.
 * Public setters pass data to the matching controller, and pauseBanner and resumeBanner forward to
 * the banner controller's lifecycle hooks. The history strip starts hidden and appears only once
 * setHistory gets a non-empty list. Both setHistory and HeaderHistoryV2ViewController's own
 * bindData keep its visibility in step with the data.
 */
package com.h4399.gamebox.module.home.controller;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.data.entity.home.BannerEntity;
import com.h4399.gamebox.data.entity.home.PosterEntity;
import com.h4399.gamebox.ui.widget.H5SearchBarItem;
import com.h4399.robot.tools.ScreenUtils;

import java.util.List;

public class HomeHeaderView extends LinearLayout {
    private H5SearchBarItem searchBar;
    private HeaderPosterViewController posterController;
    private HeaderBanner2ViewController bannerController;
    private HeaderHistoryV2ViewController historyController;

    public HomeHeaderView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        initViews(context);
    }

    /**
     * The banner root gets an explicit width and height rather than wrap_content. These are
     * computed by getBannerLayoutParams and match the card size that HeaderBanner2ViewController
     * sets inside it.
     */
    private void initBanner(Context context) {
        bannerController = new HeaderBanner2ViewController(this);
        addView(bannerController.getRootView(), getBannerLayoutParams());
    }

    private void initPoster(Context context) {
        posterController = new HeaderPosterViewController(this);
        LinearLayout.LayoutParams params = getDefaultLayoutParams();
        // The poster grid sits 15dp below the banner, with the default 15dp side margins.
        params.topMargin = ScreenUtils.dp2px(getContext(), 15);
        addView(posterController.getRootView(), params);
    }

    private void initHistory(Context context) {
        historyController = new HeaderHistoryV2ViewController(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = ScreenUtils.dp2px(getContext(), 15);
        params.leftMargin = ScreenUtils.dp2px(getContext(), 15);
        params.rightMargin = ScreenUtils.dp2px(getContext(), 15);
        // The strip is hidden at startup so an empty history takes no space until setHistory shows
        // it.
        historyController.getRootView().setVisibility(View.GONE);
        addView(historyController.getRootView(), params);
    }

    @SuppressWarnings("unused")
    private void initSearchBar(Context context) {
        searchBar = new H5SearchBarItem(context);
        searchBar.setEventName("首页");
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        addView(searchBar, params);
    }

    /**
     * The call order sets the vertical order of the children: banner, then posters, then history.
     */
    private void initViews(Context context) {
        initBanner(context);
        initPoster(context);
        initHistory(context);
    }

    /**
     * Uses a 15dp side margin and an 8dp top margin, with the width reduced by both side margins
     * and a 3:2 height. At density 3 on a 1080px screen, the margin is 45px, the width 990px, the
     * height 660px and the top margin 24px.
     */
    private LinearLayout.LayoutParams getBannerLayoutParams() {
        int margin = ScreenUtils.dp2px(getContext(), 15);
        int marginTop = ScreenUtils.dp2px(getContext(), 8);
        int width = ScreenUtils.getScreenWidth(getContext()) - margin * 2;
        int height = width * 2 / 3;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        params.leftMargin = margin;
        params.rightMargin = margin;
        params.topMargin = marginTop;
        return params;
    }

    private LinearLayout.LayoutParams getDefaultLayoutParams() {
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        params.leftMargin = ScreenUtils.dp2px(getContext(), 15);
        params.rightMargin = ScreenUtils.dp2px(getContext(), 15);
        return params;
    }

    private void clearResources() {

    }

    public void pauseBanner() {
        bannerController.onPause();
    }

    public void resumeBanner() {
        bannerController.onResume();
    }

    /**
     * Does nothing if the history controller has not been created.
     */
    public void removeHistory(GameInfoEntity entity) {
        if (historyController == null) {
            return;
        }
        historyController.removeEntry(entity);
    }

    public void setBanner(List<BannerEntity> list) {
        if (bannerController != null) {
            bannerController.setData(list);
        }
    }

    /**
     * A null or empty list only hides the strip and does not call setData, so the adapter keeps
     * its old entries while hidden.
     */
    public void setHistory(List<GameInfoEntity> list) {
        if (historyController != null) {
            if (list == null || list.isEmpty()) {
                historyController.getRootView().setVisibility(View.GONE);
            } else {
                historyController.getRootView().setVisibility(View.VISIBLE);
                historyController.setData(list);
            }
        }
    }

    /**
     * Shows at most 10 posters. For example, 14 entries become the first 10 through subList, which
     * is a view backed by the caller's list rather than a copy.
     */
    public void setPoster(List<PosterEntity> list) {
        if (list.size() > 10) {
            posterController.setData(list.subList(0, 10));
        } else {
            posterController.setData(list);
        }
    }

    /**
     * The position is forwarded to the poster controller, which ignores it until posters have been
     * bound.
     */
    public void setPosterItemNewVisibility(int position) {
        posterController.setPosterNewVisibility(position);
    }
}
