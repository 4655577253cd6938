/*
 * Passes lifecycle events from a LifecycleOwner to its JsProvider, which reacts only to ON_DESTROY
 * by running onDestroy.
 */
package com.h4399.gamebox.app.js;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class JsProvider_LifecycleAdapter implements GeneratedAdapter {
  final JsProvider mReceiver;

  JsProvider_LifecycleAdapter(JsProvider receiver) {
    this.mReceiver = receiver;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // The any-event pass is skipped, and a non-null logger must approve onDestroy before the call
    // runs.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_DESTROY) {
      if (!hasLogger || logger.approveCall("onDestroy", 1)) {
        mReceiver.onDestroy();
      }
      return;
    }
  }
}
