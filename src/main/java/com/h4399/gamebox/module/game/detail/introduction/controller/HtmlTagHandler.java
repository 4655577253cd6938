/*
 * Turns the custom span and ajump tags that Html reports during parsing into colored and clickable
 * text. At each opening tag a zero-length marker is set at the current end of the output: a
 * CssStyle with a parsed color, or a LinkHolder with the href. At the closing tag the last marker
 * of that type is found and removed. The text from the marker to the current end then gets a
 * ForegroundColorSpan, or a ClickableSpan that passes the url to the listener. Markers live in the
 * output itself, while a stack of offsets follows the tag nesting.
 */
package com.h4399.gamebox.module.game.detail.introduction.controller;

import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import java.util.Stack;

import org.xml.sax.XMLReader;

/**
 * @desc 处理富文本的点击链接事件
 */
public class HtmlTagHandler implements Html.TagHandler {

    private static final String TAG = "HtmlTagHandler";

    private static final String SPAN_TAG = "span";
    private static final String AJUMP_TAG = "ajump";
    private static final String COLOR_ATTR = "color";
    private static final String FONT_SIZE_ATTR = "font-size";

    /**
     * May be null, in which case a click reaches no listener.
     */
    private OnTextClickListener listener;
    /**
     * store the span start pos
     */
    private Stack<Integer> spanStarts = new Stack<>();

    public HtmlTagHandler(OnTextClickListener listener) {
        this.listener = listener;
    }

    /**
     * 点击链接监听器
     */
    public interface OnTextClickListener {
        /**
         * 点击事件
         *
         * @param url 链接地址
         */
        void onTextClick(String url);
    }

    /**
     * Zero-length marker left where a span opens. color holds the parsed color, or 0 for none;
     * only color is read at the close.
     */
    private static class CssStyle {
        int start;
        int color;

        public CssStyle(int start, int color) {
            this.start = start;
            this.color = color;
        }
    }

    private static class ATagSpan {
        String url;

        public ATagSpan(String url) {
            this.url = url;
        }
    }

    /**
     * Zero-length marker left where an ajump tag opens. Within this handler only url is read from
     * it.
     */
    private static class LinkHolder {
        private static final int DEFAULT_COLOR = Color.parseColor("#00ff00");

        public String url;
        /**
         * text color
         */
        @ColorInt
        public int color;
        boolean underlined;

        public LinkHolder(String url) {
            this(url, DEFAULT_COLOR);
        }

        public LinkHolder(String url, @ColorInt int color) {
            this(url, color, true);
        }

        public LinkHolder(String url, @ColorInt int color, boolean underlined) {
            this.url = url;
            this.color = color;
            this.underlined = underlined;
        }
    }

    /**
     * replace the url span in the spanned string
     *
     * @param spannable the spanned string holding the url span
     * @param urlSpan   the origin url span
     */
    private void replaceUrlSpan(Spannable spannable, URLSpan urlSpan) {
        int start = spannable.getSpanStart(urlSpan);
        int end = spannable.getSpanEnd(urlSpan);

        // remove the origin
        spannable.removeSpan(urlSpan);

        LinkHolder holder = new LinkHolder(urlSpan.getURL());
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (listener != null) {
                    listener.onTextClick(holder.url);
                }
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void applyInlineStyle(String styles, Editable output) {
        if (TextUtils.isEmpty(styles)) {
            return;
        }
        // Markers go at the current end of the output, where the span's own text will begin.
        int start = output.length();

        // An empty declaration is skipped, so "color:red" after a leading ";" is still read. A
        // trailing ";" is harmless because split drops trailing empty strings.
        for (String style : styles.split(";")) {
            if (TextUtils.isEmpty(style)) {
                continue;
            }
            // For " color: RGB(255, 0, 0)" this gives ["color", " RGB(255, 0, 0)"], and the value
            // becomes "rgb(255,0,0)" once spaces are removed and it is lowercased.
            String[] cssStyle = style.trim().split(":");
            if (COLOR_ATTR.equals(cssStyle[0].trim())) {
                String colorAttr = cssStyle[1].trim().replaceAll(" ", "").toLowerCase();
                int color = parseColor(colorAttr);
                // SPAN_MARK_MARK keeps the zero-length marker at this offset while text is
                // appended after it, so at the close its start is still the span's first
                // character.
                output.setSpan(new CssStyle(0, color), start, start, Spannable.SPAN_MARK_MARK);
            }
        }
    }

    /**
     * Returns 0 for any form it does not match, such as a color name or a four-character hex like
     * "#f00", and 0 is later read as no color.
     */
    private int parseColor(String colorAttr) {
        int color = 0;
        if (colorAttr.startsWith("rgb") || colorAttr.startsWith("rgba")) {
            // For "rgb(255,0,0)" the substring is "(255,0,0" because the end index is exclusive.
            // Removing "(" leaves "255,0,0", three arguments, which gives 0xFFFF0000.
            String rgb = colorAttr.substring(colorAttr.indexOf("("), colorAttr.indexOf(")"));
            String[] args = rgb.replaceAll(" ", "")
                    .replaceAll("\\(", "")
                    .split(",");
            if (args.length == 3) {
                color = Color.argb(0xFF,
                        Integer.parseInt(args[0]),
                        Integer.parseInt(args[1]),
                        Integer.parseInt(args[2])
                );
            } else {
                // Alpha is read as an integer from 0 to 255, so "rgba(255,0,0,128)" gives
                // 0x80FF0000. A fraction such as 0.5 is scaled to the 0 to 255 range.
                color = Color.argb(args[3].contains(".")
                                ? Math.round(Float.parseFloat(args[3]) * 255)
                                : Integer.parseInt(args[3]),
                        Integer.parseInt(args[0]),
                        Integer.parseInt(args[1]),
                        Integer.parseInt(args[2])
                );
            }
        } else if (colorAttr.length() == 7) {
            // Only the "#rrggbb" form reaches here by length, so "#ff8800" gives the opaque color
            // 0xFFFF8800.
            color = Color.parseColor(colorAttr);
        }
        return color;
    }

    private void openSpanTag(String tag, Editable output, XMLReader xmlReader) {
        // Null when the tag has no style attribute, or when the attribute could not be read;
        // applyInlineStyle then returns at once.
        String style = HtmlTagHelper.getAttribute(xmlReader, "style");

        // inline css style color
        int count = output.getSpans(0, output.length(), CssStyle.class).length;
        applyInlineStyle(style, output);
        // If no color marker was added, a marker with color 0 is set instead. Every span open
        // therefore leaves a marker, and the close removes that one rather than an outer span's
        // marker, which keeps nested spans paired.
        if (output.getSpans(0, output.length(), CssStyle.class).length == count) {
            int start = output.length();
            output.setSpan(new CssStyle(0, 0), start, start, Spannable.SPAN_MARK_MARK);
        }
    }

    private void applyCssStyle(int start, int end, String tag, Editable output, XMLReader xmlReader) {
        // Taking the last marker pairs this close with the innermost open span, as long as
        // getSpans lists markers in the order they were set.
        CssStyle color = HtmlTagHelper.getLastSpan(output, CssStyle.class);
        if (color == null) {
            return;
        }
        // 0 means no color was parsed. rgba(0,0,0,0) also gives 0, so no color span is set for it.
        // The color starts at the marker's offset, not at the start taken from the stack.
        start = output.getSpanStart(color);
        output.removeSpan(color);
        if (color.color != 0) {
            ForegroundColorSpan span = new ForegroundColorSpan(color.color);
            output.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private void startLink(String tag, Editable output, XMLReader xmlReader) {
        // Null when the tag has no href, and the click then passes null to the listener.
        String url = HtmlTagHelper.getAttribute(xmlReader, "href");
        int length = output.length();
        // mark start pos
        LinkHolder link = new LinkHolder(url);
        output.setSpan(link, length, length, Spannable.SPAN_MARK_MARK);
    }

    private void applyLinkSpan(int start, int end, String tag, final Editable output, XMLReader xmlReader) {
        LinkHolder holder = HtmlTagHelper.getLastSpan(output, LinkHolder.class);
        if (holder == null) return;
        // The start passed in from the stack is replaced by the marker's own position.
        start = output.getSpanStart(holder);// get start pos
        output.removeSpan(holder);// remove marked span
        output.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (listener != null) {
                    listener.onTextClick(holder.url);
                }
                Log.i(TAG, "click custom url =" + holder.url);
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void openTag(String tag, Editable output, XMLReader xmlReader) {
        String s = tag.toLowerCase();
        switch (s) {
            case SPAN_TAG: {
                openSpanTag(tag, output, xmlReader);
            }
            break;
            case AJUMP_TAG: {
                startLink(tag, output, xmlReader);
            }
            break;
        }
    }

    private void closeTag(int start, int end, String tag, Editable output, XMLReader xmlReader) {
        String s = tag.toLowerCase();
        switch (s) {
            case SPAN_TAG: {
                applyCssStyle(start, end, tag, output, xmlReader);
            }
            break;
            case AJUMP_TAG: {
                applyLinkSpan(start, end, tag, output, xmlReader);
            }
            break;
        }
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (opening) {
            openTag(tag, output, xmlReader);
            // store span start point
            spanStarts.push(output.length());
        } else {
            // A close with no recorded open falls back to offset 0 instead of failing on an empty
            // stack.
            int start = spanStarts.isEmpty() ? 0 : spanStarts.pop();
            // execute close tag
            closeTag(start, output.length(), tag, output, xmlReader);
        }
    }
}
