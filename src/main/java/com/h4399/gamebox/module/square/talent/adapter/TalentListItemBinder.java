/*
 * A RecyclerView binder for the same talent row. The ViewHolder finds its four views once when it
 * is created. onBindViewHolder then fills the avatar, the rank, the name and the count, and binds
 * a click to the user's page. The count wording is chosen by a viewType fixed in the constructor,
 * so a different board needs a new binder. Ranks here are the holder position plus 3, not plus 4
 * as in the ListView adapter.
 */
package com.h4399.gamebox.module.square.talent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.square.TalentListEntity;
import com.h4399.gamebox.utils.DataConvertUtils;
import com.h4399.gamebox.utils.H5ViewClickUtils;
import com.h4399.gamebox.utils.ImageUtils;
import com.h4399.robot.tools.StringUtils;
import com.h4399.robot.uiframework.recyclerview.adapter.BaseItemViewBinder;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;
import com.h4399.robot.uiframework.util.ResHelper;

/**
 * 达人列表适配器
 */
public class TalentListItemBinder extends BaseItemViewBinder<TalentListEntity, TalentListItemBinder.ViewHolder> {

    /**
     * Fixed at construction with no setter. A value outside 0–2 leaves countView untouched on
     * bind.
     */
    private int viewType;

    public TalentListItemBinder(Context context, int viewType) {
        super(context);
        this.viewType = viewType;
    }

    /**
     * Formats the count into the template and highlights the first place the count appears in the
     * result.
     */
    private void setHighlightedCount(TextView textView, @StringRes int resId, String count) {
        String text = String.format(ResHelper.getString(resId), count);
        int offset = text.indexOf(count);
        textView.setText(StringUtils.textAppearanceSpan(context,
                        text, 13, R.color.font_black, offset, offset + count.length()));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder,
                                  @NonNull TalentListEntity entity) {
        ImageUtils.loadUserAvatar(context, holder.avatarView, entity.uid);
        // The user-page click is bound on the whole row, not just the avatar.
        H5ViewClickUtils.bindUserCenterClick(holder.itemView,entity.uid);

        // Rank is the holder's position plus 3, so position 1 displays "4".
        holder.rankingView.setText(String.valueOf(getPosition(holder) + 3));
        holder.nameView.setText(entity.userName);

        // 0: votes, 1: popularity, 2: games
        switch (viewType) {
            case 0:
                setHighlightedCount(holder.countView, R.string.talent_vote_count, DataConvertUtils.formatCount(entity.count));
                break;
            case 1:
                setHighlightedCount(holder.countView, R.string.talent_popularity_count, DataConvertUtils.formatCount(entity.count));
                break;
            case 2:
                setHighlightedCount(holder.countView, R.string.talent_game_count, DataConvertUtils.formatCount(entity.count));
                break;
        }
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (inflater == null || parent == null) {
            return null;
        }
        return new ViewHolder(inflater.inflate(R.layout.talent_list_item, parent, false));
    }

    /**
     * Caches the row's views so each bind skips the findViewById lookups.
     */
    static class ViewHolder extends SimpleViewHolder {
        TextView rankingView;
        TextView nameView;
        TextView countView;
        ImageView avatarView;

        public ViewHolder(View itemView) {
            super(itemView);
            rankingView = (TextView) itemView.findViewById(R.id.tv_ranking);
            nameView = (TextView) itemView.findViewById(R.id.tv_user_name);
            countView = (TextView) itemView.findViewById(R.id.tv_num);
            avatarView = (ImageView) itemView.findViewById(R.id.iv_avatar);
        }
    }
}
