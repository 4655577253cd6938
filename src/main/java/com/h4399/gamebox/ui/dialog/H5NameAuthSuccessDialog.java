/*
 * Single-button success dialog built through its nested Builder. build inflates the layout, shows
 * the HTML message in the success text view, and wires the positive button to dismiss the dialog
 * and then call the listener, if set, with BUTTON_POSITIVE. There is no negative button, so
 * back-key cancelling follows the cancelable flag alone.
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

public class H5NameAuthSuccessDialog extends Dialog {

  public H5NameAuthSuccessDialog(Context context) {
    super(context);
  }

  public H5NameAuthSuccessDialog(Context context, int themeResId) {
    super(context, themeResId);
  }

  public static class Builder {

    private Context context;
    private String message;
    private boolean cancelable = true;

    /**
     * Read at click time, so it can still be set after build; null makes the button only dismiss.
     */
    private OnClickListener positiveListener = null;

    public Builder(Context context) {
      this.context = context;
    }

    public H5NameAuthSuccessDialog build() {
      final H5NameAuthSuccessDialog dialog =
          new H5NameAuthSuccessDialog(context, R.style.H5DialogTheme);
      dialog.setContentView(R.layout.h5_dialog_name_auth_success);
      dialog.setCancelable(cancelable);

      // Despite the variable name, this is the view with id tv_submit_success, which receives the
      // message.
      TextView tv_warm_tip_content = dialog.findViewById(R.id.tv_submit_success);
      Button dlg_btn_positive = dialog.findViewById(R.id.dlg_btn_positive);

      // On N and later the legacy mode flag gives the same rendering as the single-argument call
      // below.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        tv_warm_tip_content.setText(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY));
      } else {
        tv_warm_tip_content.setText(Html.fromHtml(message));
      }
      dlg_btn_positive.setOnClickListener(v -> onPositiveClick(dialog, v));

      return dialog;
    }


    private void onPositiveClick(H5NameAuthSuccessDialog dialog,
        View view) {
      // Dismissal comes first, so the listener runs after the dialog has closed.
      dialog.dismiss();
      if (this.positiveListener != null) {
        this.positiveListener.onClick(dialog, Dialog.BUTTON_POSITIVE);
      }
    }

    public Builder setCancelable(boolean cancelable) {
      this.cancelable = cancelable;
      return this;
    }

    public Builder setPositiveButtonListener(
        OnClickListener listener) {
      this.positiveListener = listener;
      return this;
    }

    public Builder setMessage(String message) {
      this.message = message;
      return this;
    }
  }
}
