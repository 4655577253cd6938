/*
 * Shows one row per KindEntity with the kind's name and reports a tap on a row to an
 * OnClickListener with that row's entity. SimpleBaseAdapter holds the items and the view holder;
 * bindView only fills in the name and attaches the click handler.
 */
package com.h4399.gamebox.module.chatgroup.publish.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.chatgroup.KindEntity;
import com.h4399.robot.uiframework.listview.SimpleBaseAdapter;

public class ChatGroupPublishKindListAdapter extends SimpleBaseAdapter<KindEntity> {

  protected OnClickListener listener;

  public ChatGroupPublishKindListAdapter(Context context, OnClickListener listener) {
    super(context);
    this.listener = listener;
  }

  @Override
  public int getItemLayoutId() {
    return R.layout.chatgroup_publish_list_item;
  }

  /**
   * The listener is called without a null check, so the constructor has to be given a non-null
   * listener.
   */
  private void onItemClick(KindEntity entity, View view) {
    listener.onKindClick(entity);
  }

  @Override
  public View bindView(int position, View convertView, ViewGroup parent,
      SimpleBaseAdapter<KindEntity>.ViewHolder holder) {
    KindEntity item = getItem(position);
    TextView nameView = (TextView) holder.getView(R.id.txt_kind_name);
    nameView.setText(item.kindName);
    // The handler is replaced on every bind, so a reused row reports the entity it currently
    // shows.
    convertView.setOnClickListener(view -> onItemClick(item, view));
    return convertView;
  }

  public interface OnClickListener {

    void onKindClick(KindEntity entity);
  }
}
