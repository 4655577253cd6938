/*
 * Generic RecyclerView adapter that hands view creation and binding to subclasses through
 * ViewBinding. onCreateViewHolder inflates a binding with createBinding, using a lazily built
 * inflater, and wraps it in ViewBindingViewHolder. onBindViewHolder takes the item at that
 * position from items and passes it to bindItem. refreshData replaces the contents of the same
 * items list and redraws everything.
 */
package com.brasano.android.olive.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class ViewBindingRecyclerAdapter<VB : ViewBinding, T>(
    protected val context: Context,
    protected val data: MutableList<T>? = null
) : RecyclerView.Adapter<ViewBindingViewHolder<VB>>() {

    val inflater: LayoutInflater by lazy { LayoutInflater.from(context) }

    /**
     * A list passed to the constructor becomes items itself, so refreshData and any other edit
     * through items also change the caller's list.
     */
    var items: MutableList<T> = data ?: ArrayList()
    val itemList: List<T> get() = items

    abstract fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): VB
    abstract fun bindItem(holder: ViewBindingViewHolder<VB>, item: T?, position: Int)

    override fun onBindViewHolder(holder: ViewBindingViewHolder<VB>, position: Int) {
        val item = items[position]
        bindItem(holder, item, position)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewBindingViewHolder<VB> {
        val binding = createBinding(inflater, parent, viewType)
        return ViewBindingViewHolder(binding)
    }

    /**
     * A null argument leaves the list and the view unchanged.
     */
    fun refreshData(data: List<T>?) {
        if (data != null) {
            // The copy is taken before clearing, so passing itemList or the constructor's own list
            // still works; without it, clear would empty the source before addAll reads it.
            val newItems = ArrayList(data)
            this.items.clear()
            this.items.addAll(newItems)
            this.notifyDataSetChanged()
        }
    }
}
