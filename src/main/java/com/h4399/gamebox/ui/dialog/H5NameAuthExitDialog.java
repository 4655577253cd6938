/*
 * Two-button dialog built through its nested Builder, whose text comes wholly from resources.
 * build inflates the layout, fills the tip from a string resource with one resource-defined phrase
 * highlighted in a red resource colour, and wires both buttons. Each button dismisses the dialog
 * and then reports to its listener, if any, with the matching DialogInterface button constant.
 */
package com.h4399.gamebox.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.robot.tools.StringUtils;
import com.h4399.robot.uiframework.util.ResHelper;

public class H5NameAuthExitDialog extends Dialog {

  public H5NameAuthExitDialog(Context context) {
    super(context);
  }

  public H5NameAuthExitDialog(Context context, int themeResId) {
    super(context, themeResId);
  }

  public static class Builder {

    private Context context;
    private boolean cancelable = true;

    /**
     * Read when the button is clicked, so a listener set on this builder after build still
     * receives the click; null means the button only dismisses.
     */
    private OnClickListener negativeListener = null;
    private OnClickListener positiveListener = null;

    public Builder(Context context) {
      this.context = context;
    }

    public H5NameAuthExitDialog build() {
      final H5NameAuthExitDialog dialog =
          new H5NameAuthExitDialog(context, R.style.H5DialogTheme);
      dialog.setContentView(R.layout.h5_dialog_name_auth_exit);
      dialog.setCancelable(cancelable);

      TextView tv_warm_tip_content = dialog.findViewById(R.id.tv_warm_tip_content);
      Button dlg_btn_positive = dialog.findViewById(R.id.dlg_btn_positive);
      Button dlg_btn_negative = dialog.findViewById(R.id.dlg_btn_negative);

      tv_warm_tip_content.setText(buildMessage());
      dlg_btn_negative.setOnClickListener(v -> onNegativeClick(dialog, v));
      dlg_btn_positive.setOnClickListener(v -> onPositiveClick(dialog, v));

      return dialog;
    }

    /**
     * Built anew on each build call from warm_tip_content, with the warm_tip_content_highlight
     * text marked in the red tip colour; the builder has no setter for this text, so only the
     * resources change it.
     */
    private SpannableStringBuilder buildMessage() {
      return StringUtils.highlightKeywords(ResHelper.getString(R.string.warm_tip_content),
          new String[]{ResHelper.getString(R.string.warm_tip_content_highlight)},
          ResHelper.getColor(R.color.user_center_red_circle_tip));
    }

    private void onNegativeClick(H5NameAuthExitDialog dialog,
        View view) {
      // Dismissal happens first, so the listener runs once the dialog is closed.
      dialog.dismiss();
      if (this.negativeListener != null) {
        this.negativeListener.onClick(dialog, Dialog.BUTTON_NEGATIVE);
      }
    }

    private void onPositiveClick(H5NameAuthExitDialog dialog,
        View view) {
      dialog.dismiss();
      if (this.positiveListener != null) {
        this.positiveListener.onClick(dialog, Dialog.BUTTON_POSITIVE);
      }
    }

    public Builder setCancelable(boolean cancelable) {
      this.cancelable = cancelable;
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
