/*
 * Wraps an inflated header view that shows a one-line tip above a ranking list, and hides the view
 * whenever the tip text is empty.
 */
package com.h4399.gamebox.module.game.ranking;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.h4399.gamebox.R;

/**
 * 排行榜头部用于显示提示
 */
public class GameRankingHeader {

    private Context context;

    private View view;
    private TextView titleView;
    private LinearLayout headerLayout;

    public GameRankingHeader(Context context) {
        this.context = context;
        initView();
    }

    private void initView() {
        // The view is inflated with no parent, so the header layout gets full width and content
        // height in code.
        view = LayoutInflater.from(context).inflate(R.layout.game_ranking_header,null);
        headerLayout = view.findViewById(R.id.game_ranking_header_layout);
        headerLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        titleView = view.findViewById(R.id.txt_title);
    }

    public View getView() {
        return view;
    }

    public void setTitle(String title){
        titleView.setText(title);
        // Null or empty text hides the whole header view, so a list with no tip shows no blank
        // strip.
        if (TextUtils.isEmpty(title)){
            view.setVisibility(View.GONE);
        }else {
            view.setVisibility(View.VISIBLE);
        }
    }
}
