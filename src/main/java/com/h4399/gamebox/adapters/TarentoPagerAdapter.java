/*
 * Binds ranking rows to a list item layout showing each user's avatar, a rank number, the user
 * name and a count line whose wording depends on the tab type given at construction. getItemView
 * fills the row from the entity at that position, then calls showHighlightedNum, which writes to
 * the numText field set a few lines earlier for the same row, so that field must be assigned
 * before the helper runs. Tapping the avatar opens that user's personal homepage.
 */
package com.h4399.gamebox.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.models.square.TarentoEntity;
import com.h4399.gamebox.util.CommonUtils;
import com.h4399.gamebox.util.ImageLoaderHelper;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.util.ResUtils;
import com.h4399.gamebox.util.StringUtils;

/**
 * 介绍：达人排行 Pager Adapter
 */
public class TarentoPagerAdapter extends SimpleBaseAdapter<TarentoEntity> {
    private String tabType;
    /**
     * Holds the count view of the row currently being bound; showHighlightedNum writes to it, so
     * it is only valid right after getItemView assigns it.
     */
    private TextView numText;

    public TarentoPagerAdapter(Context context, String tabType) {
        super(context, null);
        this.tabType = tabType;
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_tarento_pager;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        final TarentoEntity entity = getItem(position);
        TextView rankingText = (TextView) holder.getView(R.id.tv_ranking);
        ImageView avatarIv = (ImageView) holder.getView(R.id.iv_avatar);
        TextView userName = (TextView) holder.getView(R.id.tv_user_name);
        numText = (TextView) holder.getView(R.id.tv_num);

        String avatar_url = CommonUtils.getMiddleImageUrl(entity.getUid());
        ImageLoaderHelper.getInstance().displayCircle(context, avatarIv, avatar_url, R.drawable.icon_avatar_default);
        // The rank shown is the position plus 4, so position 0 shows "4" and position 2 shows "7".
        rankingText.setText(String.valueOf((position + 4)));
        userName.setText(entity.getUserName());

        // Any tab type other than these four leaves the count view of this row untouched.
        switch (tabType) {
            case "pk":
                // 对战pk
                showHighlightedNum(R.string.txt_play_game_num, entity.getCount());
                break;
            case "dress":
                // 游戏装扮
                showHighlightedNum(R.string.txt_share_num, entity.getCount());
                break;
            case "popularity":
                // 人气
                showHighlightedNum(R.string.txt_add_fans_num, entity.getCount());
                break;
            case "game":
                // 游戏达人
                showHighlightedNum(R.string.txt_play_game_num, entity.getCount());
                break;
        }

        avatarIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转个人中心
                IntentUtils.openPersonalHomepage((Activity) context, entity.getUid());
            }
        });

        return convertView;
    }

    /**
     * 设置高亮数值颜色
     */
    private void showHighlightedNum(int res, String count) {
        // The resource string must contain a format placeholder for the count; indexOf finds where
        // the count landed so only that substring gets size 13 and the black color. For count "25"
        // in "played 25 games", start is 7 and the span covers 7 to 9.
        String numValue = String.format(ResUtils.getString(res), count);
        int start = numValue.indexOf(count);
        CharSequence numSsb = StringUtils.createTextAppearanceSpan(context, numValue, 13,
                R.color.font_black, start, start + count.length());
        numText.setText(numSsb);
    }
}
