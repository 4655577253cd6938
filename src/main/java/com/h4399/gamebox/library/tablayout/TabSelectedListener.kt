/*
 * Receives the selection changes that TabLayoutHelper forwards from its tab listeners.
 */
package com.h4399.gamebox.library.tablayout

import com.google.android.material.tabs.TabLayout

interface TabSelectedListener {
    fun onTabSelected(tab: TabLayout.Tab)
    fun onTabUnselected(tab: TabLayout.Tab)
}
