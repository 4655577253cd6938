/*
 * Binds the game container of BaseGamePlayFragment with ButterKnife. inject lets the base fragment
 * bind its own views first, then looks up fl_game_container and stores it as a FrameLayout in
 * mGameContainer. reset clears the field again.
 */
package com.h4399.gamebox.fragments.gameplay;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseFragment$$ViewInjector;

public class BaseGamePlayFragment$$ViewInjector<T extends BaseGamePlayFragment>
    extends BaseFragment$$ViewInjector<T> {

  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source) {
    super.inject(finder, target, source);
    View view;
    // findRequiredView fails, quoting the field name, if the layout has no view with this id.
    view = (View) finder.findRequiredView(source, R.id.fl_game_container, "field 'mGameContainer'");
    target.mGameContainer = (FrameLayout) finder.castView(view, R.id.fl_game_container, "field 'mGameContainer'");
  }

  @Override
  public void reset(T target) {
    super.reset(target);
    target.mGameContainer = null;
  }
}
