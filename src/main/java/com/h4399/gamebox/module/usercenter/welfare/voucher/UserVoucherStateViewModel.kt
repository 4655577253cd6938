/*
 * Loads the vouchers for the fragment's action code from VoucherRepository and passes results to
 * the base class's success and error consumers. The subscription is registered through
 * addDisposable.
 */
package com.h4399.gamebox.module.usercenter.welfare.voucher

import android.app.Application
import com.h4399.gamebox.data.entity.voucher.VoucherEntity
import com.h4399.gamebox.module.welfare.voucher.data.VoucherRepository
import com.h4399.gamebox.ui.refresh.BasePageListViewModel
import com.h4399.gamebox.utils.RxUtils

/**
 * 用户的-福利中心的-代金券的-未使用/已失效 的页面-数据仓库 ViewModel
 */
class UserVoucherStateViewModel(application: Application) :
    BasePageListViewModel<VoucherRepository, VoucherEntity>(application) {
    /**
     * Assigned by the fragment before loading starts and forwarded as-is to loadUserVouchers.
     */
    var action = 0

    /**
     * curPage is not passed on, so every page request asks the repository for the same action with
     * no page number.
     */
    override fun requestPage(curPage: Int) {
        addDisposable(
            repository.loadUserVouchers(action)
                .compose(RxUtils.singleTransformer())
                .subscribe(successConsumer, errorConsumer)
        )
    }
}
