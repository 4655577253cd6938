/*
 * Handles the 00:05 reload broadcast. It refreshes sign-in data for a logged-in user, and
 * otherwise posts null on the event_sign_tip bus. Then, on KitKat and later where the alarm is
 * one-shot, it arms the next day's reload.
 */
package com.h4399.gamebox.module.usercenter.sign.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.h4399.gamebox.app.core.user.H5UserManager;
import com.h4399.gamebox.data.entity.usercenter.SignEntity;
import com.h4399.gamebox.library.arch.mvvm.observers.SingleObserverWrapper;
import com.h4399.gamebox.module.usercenter.data.SignRepository;
import com.h4399.robot.foundation.bus.LiveDataBus;

public class SignReloadAlarmReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
    if (H5UserManager.getInstance().isLoggedIn()) {
      // true is passed to fetchSignInfo, and the result is discarded here through an empty
      // observer.
      SignRepository.getInstance().fetchSignInfo(true).subscribe(SingleObserverWrapper.createEmpty());
    } else {
      LiveDataBus.getInstance()
              .with("event_sign_tip", SignEntity.class)
              .post(null);
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      SignAlarmController.getInstance().scheduleReloadAlarm();
    }
  }
}
