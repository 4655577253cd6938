/*
 * Fills one ListView row of a talent ranking with the user's avatar, rank, name and a count whose
 * wording depends on the board type. getView binds the avatar and a user-page click to the item's
 * uid, numbers the row, and passes the formatted count to setHighlightedCount. setHighlightedCount
 * styles only the number inside the localized sentence. Call setViewType before rows are drawn,
 * since the field starts at 0.
 */
package com.h4399.gamebox.module.square.talent.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.square.TalentListEntity;
import com.h4399.gamebox.utils.DataConvertUtils;
import com.h4399.gamebox.utils.H5ViewClickUtils;
import com.h4399.gamebox.utils.ImageUtils;
import com.h4399.robot.tools.StringUtils;
import com.h4399.robot.uiframework.listview.SimpleBaseAdapter;
import com.h4399.robot.uiframework.util.ResHelper;

public class TalentListAdapter extends SimpleBaseAdapter<TalentListEntity> {

    /**
     * Starts at 0. Any value other than 0, 1 or 2 skips the count step, so a reused row keeps
     * whatever text tvNum already held.
     */
    private int viewType;

    public TalentListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.talent_list_item;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, ViewHolder viewHolder) {
        TalentListEntity item = getItem(position);
        TextView tvRanking = (TextView) viewHolder.findView(R.id.tv_ranking);
        TextView tvUserName = (TextView) viewHolder.findView(R.id.tv_user_name);
        TextView tvNum = (TextView) viewHolder.findView(R.id.tv_num);
        ImageView ivAvatar = (ImageView) viewHolder.findView(R.id.iv_avatar);

        ImageUtils.loadUserAvatar(context, ivAvatar, item.uid);
        H5ViewClickUtils.bindUserCenterClick(ivAvatar,item.uid);

        // Ranks start at 4: position 0 shows "4" and position 5 shows "9".
        tvRanking.setText(String.valueOf(position + 4));
        tvUserName.setText(item.userName);

        // 0: votes, 1: popularity, 2: games
        switch (viewType) {
            case 0:
                setHighlightedCount(tvNum, R.string.talent_vote_count, DataConvertUtils.formatCount(item.count));
                break;
            case 1:
                setHighlightedCount(tvNum, R.string.talent_popularity_count, DataConvertUtils.formatCount(item.count));
                break;
            case 2:
                setHighlightedCount(tvNum, R.string.talent_game_count, DataConvertUtils.formatCount(item.count));
                break;
        }

        return convertView;
    }

    private void setHighlightedCount(TextView textView, @StringRes int resId, String count) {
        // The resource string is used as a format template with the count as its one argument.
        String text = String.format(ResHelper.getString(resId), count);
        // The span covers the first occurrence of count in the formatted text. For a template "%s
        // votes" and count "12", the text is "12 votes", offset is 0 and the span runs from 0 to
        // 2.
        int offset = text.indexOf(count);
        textView.setText(StringUtils.textAppearanceSpan(context,
                        text, 13, R.color.font_black, offset, offset + count.length()));
    }

    /**
     * Only stores the value; rows already on screen keep their old count text until the list
     * redraws them.
     */
    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
