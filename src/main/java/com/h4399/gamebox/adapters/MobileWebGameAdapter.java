/*
 * Binds open-server entries into game list rows with a rounded icon, game name, server name and
 * opening time. The play button hands the row's entry to a listener supplied at construction.
 */
package com.h4399.gamebox.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.models.GameInfo;
import com.h4399.gamebox.models.OpenServerInfo;
import com.h4399.gamebox.util.ImageLoaderHelper;

public class MobileWebGameAdapter extends SimpleBaseAdapter<OpenServerInfo> {
    private onServerListener listener;

    public MobileWebGameAdapter(Context context, onServerListener listener) {
        super(context, null);
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_mobile_web_game;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        final OpenServerInfo server = getItem(position);
        ImageView ivIcon = (ImageView) holder.getView(R.id.iv_gamelist_item_icon);
        TextView tvName = (TextView) holder.getView(R.id.tv_gamelist_item_name);
        TextView tvServer = (TextView) holder.getView(R.id.tv_server);
        TextView tvTime = (TextView) holder.getView(R.id.tv_open_time);
        TextView btnPlay = (TextView) holder.getView(R.id.btn_gamelist_item_play);
        ImageLoaderHelper.getInstance().displayRounded(context, ivIcon, server.getIconUrl(), R.drawable.icon_default);
        tvName.setText(server.getGameName());
        tvServer.setText(server.getServer());
        tvTime.setText(server.getOpenTime());
        // A new listener is attached on each bind and captures this row's entry; with a null
        // listener taps do nothing.
        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onServerClick(server);
            }
        });
        return convertView;
    }

    public interface onServerListener {
        /**
         * Takes a GameInfo, so the OpenServerInfo passed from the play button must be a GameInfo
         * subtype, and a handler that needs server fields has to cast it back.
         */
        void onServerClick(GameInfo server);
    }
}
