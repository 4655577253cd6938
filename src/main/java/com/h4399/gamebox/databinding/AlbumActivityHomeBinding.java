/*
 * Binds the album_activity_home layout, exposing its toolbar, an image view ivCreateAlbum, a
 * material TabLayout and an androidx ViewPager under a RelativeLayout root. Callers inflate
 * through either overload or call bind on an existing tree. bind finds the four children by id and
 * constructs the holder only when all are present. The binding does not connect tabLayout to
 * viewPager, so any syncing of tabs with pages is left to the code that uses it.
 */
package com.h4399.gamebox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.h4399.gamebox.R;

public final class AlbumActivityHomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCreateAlbum;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager viewPager;

  private AlbumActivityHomeBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivCreateAlbum, @NonNull TabLayout tabLayout, @NonNull Toolbar toolbar,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.ivCreateAlbum = ivCreateAlbum;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the returned view as the layout's root rather than
    // parent, so bind receives the view it expects; attaching is done by hand just after.
    View root = inflater.inflate(R.layout.album_activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumActivityHomeBinding bind(@NonNull View rootView) {
    int id;
    // On the first null lookup the break leaves id set to that view's id, for example
    // R.id.tab_layout if only the image view was found, and the code after the block turns it into
    // a resource name.
    missingId: {
      id = R.id.iv_create_album;
      ImageView ivCreateAlbum = ViewBindings.findChildViewById(rootView, id);
      if (ivCreateAlbum == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new AlbumActivityHomeBinding((RelativeLayout) rootView, ivCreateAlbum, tabLayout,
          toolbar, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
