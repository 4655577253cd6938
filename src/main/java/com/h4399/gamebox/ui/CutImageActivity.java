/*
 * Hosts the image cropping fragment and passes it the image url read from EXTRA_IMAGE_URL. Its
 * container comes from the personal center layout.
 */
package com.h4399.gamebox.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseActivity;
import com.h4399.gamebox.fragments.CutImageFragment;

/**
 * 裁剪图片界面
 */
public class CutImageActivity extends BaseActivity {
    private static final String TAG = CutImageActivity.class.getSimpleName();
    /**
     * Extra key that launchers must use for the image location. The value is passed unchanged to
     * CutImageFragment.newInstance.
     */
    public static final String EXTRA_IMAGE_URL = "imageUrl";

    private String imageUrl;
    private Bitmap bitmap ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center);

        loadArguments();
        setupFragment();
    }

    private void loadArguments() {
        imageUrl = getIntent().getStringExtra(EXTRA_IMAGE_URL);

    }


    @Override
    protected String getPageName() {
        return getLocalClassName();
    }

    protected void setupFragment() {
        FragmentManager fm = getSupportFragmentManager();

        // Adds the crop fragment only when the container is empty. A recreated activity therefore
        // keeps the fragment the system restored instead of adding a second one.
        if (fm.findFragmentById(R.id.container) == null) {
            fm.beginTransaction().replace(R.id.container, CutImageFragment.newInstance(imageUrl)).commit();
        }
    }

}
