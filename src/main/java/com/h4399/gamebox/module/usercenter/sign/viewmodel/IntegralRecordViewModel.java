/*
 * Loads the sign log entries page by page for the integral record list; BasePageListViewModel
 * keeps the paging and list state.
 */
package com.h4399.gamebox.module.usercenter.sign.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.h4399.gamebox.data.entity.usercenter.SignLogEntity;
import com.h4399.gamebox.module.usercenter.data.SignRepository;
import com.h4399.gamebox.ui.refresh.BasePageListViewModel;

public class IntegralRecordViewModel
    extends BasePageListViewModel<SignRepository, SignLogEntity> {

  public IntegralRecordViewModel(@NonNull Application application) {
    super(application);
  }

  @Override
  protected void requestPage(int page) {
    // Each page request hands its result and its errors to the base class's success and error
    // consumers.
    repository.getSignLogs(page).subscribe(successConsumer, errorConsumer);
  }
}
