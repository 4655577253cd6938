/*
 * Binds AlbumEditFragment's views and clicks after the base bindings. item_album_title and
 * item_album_label become the GBPersonalCenterItem fields mAlbumTitle and mAlbumLabel, and each
 * also calls its own click handler. tv_album_introduction becomes the TextView mAlbumIntro. The
 * item_album_intro row gets only a click listener, which calls onAlbumIntroItemClick. Every lookup
 * is required, castView checks the type, and reset nulls the three fields.
 */
package com.h4399.gamebox.fragments.album;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseFragment$$ViewInjector;
import com.h4399.gamebox.widget.GBPersonalCenterItem;

public class AlbumEditFragment$$ViewInjector<T extends AlbumEditFragment> extends BaseFragment$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = (View) finder.findRequiredView(source, R.id.item_album_title, "field 'mAlbumTitle' and method 'onAlbumNameItemClick'");
    // The same view is both the field and the click target, so the listener below goes onto
    // mAlbumTitle itself.
    target.mAlbumTitle = (GBPersonalCenterItem) finder.castView(view, R.id.item_album_title, "field 'mAlbumTitle'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onAlbumNameItemClick();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.item_album_label, "field 'mAlbumLabel' and method 'onAlbumLabelItemClick'");
    target.mAlbumLabel = (GBPersonalCenterItem) finder.castView(view, R.id.item_album_label, "field 'mAlbumLabel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onAlbumLabelItemClick();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.tv_album_introduction, "field 'mAlbumIntro'");
    target.mAlbumIntro = (TextView) finder.castView(view, R.id.tv_album_introduction, "field 'mAlbumIntro'");
    // The intro row is bound only for its click; the intro text lives in the separate
    // tv_album_introduction view bound above.
    view = (View) finder.findRequiredView(source, R.id.item_album_intro, "method 'onAlbumIntroItemClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onAlbumIntroItemClick();
        }
      });
  }

  @Override public void reset(T target) {
    super.reset(target);

    // Only the three fields are cleared here, and the click listeners stay on their views.
    target.mAlbumTitle = null;
    target.mAlbumLabel = null;
    target.mAlbumIntro = null;
  }
}
