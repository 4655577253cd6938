/*
 * Lists star-rating rows in a list adapter whose items are Float percentages, one per star level.
 * The item at position 0 is the 5-star row and each later position is one star lower. Each row
 * shows the star label, the percentage text and a progress bar.
 */
package com.h4399.gamebox.module.comment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.robot.uiframework.listview.SimpleBaseAdapter;
import com.h4399.robot.uiframework.util.ResHelper;

/**
 * 评论的评分布局
 */
public class CommentScoreAdapter extends SimpleBaseAdapter<Float> {

  public CommentScoreAdapter(Context context) {
    super(context);
  }

  @Override
  public int getLayoutId() {
    return R.layout.comment_list_item_score;
  }

  @Override
  public View getItemView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
    Float rate = getItem(position);

    TextView tvScore = (TextView) holder.getView(R.id.tv_star);
    TextView tvRate = (TextView) holder.getView(R.id.tv_progress);
    ProgressBar pb = (ProgressBar) holder.getView(R.id.pb_progress);

    // The label is 5 - position, so position 0 reads 5 stars and position 4 reads 1 star. This
    // assumes the items are ordered from 5 stars down.
    tvScore.setText(ResHelper.formatString(R.string.txt_comment_star_count_format,
                                                                                        5-position));
    // For example, rate 37.5 shows "37.5%". intValue() truncates it, so the bar gets progress 37.
    tvRate.setText(rate + "%");
    pb.setProgress(rate.intValue());

    return convertView;
  }
}
