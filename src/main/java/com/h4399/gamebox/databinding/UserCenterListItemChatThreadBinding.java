/*
 * Binds one row of the user-center chat-thread list: a ConstraintLayout root with five ImageViews,
 * six TextViews and an H5MedalTitleItem held in final fields. inflate creates the row and passes
 * it to bind. bind checks each child id in a fixed order, stops at the first one absent and throws
 * with that id's resource name, so a binding is only built when every field is non-null.
 */
package com.h4399.gamebox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h4399.gamebox.R;
import com.h4399.gamebox.ui.widget.H5MedalTitleItem;

public final class UserCenterListItemChatThreadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up by id: bind assigns the root itself, so this field and getRoot() return the same
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final ImageView hotIcon;

  @NonNull
  public final ImageView picIcon;

  @NonNull
  public final ImageView replyIcon;

  @NonNull
  public final ImageView userIcon;

  @NonNull
  public final TextView commentTime;

  @NonNull
  public final TextView fromText;

  @NonNull
  public final TextView fromGameName;

  @NonNull
  public final TextView hotText;

  @NonNull
  public final TextView replyText;

  @NonNull
  public final TextView titleText;

  /**
   * A custom H5MedalTitleItem view rather than a TextView; the view found under tv_user_name must
   * be of that class, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final H5MedalTitleItem userName;

  private UserCenterListItemChatThreadBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView deleteIcon,
      @NonNull ImageView hotIcon, @NonNull ImageView picIcon, @NonNull ImageView replyIcon,
      @NonNull ImageView userIcon, @NonNull TextView commentTime, @NonNull TextView fromText,
      @NonNull TextView fromGameName, @NonNull TextView hotText, @NonNull TextView replyText,
      @NonNull TextView titleText, @NonNull H5MedalTitleItem userName) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.deleteIcon = deleteIcon;
    this.hotIcon = hotIcon;
    this.picIcon = picIcon;
    this.replyIcon = replyIcon;
    this.userIcon = userIcon;
    this.commentTime = commentTime;
    this.fromText = fromText;
    this.fromGameName = fromGameName;
    this.hotText = hotText;
    this.replyText = replyText;
    this.titleText = titleText;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserCenterListItemChatThreadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserCenterListItemChatThreadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; the root joins parent through the addView below,
    // and only when attachToParent is true.
    View root = inflater.inflate(R.layout.user_center_list_item_chat_thread, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserCenterListItemChatThreadBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup leave through one break to the shared throw
    // below; id is set before each search, so it still names the failed view when the throw runs.
    missingId: {
      // This cast is the first statement, so a root that is not a ConstraintLayout throws
      // ClassCastException before any child lookup.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // Lookups run in field order and halt at the first null: with iv_hot and tv_title both
      // missing, bind stops at iv_hot and tv_title is never checked.
      id = R.id.iv_delete;
      ImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.iv_hot;
      ImageView hotIcon = ViewBindings.findChildViewById(rootView, id);
      if (hotIcon == null) {
        break missingId;
      }

      id = R.id.iv_pic;
      ImageView picIcon = ViewBindings.findChildViewById(rootView, id);
      if (picIcon == null) {
        break missingId;
      }

      id = R.id.iv_reply;
      ImageView replyIcon = ViewBindings.findChildViewById(rootView, id);
      if (replyIcon == null) {
        break missingId;
      }

      id = R.id.iv_user_icon;
      ImageView userIcon = ViewBindings.findChildViewById(rootView, id);
      if (userIcon == null) {
        break missingId;
      }

      id = R.id.tv_comment_time;
      TextView commentTime = ViewBindings.findChildViewById(rootView, id);
      if (commentTime == null) {
        break missingId;
      }

      id = R.id.tv_from;
      TextView fromText = ViewBindings.findChildViewById(rootView, id);
      if (fromText == null) {
        break missingId;
      }

      id = R.id.tv_from_game_name;
      TextView fromGameName = ViewBindings.findChildViewById(rootView, id);
      if (fromGameName == null) {
        break missingId;
      }

      id = R.id.tv_hot;
      TextView hotText = ViewBindings.findChildViewById(rootView, id);
      if (hotText == null) {
        break missingId;
      }

      id = R.id.tv_reply;
      TextView replyText = ViewBindings.findChildViewById(rootView, id);
      if (replyText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // This is the last lookup; once it succeeds, all twelve children found by id are present,
      // and the constructor gets only non-null views.
      id = R.id.tv_user_name;
      H5MedalTitleItem userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      return new UserCenterListItemChatThreadBinding((ConstraintLayout) rootView, contentLayout,
          deleteIcon, hotIcon, picIcon, replyIcon, userIcon, commentTime, fromText, fromGameName,
          hotText, replyText, titleText, userName);
    }
    // The failing int id becomes its full resource name for the message, so a missing tv_from view
    // would be reported with a name ending in id/tv_from.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
