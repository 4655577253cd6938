/*
 * Name-authentication confirm dialog built through its nested Builder. build inflates the layout,
 * renders the message as HTML and wires a positive and a negative button. Each button dismisses
 * the dialog and then calls its listener, if set, with the matching DialogInterface button
 * constant; the unqualified OnClickListener here is the one Dialog inherits from DialogInterface.
 */
package com.h4399.gamebox.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.h4399.gamebox.R;

public class H5NameAuthConfirmDialog extends Dialog {

  public H5NameAuthConfirmDialog(Context context) {
    super(context);
  }

  public H5NameAuthConfirmDialog(Context context, int themeResId) {
    super(context, themeResId);
  }

  public static class Builder {

    private Context context;
    private boolean cancelable = true;
    private String message;

    /**
     * Read at click time, not in build, so a listener set after build still applies; null leaves
     * the button only dismissing.
     */
    private OnClickListener negativeListener = null;
    private OnClickListener positiveListener = null;

    public Builder(Context context) {
      this.context = context;
    }

    public H5NameAuthConfirmDialog build() {
      final H5NameAuthConfirmDialog dialog =
          new H5NameAuthConfirmDialog(context, R.style.H5DialogTheme);
      dialog.setContentView(R.layout.h5_dialog_name_auth_confirm);
      dialog.setCancelable(cancelable);

      TextView tv_warm_tip_content = dialog.findViewById(R.id.tv_warm_tip_content);
      Button dlg_btn_positive = dialog.findViewById(R.id.dlg_btn_positive);
      Button dlg_btn_negative = dialog.findViewById(R.id.dlg_btn_negative);

      // The message may carry HTML markup; on N and later the legacy mode flag gives the same
      // result as the older call in the else branch.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        tv_warm_tip_content.setText(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY));
      } else {
        tv_warm_tip_content.setText(Html.fromHtml(message));
      }
      dlg_btn_negative.setOnClickListener(v -> onNegativeClick(dialog, v));
      dlg_btn_positive.setOnClickListener(v -> onPositiveClick(dialog, v));

      return dialog;
    }

    private void onNegativeClick(H5NameAuthConfirmDialog dialog, View view) {
      // Dismissal comes first, so the listener runs against a dialog that is already closed.
      dialog.dismiss();
      if (this.negativeListener != null) {
        this.negativeListener.onClick(dialog, Dialog.BUTTON_NEGATIVE);
      }
    }

    private void onPositiveClick(H5NameAuthConfirmDialog dialog, View view) {
      dialog.dismiss();
      if (this.positiveListener != null) {
        this.positiveListener.onClick(dialog, Dialog.BUTTON_POSITIVE);
      }
    }

    public Builder setCancelable(boolean cancelable) {
      this.cancelable = cancelable;
      return this;
    }

    public Builder setMessage(String message) {
      this.message = message;
      return this;
    }

    public Builder setNegativeButtonListener(
        OnClickListener listener) {
      this.negativeListener = listener;
      return this;
    }

    public Builder setPositiveButtonListener(
        OnClickListener listener) {
      this.positiveListener = listener;
      return this;
    }
  }
}
