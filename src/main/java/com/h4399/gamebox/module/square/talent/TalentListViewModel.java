/*
 * Loads one talent ranking list and turns it into adapter rows. The first three entries go into a
 * single TalentTopEntity and the rest follow as separate rows.
 */
package com.h4399.gamebox.module.square.talent;

import android.app.Application;

import androidx.annotation.NonNull;

import com.h4399.gamebox.data.entity.base.DataListWrapper;
import com.h4399.gamebox.data.entity.square.TalentEntity;
import com.h4399.gamebox.library.arch.mvvm.observers.SingleObserverWrapper;
import com.h4399.gamebox.module.square.data.SquareRepository;
import com.h4399.gamebox.module.square.talent.entity.TalentTopEntity;
import com.h4399.gamebox.ui.refresh.BasePageListViewModel;

public class TalentListViewModel extends BasePageListViewModel<SquareRepository, Object> {
    /**
     * Defaults to 0, the vote type, until setPosition is called.
     */
    private int position;

    public TalentListViewModel(@NonNull Application application) {
        super(application);
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        // Out-of-range values such as -1 or 3 are ignored and the previous position stays.
        if (position < 0 || position >= TalentViewModel.talentTypes.length) {
            return;
        }
        this.position = position;
    }

    @Override
    protected void requestPage(int page) {
        repository.getTalentDetail(TalentViewModel.talentTypes[position]).subscribe(new SingleObserverWrapper<TalentEntity>() {
            @Override
            public void onResult(TalentEntity entity) {
                // Only the first page clears earlier rows; later pages append.
                if (isFirstPage()) {
                    items.clear();
                }
                // talentTypes.length is 3, so with 10 entries the top block gets entries 0 to 2
                // and rows 3 to 9 follow; with 3 or fewer every entry goes into the top block.
                if (entity.list.size() > TalentViewModel.talentTypes.length) {
                    items.add(new TalentTopEntity(entity.list.subList(0, 3)));
                    items.addAll(entity.list.subList(3, entity.list.size()));
                } else {
                    items.add(new TalentTopEntity(entity.list));
                }

                DataListWrapper wrapper = new DataListWrapper(false, false, items);

                postWrapper(wrapper);

                showContent2();
            }

            @Override
            public void onFailure(Throwable e) {
                showError3(e);
            }
        });
    }
}
