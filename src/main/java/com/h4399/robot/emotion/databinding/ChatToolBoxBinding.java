/*
 * Wraps the views of the chat_tool_box layout in typed fields so callers do not repeat id lookups.
 * The inflate overloads create the layout and pass its root to bind. A caller with a root that is
 * already inflated can call bind directly. bind resolves the nine child views by id in order and
 * builds an instance only when every lookup succeeds. Otherwise it throws, naming the first id it
 * could not find.
 */
package com.h4399.robot.emotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h4399.robot.emotion.R;
import com.h4399.robot.emotion.view.EmojiEditText;
import com.h4399.robot.emotion.view.EmojiTextView;
import com.h4399.robot.emotion.view.FunctionLayout;

/**
 * Instances come only from bind, since the constructor is private. Each one holds references into
 * a single inflated tree.
 */
public final class ChatToolBoxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final FunctionLayout functionLayout;

  @NonNull
  public final LinearLayout messageToolBox;

  @NonNull
  public final CheckBox toolboxBtnFace;

  @NonNull
  public final EmojiTextView toolboxBtnHint;

  @NonNull
  public final CheckBox toolboxBtnMore;

  @NonNull
  public final TextView toolboxBtnSend;

  @NonNull
  public final EmojiEditText toolboxEtMessage;

  @NonNull
  public final View viewLineHide;

  @NonNull
  public final View viewTopLineHide;

  private ChatToolBoxBinding(@NonNull LinearLayout root, @NonNull FunctionLayout functionLayout,
      @NonNull LinearLayout messageToolBox, @NonNull CheckBox toolboxBtnFace,
      @NonNull EmojiTextView toolboxBtnHint, @NonNull CheckBox toolboxBtnMore,
      @NonNull TextView toolboxBtnSend, @NonNull EmojiEditText toolboxEtMessage,
      @NonNull View viewLineHide, @NonNull View viewTopLineHide) {
    this.root = root;
    this.functionLayout = functionLayout;
    this.messageToolBox = messageToolBox;
    this.toolboxBtnFace = toolboxBtnFace;
    this.toolboxBtnHint = toolboxBtnHint;
    this.toolboxBtnMore = toolboxBtnMore;
    this.toolboxBtnSend = toolboxBtnSend;
    this.toolboxEtMessage = toolboxEtMessage;
    this.viewLineHide = viewLineHide;
    this.viewTopLineHide = viewTopLineHide;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent, so the root is not attached and gets no layout params from a
   * container.
   */
  @NonNull
  public static ChatToolBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatToolBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // left to the lines below.
    View root = inflater.inflate(R.layout.chat_tool_box, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatToolBoxBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks to the error path with id still holding the id that failed. For
    // example, if toolbox_btn_hint is absent, the checks before it pass and the break leaves id at
    // R.id.toolbox_btn_hint.
    missingId: {
      id = R.id.id_function_layout;
      FunctionLayout functionLayout = ViewBindings.findChildViewById(rootView, id);
      if (functionLayout == null) {
        break missingId;
      }

      id = R.id.messageToolBox;
      LinearLayout messageToolBox = ViewBindings.findChildViewById(rootView, id);
      if (messageToolBox == null) {
        break missingId;
      }

      id = R.id.toolbox_btn_face;
      CheckBox toolboxBtnFace = ViewBindings.findChildViewById(rootView, id);
      if (toolboxBtnFace == null) {
        break missingId;
      }

      id = R.id.toolbox_btn_hint;
      EmojiTextView toolboxBtnHint = ViewBindings.findChildViewById(rootView, id);
      if (toolboxBtnHint == null) {
        break missingId;
      }

      id = R.id.toolbox_btn_more;
      CheckBox toolboxBtnMore = ViewBindings.findChildViewById(rootView, id);
      if (toolboxBtnMore == null) {
        break missingId;
      }

      id = R.id.toolbox_btn_send;
      TextView toolboxBtnSend = ViewBindings.findChildViewById(rootView, id);
      if (toolboxBtnSend == null) {
        break missingId;
      }

      id = R.id.toolbox_et_message;
      EmojiEditText toolboxEtMessage = ViewBindings.findChildViewById(rootView, id);
      if (toolboxEtMessage == null) {
        break missingId;
      }

      id = R.id.view_line_hide;
      View viewLineHide = ViewBindings.findChildViewById(rootView, id);
      if (viewLineHide == null) {
        break missingId;
      }

      id = R.id.view_top_line_hide;
      View viewTopLineHide = ViewBindings.findChildViewById(rootView, id);
      if (viewTopLineHide == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned a view. The cast requires the supplied root to
      // be a LinearLayout and throws ClassCastException otherwise.
      return new ChatToolBoxBinding((LinearLayout) rootView, functionLayout, messageToolBox,
          toolboxBtnFace, toolboxBtnHint, toolboxBtnMore, toolboxBtnSend, toolboxEtMessage,
          viewLineHide, viewTopLineHide);
    }
    // getResourceName turns the numeric id into its qualified name, so the message says which view
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
