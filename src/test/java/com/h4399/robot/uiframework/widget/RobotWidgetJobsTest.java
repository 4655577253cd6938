package com.h4399.robot.uiframework.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The small widgets: the pager that jumps between pages, the text view that drops the inner line space. */
@RunWith(RobolectricTestRunner.class)
public class RobotWidgetJobsTest {

    /** A page change by number lands at once (no animation); the spaced text view spans the whole text. */
    @Test
    public void pagerJumpsAndTextIsSpanned() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CompatibleViewPager pager = new CompatibleViewPager(host);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                TextView page = new TextView(container.getContext());
                page.setText("Page " + position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        });
        host.setContentView(pager);
        pager.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1000, 500);
        pager.setCurrentItem(2);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(2000, pager.getScrollX());

        LineSpaceExtraTextView text = new LineSpaceExtraTextView(host);
        text.setCustomText("Stack the falling blocks.");
        Spanned shown = (Spanned) text.getText();
        Object[] spans = shown.getSpans(0, shown.length(), Object.class);
        assertEquals(1, spans.length);
        assertEquals(0, shown.getSpanStart(spans[0]));
        assertEquals(shown.length(), shown.getSpanEnd(spans[0]));
    }
}
