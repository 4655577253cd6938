/*
 * Helpers that create ViewBinding instances by reflection, calling the generated static bind(View)
 * or inflate(LayoutInflater) of the reified binding class, plus a factory for
 * FragmentViewBindingDelegate.
 */
package com.h4399.kotlin.ext

import android.view.LayoutInflater
import android.view.View
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.h4399.robot.uiframework.recyclerview.adapter.ViewBindingRecyclerAdapter

/**
 * 为Fragment提供调用ViewBinding的bind方法的辅助方法
 */
inline fun <reified VB : ViewBinding> Fragment.bindFragment(): VB {
    // getMethod throws NoSuchMethodException if VB lacks this exact signature, and requireView
    // throws if the Fragment has no view yet.
    val bindingMethod = VB::class.java.getMethod("bind", View::class.java)
    return bindingMethod.invoke(null, requireView()) as VB
}

/**
 * 为Fragment创建ViewBinding的属性委托
 */
fun <VB : ViewBinding> Fragment.viewBinding(
    viewBindingFactory: (View) -> VB
): FragmentViewBindingDelegate<VB> = FragmentViewBindingDelegate(this, viewBindingFactory)

/**
 * The one-argument inflate uses the adapter's inflater, so the root is created with no parent
 * ViewGroup.
 */
inline fun <reified VB : ViewBinding, T> ViewBindingRecyclerAdapter<VB, T>.inflateForAdapter(): VB {
    val bindingMethod = VB::class.java.getMethod("inflate", LayoutInflater::class.java)
    return bindingMethod.invoke(null, inflater) as VB
}

/**
 * 将inflate方法用于Activity，返回懒加载的ViewBinding
 */
inline fun <reified VB : ViewBinding> ComponentActivity.bindActivity() =
    lazy {
        // Inflation and setContentView run on the first read of the delegated property, so the
        // layout appears only once that property is accessed.
        val bindingMethod = VB::class.java.getMethod("inflate", LayoutInflater::class.java)
        val bindingData = (bindingMethod.invoke(null, layoutInflater) as VB)
        setContentView(bindingData.root)
        bindingData
    }

inline fun <reified VB : ViewBinding> inflateBinding(
    layoutInflater: LayoutInflater
): VB {
    // The same reflective inflate, with no attaching to any Activity or parent.
    return VB::class.java.getMethod("inflate", LayoutInflater::class.java)
        .invoke(null, layoutInflater) as VB
}
