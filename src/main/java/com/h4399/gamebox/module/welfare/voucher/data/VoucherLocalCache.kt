/*
 * Holds voucher type rows in one process-wide list: addVouchers appends without removing
 * duplicates, clearVouchers empties it, and getVouchers returns that same list.
 */
package com.h4399.gamebox.module.welfare.voucher.data

import com.h4399.gamebox.data.entity.voucher.VoucherTypeEntity

/**
 * 代金券数据的本地缓存
 */
object VoucherLocalCache {
    private val cache: ArrayList<VoucherTypeEntity> = ArrayList()

    fun addVouchers(data: MutableList<VoucherTypeEntity>) {
        cache.addAll(data)
    }

    fun clearVouchers() {
        cache.clear()
    }

    fun getVouchers(): ArrayList<VoucherTypeEntity> {
        return cache
    }
}
