/*
 * Shows one image full screen, loaded from the URL passed in the launching intent under
 * "key_image_url", with a close button that finishes the activity. It is registered with ARouter
 * under "/app/gif/preview".
 */
package com.h4399.gamebox.module.game.detail.gif;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.h4399.gamebox.R;
import com.h4399.gamebox.utils.ImageUtils;

@Route(path = "/app/gif/preview")
public class GifPreviewActivity extends Activity {

    private ImageView gifImageView;
    private ImageView closeButton;

    private String imageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.game_detail_activity_gif_preview);
        // Order matters: the URL is read before loading, and views are found before listeners are
        // bound, because bindListeners uses closeButton.
        readIntentExtras();
        initViews();
        bindListeners();
        loadGifImage();
    }

    private void loadGifImage() {
        ImageUtils.loadDefaultImage(gifImageView, imageUrl);
    }

    // 从 intent 中获取参数
    private void readIntentExtras() {
        // Precondition: the launcher must supply an extras bundle. If it doesn't, getExtras
        // returns null and the next line throws.
        Bundle bundle = getIntent().getExtras();
        imageUrl = bundle.getString("key_image_url");
    }

    private void bindListeners() {
        closeButton.setOnClickListener((view) -> onCloseClick(view));
    }

    private void initViews() {
        gifImageView = (ImageView) findViewById(R.id.iv_gif);
        closeButton = (ImageView) findViewById(R.id.iv_close);
    }

    private void onCloseClick(View view) {
        finish();
    }
}
