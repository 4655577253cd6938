/*
 * Creates ViewBinding instances by calling, through reflection, the generated static bind or
 * inflate method of the reified binding class. These helpers serve fragments, recycler adapters
 * and activities, and there is also a factory-based fragment delegate.
 */
package com.brasano.android.olive.ext

import android.view.LayoutInflater
import android.view.View
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.brasano.android.olive.recyclerview.ViewBindingRecyclerAdapter
import com.h4399.kotlin.ext.FragmentViewBindingDelegate

/**
 * 对于 Fragment、Adapter、Activity 等常用场景需求，我们封装了一些便捷扩展方法
 */

inline fun <reified VB : ViewBinding> Fragment.viewBinding(): VB {
    // The lazy is read at once, so each call reflects and binds again. requireView throws unless
    // the fragment's view already exists.
    return lazy {
        VB::class.java.getMethod("bind", View::class.java).invoke(null, requireView()) as VB
    }.value
}

inline fun <reified VB : ViewBinding, T> ViewBindingRecyclerAdapter<VB, T>.adapterBinding(): VB {
    return lazy {
        VB::class.java.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, inflater) as VB
    }.value
}

inline fun <reified VB : ViewBinding> ComponentActivity.activityBinding(): Lazy<VB> {
    // Nothing is inflated until the Lazy is first read. That first read also calls setContentView
    // with the binding's root, which replaces the activity's content view.
    return lazy {
        VB::class.java.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater)
            .apply { setContentView((this as VB).root) } as VB
    }
}

inline fun <reified VB : ViewBinding> inflateBinding(layoutInflater: LayoutInflater): VB {
    return VB::class.java.getMethod("inflate", LayoutInflater::class.java)
        .invoke(null, layoutInflater) as VB
}

fun <VB : ViewBinding> Fragment.fragmentViewBinding(
    viewBindingFactory: (View) -> VB
): FragmentViewBindingDelegate<VB> = FragmentViewBindingDelegate(this, viewBindingFactory)
