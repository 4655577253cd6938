/*
 * Shows a user's recent games in a RecyclerView, backed by a list the adapter owns; setData and
 * clear replace its contents and redraw every row. Each row shows either one large icon or, for an
 * entry whose gameId is "-1", a summary tile of four small icons taken from the first four
 * entries. A tap passes the bound position and its entry to the registered OnItemListener. A long
 * press on any other row opens a delete popup, and tapping the popup reports the entry's current
 * index through onItemDelete. The popup removes nothing from the list itself.
 */
package com.h4399.gamebox.module.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.utils.ImageUtils;
import com.h4399.robot.tools.ScreenUtils;
import com.h4399.robot.uiframework.widget.CommonPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class HomeGameHistoryAdapter extends RecyclerView.Adapter<HomeGameHistoryAdapter.GameRecordHolder> {
    private Context context;
    private LayoutInflater inflater;

    /**
     * Holds the adapter's own copy of the entries, since setData copies into it instead of keeping
     * the caller's list; getList returns this same instance.
     */
    protected List<GameInfoEntity> items;
    /**
     * Starts at RecyclerView.NO_POSITION; setSelectedPosition stores a new value and then redraws
     * every row.
     */
    protected int selectedPosition = RecyclerView.NO_POSITION;

    /**
     * May be null: row taps check for it before calling it.
     */
    protected OnItemListener listener;

    /**
     * Holds the popup from the most recent long press; each long press replaces it, and the
     * popup's click handler dismisses whatever this field holds at that moment.
     */
    CommonPopupWindow popupWindow;

    /**
     * The position given to onItemDelete is the entry's index when the popup is tapped, which can
     * differ from the row it was long-pressed on.
     */
    public interface OnItemListener {
        void onItemClick(GameInfoEntity item, int position);

        void onItemDelete(GameInfoEntity item, int position);
    }

    public HomeGameHistoryAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = new ArrayList<>();
    }

    /**
     * Opens a delete popup anchored to the long-pressed row, offset 5dp right and 5dp up. Tapping
     * anywhere in its content reports the entry that was at position when the popup opened, at its
     * current position, to the listener and then always dismisses the popup.
     */
    private void showDeletePopup(View itemView, int position) {
        // Captures the entry now so the popup tap can find it again by equality even if rows have
        // shifted; an out-of-range position gives null, and the tap then skips the callback.
        final GameInfoEntity item = position < items.size() ? items.get(position) : null;
        popupWindow = new CommonPopupWindow(context, R.layout.home_record_delete_window_layout,
                ScreenUtils.dp2px(context, 20), ScreenUtils.dp2px(context, 20)) {
            @Override
            protected void initView() {
            }

            @Override
            protected void initEvent() {
                this.getContentView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The list can change while the popup is open. An entry no longer in it
                        // skips the callback but still closes the popup.
                        int index = item != null && items != null ? items.indexOf(item) : -1;
                        if (index >= 0) {
                            listener.onItemDelete(item, index);
                        }
                        popupWindow.dismiss();
                    }
                });

            }
        };

        CommonPopupWindow.LayoutGravity gravity = new CommonPopupWindow.LayoutGravity(6);
        popupWindow.showAtAnchor(itemView, gravity, ScreenUtils.dp2px(context, 5), -ScreenUtils.dp2px(context, 5));
    }

    /**
     * Holds both ways a row can look: the single icon and the moreLayout group of four small
     * icons. Binding hides the unused one with INVISIBLE, which keeps its space, so every row
     * keeps the same size.
     */
    class GameRecordHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public View divider;
        public TextView title;

        public RelativeLayout moreLayout;
        public ImageView moreIcon1;
        public ImageView moreIcon2;
        public ImageView moreIcon3;
        public ImageView moreIcon4;

        public GameRecordHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_game_icon);
            divider = itemView.findViewById(R.id.view_game_divider);
            title = itemView.findViewById(R.id.tv_game_title);

            moreLayout = itemView.findViewById(R.id.rl_game_more);
            moreIcon1 = itemView.findViewById(R.id.iv_game_more_1);
            moreIcon2 = itemView.findViewById(R.id.iv_game_more_2);
            moreIcon3 = itemView.findViewById(R.id.iv_game_more_3);
            moreIcon4 = itemView.findViewById(R.id.iv_game_more_4);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public List<GameInfoEntity> getList() {
        return items;
    }

    /**
     * Returns null for a position at or past the end instead of throwing; a negative position
     * still reaches List.get.
     */
    public GameInfoEntity getItem(int position) {
        if (position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public void onBindViewHolder(final GameRecordHolder holder, final int position) {
        final GameInfoEntity entity = items.get(position);
        // A placeholder row shows the icons of entries 0 to 3, so the list must hold at least four
        // entries whenever a placeholder is bound.
        if (isPlaceholder(entity.gameId)) {
            holder.moreLayout.setVisibility(View.VISIBLE);
            holder.icon.setVisibility(View.INVISIBLE);
            ImageUtils.loadSquareImage8(holder.moreIcon1, items.get(0).icon);
            ImageUtils.loadSquareImage8(holder.moreIcon2, items.get(1).icon);
            ImageUtils.loadSquareImage8(holder.moreIcon3, items.get(2).icon);
            ImageUtils.loadSquareImage8(holder.moreIcon4, items.get(3).icon);
        } else {
            holder.moreLayout.setVisibility(View.INVISIBLE);
            holder.icon.setVisibility(View.VISIBLE);
            ImageUtils.loadSquareImage12(holder.icon, items.get(position).icon);
        }
        // Appending an empty string turns a null title into the text "null" instead of failing.
        holder.title.setText(entity.title + "");

        // Only the last row shows its divider; with 3 items, only position 2 does.
        if (position == getItemCount() - 1) {
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            holder.divider.setVisibility(View.GONE);
        }

        // Both lambdas capture the position at bind time; setData and clear call
        // notifyDataSetChanged, which rebinds the rows so these values are set again.
        holder.itemView.setOnClickListener((view) -> onItemClick(position, view));
        holder.itemView.setOnLongClickListener((view) -> onItemLongClick(entity, holder, position, view));
    }

    /**
     * Compares with "-1".equals, so a null gameId is simply not a placeholder.
     */
    private boolean isPlaceholder(String gameId) {
        return "-1".equals(gameId);
    }


    private void onItemClick(int position, View view) {
        if (listener != null) {
            listener.onItemClick(getItem(position), position);
        }
    }

    /**
     * Returning false for a placeholder leaves the long press unconsumed and opens no popup;
     * returning true consumes it after the popup is shown.
     */
    private boolean onItemLongClick(GameInfoEntity entity, GameRecordHolder holder, int position, View view) {
        if (isPlaceholder(entity.gameId)) return false;
        showDeletePopup(holder.itemView, position);
        return true;
    }

    @Override
    public GameRecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.home_list_item_game_history, parent, false);
        return new GameRecordHolder(view);
    }

    /**
     * A null list just empties the adapter; because the entries are copied, later changes to the
     * caller's list do not show up here.
     */
    public void setData(List<GameInfoEntity> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }

        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public void setOnItemListener(OnItemListener listener) {
        this.listener = listener;
    }
}
