/*
 * Binds the fragment's history list, album item and album list to the views with matching ids
 * inside the source, and hooks three clickable items to the fragment's click methods. The base
 * injector runs first, so inherited views are bound before these. Each click reaches the target
 * only through a debouncing listener. The reset method clears only the stored view fields.
 */
package com.h4399.gamebox.fragments.personalhomepage;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseFragment$$ViewInjector;
import com.h4399.gamebox.views.MyRecyclerView;
import com.h4399.gamebox.widget.GBPersonalCenterItem;
import com.x9u.library.views.FixedListView;

public class PersonalGameFragment$$ViewInjector<T extends com.h4399.gamebox.fragments.personalhomepage.PersonalGameFragment> extends BaseFragment$$ViewInjector<T> {
  /**
   * The base class binds its own fields first; findRequiredView fails at once when an id is absent
   * from the layout, so a renamed id shows up as a crash here rather than a later null.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.rv_history, "field 'mHistoryView'");
    target.mHistoryView = finder.castView(view, R.id.rv_history, "field 'mHistoryView'");
    // One lookup of pci_album serves both the stored field and its click handler.
    view = finder.findRequiredView(source, R.id.pci_album, "field 'mAlbumItem' and method 'onAlbumClick'");
    target.mAlbumItem = finder.castView(view, R.id.pci_album, "field 'mAlbumItem'");
    // The debouncing listener drops further taps that come before the first one is handled, so a
    // quick double tap opens the album screen once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onAlbumClick();
        }
      });
    view = finder.findRequiredView(source, R.id.lv_album, "field 'mAlbumList'");
    target.mAlbumList = finder.castView(view, R.id.lv_album, "field 'mAlbumList'");
    // The like and history items are only wired to methods and kept in no field, so reset has
    // nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.pci_like, "method 'onLikeClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onLikeClick();
        }
      });
    view = finder.findRequiredView(source, R.id.pci_history, "method 'onHistoryClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onHistoryClick();
        }
      });
  }

  /**
   * Only the three fields are nulled; the listeners stay attached to the views themselves.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.mHistoryView = null;
    target.mAlbumItem = null;
    target.mAlbumList = null;
  }
}
