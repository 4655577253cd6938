/*
 * Fills the per-game ranking list, one row per ranking entry. setItems and appendItems hold the
 * rows in a private list, and getView binds one entry to a recycled row through a holder with six
 * fields. Row bindings read state that must be set first: the game from setGame when a PK row is
 * tapped, and the shared holder field, which getView assigns before it calls setTextRankVisible.
 * Taps on a PK row or on an avatar cast the context to Activity to open other screens.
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
import com.h4399.gamebox.models.GameInfo;
import com.h4399.gamebox.models.gamedetail.IntegralInfo;
import com.h4399.gamebox.util.EventUtils;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.util.ResUtils;
import com.h4399.gamebox.widget.GBMedalTitle;
import com.h4399.gamebox.widget.GBUserAvatarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏排名的适配器
 */
public class GameIntegralAdapter extends BaseAdapter {
    private final LayoutInflater inflater;

    private Context context;

    private List<IntegralInfo.ListBean> items = new ArrayList<>();

    private GameInfo game;

    /**
     * Holds the row currently being bound; setTextRankVisible reads it, so it is only valid during
     * and after the getView call that assigned it.
     */
    private ViewHolder holder = null;

    public GameIntegralAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Replaces the whole list and redraws; a null list would make addAll throw after the old rows
     * are already cleared.
     */
    public void setItems(List<IntegralInfo.ListBean> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Adds rows after the existing ones without clearing, as when loading a further page.
     */
    public void appendItems(List<IntegralInfo.ListBean> data) {
        items.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Needed before any PK row is tapped, because that click reads the game id from this field.
     */
    public void setGame(GameInfo game) {
        this.game = game;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated and given a holder once; recycled rows carry their holder as a
        // tag, so the view lookups are not repeated.
        if (convertView == null) {
            // Inflated with no parent, so the row is not attached here.
            convertView = inflater.inflate(R.layout.list_item_game_ranking, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final IntegralInfo.ListBean item = items.get(position);
        // 设置前三
        if (position == 0) {
            setTextRankVisible(false);
            holder.imgNum.setImageResource(R.drawable.icon_game_ranking_no1);
        } else if (position == 1) {
            setTextRankVisible(false);
            holder.imgNum.setImageResource(R.drawable.icon_game_ranking_no2);
        } else if (position == 2) {
            setTextRankVisible(false);
            holder.imgNum.setImageResource(R.drawable.icon_game_ranking_no3);
        } else {
            setTextRankVisible(true);
            holder.txtNum.setText(String.valueOf(item.getRank()));
        }
        holder.mUserHeadImg.setUser(item.getUserId(), item.getAvatarDress());

        // Text size and colour are set on every bind, so a recycled row always gets this style.
        holder.mHit.setTextSize(13);
        holder.mHit.setTextColor(context.getResources().getColor(R.color.txt_game_integral));
        holder.mHit.setText(String.format(ResUtils.getString(R.string.txt_score), item.getScore()));
        holder.mMedalTitle.setUserNameAndMedalTitle(item.getUserName(), item.getMedal());

        // Only entries with a positive PK id show the label and open the PK detail for this game,
        // PK id and user when tapped.
        if (item.getPkId() > 0) {
            holder.mPKLabel.setVisibility(View.VISIBLE);
            convertView.setClickable(true);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventUtils.onPkDetailAccess(context, false);
                    // The context must be an Activity, or this cast throws when the row is tapped.
                    IntentUtils.openPkRankDetailWithUid((Activity) context, game.getGameId(), String.valueOf(item.getPkId()), item.getUserId());
                }
            });
        } else {
            convertView.setClickable(false);
            holder.mPKLabel.setVisibility(View.INVISIBLE);
        }

        // The avatar gets a new listener on every bind, so a recycled row opens the homepage of
        // its current entry.
        holder.mUserHeadImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventUtils.onGameDetailRankingUserClick(context);
                IntentUtils.openPersonalHomepage((Activity) context, item.getUserId());
            }
        });
        return convertView;
    }

    public class ViewHolder {
        @InjectView(R.id.iv_game_ranking_num)
        ImageView imgNum;
        @InjectView(R.id.tv_game_ranking_num)
        TextView txtNum;
        @InjectView(R.id.tv_game_ranking_hit)
        TextView mHit;
        @InjectView(R.id.iv_game_commnent_head)
        GBUserAvatarView mUserHeadImg;
        @InjectView(R.id.iv_pk_label)
        ImageView mPKLabel;
        @InjectView(R.id.tv_medal)
        GBMedalTitle mMedalTitle;

        public ViewHolder(View itemView) {
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Shows either the text rank or the image badge and hides the other with GONE, so the two
     * never take space at once.
     */
    private void setTextRankVisible(boolean show) {
        if (show) {
            holder.txtNum.setVisibility(View.VISIBLE);
            holder.imgNum.setVisibility(View.GONE);

        } else {
            holder.txtNum.setVisibility(View.GONE);
            holder.imgNum.setVisibility(View.VISIBLE);
        }
    }
}
