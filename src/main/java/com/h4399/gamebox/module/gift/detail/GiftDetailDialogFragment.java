/*
 * Shows one gift's detail in a bottom-sheet fragment. The gift ID comes from the arguments and
 * goes to GiftDetailViewModel. Each result in its LiveData flows into bindDetail, which fills a
 * header view above a list of recommended gifts. bindDetail writes to the header views and the
 * adapter, so initViews must have created them before a detail arrives. The latest game record is
 * kept in gameInfo, where the play button and the receive dialog read it. Two LiveDataBus events
 * trigger a refetch, and tapping a recommended gift opens a new instance of this fragment and
 * dismisses the current one.
 */
package com.h4399.gamebox.module.gift.detail;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.user.H5UserManager;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.app.statistics.OriginalStatisticsUtils;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.data.entity.gift.GiftEntity;
import com.h4399.gamebox.library.arch.mvvm.fragment.H5BaseMvvmSheetFragment;
import com.h4399.gamebox.module.gift.adapter.GiftDetailAdapter;
import com.h4399.gamebox.module.gift.model.GiftDetailEntity;
import com.h4399.gamebox.module.gift.utils.GiftUtils;
import com.h4399.gamebox.module.gift.widget.GiftReceiveButton;
import com.h4399.gamebox.ui.widget.H5MedalTitleItem;
import com.h4399.gamebox.utils.ChangeButtonStyleUtils;
import com.h4399.gamebox.utils.ImageUtils;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.foundation.bus.LiveDataBus;
import com.h4399.robot.tools.ClipboardUtils;
import com.h4399.robot.tools.ObjectUtils;
import com.h4399.robot.tools.ToastUtils;
import com.h4399.robot.uiframework.util.ResHelper;

/**
 * 礼包详情 Fragment
 */
@Route(path = "/gift/detail")
public class GiftDetailDialogFragment extends H5BaseMvvmSheetFragment<GiftDetailViewModel> {
    /**
     * Fragment tag used when a recommended gift opens another detail sheet from the list.
     */
    public static final String DETAIL_TAG = "gift_detail_tag";
    /**
     * Argument key that newInstance writes and initData reads back.
     */
    private static final String GIFT_ID_KEY = "key_gift_id";
    private String giftId;
    private String gameId;
    /**
     * Game of the most recently bound detail. It is null until the first detail is bound, and
     * onPlayClick and the receive listener read it.
     */
    private GameInfoEntity gameInfo;

    private GiftDetailAdapter adapter;
    private ListView listView;
    private ImageView closeButton;

    //  Header View
    private ImageView iconView;
    private H5MedalTitleItem titleItem;
    private TextView throughDescView;
    private ProgressBar percentBar;
    private TextView percentView;
    private TextView timeView;
    private TextView serverView;
    private TextView infoView;
    private TextView explainView;
    private TextView moreView;
    private GiftReceiveButton receiveButton;
    private TextView playView;
    private TextView receiveTimeTitleView;
    private TextView receiveTimeView;
    private TextView receiveLimitTitleView;
    private TextView receiveLimitView;
    private TextView receiveProgressView;

    /**
     * Receives each detail value from the LiveData. If ObjectUtils judges the entity empty, it
     * shows a toast and closes the sheet instead of binding. Otherwise the recommended list is set
     * before bindGiftInfo runs, because bindGiftInfo decides moreView's visibility from whether
     * the adapter is empty.
     */
    private void bindDetail(GiftDetailEntity entity) {
        if (ObjectUtils.isEmpty(entity)) {
            ToastUtils.showShortResToast(R.string.txt_gift_not_exist);
            dismiss();
            return;
        }
        adapter.setData(entity.recommend);
        gameInfo = entity.game;
        adapter.setSource(gameInfo.test);
        bindGiftInfo(entity.gift);
        bindReceiveInfo(entity.gift);
        bindPlayButton(gameInfo);
        // The page view is tracked after binding, once for each delivered detail, so every refetch
        // tracks it again.
        OriginalStatisticsUtils.getInstance().trackPageView(entity.gift.id);
    }

    private void onCloseClick(View v) {
        this.dismiss();
    }

    private void onFeedbackClick(View v) {
        StatisticsUtils.trackClick(this.getActivity(), "gift_details", ResHelper.getString(R.string.event_gift_feed_back));
        RouterHelper.UserCenter.openFeedback();
    }

    /**
     * Does nothing when test is null or "2". Otherwise it records a play event and opens the game,
     * using the route that carries gameInfo only when gameType is "new".
     */
    private void onPlayClick(View v) {
        String test = gameInfo.test;
        if (test == null || test.equals("2")) {
            return;
        }
        StatisticsUtils.trackPlay(getActivity(), ResHelper.getString(R.string.event_gift_detail));
        if ("new".equals(gameInfo.gameType)) {
            RouterHelper.Game.openPlaygroundWithInfo(getActivity(), gameInfo, ResHelper.getString(R.string.login_failed));
        } else {
            RouterHelper.Game.openPlaygroundGame(gameInfo);
        }
    }

    /**
     * Builds the fragment with the gift ID in its arguments; initData reads it back under
     * GIFT_ID_KEY.
     */
    public static GiftDetailDialogFragment newInstance(String giftId) {
        GiftDetailDialogFragment fragment = new GiftDetailDialogFragment();
        Bundle args = new Bundle();
        args.putString(GIFT_ID_KEY, giftId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fills the header from the gift and wires the receive button. The title gets a second label
     * only for app-only gifts, and it is limited to two lines.
     */
    private void bindGiftInfo(final GiftEntity gift) {
        gameId = gift.gameId;
        ImageUtils.loadSquareImage14(iconView, gift.gameIcon);
        if (gift.isAppOnly()) {
            titleItem.setTitles(gift.giftName, ResHelper.getString(R.string.txt_app_only));
        } else {
            titleItem.setTitles(gift.giftName, null);
        }
        titleItem.setContentMaxLine(2);
        percentBar.setProgress(gift.restPct);
        // restPct drives both the bar and this text. The formatted resource string is parsed as
        // HTML, so any markup in it renders.
        percentView.setText(Html.fromHtml(String.format(ResHelper.getString(R.string.gift_quality_percent), gift.restPct)));
        timeView.setText(gift.giftTime);
        serverView.setText(gift.area);
        infoView.setText(gift.describe);
        explainView.setText(gift.usage);
        moreView.setVisibility(adapter.isEmpty() ? View.GONE : View.VISIBLE);
        // When giftType is "2", the percent bar and text become INVISIBLE, which keeps their
        // space, and the through description shows. Any other value, including null, shows the
        // percent views and removes the description.
        if ("2".equals(gift.giftType)) {
            percentBar.setVisibility(View.INVISIBLE);
            percentView.setVisibility(View.INVISIBLE);
            throughDescView.setVisibility(View.VISIBLE);
        } else {
            percentBar.setVisibility(View.VISIBLE);
            percentView.setVisibility(View.VISIBLE);
            throughDescView.setVisibility(View.GONE);
        }

        receiveButton.updateWithGift(gift);
        receiveButton.setEventId("gift_details");
        // The listener captures this gift. A receive tap opens the through dialog with the current
        // gameInfo.test, and a copy puts the code on the clipboard and confirms it with a toast.
        receiveButton.setGiftListener(new GiftReceiveButton.GiftListener() {
            @Override
            public void onReceiveClick() {
                GiftUtils.showGiftThroughDialog(gift.id, gift.gameId, gift.giftName,
                        gameInfo.test, getFragmentManager());
            }

            @Override
            public void onCopyCode(String code) {
                ClipboardUtils.copyText(getActivity(), code);
                ToastUtils.showShortResToast(R.string.gift_copy_to_board);
            }
        });
    }

    // 有领取限制的礼包，显示领取时间和限制相关的View并设置里面的Text
    private void bindReceiveInfo(GiftEntity entity) {
        // The receive-limit rows show only when getReceiveLimitType() is above zero: a type of 1
        // shows them and 0 hides them.
        setReceiveVisibility(entity.getReceiveLimitType() > 0);
        // The progress line needs all three conditions: a logged-in user, a receive limit, and
        // non-empty progressText. Otherwise it is hidden.
        if (H5UserManager.getInstance().isLoggedIn() && entity.getReceiveLimitType() > 0 && !TextUtils.isEmpty(entity.progressText)) {
            receiveProgressView.setVisibility(View.VISIBLE);
            receiveProgressView.setText(entity.progressText);
        } else {
            receiveProgressView.setVisibility(View.GONE);
        }

        if (entity.getReceiveLimitType() > 0) {
            // The texts are written only for limited gifts, so hidden rows keep whatever they held
            // before. The range is joined with a tilde: startDate A and endDate B give "A~B".
            receiveTimeView.setText(String.format("%s~%s", entity.startDate, entity.endDate));
            receiveLimitView.setText(entity.limitText);
        }
    }

    // 根据是否限定领取，显示或隐藏领取时间和限制的View
    private void setReceiveVisibility(boolean show) {
        receiveTimeTitleView.setVisibility(show ? View.VISIBLE : View.GONE);
        receiveTimeView.setVisibility(show ? View.VISIBLE : View.GONE);
        receiveLimitTitleView.setVisibility(show ? View.VISIBLE : View.GONE);
        receiveLimitView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.gift_fragment_dialog_detail;
    }

    @Override
    protected void initData() {
        // Reads the ID that newInstance stored and hands it to the ViewModel before the first
        // fetch, which sends it with the request.
        giftId = getArguments().getString(GIFT_ID_KEY);
        viewModel.setGiftId(giftId);
        viewModel.reloadData();

        // 初始化ViewModel绑定
        viewModel.getDetailLiveData().observe(this, detail -> bindDetail(detail));
        // Either bus event refetches the same gift, so the header and the receive state are
        // rebuilt from fresh data.
        LiveDataBus.get().with("event_gift_receive").observeEvent(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                viewModel.reloadData();
            }
        });
        LiveDataBus.get().with("game_gift_update").observeEvent(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                viewModel.reloadData();
            }
        });
    }

    @Override
    public void initViews() {
        // Builds the list and its header. Views found in the inflated header are kept in fields
        // for bindGiftInfo, bindReceiveInfo and bindPlayButton.
        listView = contentView.findViewById(R.id.lv_gifts);
        closeButton = contentView.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(v -> onCloseClick(v));

        // Inflated without a parent so that it can be added as a ListView header.
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.gift_header_detail_info, null);

        iconView = header.findViewById(R.id.iv_icon);
        titleItem = header.findViewById(R.id.tv_name);
        throughDescView = header.findViewById(R.id.tv_through_desc);
        percentBar = header.findViewById(R.id.pb_percent);
        percentView = header.findViewById(R.id.tv_percent);
        timeView = header.findViewById(R.id.tv_time);
        serverView = header.findViewById(R.id.tv_server);
        infoView = header.findViewById(R.id.tv_info);
        explainView = header.findViewById(R.id.tv_explain);
        moreView = header.findViewById(R.id.tv_more);
        receiveButton = header.findViewById(R.id.btn_receive);
        playView = header.findViewById(R.id.tv_play);
        TextView psView = header.findViewById(R.id.tv_ps);
        receiveTimeTitleView = header.findViewById(R.id.tv_receive_time_title);
        receiveTimeView = header.findViewById(R.id.tv_receive_time);
        receiveLimitTitleView = header.findViewById(R.id.tv_receive_limit_title);
        receiveLimitView = header.findViewById(R.id.tv_receive_limit);
        receiveProgressView = header.findViewById(R.id.tv_receive_progress);

        SpannableString string = new SpannableString(ResHelper.getString(R.string.gift_detail_ps_info));
        // Only characters at offsets 19 to 22 of the note are clickable, because the end index 23
        // is exclusive; a tap on them opens feedback. The LinkMovementMethod set below is what
        // lets the span receive taps.
        string.setSpan(new PSClickableSpan(v -> onFeedbackClick(v)), 19, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        psView.setText(string);
        psView.setMovementMethod(LinkMovementMethod.getInstance());

        adapter = new GiftDetailAdapter(getActivity());
        // The header is added before setAdapter, so it occupies position 0 of the list.
        listView.addHeaderView(header);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressWarnings("ConstantConditions")
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header, so adapter index n sits at list position n + 1; a tap
                // at position 3 opens the gift at adapter index 2. The new sheet is shown first,
                // then this one is dismissed.
                if (position > 0) {
                    newInstance(((GiftEntity) adapter.getItem(position - 1)).id)
                            .show(getActivity().getSupportFragmentManager(), DETAIL_TAG);
                    dismiss();
                }
            }
        });

        playView.setOnClickListener(v -> onPlayClick(v));
    }

    /**
     * Span that forwards taps to a listener and draws its text in a fixed blue.
     */
    static class PSClickableSpan extends ClickableSpan {
        private final View.OnClickListener clickListener;

        public PSClickableSpan(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void onClick(@NonNull View widget) {
            clickListener.onClick(widget);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // super applies the default link styling first, and the colour set after it replaces
            // the link colour.
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#5555ff"));
        }
    }

    /**
     * 更新玩游戏按钮样式
     */
    public void bindPlayButton(GameInfoEntity gameInfoEntity) {
        // Uses the same test value that onPlayClick checks before opening the game.
        ChangeButtonStyleUtils.setTextViewStyle(playView, gameInfoEntity.test);
    }
}
