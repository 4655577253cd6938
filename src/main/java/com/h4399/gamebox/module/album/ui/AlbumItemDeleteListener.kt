/*
 * Callback through which an album item asks for its entity to be deleted.
 */
package com.h4399.gamebox.module.album.ui

import com.h4399.gamebox.data.entity.album.AlbumInfoEntity

fun interface AlbumItemDeleteListener {
    fun onItemDelete(entity: AlbumInfoEntity)
}
