/*
 * Binds the avatar view and name text of a MyDressAvatarAdapter row holder to views found by id in
 * the source, and nulls both fields on reset. This row has no score field.
 */
package com.h4399.gamebox.adapters.dressmall;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;
import com.h4399.gamebox.widget.GBUserAvatarView;

public class MyDressAvatarAdapter$ViewHolder$$ViewInjector<T extends MyDressAvatarAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted field description when the layout lacks that id.
    view = finder.findRequiredView(source, R.id.view_avatar, "field 'mAvatar'");
    target.mAvatar = (GBUserAvatarView) finder.castView(view, R.id.view_avatar, "field 'mAvatar'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mName'");
    target.mName = (TextView) finder.castView(view, R.id.tv_name, "field 'mName'");
  }

  @Override public void reset(T target) {
    target.mAvatar = null;
    target.mName = null;
  }
}
