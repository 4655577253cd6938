/*
 * Binds game rows into comm_game_list_item and switches between two modes. In the normal mode, the
 * play button and row taps go to the listener; in edit mode, each row shows a checkbox for batch
 * selection. Checkbox state is kept as the flag allChecked plus the set of games toggled away from
 * it, updated by recordCheck and reset by setAllChecked, so recycled rows redraw correctly. Every
 * play, open and check event is only reported to the listener; the adapter does not remove or
 * change any data itself.
 */
package com.h4399.gamebox.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

import com.h4399.gamebox.R;
import com.h4399.gamebox.models.GameInfo;
import com.h4399.gamebox.util.DataUtils;
import com.h4399.gamebox.util.ImageLoaderHelper;

public class GameHistoryListAdapter extends SimpleBaseAdapter<GameInfo> {
    private static final String TAG = GameHistoryListAdapter.class.getSimpleName();

    private boolean editMode = false;
    private boolean allChecked = false;
    // Games whose box differs from allChecked, so recycled rows rebind to the right state.
    private final Set<GameInfo> toggledGames = new HashSet<GameInfo>();
    /**
     * Every click handler calls the listener without a null check, so a null listener makes any
     * tap throw NullPointerException.
     */
    private OnGameHistoryListListener listener;

    public GameHistoryListAdapter(Context context, OnGameHistoryListListener listener) {
        super(context, null);
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.comm_game_list_item;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, final ViewHolder holder) {
        final GameInfo game = getItem(position);

        ImageView iconImg = (ImageView) holder.findView(R.id.iv_gamelist_item_icon);
        ImageLoaderHelper.getInstance().displayWithPlaceholderWithoutHeaders(context, iconImg, game.getIcon(), R.drawable.icon_default);

        TextView nameTv = (TextView) holder.findView(R.id.tv_gamelist_item_name);
        nameTv.setText(game.getTitle());

        TextView categoryTv = (TextView) holder.findView(R.id.tv_gamelist_item_category);
        // The hit count is formatted by DataUtils.formatCount and shown after the class name,
        // separated by " | ".
        String hits = DataUtils.formatCount(game.getHits());
        categoryTv.setText(game.getClassName()+" | "+hits);

        TextView introduceTv = (TextView) holder.findView(R.id.tv_gamelist_item_introduce);
        introduceTv.setText(game.getSummary());

        TextView playBt = (TextView) holder.findView(R.id.btn_gamelist_item_play);

        final CheckBox checkBox = (CheckBox) holder.findView(R.id.check_gamelist_item);

        if (isEditMode() == true) {
            playBt.setVisibility(View.GONE);
            checkBox.setVisibility(View.VISIBLE);

            // Each bind sets the box from allChecked and the games toggled away from it.
            if (allChecked == true) {
                // For example, with allChecked true and this game in toggledGames the box shows
                // unchecked; with allChecked false the same game shows checked.
                checkBox.setChecked(!toggledGames.contains(game));
            } else {
                checkBox.setChecked(toggledGames.contains(game));
            }

            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The box has already flipped when onClick runs, so isChecked() returns the
                    // new state, which is recorded and then reported.
                    recordCheck(game, checkBox.isChecked());
                    listener.onItemCheckChanged(game, checkBox.isChecked());
                }
            });

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the row flips the box by hand and then takes the same
                    // record-and-report steps as a tap on the box.
                    checkBox.setChecked(!checkBox.isChecked());
                    recordCheck(game, checkBox.isChecked());
                    listener.onItemCheckChanged(game, checkBox.isChecked());
                }
            });
        }
        else {
            playBt.setVisibility(View.VISIBLE);
            playBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onPlayClick(game);
                }
            });
            // The box is hidden, but selection state is not lost, because it lives in allChecked
            // and toggledGames rather than in the view.
            checkBox.setVisibility(View.GONE);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(game);
                }
            });
        }
        return convertView;
    }


    public interface OnGameHistoryListListener {
        void onPlayClick(GameInfo game);
        void onItemClick(GameInfo game);
        void onItemCheckChanged(GameInfo game, boolean isChecked);
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * This does not refresh the list; rows already drawn change mode only once they are rebound.
     */
    public void setEditMode(boolean isEdit) {
        this.editMode = isEdit;
    }

    public void setAllChecked(boolean allChecked) {
        // Clearing the set makes every box follow the new flag on the next rebind; for example,
        // setAllChecked(false) unchecks all rows.
        this.allChecked = allChecked;
        toggledGames.clear();
    }

    /**
     * Only games that differ from allChecked are stored. For example, with allChecked true,
     * unchecking game B adds B and checking it again removes it. Matching uses GameInfo's equals
     * and hashCode.
     */
    private void recordCheck(GameInfo game, boolean isChecked) {
        if (isChecked != allChecked) {
            toggledGames.add(game);
        } else {
            toggledGames.remove(game);
        }
    }

}
