/*
 * Binds a test-category row that shows up to five PercentInfo results in an embedded
 * LinearListView backed by a PercentAdapter. When there are no results, it hides both the results
 * and the "more" area. Taps on inner rows and on "more" both go to onMoreClick with the outer
 * item, and SpecialClassifyAdapter.getItemView fills the shared fields last.
 */
package com.h4399.gamebox.adapters.specialclassify;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.h4399.gamebox.R;
import com.h4399.gamebox.models.InteractionInfo;
import com.h4399.gamebox.models.PercentInfo;
import com.h4399.gamebox.views.LinearListView;

import java.util.List;

public class TestSpecialClassifyAdapter extends SpecialClassifyAdapter {
    public TestSpecialClassifyAdapter(Context context, String classifyType, OnSpecialClassifyListener listener) {
        super(context, classifyType, listener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_special_classify_test;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        LinearListView listView = holder.findView(R.id.listView);
        RelativeLayout rl_content = holder.findView(R.id.rl_content);
        RelativeLayout rl_more = holder.findView(R.id.rl_more);
        final InteractionInfo info = getItem(position);

        List<PercentInfo> percentInfos = info.getInteraction().getPercentList();

        // Unlike the PK and dress adapters, this one handles a null list as well as an empty one.
        if (percentInfos == null || percentInfos.size() == 0) {
            rl_content.setVisibility(View.GONE);
            rl_more.setVisibility(View.GONE);
        } else {
            rl_content.setVisibility(View.VISIBLE);
            rl_more.setVisibility(View.VISIBLE);
            PercentAdapter adapter;
            // The inner adapter is created once per row view and reused when the row is recycled,
            // so only its items change between binds.
            if (listView.getAdapter() == null) {
                adapter = new PercentAdapter(context);
                listView.setAdapter(adapter);
            } else {
                adapter = (PercentAdapter) listView.getAdapter();
            }
            // Caps the list at five: eight results show the first five, and three show all three.
            // subList returns a view backed by the original list.
            if (percentInfos.size() >= 5) {
                adapter.replaceItems(percentInfos.subList(0, 5));
            } else {
                adapter.replaceItems(percentInfos);
            }
            // Inner-row taps report the outer item, not the tapped PercentInfo.
            listView.setOnItemClickListener(new LinearListView.OnItemClickListener() {
                @Override
                public void onItemClick(Object o, View view, int index) {
                    if (listener != null) {
                        listener.onMoreClick(info);
                    }
                }
            });

        }

        // Set even when the area is hidden, so it is ready if a recycled row shows it again.
        rl_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMoreClick(info);
                }
            }
        });
        return super.getItemView(position, convertView, parent, holder);
    }
}
