/*
 * Binds the avatar view, name text and score text of a DressAvatarAdapter row holder to views
 * looked up by id in the given source, and sets those three fields back to null on reset.
 */
package com.h4399.gamebox.adapters.dressmall;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;
import com.h4399.gamebox.widget.GBUserAvatarView;

public class DressAvatarAdapter$ViewHolder$$ViewInjector<T extends DressAvatarAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the layout lacks the id, and the quoted field description is
    // what appears in that error; castView then checks that the view has the expected type.
    view = finder.findRequiredView(source, R.id.view_avatar, "field 'mAvatar'");
    target.mAvatar = (GBUserAvatarView) finder.castView(view, R.id.view_avatar, "field 'mAvatar'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mName'");
    target.mName = (TextView) finder.castView(view, R.id.tv_name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.tv_score, "field 'mScore'");
    target.mScore = (TextView) finder.castView(view, R.id.tv_score, "field 'mScore'");
  }

  @Override public void reset(T target) {
    target.mAvatar = null;
    target.mName = null;
    target.mScore = null;
  }
}
