/*
 * View model that loads article pages for one information type through GameInformationRepository.
 * Each result goes to the base class's success or error consumer. setType must be called before a
 * page is requested, because requestPage reads the stored type.
 */
package com.h4399.gamebox.module.information;

import android.app.Application;

import androidx.annotation.NonNull;

import com.h4399.gamebox.data.entity.home.WebGameArticleEntity;
import com.h4399.gamebox.module.information.data.GameInformationRepository;
import com.h4399.gamebox.ui.refresh.BasePageListViewModel;

public class InformationListViewModel extends BasePageListViewModel<GameInformationRepository, WebGameArticleEntity> {

    private String type;

    public InformationListViewModel(@NonNull Application application) {
        super(application);
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    protected void requestPage(int page) {
        // The subscription is handed to addDisposable so the base class can manage it.
        addDisposable(
                repository.loadArticles(type, page)
                        .subscribe(successConsumer, errorConsumer)
        );
    }
}
