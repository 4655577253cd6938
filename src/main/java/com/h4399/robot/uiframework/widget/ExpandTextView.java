package com.h4399.robot.uiframework.widget;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.h4399.robot.uiframework.R;

/**
 * A text that shows its first lines only (setMaxLines) and, with the append text on, ends them
 * with an expand label; a tap shows the whole text with a collapse label, and back.
 * initWidth gives the width the lines are measured in before the view is laid out.
 */
public class ExpandTextView extends AppCompatTextView implements View.OnClickListener {
    private int initWidth;
    private int maxLines = Integer.MAX_VALUE;
    private boolean appendText;
    private boolean expanded;
    private CharSequence closeText = "";

    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int lines = getMaxLines();
        maxLines = lines < 0 ? Integer.MAX_VALUE : lines;
        setOnClickListener(this);
    }

    public void initWidth(int width) {
        initWidth = width;
    }

    @Override
    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        super.setMaxLines(maxLines);
    }

    public void setAppendText(boolean appendText) {
        this.appendText = appendText;
    }

    public void setCloseText(CharSequence text) {
        closeText = text == null ? "" : text;
        expanded = false;
        show();
    }

    @Override
    public void onClick(View v) {
        if (appendText && isLong()) {
            expanded = !expanded;
            show();
        }
    }

    private int textWidth() {
        int width = initWidth - getPaddingLeft() - getPaddingRight();
        return Math.max(width, 1);
    }

    private Layout layoutOf(CharSequence text) {
        return new StaticLayout(text, getPaint(), textWidth(), Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), false);
    }

    private boolean isLong() {
        return layoutOf(closeText).getLineCount() > maxLines;
    }

    private void show() {
        if (!isLong()) {
            super.setMaxLines(Integer.MAX_VALUE);
            setText(closeText);
            return;
        }
        if (expanded) {
            super.setMaxLines(Integer.MAX_VALUE);
            setText(appendText ? new SpannableStringBuilder(closeText).append(' ')
                    .append(getContext().getString(R.string.robotui_text_collapse)) : closeText);
            return;
        }
        super.setMaxLines(maxLines);
        if (!appendText) {
            setText(closeText);
            return;
        }
        // cut the text until it and the label fit in the lines
        String label = "\u2026" + getContext().getString(R.string.robotui_text_expand);
        int end = layoutOf(closeText).getLineEnd(maxLines - 1);
        CharSequence shown = new SpannableStringBuilder(closeText, 0, end).append(label);
        while (end > 0 && layoutOf(shown).getLineCount() > maxLines) {
            end--;
            shown = new SpannableStringBuilder(closeText, 0, end).append(label);
        }
        setText(shown);
    }
}
