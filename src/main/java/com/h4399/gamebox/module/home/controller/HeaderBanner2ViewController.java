/*
 * Shows one banner from a list as a single 3:2 image card, with an optional score, title,
 * description and corner tag. initViews sizes the card from the screen width and builds the
 * image-loading options once, and bindData relies on both. Each call to bindData picks one banner,
 * fills in the card, loads its icon and rewires the click. currentIndex is the only state kept
 * between binds: the first bind starts at a random position and each later bind moves on by one. A
 * click passes a privacy check, records statistics and then opens the banner's action.
 */
package com.h4399.gamebox.module.home.controller;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.statistics.OriginalStatisticsUtils;
import com.h4399.gamebox.data.entity.home.BannerEntity;
import com.h4399.gamebox.module.privacy.PrivacyManager;
import com.h4399.gamebox.utils.H5ViewClickUtils;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.foundation.BaseUIViewController;
import com.h4399.robot.thirdpart.imageloader.ImageLoaderManager;
import com.h4399.robot.thirdpart.imageloader.ImageLoaderOptions;
import com.h4399.robot.tools.ScreenUtils;
import com.h4399.robot.uiframework.drawable.RoundDrawable;
import com.h4399.robot.uiframework.util.ResHelper;
import com.h4399.robot.uiframework.util.ViewHelper;

import java.util.List;
import java.util.Random;

public class HeaderBanner2ViewController extends BaseUIViewController<List<BannerEntity>> {
    private RelativeLayout bannerLayout;
    private ImageView bannerImage;
    private RelativeLayout fractionLayout;
    private TextView fractionView;
    private TextView titleView;
    private TextView detailView;
    private TextView tagView;
    private List<BannerEntity> banners;
    /**
     * -1 means nothing has been shown yet. After that it holds the next position to show; it grows
     * without bound and is reduced modulo the list size when used.
     */
    private int currentIndex = -1;
    private ImageLoaderOptions imageOptions;

    public HeaderBanner2ViewController(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_header_banner_2;
    }

    /**
     * Colors the tag text and gives the tag a filled, stroke-free RoundDrawable background. Six
     * radii use space_20 and the last two are zero. Color.parseColor throws
     * IllegalArgumentException if either color string can't be parsed.
     */
    private void applyTag(String text, String color, String background) {
        tagView.setTextColor(Color.parseColor(color));
        RoundDrawable drawable = new RoundDrawable();
        drawable.setCornerRadii(
                new float[]{
                        ResHelper.getDimension(R.dimen.space_20),
                        ResHelper.getDimension(R.dimen.space_20),
                        ResHelper.getDimension(R.dimen.space_20),
                        ResHelper.getDimension(R.dimen.space_20),
                        ResHelper.getDimension(R.dimen.space_20),
                        ResHelper.getDimension(R.dimen.space_20),
                        0,
                        0
                });
        drawable.setStrokeEnabled(false);
        drawable.setFillColor(ColorStateList.valueOf(Color.parseColor(background)));
        ViewHelper.setBackground(tagView, drawable);
        tagView.setText(text);
    }

    @Override
    protected void initViews(View rootView) {
        bannerLayout = rootView.findViewById(R.id.rl_banner);
        bannerImage = rootView.findViewById(R.id.iv_banner_img);
        tagView = rootView.findViewById(R.id.tv_banner_tag);
        titleView = rootView.findViewById(R.id.tv_banner_title);
        detailView = rootView.findViewById(R.id.tv_banner_detail);
        fractionView = rootView.findViewById(R.id.tv_banner_fraction_num);
        fractionLayout = rootView.findViewById(R.id.rl_banner_fraction);
        // The card is the screen width minus 30dp, with height two thirds of that width. For
        // example, a 1080px-wide screen at density 3 gives 1080 - 90 = 990px wide and 990 * 2 / 3
        // = 660px high.
        int width = ScreenUtils.getScreenWidth(rootView.getContext()) -
                ScreenUtils.dp2px(rootView.getContext(), 30);
        // 3:2 aspect ratio
        int height = width * 2 / 3;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        bannerLayout.setLayoutParams(params);
        // The image is decoded at exactly the card's pixel size and center-cropped with 10dp
        // corners, so it fills the card without a second resize.
        imageOptions = new ImageLoaderOptions.Builder(rootView.getContext())
                .setRadiusDp(10)
                .setCenterCrop(true)
                .setSize(width, height)
                .setPlaceholderResId(R.drawable.icon_placeholder_rect_round)
                .setCrossFade(false)
                .build();
    }

    @Override
    protected void bindData(List<BannerEntity> banners) {
        this.banners = banners;
        // The list must not be empty. Random.nextInt(0) throws IllegalArgumentException and the
        // modulo below would divide by zero.
        int size = banners.size();
        int index;
        // Example: with four banners the first bind may draw 2, show index 2 and leave
        // currentIndex at 3. The next binds show 3, then 4 % 4 = 0, wrapping around. If a later
        // list is shorter, the modulo still keeps the index in range.
        if (currentIndex == -1) {
            index = new Random().nextInt(size);
            currentIndex = index;
        } else {
            index = currentIndex % size;
        }
        Log.i("Banner2View", "index:" + index + ",size:" + size + ",position:" + currentIndex);
        // The increment comes after the index is chosen, so the next bind shows the following
        // banner.
        currentIndex++;
        BannerEntity banner = banners.get(index);
        // Only banners of type "game" can show a score, title or description. Every other type
        // hides all three. INVISIBLE keeps their space, so the card layout does not shift.
        if ("game".equals(banner.type)) {
            // The score shows only when score_switch is 1 and the score is strictly above 5.0, so
            // a score of exactly 5.0 stays hidden.
            if (1 == banner.score_switch && banner.score > 5.0d) {
                fractionView.setText("" + banner.score);
                fractionLayout.setVisibility(View.VISIBLE);
            } else {
                fractionLayout.setVisibility(View.INVISIBLE);
            }
            if (TextUtils.isEmpty(banner.title)) {
                titleView.setVisibility(View.INVISIBLE);
            } else {
                titleView.setText("" + banner.title);
                titleView.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(banner.desc)) {
                detailView.setVisibility(View.INVISIBLE);
            } else {
                detailView.setVisibility(View.VISIBLE);
                detailView.setText("" + banner.desc);
            }
        } else {
            fractionLayout.setVisibility(View.INVISIBLE);
            detailView.setVisibility(View.INVISIBLE);
            titleView.setVisibility(View.INVISIBLE);
        }
        ImageLoaderManager.getInstance().displayUrlWithOptions(bannerImage, banner.icon,
                imageOptions);
        // The listener is replaced on every bind and captures this bind's banner, so a click
        // always opens the banner currently shown.
        bannerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the privacy check fails, the click does nothing: no tracking and no
                // navigation.
                if (!PrivacyManager.getInstance().checkPrivacyLimit(bannerImage.getContext())) {
                    return;
                }
                StatisticsUtils.trackClick(rootView.getContext(), "home_banner", banner.title);
                OriginalStatisticsUtils.getInstance().trackUrlOpen(banner.action);
                H5ViewClickUtils.jumpToPage(banner.action);
            }
        });
        // A missing tag uses GONE rather than INVISIBLE, so it takes no space, unlike the text
        // views above.
        BannerEntity.Tag tag = banner.tag;
        if (tag != null) {
            applyTag(tag.text, tag.color, tag.background);
            tagView.setVisibility(View.VISIBLE);
        } else {
            tagView.setVisibility(View.GONE);
        }
    }
}
