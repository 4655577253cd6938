/*
 * Callback for a tap on an album entry, which can be written as a lambda.
 */
package com.h4399.gamebox.module.album.ui

import com.h4399.gamebox.data.entity.album.AlbumInfoEntity

fun interface AlbumItemClickListener {
    fun onItemClick(entity: AlbumInfoEntity)
}
