package com.h4399.robot.uiframework.recyclerview.decorations;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * The divider between list rows, for an orientation (0 horizontal, 1 vertical): the recycler
 * library's DividerItemDecoration.
 */
public class RecyclerViewDividerDecoration extends DividerItemDecoration {

    public RecyclerViewDividerDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
