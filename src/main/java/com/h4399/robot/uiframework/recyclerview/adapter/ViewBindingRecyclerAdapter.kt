/*
 * Base RecyclerView adapter that keeps its own mutable item list, asks subclasses to inflate a
 * ViewBinding for each new holder, and passes each position's item to onBindItem. Subclasses
 * supply inflateBinding and onBindItem; replaceItems swaps the contents and redraws every row.
 */
package com.h4399.robot.uiframework.recyclerview.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * 使用ViewBinding的RecyclerAdapter
 */
abstract class ViewBindingRecyclerAdapter<VB, T>
constructor(
    protected val context: Context,
    protected val initialItems: List<T>? = null
) : RecyclerView.Adapter<ViewBindingViewHolder<VB>>() where VB : ViewBinding {

    /**
     * Built on first use from context, then reused for every holder.
     */
    val inflater by lazy {
        LayoutInflater.from(context)
    }

    // Copies the given list when one is passed in
    var items: MutableList<T> = initialItems?.toMutableList() ?: ArrayList()

    abstract fun onBindItem(holder: ViewBindingViewHolder<VB>, item: T?, position: Int)
    abstract fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): VB

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewBindingViewHolder<VB>, position: Int) {
        onBindItem(holder, items[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewBindingViewHolder<VB> {
        val binding = inflateBinding(inflater, parent, viewType)
        return ViewBindingViewHolder(binding)
    }

    /**
     * Null leaves items unchanged and sends no notification; copying before clear keeps contents
     * when itemList itself is passed in.
     */
    fun replaceItems(data: List<T>?) {
        data?.let {
            val newItems = ArrayList(it)
            items.clear()
            items.addAll(newItems)
            notifyDataSetChanged()
        }
    }

    /**
     * Returns the live items list, not a copy.
     */
    val itemList: List<T>
        get() = items
}
