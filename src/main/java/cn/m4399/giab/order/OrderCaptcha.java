/*
 * Shows a captcha image fetched from the server in a non-cancelable dialog, checks the typed
 * answer with the server, and reports the outcome through the abstract onCaptchaResult. The image
 * request returns a cookie that loadCaptcha keeps in a field, and submitCaptcha sends it back as
 * the Cookie header, so a check needs an image to have been loaded first. The refresh button's
 * rotation runs while either request is pending and is cleared in each callback. The dialog closes
 * itself only after a passed check or the negative button, each reported first through
 * onCaptchaResult.
 */
package cn.m4399.giab.order;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.m4399.giab.ApiCallback;
import cn.m4399.giab.CaptchaData;
import cn.m4399.giab.HttpClient;
import cn.m4399.giab.OrderPayload;
import cn.m4399.giab.PayUrls;
import cn.m4399.giab.R;
import cn.m4399.giab.Result;
import cn.m4399.giab.ResourceUtils;
import cn.m4399.giab.api.Giab;
import cn.m4399.giab.api.GiabUser;
import cn.m4399.giab.main.RechargeManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Captcha dialog for orders; the outcome is passed to {@link #onCaptchaResult(int)}.
 */
public abstract class OrderCaptcha extends Dialog implements View.OnClickListener {
    /**
     * Replaced on each successful image load and sent with the next check; null until the first
     * image arrives.
     */
    private String cookie;
    private ImageButton refreshButton;
    /**
     * Started on refreshButton when a request goes out and cleared in that request's callback,
     * success or failure.
     */
    private RotateAnimation refreshAnimation;
    private EditText inputEdit;
    private TextView resultView;

    public OrderCaptcha(Context context) {
        super(context, R.style.Giab_Theme_Dialog);

        setContentView(R.layout.order_catpcha_dialog);
        setCancelable(false);

        // initViews must run first: loadCaptcha uses inputEdit, refreshButton and resultView,
        // which are null until it sets them.
        initViews();
        loadCaptcha();
    }

    /**
     * Checks the input length locally, then lets the server validate the captcha.
     */
    private void submitCaptcha() {
        TextView editText = findViewById(R.id.edt_input_captcha);
        final CharSequence captcha = editText.getText();

        // Answers shorter than four characters, such as "abc", fail here without any network call.
        if (TextUtils.isEmpty(captcha) || captcha.length() < 4) {
            showMessageRes(R.string.captcha_msg_validate_failed_local);

            return;
        }

        resultView.setText(R.string.captcha_msg_validate_captcha);
        refreshButton.startAnimation(refreshAnimation);

        Map<String, String> params = new HashMap<String, String>();
        params.put("ac", "checkcap");
        params.put("captcha", String.valueOf(captcha));

        final Giab giab = RechargeManager.getInstance().getGiab();
        GiabUser user = giab.user();
        params.put("uid", user.id());
        params.put("token", user.accessToken());
        // Milliseconds since the epoch, so repeated checks differ in this parameter.
        params.put("time", String.valueOf(System.currentTimeMillis()));

        HttpClient.getInstance().url(PayUrls.getCaptchaCheckUrl(giab.isPad()))
                .params(params)
                .header("Cookie", cookie)
                .request(OrderPayload.class, new ApiCallback<OrderPayload>() {
                    @Override
                    public void onResult(Result<OrderPayload> result) {
                        // a failed request has no data: its message is the default one below
                        JSONObject payload = result.isSuccess() ? result.getData().getPayload() : new JSONObject();

                        // A payload without "stat" reads as "error" and takes the failure branch,
                        // as does the empty object used for a failed request.
                        if ("success".equals(payload.optString("stat", "error"))) {
                            onCaptchaResult(CheckCaptchaResult.CHECKED);
                            dismiss();
                        } else {
                            // The server's "msg" is preferred; the resource text is used only when
                            // the key is absent.
                            String message = payload.optString("msg",
                                    ResourceUtils.getString(R.string.captcha_msg_validate_request_interrupted));

                            showMessage(message);
                        }

                        // Runs after both branches, so the spinner stops whether or not the answer
                        // passed.
                        refreshButton.clearAnimation();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_negative) { // Cancel
            onCaptchaResult(CheckCaptchaResult.CANCELLED);
            dismiss();
        } else if (id == R.id.btn_refresh) { // Refresh captcha
            loadCaptcha();
        } else if (id == R.id.btn_positive) { // Check captcha
            // submitCaptcha sets the same text again once the local length check passes.
            resultView.setText(R.string.captcha_msg_validate_captcha);
            submitCaptcha();
        }
    }

    private void loadCaptcha() {
        // Any half-typed answer belongs to the old image, so it is cleared before a new one is
        // requested.
        inputEdit.setText("");
        // This is the same view as resultView, so the text set just below stays hidden until
        // showMessage makes it visible.
        findViewById(R.id.tv_validate_result).setVisibility(View.INVISIBLE);
        refreshButton.startAnimation(refreshAnimation);
        resultView.setText(R.string.captcha_msg_request_captcha);

        boolean isPad = RechargeManager.getInstance().getGiab().isPad();

        Map<String, String> params = new HashMap<String, String>();
        params.put("ac", "captcha");
        params.put("time", String.valueOf(System.currentTimeMillis()));

        HttpClient.getInstance().url(PayUrls.getCaptchaUrl(isPad))
                .params(params)
                .requestBitmap(new ApiCallback<CaptchaData>() {
                    @Override
                    public void onResult(Result<CaptchaData> result) {
                        if (result.isSuccess()) {
                            CaptchaData captchaData = result.getData();
                            ((ImageView) findViewById(R.id.iv_captcha))
                                    .setImageBitmap(captchaData.getBitmap());

                            // The cookie is tied to the image just shown, so it replaces the
                            // previous one together with the bitmap.
                            cookie = captchaData.getCookie();
                        } else {
                            // On failure the old image and cookie stay in place.
                            showMessageRes(R.string.captcha_msg_request_captcha_failed);
                        }

                        refreshButton.clearAnimation();
                    }
                });
    }

    private void initViews() {
        resultView = findViewById(R.id.tv_validate_result);
        resultView.setText(R.string.captcha_msg_request_captcha);

        findViewById(R.id.btn_negative).setOnClickListener(this);
        findViewById(R.id.btn_positive).setOnClickListener(this);

        refreshButton = findViewById(R.id.btn_refresh);
        refreshButton.setOnClickListener(this);

        // The animation resource must be a rotate animation, or this cast throws
        // ClassCastException.
        refreshAnimation = (RotateAnimation) AnimationUtils
                .loadAnimation(getContext().getApplicationContext(),
                        R.anim.rotate_captcha_refresh);

        inputEdit = findViewById(R.id.edt_input_captcha);
        inputEdit.clearFocus();

    }

    private void showMessageRes(int msgRes) {
        showMessage(ResourceUtils.getString(msgRes));
    }

    /**
     * Each message also empties the input, so after any failed check the user types the answer
     * again.
     */
    private void showMessage(String message) {
        final TextView messageView = findViewById(R.id.tv_validate_result);
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(message);

        TextView editText = findViewById(R.id.edt_input_captcha);
        editText.setText("");
    }

    /**
     * 交由客户端(业务方)处理结果
     * 0: 校验通过, 继续后面的逻辑
     * 1: 按了取消, 中断后面的逻辑
     */
    protected abstract void onCaptchaResult(int result);

    /**
     * Values passed to onCaptchaResult: 0 when the server accepted the answer, 1 when the user
     * pressed the negative button.
     */
    private class CheckCaptchaResult {
        static final int CHECKED = 0;
        static final int CANCELLED = 1;
    }
}
