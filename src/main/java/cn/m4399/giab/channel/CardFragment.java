/*
 * Card input screen. It binds the payment panel that the channel type wraps around the content
 * view. On confirm it stores the card serial and secret in the config under "kastr" and "kapwd",
 * then starts the payment through the base class. It hides the soft keyboard when its view is
 * destroyed.
 */
package cn.m4399.giab.channel;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import cn.m4399.giab.AppInfoHolder;
import cn.m4399.giab.GiabContext;
import cn.m4399.giab.R;

public class CardFragment extends AbsPayFragment {
    /**
     * Returns early without an activity, without the input method service, or when no input method
     * is active. Otherwise it hides the keyboard for both card fields' windows.
     */
    private void hideKeyboard() {
        if (getActivity() == null) {
            return;
        }
        InputMethodManager inputManager = (InputMethodManager) GiabContext.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null == inputManager) {
            return;
        }
        if (!inputManager.isActive()) {
            return;
        }
        inputManager.hideSoftInputFromWindow(findView(R.id.edt_card_serial).getWindowToken(), 0);
        inputManager.hideSoftInputFromWindow(findView(R.id.edt_card_cipher).getWindowToken(), 0);
    }

    @Override
    protected void initViews() {
        AppInfoHolder.getInstance().getPayChannel().wrap(contentView).bind(getActivity());

        bindClick(R.id.iv_return, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        final EditText serialInput = (EditText) findView(R.id.edt_card_serial);
        final EditText cipherInput = (EditText) findView(R.id.edt_card_cipher);
        bindClick(R.id.btn_confirm, new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Disables the button for 500 ms so a quick double tap cannot start two payments.
                // The postDelayed on the same view enables it again.
                v.setClickable(false);
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        v.setClickable(true);
                    }
                }, 500);
                // 保存卡号与卡密后开始支付
                getConfig().putExtra("kastr", serialInput.getText())
                        .putExtra("kapwd", cipherInput.getText());
                // The extras are put into the config first, so they are already there when
                // startPay looks up and starts the channel implementation.
                startPay();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base teardown so the keyboard raised by the card fields does not stay on
        // screen.
        hideKeyboard();
    }
}
