/*
 * Binds the six views UserAlbumFragment reads from its layout, on top of the views the list base
 * class binds, and sets them all back to null in reset after the base reset runs.
 */
package com.h4399.gamebox.fragments.album;

import android.view.View;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;
import com.h4399.gamebox.fragments.BaseGameListFragment$$ViewInjector;

public class UserAlbumFragment$$ViewInjector<T extends UserAlbumFragment> extends BaseGameListFragment$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.fl_tag, "field 'mPartTags'");
    target.mPartTags = finder.castView(view, R.id.fl_tag, "field 'mPartTags'");
    // mEmptyView and mShadow are declared as plain View, so the found view is assigned directly
    // without castView; the other four fields are cast to GridLayout or RelativeLayout.
    view = finder.findRequiredView(source, R.id.no_data, "field 'mEmptyView'");
    target.mEmptyView = view;
    view = finder.findRequiredView(source, R.id.fl_all_tags, "field 'mAllTags'");
    target.mAllTags = finder.castView(view, R.id.fl_all_tags, "field 'mAllTags'");
    view = finder.findRequiredView(source, R.id.rl_all_tags, "field 'mAllTagsContrainer'");
    target.mAllTagsContrainer = finder.castView(view, R.id.rl_all_tags, "field 'mAllTagsContrainer'");
    view = finder.findRequiredView(source, R.id.ll_tag, "field 'mTagsContrainer'");
    target.mTagsContrainer = finder.castView(view, R.id.ll_tag, "field 'mTagsContrainer'");
    view = finder.findRequiredView(source, R.id.shadow, "field 'mShadow'");
    target.mShadow = view;
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mPartTags = null;
    target.mEmptyView = null;
    target.mAllTags = null;
    target.mAllTagsContrainer = null;
    target.mTagsContrainer = null;
    target.mShadow = null;
  }
}
