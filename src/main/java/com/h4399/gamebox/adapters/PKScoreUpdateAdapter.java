/*
 * Binds one PK match row per PKScoreInfo, showing the challenger (getPk) and champion (getMaster)
 * side by side with avatar, score and a win, tie or loss badge. The mode string chooses both the
 * row layout in getLayoutId and the branch taken in getItemView, so the two must stay in step. A
 * blank mode shows both player names and reports row taps to PKScoreItemClickListener. Any other
 * mode shows the match time and labels the signed-in user's side as "mine". In both modes, tapping
 * an avatar opens that player's homepage, and the divider under each row is thick or thin
 * depending on a per-position flag.
 */
package com.h4399.gamebox.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.manager.GBUserManager;
import com.h4399.gamebox.models.GBUserInfo;
import com.h4399.gamebox.models.pk.PKScoreEntity;
import com.h4399.gamebox.models.pk.PKScoreInfo;
import com.h4399.gamebox.util.CommonUtils;
import com.h4399.gamebox.util.ImageLoaderHelper;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.util.ResUtils;
import com.h4399.gamebox.util.StringUtils;

import java.util.HashMap;

public class PKScoreUpdateAdapter extends SimpleBaseAdapter<PKScoreInfo> {

    /**
     * Checked with StringUtils.isBlank: a blank value selects the game-record layout and
     * name-plus-row-click behaviour, and any other value selects the score-update layout with time
     * and "mine" labels.
     */
    private String mode;
    private PKScoreItemClickListener itemClickListener;
    /**
     * Maps a list position to the divider state read from PKScoreInfo.isFlag the first time that
     * position is bound; later binds of the same position reuse the stored value instead of
     * reading the item again.
     */
    private HashMap<Integer, Boolean> checkedStates = new HashMap<>();

    public PKScoreUpdateAdapter(Context context, String mode, PKScoreItemClickListener itemClickListener) {
        super(context, null);
        this.mode = mode;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getLayoutId() {
        return StringUtils.isBlank(mode) ? R.layout.list_item_pk_game_record : R.layout.list_item_pk_score_update;
    }

    @Override
    public View getItemView(final int position, View convertView, ViewGroup parent, ViewHolder holder) {
        final PKScoreInfo scoreInfo = getItem(position);
        // Keys are positions, not items, so once a position has an entry its state stays as stored
        // even if a different item is later shown there.
        if (!checkedStates.containsKey(position)) {
            checkedStates.put(position, scoreInfo.isFlag());
        }
        final boolean isChecked = checkedStates.get(position);
        final PKScoreEntity challengerEntity = scoreInfo.getPk();
        final PKScoreEntity championEntity = scoreInfo.getMaster();
        ImageView challengerLogo = holder.getView(R.id.iv_challenger);
        TextView challengerValue = holder.getView(R.id.tv_challenger_status);
        final ImageView championLogo = holder.getView(R.id.tv_champion);
        TextView championValue = holder.getView(R.id.tv_champion_status);
        TextView challengerName = holder.getView(R.id.tv_challenger_name);
        TextView championName = holder.getView(R.id.tv_champion_name);
        View dividerLine = holder.getView(R.id.item_divider_line);

        if (StringUtils.isBlank(mode)) {
            challengerName.setText(challengerEntity.getUserName());
            championName.setText(championEntity.getUserName());
            // The row tap is wired only in blank mode and passes the match's detail id and pk id;
            // with no listener the tap is ignored.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(scoreInfo.getDetailId(), scoreInfo.getPkId());
                    }
                }
            });
        } else {
            holder.<TextView>getView(R.id.tv_time).setText(scoreInfo.getTime());
            GBUserInfo userInfo = GBUserManager.getInstance().getUserInfo();
            // Both names are cleared first so a recycled row shows no leftover label. Only one
            // side can get the "mine" label, with the challenger checked first, and with no
            // signed-in user both stay empty.
            challengerName.setText("");
            championName.setText("");
            if (userInfo != null) {
                if (userInfo.getUid().equals(challengerEntity.getUid())) {
                    challengerName.setText(R.string.txt_mine);
                } else if (userInfo.getUid().equals(championEntity.getUid())) {
                    championName.setText(R.string.txt_mine);
                }
            }
        }

        // Avatar URLs are built from each player's uid, with icon_comment_default passed as the
        // default image.
        String challengerAvatarUrl = CommonUtils.getMiddleImageUrl(challengerEntity.getUid());
        ImageLoaderHelper.getInstance().displayCircle(context, challengerLogo, challengerAvatarUrl, R.drawable.icon_comment_default);
        // The score arrives as a String and goes through Integer.parseInt before formatting, so
        // "120" becomes the int 120. An empty or non-numeric score throws NumberFormatException.
        challengerValue.setText(String.format(context.getString(R.string.txt_score), Integer.parseInt(challengerEntity.getScore())));
        String championAvatarUrl = CommonUtils.getMiddleImageUrl(championEntity.getUid());
        ImageLoaderHelper.getInstance().displayCircle(context, championLogo, championAvatarUrl, R.drawable.icon_comment_default);
        championValue.setText(String.format(context.getString(R.string.txt_score), Integer.parseInt(championEntity.getScore())));
        // The cast means the adapter's context must be an Activity for avatar taps to work.
        challengerLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.openPersonalHomepage((Activity) context, challengerEntity.getUid());
            }
        });
        championLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.openPersonalHomepage((Activity) context, championEntity.getUid());
            }
        });
        // -1: challenger lost, 0: tie, 1: challenger won
        switch (challengerEntity.getStatus()) {
            case 0:
                challengerValue.setCompoundDrawables(null, ResUtils.getDrawable(R.drawable.icon_pk_tie_mini), null, null);
                championValue.setCompoundDrawables(null, ResUtils.getDrawable(R.drawable.icon_pk_tie_mini), null, null);
                break;
            case 1:
                challengerValue.setCompoundDrawables(null, ResUtils.getDrawable(R.drawable.icon_pk_win_mini), null, null);
                championValue.setCompoundDrawables(null, ResUtils.getDrawable(R.drawable.icon_pk_fail_mini), null, null);
                break;
            case -1:
                challengerValue.setCompoundDrawables(null, ResUtils.getDrawable(R.drawable.icon_pk_fail_mini), null, null);
                championValue.setCompoundDrawables(null, ResUtils.getDrawable(R.drawable.icon_pk_win_mini), null, null);
                break;
        }
        // Fresh layout params are built on every bind so a recycled row always gets the height for
        // its own state. A checked row gets a 7dp-high bar and an unchecked row a 1px line, both
        // placed below tv_champion_status with a 16dp top margin.
        if (isChecked) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dpToPx(context, 7));
            params.addRule(RelativeLayout.BELOW, R.id.tv_champion_status);
            params.setMargins(0, CommonUtils.dpToPx(context, 16), 0, 0);
            dividerLine.setLayoutParams(params);
        } else {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.addRule(RelativeLayout.BELOW, R.id.tv_champion_status);
            params.setMargins(0, CommonUtils.dpToPx(context, 16), 0, 0);
            dividerLine.setLayoutParams(params);
        }
        return convertView;
    }

    /**
     * Called only in blank mode, with the tapped match's detail id and pk id.
     */
    public interface PKScoreItemClickListener {
        void onItemClick(String detailId, String pkId);
    }

}
