/*
 * Read-only property delegate that builds a ViewBinding for a Fragment's current view on first
 * read and caches it. A later read reuses the cache only while its root is the same object as the
 * Fragment's view, so a recreated view gets a fresh binding.
 */
package com.h4399.kotlin.ext

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * 便于在Fragment中注册ViewBinding工具，在[Fragment.viewLifecycleOwner]中自主使用。
 */
class FragmentViewBindingDelegate<T : ViewBinding>(
    val fragment: Fragment,
    val viewBindingFactory: (View) -> T
) : ReadOnlyProperty<Fragment, T> {
    /**
     * Created on the first read and reused for later reads while the Fragment's view stays the same.
     */
    private var binding: T? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        // The identity check (===) detects a replaced view even if the old binding is still held.
        binding?.takeIf { it.root === thisRef.view }?.let { return it }

        val lifecycle = fragment.viewLifecycleOwner.lifecycle
        // INITIALIZED is the lowest state above DESTROYED, so only a destroyed view lifecycle is
        // rejected here.
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
            error("Should not attempt to get bindings when Fragment views are destroyed.")
        }

        return viewBindingFactory(thisRef.requireView()).also { this.binding = it }
    }
}
