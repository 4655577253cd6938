/*
 * Game reservation dialog built through its nested Builder, which collects a cancelable flag, an
 * optional user name and two button listeners, then inflates the dialog layout in build. With no
 * user name, the tip highlights two fixed keyword phrases and the positive button is shown; with a
 * name, the tip embeds the name in green and the description text is shown instead. Each button
 * dismisses the dialog before calling its listener with the matching DialogInterface button
 * constant.
 */
package com.h4399.gamebox.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.robot.tools.StringUtils;
import com.h4399.robot.uiframework.util.ResHelper;

public class H5GameReserveDialog extends Dialog {

  public H5GameReserveDialog(Context context) {
    super(context);
  }

  public H5GameReserveDialog(Context context, int themeResId) {
    super(context, themeResId);
  }

  public static class Builder {

    private Context context;
    private boolean cancelable = true;
    private String userName;

    /**
     * Read when a button is clicked rather than in build, so a listener set on this builder after
     * build still gets the click; null means the button only dismisses.
     */
    private DialogInterface.OnClickListener negativeListener = null;
    private DialogInterface.OnClickListener positiveListener = null;

    public Builder(Context context) {
      this.context = context;
    }

    public H5GameReserveDialog build() {
      // setContentView must come before the findViewById calls below, which look up views in the
      // content it installs.
      final H5GameReserveDialog dialog =
          new H5GameReserveDialog(context, R.style.H5DialogTheme);
      dialog.setContentView(R.layout.h5_dialog_game_reserve);

      dialog.setCancelable(cancelable);

      TextView functionTip = dialog.findViewById(R.id.tv_function_tip);
      TextView functionDesc = dialog.findViewById(R.id.tv_function_desc);

      Button dlg_btn_positive = dialog.findViewById(R.id.dlg_btn_positive);
      Button dlg_btn_negative = dialog.findViewById(R.id.dlg_btn_negative);

      // The branches are exclusive: the positive button is shown only when no user name is set,
      // and the description only when one is.
      if (StringUtils.isBlank(userName)) {
        CharSequence tipString = StringUtils
            .highlightKeywords(ResHelper.getString(R.string.game_reserve_other_tip),
            new String[]{"免费短信提醒", "微信提醒"}, Color.parseColor("#ff6b12"));
        functionTip.setText(tipString);
        dlg_btn_positive.setVisibility(View.VISIBLE);
        functionDesc.setVisibility(View.GONE);
      } else {
        String tipDesc = String.format(ResHelper.getString(R.string.game_reserve_bind_wechat_user_format), userName);
        // The formatted tip is searched for the name to place the green span; for example, a name
        // "abc" found at index 5 colours characters 5 to 8, end exclusive.
        int index = tipDesc.indexOf(userName);
        CharSequence tipString = StringUtils
            .colorSpan(dialog.getContext(), tipDesc, R.color.font_main_green, index, index + userName.length());
        functionTip.setText(tipString);
        dlg_btn_positive.setVisibility(View.GONE);
        functionDesc.setVisibility(View.VISIBLE);
      }

      dlg_btn_negative.setOnClickListener(v -> onNegativeClick(dialog, v));
      dlg_btn_positive.setOnClickListener(v -> onPositiveClick(dialog, v));

      return dialog;
    }

    private void onNegativeClick(H5GameReserveDialog dialog, View view) {
      // Dismissal comes first, so the listener runs after the dialog has already closed.
      dialog.dismiss();
      if (this.negativeListener != null) {
        this.negativeListener.onClick(dialog, Dialog.BUTTON_NEGATIVE);
      }
    }

    private void onPositiveClick(H5GameReserveDialog dialog, View view) {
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
        DialogInterface.OnClickListener listener) {
      this.negativeListener = listener;
      return this;
    }

    public Builder setPositiveButtonListener(
        DialogInterface.OnClickListener listener) {
      this.positiveListener = listener;
      return this;
    }

    public Builder setUserName(String userName) {
      this.userName = userName;
      return this;
    }
  }
}
