/*
 * Binds the three views of a chat-group focus row to the fields of a
 * ChatGroupFocusAdapter.ViewHolder. inject finds each required view by resource id and casts it to
 * the field's type, naming the field in quotes if a view is missing. reset sets the same fields
 * back to null.
 */
package com.h4399.gamebox.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;
import com.x9u.library.views.FixedGridView;

public class ChatGroupFocusAdapter$ViewHolder$$ViewInjector<T extends ChatGroupFocusAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.subcategory_item_gv, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.subcategory_item_gv, "field 'mGridView'");
    view = finder.findRequiredView(source, R.id.chat_group_foucs_title, "field 'mCateTitle'");
    target.mCateTitle = finder.castView(view, R.id.chat_group_foucs_title, "field 'mCateTitle'");
    view = finder.findRequiredView(source, R.id.subcategory_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.subcategory_title, "field 'mTitle'");
  }

  /**
   * Once reset, the fields stay null until inject runs again.
   */
  @Override public void reset(T target) {
    target.mGridView = null;
    target.mCateTitle = null;
    target.mTitle = null;
  }
}
