/*
 * Dialog that tells the user an operation is limited and offers mobile and ID-card entry rows,
 * chosen by operate type and the user's status flags. The Builder takes an HTML message, an
 * operate type, a RegularizationEntity and two entry listeners. build inflates the layout, renders
 * the message, and hides or shows the two rows. Tapping an entry dismisses the dialog and then
 * calls its listener; the cancel text only dismisses.
 */
package com.h4399.gamebox.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.regularization.RegularizationEntity;

public class H5LimitOperateDialog extends Dialog {

  public H5LimitOperateDialog(Context context) {
    super(context);
  }

  public H5LimitOperateDialog(Context context, int themeResId) {
    super(context, themeResId);
  }

  public static class Builder {

    /**
     * Must be set before build whenever the operate type is 1 to 4, since those cases read its
     * isBindPhone and isCert flags.
     */
    private RegularizationEntity regularization;
    private Context context;
    private boolean cancelable = true;
    private int operateType;
    private String message;
    private View.OnClickListener idCardClickListener = null;
    private View.OnClickListener mobileClickListener = null;

    public Builder(Context context) {
      this.context = context;
    }

    public H5LimitOperateDialog build() {
      final H5LimitOperateDialog dialog =
          new H5LimitOperateDialog(context, R.style.H5DialogTheme);
      dialog.setContentView(R.layout.h5_dialog_limit_operate);
      dialog.setCancelable(cancelable);

      LinearLayout ll_idcard = dialog.findViewById(R.id.ll_idcard);
      LinearLayout ll_mobile = dialog.findViewById(R.id.ll_mobile);
      TextView tv_warm_tip_content = dialog.findViewById(R.id.tv_warm_tip_content);
      TextView cancel = dialog.findViewById(R.id.tv_cancel);
      // Android N and later take an explicit flags argument; FROM_HTML_MODE_LEGACY keeps the
      // behaviour of the older single-argument call used below.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        tv_warm_tip_content.setText(Html.fromHtml(message,Html.FROM_HTML_MODE_LEGACY));
      }else{
        tv_warm_tip_content.setText(Html.fromHtml(message));
      }
      // 按操作类型显示需要绑定手机或实名认证的入口
      switch (operateType) {
        // Type 1 offers only the mobile row, and only while isBindPhone is not 1; the ID-card row
        // is always hidden.
        case 1:
          if (regularization.isBindPhone == 1) {
            ll_mobile.setVisibility(View.GONE);
          } else {
            ll_mobile.setVisibility(View.VISIBLE);
          }
          ll_idcard.setVisibility(View.GONE);
          break;
        // Types 3 and 4 decide each row on its own; for example, isBindPhone 1 with isCert 0 hides
        // the mobile row and shows the ID-card row.
        case 3:
        case 4:
          if (regularization.isBindPhone == 1) {
            ll_mobile.setVisibility(View.GONE);
          } else {
            ll_mobile.setVisibility(View.VISIBLE);
          }
          if (regularization.isCert == 1) {
            ll_idcard.setVisibility(View.GONE);
          } else {
            ll_idcard.setVisibility(View.VISIBLE);
          }
          break;
        // Type 2 mirrors type 1 for the ID-card row using isCert, and always hides the mobile row.
        case 2:
          if (regularization.isCert == 1) {
            ll_idcard.setVisibility(View.GONE);
          } else {
            ll_idcard.setVisibility(View.VISIBLE);
          }
          ll_mobile.setVisibility(View.GONE);
          break;
        // Any other type leaves both rows at the visibility the layout gives them, and
        // regularization is not read.
        default:
          break;
      }
      // Without a listener the row gets no click handler, so tapping it does nothing, not even
      // dismiss.
      if (idCardClickListener != null) {
        ll_idcard.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            dialog.dismiss();
            idCardClickListener.onClick(v);
          }
        });
      }
      if (mobileClickListener != null) {
        ll_mobile.setOnClickListener(new View.OnClickListener() {

          @Override
          public void onClick(View v) {
            dialog.dismiss();
            mobileClickListener.onClick(v);
          }
        });
      }

      // Cancel only dismisses; no listener is told.
      cancel.setOnClickListener(v -> dismissDialog(dialog, v));

      return dialog;
    }

    private static void dismissDialog(H5LimitOperateDialog dailog, View view) {
      dailog.dismiss();
    }

    public Builder setCancelable(boolean cancelable) {
      this.cancelable = cancelable;
      return this;
    }

    public Builder setMessage(String message) {
      this.message = message;
      return this;
    }

    public Builder setOperateType(int operateType) {
      this.operateType = operateType;
      return this;
    }

    public Builder setRegularization(RegularizationEntity regularization) {
      this.regularization = regularization;
      return this;
    }

    public Builder setIdCardClickListener(
        View.OnClickListener listener) {
      this.idCardClickListener = listener;
      return this;
    }

    public Builder setMobileClickListener(
        View.OnClickListener listener) {
      this.mobileClickListener = listener;
      return this;
    }
  }
}
