/*
 * Shows recently browsed games in a RecyclerView, each row with the game's icon and title.
 * setGames replaces the list and refreshes all rows. Taps on a row's layout are passed with the
 * game to an optional OnItemClickListener.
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

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.models.GameInfo;
import com.h4399.gamebox.util.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏浏览历史
 */
public class HistoryRecyclerAdapter extends RecyclerView.Adapter<HistoryRecyclerAdapter.ViewHolder> {

    Context context;
    List<GameInfo> games = new ArrayList<>();
    /**
     * Optional; row taps are ignored while it is null.
     */
    private OnItemClickListener listener;

    public HistoryRecyclerAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The games are copied into the adapter's own list, so the caller's list can change afterwards
     * without affecting the rows.
     */
    public void setGames(List<GameInfo> games) {
        this.games.clear();
        this.games.addAll(games);

        this.notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, GameInfo game);
    }

    /**
     * The view fields are filled by ButterKnife.inject from their ids when the holder is built.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.rl_listitem_home_game_history)
        public RelativeLayout historyLayout;
        @InjectView(R.id.iv_gamelist_item_icon)
        public ImageView iconImg;
        @InjectView(R.id.tv_gamelist_item_name)
        public TextView gameNameTxt;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    @Override
    public HistoryRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching lets the row take its layout parameters
        // from the RecyclerView, which adds the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_home_header_history_item, parent, false);
        return new HistoryRecyclerAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HistoryRecyclerAdapter.ViewHolder holder, int position) {
        final GameInfo game = games.get(position);
        ImageLoaderHelper.getInstance().displayWithPlaceholder(context, holder.iconImg, game.getIcon(), R.drawable.icon_default);
        holder.gameNameTxt.setText(game.getTitle());

        String classText = "" + game.getClassName();

        // The click is set on historyLayout rather than the whole item view, and the game is
        // captured for this binding.
        holder.historyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(view, game);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return games.size();
    }

}
