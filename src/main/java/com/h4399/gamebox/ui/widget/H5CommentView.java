/*
 * Shows comment text that folds to a set number of lines, with a "show more" label beneath it, and
 * hides itself entirely while it has no text. Styled attributes are read at construction, but the
 * text and label children are only built in onFinishInflate, so the view relies on XML inflation
 * before setText is called. setText either shows everything at once, or raises the needsCollapse
 * flag and requests a layout. The next onMeasure then measures the full text and, only if it wraps
 * past maxLines, clamps the line count and shows the label. Taps on the visible label are passed
 * to the registered OnShowMoreListener.
 */
package com.h4399.gamebox.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.h4399.gamebox.R;
import com.h4399.robot.emotion.view.EmojiTextView;
import com.h4399.robot.uiframework.banner.utils.ScreenUtil;
import com.h4399.robot.uiframework.util.ResHelper;

/**
 * 评论内容控件，默认最多显示5行，多余的折叠起来，
 * 折叠时显示展开按钮，显示全部时隐藏展开按钮，
 * 按钮默认显示在左下方。
 */
public class H5CommentView extends LinearLayout implements View.OnClickListener {
    protected EmojiTextView contentView;
    protected TextView showMoreView;
    private static final int DEFAULT_MAX_LINES = 5;
    /**
     * Line limit before folding; styled attribute index 2, default 5.
     */
    private int maxLines;
    private float textSize;
    private int textColor;
    private float showMoreTextSize;
    private int showMoreColor;
    private int showMoreGravity;
    /**
     * 折叠标志，为true时会进行折叠检测。
     */
    private boolean needsCollapse;

    public H5CommentView(Context context) {
        this(context, null);
    }

    public H5CommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public H5CommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    private void initChildViews() {
        contentView = new EmojiTextView(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentView.setLayoutParams(layoutParams);
        contentView.setEllipsize(TextUtils.TruncateAt.END);
        contentView.setLineSpacing(3, 1);
        contentView.setTextColor(textColor);
        // The size goes straight onto the paint because the value from initAttributes is already
        // in pixels, from getDimension or sp2px.
        contentView.getPaint().setTextSize(textSize);
        addView(contentView);

        showMoreView = new TextView(getContext());
        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Places the label horizontally inside this vertical layout; initAttributes always sets it
        // to LEFT.
        layoutParams.gravity = showMoreGravity;
        showMoreView.setLayoutParams(layoutParams);
        showMoreView.setPadding(0, ScreenUtil.dp2px(getContext(), 5), 0, 0);
        showMoreView.setGravity(Gravity.CENTER);

        showMoreView.setTextColor(showMoreColor);
        showMoreView.getPaint().setTextSize(showMoreTextSize);

        showMoreView.setOnClickListener(this);
        showMoreView.setText(ResHelper.getString(R.string.txt_comment_show_more));
        addView(showMoreView);
    }

    private void initAttributes(AttributeSet attrs) {
        setOrientation(VERTICAL);
        TypedArray t = getContext().obtainStyledAttributes(attrs, R.styleable.H5CommentView);
        // Indices follow the H5CommentView styleable order: 0 text color, 1 text size, 2 max
        // lines, 3 label color, 4 label size.
        maxLines = t.getInt(2, DEFAULT_MAX_LINES);

        textColor = t.getColor(0, ContextCompat.getColor(getContext(), R.color.font_black));
        textSize = t.getDimension(1, ScreenUtil.sp2px(getContext(), 13));

        showMoreColor = t.getColor(3, ContextCompat.getColor(getContext(), R.color.txt_reply_user));
        showMoreTextSize = t.getDimension(4, ScreenUtil.sp2px(getContext(), 12));

        showMoreGravity = Gravity.LEFT;

        t.recycle();
        // Stays hidden until setText supplies non-empty text or makes an expanded call.
        setVisibility(GONE);
    }

    /**
     * 设置文本
     *
     * @param text     文本
     * @param isExpand 是否展开所有文本，否则按照设置规则，折叠指定范围内的文本
     */
    public void setText(CharSequence text, boolean isExpand) {
        // Expanded mode clears needsCollapse so onMeasure skips the fold check, and shows the
        // whole text with the label hidden.
        if (isExpand) {
            needsCollapse = false;
            contentView.setText(text);
            contentView.setMaxLines(Integer.MAX_VALUE);
            contentView.setVisibility(VISIBLE);
            showMoreView.setVisibility(GONE);
            setVisibility(VISIBLE);
        } else {
            contentView.setText(text);
            needsCollapse = true;

            // Null or empty text hides the whole view, which also makes onMeasure skip the fold
            // check, since that check needs a view that is not GONE.
            setVisibility(!TextUtils.isEmpty(text) ? VISIBLE : GONE);
            // Height is reset to WRAP_CONTENT and a layout is requested so that the next onMeasure
            // runs the fold check against the new text.
            getLayoutParams().height = LayoutParams.WRAP_CONTENT;
            requestLayout();
        }
    }

    public CharSequence getText() {
        // The children are null until onFinishInflate builds them, so an empty string is returned
        // in that case.
        if (contentView == null)
            return "";
        return contentView.getText();
    }

    @Override
    public void onClick(View v) {
        // Clicks on a hidden label are ignored; the view does not expand itself here and leaves
        // that to the listener.
        if (showMoreView.getVisibility() != VISIBLE) return;
        if (showMoreListener != null) {
            showMoreListener.onShowMore();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initChildViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Runs once per collapsing setText call: the flag is cleared first, so later measure
        // passes take the plain path.
        if (needsCollapse && getVisibility() != View.GONE) {
            needsCollapse = false;
            // 先隐藏展开按钮并显示全部内容
            showMoreView.setVisibility(View.GONE);
            contentView.setMaxLines(Integer.MAX_VALUE);
            // 先全部显示评论，看有几行
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // 如果不超过指定行数，则不做处理
            if (contentView.getLineCount() <= maxLines) return;
            // 大于指定行，则折叠，显示展开的按钮
            contentView.setMaxLines(maxLines);
            showMoreView.setVisibility(View.VISIBLE);
            // A second pass is needed because the line limit and the label's visibility changed
            // after the first pass. For example, with maxLines 5 and text wrapping to 8 lines, the
            // view ends at 5 lines plus the label; with 4 lines it returns after the first pass
            // and the label stays gone.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void setOrientation(int orientation) {
        // initAttributes sets VERTICAL through this override; any HORIZONTAL request, including
        // later ones, throws.
        if (orientation == HORIZONTAL) {
            throw new IllegalArgumentException("CommentView only supports Vertical Orientation.");
        }
        super.setOrientation(orientation);
    }

    //评论“显示更多”监听器
    private OnShowMoreListener showMoreListener;

    public interface OnShowMoreListener {
        void onShowMore();
    }

    public void setShowMoreListener(OnShowMoreListener listener) {
        this.showMoreListener = listener;
    }
}
