/*
 * Base fragment that runs a fixed setup order once its view exists: it stores the view as
 * rootView, calls initView, attaches a loading status page, then calls initData. With autoLoad
 * true, initPageStatus builds a PageStatusController on getStatusTarget, shows its loading state
 * and routes its reload action to the subclass's reload. With autoLoad false the controller stays
 * null.
 */
package com.h4399.gamebox.library.arch.mvvm.fragment

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.h4399.gamebox.library.arch.mvvm.controller.PageStatusController
import com.h4399.robot.tools.MemoryLeakUtil
import com.h4399.robot.uiframework.lcee.page.AbsLceeStatusPage

abstract class H5V2BaseFragment(@LayoutRes contentViewId: Int) : Fragment(contentViewId) {

    lateinit var rootView: View
        private set
    /**
     * This is read in initPageStatus, so it only has an effect when set before onViewCreated.
     */
    var autoLoad: Boolean = true
    var pageStatusController: PageStatusController? = null
        private set

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.rootView = view
        initView(view, savedInstanceState)
        initPageStatus()
        initData(view, savedInstanceState)
    }

    protected open fun getStatusTarget(): Any? {
        return rootView
    }

    protected open fun initPageStatus() {
        if (autoLoad) {
            pageStatusController = PageStatusController(getStatusTarget(),
                object : AbsLceeStatusPage.OnReloadListener {
                    override fun onReload(view: View?) {
                        reload(view)
                    }
                })
            pageStatusController?.showLoading()
        }
    }


    override fun onDestroy() {
        // This runs before super.onDestroy, while the fragment still has a context.
        MemoryLeakUtil.clearInputMethodLeak(context)
        super.onDestroy()
    }

    protected abstract fun reload(view: View?)

    /**
     * 初始化View参数
     */
    protected abstract fun initView(view: View?, savedInstanceState: Bundle?)

    /**
     * 开始加载数据
     */
    protected abstract fun initData(view: View?, savedInstanceState: Bundle?)
}
