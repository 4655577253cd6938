package com.h4399.robot.uiframework.recyclerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.h4399.gamebox.R;
import com.h4399.robot.uiframework.recyclerview.adapter.ViewBindingRecyclerAdapter;
import com.h4399.robot.uiframework.recyclerview.adapter.ViewBindingViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The paging footer that the list pages wrap around their adapters. */
@RunWith(RobolectricTestRunner.class)
public class ListAdapterJobsTest {
    private int asked;

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && view.isShown()) {
            out.append(((TextView) view).getText()).append('\n');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /** A short page asks for the next one when its footer shows; "no more" stops the asking and says so. */
    @Test
    public void footerAsksForMoreUntilNoMore() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FooterRecyclerAdapter paged = new FooterRecyclerAdapter(rows(3));
        paged.setLoadMoreListener(enabled -> asked++);
        paged.showLoading();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(paged);
        host.setContentView(list);
        layout(list);
        assertEquals(4, paged.getItemCount());
        assertTrue(asked >= 1);
        assertTrue(texts(list), texts(list).contains(host.getString(R.string.footer_loading)));

        paged.showNoMore();
        int before = asked;
        layout(list);
        assertEquals(before, asked);
        assertTrue(texts(list), texts(list).contains(host.getString(R.string.footer_no_more)));
    }

    /** Two lists with headers keep their own headers: one clearing its header leaves the other's shown. */
    @Test
    public void headersStayWithTheirOwnList() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView[] lists = new RecyclerView[2];
        FooterRecyclerAdapter[] paged = new FooterRecyclerAdapter[2];
        for (int i = 0; i < 2; i++) {
            paged[i] = new FooterRecyclerAdapter(rows(2));
            TextView header = new TextView(host);
            header.setText("Header " + i);
            paged[i].addHeader(header);
            lists[i] = new RecyclerView(host);
            lists[i].setLayoutManager(new LinearLayoutManager(host));
            lists[i].setAdapter(paged[i]);
        }
        host.setContentView(lists[0]);
        layout(lists[0]);
        paged[0].clearHeaders();
        layout(lists[0]);
        assertEquals("Row 0\nRow 1\n", texts(lists[0]));
        host.setContentView(lists[1]);
        layout(lists[1]);
        assertEquals("Header 1\nRow 0\nRow 1\n", texts(lists[1]));
    }

    /** Removing the first of two headers leaves the second shown, and a header added after a clear shows itself. */
    @Test
    public void removedHeaderIsNotShownAgain() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FooterRecyclerAdapter paged = new FooterRecyclerAdapter(rows(1));
        TextView[] headers = new TextView[3];
        for (int i = 0; i < 3; i++) {
            headers[i] = new TextView(host);
            headers[i].setText("Header " + i);
        }
        paged.addHeader(headers[0]);
        paged.addHeader(headers[1]);
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(paged);
        host.setContentView(list);
        layout(list);
        paged.removeHeader();
        layout(list);
        assertEquals("Header 1\nRow 0\n", texts(list));
        paged.clearHeaders();
        layout(list);
        paged.addHeader(headers[2]);
        paged.notifyDataSetChanged();
        layout(list);
        assertEquals("Header 2\nRow 0\n", texts(list));
    }

    /** Rows the inner list inserts or changes below a header show in their own places. */
    @Test
    public void insertedAndChangedRowsShowInTheirPlaces() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> items = new ArrayList<>(Arrays.asList("c"));
        FooterRecyclerAdapter paged = new FooterRecyclerAdapter(rows(items));
        TextView header = new TextView(host);
        header.setText("Header");
        paged.addHeader(header);
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setItemAnimator(null);
        list.setAdapter(paged);
        host.setContentView(list);
        layout(list);
        items.addAll(0, Arrays.asList("a", "b"));
        paged.getInnerAdapter().notifyItemRangeInserted(0, 2);
        layout(list);
        assertEquals("Header\na\nb\nc\n", texts(list));
        items.set(0, "A");
        paged.getInnerAdapter().notifyItemChanged(0);
        layout(list);
        assertEquals("Header\nA\nb\nc\n", texts(list));
    }

    /** A binding adapter built on a fixed-size list takes a new list of rows. */
    @Test
    public void bindingAdapterOnFixedListTakesNewRows() {
        ViewBindingRecyclerAdapter<ViewBinding, String> rows = new ViewBindingRecyclerAdapter<ViewBinding, String>(
                RuntimeEnvironment.getApplication(), Arrays.asList("a")) {
            public void onBindItem(ViewBindingViewHolder<ViewBinding> holder, String item, int position) { }
            public ViewBinding inflateBinding(LayoutInflater inflater, ViewGroup parent, int viewType) { return null; }
        };
        rows.replaceItems(Arrays.asList("b", "c"));
        assertEquals(Arrays.asList("b", "c"), rows.getItemList());
    }

    /** A plain list of count text rows, "Row 0" and on. */
    private static RecyclerView.Adapter<RecyclerView.ViewHolder> rows(int count) {
        List<String> items = new ArrayList<>();
        while (items.size() < count) {
            items.add("Row " + items.size());
        }
        return rows(items);
    }

    /** A list of text rows that reads the given items at each bind, so a test can change them. */
    private static RecyclerView.Adapter<RecyclerView.ViewHolder> rows(List<String> items) {
        return new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(items.get(position));
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        };
    }
}
