/*
 * Shows a RecyclerView strip of game icons for game records, using list_item_game_record. setData
 * replaces the list, clear empties it, and both refresh all rows. onBindViewHolder loads each icon
 * through getItem.
 */
package com.h4399.gamebox.adapters;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.models.GameInfo;
import com.h4399.gamebox.util.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏记录
 */
public class HomeGameRecordAdapter extends RecyclerView.Adapter<HomeGameRecordAdapter.GameRecordHolder> {
    private static final String TAG = HomeGameRecordAdapter.class.getSimpleName();

    private Context context;

    private LayoutInflater inflater;

    /**
     * Protected, so subclasses can reach the list; the count and the bound rows follow its
     * contents.
     */
    protected List<GameInfo> games;

    public HomeGameRecordAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        games = new ArrayList<>();
    }

    class GameRecordHolder extends RecyclerView.ViewHolder {
        public ImageView icon;

        public GameRecordHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_game_icon);
        }
    }

    @Override
    public GameRecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = inflater.inflate(R.layout.list_item_game_record, parent, false);
        return new GameRecordHolder(contentView);
    }

    @Override
    public void onBindViewHolder(GameRecordHolder holder, int position) {
        // getItem is safe here because the view only binds positions below getItemCount.
        ImageLoaderHelper.getInstance().displayWithPlaceholder(context, holder.icon, getItem(position).getIcon(), R.drawable.icon_default);
    }

    @Override
    public int getItemCount() {
        return games.size();
    }

    /**
     * Positions at or past the end return null instead of throwing; a negative position still
     * reaches games.get.
     */
    public GameInfo getItem(int position) {
        if (position >= games.size()) {
            return null;
        }
        return games.get(position);
    }

    public void clear() {
        games.clear();
        notifyDataSetChanged();
    }

    /**
     * A null list leaves the adapter empty instead of failing.
     */
    public void setData(List<GameInfo> list) {
        games.clear();
        if (list != null) {
            games.addAll(list);
        }
        notifyDataSetChanged();
    }
}
