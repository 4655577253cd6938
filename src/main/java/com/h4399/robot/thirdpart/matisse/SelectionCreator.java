package com.h4399.robot.thirdpart.matisse;

import android.content.Intent;

import com.h4399.robot.thirdpart.matisse.engine.ImageEngine;
import com.h4399.robot.thirdpart.matisse.filter.Filter;
import com.h4399.robot.thirdpart.matisse.internal.entity.CaptureStrategy;
import com.h4399.robot.thirdpart.matisse.listener.OnCheckedListener;
import com.h4399.robot.thirdpart.matisse.listener.OnSelectedListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The options of one pick. The system picker shows the images; the choice is limited by the
 * types and by maxSelectable (several images only when more than one may be picked). The other
 * options shape the look of a picker screen and are kept as given.
 */
public final class SelectionCreator {

    private final Matisse matisse;
    private final Set<MimeType> mimeTypes;
    private int maxSelectable = 1;
    private int themeId;
    private boolean capture;
    private CaptureStrategy captureStrategy;
    private boolean countable;
    private final List<Filter> filters = new ArrayList<>();
    private boolean showSingleMediaType;
    private int maxOriginalSize;
    private boolean originalEnable;
    private ImageEngine imageEngine;
    private int gridExpectedSize;
    private int orientation;
    private float thumbnailScale;
    private boolean autoHideToolbar;
    private OnSelectedListener onSelectedListener;
    private OnCheckedListener onCheckedListener;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        this.matisse = matisse;
        this.mimeTypes = mimeTypes;
    }

    public SelectionCreator theme(int themeId) {
        this.themeId = themeId;
        return this;
    }

    public SelectionCreator capture(boolean enable) {
        this.capture = enable;
        return this;
    }

    public SelectionCreator captureStrategy(CaptureStrategy strategy) {
        this.captureStrategy = strategy;
        return this;
    }

    public SelectionCreator countable(boolean countable) {
        this.countable = countable;
        return this;
    }

    public SelectionCreator addFilter(Filter filter) {
        filters.add(filter);
        return this;
    }

    public SelectionCreator showSingleMediaType(boolean single) {
        this.showSingleMediaType = single;
        return this;
    }

    public SelectionCreator maxOriginalSize(int sizeMb) {
        this.maxOriginalSize = sizeMb;
        return this;
    }

    public SelectionCreator originalEnable(boolean enable) {
        this.originalEnable = enable;
        return this;
    }

    public SelectionCreator maxSelectable(int max) {
        this.maxSelectable = max;
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine engine) {
        this.imageEngine = engine;
        return this;
    }

    public SelectionCreator gridExpectedSize(int size) {
        this.gridExpectedSize = size;
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        this.thumbnailScale = scale;
        return this;
    }

    public SelectionCreator autoHideToolbarOnSingleTap(boolean enable) {
        this.autoHideToolbar = enable;
        return this;
    }

    public SelectionCreator setOnSelectedListener(OnSelectedListener listener) {
        this.onSelectedListener = listener;
        return this;
    }

    public SelectionCreator setOnCheckedListener(OnCheckedListener listener) {
        this.onCheckedListener = listener;
        return this;
    }

    /** Opens the picker; the screen gets the pick in onActivityResult under requestCode. */
    public void forResult(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        String[] types = new String[mimeTypes.size()];
        int i = 0;
        for (MimeType type : mimeTypes) {
            types[i++] = type.toString();
        }
        intent.putExtra(Intent.EXTRA_MIME_TYPES, types);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable > 1);
        if (matisse.fragment != null) {
            matisse.fragment.startActivityForResult(intent, requestCode);
        } else {
            matisse.activity.startActivityForResult(intent, requestCode);
        }
    }
}
