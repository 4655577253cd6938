/*
 * Shows the teen-mode-not-enabled page. initData fills the body from the stored config's
 * notOpenText, and the open button starts the password flow at the set-password step. The activity
 * joins TeenActivityStackManager on create and leaves on destroy, so it is among the pages a later
 * finishAllActivities call on that manager can close.
 */
package com.h4399.gamebox.module.teen.ui

import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.h4399.gamebox.R
import com.h4399.gamebox.app.router.RouterHelper
import com.h4399.gamebox.data.local.TeenModeStorage
import com.h4399.gamebox.databinding.ActivityTeenModeUnopenedBinding
import com.h4399.gamebox.library.arch.mvvm.activities.H5BaseActivity
import com.h4399.gamebox.module.teen.TeenActivityStackManager

@Route(path = "/teen/unopened")
class TeenModeUnopenedActivity : H5BaseActivity() {

    private val binding by lazy {
        ActivityTeenModeUnopenedBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TeenActivityStackManager.getInstance().pushActivity(this)
    }
    override fun onDestroy() {
        TeenActivityStackManager.getInstance().removeActivity(this)
        super.onDestroy()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_teen_mode_unopened
    }

    override fun initViews() {
    }

    override fun initData() {
        val teenConfig = TeenModeStorage.getInstance().teenModeConfig
        // The config is read with a safe call, so a null config leaves the text null instead of
        // throwing.
        binding.tvContent.text = teenConfig?.notOpenText
        binding.tvOpen.setOnClickListener { onSetPasswordClick(it) }
    }

    private fun onSetPasswordClick(view: View) {
        // Starts the two-step set-and-confirm flow in TeenModePasswordActivity; this page stays
        // beneath it.
        RouterHelper.TeenMode.openTeenModePassword(setPasswordAction)
    }

    override fun initToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(isDisplayHomeAsUpEnabled)
        binding.toolbar.setNavigationOnClickListener { onBackClick(this, it) }
        title = ""
    }

    private fun onBackClick(activity: TeenModeUnopenedActivity, view: View) {
        activity.finishPage()
    }
}
