/*
 * Shows the introduction tab of a game detail page. The layout's container is handed to a
 * GameIntroViewController, and the fragment observes the intro and comment-score live data of a
 * view model shared with the host activity, passing each non-null value to the controller. No load
 * is started in this file. The controller is released in onDestroy.
 */
package com.h4399.gamebox.module.game.detail.introduction;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.game.GameIntroEntity;
import com.h4399.gamebox.library.arch.mvvm.fragment.H5BaseMvvmFragment;
import com.h4399.gamebox.module.comment.model.CommentStarEntity;
import com.h4399.gamebox.module.game.detail.introduction.controller.GameIntroViewController;

/**
 * 游戏详情-介绍模块
 */
public class GameIntroFragment extends H5BaseMvvmFragment<GameIntroViewModel> {

  private LinearLayout container;
  private GameIntroViewController controller;

  /**
   * The view model publishes null when a load fails; ignoring it keeps the views on their last
   * content.
   */
  private void showIntro(GameIntroEntity data) {
    if (data == null) {
      return;
    }
    controller.bindIntro(data);
  }

  private void showCommentStar(CommentStarEntity data) {
    if (data == null) {
      return;
    }
    controller.bindCommentStar(data);
  }

  public static GameIntroFragment newInstance(String gameId) {
    GameIntroFragment fragment = new GameIntroFragment();
    Bundle args = new Bundle();
    args.putString("key_game_id", gameId);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected void initData() {

  }

  @Override
  protected int getLayoutId() {
    return R.layout.game_detail_fragment_intro;
  }

  @Override
  protected void initData(View view, Bundle savedInstanceState) {
    // Both observers use the fragment's view lifecycle as owner, so updates arrive for as long
    // as this view lives and stop when it is destroyed.
    viewModel.getIntroData().observe(getViewLifecycleOwner(), this::showIntro);
    viewModel.getCommentStarData().observe(getViewLifecycleOwner(), this::showCommentStar);
  }

  @Override
  protected void initView(View view, Bundle savedInstanceState) {
    // The show methods use controller, so it has to exist before any observed value arrives.
    container = view.findViewById(R.id.ll_container);
    controller = new GameIntroViewController(container);
  }

  @Override
  protected Object getPageView() {
    return container;
  }

  @Override
  protected GameIntroViewModel createViewModel(Fragment fragment) {
    // Scoped to the activity, not the fragment, so other fragments of the same activity get the
    // same instance and see the same data.
    return ViewModelProviders.of(getActivity()).get(GameIntroViewModel.class);
  }

  @Override
  public void onDestroy() {
    // controller is still null if the view was never created, so the check avoids a
    // NullPointerException.
    if (controller != null) {
      controller.release();
    }
    super.onDestroy();
  }
}
