/*
 * Binds the six view fields of the game-ranking row holder to views found by resource id in an
 * inflated row, and clears them again. inject looks up each id as a required view and casts it to
 * the field's declared type. Each lookup and cast carries the quoted field name, so a failure can
 * say which field it was for. reset nulls the same six fields.
 */
package com.h4399.gamebox.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;
import com.h4399.gamebox.widget.GBMedalTitle;
import com.h4399.gamebox.widget.GBUserAvatarView;

public class GameIntegralAdapter$ViewHolder$$ViewInjector<T extends GameIntegralAdapter.ViewHolder>
		implements ButterKnife.Injector<T> {
	/**
	 * One local view is reused for every lookup, and each field is assigned right after its own id
	 * is found, so the steps do not depend on each other's order.
	 */
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {

		View view;
		view = finder.findRequiredView(source, R.id.iv_game_ranking_num, "field 'imgNum'");
		target.imgNum = finder.castView(view, R.id.iv_game_ranking_num, "field 'imgNum'");
		view = finder.findRequiredView(source, R.id.tv_game_ranking_num, "field 'txtNum'");
		target.txtNum = finder.castView(view, R.id.tv_game_ranking_num, "field 'txtNum'");
		view = finder.findRequiredView(source, R.id.tv_game_ranking_hit, "field 'mHit'");
		target.mHit = finder.castView(view, R.id.tv_game_ranking_hit, "field 'mHit'");
		view = finder.findRequiredView(source, R.id.iv_game_commnent_head, "field 'mUserHeadImg'");
		target.mUserHeadImg = finder.castView(view, R.id.iv_game_commnent_head, "field 'mUserHeadImg'");
		view = finder.findRequiredView(source, R.id.iv_pk_label, "field 'mPKLabel'");
		target.mPKLabel = finder.castView(view, R.id.iv_pk_label, "field 'mPKLabel'");
		view = finder.findRequiredView(source, R.id.tv_medal, "field 'mMedalTitle'");
		target.mMedalTitle = finder.castView(view, R.id.tv_medal, "field 'mMedalTitle'");
	}

	/**
	 * Clears exactly the fields that inject set, so the holder keeps no views after it is reset.
	 */
	@Override public void reset(T target) {
		target.imgNum = null;
		target.txtNum = null;
		target.mHit = null;
		target.mUserHeadImg = null;
		target.mPKLabel = null;
		target.mMedalTitle = null;
	}
}
