/*
 * Binds game entries to list rows showing an icon, title, category with play count, and summary.
 * When ranking is turned on, each row also shows its place: image badges for the first three rows
 * and a number for the rest. The play button and the row itself report taps to the listener, if
 * one was given.
 */
package com.h4399.gamebox.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.models.GameInfo;
import com.h4399.gamebox.util.DataUtils;
import com.h4399.gamebox.util.ImageLoaderHelper;

public class GameListAdapter extends SimpleBaseAdapter<GameInfo> {

    /**
     * Starts false, so rows hide the ranking area until setShowRanking(true) is called.
     */
    private boolean showRanking;
    private OnPlayButtonListener listener;

    public GameListAdapter(Context context, OnPlayButtonListener listener) {
        super(context, null);
        this.listener = listener;
    }

    /**
     * Does not redraw the list, so rows already shown keep their ranking state until they are
     * bound again.
     */
    public void setShowRanking(boolean showRanking) {
        this.showRanking = showRanking;
    }

    @Override
    public int getLayoutId() {
        return R.layout.comm_game_list_item;
    }

    @Override
    public View getItemView(final int position, View convertView, ViewGroup parent, ViewHolder holder) {
        final GameInfo game = getItem(position);

        ImageView iconImg = (ImageView) holder.findView(R.id.iv_gamelist_item_icon);
        TextView gameNameTxt = (TextView) holder.findView(R.id.tv_gamelist_item_name);
        TextView typeTxt = (TextView) holder.findView(R.id.tv_gamelist_item_category);
        TextView descTxt = (TextView) holder.findView(R.id.tv_gamelist_item_introduce);
        TextView playBtn = (TextView) holder.findView(R.id.btn_gamelist_item_play);
        RelativeLayout ll_rank = (RelativeLayout) holder.findView(R.id.rl_game_ranking_num);
        ImageView iv_rank = (ImageView) holder.findView(R.id.iv_game_ranking_num);
        TextView tv_rank = (TextView) holder.findView(R.id.tv_game_ranking_num);


        // Shows the default icon while the image loads or if there is no icon.
        ImageLoaderHelper.getInstance().displayWithPlaceholder(context, iconImg,
                game.getIcon(), R.drawable.icon_default);
        gameNameTxt.setText(game.getTitle());


        String hits = DataUtils.formatCount(game.getHits());
        // Builds the category line as the class name, " | ", then the formatted hit count.
        typeTxt.setText(game.getClassName() + " | " + hits);
        descTxt.setText(game.getSummary());
        if (showRanking) {
            ll_rank.setVisibility(View.VISIBLE);
            // The place comes from the list position, not from any field of the game. For example,
            // position 3 shows "4" as text.
            switch (position) {
                case 0: {
                    iv_rank.setVisibility(View.VISIBLE);
                    tv_rank.setVisibility(View.GONE);
                    iv_rank.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_web_game_no1));
                }
                break;
                case 1: {
                    iv_rank.setVisibility(View.VISIBLE);
                    tv_rank.setVisibility(View.GONE);
                    iv_rank.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_web_game_no2));
                }
                break;
                case 2: {
                    iv_rank.setVisibility(View.VISIBLE);
                    tv_rank.setVisibility(View.GONE);
                    iv_rank.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_web_game_no3));
                }
                break;
                default: {
                    iv_rank.setVisibility(View.GONE);
                    tv_rank.setVisibility(View.VISIBLE);
                    tv_rank.setText(String.valueOf(position + 1));
                }
                break;
            }

        } else {
            ll_rank.setVisibility(View.GONE);
        }

        // Listeners are set again on each bind so a recycled row reports its current game, and the
        // null check allows a missing listener.
        playBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPlayClick(game);
                }
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onGameClick(game);
                }
            }
        });
        return convertView;
    }

    /**
     * 当前游戏列表适配器中玩按钮的点击回调
     */
    public interface OnPlayButtonListener {
        void onPlayClick(GameInfo game);

        void onGameClick(GameInfo game);
    }
}
