/*
 * Binds album cards. Each row shows the album cover, name, owner name, game count and topic titles
 * joined with "/". Tapping a row first logs an analytics event chosen by sourceType and then opens
 * the album detail screen for that album's id.
 */
package com.h4399.gamebox.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.models.album.AlbumInfo;
import com.h4399.gamebox.models.gamecategory.TopicsInfo;
import com.h4399.gamebox.util.EventUtils;
import com.h4399.gamebox.util.ImageLoaderHelper;
import com.h4399.gamebox.util.IntentUtils;

/**
 * @name 推荐专辑adapter
 */
public class RecommendAlbumAdapter extends SimpleBaseAdapter<AlbumInfo> {
    /**
     * Only the exact value "activity_list" logs the home user-album event; every other value logs
     * the album-list event.
     */
    private String sourceType;

    public RecommendAlbumAdapter(Context context, String sourceType) {
        super(context);
        this.sourceType = sourceType;
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_activity_list_header_list_item;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent,
            ViewHolder holder) {
        final AlbumInfo item = items.get(position);
        ImageView iv_icon = holder.getView(R.id.iv_icon);
        TextView tv_name = holder.getView(R.id.tv_name);
        TextView tv_group = holder.getView(R.id.tv_user_name);
        TextView tv_count = holder.getView(R.id.tv_follow);
        TextView tv_category = holder.getView(R.id.tv_class);
        RelativeLayout rl_item = holder.getView(R.id.rl_item);

        // The cover loads with icon_album_avatar_default as its placeholder.
        ImageLoaderHelper.getInstance().displayWithPlaceholderWithoutHeaders(context, iv_icon, item.getImg(), R.drawable.icon_album_avatar_default);
        tv_name.setText(item.getName());
        tv_group.setText(item.getUserName());
        // The game count is passed as the format argument of txt_album_game_num rather than being
        // concatenated.
        tv_count.setText(context.getString(R.string.txt_album_game_num, item.getGameNum()));
        tv_category.setText(TopicsInfo.joinTitlesWithSeparator(item.getTopicsInfos(), "/"));

        rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sourceType.equals("activity_list")) {
                    EventUtils.onHomeUserAlbumClick(context);
                } else {
                    EventUtils.onAlbumListClick(context);
                }
                // The event is logged before navigation. The cast requires the adapter's context
                // to be an Activity.
                IntentUtils.openAlbumDetail((Activity) context, item.getId());
            }
        });

        return convertView;
    }


}
