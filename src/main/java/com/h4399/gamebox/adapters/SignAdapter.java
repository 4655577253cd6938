/*
 * Draws a sign-in date line in a RecyclerView. Each row shows a date, a point icon and a
 * connecting line, styled normal or highlighted from the status the server sent. Line widths come
 * from the screen width less 60dp, split into sixths, minus the icon width. setDates copies new
 * entries in and chooses between refreshing only the last row and refreshing all rows.
 */
package com.h4399.gamebox.adapters;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.models.sign.SignInfo;
import com.h4399.gamebox.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class SignAdapter extends RecyclerView.Adapter {

    /**
     * Owned by the adapter; setDates replaces its contents and never the list object.
     */
    private List<SignInfo.DateLineEntity> dates;
    private final LayoutInflater inflater;
    private Context context;

    public SignAdapter(Context context) {
        dates = new ArrayList<>();
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {
        // There is only one row type, so viewType is ignored.
        return createDateLineHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,final int position) {
        // The cast holds because every holder comes from createDateLineHolder.
        bindDateLine((ViewHolder) holder,position);
    }


    public ViewHolder createDateLineHolder(ViewGroup parent,int viewType) {
        View layout = inflater.inflate(R.layout.list_item_sign_date_line,parent,false);
        ViewHolder holder = new ViewHolder(layout);
        return holder;
    }

    public void bindDateLine(ViewHolder holder,int position) {
        SignInfo.DateLineEntity date = dates.get(position);
        holder.dateText.setText(date.getDate());

        // Example: if getScreenWidth returns 1080 and dpToPx(60) returns 180, this is 900 px.
        int scrolleWidth = CommonUtils.getScreenWidth(context) - CommonUtils.dpToPx(context,60.0F);

        //判断客户端是否签到，由服务器返回是否签到
        if (date.getStatus() == 1) {
            // Only status 1 takes the highlighted style; 0 or any other value gets the normal
            // style below.
            holder.normalLine.setVisibility(View.GONE);
            holder.highlightLine.setVisibility(View.VISIBLE);
            holder.dateIcon.setImageResource(R.drawable.icon_date_line_sign_point);
        } else {
            holder.dateIcon.setImageResource(R.drawable.date_line_normal_point);
            holder.normalLine.setVisibility(View.VISIBLE);
            holder.highlightLine.setVisibility(View.GONE);
        }

        // 最后一个item的分割线保留占位但不显示，其余隐藏
        if (position == (dates.size() - 1)) {
            holder.sublineView.setVisibility(View.INVISIBLE);
        } else {
            holder.sublineView.setVisibility(View.GONE);
        }

        // 调整每个item的线条宽度
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.normalLine.getLayoutParams();
        RelativeLayout.LayoutParams paramHigh = (RelativeLayout.LayoutParams) holder.highlightLine.getLayoutParams();
        RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams) holder.dateIcon.getLayoutParams();
        // The first row overrides the status styling above. Its normal line is 20dp wide but
        // invisible and its highlight is hidden, so it never shows a line before the first point.
        if (position == 0) {
            // 第一个item的线条宽固定
            params.width = (CommonUtils.dpToPx(context,20.0F));
            holder.normalLine.setLayoutParams(params);
            holder.normalLine.setVisibility(View.INVISIBLE);
            holder.highlightLine.setVisibility(View.GONE);
        } else {
            // Integer division. Continuing the example, 900 / 6 = 150, and an icon width of 30 px
            // leaves 120 px for each line.
            params.width = scrolleWidth / 6 - iconParams.width;
            paramHigh.width = scrolleWidth / 6 - iconParams.width;
            holder.normalLine.setLayoutParams(params);
            holder.highlightLine.setLayoutParams(paramHigh);
        }
    }

    @Override
    public int getItemCount() {
        return dates.size();
    }

    /**
     * The entries are copied. With as many entries as before, rows other than the last keep their
     * old binding until they are rebound; a different count rebinds every row.
     */
    public void setDates(List<SignInfo.DateLineEntity> dates) {
        // Read before clear(), which would otherwise make the old size 0.
        boolean sameCount = this.dates.size() == dates.size();
        this.dates.clear();
        this.dates.addAll(dates);

        // 只更新最后一个日期点的状态
        if (sameCount) {
            notifyItemChanged(this.dates.size() - 1);
        } else {
            notifyDataSetChanged();
        }
    }


    /**
     * Views are found once per holder. An id missing from list_item_sign_date_line leaves its
     * field null, and binding would then throw.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView dateIcon;
        private TextView dateText;
        private View normalLine;
        private View highlightLine;
        // 下划线
        private View sublineView;

        public ViewHolder(View itemView) {
            super(itemView);
            dateIcon = (ImageView) itemView.findViewById(R.id.iv_date_line_point);
            dateText = (TextView) itemView.findViewById(R.id.tv_date_line_time);
            normalLine = itemView.findViewById(R.id.line_normal);
            highlightLine = itemView.findViewById(R.id.line_hightline);
            sublineView = itemView.findViewById(R.id.date_line_subline);
        }
    }

}
