/*
 * Binds AlbumLabelEditFragment's label grid and save button after the base injector has bound the
 * shared views. Clicks on the save button go through a debouncing listener to onSaveClick, and
 * reset sets the grid reference back to null.
 */
package com.h4399.gamebox.fragments.album;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseFragment$$ViewInjector;

public class AlbumLabelEditFragment$$ViewInjector<T extends AlbumLabelEditFragment>
		extends BaseFragment$$ViewInjector<T> {

	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		super.inject(finder, target, source);

		View view;
		view = finder.findRequiredView(source, R.id.gv_album_label, "field 'mGVLabel'");
		target.mGVLabel = finder.castView(view, R.id.gv_album_label, "field 'mGVLabel'");
		view = finder.findRequiredView(source, R.id.btn_album_label_save, "method 'onSaveClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onSaveClick();
			}
		});
	}

	@Override public void reset(T target) {
		super.reset(target);

		target.mGVLabel = null;
	}
}
