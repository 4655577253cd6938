/*
 * Album search result: the album's fields plus a highlightText string.
 */
package com.h4399.gamebox.module.search.main.entity;

import com.h4399.gamebox.data.entity.album.AlbumInfoEntity;

public class SearchAlbumEntity extends AlbumInfoEntity {
  public String highlightText;
}
