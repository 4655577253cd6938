/*
 * Keeps a ViewBinding, using its root as the holder's item view.
 */
package com.h4399.robot.uiframework.recyclerview.adapter

import androidx.viewbinding.ViewBinding

class ViewBindingViewHolder<VB>(val binding: VB): SimpleViewHolder(binding.root) where VB : ViewBinding
