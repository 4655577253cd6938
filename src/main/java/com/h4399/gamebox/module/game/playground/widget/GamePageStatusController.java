/*
 * Page-state controller that switches a registered view between its content and the loading, empty
 * and error pages through a LoadService. The constructor registers the view with the LceeManager
 * and keeps the returned service. Each show method does nothing while that service is null. The
 * empty and error pages receive their message text through a Transport that is set before the page
 * is shown.
 */
package com.h4399.gamebox.module.game.playground.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.library.arch.mvvm.controller.IPageStatusController;
import com.h4399.gamebox.library.arch.mvvm.viewstate.EmptyStatusPage;
import com.h4399.gamebox.library.arch.mvvm.viewstate.ErrorStatusPage;
import com.h4399.robot.uiframework.lcee.LceeManager;
import com.h4399.robot.uiframework.lcee.LoadService;
import com.h4399.robot.uiframework.lcee.Transport;
import com.h4399.robot.uiframework.lcee.page.AbsLceeStatusPage;

/**
 * M-V-VM 框架下使用的页面状态控制器
 *
 */

public class GamePageStatusController implements IPageStatusController {

  private static final String TAG = "PageStatusController";
  protected LoadService loadService;

  public GamePageStatusController(LceeManager lceeManager, Object view,
      AbsLceeStatusPage.OnReloadListener listener) {
    loadService = lceeManager
        .register(view, listener);
  }

  @Override
  public void showContent() {
    if (loadService != null) {
      loadService.showSuccess();
    }
  }

  @Override
  public void showLoading() {
    if (loadService != null) {
      // The loading state uses GameLoadingPage, which must be registered with the LceeManager for
      // this call to find it.
      loadService.showCallback(GameLoadingPage.class);
    }
  }

  @Override
  public void showEmpty(String message) {
    if (loadService != null) {
      // An empty or null message skips the Transport, so the empty page keeps whatever text it
      // already shows.
      if (!TextUtils.isEmpty(message)) {
        loadService.setCallBack(EmptyStatusPage.class, new Transport() {
          @Override
          public void apply(Context context, View view) {
            ((TextView) view.findViewById(R.id.tv_page_state_error_msg)).setText(message);
          }
        });
      }
      loadService.showCallback(EmptyStatusPage.class);
    }
  }

  @Override
  public void showError(String message) {
    if (loadService != null) {
      // Unlike showEmpty, the message is applied even when it is null or empty.
      loadService.setCallBack(ErrorStatusPage.class, new Transport() {
        @Override
        public void apply(Context context, View view) {
          ((TextView) view.findViewById(R.id.tv_page_state_error_msg)).setText(message);
        }
      });
      loadService.showCallback(ErrorStatusPage.class);
    }
  }
}
