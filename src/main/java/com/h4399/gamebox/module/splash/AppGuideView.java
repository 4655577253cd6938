/*
 * Full-screen guide: a ViewPager shows the three drawables in GUIDE_IMAGES. A "skip" label sits at
 * the top right, and a "join now" button sits at the bottom centre. Every constructor runs
 * initViews, which adds the pager, then the join button, then the skip label. Because FrameLayout
 * draws later children on top, both controls float over the pages. The page listener shows the
 * join button only on the last page. One listener set through setClickListener serves both
 * controls, so a caller tells them apart by the clicked view.
 */
package com.h4399.gamebox.module.splash;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.h4399.gamebox.R;
import com.h4399.robot.thirdpart.imageloader.util.BitmapUtils;
import com.h4399.robot.tools.ScreenUtils;
import com.h4399.robot.uiframework.util.ResHelper;

public class AppGuideView extends FrameLayout {
    /**
     * Array order is page order. The adapter's count and the "last page" test both come from this
     * array's length.
     */
    private static final int[] GUIDE_IMAGES = new int[]{
            R.drawable.icon_guide_01, R.drawable.icon_guide_02, R.drawable.icon_guide_03
    };

    private TextView skipView;
    private Button joinNowButton;

    public AppGuideView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public AppGuideView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public AppGuideView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * 初始化立即加入按钮
     */
    private void initJoinButton(Context context) {
        joinNowButton = new Button(context);

        // The 140 by 42 dp size is converted to pixels for the current screen density.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ScreenUtils.dp2px(context, 140),
                ScreenUtils.dp2px(context, 42)
        );
        // Anchored to the bottom centre and lifted 45 dp off the bottom edge by the margin below.
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        int bottomMargin = ScreenUtils.dp2px(context, 45);
        joinNowButton.setText(R.string.guide_join);
        joinNowButton.setGravity(Gravity.CENTER);
        params.bottomMargin = bottomMargin;
        joinNowButton.setBackgroundResource(R.drawable.ic_join_now);

        // setStateListAnimator exists only from API 21. Clearing it removes the Button's default
        // press elevation animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            joinNowButton.setStateListAnimator(null);
        }
        addView(joinNowButton, params);
    }

    /**
     * 初始化跳过按钮
     */
    private void initSkipView(Context context) {
        skipView = new TextView(context);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ScreenUtils.dp2px(context, 40),
                ScreenUtils.dp2px(context, 24)
        );

        int rightMargin = ScreenUtils.dp2px(context, 25);
        int topMargin = ScreenUtils.dp2px(context, 35);
        params.topMargin = topMargin;
        params.rightMargin = rightMargin;
        // With no vertical gravity the label sits at the top, pushed down by topMargin and in from
        // the right edge by rightMargin.
        params.gravity = Gravity.RIGHT;
        skipView.setText(R.string.guide_skip);
        skipView.setTextColor(ResHelper.getColor(R.color.white));
        skipView.setTextSize(12f);
        skipView.setBackgroundDrawable(ResHelper.getDrawable(R.drawable.bg_guide_skip));
        skipView.setGravity(Gravity.CENTER);
        addView(skipView, params);
        // Hides the join button at start, because onPageSelected is not called for the first page.
        // This relies on initJoinButton having run first; otherwise joinNowButton would still be
        // null here.
        joinNowButton.setVisibility(View.GONE);
    }

    /**
     * 初始化引导页面
     */
    private void initViewPager(Context context) {
        ViewPager viewPager = new ViewPager(context);
        addView(viewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewPager.setAdapter(new GuideAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With three images only position 2 shows the button, and swiping back to an
                // earlier page hides it again.
                if (position == GUIDE_IMAGES.length - 1) {
                    joinNowButton.setVisibility(View.VISIBLE);
                } else {
                    joinNowButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 初始化控件
     */
    private void initViews(Context context) {
        // Order matters. The pager goes first so it is drawn underneath, and the join button must
        // exist before initSkipView hides it.
        initViewPager(context);
        initJoinButton(context);
        initSkipView(context);
    }

    /**
     * Call after construction. Both children share one listener, which receives whichever view was
     * tapped.
     */
    public void setClickListener(View.OnClickListener clickListener) {
        skipView.setOnClickListener(clickListener);
        joinNowButton.setOnClickListener(clickListener);
    }

    /**
     * Static, so it keeps no reference to the enclosing view. It reads only GUIDE_IMAGES.
     */
    private static class GuideAdapter extends PagerAdapter {

        @Override
        @NonNull
        public ImageView instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            container.addView(imageView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT)
            );
            // The bitmap is decoded again from the resource each time the pager builds this page.
            Bitmap originBitmap = BitmapFactory.decodeResource(container.getResources(), GUIDE_IMAGES[position]);
            Bitmap bitmap = BitmapUtils.scale(originBitmap, 1.2f);
            // CENTER_CROP fills the whole page and crops whatever overflows the view's aspect
            // ratio.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageBitmap(bitmap);
            // The ImageView itself is the page key. isViewFromObject compares it by identity, and
            // destroyItem casts it back.
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Called when the pager drops a page outside its offscreen limit; the page is rebuilt
            // by instantiateItem if shown again.
            container.removeView((ImageView) object);
        }

        @Override
        public int getCount() {
            return GUIDE_IMAGES.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }
}
