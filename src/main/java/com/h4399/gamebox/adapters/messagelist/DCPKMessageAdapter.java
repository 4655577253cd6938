/*
 * Binds PK notifications to one of two row kinds, chosen by the item type. A "msg" item shows a
 * score comparison, with the other side on the left and the signed-in user on the right, and opens
 * the score update screen. Any other type is treated as a record summary with a day count and win,
 * tie and loss totals, and opens the PK rank detail. Both kinds share the time and a "游戏：" (game)
 * label built from the source title. Each bind toggles the two content blocks so that a reused row
 * shows only one of them.
 */
package com.h4399.gamebox.adapters.messagelist;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.SimpleBaseAdapter;
import com.h4399.gamebox.manager.GBUserManager;
import com.h4399.gamebox.models.PKScoreInfo;
import com.h4399.gamebox.models.dynamic.PKInfo;
import com.h4399.gamebox.util.EventUtils;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.util.ResUtils;
import com.h4399.gamebox.util.StringUtils;
import com.h4399.gamebox.widget.GBPKScoreView;

import rx.subscriptions.CompositeSubscription;

public class DCPKMessageAdapter extends SimpleBaseAdapter<PKInfo> {

    /**
     * Subscription group supplied by the caller and kept as a public field; getItemView does not
     * touch it.
     */
    public CompositeSubscription subscriptions;

    public DCPKMessageAdapter(Context context, CompositeSubscription subscriptions) {
        super(context);
        this.subscriptions = subscriptions;
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_dc_pk_message;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, SimpleBaseAdapter<PKInfo>.ViewHolder holder) {
        final PKInfo pkInfo = getItem(position);
        TextView tvTime = (TextView) holder.getView(R.id.tv_time);
        TextView tvGame = (TextView) holder.getView(R.id.tv_game);
        RelativeLayout rlMsgContent = (RelativeLayout) holder.getView(R.id.rl_msg_content);
        RelativeLayout rlRecordContent = (RelativeLayout) holder.getView(R.id.rl_record_content);

        tvTime.setText(pkInfo.getCreateTime());
        // Literal text rather than a string resource, followed by the source title.
        tvGame.setText("游戏：" + pkInfo.getSource().getTitle());

        if (pkInfo.getType().equals("msg")) {
            rlMsgContent.setVisibility(View.VISIBLE);
            rlRecordContent.setVisibility(View.GONE);

            // The views of each block are looked up only inside the branch that shows that block.
            GBPKScoreView scoreView = (GBPKScoreView) holder.getView(R.id.score_view);

            PKScoreInfo info = pkInfo.getMsg().getScoreInfo();
            final PKInfo.PKMy my = pkInfo.getMsg().getMy();

            // An empty original score gives the left side a single score; otherwise both the
            // original and the current score are passed. Integer.valueOf throws
            // NumberFormatException for non-numeric strings, so these fields must hold plain
            // integers such as "120".
            if (StringUtils.isEmpty(info.getOriginal())) {
                scoreView.setLeftData(info.getUid(), info.getUserName(), Integer.valueOf(info.getScore()));
            } else {
                scoreView.setLeftData(info.getUid(), info.getUserName(), Integer.valueOf(info.getOriginal()), Integer.valueOf(info.getScore()));
            }

            // The right side is always the signed-in user, labelled with the literal "我" (me).
            // This needs getUserInfo() to be non-null whenever rows are bound.
            scoreView.setRightData(GBUserManager.getInstance().getUserInfo().getUid(), "我", Integer.valueOf(my.getScore()));

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click is logged before navigating. The screen receives the PK id, the
                    // message id, the source id and the message type.
                    EventUtils.onPkMessageClick(context);
                    IntentUtils.openPkScoreUpdate((Activity) context, pkInfo.getPkId(), pkInfo.getMsg().getId(), pkInfo.getSource().getId(), pkInfo.getMsg().getType());
                }
            });

        } else {
            rlMsgContent.setVisibility(View.GONE);
            rlRecordContent.setVisibility(View.VISIBLE);

            TextView tvWin = (TextView) holder.getView(R.id.tv_win);
            TextView tvTie = (TextView) holder.getView(R.id.tv_tie);
            TextView tvLose = (TextView) holder.getView(R.id.tv_lose);

            TextView tvDay = (TextView) holder.getView(R.id.tv_day);
            // The day format takes the record's day count, and the three totals are turned into
            // text with String.valueOf.
            tvDay.setText(String.format(ResUtils.getString(R.string.dynamic_message_pk_day), pkInfo.getRecord().getDays()));

            tvWin.setText(String.valueOf(pkInfo.getRecord().getWinCount()));
            tvTie.setText(String.valueOf(pkInfo.getRecord().getTieCount()));
            tvLose.setText(String.valueOf(pkInfo.getRecord().getLoseCount()));

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Record rows open the rank detail for this source id and PK id.
                    IntentUtils.openPkRankDetail((Activity) context, pkInfo.getSource().getId(), pkInfo.getPkId());
                }
            });
        }

        return convertView;
    }

}
