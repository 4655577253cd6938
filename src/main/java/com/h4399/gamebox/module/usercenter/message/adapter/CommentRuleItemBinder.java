/*
 * Binds a single header row of type CommonHeadItem that shows the comment rules and opens the rule
 * page when tapped. Unlike the message binders, it inflates its own layout,
 * list_item_message_comment_rule, and uses a plain SimpleViewHolder. It looks up tv_content on
 * each bind, and the item's own fields are not read.
 */
package com.h4399.gamebox.module.usercenter.message.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.item.CommonHeadItem;
import com.h4399.gamebox.module.usercenter.data.remote.UserCenterUrls;
import com.h4399.robot.uiframework.recyclerview.adapter.BaseItemViewBinder;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;
import com.h4399.robot.uiframework.util.ResHelper;

/**
 * 评论"规则"ItemBinder
 */
public class CommentRuleItemBinder extends BaseItemViewBinder<CommonHeadItem, SimpleViewHolder> {

    public CommentRuleItemBinder(Context context) {
        super(context);
    }

    private static void openCommentRule(View view) {
        RouterHelper.Common.openUrl(UserCenterUrls.Api.COMMENT_RULE);
    }

    @Override
    protected void onBindViewHolder(@NonNull SimpleViewHolder holder, @NonNull CommonHeadItem item) {
        // <editor-fold defaultstate="collapsed" desc="显示规则并处理事件">
        TextView contentView = (TextView) holder.getView(R.id.tv_content);
        // The rule string is parsed as HTML, so markup in message_comment_rule renders as styled
        // text rather than showing literally.
        contentView.setText(Html.fromHtml(
                ResHelper.getString(R.string.message_comment_rule)
        ));
        // Only the text view is clickable, not the whole row; it opens the COMMENT_RULE address
        // through the common URL router.
        contentView.setOnClickListener(v -> openCommentRule(v));
        // </editor-fold>
    }

    @NonNull
    @Override
    protected SimpleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (inflater != null && parent != null) {
            View itemView = inflater.inflate(R.layout.list_item_message_comment_rule, parent, false);
            return new SimpleViewHolder(itemView);
        }
        return null;
    }
}
