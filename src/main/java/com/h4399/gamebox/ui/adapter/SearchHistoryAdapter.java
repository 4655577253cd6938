/*
 * List adapter for search history keywords. Each row shows one keyword string, and a tap on that
 * text is reported to the ItemClickListener given to the constructor.
 */
package com.h4399.gamebox.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.robot.uiframework.listview.SimpleBaseAdapter;

public class SearchHistoryAdapter extends SimpleBaseAdapter<String> {

  /**
   * May be null; clicks are then ignored.
   */
  private ItemClickListener itemClickListener;

  public SearchHistoryAdapter(Context context,
      ItemClickListener listener) {
    super(context, null);
    this.itemClickListener = listener;
  }

  @Override
  public int getLayoutId() {
    return R.layout.h5_search_history_item;
  }


  @Override
  public View bindView(int position, View convertView, ViewGroup parent,
      ViewHolder holder) {
    String keyword = items.get(position);
    TextView tvKeyword = (TextView) holder.findViewById(R.id.tv_search_history_item);
    tvKeyword.setText(keyword);
    // A new listener is set on every bind, so a recycled row reports the keyword captured for its
    // current position, not the one it showed before.
    tvKeyword.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (itemClickListener != null) {
          itemClickListener.onItemClick(keyword);
        }
      }
    });
    return convertView;
  }

  public interface ItemClickListener {

    void onItemClick(String keyword);
  }
}
