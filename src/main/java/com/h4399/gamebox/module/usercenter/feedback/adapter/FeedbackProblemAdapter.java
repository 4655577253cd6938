/*
 * ListView adapter that lists feedback problems by title. Clicking a row first records a click
 * statistic labelled with the problem title. It then opens a page whose URL is built by placing
 * the problem id into a format template.
 */
package com.h4399.gamebox.module.usercenter.feedback.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.usercenter.FeedbackProblemEntity;
import com.h4399.gamebox.module.usercenter.data.remote.UserCenterUrls;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.uiframework.listview.SimpleBaseAdapter;

/**
 * 反馈问题适配器
 */

public class FeedbackProblemAdapter extends SimpleBaseAdapter<FeedbackProblemEntity.Problem> {


    public FeedbackProblemAdapter(Context c) {
        super(c);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.list_item_feedback_problem;
    }

    @Override
    public View getItemView(int i, View v, ViewGroup p, ViewHolder vh) {
        FeedbackProblemEntity.Problem problem = getItem(i);
        ((TextView) vh.getView(R.id.tv_title)).setText(problem.title);
        // The listener is set again on every bind because row views are recycled. Capturing this
        // position's problem keeps each click pointing at the row currently shown.
        v.setOnClickListener(v2 -> {
            onProblemClick(problem, v2);
        });
        return v;
    }

    private void onProblemClick(FeedbackProblemEntity.Problem problem, View v) {
        StatisticsUtils.trackClick(context, "mine_feedback", problem.title);
        // String.format fills the template's placeholder with problem.id to produce the page URL.
        RouterHelper.Common.openUrl(String.format(UserCenterUrls.FEEDBACK_PROBLEM_URL, problem.id));
    }
}
