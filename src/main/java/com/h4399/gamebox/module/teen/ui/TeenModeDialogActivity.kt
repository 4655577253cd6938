/*
 * Shows the teen-mode guide prompt as an activity, with the message taken from the stored teen
 * mode config and two buttons: one only closes, the other routes to /teen/unopened and then
 * closes. The activity adds itself to TeenActivityStackManager in onCreate and removes itself in
 * onDestroy.
 */
package com.h4399.gamebox.module.teen.ui

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.h4399.gamebox.R
import com.h4399.gamebox.app.router.RouterHelper
import com.h4399.gamebox.data.local.TeenModeStorage
import com.h4399.gamebox.databinding.ActivityTeenModeDialogBinding
import com.h4399.gamebox.library.arch.mvvm.activities.H5BaseActivity
import com.h4399.gamebox.module.teen.TeenActivityStackManager

/**
 * 青少年模式弹窗
 */
@Route(path = "/teen/dialog/activity")
class TeenModeDialogActivity : H5BaseActivity() {
    override fun initView() {
    }

    override fun initData() {
        val config = TeenModeStorage.getInstance().teenModeConfig
        binding.contentText.text = config.guideText
        binding.knowButton.setOnClickListener {
            finish()
        }
        binding.teenModeText.setOnClickListener {
            RouterHelper.navigateToPath("/teen/unopened")
            finish()
        }
    }

    /**
     * The first access inflates the layout and, as a side effect, sets it as the content view.
     */
    private val binding by lazy {
        ActivityTeenModeDialogBinding.inflate(layoutInflater).also { setContentView(it.root) }
    }

    override fun getLayoutId(): Int = R.layout.activity_teen_mode_dialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered only after super.onCreate has run.
        TeenActivityStackManager.getInstance().pushActivity(this)
    }

    override fun onDestroy() {
        // Removed before super.onDestroy, matching the push in onCreate.
        TeenActivityStackManager.getInstance().removeActivity(this)
        super.onDestroy()
    }

}
