/*
 * Binds poster entries (icon and title) and controls a small "new" tag on a single poster.
 * bindView shows the tag only on the position stored by setNewTagPosition, with the stored
 * visibility, and hides it on all other positions. setNewTagVisibility changes the tag on a view
 * that is already on screen without touching that stored state. A caller that wants the change to
 * survive a rebind must also call setNewTagPosition.
 */
package com.h4399.gamebox.module.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.home.PosterEntity;
import com.h4399.gamebox.module.game.data.local.GameListStorage;
import com.h4399.gamebox.utils.DateUtils;
import com.h4399.gamebox.utils.ImageUtils;
import com.h4399.robot.uiframework.listview.SimpleBaseAdapter;

import java.util.List;

public class GameHomePosterAdapter extends SimpleBaseAdapter<PosterEntity> {
    /**
     * -1 never equals a real position, so until setNewTagPosition is called every poster's tag
     * stays hidden.
     */
    private int newTagPosition = -1;
    private int newTagVisibility = View.GONE;

    public GameHomePosterAdapter(Context context, List<PosterEntity> dataList) {
        super(context, dataList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_header_poster_item;
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        PosterEntity posterEntity = this.dataList.get(position);
        ImageView imgIcon = holder.findView(R.id.iv_game_list_item_icon);
        TextView tvName = holder.findView(R.id.tv_game_list_item_name);
        ImageView imgItemIconNew = holder.findView(R.id.iv_gamelist_item_icon_new);

        // 显示动态标签

        String date = DateUtils.getCurrentChineseDate();
        GameListStorage.getInstance().getIntSetting(date);
        // Each bind sets the tag's visibility on both branches, so a recycled view never carries
        // the tag to another poster. Example: with newTagPosition 2 and VISIBLE, only position 2
        // shows it.
        if (newTagPosition == position){
            imgItemIconNew.setVisibility(newTagVisibility);
        }else {
            imgItemIconNew.setVisibility(View.GONE);
        }

        // 加载图片
        ImageUtils.loadSquarePlaceholderImage(imgIcon, posterEntity.icon);
        tvName.setText(posterEntity.title);
        return convertView;
    }

    /**
     * The view must be one created by this adapter, because its tag is cast to the ViewHolder that
     * the base adapter attached. The stored position and visibility are left unchanged, so the
     * next bind of that position restores them.
     */
    public void setNewTagVisibility(View view, int visibility) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        ImageView imgItemIconNew = viewHolder.findView(R.id.iv_gamelist_item_icon_new);
        imgItemIconNew.setVisibility(visibility);
    }

    /**
     * Takes effect only when the item is next bound, for example after the list is refreshed.
     */
    public void setNewTagPosition(int position, int visibility) {
        this.newTagPosition = position;
        this.newTagVisibility = visibility;
    }
}
