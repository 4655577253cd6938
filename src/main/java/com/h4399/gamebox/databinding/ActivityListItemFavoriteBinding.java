/*
 * View binding for a favourite list item with a checkbox, background image, container and three
 * text views. bind resolves the six children by id in statement order, stops at the first absent
 * one and throws with its name, so a constructed binding has every field set. The root must be a
 * LinearLayout because bind casts it.
 */
package com.h4399.gamebox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h4399.gamebox.R;

public final class ActivityListItemFavoriteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names differ from the ids: check_album_list_item is albumCheckBox, iv_bg is
   * backgroundImage, rl_activity_container is containerLayout, and tv_num, tv_state and tv_title
   * are numberText, stateText and titleText.
   */
  @NonNull
  public final CheckBox albumCheckBox;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final RelativeLayout containerLayout;

  @NonNull
  public final TextView numberText;

  @NonNull
  public final TextView stateText;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityListItemFavoriteBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox albumCheckBox, @NonNull ImageView backgroundImage,
      @NonNull RelativeLayout containerLayout, @NonNull TextView numberText,
      @NonNull TextView stateText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.albumCheckBox = albumCheckBox;
    this.backgroundImage = backgroundImage;
    this.containerLayout = containerLayout;
    this.numberText = numberText;
    this.stateText = stateText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListItemFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListItemFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_list_item_favorite, parent, false);
    // With attachToParent true and a null parent this addView call throws NullPointerException;
    // only the inflate call accepts a null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListItemFavoriteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup stores its id first, so after a break the code below names exactly the missing
      // view; e.g. if tv_state is absent, the first four lookups succeed and the message names
      // tv_state.
      id = R.id.check_album_list_item;
      CheckBox albumCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (albumCheckBox == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.rl_activity_container;
      RelativeLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView numberText = ViewBindings.findChildViewById(rootView, id);
      if (numberText == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView stateText = ViewBindings.findChildViewById(rootView, id);
      if (stateText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ActivityListItemFavoriteBinding((LinearLayout) rootView, albumCheckBox,
          backgroundImage, containerLayout, numberText, stateText, titleText);
    }
    // getResourceName yields the package-qualified name of the id, which is joined onto the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
