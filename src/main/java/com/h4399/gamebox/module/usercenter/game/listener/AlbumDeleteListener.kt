/*
 * Callback that receives the id of an album whose deletion the user confirmed.
 */
package com.h4399.gamebox.module.usercenter.game.listener

/**
 * 在相册列表中，删除相册的回调
 */
interface AlbumDeleteListener {
    fun onAlbumDelete(id: String)
}
