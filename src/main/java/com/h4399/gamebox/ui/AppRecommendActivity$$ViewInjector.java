/*
 * Binds AppRecommendActivity's title bar and app grid from a view source through ButterKnife, and
 * clears both fields again on reset.
 */
package com.h4399.gamebox.ui;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;
import com.h4399.gamebox.views.TitleBar;

public class AppRecommendActivity$$ViewInjector<T extends AppRecommendActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails when an id is missing from the source, and the quoted field name
   * appears in its message. castView then casts the view to the field's type.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.action_topbar, "field 'mTopBar'");
    target.mTopBar = finder.castView(view, R.id.action_topbar, "field 'mTopBar'");
    view = finder.findRequiredView(source, R.id.gv_app_list, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.gv_app_list, "field 'mGridView'");
  }

  @Override public void reset(T target) {
    target.mTopBar = null;
    target.mGridView = null;
  }
}
