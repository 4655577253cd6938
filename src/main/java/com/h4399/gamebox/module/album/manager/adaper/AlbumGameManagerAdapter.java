/*
 * Binds album game entries into rows of a recycler list: icon, title with gift and voucher marks,
 * category with hits and score, and summary. It also lets the user toggle each row's selection.
 * Both the checkbox and the rest of the row flip the entity's isSelect flag and report the new
 * value to the listener given at construction. Selection lives on the entity, not the view, so it
 * survives row recycling.
 */
package com.h4399.gamebox.module.album.manager.adaper;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.album.AlbumGameInfoEntity;
import com.h4399.gamebox.ui.widget.GameCategoryItem;
import com.h4399.gamebox.ui.widget.GameTitleItem;
import com.h4399.gamebox.utils.ImageUtils;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleRecyclerAdapter;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;

public class AlbumGameManagerAdapter extends SimpleRecyclerAdapter<AlbumGameInfoEntity> {
  private OnAlbumGameListListener listener;

  public AlbumGameManagerAdapter(Context context, OnAlbumGameListListener listener) {
    super(context, null);
    this.listener = listener;
  }

  /**
   * Runs from the checkbox itself, which has already changed its own checked state on click, so
   * only the entity flag is flipped to match before notifying.
   */
  private void onSelectClick(AlbumGameInfoEntity data, View view) {
    data.isSelect = !data.isSelect;
    listener.onSelectChanged(data, data.isSelect);
  }

  /**
   * Runs for taps elsewhere on the row, where the box does not toggle by itself, so its checked
   * state is set explicitly from the flipped flag.
   */
  private void onItemClick(AlbumGameInfoEntity data, CheckBox view, View itemView) {
    data.isSelect = !data.isSelect;
    view.setChecked(data.isSelect);
    listener.onSelectChanged(data, data.isSelect);
  }

  @Override
  public void bindItem(SimpleViewHolder holder, AlbumGameInfoEntity data) {
    ImageView icon = holder.getView(R.id.iv_game_list_item_icon);
    GameTitleItem title = holder.getView(R.id.tv_game_list_item_name);
    GameCategoryItem category = holder.getView(R.id.tv_game_list_item_category);
    TextView introduce = holder.getView(R.id.tv_game_list_item_introduce);
    CheckBox selectBox = holder.getView(R.id.check_game_list_item);

    ImageUtils.loadDefaultImage(icon, data.icon);
    title.setTitleText(data.title, data.gift, data.voucher);
    category.setCategoryWithScore(data.className, data.hits, data.score);
    introduce.setText(data.summary);

    // The box state and both click listeners are set again on every bind, because a recycled
    // holder still carries the previous row's state and listeners.
    selectBox.setChecked(data.isSelect);
    selectBox.setOnClickListener(view -> onSelectClick(data, view));
    holder.itemView.setOnClickListener(view -> this.onItemClick(data, selectBox, view));
  }

  @Override
  public int getLayoutRes() {
    return R.layout.album_list_item_game_manager;
  }

  /** 管理相册中游戏的监听. */
  public interface OnAlbumGameListListener {
    void onSelectChanged(AlbumGameInfoEntity data, boolean isSelect);
  }
}
