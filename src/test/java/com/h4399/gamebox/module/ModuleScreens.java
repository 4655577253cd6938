package com.h4399.gamebox.module;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.TextView;

import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * What the screen tests of module-a share: the texts a screen shows, its lists' rows included. The
 * rows are bound as the list binds them (the test window is too small to lay every row out).
 */
public final class ModuleScreens {
    private ModuleScreens() {
    }

    /** Extras as RouterHelper hands them on: key, value, key, value ... */
    public static Bundle extras(String... keyValues) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < keyValues.length; i += 2) {
            bundle.putString(keyValues[i], keyValues[i + 1]);
        }
        return bundle;
    }

    /** True when a shown TextView of the window, or a row of one of its lists, holds the text. */
    public static boolean shows(Activity activity, String text) {
        return texts(activity).contains(text);
    }

    /** True when a TextView under the view (shown or not, as in a page kept off screen) holds the text. */
    public static boolean holds(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (holds(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** True when the view is shown and laid out with room on its screen, as a phone draws it (a box 0 high or out of its list is not, nor a row of a list that shows one row a screen). */
    public static boolean inView(View view) {
        return view != null && view.isShown() && view.getGlobalVisibleRect(new android.graphics.Rect()) && rowsFit(view);
    }

    /** False when the view lies in a list of several rows whose first row is as large as the list (a phone shows one row a screen). */
    public static boolean rowsFit(View view) {
        for (android.view.ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
            if (firstRowFills((View) parent)) {
                return false;
            }
        }
        return true;
    }

    /** How many rows of the list stand whole on its screen (those holding the view id; View.NO_ID: any row). Lay the screen out first (OldScreens.frame). */
    public static int wholeRows(ViewGroup list, int id) {
        int whole = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            android.graphics.Rect seen = new android.graphics.Rect();
            View row = list.getChildAt(i);
            whole += (id == View.NO_ID || row.findViewById(id) != null) && row.getGlobalVisibleRect(seen) && seen.height() == row.getHeight() ? 1 : 0;
        }
        return whole;
    }

    /** True for a list of several rows whose first row takes its whole width and height. */
    public static boolean firstRowFills(View view) {
        int count = 0;
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            count = ((RecyclerView) view).getAdapter().getItemCount();
        } else if (view instanceof AbsListView && ((AbsListView) view).getAdapter() != null) {
            count = ((AbsListView) view).getAdapter().getCount();
        }
        View first = count > 1 && ((ViewGroup) view).getChildCount() > 0 ? ((ViewGroup) view).getChildAt(0) : null;
        return first != null && first.getHeight() >= view.getHeight() && first.getWidth() >= view.getWidth();
    }

    /** True when a shown TextView of the window holds the text and is laid out in view. */
    public static boolean inView(Activity activity, String text) {
        return inView(find(activity.getWindow().getDecorView(), text));
    }

    /** True when the screen's bar (the toolbar its base class sets up) sits at its top and shows its title in view. */
    public static boolean titled(Activity activity) {
        View bar = activity.findViewById(com.h4399.gamebox.R.id.toolbar);
        return bar != null && bar.getTop() == 0 && inView(find(bar, activity.getTitle().toString()));
    }

    /** True when the text reads on what is drawn behind it: the nearest opaque colour under it (its own background or a parent's) contrasts with its colour at least 4.5 to 1. */
    public static boolean readable(TextView text) {
        return readable(text.getCurrentTextColor(), text);
    }

    /** True when the colour reads on what is drawn behind the view (a span's colour in its text), as above. */
    public static boolean readable(int textColor, View on) {
        for (View view = on; view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
            Integer color = colorOf(view.getBackground());
            if (color != null && android.graphics.Color.alpha(color) == 255) {
                return contrastAsDrawn(textColor, color) >= 4.5;
            }
        }
        return false;
    }

    /**
     * A dialog as a phone shows it: its card centred in its window (2 px either way), and every shown word under the window, its
     * buttons' too, read on a ground of the dialog's own (readable): none stands on the dimmed page. Along a side in which the window
     * wraps its content, the card spans the window: no band of the window, which looks like the dimmed page, keeps a tap there from
     * closing the dialog. Lay the window out first.
     */
    public static void assertOnCard(View window, View card) {
        android.graphics.Rect box = new android.graphics.Rect();
        org.junit.Assert.assertTrue("card shown", card.getGlobalVisibleRect(box));
        String where = box + " in " + window.getWidth() + "x" + window.getHeight();
        org.junit.Assert.assertTrue(where, Math.abs(box.centerX() - window.getWidth() / 2) <= 2 && Math.abs(box.centerY() - window.getHeight() / 2) <= 2);
        ViewGroup.LayoutParams size = window.getLayoutParams();
        org.junit.Assert.assertTrue("a band beside the card: " + where, size.width != ViewGroup.LayoutParams.WRAP_CONTENT || box.width() == window.getWidth());
        org.junit.Assert.assertTrue("a band above the card: " + where, size.height != ViewGroup.LayoutParams.WRAP_CONTENT || box.height() == window.getHeight());
        assertWordsRead(window);
    }

    /** The same for a dialog whose card is its layout root's first child, and each given button's word on its ground, apart from the card (SplashStartTest.assertDrawnApart). */
    public static void assertOnCard(android.app.Dialog dialog, int... buttons) {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        View window = dialog.getWindow().getDecorView();
        assertOnCard(window, ((ViewGroup) ((ViewGroup) window.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0));
        for (int button : buttons) {
            com.h4399.gamebox.module.splash.SplashStartTest.assertDrawnApart(dialog.findViewById(button), dialog.findViewById(button));
        }
    }

    private static void assertWordsRead(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            org.junit.Assert.assertTrue("\"" + ((TextView) view).getText() + "\" on no ground of its own", readable((TextView) view));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            assertWordsRead(((ViewGroup) view).getChildAt(i));
        }
    }

    /**
     * A translucent colour is drawn blended onto its ground, not as ColorUtils blends it: native graphics (Skia) draws a black or
     * white one (the themes' text colours) as round(c*a/255) + ground*(256-a)/256 rounded down (#8A000000 on #FEF3FF: #757075
     * drawn, #746F75 by ColorUtils). The worse of the two counts.
     */
    private static double contrastAsDrawn(int textColor, int ground) {
        int a = android.graphics.Color.alpha(textColor);
        int[] drawn = new int[3];
        for (int shift = 16, i = 0; i < 3; shift -= 8, i++) {
            drawn[i] = ((textColor >> shift & 0xFF) * a + 127) / 255 + (((ground >> shift & 0xFF) * (256 - a)) >> 8);
        }
        return Math.min(androidx.core.graphics.ColorUtils.calculateContrast(textColor, ground),
                a == 255 ? Double.MAX_VALUE : androidx.core.graphics.ColorUtils.calculateContrast(android.graphics.Color.rgb(drawn[0], drawn[1], drawn[2]), ground));
    }

    private static Integer colorOf(android.graphics.drawable.Drawable drawable) {
        if (drawable instanceof android.graphics.drawable.BitmapDrawable && ((android.graphics.drawable.BitmapDrawable) drawable).getBitmap() != null) {
            android.graphics.Bitmap art = ((android.graphics.drawable.BitmapDrawable) drawable).getBitmap(); // a plain placeholder: its middle's colour (under native graphics)
            return art.getPixel(art.getWidth() / 2, art.getHeight() / 2);
        }
        if (drawable instanceof android.graphics.drawable.ColorDrawable) {
            return ((android.graphics.drawable.ColorDrawable) drawable).getColor();
        }
        if (drawable instanceof android.graphics.drawable.GradientDrawable && ((android.graphics.drawable.GradientDrawable) drawable).getColor() != null) {
            return ((android.graphics.drawable.GradientDrawable) drawable).getColor().getColorForState(drawable.getState(), 0);
        }
        if (drawable instanceof com.google.android.material.shape.MaterialShapeDrawable && ((com.google.android.material.shape.MaterialShapeDrawable) drawable).getFillColor() != null) {
            return ((com.google.android.material.shape.MaterialShapeDrawable) drawable).getFillColor().getColorForState(drawable.getState(), 0); // an app bar's colour
        }
        return null;
    }

    /** Taps the shown view that holds the text, or the nearest one around it that takes taps (a list row); false when none shows it. */
    public static boolean tapText(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view != null && view.performClick();
    }

    /** Taps the view of the given id in the list row that shows the text (bound as the list binds it when off screen); false when no row shows it. */
    public static boolean tapInRow(Activity activity, String text, int id) {
        View row = row(activity.getWindow().getDecorView(), text);
        View target = row == null ? null : row.findViewById(id);
        return target != null && target.performClick();
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static View row(View view, String text) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            RecyclerView list = (RecyclerView) view;
            RecyclerView.Adapter adapter = list.getAdapter();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                if (holder == null && !isFixedView(adapter, list, i)) {
                    holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
                    adapter.bindViewHolder(holder, i);
                }
                StringBuilder out = new StringBuilder();
                if (holder != null) {
                    collect(holder.itemView, out, false);
                }
                if (out.indexOf("[" + text + "]") >= 0) {
                    return holder.itemView;
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first WebView in the view's tree; null when there is none. */
    public static WebView webView(View view) {
        return (WebView) first(view, false, v -> v instanceof WebView);
    }

    /** The shown TextView under the view that holds the text; null when none does. */
    public static View find(View view, String text) {
        return first(view, true, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    /** The shown TextView under the view whose text contains the words; null when none does. */
    public static TextView findWith(View view, String words) {
        return (TextView) first(view, true, v -> v instanceof TextView && ((TextView) v).getText().toString().contains(words));
    }

    /**
     * Taps the shown TextView where it draws the words (at their middle letter), as a finger does: down and up through its window,
     * so a link there (a span the view's movement method reads) takes the tap; false when it does not draw them.
     */
    public static boolean tapWords(TextView view, String words) {
        int start = view.getText().toString().indexOf(words);
        android.text.Layout layout = view.getLayout();
        if (start < 0 || layout == null || !view.isShown()) {
            return false;
        }
        int middle = start + words.length() / 2;
        int line = layout.getLineForOffset(middle);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getTotalPaddingLeft() - view.getScrollX()
                + (layout.getPrimaryHorizontal(middle) + layout.getPrimaryHorizontal(middle + 1)) / 2;
        float y = at[1] + view.getTotalPaddingTop() - view.getScrollY() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
        boolean taken = true;
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            taken &= view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, x, y, 0));
        }
        return taken;
    }

    /** Whether the first occurrence of the words in the view's text is a link (a ClickTopicSpan, as the app marks a user's name) over just them. */
    public static boolean linkOn(TextView view, String words) {
        return spanOn(view, words, com.h4399.gamebox.ui.spannable.ClickTopicSpan.class) != null;
    }

    /** Whether the first occurrence of the words in the view's text stands as a badge (a SpanUtils.BackgroundSpan over just them). */
    public static boolean badgeOn(TextView view, String words) {
        return spanOn(view, words, com.h4399.robot.tools.SpanUtils.BackgroundSpan.class) != null;
    }

    private static Object spanOn(TextView view, String words, Class<?> kind) {
        CharSequence text = view.getText();
        int start = text.toString().indexOf(words);
        if (start < 0 || !(text instanceof android.text.Spanned)) {
            return null;
        }
        android.text.Spanned spanned = (android.text.Spanned) text;
        for (Object span : spanned.getSpans(start, start + words.length(), kind)) {
            if (spanned.getSpanStart(span) == start && spanned.getSpanEnd(span) == start + words.length()) {
                return span;
            }
        }
        return null;
    }

    /** The first view of the tree (of its shown ones, when asked) that passes the test; null when none does. */
    private static View first(View view, boolean shown, java.util.function.Predicate<View> test) {
        if (shown && !view.isShown()) {
            return null;
        }
        if (test.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = first(((ViewGroup) view).getChildAt(i), shown, test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The shown texts of the window and of its lists' rows. */
    public static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out, true);
        return out.toString();
    }

    /** The shown texts of a view (a dialog's window, a fragment's view) and of its lists' rows. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out, view.isAttachedToWindow());
        return out.toString();
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static void collect(View view, StringBuilder out, boolean attached) {
        if (attached ? !view.isShown() : view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append('[').append(((TextView) view).getText()).append(']');
        }
        if (view instanceof RootForTest) {
            compose(((RootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode(), out);
        }
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            RecyclerView list = (RecyclerView) view;
            RecyclerView.Adapter adapter = list.getAdapter();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                if (holder != null) {
                    collect(holder.itemView, out, attached);
                } else if (!isFixedView(adapter, list, i)) {
                    holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
                    adapter.bindViewHolder(holder, i);
                    collect(holder.itemView, out, false);
                }
            }
            return;
        }
        if (view instanceof AbsListView && ((AbsListView) view).getAdapter() != null) {
            Adapter adapter = ((AbsListView) view).getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                collect(adapter.getView(i, null, (ViewGroup) view), out, false);
            }
            return;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out, attached);
            }
        }
    }

    /** The texts of a Compose view's nodes (its Text items), in their order. */
    private static void compose(SemanticsNode node, StringBuilder out) {
        List<AnnotatedString> text = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getText());
        for (int i = 0; text != null && i < text.size(); i++) {
            out.append('[').append(text.get(i).getText()).append(']');
        }
        for (SemanticsNode child : node.getChildren()) {
            compose(child, out);
        }
    }

    /** Taps the Compose item that shows the text (its nearest node that takes taps); false when no shown Compose view has it. */
    public static boolean tapCompose(Activity activity, String text) {
        SemanticsNode node = shownCompose(activity, text);
        while (node != null && !node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) {
            node = node.getParent();
        }
        return node != null && Boolean.TRUE.equals(node.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke());
    }

    /** True when the shown Compose Text with the text reads on the ground given: its colour, as laid out, contrasts with it at least 4.5 to 1. */
    public static boolean readableCompose(Activity activity, String text, int ground) throws ReflectiveOperationException {
        SemanticsNode node = shownCompose(activity, text);
        List<androidx.compose.ui.text.TextLayoutResult> laid = new java.util.ArrayList<>();
        if (node == null || !Boolean.TRUE.equals(node.getConfig().get(SemanticsActions.INSTANCE.getGetTextLayoutResult()).getAction().invoke(laid))) {
            return false;
        }
        // Compose's Color keeps an sRGB colour's ARGB in its upper 32 bits; the getter's name is mangled (Color is a value class)
        long color = (long) androidx.compose.ui.text.TextStyle.class.getMethod("getColor-0d7_KjU").invoke(laid.get(0).getLayoutInput().getStyle());
        return androidx.core.graphics.ColorUtils.calculateContrast((int) (color >>> 32), ground) >= 4.5;
    }

    /** The node of the shown Compose view that shows the text; null when none does. */
    private static SemanticsNode shownCompose(Activity activity, String text) {
        View root = first(activity.getWindow().getDecorView(), true, v -> v instanceof RootForTest
                && composeNode(((RootForTest) v).getSemanticsOwner().getUnmergedRootSemanticsNode(), text) != null);
        return root == null ? null : composeNode(((RootForTest) root).getSemanticsOwner().getUnmergedRootSemanticsNode(), text);
    }

    private static SemanticsNode composeNode(SemanticsNode node, String text) {
        List<AnnotatedString> texts = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getText());
        for (int i = 0; texts != null && i < texts.size(); i++) {
            if (text.equals(texts.get(i).getText())) {
                return node;
            }
        }
        for (SemanticsNode child : node.getChildren()) {
            SemanticsNode found = composeNode(child, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Clicks the view of the given id in the first row of a list under root that has one (rows bound as the list binds them). */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static boolean clickInRow(View root, int id) {
        if (!root.isShown()) {
            return false;
        }
        if (root instanceof RecyclerView && ((RecyclerView) root).getAdapter() != null) {
            RecyclerView list = (RecyclerView) root;
            RecyclerView.Adapter adapter = list.getAdapter();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                if (holder == null && !isFixedView(adapter, list, i)) {
                    holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
                    adapter.bindViewHolder(holder, i);
                }
                View target = holder == null ? null : holder.itemView.findViewById(id);
                if (target != null) {
                    target.performClick();
                    return true;
                }
            }
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            if (clickInRow(((ViewGroup) root).getChildAt(i), id)) {
                return true;
            }
        }
        return false;
    }

    /** A header or footer row hands out one view of its own, which a second holder can't take. */
    @SuppressWarnings("rawtypes")
    private static boolean isFixedView(RecyclerView.Adapter adapter, RecyclerView list, int position) {
        try {
            adapter.createViewHolder(list, adapter.getItemViewType(position));
            return false;
        } catch (IllegalStateException e) {
            return true;
        }
    }
}
