package com.h4399.gamebox.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 圈子帖子详情页的 WebView，由帖子页代码创建后加入内容区
 */
public class ChatGroupWebView extends WebView {

    public ChatGroupWebView(Context context) {
        super(context);
    }

    public ChatGroupWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
