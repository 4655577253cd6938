/*
 * Runs the privacy consent flow: a modal dialog offers agree or browse-only, and either choice is
 * saved to GlobalStorage with the policy version. Agreeing also posts "event_privacy_agree" on
 * LiveDataBus; rejecting logs the user out. The two check methods gate features on the stored
 * agreed flag: they return true at once when it is set, otherwise they show a PrivacyLimitDialog
 * and return false, and the dialog's buttons later set the flag or log out.
 */
package com.h4399.gamebox.module.privacy;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.user.H5UserManager;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.app.storage.GlobalStorage;
import com.h4399.gamebox.data.entity.home.PrivacyEntity;
import com.h4399.gamebox.data.remote.MainUrls;
import com.h4399.gamebox.utils.DateUtils;
import com.h4399.robot.foundation.bus.LiveDataBus;
import com.h4399.robot.uiframework.util.ResHelper;
import com.h4399.robot.uiframework.widget.H5PrivacyAlertDialog;

public class PrivacyManager {

    /**
     * The holder class is loaded on the first getInstance call, which creates the single instance
     * then without explicit locking.
     */
    private static class SingletonHolder {
        private static final PrivacyManager instance = new PrivacyManager();
    }

    public static PrivacyManager getInstance() {
        return SingletonHolder.instance;
    }

    public void showPrivacyDialog(Activity activity, PrivacyEntity privacy, final PrivacyListener listener) {
        // The policy's updateTime serves as the version saved on either choice, agree or reject.
        long version = privacy.updateTime;
        String updateTime = "";
        // The update-time line stays empty unless updateTimeShow is positive.
        if (privacy.updateTimeShow > 0) {
            updateTime = "更新时间：" + DateUtils.formatDate(String.valueOf(privacy.updateTimeShow));
        }
        String privacyContent = "欢迎使用4399在线玩，在您使用4399在线玩之前，请认真阅读《用户服务协议》和《隐私政策》的全部内容，以了解用户权利义务和个人信息处理规则。有关“协议”与“政策”，我们已为您摘要重点条目如下：\n1、我们会根据您使用服务的具体功能，仅收集必要的个人信息；\n2、我们已采取符合业界标准的安全防护措施保护您的个人信息，防止数据遭到未经授权访问、公开披露、使用、修改、损失或丢失。";
        // Non-empty content from the entity replaces the built-in summary text.
        if (!TextUtils.isEmpty(privacy.content)) {
            privacyContent = privacy.content;
        }
        SpannableString str = new SpannableString("阅读完整版《用户服务协议》和《隐私政策》");
        // Offsets 5 to 13 cover the first bracketed title, brackets included, and 14 to 20 cover
        // the second; editing this text means moving these offsets.
        str.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                RouterHelper.Common.openUrlWithTitle(MainUrls.userAgreementUrl, "用户服务协议");
            }
        }, 5, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Despite being an underline span, it sets the link colour, applied over the same range as
        // its clickable span.
        str.setSpan(new UnderlineSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ResHelper.getColor(R.color.dialog_unify_green_color));
            }
        }, 5, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                RouterHelper.Common.openUrlWithTitle(MainUrls.privacyUrl, "隐私政策");
            }
        }, 14, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new UnderlineSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ResHelper.getColor(R.color.dialog_unify_green_color));
            }
        }, 14, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        H5PrivacyAlertDialog.Builder builder = new H5PrivacyAlertDialog.Builder(activity);
        // The dialog cannot be cancelled, so it closes only through one of its two buttons.
        builder.setCancelable(false);
        builder.setHeaderTitle("用户服务协议及隐私政策提示")
                .setUpdateTime(updateTime)
                .setPermissionMode(true)
                .setPrivacyContent(privacyContent)
                .setPrivacyDetails(str)
                .setNegativeButton("不同意，仅浏览模式",
                        (dialog, which) -> rejectPrivacy(version, listener, dialog, which))
                .setPositiveButton("同意，进入使用",
                        (dialog, which) -> agreePrivacy(version, listener, dialog, which))
                .build().show();
    }

    /**
     * Rejecting still records the version, clears the agreed flag and logs out before notifying
     * the listener.
     */
    private static void rejectPrivacy(long version, PrivacyListener listener, DialogInterface dialog, int which) {
        dialog.dismiss();
        GlobalStorage.getInstance().setPrivacyVersion(version);
        GlobalStorage.getInstance().setPrivacyAgreed(false);
        H5UserManager.getInstance().logout();
        listener.onPrivacyRejected();
    }

    /**
     * The flag and version are written before the event is posted and the listener runs, so
     * anything they trigger sees the stored agreement.
     */
    private static void agreePrivacy(long version, PrivacyListener listener, DialogInterface dialog, int which) {
        GlobalStorage.getInstance().setPrivacyAgreed(true);
        GlobalStorage.getInstance().setPrivacyVersion(version);
        LiveDataBus.get().with("event_privacy_agree").postValue(true);
        listener.onPrivacyAgreed();
        dialog.dismiss();
    }

    /**
     * A false return means the action was blocked and a dialog is showing; agreeing there only
     * stores the flag, and the blocked action is not retried.
     */
    public boolean checkPrivacyLimit(Context context) {
        if (GlobalStorage.getInstance().isPrivacyAgreed()) {
            return true;
        }
        // The context must be a FragmentActivity, since the dialog is shown through its support
        // fragment manager.
        PrivacyLimitDialog p = new PrivacyLimitDialog();
        p.setPositiveListener((dialog, which) -> agreeLimitOnly(dialog, which));
        p.setNegativeListener((dialog, which) -> cancelLimitLogout(dialog, which));
        p.show(((FragmentActivity) context).getSupportFragmentManager(), "privacy-limit");
        return false;
    }

    /**
     * Only the agreed flag is set here; unlike agreePrivacy, no version is saved and no event is
     * posted.
     */
    private static void agreeLimitOnly(DialogInterface dialog, int which) {
        GlobalStorage.getInstance().setPrivacyAgreed(true);
    }

    /**
     * Declining logs out only an account that is logged in; the agreed flag stays unset, so the
     * next check shows the dialog again.
     */
    private static void cancelLimitLogout(DialogInterface dialog, int which) {
        if (H5UserManager.getInstance().isLoggedIn()) {
            H5UserManager.getInstance().logout();
        }
    }

    /**
     * Same gate as checkPrivacyLimit, but agreeing passes pos back to the listener so the caller
     * can resume the blocked action.
     */
    public boolean checkPrivacyLimitWithCallback(Context context, int pos, OnPrivacyAgreeListener listener) {
        if (GlobalStorage.getInstance().isPrivacyAgreed()) {
            return true;
        }
        PrivacyLimitDialog p = new PrivacyLimitDialog();
        p.setPositiveListener((dialog, which) -> agreeLimitWithCallback(listener, pos, dialog, which));
        p.setNegativeListener((dialog, which) -> cancelLimit(dialog, which));
        p.show(((FragmentActivity) context).getSupportFragmentManager(), "privacy-limit");
        return false;
    }

    private static void agreeLimitWithCallback(OnPrivacyAgreeListener listener, int pos, DialogInterface dialog, int which) {
        GlobalStorage.getInstance().setPrivacyAgreed(true);
        // A null listener is allowed; the flag is still stored.
        if (listener != null) {
            listener.onAgree(pos);
        }
    }

    private static void cancelLimit(DialogInterface dialog, int which) {
        if (H5UserManager.getInstance().isLoggedIn()) {
            H5UserManager.getInstance().logout();
        }
    }

    public interface OnPrivacyAgreeListener {
        void onAgree(int pos);
    }
}
