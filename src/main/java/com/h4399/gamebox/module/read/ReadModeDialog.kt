/*
 * Tells the user that an action is unavailable in browse-only mode and offers to switch to full
 * mode. browseOnly picks the message, and the full-screen window lets taps outside the content
 * reach the root. The positive button stores a privacy time of -1 and restarts the app.
 */
package com.h4399.gamebox.module.read

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.h4399.gamebox.R
import com.h4399.gamebox.app.storage.GlobalStorage
import com.h4399.gamebox.databinding.DialogLayoutReadModeBinding
import com.h4399.gamebox.library.arch.mvvm.fragment.H5BaseDialogFragment
import com.h4399.kotlin.ext.viewBinding
import com.h4399.robot.tools.AppUtils

/**
 * 仅浏览模式下点击预约、开始游戏等操作时的提示弹窗
 *
 */
class ReadModeDialog(): H5BaseDialogFragment(R.layout.dialog_layout_read_mode) {
  private val viewBinding: DialogLayoutReadModeBinding by viewBinding(DialogLayoutReadModeBinding::bind)
  /**
   * Set this before the view is created: true picks the cannot-reserve message and false the
   * cannot-start-game message.
   */
  var browseOnly = false

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setStyle(STYLE_NO_TITLE, R.style.AlbumDlgTheme)
  }

  override fun onStart() {
    super.onStart()
    // The full-screen layout lets dlgRoot cover the whole window, so its click listener works as
    // tap-outside-to-cancel.
    dialog!!.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    viewBinding.tvContent.text = if (browseOnly) {
      "“仅浏览模式下” 无法预约游戏，建议切换完整模式~"
    } else {
      "“仅浏览模式下” 无法开始游戏，建议切换完整模式~"
    }
    viewBinding.dlgRoot.setOnClickListener { onCancelClick(it) }
    // The empty listener makes the container consume taps inside it, so they do not reach
    // dlgRoot's dismiss.
    viewBinding.llContent.setOnClickListener { onContainerClick(it) }
    viewBinding.dlgBtnPositive.setOnClickListener { onExitClick(it) }
    viewBinding.dlgBtnNegative.setOnClickListener { onDismissClick(it) }
  }

  /**
   * 取消点击
   */
  private fun onCancelClick(view: View) {
    dismiss()
  }

  /**
   * 点击切换到完整模式
   */
  private fun onExitClick(view: View) {
    // This dismisses the dialog, then follows the same exit path as HomeReadModeActivity's close
    // button.
    dismiss()
    GlobalStorage.getInstance().setPrivacyTime(-1)
    AppUtils.restartApp(requireActivity())
  }

  /**
   * 点击关闭
   */
  private fun onDismissClick(view: View) {
    dismiss()
  }

  /**
   * 容器点击
   */
  private fun onContainerClick(view: View) {
    // 什么都不处理
  }
}
