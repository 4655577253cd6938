/*
 * Shows sub-area (kind) names as tag-style rows, shortens long names, highlights the row at
 * selectedPosition and passes taps to an OnChildItemClickListener with the tapped position and its
 * KindEntity. Each bound view carries its position as a tag, so the single click listener set up
 * in ItemHolder can find the entity for the row that was tapped. In empty mode the adapter reports
 * one row and ignores clicks; that row shows the thread's kind name, found through findKindName.
 * setSelectedPosition and setEmptyMode only store values and do not notify the adapter, so the
 * caller must refresh the list to show the change.
 */
package com.h4399.gamebox.module.chatgroup.publish.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.chatgroup.KindEntity;
import com.h4399.gamebox.data.entity.chatgroup.ThreadEntity;
import com.h4399.robot.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc: 子分区选择列表适配器
 *
 */
public class ChatGroupPublishKindChildListItemAdapter extends RecyclerView.Adapter {

  //子分区名字的最大显示长度
  private static final int MAX_NAME_LENGTH = 4;
  //为true时只显示一项：当前话题所属的子分区，且不响应点击
  private boolean emptyMode;
  /**
   * -1 highlights no row, because row positions start at 0.
   */
  private int selectedPosition = -1;
  private List<KindEntity> kinds = new ArrayList<>();
  private OnChildItemClickListener itemClickListener;
  private ThreadEntity thread;

  public ChatGroupPublishKindChildListItemAdapter(ThreadEntity thread, List<KindEntity> kinds,
      OnChildItemClickListener itemClickListener) {
    this.thread = thread;
    this.kinds = kinds;
    this.itemClickListener = itemClickListener;
  }

  /**
   * Returns the name of the kind whose id equals kindId. If kindId is empty or matches no kind, it
   * falls back to the first kind's name. It returns "" only when the list is null or empty.
   * Example: with kindId "7" and no kind "7", the result is kinds.get(0).kindName.
   */
  private String findKindName(List<KindEntity> kinds, String kindId) {
    String name = "";
    if (kinds != null && kinds.size() > 0) {
      for (int i = 0; i < kinds.size(); i++) {
        if (!StringUtils.isEmpty(kindId) && kindId.equals(kinds.get(i).kindId)) {
          name = kinds.get(i).kindName;
          break;
        }
      }
      // Two cases reach this fallback: no kind matched, or the matching kind has an empty name.
      if (StringUtils.isEmpty(name)) {
        name = kinds.get(0).kindName;
      }
    }
    return name;
  }

  /**
   * 更改选中效果策略
   *
   * @param view view
   * @param holder holder
   * @param textColor 文本颜色
   * @param background 背景图
   */
  private void applyItemStyle(TextView view, RecyclerView.ViewHolder holder, @ColorRes int textColor,
      @DrawableRes int background) {
    view.setTextColor(holder.itemView.getContext().getResources().getColor(textColor));
    view.setBackground(
        holder.itemView.getContext().getResources().getDrawable(background));
  }

  @Override
  public int getItemCount() {
    // Empty mode always reports exactly one row, whatever the list size.
    if (emptyMode) {
      return 1;
    }
    return kinds.size();
  }

  public void setSelectedPosition(int position) {
    this.selectedPosition = position;
  }

  public void setEmptyMode(boolean emptyMode, ThreadEntity thread) {
    this.emptyMode = emptyMode;
    this.thread = thread;
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    ItemHolder vh = (ItemHolder) holder;
    // The position is stored as a tag because ItemHolder's click listener is created once per
    // holder and has to read the current row after the view is recycled.
    vh.itemView.setTag(position);
    vh.nameView.setTag(position);
    vh.seatView.setTag(position);

    // The spacer is hidden only on the first row, so spacing appears between tags and not before
    // the first one.
    if (position == 0) {
      vh.seatView.setVisibility(View.GONE);
    } else {
      vh.seatView.setVisibility(View.VISIBLE);
    }

    if (emptyMode) {
      //只显示当前话题所属的子分区，没有话题时显示第一个子分区
      vh.nameView.setText(findKindName(kinds, thread != null ? thread.kindId : ""));
    } else {
      //如果子分区的名字大于四个字，则 去除多余的文字。
      if (kinds.get(position).kindName.length() > MAX_NAME_LENGTH) {
        String name = kinds.get(position).kindName.substring(0, MAX_NAME_LENGTH) + "...";
        vh.nameView.setText(name);
      } else {
        vh.nameView.setText(kinds.get(position).kindName);
      }
    }

    // Both branches restyle the row on every bind, so a recycled view never keeps an old
    // highlight.
    if (selectedPosition == position) {
      applyItemStyle(vh.nameView, holder, R.color.green_normal,
          R.drawable.bg_chat_group_choice_child_selected);
    } else {
      applyItemStyle(vh.nameView, holder, R.color.grey,
          R.drawable.bg_chat_group_choice_child_unselected);
    }
  }

  @Override
  @NonNull
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.chatgroup_choice_child_area_list_item, parent, false);
    return new ItemHolder(itemView);
  }

  /**
   * 子分区标签的ItemView
   */
  class ItemHolder extends RecyclerView.ViewHolder {

    private View seatView;
    private TextView nameView;

    public ItemHolder(View itemView) {
      super(itemView);
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // Reads the tag set in onBindViewHolder. Clicks are dropped in empty mode, where the
          // single row shows the thread's kind and not necessarily kinds.get(0).
          int position = (int) view.getTag();
          if (itemClickListener != null && !emptyMode) {
            itemClickListener.onChildItemClick(position, kinds.get(position));
          }
        }
      });
      nameView = itemView.findViewById(R.id.tv_tag);
      seatView = itemView.findViewById(R.id.view_seat);
    }
  }

  public interface OnChildItemClickListener {

    void onChildItemClick(int position, KindEntity entity);
  }
}
