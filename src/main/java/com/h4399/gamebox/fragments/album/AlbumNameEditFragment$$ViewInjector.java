/*
 * Binds AlbumNameEditFragment's name text field after the base injector runs, and routes clicks on
 * the clear button through a debouncing listener to clearName. Only the text field is stored on
 * the fragment; the button is looked up just to attach its listener, and reset sets the field back
 * to null.
 */
package com.h4399.gamebox.fragments.album;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseFragment$$ViewInjector;

public class AlbumNameEditFragment$$ViewInjector<T extends AlbumNameEditFragment>
		extends BaseFragment$$ViewInjector<T> {

	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		super.inject(finder, target, source);

		View view;
		view = finder.findRequiredView(source, R.id.et_album_name, "field 'mETAlbumName'");
		target.mETAlbumName = finder.castView(view, R.id.et_album_name, "field 'mETAlbumName'");
		view = finder.findRequiredView(source, R.id.ib_clear, "method 'onClearClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.clearName();
			}
		});
	}

	@Override public void reset(T target) {
		super.reset(target);

		target.mETAlbumName = null;
	}
}
