/*
 * Loads the whole square screen in one request, whatever page is asked for. It zips the square
 * summary with the talent summaries and copies the talents onto the summary entity. It then
 * flattens the result into an ordered mixed list of watch, ads, activity, chat group and talent
 * rows. Afterwards it posts that list with enableMore cleared and switches the view to content.
 */
package com.h4399.gamebox.module.square.main;

import android.app.Application;

import androidx.annotation.NonNull;

import com.h4399.gamebox.data.entity.base.DataListWrapper;
import com.h4399.gamebox.data.entity.square.SquareEntity;
import com.h4399.gamebox.library.arch.mvvm.observers.SingleObserverWrapper;
import com.h4399.gamebox.module.square.data.SquareRepository;
import com.h4399.gamebox.module.square.main.model.SquareAdsItem;
import com.h4399.gamebox.module.square.main.model.SquareChatGroupItem;
import com.h4399.gamebox.module.square.main.model.SquareTalentItem;
import com.h4399.gamebox.module.square.main.model.SquareWatchItem;
import com.h4399.gamebox.ui.refresh.BasePageListViewModel;
import com.h4399.robot.tools.ObjectUtils;

import io.reactivex.Single;

import java.util.List;

public class SquareViewModel extends
    BasePageListViewModel<SquareRepository, Object> {

  public SquareViewModel(@NonNull Application application) {
    super(application);
  }

  @Override
  protected void requestPage(int page) {
    // zip subscribes to both sources and fails if either fails, so a talent error hides the whole
    // screen.
    Single.zip(
        repository.getSquareInfo(),
        repository.getTalentSummaries(),
        SquareViewModel::attachTalents
    ).subscribe(new SingleObserverWrapper<SquareEntity>() {
      @Override
      public void onFailure(Throwable e) {
        showError(e);
      }

      @Override
      public void onResult(SquareEntity t) {
        // Clearing first means a refresh replaces the rows rather than appending a second copy.
        items.clear();
        // Example: 2 watches, 3 activities, no threads and 4 talents give [watch item, ads item,
        // a1, a2, a3, talent item], 6 rows. The ads row is added even when other groups are empty.
        if (!ObjectUtils.isEmpty(t.watches)) {
          items.add(new SquareWatchItem(t.watches));
        }
        items.add(new SquareAdsItem(t.activities.ads));
        items.addAll(t.activities.list);
        if (!ObjectUtils.isEmpty(t.threads)) {
          items.add(new SquareChatGroupItem(t.threads));
        }
        if (!ObjectUtils.isEmpty(t.talents)) {
          items.add(new SquareTalentItem(t.talents));
        }
        DataListWrapper data = new DataListWrapper<>(false, items);
        // Cleared so the list is treated as complete after this single page.
        data.enableMore = false;
        getDataLiveData().postValue(data);
        showContent();
      }
    });
  }

  /**
   * Mutates and returns the same square entity; the raw List matches the talent Single's element
   * type, and throws Exception fits RxJava's BiFunction signature.
   */
  private static SquareEntity attachTalents(SquareEntity entity, List talents)
      throws Exception {
    entity.talents = talents;
    return entity;
  }
}
