/*
 * Binds the views of GameDetailThumMulActivity's layout to its package-private fields and forwards
 * two taps to its handlers. inject looks up each view by id through the ButterKnife Finder, casts
 * it to the field's type and stores it; the description string names the field or method in the
 * error ButterKnife reports when a required view is missing. reset nulls the same seven fields but
 * leaves the click listeners on their views.
 */
package com.h4399.gamebox.ui;

import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.h4399.gamebox.R;

public class GameDetailThumMulActivity$$ViewInjector<T extends GameDetailThumMulActivity>
        implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object value) {
        // Each of these six lookups only fills a field; the views get no listener here.
        target.mThumbnailImage = (ViewPager) finder.castView((View) finder.findRequiredView(value,
                R.id.thumbnail_vp, "field 'mThumbnailImage'"), R.id.thumbnail_vp, "field 'mThumbnailImage'");
        target.mPageIndicator = (TextView) finder.castView((View) finder.findRequiredView(value,
                R.id.tv_page, "field 'mPageIndicator'"), R.id.tv_page, "field 'mPageIndicator'");
        target.mImageNum = (TextView) finder.castView((View) finder.findRequiredView(value,
                R.id.tv_image_num, "field 'mImageNum'"), R.id.tv_image_num, "field 'mImageNum'");
        target.mSave = (TextView) finder.castView((View) finder.findRequiredView(value,
                R.id.tv_image_save, "field 'mSave'"), R.id.tv_image_save, "field 'mSave'");
        target.mSaveModeCommon = (RelativeLayout) finder.castView((View) finder.findRequiredView(value,
                R.id.rl_common_save, "field 'mSaveModeCommon'"), R.id.rl_common_save, "field 'mSaveModeCommon'");
        target.mSaveModeImage = (RelativeLayout) finder.castView((View) finder.findRequiredView(value,
                R.id.rl_image_comment_mode, "field 'mSaveModeImage'"), R.id.rl_image_comment_mode, "field 'mSaveModeImage'");

        // The like view is looked up once and used twice: it is stored in mGood and it also
        // receives the click listener, so its description names both the field and the method.
        View tv_like_numView = (View) finder.findRequiredView(value, R.id.tv_like_num, "field 'mGood' and method 'onLikeClick'");
        target.mGood = (TextView) finder.castView(tv_like_numView, R.id.tv_like_num, "field 'mGood'");
        tv_like_numView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onLikeClick();
            }
        });

        // The save view has no field of its own; only a debounced listener is attached, which
        // calls onSaveImageClick on the activity.
        View tv_saveView = (View) finder.findRequiredView(value, R.id.tv_save, "method 'onSaveImageClick'");
        tv_saveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSaveImageClick();
            }
        });
    }

    /**
     * Only fields are cleared; listeners set in inject stay on their views.
     */
    @Override
    public void reset(T target) {
        target.mThumbnailImage = null;
        target.mPageIndicator = null;
        target.mImageNum = null;
        target.mSave = null;
        target.mSaveModeCommon = null;
        target.mSaveModeImage = null;
        target.mGood = null;
    }
}
