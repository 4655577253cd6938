/*
 * Binds the share-editor layout, whose RelativeLayout root holds a title bar, back and share
 * buttons, an edit box with a word-count label, a share icon, a delete image and a bottom area.
 * The inflate overloads create the tree from the layout resource and hand its root to bind. bind
 * casts the root first, then resolves eleven children by ID in a fixed order, returning a binding
 * only when all are present and throwing with the first absent view's name otherwise. The root is
 * stored twice: as the private rootView returned by getRoot and as the public rootLayout field.
 */
package com.h4399.robot.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h4399.robot.sdk.R;

public final class UmengSocializeShareBinding implements ViewBinding {
  /**
   * Returned by getRoot; holds the same object as rootLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not looked up by ID: bind assigns the root itself here, so this field and getRoot always refer
   * to one view.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final RelativeLayout umengBack;

  @NonNull
  public final ImageView umengDel;

  @NonNull
  public final RelativeLayout umengImageEdge;

  @NonNull
  public final TextView umengShareBtn;

  @NonNull
  public final ImageView umengShareIcon;

  @NonNull
  public final RelativeLayout umengSocializeShareBottomArea;

  @NonNull
  public final EditText umengSocializeShareEdittext;

  @NonNull
  public final RelativeLayout umengSocializeShareTitlebar;

  @NonNull
  public final TextView umengSocializeShareWordNum;

  @NonNull
  public final TextView umengTitle;

  @NonNull
  public final TextView umengWebTitle;

  private UmengSocializeShareBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rootLayout, @NonNull RelativeLayout umengBack,
      @NonNull ImageView umengDel, @NonNull RelativeLayout umengImageEdge,
      @NonNull TextView umengShareBtn, @NonNull ImageView umengShareIcon,
      @NonNull RelativeLayout umengSocializeShareBottomArea,
      @NonNull EditText umengSocializeShareEdittext,
      @NonNull RelativeLayout umengSocializeShareTitlebar,
      @NonNull TextView umengSocializeShareWordNum, @NonNull TextView umengTitle,
      @NonNull TextView umengWebTitle) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.umengBack = umengBack;
    this.umengDel = umengDel;
    this.umengImageEdge = umengImageEdge;
    this.umengShareBtn = umengShareBtn;
    this.umengShareIcon = umengShareIcon;
    this.umengSocializeShareBottomArea = umengSocializeShareBottomArea;
    this.umengSocializeShareEdittext = umengSocializeShareEdittext;
    this.umengSocializeShareTitlebar = umengSocializeShareTitlebar;
    this.umengSocializeShareWordNum = umengSocializeShareWordNum;
    this.umengTitle = umengTitle;
    this.umengWebTitle = umengWebTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UmengSocializeShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UmengSocializeShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the inflated root rather than the parent, so bind gets the
    // layout's own RelativeLayout; parent still shapes its layout parameters.
    View root = inflater.inflate(R.layout.umeng_socialize_share, parent, false);
    // parent must be non-null whenever attachToParent is true, as addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UmengSocializeShareBinding bind(@NonNull View rootView) {
    // On the first missing required view, break out and report its ID.
    int id;
    missingId: {
      // The cast happens before id is first assigned, so a root of the wrong type throws
      // ClassCastException straight away rather than reaching the missing-view message below.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      // From here each lookup sets id first; after a break, id names the view that failed.
      id = R.id.umeng_back;
      RelativeLayout umengBack = ViewBindings.findChildViewById(rootView, id);
      if (umengBack == null) {
        break missingId;
      }

      id = R.id.umeng_del;
      ImageView umengDel = ViewBindings.findChildViewById(rootView, id);
      if (umengDel == null) {
        break missingId;
      }

      id = R.id.umeng_image_edge;
      RelativeLayout umengImageEdge = ViewBindings.findChildViewById(rootView, id);
      if (umengImageEdge == null) {
        break missingId;
      }

      id = R.id.umeng_share_btn;
      TextView umengShareBtn = ViewBindings.findChildViewById(rootView, id);
      if (umengShareBtn == null) {
        break missingId;
      }

      id = R.id.umeng_share_icon;
      ImageView umengShareIcon = ViewBindings.findChildViewById(rootView, id);
      if (umengShareIcon == null) {
        break missingId;
      }

      id = R.id.umeng_socialize_share_bottom_area;
      RelativeLayout umengSocializeShareBottomArea = ViewBindings.findChildViewById(rootView, id);
      if (umengSocializeShareBottomArea == null) {
        break missingId;
      }

      id = R.id.umeng_socialize_share_edittext;
      // If, say, this edit text is missing, the six earlier lookups have succeeded, id stays at
      // umeng_socialize_share_edittext, the title bar, word count, title and web title are never
      // searched for, and the exception names the edit text.
      EditText umengSocializeShareEdittext = ViewBindings.findChildViewById(rootView, id);
      if (umengSocializeShareEdittext == null) {
        break missingId;
      }

      id = R.id.umeng_socialize_share_titlebar;
      RelativeLayout umengSocializeShareTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (umengSocializeShareTitlebar == null) {
        break missingId;
      }

      id = R.id.umeng_socialize_share_word_num;
      TextView umengSocializeShareWordNum = ViewBindings.findChildViewById(rootView, id);
      if (umengSocializeShareWordNum == null) {
        break missingId;
      }

      id = R.id.umeng_title;
      TextView umengTitle = ViewBindings.findChildViewById(rootView, id);
      if (umengTitle == null) {
        break missingId;
      }

      id = R.id.umeng_web_title;
      TextView umengWebTitle = ViewBindings.findChildViewById(rootView, id);
      if (umengWebTitle == null) {
        break missingId;
      }

      // The root is passed both as rootView and as rootLayout; the repeated cast cannot fail here
      // because the same cast already succeeded above.
      return new UmengSocializeShareBinding((RelativeLayout) rootView, rootLayout, umengBack,
          umengDel, umengImageEdge, umengShareBtn, umengShareIcon, umengSocializeShareBottomArea,
          umengSocializeShareEdittext, umengSocializeShareTitlebar, umengSocializeShareWordNum,
          umengTitle, umengWebTitle);
    }
    // getResourceName converts the numeric ID into its resource name so the message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
