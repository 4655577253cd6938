/*
 * Shows the same guide prompt as a full-screen DialogFragment instead of an activity, using the
 * same layout and the stored guideText. Tapping the outer area, the know button or the teen mode
 * link dismisses it, and the link also routes to /teen/unopened first. Taps inside the content
 * area are consumed so they do not close the dialog.
 */
package com.h4399.gamebox.module.teen.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.h4399.gamebox.R
import com.h4399.gamebox.app.router.RouterHelper
import com.h4399.gamebox.data.local.TeenModeStorage
import com.h4399.gamebox.databinding.ActivityTeenModeDialogBinding
import com.h4399.gamebox.library.arch.mvvm.fragment.H5BaseDialogFragment
import com.h4399.kotlin.ext.viewBinding

/**
 * 青少年模式弹窗
 */
class TeenModeDialogFragment : H5BaseDialogFragment(R.layout.activity_teen_mode_dialog) {
    /**
     * Uses the bind variant, so it attaches to the view already inflated from the layout passed to
     * the base constructor.
     */
    private val viewBinding: ActivityTeenModeDialogBinding by viewBinding(ActivityTeenModeDialogBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is created, so it is called here in
        // onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AlbumDlgTheme)
    }

    override fun onStart() {
        super.onStart()
        // The dialog window exists by onStart, and here it is stretched over the whole screen so
        // the outer dialogView can catch taps outside the content.
        dialog!!.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val config = TeenModeStorage.getInstance().teenModeConfig
        viewBinding.contentText.text = config.guideText
        viewBinding.knowButton.setOnClickListener {
            dismiss()
        }
        viewBinding.teenModeText.setOnClickListener {
            RouterHelper.navigateToPath("/teen/unopened")
            dismiss()
        }
        viewBinding.contentContainer.setOnClickListener {
            // 拦截内容区域的点击，避免触发外层关闭
        }
        // Taps on the full-screen backdrop outside contentContainer close the dialog.
        viewBinding.dialogView.setOnClickListener {
            dismiss()
        }
    }
}
