/*
 * Collects title, message, optional custom view, button labels and listeners in the Builder, then
 * builds an H5AlertDialog from a fixed themed layout in create(). A custom view replaces the
 * message text, and a plain message is used ahead of a spannable one. Which listeners are set
 * decides whether the single button or the button pair is shown. Click handlers only forward to
 * the listeners, and create() adds no call that dismisses the dialog.
 */
package com.h4399.robot.uiframework.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.h4399.robot.uiframework.R;

public class H5AlertDialog  extends Dialog {

  public H5AlertDialog(Context context) {
    super(context);
  }

  public H5AlertDialog(Context context, int themeResId) {
    super(context, themeResId);
  }

  public static class Builder {

    private Context context;
    private String title;
    private String message;
    private Spannable spannableMessage;
    private boolean cancelable = true;
    private String positiveText;
    private String negativeText;
    private View customView = null;
    private DialogInterface.OnClickListener negativeListener = null;
    private DialogInterface.OnClickListener positiveListener = null;
    /**
     * Applied to the message view in create(), even when a custom view hides it; the constructor
     * defaults it to centered.
     */
    private int messageGravity;

    public Builder(Context context) {
      this.context = context;
      this.messageGravity = Gravity.CENTER;
    }

    /**
     * 创建对话框
     *
     * @return H5AlertDialog dialog
     */
    public H5AlertDialog create() {
      // setContentView must run before the findViewById lookups below, since every id is resolved
      // inside this layout.
      final H5AlertDialog dialog = new H5AlertDialog(context, R.style.RobotUIDialogTheme);
      dialog.setContentView(R.layout.robotui_dialog_layout_default);
      dialog.setCancelable(cancelable);
      final TextView dlgtitle = (TextView) dialog.findViewById(R.id.dlg_title);
      final TextView dlgMessage = (TextView) dialog.findViewById(R.id.dlg_message);
      final ViewGroup dlgBtnBoth = (ViewGroup) dialog.findViewById(R.id.dlg_btn_both);

      final Button posBtn = (Button) dialog.findViewById(R.id.dlg_btn_positive);
      final Button negBtn = (Button) dialog.findViewById(R.id.dlg_btn_negative);
      final Button singleBtn = (Button) dialog.findViewById(R.id.dlg_btn_single);

      if (TextUtils.isEmpty(title)) {
        dlgtitle.setVisibility(View.GONE);
      } else {
        dlgtitle.setVisibility(View.VISIBLE);
        dlgtitle.setText(title);
      }

      // The custom view goes in at index 0 of dlg_root, above the layout's other children. A view
      // that already has a parent makes addView throw, so the same custom view cannot go through
      // two create() calls unless it is removed first.
      if (customView != null) {
        LinearLayout dlgRoot = (LinearLayout) dialog.findViewById(R.id.dlg_root);
        dlgRoot.addView(customView, 0);
        dlgMessage.setVisibility(View.GONE);
      } else {
        dlgMessage.setVisibility(View.VISIBLE);
        // Any non-null message, even an empty one, takes precedence, and then the spannable
        // message is ignored. LinkMovementMethod is set only for the spannable path, so link spans
        // there respond to taps.
        if (message != null) {
          dlgMessage.setText(message);
        } else if (spannableMessage != null) {
          dlgMessage.setText(spannableMessage);
          dlgMessage.setMovementMethod(LinkMovementMethod.getInstance());
        }
      }

      dlgMessage.setGravity(messageGravity);

      // Labels go to the pair buttons whatever button mode is chosen below; a null or empty label
      // keeps the text from the layout.
      if (!TextUtils.isEmpty(positiveText)) {
        posBtn.setText(positiveText);
      }

      if (!TextUtils.isEmpty(negativeText)) {
        negBtn.setText(negativeText);
      }


      // 只有positiveListener
      if (positiveListener != null && negativeListener == null) {
        dlgBtnBoth.setVisibility(View.GONE);// 隐藏两个按钮并存容器
        singleBtn.setVisibility(View.VISIBLE);//显示唯一的positive按钮

        // 设置positive按钮文本
        if (!TextUtils.isEmpty(positiveText)) {
          singleBtn.setText(positiveText);
        }
        singleBtn.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
          }
        });
      }
      // positiveListener negativeListener都有
      else if (positiveListener != null && negativeListener != null) {
        dlgBtnBoth.setVisibility(View.VISIBLE);
        singleBtn.setVisibility(View.GONE);

        posBtn.setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
              }
            });

        negBtn.setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
              }
            });

      }

      return dialog;
    }

    /**
     * Looks up only inside the custom view. If neither setCustomLayout nor setCustomView was
     * called, customView is null and this throws NullPointerException.
     */
    public final View findViewById(int id) {
      return this.customView.findViewById(id);
    }

    public Builder setCancelable(boolean cancelable) {
      this.cancelable = cancelable;
      return this;
    }

    public Builder setCustomLayout(int customLayoutId) {
      // Inflated without a parent, so the root element's layout attributes are not applied;
      // create() later adds it with the container's default parameters.
      this.customView = LayoutInflater.from(context).inflate(customLayoutId, null);
      return this;
    }

    public Builder setCustomView(View view) {
      this.customView = view;
      return this;
    }

    /**
     * 设置dialog信息 (富文本)
     *
     * @param message 富文本信息
     * @return Builder
     */
    public Builder setSpannableMessage(Spannable message) {
      this.spannableMessage = message;
      return this;
    }

    /**
     * 设置dialog信息，提示信息文本
     *
     * @param message 提示信息
     * @return Builder
     */
    public Builder setMessage(String message) {
      this.message = message;
      return this;
    }

    public Builder setMessageGravity(int gravity) {
      this.messageGravity = gravity;
      return this;
    }

    public Builder setNegativeButton(String negative) {
      this.negativeText = negative;
      return this;
    }

    /**
     * Sets label and listener together; a negative listener only has an effect in create() when a
     * positive listener is also set.
     */
    public Builder setNegativeButton(String negative, OnClickListener listener) {
      this.negativeText = negative;
      this.negativeListener = listener;
      return this;
    }

    /**
     * Changes only the listener, so the negative button keeps any label set earlier or the
     * layout's default.
     */
    public Builder setNegativeButtonListener(OnClickListener listener) {
      this.negativeListener = listener;
      return this;

    }

    public Builder setPositiveButton(String positive) {
      this.positiveText = positive;
      return this;
    }

    public Builder setPositiveButton(String positive, OnClickListener listener) {
      this.positiveText = positive;
      this.positiveListener = listener;
      return this;
    }

    public Builder setPositiveButtonListener(OnClickListener listener) {
      this.positiveListener = listener;
      return this;
    }

    /**
     * 设置标题栏标题
     *
     * @param title 标题
     * @return Builder
     */
    public Builder setTitle(String title) {
      this.title = title;
      return this;
    }
  }

}
