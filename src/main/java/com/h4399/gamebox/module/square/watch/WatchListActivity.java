/*
 * Screen routed at "/square/watch" that shows a paged list of watch entries. Loading and paging
 * come from BasePageListActivity together with WatchListViewModel. This class supplies the title,
 * the layout, a toolbar publish action and the adapter. The adapter maps each WatchInfoEntity to a
 * WatchListItemBinder.
 */
package com.h4399.gamebox.module.square.watch;

import android.view.Menu;
import android.view.MenuItem;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.http.ApiConfigManager;
import com.h4399.gamebox.app.guide.FunctionGuideUtils;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.base.DataListWrapper;
import com.h4399.gamebox.data.entity.square.WatchInfoEntity;
import com.h4399.gamebox.module.square.watch.adapter.WatchListItemBinder;
import com.h4399.gamebox.ui.refresh.BasePageListActivity;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.gamebox.utils.ToolBarUtils;
import com.h4399.robot.uiframework.recyclerview.multitype.MultiTypeAdapter;

@Route(path = "/square/watch")
public class WatchListActivity extends BasePageListActivity<WatchListViewModel, WatchInfoEntity> {

  @Override
  protected void initToolbar() {
    super.initToolbar();
    setTitle(R.string.square_game_watch);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_watch_list;
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Adds an icon item wired to onPublishClicked. Returning true lets the menu be shown.
    ToolBarUtils.addIconMenuItem(menu, R.drawable.icon_square_chat_publish_topics, this::onPublishClicked);
    return true;
  }

  /**
   * Records a click event under "focus" before routing to the publish screen for the current app
   * id, with the flag set to true.
   */
  private boolean onPublishClicked(MenuItem item) {
    StatisticsUtils.trackResClick(this, "focus", R.string.event_square_watch_publish);
    RouterHelper.ChatGroup.openPublishThreadFlag(WatchListActivity.this, ApiConfigManager.getAppId(), true);
    return false;
  }

  public void showGuide() {
    // The key string identifies this guide to FunctionGuideUtils.
    FunctionGuideUtils.showGuide(this, R.layout.h5_guide_square_watch_list, "guide_square_watch_list");
  }

  @Override
  protected void applyWrapper(DataListWrapper list) {
    super.applyWrapper(list);
  }

  @Override
  protected RecyclerView.Adapter createAdapter() {
    // Wraps the inherited items list, so entries loaded by the base class are what the adapter
    // shows.
    MultiTypeAdapter adapter = new MultiTypeAdapter(items);
    adapter.setTag(getClass().getCanonicalName());
    // Only WatchInfoEntity is registered, so every list entry must be of that type.
    adapter.register(WatchInfoEntity.class, new WatchListItemBinder(this));
    return adapter;
  }
}
