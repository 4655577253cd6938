/*
 * Drives the header above a comment list. It has a score summary (numeric score, star bar,
 * per-score ratio list), an input star bar the user taps to rate, and three sort tabs. initViews,
 * getLayoutId and bindData override hooks of BaseUIViewController: initViews finds views and wires
 * listeners, and bindData fills the score summary. A tab tap goes through setSortOrder, which
 * ignores a repeat of the current order, restyles the tabs through applySortOrder and then tells
 * the listener. A rating change is truncated to an int and forwarded to the same listener.
 * currentOrder is the state that setSortOrder and applySortOrder share.
 */
package com.h4399.gamebox.module.comment.controller;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.module.comment.adapter.CommentScoreAdapter;
import com.h4399.gamebox.module.comment.listener.CommentHeaderListener;
import com.h4399.gamebox.module.comment.model.CommentStarEntity;
import com.h4399.gamebox.ui.widget.H5RatingBar;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.foundation.BaseUIViewController;
import com.h4399.robot.uiframework.util.ResHelper;

public class CommentHeaderController extends BaseUIViewController<CommentStarEntity> {
    private LinearLayout scoreView; // 评分视图
    private TextView scoreText; // 评分文字
    private RatingBar starRatingBar; // 星级
    private ListView scoreListView; // 评分列表

    /**
     * The star bar the user rates with. It is separate from starRatingBar, which only displays the
     * average score.
     */
    private H5RatingBar commentStarBar;

    private RelativeLayout defaultLayout; // 默认
    private TextView defaultText; // 默认文字
    private View defaultLine; // 默认标签下划线
    private RelativeLayout newLayout; // 最新
    private TextView newText; // 最新文字
    private View newLine; // 最新标签下划线
    private RelativeLayout hotLayout; // 最热
    private TextView hotText; // 最热文字
    private View hotLine; // 最热标签下划线

    /**
     * Holds the last rating from commentStarBar after it is truncated to an int.
     */
    private int currentScore = 0; // 当前评分
    /**
     * Null until initViews applies "score". setSortOrder calls order.equals, so the order passed
     * to it must be non-null.
     */
    private String currentOrder; // 当前排序方式，如：时间(time)、点赞数(good)、评分(score)，默认是：score

    private CommentScoreAdapter scoreAdapter; // 评分比例Adapter

    private String pageSource;
    private CommentHeaderListener listener;

    public CommentHeaderController(ViewGroup rootView, String pageSource, CommentHeaderListener listener) {
        super(rootView);
        this.pageSource = pageSource;
        this.listener = listener;
    }

    @Override
    protected void initViews(View rootView) {
        scoreView = (LinearLayout) rootView.findViewById(R.id.ll_score_view);
        scoreText = (TextView) rootView.findViewById(R.id.tv_score);
        starRatingBar = (RatingBar) rootView.findViewById(R.id.rb_star);
        scoreListView = (ListView) rootView.findViewById(R.id.lv_score);
        // The score summary stays hidden until bindData receives data.
        scoreView.setVisibility(View.GONE);
        scoreAdapter = new CommentScoreAdapter(rootView.getContext());
        scoreListView.setAdapter(scoreAdapter);

        commentStarBar = (H5RatingBar) rootView.findViewById(R.id.widget_comment_star);
        initRatingListener();

        defaultLayout = (RelativeLayout) rootView.findViewById(R.id.rl_default);
        defaultText = (TextView) rootView.findViewById(R.id.tv_default);
        defaultLine = rootView.findViewById(R.id.view_default);

        newLayout = (RelativeLayout) rootView.findViewById(R.id.rl_new);
        newText = (TextView) rootView.findViewById(R.id.tv_new);
        newLine = rootView.findViewById(R.id.view_new);

        hotLayout = (RelativeLayout) rootView.findViewById(R.id.rl_hot);
        hotText = (TextView) rootView.findViewById(R.id.tv_hot);
        hotLine = rootView.findViewById(R.id.view_hot);

        // Tab-to-order mapping: default → "score", newest → "time", hottest → "good".
        bindTabClick(defaultLayout, "score");
        bindTabClick(newLayout, "time");
        bindTabClick(hotLayout, "good");

        // The initial style is applied directly, not through setSortOrder, so the listener is not
        // told about it. The default statistics event is still reported.
        applySortOrder("score");
    }

    private void bindTabClick(View tabLayout, String orderType) {
        tabLayout.setOnClickListener(v -> onTabClick(orderType, v));
    }

    private void onTabClick(String orderType, View view) {
        setSortOrder(orderType);
    }

    /**
     * 设置排序方式
     *
     * @param order 排序方式
     */
    public void setSortOrder(String order) {
        // A null order throws here. A repeated order skips restyling, reporting and the listener
        // callback.
        if (order.equals(currentOrder)) {
            // 排序方式没有变化，就不用处理了
            return;
        }
        // Restyling happens before the listener is told, so the tabs already show the new order
        // when the callback runs.
        applySortOrder(order);
        if (listener != null) {
            listener.onSortOrderChanged(order);
        }
    }

    /**
     * 实际更新样式和上报统计数据
     *
     * @param order 排序方式
     */
    private void applySortOrder(String order) {
        currentOrder = order;
        // The default event id covers "score". It also covers any unknown order, which leaves the
        // tab styles as they were but still updates currentOrder and reports.
        int statisticsId = R.string.event_game_detail_comment_default;
        switch (currentOrder) {
            case "good":
                defaultText.setTextColor(ResHelper.getColor(R.color.font_gray));
                defaultLine.setVisibility(View.GONE);
                newText.setTextColor(ResHelper.getColor(R.color.font_gray));
                newLine.setVisibility(View.GONE);
                hotText.setTextColor(ResHelper.getColor(R.color.font_base_color));
                hotLine.setVisibility(View.VISIBLE);
                statisticsId = R.string.event_game_detail_comment_hot;
                break;
            case "time":
                defaultText.setTextColor(ResHelper.getColor(R.color.font_gray));
                defaultLine.setVisibility(View.GONE);
                newText.setTextColor(ResHelper.getColor(R.color.font_base_color));
                newLine.setVisibility(View.VISIBLE);
                hotText.setTextColor(ResHelper.getColor(R.color.font_gray));
                hotLine.setVisibility(View.GONE);
                statisticsId = R.string.event_game_detail_comment_new;
                break;
            case "score":
                defaultText.setTextColor(ResHelper.getColor(R.color.font_base_color));
                defaultLine.setVisibility(View.VISIBLE);
                newText.setTextColor(ResHelper.getColor(R.color.font_gray));
                newLine.setVisibility(View.GONE);
                hotText.setTextColor(ResHelper.getColor(R.color.font_gray));
                hotLine.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // Reported on every applied order, including the initial "score" from initViews.
        reportStatistics(statisticsId);
    }

    private void initRatingListener() {
        commentStarBar.setOnRatingChangedListener(rating -> onRatingChanged(rating));
    }

    private void onRatingChanged(float rating) {
        // The cast truncates toward zero, so 3.5 becomes 3.
        currentScore = (int) rating; // 更新当前评分
        if (listener != null) {
            listener.onRatingSelected(currentScore);
        }
    }

    /**
     * 延迟重置评分
     */
    public void resetRating() {
        // The reset to 0 runs 200 ms later through the star bar's message queue, not at once.
        commentStarBar.postDelayed(new Runnable() {
            @Override
            public void run() {
                commentStarBar.setRating(0);
            }
        }, 200);
    }

    /**
     * 切换时上报
     *
     * @param statisticsId 事件id
     */
    private void reportStatistics(int statisticsId) {
        // Every tab switch is logged under the "gamedetails_comments" category with the chosen
        // event id.
        StatisticsUtils.trackResClick(rootView.getContext(), "gamedetails_comments", statisticsId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.comment_game_text_header_layout;
    }

    @Override
    protected void bindData(CommentStarEntity data) {
        scoreView.setVisibility(View.VISIBLE);
        // The text shows the raw score. The star bar shows ceil(score) / 2, so 7.3 becomes 8 and
        // then 4.0 stars, and 9 becomes 4.5 stars.
        scoreText.setText(String.valueOf(data.score));
        // 评分向上取整后除以2转成星级
        starRatingBar.setRating((float) (Math.ceil(data.score) / 2.0F));

        // The ratio list goes to the adapter that backs scoreListView.
        scoreAdapter.setData(data.ratioList);
    }
}
