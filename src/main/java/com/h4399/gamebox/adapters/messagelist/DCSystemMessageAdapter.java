/*
 * Binds system notices to rows whose title and layout depend on the item's action. Each bind first
 * restores a default state: text content shown, content area and audit label visible, image
 * hidden, and no row tap. The switch then adjusts that state per action, which keeps a reused row
 * from carrying over another action's layout. Deletion notices show the content as text, except
 * screenshot deletions, which load the content as an image URL. A medal notice uses the content as
 * its title, hides the content area and opens the medal screen when tapped.
 */
package com.h4399.gamebox.adapters.messagelist;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.SimpleBaseAdapter;
import com.h4399.gamebox.models.dynamic.SystemInfo;
import com.h4399.gamebox.util.EventUtils;
import com.h4399.gamebox.util.ImageLoaderHelper;
import com.h4399.gamebox.util.IntentUtils;
import com.rockerhieu.emojicon.EmojiconTextView;

public class DCSystemMessageAdapter extends SimpleBaseAdapter<SystemInfo> {

    public DCSystemMessageAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_dc_system;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, SimpleBaseAdapter<SystemInfo>.ViewHolder holder) {
        final SystemInfo item = getItem(position);
        TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
        EmojiconTextView tvContent = (EmojiconTextView) holder.getView(R.id.tv_content);
        TextView tvTime = (TextView) holder.getView(R.id.tv_time);
        RelativeLayout rlContent = (RelativeLayout) holder.getView(R.id.rl_content);
        TextView tvAudit = (TextView) holder.getView(R.id.tv_audit);
        ImageView ivContent = (ImageView) holder.getView(R.id.iv_content);

        // The content is set as text before the action is known; the screenshot case later hides
        // this view and uses the same string as an image address.
        tvContent.setText(item.getContent());
        tvContent.setVisibility(View.VISIBLE);
        if (item.getAction().equals("del_comment")) {
            tvTitle.setText(R.string.dynamic_system_comment);
        } else if (item.getAction().equals("del_album")) {
            tvTitle.setText(R.string.dynamic_system_album);
        } else if (item.getAction().equals("del_msg")) {
            tvTitle.setText(R.string.dynamic_system_msg);
        }
        // These defaults are restored on every bind because convertView may come from a row with a
        // different action.
        rlContent.setVisibility(View.VISIBLE);
        tvAudit.setVisibility(View.VISIBLE);
        ivContent.setVisibility(View.GONE);
        convertView.setOnClickListener(null);

        // getAction() must be non-null, because both the equals calls and the String switch
        // dereference it.
        switch (item.getAction()) {
            case "del_comment":
                tvTitle.setText(R.string.dynamic_system_comment);
                break;
            case "del_album":
                tvTitle.setText(R.string.dynamic_system_album);
                break;
            case "del_msg":
                tvTitle.setText(R.string.dynamic_system_msg);
                break;
            case "del_screenshot":
                tvTitle.setText(R.string.dynamic_system_screenshot);
                tvContent.setVisibility(View.GONE);
                ivContent.setVisibility(View.VISIBLE);
                ImageLoaderHelper.getInstance().displayWithPlaceholder(context, ivContent, item.getContent(), R.drawable.icon_default);
                break;
            case "get_medal":
                tvTitle.setText(item.getContent());
                rlContent.setVisibility(View.GONE);
                // INVISIBLE rather than GONE hides the audit label but keeps its space in the
                // layout.
                tvAudit.setVisibility(View.INVISIBLE);

                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tap is logged before the medal screen opens, and context must be an
                        // Activity for the cast.
                        EventUtils.onMedalMessageClick(context);
                        IntentUtils.openMedal((Activity) context);
                    }
                });
                break;
        }
        // The time is set after the switch and applies to every action.
        tvTime.setText(item.getCreateTime());
        return convertView;
    }

}
