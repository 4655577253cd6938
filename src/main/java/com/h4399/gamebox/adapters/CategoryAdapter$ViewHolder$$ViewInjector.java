/*
 * Binds the five views of a category list row to the fields of a CategoryAdapter.ViewHolder.
 * inject looks up each view by resource id in the source and casts it to the field's type. If a
 * view is missing, it fails and names the field in quotes. reset clears the same fields back to
 * null.
 */
package com.h4399.gamebox.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;
import com.h4399.robot.uiframework.layout.GridLayout;

public class CategoryAdapter$ViewHolder$$ViewInjector<T extends CategoryAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, so every field is
    // non-null once inject returns.
    view = finder.findRequiredView(source, R.id.iv_listitem_categary_game_img, "field 'mImg'");
    target.mImg = finder.castView(view, R.id.iv_listitem_categary_game_img, "field 'mImg'");
    view = finder.findRequiredView(source, R.id.tv_listitem_categary_game_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_listitem_categary_game_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.tv_listitem_categary_game_num, "field 'mNum'");
    target.mNum = finder.castView(view, R.id.tv_listitem_categary_game_num, "field 'mNum'");
    view = finder.findRequiredView(source, R.id.rl_listitem_categary_game_header, "field 'mContrain'");
    target.mContrain = finder.castView(view, R.id.rl_listitem_categary_game_header, "field 'mContrain'");
    view = finder.findRequiredView(source, R.id.subcategory_item_gv, "field 'mFixedGridView'");
    target.mFixedGridView = finder.castView(view, R.id.subcategory_item_gv, "field 'mFixedGridView'");
  }

  /**
   * After reset, any use of the fields before another inject sees null.
   */
  @Override public void reset(T target) {
    target.mImg = null;
    target.mTitle = null;
    target.mNum = null;
    target.mContrain = null;
    target.mFixedGridView = null;
  }
}
