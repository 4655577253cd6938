package com.x9u.library.views.ninegridimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Up to nine images in a grid: one image spans the width, four make two columns, others three
 * columns; cells are square and set apart by the gap.
 */
public class NineGridImageView<T> extends ViewGroup {

    private static final int MAX_SIZE = 9;

    private int gap;
    private List<T> imagesData = new ArrayList<>();
    private final List<ImageView> imageViews = new ArrayList<>();
    private NineGridImageViewAdapter<T> adapter;
    private ItemImageClickListener<T> itemImageClickListener;
    private int columnCount;
    private int rowCount;
    private int cellSize;

    public NineGridImageView(Context context) {
        this(context, null);
    }

    public NineGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = dp(4);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setGapDp(int gapDp) {
        this.gap = dp(gapDp);
        requestLayout();
    }

    public void setAdapter(NineGridImageViewAdapter<T> adapter) {
        this.adapter = adapter;
    }

    public void setItemImageClickListener(ItemImageClickListener<T> listener) {
        this.itemImageClickListener = listener;
    }

    public void setImagesData(List<T> data) {
        removeAllViews();
        imageViews.clear();
        if (data == null || data.isEmpty() || adapter == null) {
            imagesData = new ArrayList<>();
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        imagesData = data.size() > MAX_SIZE ? new ArrayList<>(data.subList(0, MAX_SIZE)) : data;
        int size = imagesData.size();
        columnCount = size == 1 ? 1 : (size == 4 ? 2 : 3);
        rowCount = (size + columnCount - 1) / columnCount;
        for (int i = 0; i < size; i++) {
            final int index = i;
            ImageView imageView = adapter.createImageView(getContext());
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemImageClickListener != null) {
                        itemImageClickListener.onItemImageClick(getContext(), (ImageView) v, index, imagesData);
                    }
                }
            });
            imageViews.add(imageView);
            addView(imageView);
            adapter.loadImage(getContext(), imageView, imagesData.get(i));
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        if (!imagesData.isEmpty() && width > 0) {
            int content = width - getPaddingLeft() - getPaddingRight();
            cellSize = (content - gap * (3 - 1)) / 3;
            if (columnCount == 1) {
                cellSize = content;
            }
            height = cellSize * rowCount + gap * (rowCount - 1) + getPaddingTop() + getPaddingBottom();
            int spec = MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY);
            for (ImageView imageView : imageViews) {
                imageView.measure(spec, spec);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < imageViews.size(); i++) {
            int row = i / columnCount;
            int column = i % columnCount;
            int left = getPaddingLeft() + (cellSize + gap) * column;
            int top = getPaddingTop() + (cellSize + gap) * row;
            imageViews.get(i).layout(left, top, left + cellSize, top + cellSize);
        }
    }
}
