/*
 * Inflates and fills the header shown above a collection's game list: cover image, title, date,
 * hit count, description and number of games. The activity builds it with a container, adds
 * getView() to the RecyclerView as a header, and calls bindEntity each time a collection loads.
 */
package com.h4399.gamebox.module.album.detail.collection;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.album.CollectionDetailEntity;
import com.h4399.gamebox.utils.DataConvertUtils;
import com.h4399.gamebox.utils.ImageUtils;
import com.h4399.robot.foundation.BaseUIViewController;
import com.h4399.robot.tools.ObjectUtils;
import com.h4399.robot.tools.StringUtils;
import com.h4399.robot.uiframework.util.ResHelper;

public class CollectionDetailHeader extends BaseUIViewController<CollectionDetailEntity> {
  private ImageView coverImage;
  private TextView titleView;
  private TextView timeView;
  private TextView hitCountView;
  private TextView describeView;
  private TextView gameCountView;

  /**
   * Controller 构造
   *
   * @param parent 父级容器
   */
  public CollectionDetailHeader(ViewGroup parent) {
    super(parent);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.header_collection_detail_layout;
  }

  @Override
  protected void initView(View view) {
    initViews(view);
  }

  private void initViews(View view) {
    coverImage = view.findViewById(R.id.iv_header_bg);
    titleView = view.findViewById(R.id.tv_album_title);
    timeView = view.findViewById(R.id.tv_album_time);
    hitCountView = view.findViewById(R.id.tv_hit_count);
    describeView = view.findViewById(R.id.tv_album_describe);
    gameCountView = view.findViewById(R.id.tv_game_count);
  }


  @Override
  protected void bindEntity(CollectionDetailEntity entity) {
    describeView.setText(entity.describe);
    // When ObjectUtils.isEmpty reports the list empty, the count shown is 0 and size() is never
    // called.
    int size = ObjectUtils.isEmpty(entity.gameInfoEntityList) ? 0 : entity.gameInfoEntityList.size();
    gameCountView.setText(String.format(ResHelper.getString(R.string.txt_album_game_count), size));
    ImageUtils.loadDefaultImage(coverImage, entity.image);
    hitCountView.setText(DataConvertUtils.formatCount(entity.hits));
    // An empty date leaves the previous text in place rather than clearing it.
    if (!StringUtils.isEmpty(entity.date)) {
      timeView.setText(entity.date);
    }
    titleView.setText(entity.title);
  }
}
