/*
 * Binds the five views of ChatGroupFocusTagActivity from a view source by their ids: the progress
 * layout, category list, header grid, title bar and no-data text. It clears all five fields on
 * reset.
 */
package com.h4399.gamebox.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;
import com.h4399.gamebox.views.LinearListView;
import com.h4399.gamebox.views.ProgressLayout;
import com.h4399.gamebox.views.TitleBar;
import com.x9u.library.views.FixedGridView;

public class ChatGroupFocusTagActivity$$ViewInjector<T extends ChatGroupFocusTagActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup uses findRequiredView, so a layout lacking any of these ids fails at binding time
   * with the field named. castView casts each view to the type given in angle brackets.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progress_layout, "field 'mProgressLayout'");
    target.mProgressLayout = finder.<ProgressLayout>castView(view, R.id.progress_layout, "field 'mProgressLayout'");
    view = finder.findRequiredView(source, R.id.lv_category, "field 'mListView'");
    target.mListView = finder.<LinearListView>castView(view, R.id.lv_category, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.poster_gv, "field 'mHeaderGrid'");
    target.mHeaderGrid = finder.<FixedGridView>castView(view, R.id.poster_gv, "field 'mHeaderGrid'");
    view = finder.findRequiredView(source, R.id.action_bar, "field 'mTitleBar'");
    target.mTitleBar = finder.<TitleBar>castView(view, R.id.action_bar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.no_data, "field 'mNodataTxt'");
    target.mNodataTxt = finder.<TextView>castView(view, R.id.no_data, "field 'mNodataTxt'");
  }

  /**
   * After reset the activity must not use these fields until inject runs again.
   */
  @Override public void reset(T target) {
    target.mProgressLayout = null;
    target.mListView = null;
    target.mHeaderGrid = null;
    target.mTitleBar = null;
    target.mNodataTxt = null;
  }
}
