/*
 * Loading status page whose layout is supplied by the caller and which shows a game icon and name.
 * Both constructors set the layout, and only the longer one sets the icon URL and name.
 * onViewCreate fills the views, so the layout must contain the two view ids it looks up.
 */
package com.h4399.gamebox.module.game.playground.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.robot.thirdpart.imageloader.ImageLoaderManager;
import com.h4399.robot.uiframework.lcee.page.AbsLceeStatusPage;

/**
 * <pre>
 *      内容加载中的tips界面，简单的一个IV和TV
 *
 * </pre>
 */

public class GameLoadingPage extends AbsLceeStatusPage {

  private int layoutResId;
  private String iconUrl;
  private String gameName;

  public GameLoadingPage(int layoutResId) {
    this.layoutResId = layoutResId;
  }

  public GameLoadingPage(int layoutResId, String iconUrl, String gameName) {
    this.layoutResId = layoutResId;
    this.iconUrl = iconUrl;
    this.gameName = gameName;
  }

  @Override
  protected boolean onReloadEvent(Context context, View view) {
    // Returns true for every reload event.
    return true;
  }

  @Override
  protected int onCreateView() {
    return layoutResId;
  }

  @Override
  protected void onViewCreate(Context context, View view) {
    ImageView iconImage = view.findViewById(R.id.iv_game_Loading_icon);
    TextView nameTV = view.findViewById(R.id.tv_game_loading_name);
    // iconUrl is null when the single-argument constructor was used; the call still passes it on.
    ImageLoaderManager.getInstance().displayUrlDefault(iconImage,iconUrl);
    // The name is set only when one was given; otherwise the layout's own text remains.
    if(gameName!= null){
      nameTV.setText(gameName);
    }
  }
}
