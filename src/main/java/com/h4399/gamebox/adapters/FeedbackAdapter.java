/*
 * Renders feedback messages as a conversation, placing each entry in the admin view or the user
 * view according to FeedbackInfo.isAdmin().
 */
package com.h4399.gamebox.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.models.FeedbackInfo;

/**
 * 意见反馈列表适配器
 */
public class FeedbackAdapter extends SimpleBaseAdapter<FeedbackInfo> {
    public FeedbackAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_feedback;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        FeedbackInfo feedback = getItem(position);

        TextView tv_admin_content = (TextView) holder.getView(R.id.tv_admin_content);
        TextView tv_user_content = (TextView) holder.getView(R.id.tv_user_content);

        // Both views are set on every bind because rows are recycled; a reused row would otherwise
        // keep showing the other view's old text.
        if (feedback.isAdmin()) {
            tv_admin_content.setVisibility(View.VISIBLE);
            tv_user_content.setVisibility(View.GONE);

            tv_admin_content.setText(feedback.getContent());
        } else {
            tv_admin_content.setVisibility(View.GONE);
            tv_user_content.setVisibility(View.VISIBLE);

            tv_user_content.setText(feedback.getContent());
        }
        return convertView;
    }
}
