/*
 * Lets the user crop an image and hands the crop back as a file path. The source path comes from
 * the "key_image" argument, and initViews sets up the CutRectView, which stays hidden until the
 * image loader delivers the bitmap. Tapping save asks the view to cut only once it is visible. The
 * view's cut listener passes the cropped bitmap to saveCutBitmap, which writes a PNG into the disk
 * cache on a pool thread, sets RESULT_OK with "key_image_url" and finishes the activity.
 */
package com.h4399.gamebox.module.album.detail.user;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.CornerPathEffect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.h4399.gamebox.R;
import com.h4399.gamebox.library.arch.mvvm.activities.H5BaseActivity;
import com.h4399.gamebox.utils.DateUtils;
import com.h4399.gamebox.utils.ImageUtils;
import com.h4399.robot.thirdpart.imageloader.ImageLoaderManager;
import com.h4399.robot.thirdpart.imageloader.listener.ImageLoadListener;
import com.h4399.robot.tools.AppProxyUtils;
import com.h4399.robot.tools.FileUtils;
import com.h4399.robot.tools.ThreadPoolUtil;
import com.h4399.robot.uiframework.util.ResHelper;
import com.h4399.robot.uiframework.widget.CutRectView;

import java.io.File;

/**
 * Reached through ARouter at "/album/cut". Callers pass the source image path under "key_image"
 * and read the saved file path from "key_image_url" in the result Intent.
 */
@Route(path = "/album/cut")
public class AlbumCutBgImageActivity extends H5BaseActivity {
    /**
     * Set to GONE in initCutView and made VISIBLE only after the bitmap has loaded, and that
     * visibility is what onSaveClicked checks.
     */
    private CutRectView cutView;
    /**
     * Created once in initViews and dismissed in onDestroy, so onDestroy relies on initViews
     * having run.
     */
    private Dialog progressDialog;
    /**
     * Read by initCutView for both loading and EXIF rotation, so it must be set before initViews
     * calls initCutView.
     */
    private String imagePath;

    @Override
    protected int getLayoutId() {
        return R.layout.album_activity_cut_image;
    }

    /**
     * Does nothing while the image is still loading. The cropped result does not come back here
     * but through the cut listener set in initCutView.
     */
    private void onSaveClicked(View v) {
        if (cutView.getVisibility() == View.VISIBLE) {
            cutView.cut();
        }
    }

    /**
     * Builds a wrap-content dialog from the shared progress layout, and an empty text keeps the
     * layout's own loading label. initViews calls it with empty text and cancelable true, so the
     * user can dismiss it with back while saving.
     */
    private Dialog createProgressDialog(Context context, String text, boolean cancelable) {
        View view = LayoutInflater.from(context).inflate(R.layout.robotui_dlg_progress_layout, null);
        TextView tvLoadingText = view.findViewById(R.id.tv_loading_text);
        if (tvLoadingText != null && !TextUtils.isEmpty(text)) {
            tvLoadingText.setText(text);
        }

        Dialog dialog = new Dialog(context, R.style.H5ProgressDlgTheme);
        dialog.setCancelable(cancelable);
        dialog.setContentView(view, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        return dialog;
    }

    private void initCutView() {
        cutView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        cutView.setVisibility(View.GONE);
        // The bitmap arrives asynchronously. The cutView null check guards the callback before the
        // view is filled and shown.
        ImageLoaderManager.getInstance().preload(this, imagePath, new ImageLoadListener() {
            @Override
            public void onLoadComplete(Bitmap bitmap) {
                if (cutView == null) {
                    return;
                }
                // Rotates by the EXIF orientation of imagePath so the photo shows upright. The
                // loaded bitmap is then recycled.
                cutView.setImageBitmap(ImageUtils.rotateBitmapByExif(bitmap, imagePath));
                cutView.setVisibility(View.VISIBLE);
                if (bitmap != null) {
                    bitmap.recycle();
                }

            }
        });
        cutView.setShadeColor(getResources().getColor(R.color.bg_translucent));
        cutView.setPathEffect(new CornerPathEffect(3));
        cutView.setPathColor(getResources().getColor(R.color.transparent));
        cutView.setCutFillColor(getResources().getColor(R.color.white));
        // cut() on the view delivers the cropped bitmap to saveCutBitmap through this listener.
        cutView.setCutListener(this::saveCutBitmap);
    }

    /**
     * Shows the progress dialog on the calling thread, then does the file write on a
     * ThreadPoolUtil thread. The file is named after the current time in milliseconds plus ".png"
     * inside the "image_manager_disk_cache" cache directory.
     */
    private void saveCutBitmap(Bitmap bitmap) {
        progressDialog.show();
        ThreadPoolUtil.execute(new Runnable() {
            @Override
            public void run() {
                File file;
                file = new File(FileUtils.getDiskCacheDir(AppProxyUtils.getApplication().getApplicationContext(), "image_manager_disk_cache"), DateUtils.getCurrentTimeMillis() + ".png");
                try {
                    FileUtils.writeFile(file, ImageUtils.compressBitmapToBytes(bitmap, 1000));
                    Intent i = new Intent();
                    i.putExtra("key_image_url", file.getAbsolutePath());
                    setResult(RESULT_OK, i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                progressDialog.dismiss();
                finish();
            }
        });
    }

    @Override
    protected void initViews() {
        cutView = findViewById(R.id.cutview);
        progressDialog = createProgressDialog(this, "", true);
        initCutView();
    }

    @Override
    protected void parseArguments(Bundle arguments) {
        super.parseArguments(arguments);
        imagePath = arguments.getString("key_image");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        setTitle(R.string.txt_cut_image);
        TextView save = findViewById(R.id.tv_right_button);
        save.setText(ResHelper.getString(R.string.txt_save));
        save.setOnClickListener(this::onSaveClicked);
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog before the window goes away so it does not outlive the activity.
        progressDialog.dismiss();
        super.onDestroy();
    }

}
