/*
 * Bottom sheet in which a logged-in user spends tickets voting for one album. initViews finds and
 * wires the views, and initData reads the album id, loads vote details through AlbumVoteViewModel
 * and rebinds whenever they arrive. It reloads again after a score exchange event or a user info
 * change. bindVoteInfo fills the rank, vote count, gap, tickets and supporter count, stores
 * ticketCount and resets the choice to one vote, while the one, two and all buttons set
 * selectedVoteCount. vote checks login and the ticket balance before calling the view model, and a
 * login requested on the way then retries the vote or reloads, depending on the request code.
 */
package com.h4399.gamebox.module.album.vote;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.user.H5UserManager;
import com.h4399.gamebox.app.core.user.H5UserResultObserver;
import com.h4399.gamebox.app.core.user.UserInfo;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.album.AlbumVoteEntity;
import com.h4399.gamebox.library.arch.mvvm.fragment.H5BaseMvvmSheetFragment;
import com.h4399.gamebox.module.album.data.remote.AlbumUrls;
import com.h4399.gamebox.module.album.integral.IntegralExchangeDialogFragment;
import com.h4399.gamebox.utils.ConditionUtils;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.foundation.bus.LiveDataBus;
import com.h4399.robot.tools.StringUtils;
import com.h4399.robot.tools.ToastUtils;
import com.h4399.robot.uiframework.util.ResHelper;

/**
 * <p>描述：合集投票对话框</p>
 */
public class AlbumVoteDialogFragment extends H5BaseMvvmSheetFragment<AlbumVoteViewModel> {
    public static final String ALBUM_VOTE_TAG = "album_vote_tag";
    /**
     * This code and the next are passed through requireLoginThen so the login callback knows
     * whether to retry the vote or reload the data.
     */
    private static final int REQ_VOTE_LOGIN = 101;
    private static final int REQ_EXCHANGE_LOGIN = 102;

    private TextView oneVoteView;
    private TextView twoVoteView;
    private TextView allVoteView;
    private TextView voteBtnView;

    private TextView rankView; // 排名
    private TextView goRankView; // 跳转排行榜
    private TextView recommendVoteView; // 推荐票
    private TextView needVoteView; // 距上一名差多少票
    private TextView ticketNumView; // 我的票数
    private TextView integralExchangeView; // 积分兑换
    private TextView ticketHelperView; // 怎么获得票、票是干嘛的
    private TextView supportView; // 支持者

    /**
     * Set to 1, 2 or ticketCount by the select methods and sent by vote. It stays 0 until the
     * first bindVoteInfo selects one vote.
     */
    protected int selectedVoteCount = 0; //选中的投票数量
    /**
     * Copied from each loaded entity as is; only the text shown is clamped to 0 for negative
     * values.
     */
    private int ticketCount;// 票数数量
    private String albumId;

    // 选中默认状态
    private void resetVoteBackgrounds() {
        // Clears all three buttons, so exactly one shows as selected after each select method.
        oneVoteView.setBackgroundResource(R.drawable.bg_album_vote_default);
        twoVoteView.setBackgroundResource(R.drawable.bg_album_vote_default);
        allVoteView.setBackgroundResource(R.drawable.bg_album_vote_default);
    }

    private void bindVoteInfo(AlbumVoteEntity entity) {
        // A null value from the LiveData leaves every view unchanged.
        if (entity == null) {
            return;
        }
        // 排名
        int rank = entity.rank;
        // A rank of zero or below shows the not-in-rank text instead of a number.
        if (rank <= 0) {
            rankView.setText(ResHelper.getString(R.string.txt_album_not_in_rank));
        } else {
            rankView.setText(String.valueOf(rank));
        }
        // 推荐票
        recommendVoteView.setText(String.valueOf(entity.voteCount));

        // 距前**票
        needVoteView.setVisibility(View.VISIBLE);
        // Checked before the gap, so first place always shows its own text whatever beforeGap
        // holds. Otherwise a gap of 5 is filled into the format, and a gap of 0 hides the line.
        if (entity.rank == 1) {
            needVoteView.setText(ResHelper.getString(R.string.txt_album_rank_number_one));
        } else if (entity.beforeGap != 0) {
            needVoteView.setText(String.format(ResHelper.getString(R.string.txt_album_rank_need_count), entity.beforeGap));
        } else {
            // beforeGap = 0
            needVoteView.setVisibility(View.GONE);
        }

        //我的票
        ticketCount = entity.tickets;
        // When logged out, a mask is shown instead of the count, though ticketCount was still
        // stored above.
        if (!H5UserManager.getInstance().isLoggedIn()) {
            ticketNumView.setText("**");
        } else {
            int tickets = entity.tickets;
            if (tickets < 0) {
                ticketNumView.setText("0");
            } else {
                ticketNumView.setText(String.valueOf(tickets));
            }
        }
        // Rebound on every load, so the click uses the latest entity's myScore.
        integralExchangeView.setOnClickListener(v -> {
            onIntegralExchangeClick(entity, v);
        });

        String supportCount = String.format(ResHelper.getString(R.string.txt_album_vote_support_count), entity.supportCount);
        supportView.setText(StringUtils.highlight(getActivity(), supportCount, R.color.base_color, 2, 4));
        supportView.setOnClickListener(v -> {
            onSupportClick(entity, v);
        });
        //默认选中一票
        selectOneVote();
    }

    private void showIntegralExchange(int myScore) {
        // When logged out, login is requested instead, and REQ_EXCHANGE_LOGIN makes a successful
        // login reload the data rather than open the dialog.
        if (!H5UserManager.getInstance().isLoggedIn()) {
            requireLoginThen(REQ_EXCHANGE_LOGIN);
            return;
        }
        StatisticsUtils.trackPageView(getActivity(),ResHelper.getString(R.string.event_album_detail_integral_exchange));
        IntegralExchangeDialogFragment dialog = IntegralExchangeDialogFragment.newInstance(myScore);
        // Shown with this fragment's manager, on top of the sheet.
        dialog.show(getFragmentManager(), "integral_exchange_dialog_tag");
    }

    private void bindClickListeners() {
        oneVoteView.setOnClickListener(this::onOneVoteClick);
        twoVoteView.setOnClickListener(this::onTwoVoteClick);
        allVoteView.setOnClickListener(this::onAllVoteClick);
        //打开排行榜
        goRankView.setOnClickListener(this::onRankClick);
        //投票
        voteBtnView.setOnClickListener(this::onVoteBtnClick);
        //怎么获得票，票有什么用
        ticketHelperView.setOnClickListener(AlbumVoteDialogFragment::onTicketHelperClick);
    }

    private void findViews() {
        rankView = contentView.findViewById(R.id.tv_album_rank);
        goRankView = contentView.findViewById(R.id.tv_goto_rank);
        recommendVoteView = contentView.findViewById(R.id.tv_recommend_vote_num);
        needVoteView = contentView.findViewById(R.id.tv_need_vote_num);
        ticketNumView = contentView.findViewById(R.id.tv_ticket_num);
        integralExchangeView = contentView.findViewById(R.id.tv_integral_exchange);
        ticketHelperView = contentView.findViewById(R.id.tv_get_ticket_helper);

        oneVoteView = contentView.findViewById(R.id.tv_one_vote);
        twoVoteView = contentView.findViewById(R.id.tv_two_vote);
        allVoteView = contentView.findViewById(R.id.tv_all_vote);
        //投票
        voteBtnView = contentView.findViewById(R.id.tv_vote_btn);
        supportView = contentView.findViewById(R.id.tv_vote_support);
    }

    private void onOneVoteClick(View v) {
        selectOneVote();
    }

    private void onTwoVoteClick(View v) {
        selectTwoVote();
    }

    private void onAllVoteClick(View v) {
        selectAllVote();
    }

    private void onRankClick(View v) {
        // 统计，打开合集排行榜
        StatisticsUtils.trackPageView(getActivity(),ResHelper.getString(R.string.event_album_detail_rank));
        RouterHelper.Album.openAlbumHomeAt(2);
    }

    private void onVoteBtnClick(View v) {
        // A false result from ConditionUtils.checkCanProceed stops the vote before any login
        // check.
        if (!ConditionUtils.checkCanProceed()) {
            return;
        }
        vote();
    }

    /**
     * Static, because it needs no instance state.
     */
    private static void onTicketHelperClick(View v) {
        RouterHelper.Common.openUrl(AlbumUrls.VOTE_INTRO_URL);
    }

    private void onIntegralExchangeClick(AlbumVoteEntity entity, View v) {
        // The score comes from the entity bound when the listener was set, not from a fresh load.
        int score = entity.myScore;
        showIntegralExchange(score);
    }

    private void onSupportClick(AlbumVoteEntity voteEntity, View v) {
        // 统计，打开支持者列表
        StatisticsUtils.trackPageView(getActivity(),ResHelper.getString(R.string.event_album_detail_support_list));
        // Passes the supporter count from the bound entity along with albumId.
        RouterHelper.Album.openAlbumSupport(albumId, voteEntity.supportCount);
    }

    /**
     * 创建投票对话框
     *
     * @param albumId 合集 id
     * @return AlbumVoteDialogFragment
     */
    public static AlbumVoteDialogFragment newInstance(String albumId) {
        // The album id travels in the arguments so initData can read it, including after the
        // fragment is re-created.
        AlbumVoteDialogFragment fragment = new AlbumVoteDialogFragment();
        Bundle args = new Bundle();
        args.putString("key_album_id", albumId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 选中全部票
     */
    protected void selectAllVote() {
        resetVoteBackgrounds();
        allVoteView.setBackgroundResource(R.drawable.bg_album_vote_selected);
        // Uses whatever ticketCount the last load stored; if that is 0, vote rejects the choice.
        selectedVoteCount = ticketCount;
    }

    /**
     * 选中一票
     */
    protected void selectOneVote() {
        resetVoteBackgrounds();
        oneVoteView.setBackgroundResource(R.drawable.bg_album_vote_selected);
        selectedVoteCount = 1;
    }

    /**
     * 选中两票
     */

    protected void selectTwoVote() {
        resetVoteBackgrounds();
        twoVoteView.setBackgroundResource(R.drawable.bg_album_vote_selected);
        selectedVoteCount = 2;
    }

    @Override
    protected void initData() {
        // Needs arguments to be set, as newInstance does, or getArguments returns null here.
        albumId = getArguments().getString("key_album_id");
        // The id is set before reloadData because the request reads it.
        viewModel.setAlbumId(albumId);
        viewModel.reloadData();
        // Observing after reloadData still works, because LiveData delivers its latest value to a
        // newly added observer.
        viewModel.getVoteLiveData().observe(this, new Observer<AlbumVoteEntity>() {
            @Override
            public void onChanged(@Nullable AlbumVoteEntity albumVoteEntity) {
                bindVoteInfo(albumVoteEntity);
            }
        });

        // 积分兑换后刷新
        LiveDataBus.getInstance().with("album_integral_exchange", Boolean.class)
                .observeEvent(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean result) {
                        viewModel.reloadData();
                    }
                });

        H5UserManager.getInstance()
                .observeUserInfo()
                .observeEvent(this, new Observer<UserInfo>() {
                    @Override
                    public void onChanged(@Nullable UserInfo result) {
                        viewModel.reloadData();
                    }
                });
    }

    @Override
    public void initViews() {
        // findViews must run first, because the click binding uses the views it assigns.
        findViews();
        bindClickListeners();
    }

    /**
     * Once user info is received, the request code decides what follows: REQ_VOTE_LOGIN retries
     * vote with the current selectedVoteCount, and REQ_EXCHANGE_LOGIN reloads the data.
     */
    protected void requireLoginThen(int requestCode) {
        H5UserManager.getInstance().requestUserInfo(getActivity())
                .subscribe(new H5UserResultObserver(true, R.string.txt_need_login) {
                    @Override
                    public void onUserInfoReceived(UserInfo userInfo) {
                        //登录回来重新投票
                        if (REQ_VOTE_LOGIN == requestCode) {
                            vote();
                        } else if (REQ_EXCHANGE_LOGIN == requestCode) {
                            //登录回来重新加载积分
                            viewModel.reloadData();
                        }
                    }
                });
    }

    //投票
    protected void vote() {
        if (!H5UserManager.getInstance().isLoggedIn()) {
            requireLoginThen(REQ_VOTE_LOGIN);
            return;
        }
        // For example, 3 tickets with two votes selected passes. One ticket with two selected, or
        // 0 tickets with any choice, shows the not-enough toast and sends nothing.
        if (ticketCount < selectedVoteCount || ticketCount == 0) {
            ToastUtils.showToast(R.string.txt_album_ticket_less);
        } else {
            //统计，投票按钮点击
            StatisticsUtils.trackPageView(getActivity(),ResHelper.getString(R.string.event_album_detail_support));
            // Each call returns a new LiveData, observed with this fragment as its owner.
            viewModel.vote(albumId, selectedVoteCount)
                    .observe(this, integer -> {
                        // 投票锁定
                        if (2601 == integer) {
                            // The view model has already toasted the server message for this code,
                            // so this branch only closes the sheet. Any other code delivered here
                            // is the success code, which opens the success dialog.
                            dismiss();
                        } else {
                            VoteSuccessDialogFragment dialog = VoteSuccessDialogFragment.newInstance();
                            dialog.show(getFragmentManager(), VoteSuccessDialogFragment.VOTE_SUCCESS_TAG);
                        }
                    });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.album_dilaog_fragment_vote;
    }
}
