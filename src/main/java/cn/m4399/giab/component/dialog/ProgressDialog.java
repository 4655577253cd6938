/*
 * Shows a modal progress dialog that the user cannot cancel. create() builds it on an activity and
 * shows it at once. The first show() inflates the layout through onCreate, and each show() then
 * spins the indicator image in the theme's primary color.
 */
package cn.m4399.giab.component.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.m4399.giab.R;
import cn.m4399.giab.SpinnerHelper;
import cn.m4399.giab.UiUtils;

public class ProgressDialog extends Dialog {

    public ProgressDialog(@NonNull Context context) {
        super(context, R.style.m4399_Theme_Dialog_Progress);
    }

    public static ProgressDialog create(Activity activity) {
        final ProgressDialog dlg = new ProgressDialog(activity);
        // show() runs first because it triggers onCreate and the content view on the first call.
        dlg.show();
        dlg.setCancelable(false);
        return dlg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.giab_progress_dialog);
    }

    @Override
    public void show() {
        super.show();
        // The indicator can only be found once super.show() has created the content view, so the
        // spin must come after it.
        SpinnerHelper.spin((ImageView) findViewById(R.id.iv_progress_indicator),
                UiUtils.getPrimaryColor(getContext()),
                1);
    }
}
