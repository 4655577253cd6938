/*
 * Binds the banner header layout: a RelativeLayout root holding two ImageViews, a nested
 * RelativeLayout and four TextViews, exposed as final fields. The one-argument inflate delegates
 * to the three-argument one, which inflates the layout, optionally adds it to parent, and hands
 * the root to bind. bind looks up each child in a fixed order and either builds the binding or
 * throws, naming the first missing id.
 */
package com.h4399.gamebox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h4399.gamebox.R;

public final class LayoutHeaderBanner2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView fractionIcon;

  @NonNull
  public final ImageView bannerImage;

  /**
   * Not a child view: bind stores the root view itself here, so bannerRoot and getRoot() refer to
   * the same object.
   */
  @NonNull
  public final RelativeLayout bannerRoot;

  @NonNull
  public final RelativeLayout fractionLayout;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView fractionNum;

  @NonNull
  public final TextView tagText;

  @NonNull
  public final TextView titleText;

  private LayoutHeaderBanner2Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView fractionIcon, @NonNull ImageView bannerImage,
      @NonNull RelativeLayout bannerRoot, @NonNull RelativeLayout fractionLayout,
      @NonNull TextView detailText, @NonNull TextView fractionNum, @NonNull TextView tagText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.fractionIcon = fractionIcon;
    this.bannerImage = bannerImage;
    this.bannerRoot = bannerRoot;
    this.fractionLayout = fractionLayout;
    this.detailText = detailText;
    this.fractionNum = fractionNum;
    this.tagText = tagText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHeaderBanner2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHeaderBanner2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only so the root gets fitting layout params; attaching happens below through
    // addView, so the root is never attached twice.
    View root = inflater.inflate(R.layout.layout_header_banner_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHeaderBanner2Binding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so after any break id names the failed view. Children
    // are checked in the order written and only the first missing one is reported: if both
    // tv_banner_tag and tv_banner_title were absent, the error would name tv_banner_tag.
    missingId: {
      id = R.id.iv_banner_fraction;
      ImageView fractionIcon = ViewBindings.findChildViewById(rootView, id);
      if (fractionIcon == null) {
        break missingId;
      }

      id = R.id.iv_banner_img;
      ImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      // The cast needs the root to be a RelativeLayout; any other root type throws
      // ClassCastException here, before the later lookups run.
      RelativeLayout bannerRoot = (RelativeLayout) rootView;

      id = R.id.rl_banner_fraction;
      RelativeLayout fractionLayout = ViewBindings.findChildViewById(rootView, id);
      if (fractionLayout == null) {
        break missingId;
      }

      id = R.id.tv_banner_detail;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.tv_banner_fraction_num;
      TextView fractionNum = ViewBindings.findChildViewById(rootView, id);
      if (fractionNum == null) {
        break missingId;
      }

      id = R.id.tv_banner_tag;
      TextView tagText = ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      id = R.id.tv_banner_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new LayoutHeaderBanner2Binding((RelativeLayout) rootView, fractionIcon, bannerImage,
          bannerRoot, fractionLayout, detailText, fractionNum, tagText, titleText);
    }
    // Reached only through a break; the exception message carries the resource name of the id that
    // was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
