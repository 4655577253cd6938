/*
 * Binds the personal homepage's game list and the no-data container, image and text to the
 * fragment's fields after the base class's bindings. reset sets all four fields back to null after
 * the base reset.
 */
package com.h4399.gamebox.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseFragment$$ViewInjector;

public class PersonalHomePageFragment$$ViewInjector<T extends PersonalHomePageFragment> extends BaseFragment$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // Each view is required: findRequiredView fails with the quoted description if the layout
    // lacks the id.
    view = (View) finder.findRequiredView(source, R.id.lv_gamelist, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_gamelist, "field 'mListView'");
    view = (View) finder.findRequiredView(source, R.id.personal_home_page_no_msg, "field 'mNoData'");
    target.mNoData = finder.castView(view, R.id.personal_home_page_no_msg, "field 'mNoData'");
    view = (View) finder.findRequiredView(source, R.id.iv_no_msg, "field 'mNoDataImg'");
    target.mNoDataImg = finder.castView(view, R.id.iv_no_msg, "field 'mNoDataImg'");
    view = (View) finder.findRequiredView(source, R.id.tv_no_msg, "field 'mNoDataTxt'");
    target.mNoDataTxt = finder.castView(view, R.id.tv_no_msg, "field 'mNoDataTxt'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mListView = null;
    target.mNoData = null;
    target.mNoDataImg = null;
    target.mNoDataTxt = null;
  }
}
