/*
 * Binds each tag to a row showing its icon and name, coloring the first match of the current
 * search keyword in the name. It passes the tag id of a tapped row to the listener given at
 * construction. The keyword is read only while binding, so setSearchKeyword changes rows only as
 * they are bound again.
 */
package com.h4399.gamebox.module.chatgroup.choice.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.chatgroup.SimpleTagEntity;
import com.h4399.gamebox.utils.ImageUtils;
import com.h4399.robot.tools.ObjectUtils;
import com.h4399.robot.uiframework.listview.SimpleBaseAdapter;
import com.h4399.robot.uiframework.util.ResHelper;

/** 标签列表适配器 */
public class ChatGroupChoiceTagAdapter extends SimpleBaseAdapter<SimpleTagEntity> {

  public interface OnChoiceTagListener {
    void onTagChosen(String tagId);
  }


  /** 搜索关键字 */
  private String searchKeyword = "";
  /** 点击标签监听器 */
  private OnChoiceTagListener listener;

  public ChatGroupChoiceTagAdapter(Context context, OnChoiceTagListener listener) {
    super(context);
    this.listener = listener;
  }

  @Override
  public int getItemLayoutId() {
    return R.layout.chatgroup_choice_tag_list_item;
  }

  @Override
  public View bindView(int position, View convertView, ViewGroup parent,
      SimpleBaseAdapter<SimpleTagEntity>.ViewHolder holder) {
    final SimpleTagEntity item = getItem(position);
    ImageView iconView = (ImageView) holder.getView(R.id.image_tag_icon);
    TextView nameView = (TextView) holder.getView(R.id.txt_tag_name);
    ImageUtils.loadSquareImage8(iconView, item.icon);
    SpannableStringBuilder builder = new SpannableStringBuilder(item.tagName);
    if (!ObjectUtils.isEmpty(searchKeyword)) {
      if (item.tagName.contains(searchKeyword)) {
        // indexOf gives the earliest match, so keyword ab in abab colors only characters 0 and 1.
        int start = item.tagName.indexOf(searchKeyword);
        // Exclusive bounds keep the color from spreading to text inserted at either edge.
        builder.setSpan(new ForegroundColorSpan(ResHelper.getColor(R.color
            .chat_group_choice_tag_search_name)), start, start + searchKeyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
    }
    nameView.setText(builder);
    // The listener is set anew on each bind, so a recycled row reports the item it now shows.
    convertView.setOnClickListener((view -> onTagClicked(item, view)));
    return convertView;
  }

  private void onTagClicked(SimpleTagEntity tag, View view) {
    listener.onTagChosen(tag.tagId);
  }

  public void setSearchKeyword(String keyword) {
    this.searchKeyword = keyword;
  }
}
