/*
 * Binds TarentoPagerFragment's hint text, top-three tarento view, header layout and ranking list
 * from the inflated layout into its fields, after the base binder runs. Each id is looked up as a
 * required view and cast to the field's type. reset clears all four fields after the base reset,
 * so no views stay referenced once the view is gone.
 */
package com.h4399.gamebox.fragments;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseFragment$$ViewInjector;
import com.h4399.gamebox.views.LinearListView;
import com.h4399.gamebox.widget.GBTarentoView;

public class TarentoPagerFragment$$ViewInjector<T extends TarentoPagerFragment> extends BaseFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tv_hint, "field 'mHint'");
    target.mHint = finder.castView(view, R.id.tv_hint, "field 'mHint'");
    view = finder.findRequiredView(source, R.id.view_tarento, "field 'mTarento'");
    target.mTarento = finder.castView(view, R.id.view_tarento, "field 'mTarento'");
    view = finder.findRequiredView(source, R.id.rl_head, "field 'mHead'");
    target.mHead = finder.castView(view, R.id.rl_head, "field 'mHead'");
    // mList is the LinearListView that shows the ranking entries after the first three.
    view = finder.findRequiredView(source, R.id.lv_list, "field 'mList'");
    target.mList = finder.castView(view, R.id.lv_list, "field 'mList'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mHint = null;
    target.mTarento = null;
    target.mHead = null;
    target.mList = null;
  }
}
