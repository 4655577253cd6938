/*
 * Splash ad screen: a full-screen ad image, an ad button near the bottom, and a skip countdown
 * label at the top right. The label stays hidden until updateSkipTime first runs. Construction
 * ends with loadAd(true), which only checks the splash data cached in SplashStorage. If that data
 * has no positive duration or no image name, or the image file is absent from the cache dir, the
 * view starts MainActivity and finishes the hosting Activity. For that reason the context must be
 * an Activity. The host later calls loadAd(false) to actually display the cached image, and
 * supplies the button data and listeners through the setters.
 */
package com.h4399.gamebox.module.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.main.MainActivity;
import com.h4399.gamebox.data.entity.splash.SplashButtonEntity;
import com.h4399.gamebox.data.entity.splash.SplashEntity;
import com.h4399.gamebox.data.local.SplashStorage;
import com.h4399.gamebox.ui.widget.SplashButton;
import com.h4399.robot.thirdpart.imageloader.ImageLoaderManager;
import com.h4399.robot.tools.ScreenUtils;
import com.h4399.robot.tools.StringUtils;
import com.h4399.robot.uiframework.util.ResHelper;

import java.io.File;

public class AppRecommendView extends FrameLayout {
    private ImageView adImage;
    private SplashButton adButton;
    private TextView skipView;
    /**
     * Kept so loadAd can start MainActivity and cast it to Activity to finish it.
     */
    private Context context;

    public AppRecommendView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public AppRecommendView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AppRecommendView(@NonNull Context context,
                            @Nullable AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void initAdImage() {
        adImage = new ImageView(getContext());
        addView(adImage, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        adImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    private void initAdButton() {
        FrameLayout buttonLayout = new FrameLayout(getContext());
        // A wrapper 120 dp tall and as wide as its content, sitting 102 dp above the bottom. The
        // SplashButton is centred inside it, so the button's own wrap-content size is centred
        // within that band.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ScreenUtils.dp2px(getContext(), 120)
        );
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        layoutParams.bottomMargin = ScreenUtils.dp2px(getContext(), 102);
        addView(buttonLayout, layoutParams);

        adButton = new SplashButton(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        params.gravity = Gravity.CENTER;
        buttonLayout.addView(adButton, params);
    }

    private void initSkipView() {
        skipView = new TextView(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ScreenUtils.dp2px(getContext(), 75),
                ScreenUtils.dp2px(getContext(), 32)
        );
        params.gravity = Gravity.RIGHT | Gravity.TOP;
        params.rightMargin = ScreenUtils.dp2px(getContext(), 16);
        params.topMargin = ScreenUtils.dp2px(getContext(), 44);
        skipView.setText(R.string.guide_skip);
        skipView.setTextColor(ResHelper.getColor(R.color.white));
        skipView.setTextSize(13f);
        skipView.setBackgroundDrawable(ResHelper.getDrawable(R.drawable.bg_recommend_skip));
        skipView.setGravity(Gravity.CENTER);
        // Stays hidden until the countdown first calls updateSkipTime.
        skipView.setVisibility(View.GONE);
        addView(skipView, params);
    }

    private void init(Context context) {
        this.context = context;
        initAdImage();
        initAdButton();
        initSkipView();
        // Passing true checks the cache and may navigate away, but shows no image yet.
        loadAd(true);
    }

    /**
     * With loadDefaultImage true only the validity checks run. With false, a valid cached file is
     * also loaded into adImage. For example, cached data with second 0 goes straight to
     * MainActivity whatever the flag.
     */
    public void loadAd(boolean loadDefaultImage) {
        if (adImage == null) {
            return;
        }
        SplashEntity splashEntity = SplashStorage.getInstance().getSplashData();
        if (splashEntity == null
                || splashEntity.second <= 0
                || StringUtils.isBlank(splashEntity.localImageName)) {
            //没有开屏广告，直接跳转
            Intent intent = new Intent(context, MainActivity.class);
            // The flag lets startActivity run from whatever context was passed in.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            ((Activity) context).finish();
        } else {
            // localImageName is set by SplashViewModel from the last segment of the image URL, and
            // the image is saved under that name in the cache dir.
            File file = new File(context.getCacheDir().getAbsolutePath(), splashEntity.localImageName);
            if (!file.exists()) {
                Intent intent = new Intent(context, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                ((Activity) context).finish();
                // Returns so nothing is displayed for an Activity that is already finishing.
                return;
            }
            if (!loadDefaultImage) {
                ImageLoaderManager.getInstance().displayFileWithPlaceholder(adImage,
                        file, 0);
            }
        }
    }

    public void updateSkipTime(int time) {
        if (skipView == null) {
            return;
        }
        skipView.setVisibility(View.VISIBLE);
        // time is passed as the argument to the txt_skip_time format string.
        skipView.setText(String.format(ResHelper.getString(R.string.txt_skip_time), time));
    }

    /**
     * 设置广告显示内容
     */
    public void setAdButtonData(SplashButtonEntity buttonEntity) {
        if (adButton == null) {
            return;
        }
        // Forwarded to the SplashButton, which lays out the given content.
        adButton.setData(buttonEntity);
    }

    /**
     * 设置广告点击事件监听
     */
    public void setAdClickListener(OnClickListener l) {
        if (adButton == null) {
            return;
        }
        // The listener is attached to the SplashButton.
        adButton.setButtonClickListener(l);
    }

    /**
     * 设置跳过按钮事件监听
     */
    public void setSkipListener(OnClickListener l) {
        if (skipView == null) {
            return;
        }
        skipView.setOnClickListener(l);
    }
}
