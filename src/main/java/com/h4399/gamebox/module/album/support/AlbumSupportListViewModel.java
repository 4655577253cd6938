/*
 * Fetches an album's voters from the repository one page at a time. A first-page response clears
 * the shared items list and publishes the current user's own count through supportCountLiveData.
 * Each response is added to items and posted as a DataListWrapper. An empty response adds a
 * placeholder item and sets enableMore to false. setAlbumId must be called before any page is
 * requested.
 */
package com.h4399.gamebox.module.album.support;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.album.AlbumSupportEntity;
import com.h4399.gamebox.data.entity.base.DataListWrapper;
import com.h4399.gamebox.data.entity.item.CommonEmptyItem;
import com.h4399.gamebox.data.entity.item.IDisplayItem;
import com.h4399.gamebox.module.album.data.AlbumRepository;
import com.h4399.gamebox.ui.refresh.BasePageListViewModel;
import com.h4399.gamebox.utils.RxUtils;
import com.h4399.robot.tools.ObjectUtils;
import com.h4399.robot.uiframework.util.ResHelper;

import io.reactivex.functions.Consumer;

/**
 * 为你点赞界面
 *
 */
public class AlbumSupportListViewModel extends BasePageListViewModel<AlbumRepository, IDisplayItem> {

  private String albumId;

  /**
   * Holds the current user's own vote count; it is set only when the first page arrives.
   */
  private MutableLiveData<Integer> supportCountLiveData = new MutableLiveData<>();

  public AlbumSupportListViewModel(@NonNull Application app) {
    super(app);
  }

  public MutableLiveData<Integer> getSupportCountLiveData() {
    return supportCountLiveData;
  }

  /**
   * 初始化其他参数
   */
  public void setAlbumId(String albumId) {
    this.albumId = albumId;
  }

  /**
   * 请求
   */
  @Override
  protected void requestPage(int page) {
    // Successes are handled below; failures go to the inherited errorConsumer.
    addDisposable(repository.getVoters(albumId, page).compose(RxUtils.singleTransformer())
        .subscribe(new Consumer<AlbumSupportEntity>() {
          @Override
          public void accept(AlbumSupportEntity result) throws Exception {
            // A null result is reported as an error, and both the list and the count are left as
            // they were.
            if (result == null) {
              showError(new NullPointerException("空数据"));
              return;
            }
            if (isFirstPage()) {
              // Items are cleared only on the first page, so later pages add to what is already
              // there; for example, pages 1 and 2 with 20 users each give 40 items.
              items.clear();
              supportCountLiveData.setValue(result.myCount);
            }
            if (ObjectUtils.isEmpty(result.supportUsers)) {
              // The placeholder goes after any items already loaded; for example, an empty first
              // page gives a single placeholder item.
              items.add(new CommonEmptyItem(ResHelper.getString(R.string.txt_album_support_empty)));
              DataListWrapper<IDisplayItem> wrapper = new DataListWrapper<IDisplayItem>(page < totalPages, items
              );
              wrapper.enableMore = false;
              postWrapper(wrapper);
            } else {
              items.addAll(result.supportUsers);
              // hasMore is page < totalPages. For example, page 2 of 3 gives true and page
              // 3 of 3 gives false.
              postWrapper(new DataListWrapper<IDisplayItem>(page < totalPages, items
              ));
            }
            // Called on both branches once the wrapper has been posted.
            showContent();
          }
        }, errorConsumer));
  }
}
