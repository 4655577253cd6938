/*
 * List adapter that shows one game icon per item from a list of SimpleGameInfoEntity and never
 * reports more than three items. getView inflates a row and tags it with a ViewHolder on first
 * use, then reads that holder back from the tag for recycled rows; bindView loads each item's icon
 * into the square placeholder image view.
 */
package com.h4399.gamebox.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.game.SimpleGameInfoEntity;
import com.h4399.gamebox.utils.ImageUtils;
import com.h4399.robot.uiframework.listview.SimpleBaseAdapter;

/**
 * 专辑游戏图标Adapter，最多显示3个
 */
public class AlbumGameIconAdapter extends SimpleBaseAdapter<SimpleGameInfoEntity> {

  public AlbumGameIconAdapter(Context context) {
    super(context);
  }

  @Override
  public int getLayoutId() {
    return R.layout.h5_album_game_icon_layout;
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // A new row gets its holder stored as the tag, so the recycled branch below can read it back
    // without creating another.
    if (null == convertView) {
      convertView = inflater.inflate(getLayoutId(), parent, false);
      ViewHolder holder = new ViewHolder(convertView);
      convertView.setTag(holder);
      return bindView(position, convertView, parent, holder);
    } else {
      ViewHolder holder = (ViewHolder) convertView.getTag();
      return bindView(position, convertView, parent, holder);
    }
  }

  @Override
  public View bindView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
    ImageView ivGameIcon = (ImageView) holder.findViewById(R.id.iv_game_icon);
    SimpleGameInfoEntity gameInfo = (SimpleGameInfoEntity) getItem(position);
    ImageUtils.loadSquarePlaceholderImage(ivGameIcon, gameInfo.icon);
    return convertView;
  }

  @Override
  public int getCount() {
    // Caps the count: 5 items gives 3, while 2 items or a null list fall through to the base class
    // count.
    if (items != null && items.size() > 3) {
      return 3;
    } else {
      return super.getCount();
    }
  }
}
