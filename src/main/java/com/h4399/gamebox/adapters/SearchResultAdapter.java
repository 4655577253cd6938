/*
 * Feeds a list widget with rows for a list of GameInfo search results, and forwards row taps and
 * play-button taps to one listener. The adapter owns its list. replaceGames, appendGames and
 * clearGames copy into it or empty it, then call notifyDataSetChanged so the widget redraws.
 * getView inflates a row only when no recycled view is offered and keeps that row's H5Holder in
 * the view tag. It then fills the icon, name, "category | hits" line and summary from the game at
 * that position.
 */
package com.h4399.gamebox.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.models.GameInfo;
import com.h4399.gamebox.util.DataUtils;
import com.h4399.gamebox.util.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果列表适配器
 */
public class SearchResultAdapter extends BaseAdapter {

    private static final String TAG = SearchResultAdapter.class.getSimpleName();

    private final Context context;
    private final LayoutInflater inflater;
    private List<GameInfo> games;
    /**
     * May be null; both kinds of click are then ignored.
     */
    private OnPlayButtonListener playListener;

    public SearchResultAdapter(Context context,OnPlayButtonListener listener) {
        games = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.playListener = listener;
    }

    @Override
    public int getCount() {
        return games.size();
    }

    @Override
    public Object getItem(int position) {
        return games.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not follow a game after replaceGames or
        // appendGames.
        return position;
    }

    /**
     * Copies the entries rather than keeping the caller's list, so later changes to gameList are
     * not seen. gameList must not be null, since ArrayList.addAll throws on null.
     */
    public void replaceGames(List<GameInfo> gameList) {
        games.clear();
        games.addAll(gameList);
        notifyDataSetChanged();
    }

    public void appendGames(List<GameInfo> gameList) {
        games.addAll(gameList);
        notifyDataSetChanged();
    }

    public void clearGames() {
        games.clear();
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position,View convertView,ViewGroup parent) {
        H5Holder holder;
        // A recycled row already carries its H5Holder in its tag, so inflation and view lookup
        // happen once per row view.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.comm_game_list_item,parent,false);
            holder = new H5Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (H5Holder) convertView.getTag();
        }

        // position must be below getCount(), otherwise games.get throws.
        final GameInfo game = (GameInfo) getItem(position);

        ImageLoaderHelper.getInstance().displayWithPlaceholderWithoutHeaders(context,holder.iconImg,game.getIcon(), R.drawable.icon_default);

        holder.gameNameTxt.setText(game.getTitle());
        // getHits() is turned into a String before formatting, and the result follows the category
        // after " | ".
        String hits = DataUtils.formatPlayingCount(String.valueOf(game.getHits()));
        String category = game.getClassName();
        holder.gameCategoryTxt.setText(category + " | " + hits);
        holder.introTxt.setText(game.getSummary());

        // Listeners are replaced on every bind. A recycled row therefore reports the game it
        // currently shows, captured in the final local.
        holder.playBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playListener != null) {
                    playListener.onPlayClick(game);
                }
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playListener != null) {
                    playListener.onItemClick(game);
                }

            }
        });
        return convertView;
    }

    public interface OnPlayButtonListener {

        public void onPlayClick(GameInfo game);

        public void onItemClick(GameInfo game);
    }

    public static class BaseViewHolder {
        public BaseViewHolder(View view) {
            ButterKnife.inject(this,view);
        }
    }

    /**
     * Field names and ids here must match what SearchResultAdapter$H5Holder$$ViewInjector sets and
     * clears.
     */
    public static class H5Holder extends BaseViewHolder {

        @InjectView(R.id.iv_gamelist_item_icon)
        ImageView iconImg;
        @InjectView(R.id.tv_gamelist_item_name)
        TextView gameNameTxt;
        @InjectView(R.id.tv_gamelist_item_category)
        TextView gameCategoryTxt;
        @InjectView(R.id.tv_gamelist_item_introduce)
        TextView introTxt;
        @InjectView(R.id.btn_gamelist_item_play)
        TextView playBtn;

        public H5Holder(View view) {
            super(view);
        }
    }
}
