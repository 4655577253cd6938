/*
 * Limits the gift list inherited from AllGameGiftFragment to one game. newInstance stores the
 * GameInfo in the arguments, and onViewCreated reads it back before calling the parent. loadPage
 * asks GameGiftService for that game's gifts one page at a time. Page 1 replaces the adapter rows
 * and later pages append to them. Load-more is turned on while pages remain.
 */
package com.h4399.gamebox.fragments;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;

import com.h4399.gamebox.datasource.service.GameGiftService;
import com.h4399.gamebox.models.GameGiftInfo;
import com.h4399.gamebox.models.GameInfo;
import com.h4399.gamebox.models.ResponseModel;

import rx.functions.Action1;

public class GameGiftFragment extends AllGameGiftFragment {
    private static final String TAG = GameGiftFragment.class.getSimpleName();
    private GameInfo game;

    public static GameGiftFragment newInstance(GameInfo game) {
        GameGiftFragment fragment = new GameGiftFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_game_info", game);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // game must be set before any loadPage call. Reading it before super.onViewCreated covers
        // a load the parent may start there.
        game = (GameInfo) getArguments().getSerializable("extra_game_info");
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void loadPage(int page) {
        // The loading view is used only for an empty first page, so rows already shown stay
        // visible during a refresh.
        if (currentPage == 1 && giftAdapter.getCount() == 0) {
            showLoadingView();
        }
        // No schedulers are set here, so the callbacks run wherever the returned observable emits.
        // The page number is sent as a string.
        GameGiftService.getInstance().getGiftsByType(game.getGameId(), String.valueOf(page))
                .subscribe(new Action1<ResponseModel<GameGiftInfo>>() {
                    @Override
                    public void call(ResponseModel<GameGiftInfo> giftInfoResponseModel) {
                        handleResponse(giftInfoResponseModel);
                    }

                    public void handleResponse(ResponseModel<GameGiftInfo> response) {
                        if (currentPage == 1) {
                            giftAdapter.replaceItems(response.getItems());
                        } else {
                            giftAdapter.addItems(response.getItems());
                        }
                        // Only the enabling case is handled here. For example, a totalPage of 4
                        // with currentPage 2 turns load-more on, and at page 4 nothing changes.
                        if (response.getTotalPage() > currentPage) {
                            mListView.setIsEnable(true);
                        }
                        finishLoading();
                        showErrorView();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    public void handleError(Throwable error) {
                        // Failures are passed to the parent's handleLoadError.
                        handleLoadError(error);
                    }
                });
    }
}
