/*
 * Base adapter for special-category lists of InteractionInfo. getItemView fills the fields every
 * category shares (icon, title, share count, summary) and wires the play button and whole-row
 * click to an optional listener. Subclasses pick their own layout and fill extra views first, then
 * call super.getItemView, which returns the recycled convertView as the row.
 */
package com.h4399.gamebox.adapters.specialclassify;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.SimpleBaseAdapter;
import com.h4399.gamebox.models.GameInfo;
import com.h4399.gamebox.models.InteractionInfo;
import com.h4399.gamebox.util.ImageLoaderHelper;
import com.h4399.gamebox.util.ResUtils;

/**
 * 特色分类Adapter基类
 */
public class SpecialClassifyAdapter extends SimpleBaseAdapter<InteractionInfo> {

    /**
     * Compared with "pk" to choose the share-count template; it must be non-null because equals is
     * called on it.
     */
    protected String classifyType;
    /**
     * May be null; every click handler checks it before calling.
     */
    protected OnSpecialClassifyListener listener;

    public SpecialClassifyAdapter(Context context, String classifyType, OnSpecialClassifyListener listener) {
        super(context);
        this.classifyType = classifyType;
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_special_classify;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        final InteractionInfo info = getItem(position);
        ImageView iv_icon = holder.findView(R.id.iv_icon);
        TextView tv_game_name = holder.findView(R.id.tv_game_name);
        TextView tv_share_count = holder.findView(R.id.tv_share_count);
        TextView tv_play = holder.findView(R.id.tv_play);
        TextView tv_content = holder.findView(R.id.tv_content);

        ImageLoaderHelper.getInstance().displayWithPlaceholder(context, iv_icon, info.getIcon(), R.drawable.icon_default);
        tv_game_name.setText(info.getTitle());
        tv_share_count.setVisibility(View.VISIBLE);
        // String.format puts getCount() into the pk template for "pk" and into the generic count
        // template for every other type, such as "dress".
        if (classifyType.equals("pk")) {
            tv_share_count.setText(String.format(ResUtils.getString(R.string.special_classify_share_pk), info.getInteraction().getCount()));
        } else {
            tv_share_count.setText(String.format(ResUtils.getString(R.string.special_classify_share_count), info.getInteraction().getCount()));
        }
        tv_content.setText(info.getSummary());

        // Handlers are reattached on each bind so a recycled row always reports the item now shown
        // in it.
        tv_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPlayClick(info);
                }
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(info);
                }
            }
        });
        return convertView;
    }

    /**
     * The methods take GameInfo while InteractionInfo items are passed in, so InteractionInfo is a
     * GameInfo subtype.
     */
    public interface OnSpecialClassifyListener {
        void onPlayClick(GameInfo info);
        void onItemClick(GameInfo info);
        void onMoreClick(GameInfo info);

    }
}
