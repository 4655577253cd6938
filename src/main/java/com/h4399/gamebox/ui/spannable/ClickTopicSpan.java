/*
 * A ClickableSpan that draws its text in a given color without an underline. On each click it
 * tells the callback whether the touch really landed on the span's text. The span's range comes
 * from the TextView's current selection, which CustomLinkMovementMethod sets to the span when the
 * finger goes down. The touch point comes from the EmojiTextView. The callback gets the span's
 * data plus true for a hit or false for blank space.
 */
package com.h4399.gamebox.ui.spannable;

import android.graphics.PointF;
import android.graphics.Rect;
import android.text.Layout;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.h4399.robot.emotion.view.EmojiTextView;

public class ClickTopicSpan<T> extends ClickableSpan {

    private T data;//当前点击的data
    private int color;//文字颜色
    private SpanClickCallBack callback;

    /**
     * @param o       当前span对应的data实体
     * @param color   文字颜色
     * @param callBack 点击的回调
     */
    public ClickTopicSpan(T o, int color, SpanClickCallBack callBack) {
        this.data = o;
        this.callback = callBack;
        this.color = color;
    }

    /**
     * 处理点击事件
     *
     * @param widget
     */
    private void handleClick(TextView widget) {

        // The selection matches this span only because the movement method selected the span's
        // range on ACTION_DOWN.
        int start = widget.getSelectionStart();//获取点击了span的起始位置
        int end = widget.getSelectionEnd();//获取点击了span的结束位置

        Layout layout = widget.getLayout();
        Rect bound = new Rect();
        int startLine = layout.getLineForOffset(start);//计算span文字起始位置属于第几行
        int endLine = layout.getLineForOffset(end);//计算span文字起结束位置属于第几行

        layout.getLineBounds(startLine, bound);
        //获取span所在起始行纵坐标范围
        float lineStartYCoor = bound.top;
        float startLineBottom = bound.bottom;

        layout.getLineBounds(endLine, bound);
        //获取span所在结束行纵坐标范围
        float lineEndYCoor = bound.bottom;
        float endLineTop = bound.top;
        PointF linePF = new PointF(lineStartYCoor, lineEndYCoor);

        // Any widget other than an EmojiTextView throws ClassCastException here.
        EmojiTextView textView = (EmojiTextView) widget;
        //手指触摸点的坐标
        float touchX = textView.getTouchX();
        float touchY = textView.getTouchY();

        if (startLine == endLine) {//如果起始行和结束行是同一行
            //span起点的x坐标
            float startXCoor = (int) layout.getPrimaryHorizontal(start);
            //span末尾的x坐标
            float endXCoor = (int) layout.getSecondaryHorizontal(end);

            if (touchX > startXCoor && touchX < endXCoor && touchY > linePF.x && touchY < linePF.y) {
                callback.onSpanClick(textView, data, true);
            } else {
                callback.onSpanClick(textView, data, false);
            }

        } else {

            float startXCoor = (int) layout.getPrimaryHorizontal(start); //span起点的x坐标
            float endXCoor = (int) layout.getSecondaryHorizontal(end); //span末尾的x坐标

            //计算起始行的span终点的x轴坐标
            int startLineMaxWidth = widget.getWidth() - widget.getPaddingRight();
            //计算末尾行的span起始点的x轴坐标
            int endLineMinWidth = widget.getPaddingLeft();

            // When the span wraps, there are three hit regions. On the first line, from the span
            // start to the right padding. On the lines between, the full padded width. On the last
            // line, from the left padding to the span end.
            if (touchX > startXCoor && touchX < startLineMaxWidth && touchY > linePF.x && touchY < startLineBottom) {
                callback.onSpanClick(textView, data, true);
            } else if (touchX > endLineMinWidth && touchX < startLineMaxWidth && touchY >= startLineBottom && touchY <= endLineTop) {
                callback.onSpanClick(textView, data, true);
            } else if (touchX > endLineMinWidth && touchX < endXCoor && touchY > endLineTop && touchY < linePF.y) {
                callback.onSpanClick(textView, data, true);
            } else {
                callback.onSpanClick(textView, data, false);
            }
        }
    }

    @Override
    public void onClick(View widget) {
        // With no callback, a click does nothing.
        if (callback != null) {
            handleClick((TextView) widget);
        }
    }

    /**
     * Sets the color and removes the underline a ClickableSpan would otherwise draw.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}
