/*
 * Target of the pin-shortcut callback PendingIntent; onReceive does nothing.
 */
package com.h4399.gamebox.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ShortcutReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
  }
}
