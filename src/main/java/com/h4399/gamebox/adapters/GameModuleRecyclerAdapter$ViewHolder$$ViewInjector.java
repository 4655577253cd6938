/*
 * Binds the three view fields of the game-module grid holder to views found by id in an item view,
 * casting each to its field's type. reset nulls the same three fields. Each lookup and cast
 * carries the field's name, so a failure can say which field it was for.
 */
package com.h4399.gamebox.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;

public class GameModuleRecyclerAdapter$ViewHolder$$ViewInjector<T extends GameModuleRecyclerAdapter.ViewHolder>
		implements ButterKnife.Injector<T> {
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {

		View view;
		view = finder.findRequiredView(source, R.id.rl_listitem_home_game_content, "field 'header'");
		target.header = finder.castView(view, R.id.rl_listitem_home_game_content, "field 'header'");
		view = finder.findRequiredView(source, R.id.iv_gamelist_item_icon, "field 'iconImg'");
		target.iconImg = finder.castView(view, R.id.iv_gamelist_item_icon, "field 'iconImg'");
		view = finder.findRequiredView(source, R.id.tv_gamelist_item_name, "field 'gameNameTxt'");
		target.gameNameTxt = finder.castView(view, R.id.tv_gamelist_item_name, "field 'gameNameTxt'");
	}

	@Override public void reset(T target) {
		target.header = null;
		target.iconImg = null;
		target.gameNameTxt = null;
	}
}
