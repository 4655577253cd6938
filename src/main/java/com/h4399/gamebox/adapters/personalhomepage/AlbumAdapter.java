/*
 * Fills rows of the album list layout from AlbumInfo items and switches each row between a normal
 * mode and a checkbox edit mode. prepareItemView sets the icon, name, game count and topic line.
 * bindEditModeView and bindNormalModeView set the checkbox and the row's click handling. Selection
 * is kept by the EditListAdapter base through selectItem, deselectItem and isSelected. The single
 * listener passed in reports edit changes and album clicks.
 */
package com.h4399.gamebox.adapters.personalhomepage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.EditListAdapter;
import com.h4399.gamebox.adapters.SimpleBaseAdapter;
import com.h4399.gamebox.models.album.AlbumInfo;
import com.h4399.gamebox.models.gamecategory.TopicsInfo;
import com.h4399.gamebox.util.ImageLoaderHelper;

/**
 * 合集列表的 Adapter
 */
public class AlbumAdapter extends EditListAdapter<AlbumInfo> {

  public AlbumAdapter(Context context, OnAlbumListener listener) {
    super(context);
    // Kept in the inherited editListener field; normal-mode clicks cast it back to
    // OnAlbumListener, which holds while this constructor is what sets it.
    this.editListener = listener;
  }

  @Override
  protected void prepareItemView(int position, View convertView, ViewGroup parent,
                                 SimpleBaseAdapter<AlbumInfo>.ViewHolder viewHolder) {
    final AlbumInfo info = getItem(position);
    ImageView icon = (ImageView) viewHolder.findView(R.id.iv_icon);
    TextView name = (TextView) viewHolder.findView(R.id.tv_name);
    TextView tvClass = (TextView) viewHolder.findView(R.id.tv_class);
    TextView follow = (TextView) viewHolder.findView(R.id.tv_follow);
    ImageLoaderHelper.getInstance()
      .displayWithPlaceholder(context, icon, info.getImg(), R.drawable
        .icon_album_avatar_default);
    name.setText(info.getName());
    follow.setText(context.getString(R.string.txt_album_game_num, info.getGameNum()));
    // The album's topic titles are joined with "/" into one line.
    tvClass.setText(TopicsInfo.joinTitlesWithSeparator(info.getTopicsInfos(), "/"));
  }

  @Override
  protected View bindEditModeView(final int position, View convertView, ViewGroup parent,
                                  SimpleBaseAdapter<AlbumInfo>.ViewHolder
                                    viewHolder) {
    final AlbumInfo info = getItem(position);
    final CheckBox checkBox = (CheckBox) viewHolder.findView(R.id.cb_select);
    checkBox.setVisibility(View.VISIBLE);
    // Replacing the listener on each bind keeps a recycled row from reporting against its previous
    // item; because it is set before the state is restored below, a restore that changes the
    // checkbox also runs it.
    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (checkBox.isChecked()) {
          selectItem(info);
        } else {
          deselectItem(info);
        }
        if (editListener != null) {
          editListener.onEditChanged(position, checkBox.isChecked());
        }
      }
    });
    // A tap anywhere on the row toggles the checkbox, so it goes through the same select or
    // deselect path and listener call as a direct tick.
    convertView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        checkBox.setChecked(!checkBox.isChecked());
      }
    });
    // The base-class selection decides the tick, so a reused view shows this item's state and not
    // the last one's.
    if (isSelected(info)) {
      checkBox.setChecked(true);
    } else {
      checkBox.setChecked(false);
    }
    return convertView;
  }

  @Override
  protected View bindNormalModeView(int position, View convertView, ViewGroup parent,
                                    SimpleBaseAdapter<AlbumInfo>.ViewHolder viewHolder) {
    final AlbumInfo info = getItem(position);
    CheckBox checkBox = (CheckBox) viewHolder.findView(R.id.cb_select);
    // Hidden in normal mode so a view reused from edit mode does not keep showing it.
    checkBox.setVisibility(View.GONE);
    convertView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (editListener != null) {
          ((OnAlbumListener) editListener).onAlbumClick(info);
        }
      }
    });
    return convertView;
  }

  @Override
  public int getLayoutId() {
    return R.layout.list_item_album;
  }

  /**
   * Adds an album-click callback to the edit-change callback so one object serves both modes.
   */
  public static interface OnAlbumListener extends EditListAdapter.OnEditListener {
    void onAlbumClick(AlbumInfo album);
  }
}
