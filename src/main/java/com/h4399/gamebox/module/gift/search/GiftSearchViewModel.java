/*
 * Pages gift search results for the fragment. requestPage fetches matching games and gifts for the
 * current keyword, adds them to the base class's items list under title rows, and posts that whole
 * list as a DataListWrapper. giftList counts the gifts collected since page 1, only to decide
 * whether the gift title row is still needed. loadGameInfo is a separate one-off lookup through
 * the injected provider.
 */
package com.h4399.gamebox.module.gift.search;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.http.model.ResponseData;
import com.h4399.gamebox.app.provider.GamePlayProvider;
import com.h4399.gamebox.data.entity.base.DataListWrapper;
import com.h4399.gamebox.data.entity.game.SimpleGameInfoEntity;
import com.h4399.gamebox.data.entity.gift.GiftEntity;
import com.h4399.gamebox.data.entity.item.IDisplayItem;
import com.h4399.gamebox.library.arch.mvvm.viewstate.LoadStatus;
import com.h4399.gamebox.module.gift.data.GiftRepository;
import com.h4399.gamebox.module.gift.model.GiftSearchEntity;
import com.h4399.gamebox.module.gift.model.GiftSearchTitleItem;
import com.h4399.gamebox.ui.refresh.BasePageListViewModel;
import com.h4399.gamebox.utils.RxUtils;
import com.h4399.robot.tools.ToastUtils;
import com.h4399.robot.uiframework.util.ResHelper;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class GiftSearchViewModel extends BasePageListViewModel<GiftRepository, IDisplayItem> {

  @Autowired
  protected GamePlayProvider provider;

  /**
   * Gifts collected since the last page-1 load. Emptied together with items.
   */
  protected List<GiftEntity> giftList = new ArrayList<>();

  public GiftSearchViewModel(@NonNull Application application) {
    super(application);
    // Injection has to come first, because loadGameInfo depends on provider.
    ARouter.getInstance().inject(this);
    showContent2();
  }


  private String keyword;

  /**
   * Returns a new LiveData on each call. postValue lets the result arrive from any thread. Errors
   * are swallowed, so the LiveData then never gets a value.
   */
  public LiveData<SimpleGameInfoEntity> loadGameInfo(String gameId) {

    MutableLiveData<SimpleGameInfoEntity> liveData = new MutableLiveData<>();
    provider.getGamePlayInfo(gameId).subscribe(new Consumer<SimpleGameInfoEntity>() {
      @Override
      public void accept(SimpleGameInfoEntity entity) throws Exception {
        liveData.postValue(entity);
      }
    }, new Consumer<Throwable>() {
      @Override
      public void accept(Throwable throwable) throws Exception {

      }
    });
    return liveData;
  }

  /**
   * Must be set before reloadData, as doSearch does, or the request would use the previous
   * keyword.
   */
  public void setKeyword(String keyword) {
    this.keyword = keyword;
  }

  @Override
  protected void requestPage(int page) {

    // The third search argument is empty for page 1 and "gift" for every later page.
    String gameId = "";

    if (page == 1) {
      gameId = "";
    } else {
      gameId = "gift";
    }
    repository.searchGifts(page, keyword, gameId).compose(RxUtils.singleTransformer()).subscribe(new Consumer<ResponseData<GiftSearchEntity>>() {
      @Override
      public void accept(ResponseData<GiftSearchEntity> data) throws Exception {
        if (data.isSuccessed()) {
          // Page 1 replaces earlier results, while later pages append to them.
          if (page == 1) {
            items.clear();
            giftList.clear();
          }
          // For example, page 1 with 2 games and 3 gifts produces 7 items: a game title, 2 games,
          // a gift title and 3 gifts. A later page that returns games adds another game title.
          if (data.data.games != null && data.data.games.dataList != null && data.data.games.dataList.size() > 0) {
            items.add(new GiftSearchTitleItem(ResHelper.getString(R.string.gift_search_game_title)));
            items.addAll(data.data.games.dataList);
          }
          if (data.data.gifts != null && data.data.gifts.dataList != null && data.data.gifts.dataList.size() > 0) {
            // The gift title is only added once across pages
            if (giftList.size() <= 0) {
              items.add(new GiftSearchTitleItem(ResHelper.getString(R.string.gift_search_gift_title)));
            }
            items.addAll(data.data.gifts.dataList);
            giftList.addAll(data.data.gifts.dataList);
          }
          // More pages exist only when a gifts section came back and this page is below its
          // totalPage. For example, page 2 of 3 gives true and page 3 of 3 gives false. Games
          // never affect this.
          DataListWrapper wrapper = new DataListWrapper(data.data.gifts != null && page < data.data.gifts.totalPage, items);
          postWrapper(wrapper);
          showContent2();
        } else {
          // Rolling page back lets the next loadNextPage retry the same page. With nothing shown
          // yet, the full error view appears. Otherwise the fragment shows a footer error.
          ToastUtils.showShortTextToast(data.msg);
          if (GiftSearchViewModel.this.page > 1) {
            GiftSearchViewModel.this.page--;
          }
          if (GiftSearchViewModel.this.items.size() == 0) {
            showError3(new Throwable(data.msg));
          } else {
            getUiChangedEventWrapper().getLoadStatusEvent().postValue(LoadStatus.networkError());
          }
        }
      }
    }, new Consumer<Throwable>() {
      @Override
      public void accept(Throwable throwable) throws Exception {
        // Thrown errors get the same page rollback and choice of error display as a failed
        // response.
        if (GiftSearchViewModel.this.page > 1) {
          GiftSearchViewModel.this.page--;
        }
        if (GiftSearchViewModel.this.items.size() == 0) {
          showError3(throwable);
        } else {
          getUiChangedEventWrapper().getLoadStatusEvent().postValue(LoadStatus.networkError());
        }
      }
    });
  }
}
