/*
 * Full-screen dialog telling the user that both the user service agreement and the privacy policy
 * must be accepted before a feature can be used. The body text carries clickable spans that open
 * each document through the router. Two buttons dismiss the dialog and then hand the choice back.
 * Callers set positiveListener and negativeListener before showing it; agreeing also posts true on
 * the event_privacy_agree bus channel so other modules can react.
 */
package com.h4399.gamebox.module.privacy

import android.content.DialogInterface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.view.ViewGroup
import com.h4399.gamebox.R
import com.h4399.gamebox.app.router.RouterHelper
import com.h4399.gamebox.data.remote.MainUrls
import com.h4399.gamebox.databinding.DialogLayoutPrivacyLimitBinding
import com.h4399.gamebox.library.arch.mvvm.fragment.H5BaseDialogFragment
import com.h4399.kotlin.ext.viewBinding
import com.h4399.robot.foundation.bus.LiveDataBus
import com.h4399.robot.uiframework.util.ResHelper

class PrivacyLimitDialog : H5BaseDialogFragment(R.layout.dialog_layout_privacy_limit) {

    /**
     * Optional callbacks invoked after dismissal with the dialog and the matching BUTTON_
     * constant; leaving them null means the buttons only close the dialog.
     */
    var negativeListener: DialogInterface.OnClickListener? = null
    var positiveListener: DialogInterface.OnClickListener? = null

    private val viewBinding by viewBinding(DialogLayoutPrivacyLimitBinding::bind)

    /**
     * Dismisses first, then posts the bus event, then calls the positive listener, so bus
     * subscribers are notified before the caller's callback runs.
     */
    private fun onAgreeClick(v: View) {
        dismiss()
        //通知其他模块弹窗已同意
        LiveDataBus.get().with<Boolean>("event_privacy_agree").post(true)
        positiveListener?.onClick(dialog, DialogInterface.BUTTON_POSITIVE)
    }

    private fun onDisagreeClick(v: View) {
        dismiss()
        negativeListener?.onClick(dialog, DialogInterface.BUTTON_NEGATIVE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before the dialog is built, for the no-title theme to take
        // effect.
        setStyle(STYLE_NO_TITLE, R.style.AlbumDlgTheme)
    }

    override fun onStart() {
        super.onStart()
        // Sized in onStart because the dialog window exists by then; this stretches it to fill the
        // screen.
        dialog!!.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Span offsets index into this exact string: 5 to 13 covers the bracketed agreement title
        // and 14 to 20 covers the bracketed policy title, both end-exclusive. Any wording change
        // must update all four ranges.
        val spannableString =
            SpannableString("您需要同意《用户服务协议》和《隐私政策》后我们才能为您提供该功能或服务。")
        //自定义span实现点击事件
        spannableString.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    RouterHelper.Common.openSimpleUrl(MainUrls.userAgreementUrl, "用户服务协议")
                }
            },
            5,
            13,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        //给"用户服务协议"设置下划线和颜色
        spannableString.setSpan(
            object : UnderlineSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ResHelper.getColor(R.color.dialog_unify_green_color)
                }
            },
            5,
            13,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        //自定义span实现点击事件
        spannableString.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    RouterHelper.Common.openSimpleUrl(MainUrls.privacyUrl, "隐私政策")
                }
            },
            14,
            20,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        //给"隐私政策"设置下划线和颜色
        spannableString.setSpan(
            object : UnderlineSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ResHelper.getColor(R.color.dialog_unify_green_color)
                }
            },
            14,
            20,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        viewBinding.tvTitle.text = "温馨提示"
        viewBinding.tvPrivacy.text = spannableString
        // LinkMovementMethod is needed for the ClickableSpans to receive taps.
        viewBinding.tvPrivacy.movementMethod = LinkMovementMethod.getInstance()
        viewBinding.dlgBtnPositive.setOnClickListener {
            onAgreeClick(it)
        }
        viewBinding.dlgBtnNegative.setOnClickListener {
            onDisagreeClick(it)
        }
    }
}
