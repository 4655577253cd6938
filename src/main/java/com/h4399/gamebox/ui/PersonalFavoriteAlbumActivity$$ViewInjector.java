/*
 * Connects the favorite-album screen's required action_topbar view to mTopBar. reset sets the
 * field back to null so the activity no longer keeps the title bar.
 */
package com.h4399.gamebox.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;
import com.h4399.gamebox.views.TitleBar;

public class PersonalFavoriteAlbumActivity$$ViewInjector<T extends PersonalFavoriteAlbumActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.action_topbar, "field 'mTopBar'");
    target.mTopBar = finder.castView(view, R.id.action_topbar, "field 'mTopBar'");
  }

  @Override public void reset(T target) {
    target.mTopBar = null;
  }
}
