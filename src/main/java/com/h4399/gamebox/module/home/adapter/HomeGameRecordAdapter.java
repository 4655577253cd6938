/*
 * Shows a list of games as icons, where an entry whose gameId is "-1" draws a fixed "more" icon
 * instead of loading one. The adapter keeps its own list, filled by setData or emptied by
 * clearData; both redraw every row. A tap on a row reports the bound entry and its position to the
 * registered OnItemListener. A long press on any entry other than "more" opens a popup next to the
 * row, and tapping that popup reports the entry for deletion at the index it holds at that moment.
 */
package com.h4399.gamebox.module.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.utils.ImageUtils;
import com.h4399.robot.tools.ScreenUtils;
import com.h4399.robot.uiframework.widget.CommonPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class HomeGameRecordAdapter extends RecyclerView.Adapter<HomeGameRecordAdapter.GameRecordHolder> {
    private static final String TAG = "HomeGameRecordAdapter";

    private LayoutInflater layoutInflater;

    /**
     * Owned by the adapter: setData copies the caller's entries into this list, so later changes
     * to the caller's list do not reach it.
     */
    protected List<GameInfoEntity> gameList;
    private Context context;
    /**
     * Starts at -1; setSelectedPosition stores a new value and redraws every row.
     */
    protected int selectedPosition = -1;
    /**
     * Holds the most recently built delete popup; the popup's own click handler closes it through
     * this field.
     */
    CommonPopupWindow deletePopupWindow;

    public HomeGameRecordAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.gameList = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return gameList.size();
    }

    /**
     * A position at or past the end gives null instead of throwing; a negative position goes
     * straight to List.get.
     */
    public GameInfoEntity getGameAt(int position) {
        if (position >= gameList.size()) {
            return null;
        }
        return gameList.get(position);
    }

    @Override
    public void onBindViewHolder(GameRecordHolder holder, int position) {

        GameInfoEntity game = gameList.get(position);
        // The "more" placeholder gets a fixed drawable, so its icon field is never loaded.
        if (isMoreItem(game.gameId)) {
            holder.icon.setImageResource(R.drawable.icon_home_more);
        } else {
            ImageUtils.loadSquareImage12(holder.icon, gameList.get(position).icon);
        }

        // The position is captured when the row is bound. It matches the list because every change
        // made here goes through notifyDataSetChanged, which rebinds all rows.
        holder.itemView.setOnClickListener(view -> onClickItem(position, view));
        // The bound entry and position are handed on, so the popup starts from the entry this row
        // showed.
        holder.itemView.setOnLongClickListener(view -> onLongClickItem(game, holder, position, view));

    }

    @Override
    public GameRecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = layoutInflater.inflate(R.layout.home_list_item_game_record, parent, false);
        return new GameRecordHolder(convertView);
    }

    /**
     * A null list leaves the adapter empty rather than failing.
     */
    public void setData(List<GameInfoEntity> gameList) {
        this.gameList.clear();
        if (gameList != null) {
            this.gameList.addAll(gameList);
        }
        notifyDataSetChanged();
    }

    public void clearData() {
        this.gameList.clear();
        notifyDataSetChanged();
    }

    // The entry with id "-1" is the "more" placeholder rather than a game
    private boolean isMoreItem(String gameId) {
        return "-1".equals(gameId);
    }


    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    class GameRecordHolder extends RecyclerView.ViewHolder {

        public ImageView icon;

        public GameRecordHolder(View itemView) {
            super(itemView);
            this.icon = (ImageView) itemView.findViewById(R.id.iv_game_icon);
        }
    }


    /**
     * The whole content view of the popup acts as the delete button. Tapping it reports the entry
     * that was at gamePosition when the popup opened, at its current position, to onItemDelete and
     * then closes the popup.
     */
    private void showDeletePopup(View anchorView, int gamePosition) {
        // The entry is captured when the popup opens; if gamePosition is already past the end it
        // is null, and a tap on the popup only closes it.
        final GameInfoEntity game = getGameAt(gamePosition);
        deletePopupWindow = new CommonPopupWindow(context, R.layout.home_record_delete_window_layout,
                ScreenUtils.dpToPx(context, 20), ScreenUtils.dpToPx(context, 20)) {
            @Override
            protected void initView() {

            }

            @Override
            protected void initEvent() {
                getContentView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Looks up where the long-pressed entry is now before reporting it. The popup
                        // closes whether or not a delete was reported.
                        int index = game != null && gameList != null ? gameList.indexOf(game) : -1;
                        if (index >= 0) {
                            onItemListener.onItemDelete(game, index);
                        }
                        deletePopupWindow.dismissPopup();
                    }
                });
            }
        };
        CommonPopupWindow.LayoutGravity layoutGravity = new CommonPopupWindow.LayoutGravity(6);
        // The anchor is the whole row, with offsets of +5dp and -5dp converted to pixels.
        deletePopupWindow.showAtAnchor(anchorView, layoutGravity, ScreenUtils.dpToPx(context, 5), -ScreenUtils.dpToPx(context, 5));
    }


    /**
     * Returning false for the "more" entry leaves the long press unconsumed and shows no popup;
     * returning true consumes it.
     */
    private boolean onLongClickItem(GameInfoEntity gameInfoEntity, GameRecordHolder holder, int gamePosition, View view) {
        if (isMoreItem(gameInfoEntity.gameId)) {
            return false;
        }
        showDeletePopup(holder.itemView, gamePosition);
        return true;
    }

    /**
     * getGameAt can hand the listener null if the position no longer fits the list.
     */
    private void onClickItem(int position, View view) {
        if (onItemListener != null) {
            onItemListener.onItemClick(getGameAt(position), position);
        }
    }

    /**
     * The click path checks this for null, so it can stay unset when no callbacks are needed.
     */
    protected OnItemListener onItemListener;

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    public interface OnItemListener {
        void onItemDelete(GameInfoEntity game, int position);

        void onItemClick(GameInfoEntity game, int position);
    }
}
