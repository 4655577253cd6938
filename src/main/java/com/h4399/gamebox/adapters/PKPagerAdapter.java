/*
 * Binds PK entries into list rows in one of two modes fixed at construction. Result mode shows a
 * smaller score, a win, tie or loss icon and a resized avatar; ranking mode shows total win rate,
 * win-tie-loss counts, a divider and a PK button. Tapping a row reports the entry to the caller's
 * listener, and tapping an avatar opens that user's homepage. The PK button logs in first if
 * needed, then records a click event labelled by rank type and starts the game against the chosen
 * opponent.
 */
package com.h4399.gamebox.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.events.UserEvent;
import com.h4399.gamebox.manager.GBUserManager;
import com.h4399.gamebox.models.GBUserInfo;
import com.h4399.gamebox.models.GameInfo;
import com.h4399.gamebox.models.pk.PKInfo;
import com.h4399.gamebox.util.CommonUtils;
import com.h4399.gamebox.util.EventUtils;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.util.ResUtils;
import com.h4399.gamebox.util.ToastUtils;
import com.h4399.gamebox.widget.GBMedalTitle;
import com.h4399.gamebox.widget.GBUserAvatarView;

import de.greenrobot.event.EventBus;

/**
 * The context must be an Activity: the login, game launch and homepage handlers all cast it.
 */
public class PKPagerAdapter extends SimpleBaseAdapter<PKInfo> {
    // 后面要拼上个"%"
    public static final String PERCENT_SIGN = "%";

    /**
     * Overwritten on every bind with the current row's button, as container is with the current
     * row's container.
     */
    private Button pkButton;
    private RelativeLayout container;
    private boolean isResultMode = false; // 是否显示PK对决结果
    /**
     * When it is 0, openRank labels the click event "PK榜"; any other value gives "胜率榜". Set it
     * with setRankType before taps are handled.
     */
    private int rankType;
    private GameInfo gameInfo;
    private PKClickListener listener;

    public PKPagerAdapter(Context context, PKClickListener listener, GameInfo gameInfo, boolean isResultMode) {
        super(context, null);
        this.isResultMode = isResultMode;
        this.gameInfo = gameInfo;
        this.listener = listener;
    }

    public void setRankType(int rankType) {
        this.rankType = rankType;
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_pk_pager;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        final PKInfo pkInfo = items.get(position);
        GBUserAvatarView ivUserAvatar = (GBUserAvatarView) holder.getView(R.id.iv_user_avatar);
        TextView tvScore = (TextView) holder.getView(R.id.tv_score);
        TextView tvRanking = (TextView) holder.getView(R.id.tv_ranking);
        pkButton = (Button) holder.getView(R.id.btn_pk);
        container = (RelativeLayout) holder.getView(R.id.rl_pk_contrainer);
        ImageView ivPKStatus = (ImageView) holder.getView(R.id.iv_pk_status);
        final TextView tvWinTotalRate = (TextView) holder.getView(R.id.tv_win_total_rate);
        View line = holder.getView(R.id.line);

        GBMedalTitle gbMedalTitle = (GBMedalTitle) holder.getView(R.id.tv_medal);
        gbMedalTitle.setUserNameAndMedalTitle(pkInfo.getUserName(), pkInfo.getMedal());

        // 设置分数
        tvScore.setText(String.format(context.getString(R.string.txt_score), pkInfo.getScore()));
        // Read once per bind, so the PK button handler acts on the login state as it was when this
        // row was bound.
        final GBUserInfo loginUser = GBUserManager.getInstance().getUserInfo();
        ivUserAvatar.setUser(pkInfo.getUid(), pkInfo.getAvatarDress());

        // 如果是结果模式，只显示分数和胜负结果
        if (isResultMode) {
            tvScore.setTextSize(13);
            tvScore.setTextColor(context.getResources().getColor(R.color.txt_pk_content));
            tvRanking.setVisibility(View.GONE);
            tvWinTotalRate.setVisibility(View.GONE);
            ivPKStatus.setVisibility(View.VISIBLE);
            // Result mode gives the avatar new 35dp square params, 20dp from the left and
            // vertically centered.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(CommonUtils.dpToPx(context, 35),
                    CommonUtils.dpToPx(context, 35));
            lp.leftMargin = CommonUtils.dpToPx(context, 20);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            ivUserAvatar.setLayoutParams(lp);
            // Status -1, 0 and 1 select the loss, tie and win icons; other values set no image.
            switch (pkInfo.getStatus()) {
                case -1:
                    ivPKStatus.setImageResource(R.drawable.icon_pk_fail);
                    break;
                case 0:
                    ivPKStatus.setImageResource(R.drawable.icon_pk_tie);
                    break;
                case 1:
                    ivPKStatus.setImageResource(R.drawable.icon_pk_win);
                    break;
            }
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onPkClick(pkInfo);
                }
            });
        } else {
            ivPKStatus.setVisibility(View.GONE);
            pkButton.setVisibility(View.GONE);
            tvRanking.setVisibility(View.VISIBLE);
            tvWinTotalRate.setVisibility(View.VISIBLE);
            // A divider 1 pixel high spans the row width with 10dp side margins and sits below the
            // score.
            RelativeLayout.LayoutParams params =
                    new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.setMargins(CommonUtils.dpToPx(context, 10), 0, CommonUtils.dpToPx(context, 10), 0);
            params.addRule(RelativeLayout.BELOW, R.id.tv_score);
            line.setLayoutParams(params);

            // 设置总胜率
            tvWinTotalRate.setText(String.format(ResUtils.getString(R.string.txt_total_win_rate),
                    pkInfo.getRate() + PERCENT_SIGN));
            // 设置胜负和平局次数
            tvRanking.setText(String.format(context.getString(R.string.txt_ranking),
                    pkInfo.getWin(), pkInfo.getTie(), pkInfo.getLose()));

            // 自己不能PK自己，所以不显示PK按钮
            if (loginUser != null && loginUser.getUid().equals(pkInfo.getUid())) {
                pkButton.setVisibility(View.GONE);
            } else {
                // Rows of other users, and every row while no one is logged in, get a visible PK
                // button.
                pkButton.setVisibility(View.VISIBLE);
                pkButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no user at bind time, a tap starts login, and the PK continues only
                        // when the result code is 0.
                        if (loginUser == null) {
                            GBUserManager.getInstance().login((Activity) context, new GBUserManager.OnLoginListener() {
                                @Override
                                public void onComplete(int resultCode, GBUserInfo userInfo) {
                                    if (resultCode == 0) {
                                        // 通知自己刷新信息
                                        EventBus.getDefault().post(new UserEvent("userLogin"));
                                        // The user who just logged in may own this row, so the PK
                                        // is refused with a toast instead of opening the game.
                                        if (userInfo.getUid().equals(pkInfo.getUid())) {
                                            pkButton.setVisibility(View.GONE);
                                            ToastUtils.showShortToast(R.string.txt_can_not_pk);
                                            // Rebinds all rows so each PK button is set again from
                                            // the login state read during that bind.
                                            PKPagerAdapter.this.notifyDataSetChanged();
                                        } else {
                                            openRank(pkInfo);
                                        }
                                    }
                                }
                            });
                        } else {
                            // A user was logged in at bind time, so the game opens directly.
                            openRank(pkInfo);
                        }
                    }
                });
            }
            // In both modes a row tap goes to the caller's listener; a null listener ignores it.
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onPkClick(pkInfo);
                }
            });
        }
        // 跳转到个人主页
        ivUserAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the homepage of the row's user, whoever is logged in.
                IntentUtils.openPersonalHomepage((Activity) context, pkInfo.getUid());
            }
        });
        return convertView;
    }

    /**
     * Records the PK click event labelled by rankType, then launches the game with this adapter's
     * gameInfo and the chosen opponent's pkInfo.
     */
    private void openRank(PKInfo pkInfo) {
        if (rankType == 0) {
            EventUtils.onGameDetailPkClick(context, "PK榜");
        } else {
            EventUtils.onGameDetailPkClick(context, "胜率榜");
        }
        IntentUtils.openGamePlayWithPk((Activity) context, gameInfo, pkInfo);
    }

    /**
     * Receives row taps in both result and ranking modes.
     */
    public interface PKClickListener {
        void onPkClick(PKInfo pkInfo);
    }
}
