/*
 * Lists ranking entries for a game, one row per GameRankingInfo in list order. Each row shows a
 * rank marker, the user's avatar, the name with medal and a formatted count. addGames appends
 * entries and refreshes the list. getView reuses rows through a ViewHolder kept in the view's tag
 * and stores it in a field that setTextRankVisible then reads. Tapping an avatar logs an event and
 * opens that user's homepage.
 */
package com.h4399.gamebox.adapters;

import android.app.Activity;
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
import com.h4399.gamebox.models.gamedetail.GameRankingInfo;
import com.h4399.gamebox.util.EventUtils;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.util.ResUtils;
import com.h4399.gamebox.widget.GBMedalTitle;
import com.h4399.gamebox.widget.GBUserAvatarView;

import java.util.ArrayList;
import java.util.List;

public class GameRankingAdapter extends BaseAdapter {
    private List<GameRankingInfo> games = new ArrayList<>();
    private Context context;
    private final LayoutInflater inflater;
    /**
     * Holds the holder of the row being bound; setTextRankVisible acts on it, so the field is
     * meaningful only inside getView.
     */
    private ViewHolder holder = null;

    public GameRankingAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return games.size();
    }

    @Override
    public Object getItem(int i) {
        return games.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the item id.
        return i;
    }

    /**
     * Appends rather than replaces, so later batches extend the list and their ranks continue from
     * the current size.
     */
    public void addGames(List<GameRankingInfo> infos) {
        games.addAll(infos);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        // A new row is inflated and tagged with its holder once; reused rows read the holder back
        // from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_game_ranking, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final GameRankingInfo info = games.get(i);

        // Positions 0, 1 and 2 show the rank images no1 to no3; any later position shows the
        // number i + 1 as text, e.g. position 3 shows "4".
        if (i ==0) {
            setTextRankVisible(false);
            holder.ImgNum.setImageResource(R.drawable.icon_game_ranking_no1);
        } else if (i ==1) {
            setTextRankVisible(false);
            holder.ImgNum.setImageResource(R.drawable.icon_game_ranking_no2);
        } else if (i ==2) {
            setTextRankVisible(false);
            holder.ImgNum.setImageResource(R.drawable.icon_game_ranking_no3);
        } else  {
            setTextRankVisible(true);
            holder.TxtNum.setText("" + (i + 1));
        }

        holder.mUserHeadImg.setUser(info.getUserId(), info.getAvatarDress());
        holder.mMedalTitle.setUserNameAndMedalTitle(info.getUsername(), info.getMedal());
        // The count is placed into the game_ranking_hit_text format string.
        holder.mHit.setText(String.format(ResUtils.getString(R.string.game_ranking_hit_text), info.getCount()));

        holder.mUserHeadImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventUtils.onGameDetailRankingUserClick(context);
                // This cast requires the adapter's context to be an Activity; any other Context
                // fails when an avatar is tapped.
                IntentUtils.openPersonalHomepage((Activity) context, info.getUserId());
            }
        });
        return convertView;

    }

    /**
     * Must run after getView has assigned holder; it shows exactly one of the number text and the
     * rank image, so a reused row never keeps both.
     */
    private void setTextRankVisible(boolean visible) {
        if (visible) {
            holder.TxtNum.setVisibility(View.VISIBLE);
            holder.ImgNum.setVisibility(View.GONE);
        } else {
            holder.TxtNum.setVisibility(View.GONE);
            holder.ImgNum.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The fields are filled from their ids by ButterKnife.inject in the constructor.
     */
    public class ViewHolder {
        @InjectView(R.id.iv_game_ranking_num)
        ImageView ImgNum;
        @InjectView(R.id.tv_game_ranking_num)
        TextView TxtNum;
        @InjectView(R.id.tv_game_ranking_hit)
        TextView mHit;
        @InjectView(R.id.iv_game_commnent_head)
        GBUserAvatarView mUserHeadImg;
        @InjectView(R.id.tv_medal)
        GBMedalTitle mMedalTitle;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

}
