/*
 * Keeps a ViewBinding and uses its root view as the item view, returning the binding from
 * getBinding.
 */
package com.brasano.android.olive.recyclerview

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

class ViewBindingViewHolder<VB: ViewBinding>(private val binding: VB) : RecyclerView.ViewHolder(binding.root) {

    fun getBinding(): VB {
        return binding
    }
}
