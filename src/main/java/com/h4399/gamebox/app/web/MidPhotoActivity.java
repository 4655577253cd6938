/*
 * A relay screen with no content of its own: it opens the image picker as soon as it is created,
 * turns the picker's result into one string, sets it on the "photo" bus channel and finishes.
 * GameBinderAction.pickPhoto waits on that channel, so this activity is the second half of that
 * request and never returns an activity result to a caller itself.
 */
package com.h4399.gamebox.app.web;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.barlibrary.ImmersionBar;
import com.h4399.gamebox.R;
import com.h4399.robot.foundation.bus.LiveDataBus;
import com.h4399.robot.thirdpart.matisse.Matisse;
import com.h4399.robot.thirdpart.matisse.MimeType;
import com.h4399.robot.thirdpart.matisse.engine.impl.GlideEngine;
import com.h4399.robot.thirdpart.matisse.filter.impl.GifSizeFilter;
import com.h4399.robot.thirdpart.matisse.internal.entity.CaptureStrategy;

import java.util.List;

/**
 * Desc：中转图片选择并通知结果
 *
 */
@Route(path = "/app/photo")
public class MidPhotoActivity extends FragmentActivity {
    /**
     * Lets onActivityResult recognise the result that belongs to the picker launched in onCreate.
     */
    public static final int REQUEST_CODE_PICK_PHOTO = 10001;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .transparentStatusBar()
                .init();

        // The picker is set up for a single image, with camera capture off and the original-size
        // option on.
        Matisse.from(MidPhotoActivity.this)
                .choose(MimeType.ofImage())
                .theme(R.style.Matisse_Dracula)
                .capture(false)
                .captureStrategy(new CaptureStrategy(true, "com.h4399.gamebox.fileprovider", "image"))
                .countable(false)
                .addFilter(new GifSizeFilter(320, 320, 5242880))
                .originalEnable(true)
                .maxOriginalSize(10)
                .maxSelectable(1)
                .imageEngine(new GlideEngine())
                .forResult(MidPhotoActivity.REQUEST_CODE_PICK_PHOTO);
    }

    /**
     * Joins paths with "|": [a.jpg, b.jpg] becomes "a.jpg|b.jpg" and a single path stays as it is.
     * Both an empty list and a null list give "".
     */
    private String joinPaths(List<String> paths) {
        if (paths != null) {
            StringBuilder appendPaths = new StringBuilder();

            for (int i = 0; i < paths.size(); i++) {
                if (i != 0) {
                    appendPaths.append("|");
                }
                appendPaths.append(paths.get(i));
            }
            return appendPaths.toString();
        } else {
            return "";
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with other request codes put nothing on the bus, but the activity still finishes
        // below.
        if (requestCode == REQUEST_CODE_PICK_PHOTO) {
            // Null is set when the picker returns no data, so the waiting observer still answers
            // its caller and removes itself.
            if (data != null) {
                List<String> images = Matisse.obtainPathResult(data);
                LiveDataBus.get()
                        .with("photo")
                        .setValue(joinPaths(images));
            } else {
                LiveDataBus.get()
                        .with("photo")
                        .setValue(null);
            }
        }
        // Finishing in every case keeps this relay screen from staying on top once the picker has
        // closed.
        finish();
    }



}
