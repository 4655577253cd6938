package com.h4399.gamebox.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 不滚动的竖排列表：uiframework 的 LinearListView，点中一项时交出该项的数据
 */
public class LinearListView extends com.h4399.robot.uiframework.widget.LinearListView {

    /** 点中一项：item 是适配器在 position 的数据 */
    public interface OnItemClickListener {
        void onItemClick(Object item, View view, int position);
    }

    public LinearListView(Context context) {
        this(context, null);
    }

    public LinearListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        setOnItemClickListener(listener == null ? null
                : new com.h4399.robot.uiframework.widget.LinearListView.OnItemClickListener() {
                    @Override
                    public void onItemClick(com.h4399.robot.uiframework.widget.LinearListView parent,
                                            View view, int position, long id) {
                        listener.onItemClick(getAdapter().getItem(position), view, position);
                    }
                });
    }
}
