/*
 * Shows games as grid cells with an icon and a name, in a RecyclerView. The games are copied into
 * an adapter-owned list at construction and again in setGames, so later changes to the caller's
 * list are not seen. Cell taps go to an optional listener that gets the tapped view and its game.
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

public class GameModuleRecyclerAdapter extends RecyclerView.Adapter<GameModuleRecyclerAdapter.ViewHolder> {

    Context context;
    List<GameInfo> games = new ArrayList<>();

    private OnItemClickListener itemClickListener;

    /**
     * Copies the given games without redrawing, because the adapter is not yet attached to a view;
     * a null list makes addAll throw.
     */
    public GameModuleRecyclerAdapter(Context context, List<GameInfo> games) {
        this.context = context;
        this.games.clear();
        this.games.addAll(games);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Replaces every game and redraws the whole grid.
     */
    public void setGames(List<GameInfo> games) {
        this.games.clear();
        this.games.addAll(games);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for layout parameters but not attached, which a RecyclerView
        // needs.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_home_game_module_grid_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        final GameInfo game = games.get(position);
        ImageLoaderHelper.getInstance().displayWithPlaceholder(context, viewHolder.iconImg, game.getIcon(), R.drawable.icon_default);

        viewHolder.gameNameTxt.setText(game.getTitle());
        // The listener is read when the cell is tapped, so one set after binding still receives
        // taps.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, game);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return games.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, GameInfo gameInfo);
    }

    /**
     * Fields are filled by the injector when the holder is built, once per created cell.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.rl_listitem_home_game_content)
        public RelativeLayout header;
        @InjectView(R.id.iv_gamelist_item_icon)
        public ImageView iconImg;
        @InjectView(R.id.tv_gamelist_item_name)
        public TextView gameNameTxt;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }
}
