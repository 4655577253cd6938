/*
 * Shows a game's PK entries in a list. Each row gets a title by position, the user's name, medal
 * and avatar, a score, a win rate and a win/tie/lose count. A row belonging to the logged-in user
 * has no play button. Play and row taps go to the listener given at construction; avatar taps open
 * that user's homepage.
 */
package com.h4399.gamebox.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.manager.GBUserManager;
import com.h4399.gamebox.models.GBUserInfo;
import com.h4399.gamebox.models.pk.PKInfo;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.util.ResUtils;
import com.h4399.gamebox.widget.GBMedalTitle;
import com.h4399.gamebox.widget.GBUserAvatarView;

public class GameInteractionAdapter extends SimpleBaseAdapter<PKInfo> {
    private IntercationListener listener;
    /**
     * Added to the raw rate before formatting, so a rate of 60 appears as "60%" inside the
     * win-rate string.
     */
    public static final String PERCENT_SUFFIX = "%";

    public GameInteractionAdapter(Context context, IntercationListener listener) {
        // Passes null as the starting data to the shared base adapter.
        super(context, null);
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_interaction;
    }

    @Override
    public View getItemView(final int position, View convertView, ViewGroup parent, ViewHolder holder) {
        final PKInfo item = getItem(position);

        GBUserAvatarView user = (GBUserAvatarView) holder.findView(R.id.iv_user_avatar);
        final TextView score = (TextView) holder.findView(R.id.tv_score);
        TextView ranking = (TextView) holder.findView(R.id.tv_ranking);
        final Button btnPlay = (Button) holder.findView(R.id.btn_pk);
        TextView rank = (TextView) holder.findView(R.id.tv_win_total_rate);
        TextView title = (TextView) holder.findView(R.id.tv_title);
        View line = holder.findView(R.id.line);
        GBMedalTitle medal = (GBMedalTitle) holder.findView(R.id.tv_medal);

        // The divider is hidden on every row.
        line.setVisibility(View.GONE);
        // Row 0 is titled as the newest entry; every later row gets the highest-entry title.
        if (position == 0) {
            title.setText(ResUtils.getString(R.string.txt_newest_public));
        } else {
            title.setText(ResUtils.getString(R.string.txt_the_highest));
        }
        medal.setUserNameAndMedalTitle(item.getUserName(), item.getMedal());
        score.setText(String.format(context.getString(R.string.txt_score), item.getScore()));

        // Null when no user is logged in, and in that case every row shows the play button.
        GBUserInfo currentUser = GBUserManager.getInstance().getUserInfo();

        user.setUser(item.getUid(), item.getAvatarDress());

        rank.setText(String.format(ResUtils.getString(R.string.txt_total_win_rate), item.getRate() + PERCENT_SUFFIX));
        // The three counts fill the ranking string in the order win, tie, lose.
        ranking.setText(String.format(context.getString(R.string.txt_ranking), item.getWin(), item.getTie(), item.getLose()));

        // Hides the play button on the user's own entry. It compares the entry's uid with equals,
        // so the entry uid must not be null.
        if (currentUser != null && item.getUid().equals(currentUser.getUid())) {
            btnPlay.setVisibility(View.GONE);
        } else {
            btnPlay.setVisibility(View.VISIBLE);
            // The play listener is set only on visible buttons; the null check lets the adapter
            // run with no listener.
            btnPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onPlayClick(item);
                    }
                }
            });
        }

        user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context must be an Activity for this cast to work when the avatar is tapped.
                IntentUtils.openPersonalHomepage((Activity) context, item.getUid());
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(item);
            }
        });

        return convertView;
    }

    /***
     * 游戏互动列表适配器接口
     */
    public interface IntercationListener {
        void onPlayClick(PKInfo item);

        void onItemClick(PKInfo item);
    }
}
