/*
 * Binds the views of the splash button layout, a FrameLayout root with two arrow images, a text
 * view and several plain views, to typed final fields. The inflate overloads inflate that layout
 * and end in bind, which resolves each of the seven children by id in a fixed order. If any child
 * is missing, bind throws and names the first id it could not find. The instance holds only these
 * references and is never changed.
 */
package com.h4399.gamebox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h4399.gamebox.R;

/**
 * 闪屏页按钮视图绑定类。
 * 对应布局 {@code view_splash_button.xml}，提供对布局中视图的引用。
 *
 * @property rootView 对应布局的根视图 FrameLayout。
 * @property arrow1 第一个箭头 AppCompatImageView。
 * @property arrow2 第二个箭头 AppCompatImageView。
 * @property textView 按钮文本 TextView。
 * @property view1 布局中的视图 view1。
 * @property view2 布局中的视图 view2。
 * @property view4 布局中的视图 view4。
 * @property view5 布局中的 LinearLayout view5。
 * @see AppCompatImageView
 * @see TextView
 * @see View
 * @see LinearLayout
 */
public final class ViewSplashButtonBinding implements ViewBinding {
  /**
   * Root of the tree as a FrameLayout; unlike the other bindings there is no separate container
   * field, only getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView arrow1;

  @NonNull
  public final AppCompatImageView arrow2;

  @NonNull
  public final TextView textView;

  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  @NonNull
  public final View view4;

  @NonNull
  public final LinearLayout view5;

  /**
   * The three plain View parameters view1, view2 and view4 share one type, so their order has to
   * match the call in bind exactly.
   */
  private ViewSplashButtonBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView arrow1, @NonNull AppCompatImageView arrow2,
      @NonNull TextView textView, @NonNull View view1, @NonNull View view2, @NonNull View view4,
      @NonNull LinearLayout view5) {
    this.rootView = rootView;
    this.arrow1 = arrow1;
    this.arrow2 = arrow2;
    this.textView = textView;
    this.view1 = view1;
    this.view2 = view2;
    this.view4 = view4;
    this.view5 = view5;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSplashButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from a container, so its layout_*
    // attributes apply only after it is added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSplashButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_splash_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSplashButtonBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The lookups run in field order, so if arrow1 and view5 are both missing, only arrow1 is
      // reported.
      id = R.id.arrow1;
      AppCompatImageView arrow1 = ViewBindings.findChildViewById(rootView, id);
      if (arrow1 == null) {
        break missingId;
      }

      id = R.id.arrow2;
      AppCompatImageView arrow2 = ViewBindings.findChildViewById(rootView, id);
      if (arrow2 == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Typed as plain View, so any class of view with this id passes; only a missing id fails.
      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view4;
      View view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      // view5 has to be a LinearLayout; a view of another class with this id throws a
      // ClassCastException at this assignment.
      id = R.id.view5;
      LinearLayout view5 = ViewBindings.findChildViewById(rootView, id);
      if (view5 == null) {
        break missingId;
      }

      // The root is cast only here, after all seven lookups, so a root that is not a FrameLayout
      // shows up as a ClassCastException only when every child was found.
      return new ViewSplashButtonBinding((FrameLayout) rootView, arrow1, arrow2, textView, view1,
          view2, view4, view5);
    }
    // Converts the failed id to its resource name for the message, such as package:id/view4.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
