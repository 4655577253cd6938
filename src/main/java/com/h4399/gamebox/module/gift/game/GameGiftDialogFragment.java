/*
 * Lists the gifts of one game in a bottom-sheet fragment. A header shows the game's icon and name,
 * a line built from className, player count and score, and a play button. The game ID from the
 * arguments goes to GameGiftViewModel, and each list result binds the header and replaces the
 * adapter data. gameInfo holds the latest game, and onPlayClick reads it. The same two LiveDataBus
 * events used by the gift detail sheet trigger a refetch here.
 */
package com.h4399.gamebox.module.gift.game;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.h4399.gamebox.R;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.library.arch.mvvm.fragment.H5BaseMvvmSheetFragment;
import com.h4399.gamebox.module.gift.adapter.GameGiftsAdapter;
import com.h4399.gamebox.module.gift.model.GameGiftListEntity;
import com.h4399.gamebox.module.privacy.PrivacyManager;
import com.h4399.gamebox.utils.ChangeButtonStyleUtils;
import com.h4399.gamebox.utils.DataConvertUtils;
import com.h4399.gamebox.utils.ImageUtils;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.foundation.bus.LiveDataBus;
import com.h4399.robot.uiframework.util.ResHelper;

/**
 * 游戏礼包列表
 */
@Route(path = "/gift/game")
public class GameGiftDialogFragment extends H5BaseMvvmSheetFragment<GameGiftViewModel> {
    public static final String GAME_TAG = "game_gift_tag";
    private static final String GAME_ID_KEY = "key_game_id";

    private ImageView iconView;
    private TextView nameView;
    private TextView contentTextView;
    private TextView playView;
    private ListView listView;
    private ImageView closeButton;

    private String gameId;
    private GameGiftsAdapter adapter;
    /**
     * Set by bindGameInfo and read by onPlayClick.
     */
    private GameInfoEntity gameInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.gift_fragment_dialog_game;
    }

    // ------------------------------------------------------------------------------------ private
    private void onCloseClick(View v) {
        this.dismiss();
    }

    /**
     * Stops first if PrivacyManager's check fails. After that it behaves like the gift detail's
     * play click: it does nothing for a null or "2" test value, and uses the route that carries
     * gameInfo only for gameType "new".
     */
    private void onPlayClick(View v) {
        if (!PrivacyManager.getInstance().checkPrivacyLimit(getActivity())) {
            return;
        }
        String test = gameInfo.test;
        if (test == null || test.equals("2")) {
            return;
        }
        StatisticsUtils.trackPlay(getActivity(), ResHelper.getString(R.string.event_gift_game));
        if ("new".equals(gameInfo.gameType)) {
            RouterHelper.Game.openPlaygroundWithInfo(getActivity(), gameInfo, ResHelper.getString(R.string.login_failed));
        } else {
            RouterHelper.Game.openPlaygroundGame(gameInfo);
        }
    }

    // -------------------------------------------------------------------------------------- init
    public static GameGiftDialogFragment newInstance(String gameId) {
        GameGiftDialogFragment fragment = new GameGiftDialogFragment();

        Bundle args = new Bundle();
        args.putString(GAME_ID_KEY, gameId);
        fragment.setArguments(args);

        return fragment;
    }

    private void bindClickListeners() {
        closeButton.setOnClickListener(v -> onCloseClick(v));
        playView.setOnClickListener(v -> onPlayClick(v));
    }

    private void bindGameInfo(GameInfoEntity entity) {
        gameInfo = entity;
        ImageUtils.loadSquareImage14(iconView, gameInfo.icon);
        nameView.setText(entity.title);
        // hits is passed to the formatter as a string, and the result fills the player slot of
        // either content line.
        String players = DataConvertUtils.formatPlayerCount(String.valueOf(gameInfo.hits));

        // A score of 5.0 or less uses the two-slot format. For example, 4.8 gives the plain line,
        // while 7.5 is passed as the third argument and the result is parsed as HTML.
        if (gameInfo.score <= 5.0) {
            //不显示评分
            contentTextView.setText(String.format(ResHelper.getString(R.string.txt_game_gifts_content2), gameInfo.className, players));
        } else {
            contentTextView.setText(Html.fromHtml(String.format(ResHelper.getString(R.string.txt_game_gifts_content),
                    gameInfo.className, players, gameInfo.score)));
        }
        // Styles the play view from the same test value that onPlayClick checks.
        ChangeButtonStyleUtils.setTextViewStyle(playView, entity.test);
    }

    // ----------------------------------------------------------------------------------- override
    @Override
    protected void initData() {
        // The ID must reach the ViewModel before reloadData, which sends it in the request.
        gameId = getArguments().getString(GAME_ID_KEY);
        viewModel.setGameId(gameId);
        viewModel.reloadData();

        // 初始化ViewModel绑定
        viewModel.getListLiveData().observe(this, new Observer<GameGiftListEntity>() {
            @Override
            public void onChanged(@Nullable GameGiftListEntity data) {
                bindGameInfo(data.game);
                adapter.setData(data.gifts);
                adapter.setSource(data.game.test);
            }
        });

        // Either bus event refetches this game's list.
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
        iconView = contentView.findViewById(R.id.iv_game_icon);
        nameView = contentView.findViewById(R.id.tv_game_name);
        contentTextView = contentView.findViewById(R.id.tv_content);
        playView = contentView.findViewById(R.id.tv_play);
        listView = contentView.findViewById(R.id.lv_gifts);
        closeButton = contentView.findViewById(R.id.iv_close);

        adapter = new GameGiftsAdapter(getContext());
        listView.setAdapter(adapter);
        bindClickListeners();
    }
}
