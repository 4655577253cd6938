/*
 * Renders one tag cell in a category grid: an icon with a square placeholder, the tag name, at
 * most one badge, and a thread-count line built from a string resource and parsed as HTML. The
 * list it wraps is the one the category binder passes, which for a collapsed category holds only
 * the first eight tags.
 */
package com.h4399.gamebox.module.chatgroup.main.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.chatgroup.CategoryTagEntity;
import com.h4399.robot.thirdpart.imageloader.ImageLoaderManager;
import com.h4399.robot.uiframework.listview.SimpleBaseAdapter;
import com.h4399.robot.uiframework.util.ResHelper;

import java.util.List;

/**
 * 分类标签网格项控制器
 *
 */
public class ChatGroupCategoryTagAdapter extends
    SimpleBaseAdapter<CategoryTagEntity> {

  public ChatGroupCategoryTagAdapter(Context context,
      List<CategoryTagEntity> data) {
    super(context, data);
  }

  @Override
  public int getLayoutId() {
    return R.layout.chatgroup_category_tag_list_item;
  }

  @Override
  public View getItemView(int i, View view, ViewGroup viewGroup,
      SimpleBaseAdapter<CategoryTagEntity>.ViewHolder holder) {
    CategoryTagEntity item = getItem(i);

    // The child views come from the holder that SimpleBaseAdapter supplies for this cell.
    ImageView iconView = (ImageView) holder.getView(R.id.iv_icon);
    ImageView markView = (ImageView) holder.getView(R.id.iv_mark);
    TextView nameView = (TextView) holder.getView(R.id.tv_name);
    TextView threadView = (TextView) holder.getView(R.id.tv_thread_txt);

    // 标记
    if (item.isNew == 1) {
      // 最新标记
      markView.setVisibility(View.VISIBLE);
      // The new badge takes priority, so a tag with both isNew and isHot equal to 1 shows only the
      // new badge.
      markView.setImageResource(R.drawable.icon_cate_tag_new);
    } else if (item.isHot == 1) {
      // 热门标记
      markView.setVisibility(View.VISIBLE);
      markView.setImageResource(R.drawable.icon_cate_tag_hot);
    } else {
      // Hiding the badge when neither flag equals 1 clears a badge left on a reused cell view.
      markView.setVisibility(View.GONE);
    }
    // 标签图标
    ImageLoaderManager.getInstance().displayUrlPlain(iconView, item.icon, R.drawable.icon_placeholder_square);
    // 名称标签
    nameView.setText(item.tagName);
    // 计数文本
    threadView.setText(Html.fromHtml(ResHelper.formatString(R.string.chat_group_thread_count, item.threadCount)));

    return view;
  }
}
