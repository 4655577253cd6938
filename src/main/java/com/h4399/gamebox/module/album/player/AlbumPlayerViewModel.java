/*
 * Pages player-collected albums for one tag: requestPage passes the stored tagId and the page
 * number to AlbumRepository.getScoreAlbums and hands the results to the base consumers. When the
 * tag changes, the fragment calls clearList and setTagId before reloadData.
 */
package com.h4399.gamebox.module.album.player;

import android.app.Application;

import androidx.annotation.NonNull;

import com.h4399.gamebox.data.entity.album.AlbumInfoEntity;
import com.h4399.gamebox.module.album.data.AlbumRepository;
import com.h4399.gamebox.ui.refresh.BasePageListViewModel;
import com.h4399.gamebox.utils.RxUtils;

import java.util.ArrayList;

import io.reactivex.disposables.Disposable;

/**
 * 图鉴（玩家收藏）
 */
public class AlbumPlayerViewModel extends BasePageListViewModel<AlbumRepository, AlbumInfoEntity> {

  // 标签id
  private String tagId = "0";

  public AlbumPlayerViewModel(@NonNull Application application) {
    super(application);
  }

  /**
   * Empties items in place when it exists and otherwise creates an empty ArrayList, so items is
   * non-null either way.
   */
  public void clearList() {
    if (items != null) {
      items.clear();
    } else {
      items = new ArrayList<>();
    }
  }



  /**
   * Only stores the id and starts no load; the next requestPage uses it.
   */
  public void setTagId(String tagId) {
    this.tagId = tagId;
  }

  @Override
  protected void requestPage(int page) {
    Disposable disposable = repository.getScoreAlbums(tagId, page)
        .compose(RxUtils.singleTransformer())
        .subscribe(successConsumer, errorConsumer);
    addDisposable(disposable);
  }

}
