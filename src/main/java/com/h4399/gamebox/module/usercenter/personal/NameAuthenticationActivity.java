/*
 * Real-name verification screen that shows either an entry form or a result view, depending on
 * auth info from the view model. initData reloads the data and observes it; onAuthInfoLoaded
 * stores cert and tips, then handleAuthType picks a view by entity.type. "tip" shows the result
 * and "edit" shows the form; any other type goes to showAuthStatus, which opens a confirm or
 * success dialog that can lead to the result view. Submitting checks name and ID locally and the
 * network, then calls submitRealName. The returned entity comes back through the same observer.
 * The modify link in the result view switches the view model to edit type and reloads. Back and
 * finishPage go through the exit dialog unless cert is 1.
 */
package com.h4399.gamebox.module.usercenter.personal;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.usercenter.AuthInfoEntity;
import com.h4399.gamebox.ui.activities.H5MiddlewareActivity;
import com.h4399.gamebox.ui.dialog.H5NameAuthConfirmDialog;
import com.h4399.gamebox.ui.dialog.H5NameAuthExitDialog;
import com.h4399.gamebox.ui.dialog.H5NameAuthSuccessDialog;
import com.h4399.robot.emotion.util.InputUtils;
import com.h4399.robot.tools.KeyBoardUtil;
import com.h4399.robot.tools.NetworkUtils;
import com.h4399.robot.tools.StringUtils;
import com.h4399.robot.tools.ToastUtils;
import com.h4399.robot.uiframework.util.ResHelper;
import com.h4399.robot.uiframework.widget.TintButton;

/**
 * description: 实名认证Activity  <br>
 */
@Route(path = "/usercenter/name/authentication")
public class NameAuthenticationActivity extends H5MiddlewareActivity<NameAuthenticationViewModel> {
    /**
     * Matched against entity.type in handleAuthType; TYPE_EDIT is also passed to the view model by
     * the modify link.
     */
    public static final String TYPE_TIP = "tip";
    public static final String TYPE_EDIT = "edit";
    private LinearLayout editLayout;
    private EditText realNameEdit;
    private EditText idNumberEdit;
    private TextView demoView;
    private TintButton submitButton;
    private RelativeLayout bottomLayout;
    private TextView authTipView;
    private TextView finishTipView;
    private TextView modifyView;
    /**
     * Starts at 1, so leaving before auth info has loaded closes the page without the exit dialog.
     */
    private int certState = 1;
    /**
     * Read by both dialogs for their message, so it must be set by onAuthInfoLoaded before
     * showAuthStatus runs.
     */
    private AuthInfoEntity.TipsEntity tipsEntity;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_name_authentication;
    }

    @Override
    protected void parseArguments(Bundle parameters) {
        super.parseArguments(parameters);
    }

    @Override
    protected void initData() {
        //加载页面数据
        viewModel.reloadData();
        // The observer also receives the entities returned by submitRealName, since the view model
        // writes both into this live data.
        viewModel.getAuthInfoLiveData().observe(this, this::onAuthInfoLoaded);
    }

    @Override
    protected void initView() {
        setTitle(R.string.personal_authentication);
        editLayout = findViewById(R.id.layout_edit);
        realNameEdit = findViewById(R.id.et_real_name);
        idNumberEdit = findViewById(R.id.et_id_number);
        demoView = findViewById(R.id.tv_demo);
        submitButton = findViewById(R.id.btn_submit);
        bottomLayout = findViewById(R.id.rlayout_bottom);
        authTipView = findViewById(R.id.tv_authentication_tip);
        finishTipView = findViewById(R.id.tv_finish_authentication_tip);
        modifyView = findViewById(R.id.tv_authentication_modify);
        // The name accepts only Chinese characters and at most 12 of them; the ID accepts only
        // letters and digits and at most 18 characters.
        realNameEdit.setFilters(new InputFilter[]{
                InputUtils.chineseOnlyFilter(),
                new InputFilter.LengthFilter(12)
        });
        idNumberEdit.setFilters(new InputFilter[]{
                InputUtils.alphanumericOnlyFilter(),
                new InputFilter.LengthFilter(18)
        });
        submitButton.setOnClickListener(this::onSubmitClick);
    }

    private Spanned fromHtml(final String htmlContent) {
        // FROM_HTML_MODE_LEGACY exists only from API 24 (N); older devices use the one-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(htmlContent, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(htmlContent);
        }
    }

    @Override
    protected void finishPage() {
        // Shows the exit dialog, or finishes at once when certState is 1, then hides the soft
        // keyboard.
        showExitDialog();
        KeyBoardUtil.hideSoftInput(this);
    }

    private void onAuthInfoLoaded(AuthInfoEntity entity) {
        // The view model sets null when the load answer has code 2001, and the page then closes.
        if (entity == null) {
            finish();
            return;
        }
        certState = entity.cert;
        tipsEntity = entity.tipsEntity;
        handleAuthType(entity);
    }

    private void onSubmitClick(View view) {
        String trueName = realNameEdit.getText().toString();
        String id = idNumberEdit.getText().toString();
        // Checks run in order: blank name, blank ID, then format; each failure shows its own toast
        // and stops.
        if (StringUtils.isBlank(trueName)) {
            ToastUtils.showShortTextToast("请输入姓名");
            return;
        }
        if (StringUtils.isBlank(id)) {
            ToastUtils.showShortTextToast("请输入18位身份证号");
            return;
        }
        // The regex also accepts 15 digits, but the length check lets only the 18-character form
        // through. Example: "11010119900101123x" is upper-cased for the match only, passes, and is
        // submitted as typed.
        if (isValidIdNumber(id) && id.length() == 18) {
            submitAuth(trueName, id);
        } else {
            ToastUtils.showShortTextToast("请输入正确的身份证号");
        }
    }

    private boolean isValidIdNumber(String number) {
        // Either 15 digits, or 17 digits followed by a digit or X.
        String reg = "(^\\d{15}$)|(^\\d{17}([0-9]|X)$)";
        if (number.toUpperCase().matches(reg)) {
            return true;
        }
        return false;
    }

    private void makeModifyLinksClickable() {
        // The movement method is set before the spans are swapped so that taps on the text reach
        // the ClickableSpans.
        modifyView.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = modifyView.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) modifyView.getText();
            URLSpan[] urlSpans = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            // Removes every span, including HTML formatting; only the ranges that held URLSpans
            // get a MyClickSpan back.
            style.clearSpans();
            for (URLSpan urlSpan : urlSpans) {
                MyClickSpan myClickSpan = new MyClickSpan();
                style.setSpan(myClickSpan, sp.getSpanStart(urlSpan), sp.getSpanEnd(urlSpan), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            modifyView.setText(style);
        }
    }


    /**
     * Replaces the HTML links in the modify text. A tap switches the view model to edit type,
     * reloads, and clears both fields, and the reloaded entity goes through handleAuthType again.
     */
    private class MyClickSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            viewModel.setAuthType(TYPE_EDIT);
            viewModel.reloadData();
            realNameEdit.setText("");
            idNumberEdit.setText("");
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(true);
            // Draws the span underlined in a fixed color, set after the default link styling from
            // super.
            ds.setColor(Color.parseColor("#3D94EE"));
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same exit path as finishPage.
        finishPage();
    }

    public void showAuthStatus(AuthInfoEntity entity) {
        // Only adult == 0 together with reconfirm == 1 opens the confirm dialog; every other
        // combination opens the success dialog.
        if (entity.adult == 0 && entity.reconfirm == 1) {
            showConfirmDialog(entity);
        } else {
            showSuccessDialog(entity);
        }
    }

    public void showAuthResult(AuthInfoEntity entity) {
        // INVISIBLE keeps the form's space in the layout, while the bottom bar is removed with
        // GONE.
        editLayout.setVisibility(View.INVISIBLE);
        bottomLayout.setVisibility(View.GONE);
        finishTipView.setVisibility(View.VISIBLE);
        // Without certTipsEntity the result area is shown but keeps its old text.
        if (entity.certTipsEntity == null) {
            return;
        }
        // Only when reconfirm is 1 does the modify link appear and get its click handling.
        if (entity.reconfirm == 1) {
            finishTipView.setText(fromHtml(entity.certTipsEntity.content));
            modifyView.setText(fromHtml(entity.certTipsEntity.button));
            modifyView.setVisibility(View.VISIBLE);
            makeModifyLinksClickable();
        } else {
            finishTipView.setText(fromHtml(entity.certTipsEntity.content));
            modifyView.setVisibility(View.GONE);
        }
    }

    public void showEditForm(AuthInfoEntity entity) {
        editLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
        finishTipView.setVisibility(View.INVISIBLE);
        modifyView.setVisibility(View.INVISIBLE);
        // The demo line is filled only when a suggestion is present; otherwise it keeps its
        // previous text.
        if (entity.suggestEntity != null) {
            demoView.setText(String.format(ResHelper.getString(R.string.demo_format), entity.suggestEntity.realName, entity.suggestEntity.idNumber));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            authTipView.setText(Html.fromHtml(entity.explain, Html.FROM_HTML_MODE_LEGACY));
        } else {
            authTipView.setText(Html.fromHtml(entity.explain));
        }
    }

    private void showSuccessDialog(final AuthInfoEntity authInfoEntity) {
        // Not cancellable, so the user must press the positive button, which switches to the
        // result view.
        new H5NameAuthSuccessDialog.Builder(this).setCancelable(false)
                .setMessage(tipsEntity.content)
                .setPositiveButtonListener((dialog, which) -> showAuthResult(authInfoEntity)).build().show();
    }

    private void showExitDialog() {
        // A positive answer dismisses the dialog and stays on the page; a negative answer closes
        // the page.
        if (certState == 1) {
            finish();
        } else {
            new H5NameAuthExitDialog.Builder(this).setCancelable(false)
                    .setPositiveButtonListener((dialog, which) -> {
                        dialog.dismiss();
                    }).setNegativeButtonListener((dialog, which) -> {
                finish();
            }).build().show();
        }
    }

    private void showConfirmDialog(final AuthInfoEntity authInfoEntity) {
                // The positive button only dismisses and leaves the current view; the negative
                // button shows the result view.
                new H5NameAuthConfirmDialog.Builder(this).setCancelable(false)
                        .setMessage(tipsEntity.content)
                        .setPositiveButtonListener((dialog, which) -> {
                            dialog.dismiss();
                        }).setNegativeButtonListener((dialog, which) -> {
                    showAuthResult(authInfoEntity);
                }).build().show();

    }

    private void handleAuthType(AuthInfoEntity authInfoEntity) {
        if (TYPE_TIP.equals(authInfoEntity.type)) {
            showAuthResult(authInfoEntity);
        } else if (TYPE_EDIT.equals(authInfoEntity.type)) {
            showEditForm(authInfoEntity);
        } else {
            showAuthStatus(authInfoEntity);
        }
    }


    private void submitAuth(String name, String id) {
        // Without a connection nothing is sent and only a toast is shown.
        if (NetworkUtils.isConnected()) {
            viewModel.submitRealName(name, id);

        } else {
            ToastUtils.showShortResToast(R.string.err_no_network);
        }
    }

}
