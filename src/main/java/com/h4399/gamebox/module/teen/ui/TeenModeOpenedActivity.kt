/*
 * Shows the teen-mode-on page, with text from the stored config's openText and two actions that
 * open the teen mode password route. The close action passes "close_teen" and the modify action
 * passes "modify_password". The toolbar back arrow calls finishPage. Like the dialog activity,
 * this page adds itself to TeenActivityStackManager in onCreate and removes itself in onDestroy.
 */
package com.h4399.gamebox.module.teen.ui

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.h4399.gamebox.R
import com.h4399.gamebox.app.router.RouterHelper
import com.h4399.gamebox.data.local.TeenModeStorage
import com.h4399.gamebox.databinding.ActivityTeenModeOpenedBinding
import com.h4399.gamebox.library.arch.mvvm.activities.H5BaseActivity
import com.h4399.gamebox.module.teen.TeenActivityStackManager

/**
 * 青少年模式已开启
 */
@Route(path = "/teen/opened")
class TeenModeOpenedActivity : H5BaseActivity() {
    override fun initView() {
    }

    override fun initData() {
        val config = TeenModeStorage.getInstance().teenModeConfig
        binding.tvContent.text = config.openText
        binding.tvClose.setOnClickListener {
            // Both actions go to the same password route and differ only in this string; this page
            // stays open behind it.
            RouterHelper.TeenMode.openTeenModePassword("close_teen")
        }
        binding.tvModifyPassword.setOnClickListener {
            RouterHelper.TeenMode.openTeenModePassword("modify_password")
        }
    }

    /**
     * Whichever of initToolbar or initData reads binding first inflates the layout and sets it as
     * the content view.
     */
    private val binding by lazy {
        ActivityTeenModeOpenedBinding.inflate(layoutInflater).also { setContentView(it.root) }
    }

    override fun getLayoutId(): Int = R.layout.activity_teen_mode_opened

    override fun initToolbar() {
        // supportActionBar is read right after this, so the toolbar must be set first.
        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(isDisplayHomeAsUpEnabled)
        binding.toolbar.setNavigationOnClickListener { finishPage() }
        // Empty title keeps the toolbar free of text.
        title = ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered after super.onCreate, paired with removal in onDestroy.
        TeenActivityStackManager.getInstance().pushActivity(this)
    }


    override fun onDestroy() {
        TeenActivityStackManager.getInstance().removeActivity(this)
        super.onDestroy()
    }

}
