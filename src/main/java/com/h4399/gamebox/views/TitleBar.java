package com.h4399.gamebox.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.h4399.gamebox.R;

/**
 * 旧版页面的标题栏：返回按钮、标题、右侧操作（文字或图标）
 */
public class TitleBar extends LinearLayout {

    /** 右侧操作 */
    public interface Action {
        ActionType getActionType();

        void perform(View view);
    }

    /** 操作的样子："text" 用布局 layoutId 显示文字 textId，"drawable" 显示图标 drawableId */
    public static class ActionType {
        public final int resId;
        public final int layoutId;
        public final String type;

        public ActionType(int textId, int layoutId, String type) {
            this.resId = textId;
            this.layoutId = layoutId;
            this.type = type;
        }

        public ActionType(int drawableId, String type) {
            this(drawableId, 0, type);
        }
    }

    private final TextView backView;
    private final TextView titleView;
    private final LinearLayout actionsLayout;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        backView = new TextView(context);
        backView.setText(R.string.title_bar_back);
        backView.setGravity(Gravity.CENTER_VERTICAL);
        backView.setPadding(0, 0, (int) (16 * getResources().getDisplayMetrics().density), 0);
        backView.setVisibility(GONE);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        actionsLayout = new LinearLayout(context);
        addView(backView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(titleView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        addView(actionsLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitle(int titleId) {
        titleView.setText(titleId);
    }

    public void setDisplayHomeAsUpEnabled(boolean enabled) {
        backView.setVisibility(enabled ? VISIBLE : GONE);
    }

    public void setOnBackClickListener(OnClickListener listener) {
        backView.setOnClickListener(listener);
    }

    public View addAction(final Action action) {
        ActionType type = action.getActionType();
        View view;
        if ("drawable".equals(type.type)) {
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(type.resId);
            view = imageView;
        } else {
            TextView textView = type.layoutId != 0
                    ? (TextView) LayoutInflater.from(getContext()).inflate(type.layoutId, actionsLayout, false)
                    : new TextView(getContext());
            textView.setText(type.resId);
            view = textView;
        }
        view.setOnClickListener(action::perform);
        actionsLayout.addView(view);
        return view;
    }

    public void clearActions() {
        actionsLayout.removeAllViews();
    }
}
