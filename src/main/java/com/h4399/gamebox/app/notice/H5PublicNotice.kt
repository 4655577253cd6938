/*
 * Shows an image notice as an overlay on an activity's content frame, but only inside a time
 * window and within a show-frequency rule. show inflates the notice view and checks that the
 * config's current time lies between its start and end times. For once-only or once-per-day
 * configs it then checks and updates AppPopupConfigStorage, adds the view, and wires up its
 * clicks. Image and close clicks go to private handlers, which pass an action code to the caller's
 * block and may remove the overlay.
 */
package com.h4399.gamebox.app.notice

import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.h4399.gamebox.R
import com.h4399.gamebox.data.entity.main.AppPopupConfigEntity
import com.h4399.gamebox.data.local.AppPopupConfigStorage
import com.h4399.gamebox.utils.DateUtils
import com.h4399.gamebox.utils.H5ViewClickUtils
import com.h4399.gamebox.utils.ImageUtils
import com.h4399.kotlin.ext.setVisible

object H5PublicNotice {

    const val ACTION_NONE = 0;

    /**
     * Action codes passed as the second argument of the caller's block: 1 for an image click, 2
     * for a close click.
     */
    private const val ACTION_IMAGE_CLICK = 1

    private const val ACTION_CLOSE_CLICK = 2

    private const val ACTION_DISMISS = 3

    fun show(
        activity: Activity?,
        popupConfig: AppPopupConfigEntity?,
        block: (AppPopupConfigEntity, Int) -> Unit
    ) {

        // Returns before inflating anything when activity is null; the view is inflated with no
        // parent and is attached only later by addView.
        val inflate = LayoutInflater.from(activity ?: return)
        val viewNotice = inflate.inflate(R.layout.h5_layout_public_notice, null)
        val containerLayout = viewNotice.findViewById<LinearLayout>(R.id.ll_container)!!
        val noticeImage = viewNotice.findViewById<ImageView>(R.id.iv_notice)!!
        val closeImage = viewNotice.findViewById<ImageView>(R.id.iv_close)!!
        var layout: FrameLayout? = null
        if (activity != null) {
            // android.R.id.content is the activity's content frame, so the added notice covers the
            // content area.
            layout = activity.findViewById(android.R.id.content)
        }

        if (popupConfig == null) {
            return;
        }

        // Both bounds are inclusive: with startTime 100 and endTime 200, a currentTime of 100 or
        // 200 still shows, while 99 or 201 returns.
        if (popupConfig.currentTime < popupConfig.startTime || popupConfig.currentTime > popupConfig.endTime) {
            return;
        }

        // 只弹一次
        if (popupConfig.frequency == 2) {
            if (AppPopupConfigStorage.getInstance().isPopupShownOnce(popupConfig.id)) {
                return;
            }
            //只弹一次先写记录，再显示
            AppPopupConfigStorage.getInstance().markPopupOnce(popupConfig.id)
        }

        // 每天一次
        if (popupConfig.frequency == 3) {
            // The per-day key is the formatted date of the config's currentTime, so the same id
            // can show again once that date changes.
            val date = DateUtils.formatDate(popupConfig.currentTime);
            if (AppPopupConfigStorage.getInstance().isPopupShown(date, popupConfig.id)) {
                return;
            }
            //只弹一次先写记录，再弹
            AppPopupConfigStorage.getInstance().markPopup(date, popupConfig.id)
        }

        // A null content frame skips adding the view, even though the once-only or per-day mark
        // has already been recorded.
        layout?.addView(viewNotice)

        //公告图片
        ImageUtils.loadImageWithPlaceholder(noticeImage, popupConfig!!.img, 5, R.drawable.icon_default_placeholder)

        // Taps on the overlay background are consumed here instead of reaching views underneath.
        containerLayout.setOnClickListener(::onLayoutClick)

        //公告图片点击
        noticeImage.setOnClickListener {
            // The same config is passed twice: once as the source of the action and once as the
            // entity reported to block.
            onImageClick(popupConfig, block, popupConfig, layout, viewNotice, it)
        }

        //是否显示关闭
        closeImage.setVisible(popupConfig.showClose == 1)

        closeImage.setOnClickListener {
            onCloseClick(block, popupConfig, layout, viewNotice, it)
        }


    }

    private fun onLayoutClick(view: View) {
        //只是为了拦截事件而已
    }

    private fun onImageClick(
        config: AppPopupConfigEntity,
        block: (AppPopupConfigEntity, Int) -> Unit,
        entity: AppPopupConfigEntity,
        layout: FrameLayout?,
        viewNotice: View,
        view: View
    ) {
        // 公告跳转处理
        H5ViewClickUtils.jumpToPage(config.action)
        // The caller is notified before the overlay is removed.
        block(entity, ACTION_IMAGE_CLICK);
        // With an empty action, an image click still reports to block but leaves the notice on
        // screen; only a non-empty action closes it.
        if (!TextUtils.isEmpty(config.action) && layout != null) {
            layout.removeView(viewNotice)
        }
    }

    private fun onCloseClick(
        block: (AppPopupConfigEntity, Int) -> Unit,
        entity: AppPopupConfigEntity,
        layout: FrameLayout?,
        viewNotice: View,
        view: View
    ) {
        // Close reports to block and then removes the notice whenever a content frame was found.
        block(entity, ACTION_CLOSE_CLICK)
        if (layout != null) {
            layout.removeView(viewNotice)
        }
    }
}
