/*
 * Binds one header item that shows the top three users of a talent board. viewType (0 votes, 1
 * popularity, 2 games) indexes three static resource tables. The ViewHolder constructor uses it
 * once to set the board background and each slot's badge image. onBindViewHolder then walks the
 * entity's list and fills one slot per user with avatar, user-page click, name and count. Counts
 * here appear unformatted, unlike the row binders.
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
import com.h4399.gamebox.module.square.talent.entity.TalentTopEntity;
import com.h4399.gamebox.utils.H5ViewClickUtils;
import com.h4399.gamebox.utils.ImageUtils;
import com.h4399.robot.tools.StringUtils;
import com.h4399.robot.uiframework.recyclerview.adapter.BaseItemViewBinder;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;
import com.h4399.robot.uiframework.util.ResHelper;

/**
 * desc  : 达人顶部前三
 */
public class TalentListTopBinder extends BaseItemViewBinder<TalentTopEntity, TalentListTopBinder.ViewHolder> {

    /**
     * Background per board, indexed by viewType in the order votes, popularity, games. A viewType
     * outside 0–2 throws ArrayIndexOutOfBoundsException in the ViewHolder constructor.
     */
    private static final int[] bgResIds = new int[]{
            R.drawable.bg_vote_talent,
            R.drawable.bg_popularity_talent,
            R.drawable.bg_game_talent
    };
    /**
     * Format templates for the count, in the same board order as bgResIds.
     */
    private static final int[] unitResIds = new int[]{
            R.string.talent_vote_unit,
            R.string.talent_popularity_unit,
            R.string.talent_game_unit
    };

    /**
     * One row per board, each ordered center, left, right to match slots 0, 1 and 2. For viewType
     * 1, slot 0 gets icon_popularity_top_center and slot 2 gets icon_popularity_top_right.
     */
    private static final int[][] iconResIds = new int[][]{
            {
                    R.drawable.icon_vote_top_center,
                    R.drawable.icon_vote_top_left,
                    R.drawable.icon_vote_top_right
            }, {
            R.drawable.icon_popularity_top_center,
            R.drawable.icon_popularity_top_left,
            R.drawable.icon_popularity_top_right
    }, {
            R.drawable.icon_game_top_center,
            R.drawable.icon_game_top_left,
            R.drawable.icon_game_top_right
    }
    };

    /**
     * Handed to each ViewHolder when it is created, so board images are fixed per holder.
     */
    protected int viewType;

    public TalentListTopBinder(Context context, int viewType) {
        super(context);
        this.viewType = viewType;
    }

    /**
     * Same highlighting as the row binders, but with 14 in place of 13 as the span argument.
     */
    private void setHighlightedCount(TextView textView, @StringRes int resId, String count) {
        String text = String.format(ResHelper.getString(resId), count);
        int offset = text.indexOf(count);
        textView.setText(StringUtils.textAppearanceSpan(context,
                        text, 14, R.color.font_black, offset, offset + count.length()));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder,
                                  @NonNull TalentTopEntity entity) {
        // The loop runs once per list element against three-slot arrays. More than three items
        // throws ArrayIndexOutOfBoundsException, and fewer leave the later slots as they were. A
        // null list throws NullPointerException.
        int size = entity.items.size();

        for (int i = 0; i < size; i++) {
            TalentListEntity item = entity.items.get(i);

            ImageUtils.loadUserAvatar(context, holder.iconViews[i], item.uid);
            H5ViewClickUtils.bindUserCenterClick(holder.iconViews[i],item.uid);

            holder.nameViews[i].setText(item.userName);
            // The raw count is used, so 12345 shows as "12345".
            setHighlightedCount(holder.countViews[i], unitResIds[viewType], String.valueOf(item.count));
        }
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (inflater == null || parent == null) {
            return null;
        }
        // viewType goes into the holder so its constructor can pick the board's images.
        return new ViewHolder(inflater.inflate(R.layout.layout_talent_list_top, parent, false), viewType);
    }

    static class ViewHolder extends SimpleViewHolder {
        /**
         * The binder's viewType, kept for the image setup below.
         */
        private int viewType;

        ImageView bgView;
        ImageView[] bgViews;
        ImageView[] iconViews;
        TextView[] nameViews;
        TextView[] countViews;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            this.viewType = viewType;

            bgView = (ImageView) getView(R.id.iv_bg);
            iconViews = new ImageView[]{
                    (ImageView) getView(R.id.iv_icon0),
                    (ImageView) getView(R.id.iv_icon1),
                    (ImageView) getView(R.id.iv_icon2)
            };
            bgViews = new ImageView[]{
                    (ImageView) getView(R.id.iv_bg0),
                    (ImageView) getView(R.id.iv_bg1),
                    (ImageView) getView(R.id.iv_bg2)
            };
            nameViews = new TextView[]{
                    (TextView) getView(R.id.tv_name0),
                    (TextView) getView(R.id.tv_name1),
                    (TextView) getView(R.id.tv_name2)
            };
            countViews = new TextView[]{
                    (TextView) getView(R.id.tv_num0),
                    (TextView) getView(R.id.tv_num1),
                    (TextView) getView(R.id.tv_num2)
            };
            // Images are set only here, not on bind; a rebind changes avatars and text only.
            bgView.setImageResource(bgResIds[this.viewType]);

            // Loops over the board's icon row, which has three entries to match the three bgViews.
            for (int i = 0; i < iconResIds[this.viewType].length; i++) {
                bgViews[i].setImageResource(iconResIds[this.viewType][i]);
            }
        }
    }
}
