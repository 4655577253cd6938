/*
 * Shows an image in a CutView so the user can cut an oval region, then saves the cut and returns
 * its file path to the hosting activity. onViewCreated reads the imageUrl argument, builds the
 * title bar whose save action triggers the cut, and configures the view. The bitmap arrives
 * asynchronously, is rotated by its EXIF orientation and only then made visible. The cut listener
 * writes the cut bitmap as a PNG on a worker thread, sets RESULT_OK with the path in an Intent
 * extra named imageUrl, and finishes the activity on the UI thread; the progress dialog covers
 * that save.
 */
package com.h4399.gamebox.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;

import butterknife.InjectView;

import com.h4399.gamebox.GBApp;
import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseFragment;
import com.h4399.gamebox.util.DateUtils;
import com.h4399.gamebox.util.FileUtils;
import com.h4399.gamebox.util.ImageLoaderHelper;
import com.h4399.gamebox.utils.ImageUtils;
import com.h4399.gamebox.util.Imageloader.AbstractImageLoader;
import com.h4399.gamebox.views.TitleBar;
import com.h4399.gamebox.widget.CutView;
import com.h4399.gamebox.widget.ProgressDialog;

import java.io.File;
import java.io.IOException;

/**
 * 图片裁切fragment
 */
public class CutImageFragment extends BaseFragment {

    private static final String TAG = CutImageFragment.class.getSimpleName();

    @InjectView(R.id.action_topbar)
    TitleBar mTopBar;

    @InjectView(R.id.cutview)
    CutView mCutView;

    private String imageUrl;

    private ProgressDialog progressDialog;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cut_image;
    }

    /**
     * Stores the image location under the imageUrl key, which loadArguments reads back; the result
     * Intent reuses the same key name for the saved file path.
     */
    public static CutImageFragment newInstance(String imageUrl) {
        CutImageFragment cutImageFragment = new CutImageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("imageUrl", imageUrl);
        cutImageFragment.setArguments(bundle);
        return cutImageFragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters here: the dialog must exist before the cut listener can show it, and
        // imageUrl must be read before initCutView starts loading it.
        progressDialog = new ProgressDialog(getActivity());
        loadArguments();
        setupTopBar();
        initCutView();
    }

    protected void loadArguments() {
        // Assumes the fragment came from newInstance; without arguments, getArguments returns null
        // and this line throws.
        imageUrl = getArguments().getString("imageUrl");
    }

    private void setupTopBar() {
        mTopBar.setTitle(R.string.cut_image_activity_name);
        mTopBar.setDisplayHomeAsUpEnabled(true);
        mTopBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes without calling setResult, so the caller gets the activity's default
                // result, RESULT_CANCELED.
                getActivity().finish();
            }
        });
        mTopBar.addAction(new TitleBar.Action() {
            @Override
            public TitleBar.ActionType getActionType() {
                return new TitleBar.ActionType(R.string.personal_edit_save,
                        R.layout.title_bar_chat_group_text, "text");
            }

            @Override
            public void perform(View v) {
                // The cut view stays GONE until the bitmap has loaded, so this check stops the
                // save action from cutting before there is an image.
                if (mCutView.getVisibility() == View.VISIBLE) {
                    mCutView.cutImage();
                }
            }
        });
    }

    private void initCutView() {
        // setLayerType only exists from API 11, so older devices skip this call.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
            mCutView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // Stays hidden until onBitmapLoaded has a rotated bitmap to show.
        mCutView.setVisibility(View.GONE);
        ImageLoaderHelper.getInstance().loadBitmap(imageUrl,
                new AbstractImageLoader.loadBitmapCallback() {
                    @Override
                    public void onBitmapLoaded(Bitmap loadedImage) {
                        // The load completes asynchronously, possibly after the fragment has
                        // detached or its views were reset, so both are checked before the view is
                        // touched.
                        if (getActivity() != null && mCutView != null) {
                            Matrix matrix = new Matrix();
                            matrix.reset();
                            // The angle comes from imageUrl's EXIF data. ROTATE_90 gives 90, which
                            // turns a 400x300 bitmap into 300x400; a failed read gives 0 and a
                            // plain copy.
                            matrix.setRotate(getExifRotation(imageUrl));
                            Bitmap bmp = Bitmap.createBitmap(loadedImage, 0, 0,
                                    loadedImage.getWidth(), loadedImage.getHeight(), matrix, true);
                            mCutView.setImageBitmap(bmp);
                            mCutView.setVisibility(View.VISIBLE);
                        }
                    }
                });
        mCutView.setShadeColor(getResources().getColor(R.color.bg_translucent));
        mCutView.setCutResultRadius(100);
        mCutView.setPathEffect(new CornerPathEffect(3));
        mCutView.setPathColor(getResources().getColor(R.color.transparent));
        mCutView.setCutFillColor(getResources().getColor(R.color.white));
        mCutView.setPathType(CutView.PathType.OVAL);
        mCutView.setCutListener(new CutView.CutListener() {
            @Override
            public void onCut(final Bitmap bitmap) {
                // Shows progress on the UI thread before the work moves to a worker thread. The
                // activity is captured now because getActivity may return null by the time the
                // thread runs.
                progressDialog.showSubmitting();
                final Activity activity = getActivity();
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        // The file name is the current time in milliseconds plus .png, placed in
                        // the image_manager_disk_cache folder under the app's disk cache
                        // directory.
                        File tempFile = new File(
                                FileUtils.getDiskCacheDir(GBApp.getAppContext(),
                                        "image_manager_disk_cache"),
                                DateUtils.getCurrentTimeMillis() + ".png");
                        try {
                            FileUtils.writeFile(tempFile, ImageUtils.compressBitmapToBytes(bitmap, 1000));

                            Intent data = new Intent();
                            data.putExtra("imageUrl", tempFile.getAbsolutePath());
                            activity.setResult(Activity.RESULT_OK, data);
                        } catch (Exception e) {
                            // If the write fails, no result is set, yet the activity is still
                            // finished below.
                            e.printStackTrace();
                        }
                        // The dialog's views belong to the main thread.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.hide();
                                activity.finish();
                            }
                        });
                    }
                }).start();
            }
        });
    }

    /**
     * 获取角度转换的图片
     */
    protected Bitmap loadRotatedBitmap(String imagePath) {
        // Applies the same EXIF rotation as onBitmapLoaded, but decodes a local file synchronously
        // instead of going through the image loader.
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        Matrix matrix = new Matrix();
        matrix.reset();
        matrix.setRotate(getExifRotation(imagePath));
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);
    }

    /***
     * 跟据图片路径返回图片的旋转角度
     */
    public int getExifRotation(String path) {
        // Only the three pure rotation orientations map to degrees. Normal, missing, flipped or
        // transposed values, and any IOException while reading, all return 0.
        int rotation = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(
                    path);
            int orientation = exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rotation;
    }

    @Override
    public void onDestroy() {
        // Dismisses the dialog created in onViewCreated so it does not stay up once the fragment
        // is destroyed.
        progressDialog.dismiss();
        super.onDestroy();
    }
}
