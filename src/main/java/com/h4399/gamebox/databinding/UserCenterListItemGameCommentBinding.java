/*
 * Binds the views of one game comment list item to typed final fields, so code that fills the item
 * can reach each child without looking up ids again. Callers either go through an inflate
 * overload, both of which end in bind, or call bind on a root they already inflated. bind resolves
 * every required child by id and builds the instance only when all of them are found. The fields
 * are fixed at construction and the binding holds no other state, so each instance belongs to
 * exactly one inflated view tree.
 */
package com.h4399.gamebox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h4399.gamebox.R;
import com.h4399.gamebox.ui.widget.H5MedalTitleItem;
import com.h4399.robot.emotion.view.EmojiTextView;

/**
 * 用户中心游戏评论列表项视图绑定类。
 * <p>
 * 对应布局 {@code user_center_list_item_game_comment.xml}，将布局中的控件绑定为公有字段。
 * </p>
 *
 * @property rootContainer      根容器 ConstraintLayout。
 * @property clGame             游戏信息容器。
 * @property ivDelete           删除按钮 ImageView。
 * @property ivGameIcon         游戏图标 ImageView。
 * @property ivUserIcon         用户头像 ImageView。
 * @property rbCommentStarSmall 评论星级 RatingBar。
 * @property tvCommentContent   评论内容文本（支持表情）。
 * @property tvCommentTime      评论时间文本。
 * @property tvGameDesc         游戏描述文本。
 * @property tvGameTitle        游戏标题文本。
 * @property tvPraise           点赞文本。
 * @property tvReply            回复文本。
 * @property widgetUserName     用户名控件。
 */
public final class UserCenterListItemGameCommentBinding implements ViewBinding {
  /**
   * Root of the inflated tree, handed out by getRoot; bind stores the same object in rootContainer
   * as well.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is not a child lookup: bind sets it to the root view itself, so it always refers to the
   * same object as getRoot().
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final ConstraintLayout clGame;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivGameIcon;

  @NonNull
  public final ImageView ivUserIcon;

  @NonNull
  public final RatingBar rbCommentStarSmall;

  @NonNull
  public final EmojiTextView tvCommentContent;

  @NonNull
  public final TextView tvCommentTime;

  @NonNull
  public final TextView tvGameDesc;

  @NonNull
  public final TextView tvGameTitle;

  @NonNull
  public final TextView tvPraise;

  @NonNull
  public final TextView tvReply;

  @NonNull
  public final H5MedalTitleItem widgetUserName;

  /**
   * Parameters arrive as clGame then rootContainer, the reverse of the field declarations; both
   * are ConstraintLayout, so a swapped argument would still compile, and bind has to keep this
   * exact order.
   */
  private UserCenterListItemGameCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clGame, @NonNull ConstraintLayout rootContainer,
      @NonNull ImageView ivDelete, @NonNull ImageView ivGameIcon, @NonNull ImageView ivUserIcon,
      @NonNull RatingBar rbCommentStarSmall, @NonNull EmojiTextView tvCommentContent,
      @NonNull TextView tvCommentTime, @NonNull TextView tvGameDesc, @NonNull TextView tvGameTitle,
      @NonNull TextView tvPraise, @NonNull TextView tvReply,
      @NonNull H5MedalTitleItem widgetUserName) {
    this.rootView = rootView;
    this.clGame = clGame;
    this.rootContainer = rootContainer;
    this.ivDelete = ivDelete;
    this.ivGameIcon = ivGameIcon;
    this.ivUserIcon = ivUserIcon;
    this.rbCommentStarSmall = rbCommentStarSmall;
    this.tvCommentContent = tvCommentContent;
    this.tvCommentTime = tvCommentTime;
    this.tvGameDesc = tvGameDesc;
    this.tvGameTitle = tvGameTitle;
    this.tvPraise = tvPraise;
    this.tvReply = tvReply;
    this.widgetUserName = widgetUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserCenterListItemGameCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no layout params are generated against a container, so the layout_*
    // attributes on the layout's root element only take effect once some parent assigns params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserCenterListItemGameCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build the root's layout params
    // from the parent's type without adding the view; adding is done separately below.
    View root = inflater.inflate(R.layout.user_center_list_item_game_comment, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserCenterListItemGameCommentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The lookup order decides which id is reported when several are missing; for example, if
    // iv_delete and tv_reply are both absent, only iv_delete is named.
    missingId: {
      id = R.id.cl_game;
      // findChildViewById takes its return type from the assignment, so a view with this id but an
      // unexpected class fails with a ClassCastException at this line rather than giving null.
      ConstraintLayout clGame = ViewBindings.findChildViewById(rootView, id);
      if (clGame == null) {
        break missingId;
      }

      // The cast runs after the cl_game check, so a missing cl_game is reported as a missing view
      // even when the root has another type; otherwise a root that is not a ConstraintLayout
      // throws a ClassCastException here.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_game_icon;
      ImageView ivGameIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivGameIcon == null) {
        break missingId;
      }

      id = R.id.iv_user_icon;
      ImageView ivUserIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivUserIcon == null) {
        break missingId;
      }

      id = R.id.rb_comment_star_small;
      RatingBar rbCommentStarSmall = ViewBindings.findChildViewById(rootView, id);
      if (rbCommentStarSmall == null) {
        break missingId;
      }

      id = R.id.tv_comment_content;
      EmojiTextView tvCommentContent = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentContent == null) {
        break missingId;
      }

      id = R.id.tv_comment_time;
      TextView tvCommentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentTime == null) {
        break missingId;
      }

      id = R.id.tv_game_desc;
      TextView tvGameDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvGameDesc == null) {
        break missingId;
      }

      id = R.id.tv_game_title;
      TextView tvGameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGameTitle == null) {
        break missingId;
      }

      id = R.id.tv_praise;
      TextView tvPraise = ViewBindings.findChildViewById(rootView, id);
      if (tvPraise == null) {
        break missingId;
      }

      id = R.id.tv_reply;
      TextView tvReply = ViewBindings.findChildViewById(rootView, id);
      if (tvReply == null) {
        break missingId;
      }

      id = R.id.widget_user_name;
      H5MedalTitleItem widgetUserName = ViewBindings.findChildViewById(rootView, id);
      if (widgetUserName == null) {
        break missingId;
      }

      // Reached only after all twelve child lookups succeeded; the root is cast again for the
      // private rootView field.
      return new UserCenterListItemGameCommentBinding((ConstraintLayout) rootView, clGame,
          rootContainer, ivDelete, ivGameIcon, ivUserIcon, rbCommentStarSmall, tvCommentContent,
          tvCommentTime, tvGameDesc, tvGameTitle, tvPraise, tvReply, widgetUserName);
    }
    // getResourceName turns the numeric id into its full name, in the form package:id/entry, so a
    // missing tv_reply shows up in the message as tv_reply and not as a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required view produces no partial binding; the caller gets this
    // exception instead.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
