/*
 * Builds a single display line of tag titles for an album.
 */
package com.h4399.gamebox.utils

import com.h4399.gamebox.data.entity.album.TagInfoEntity

/**
 * 合集工具类
 */
object AlbumUtils {
    /**
     * 拼接标签的 title
     */
    @JvmStatic
    fun joinTagTitles(tagList: List<TagInfoEntity>?): String {
        val sb = StringBuilder()
        // Null and empty lists both give the fixed placeholder. Otherwise titles are joined with "
        // / ": tags A, B, C give "A / B / C", and a single tag gets no separator.
        if (tagList != null && tagList.isNotEmpty()) {
            var isFirst = true
            for (entity in tagList) {
                if (isFirst) {
                    isFirst = false
                } else {
                    sb.append(" / ")
                }
                sb.append(entity.title)
            }
        } else {
            sb.append("还未设置合集标签")
        }
        return sb.toString()
    }
}
