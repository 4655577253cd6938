/*
 * Pages newest albums for one tag id, which the fragment replaces before reloading; each page
 * request sends the stored tag together with the page number.
 */
package com.h4399.gamebox.module.album.newest;

import android.app.Application;

import androidx.annotation.NonNull;

import com.h4399.gamebox.data.entity.album.AlbumInfoEntity;
import com.h4399.gamebox.module.album.data.AlbumRepository;
import com.h4399.gamebox.ui.refresh.BasePageListViewModel;
import com.h4399.gamebox.utils.RxUtils;

import java.util.ArrayList;

/** 最新相册列表. */
public class AlbumNewestViewModel extends BasePageListViewModel<AlbumRepository, AlbumInfoEntity> {
  private String albumTagId = "0";

  public AlbumNewestViewModel(@NonNull Application application) {
    super(application);
  }

  public void clearAlbums() {
    // Items may still be null before the first load, so a fresh empty list is created instead of
    // clearing.
    if (this.items != null) {
      this.items.clear();
    } else {
      this.items = new ArrayList<>();
    }
  }

  public void setAlbumTagId(String tagId) {
    this.albumTagId = tagId;
  }

  @Override
  protected void requestPage(int page) {
    this.addDisposable(
        this.repository
            .getNewAlbums(this.albumTagId, page)
            .compose(RxUtils.singleTransformer())
            .subscribe(this.successConsumer, this.errorConsumer));
  }
}
