/*
 * Replaces each URL span in the text it is given with its own LinkSpan and reports taps on links
 * to a listener. setText sends all text through linkifySpans. onTouchEvent finds the span under
 * the finger on down and marks it pressed. It drops the press when the finger moves off or the
 * gesture is cancelled, and clicks the span when the gesture ends any other way. Each LinkSpan
 * calls back into this view to report clicks and, when press coloring is enabled, to darken its
 * color while pressed.
 */
package cn.m4399.giab.component.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Text view which turns the URL spans of its text into clickable links. Supports
 * text color changing while pressing.
 */
public class URLTextView extends StrokeTextView {

    /**
     * The unpressed link color, read from the paint held in lastPaint. The pressed shade is always
     * derived from this color, so it never darkens a color that is already darkened. A different
     * paint object triggers a fresh read.
     */
    int linkColor = 0;
    TextPaint lastPaint;
    private OnLinkClickListener textClickListener;
    private boolean pressEnabled;
    private LinkSpan pressedSpan;

    public URLTextView(Context context) {
        this(context, null);
    }

    public URLTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public URLTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        pressEnabled = false;
    }

    /**
     * To find all spans then to set ourself spans.
     *
     * @param text The text to apply links
     * @return The text spanned with ours
     */
    protected CharSequence linkifySpans(CharSequence text) {
        Spanned spanned;
        // The builder copies the text together with its spans. When URL spans exist they are
        // removed from the copy and LinkSpans are set on the same ranges. Other text comes back as
        // a builder with its spans unchanged.
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);

        if (text instanceof Spanned) {
            spanned = (Spanned) text;
            URLSpan[] urlSpans = spanned.getSpans(0, text.length(), URLSpan.class);

            if (urlSpans.length > 0) {
                URLSpan[] toRemoveSpans
                        = ssb.getSpans(0, ssb.length(), URLSpan.class);
                for (URLSpan span : toRemoveSpans) {
                    ssb.removeSpan(span);
                }

                LinkSpan linkSpan;
                for (URLSpan span : urlSpans) {
                    linkSpan = new LinkSpan();
                    linkSpan.setUrl(span.getURL());
                    // The link text is the part the URL span covered. Example: a span over 4..9 of
                    // "See terms here" gives "terms".
                    linkSpan.setLinkText(ssb.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)).toString());
                    linkSpan.setHost(this);

                    ssb.setSpan(linkSpan,
                            spanned.getSpanStart(span), spanned.getSpanEnd(span),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return ssb;
    }

    /**
     * Only drops the reference; the span's own pressed flag is left as it is.
     */
    public void clearPressedSpan() {
        if (pressedSpan != null) {
            pressedSpan = null;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Spans are looked up in a spannable copy of the current text. The copy shares span
        // objects with the view's text, so setPressed reaches the spans that are drawn.
        Spannable text = Spannable.Factory.getInstance().newSpannable(getText());

        boolean handled = true;
        int action = event.getAction();

        if (action == MotionEvent.ACTION_DOWN) {
            pressedSpan = findSpanAt(this, text, event);

            if (pressedSpan != null) {
                pressedSpan.setPressed(true);

                invalidate();
                Selection.setSelection(text,
                        text.getSpanStart(pressedSpan),
                        text.getSpanEnd(pressedSpan));
            } else {
                // A down outside any link is not handled here, so the TextView's own touch
                // handling receives it.
                handled = false;
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            LinkSpan currentSpan = findSpanAt(this, text, event);

            // Sliding off the pressed link cancels the press, so lifting the finger later does not
            // click it.
            if (pressedSpan != null && currentSpan != pressedSpan) {
                pressedSpan.setPressed(false);
                invalidate();
                pressedSpan = null;
                Selection.removeSelection(text);
            }
            // Every move is also passed on to the superclass.
            handled = false;
        } else if (event.getAction() != MotionEvent.ACTION_CANCEL) {
            if (pressedSpan != null) {
                pressedSpan.setPressed(false);
                invalidate();
                pressedSpan.onClick(this);
            } else {
                onLinkClicked("", getText().toString());
                handled = false;
            }
            pressedSpan = null;
            Selection.removeSelection(text);
        } else {
            if (pressedSpan != null) {
                pressedSpan.setPressed(false);
                invalidate();
                pressedSpan = null;
                Selection.removeSelection(text);
            }

            handled = false;
        }

        // Handled events return true; all others return the superclass result.
        return handled ? handled : super.onTouchEvent(event);
    }

    /**
     * Set it able to accept color changing while pressed
     *
     * @param pressEnabled should can changing while pressed
     */
    public void setEnablePressStatus(boolean pressEnabled) {
        this.pressEnabled = pressEnabled;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        try {
            // If an ArrayIndexOutOfBoundsException is thrown, the plain string is set instead,
            // which carries no spans.
            setTextInternal(linkifySpans(text), type);
        } catch (ArrayIndexOutOfBoundsException e) {
            super.setText(text.toString());
        }
    }

    /**
     * Sets the already linkified text.
     */
    protected void setTextInternal(CharSequence text, BufferType type) {
        super.setText(text, type);
    }

    public void setTextClickListener(OnLinkClickListener clickListener) {
        textClickListener = clickListener;
    }

    public void setViewHtmlText(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            // Newlines become <br/> so that they survive HTML parsing, which would otherwise fold
            // them into spaces. Empty or null text sets "".
            setText(Html.fromHtml(text.toString().replace("\n", "<br/>")));
        } else {
            setText("");
        }
    }

    protected void onLinkClicked(String url, String text) {
        if (textClickListener != null) {
            textClickListener.onLinkClick(url, text);
        }
    }

    protected void applyPressedColor(TextPaint ds, String url, boolean pressed) {
        // With press coloring off, the paint keeps whatever color it already has.
        if (pressEnabled) {
            if (lastPaint != ds) {
                linkColor = ds.getColor();
                lastPaint = ds;
            }
            int pressedColor = linkColor;
            // Alpha is kept and each RGB channel is lowered by 33, clamped at 0. Example:
            // 0xFF3366CC pressed becomes 0xFF1245AB.
            int delta = 33;

            if (pressed) {
                int alpha = Color.alpha(pressedColor);
                int red = Math.max(Color.red(pressedColor) - delta, 0);
                int green = Math.max(Color.green(pressedColor) - delta, 0);
                int blue = Math.max(Color.blue(pressedColor) - delta, 0);

                pressedColor = Color.argb(alpha, red, green, blue);
            }

            ds.setColor(pressed ? pressedColor
                    : linkColor);
        }
    }

    /**
     * To locate to a character
     *
     * @param view   The target view
     * @param buffer Stores the spans embed into TextView
     * @param event  Touch event
     * @return The first span
     */
    private LinkSpan findSpanAt(TextView view, Spannable buffer, MotionEvent event) {
        // Converts the touch point into layout coordinates by removing padding and adding scroll,
        // maps it to a line and a character offset, and returns the first LinkSpan at that offset.
        // Returns null when no layout or offset is available.
        int x = (int) event.getX();
        int y = (int) event.getY();

        try {
            x -= view.getTotalPaddingLeft();
            y -= view.getTotalPaddingTop();
        } catch (Exception e) {
            Log.e(this.getClass().getName(), e.toString());
        }
        x += view.getScrollX();
        y += view.getScrollY();

        Layout layout = view.getLayout();

        if (layout == null) {
            return null;
        }

        int line = layout.getLineForVertical(y);
        int off = -1;

        try {
            off = layout.getOffsetForHorizontal(line, x);
        } catch (ArrayIndexOutOfBoundsException e) {
            Log.e(this.getClass().getName(), e.toString());
        }

        // An offset outside the text, or the -1 left by a failed lookup, means no span.
        if (off < 0 || off >= view.length()) {
            return null;
        }

        CharSequence text = view.getText();

        if (text.charAt(off) == '\n') {
            return null;
        }

        // A zero-length query returns spans that cover or touch the offset; the first one returned
        // is used.
        LinkSpan[] spans = buffer.getSpans(off, off, LinkSpan.class);

        if (spans.length > 0) {
            return spans[0];
        }

        return null;
    }

    /**
     * A clickable span that holds its url, the text it covers and its host view. Click handling
     * and draw color are left to the host, and without a host the span does nothing.
     */
    public static class LinkSpan extends ClickableSpan {
        private URLTextView host;
        private String url;
        private String linkText;
        /**
         * Set by the host's touch handling and read at draw time to choose the pressed shade.
         */
        protected boolean pressed;

        public void setHost(URLTextView host) {
            this.host = host;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public void onClick(@NonNull View widget) {
            if (host != null) {
                host.onLinkClicked(url, linkText);
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            if (host != null) {
                host.applyPressedColor(ds, url, pressed);
            }
        }

        protected void setPressed(boolean pressed) {
            this.pressed = pressed;
        }

        public void setLinkText(String linkText) {
            this.linkText = linkText;
        }
    }

    /**
     * Receives the url and text of a tapped link, or an empty url and the whole text for a tap
     * outside any link.
     */
    public interface OnLinkClickListener {
        void onLinkClick(String url, String text);
    }
}
