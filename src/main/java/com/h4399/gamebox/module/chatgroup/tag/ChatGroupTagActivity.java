/*
 * Shows one chat-group tag: a collapsible header with the tag's icon, name and thread count, and a
 * tabbed pager of ChatGroupThreadListFragment pages. The pager has an "all" tab plus one tab per
 * sub-area when the tag has more than one. The tag id comes from the launch arguments, or is
 * resolved from a game id in initPageStatus before the view model loads. Tag data and game info
 * then arrive through the LiveData observers registered in initData. A reload event on the bus
 * expands the header and reloads the tag, and the toolbar's publish item opens thread publishing
 * for the current tag.
 */
package com.h4399.gamebox.module.chatgroup.tag;

import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.appbar.AppBarLayout;
import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.http.ApiConfigManager;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.chatgroup.KindEntity;
import com.h4399.gamebox.data.entity.chatgroup.TagEntity;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.library.arch.mvvm.activities.H5BaseMvvmActivity;
import com.h4399.gamebox.ui.listener.AppBarStateChangeListener;
import com.h4399.gamebox.ui.vp.TabsLayoutController;
import com.h4399.gamebox.utils.H5ViewClickUtils;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.gamebox.utils.ToolBarUtils;
import com.h4399.robot.foundation.bus.LiveDataBus;
import com.h4399.robot.thirdpart.imageloader.ImageLoaderManager;
import com.h4399.robot.tools.NetworkUtils;
import com.h4399.robot.tools.ObjectUtils;
import com.h4399.robot.tools.ToastUtils;
import com.h4399.robot.uiframework.util.ResHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 兴趣圈话题列表页面 单标签模型
 */
@Route(path = "/chatgroup/tag")
public class ChatGroupTagActivity extends H5BaseMvvmActivity<ChatGroupTagViewModel> {

  protected String gameId;
  protected String tagId;

  protected ImageView iconView;
  protected TextView nameView;
  protected TextView threadCountView;
  protected Button playButton;

  protected AppBarLayout headerLayout;
  protected RelativeLayout tabsLayout;

  protected Button detailsButton;

  protected TabsLayoutController tabsController;

  private AppBarStateChangeListener titleOffsetListener;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_chat_group_tag;
  }

  @Override
  protected Object getPageStatusTarget() {
    return findViewById(R.id.layout_content);
  }

  @Override
  protected void parseArguments(Bundle args) {
    super.parseArguments(args);
    gameId = args.getString("key_game_id");
    // When no tag id is passed, the app id from ApiConfigManager is the default.
    tagId = args.getString("key_tag_id", ApiConfigManager.getAppId());
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    ToolBarUtils.addIconMenuItem(menu, R.drawable.icon_chat_group_tag_publish, this::onPublishClick);
    return true;
  }

  @Override
  protected void initView() {
    setTitle(R.string.chat_group_tag_activity_title);
    iconView = findViewById(R.id.iv_icon);
    nameView = findViewById(R.id.tv_name);
    threadCountView = findViewById(R.id.tv_thread);
    playButton = findViewById(R.id.btn_play);
    // The play button starts hidden, and bindGameInfo keeps it hidden.
    playButton.setVisibility(View.GONE);
    headerLayout = findViewById(R.id.abl_header);
    tabsLayout = findViewById(R.id.rl_tabs);

    detailsButton = findViewById(R.id.btn_check_details);
  }

  @Override
  protected void initPageStatus() {
    super.initPageStatus();
    // A game id, when one is given, takes priority over any tag id in the arguments, because the
    // tag is resolved from the game before loading.
    if (!ObjectUtils.isEmpty(gameId)) {
      tagId = viewModel.resolveTagId(gameId);
    }
    viewModel.setTagId(tagId);
    viewModel.loadData();
  }

  @Override
  protected void initData() {
    viewModel.getTagLiveData().observe(this, this::bindTag);
    LiveDataBus.get().with("event_reload_thread_list", Boolean.class)
        .observeEvent(this, this::onReloadThreads);
    viewModel.getGameInfoLiveData().observe(this, this::bindGameInfo);
  }
  private boolean onPublishClick(MenuItem item) {
    StatisticsUtils.trackClick(this, "circles", "进入新建话题");
    RouterHelper.ChatGroup.openPublishThreadFlag(this, tagId, false);
    return false;
  }

  private void bindTag(TagEntity tag) {
    ImageLoaderManager.getInstance()
        .displayUrlPlain(iconView, tag.mTagInfo.icon, R.drawable.icon_placeholder_square);
    nameView.setText(tag.mTagInfo.tagName);
    threadCountView
        .setText(Html.fromHtml(ResHelper.formatString(R.string.chat_group_tag_thread_count,
            tag.mTagInfo.numThreadTotal)));

    // bindTag runs again on each reload, so the previous offset listener is removed first.
    // Otherwise several listeners would stack up and all set the title.
    if (titleOffsetListener != null) {
      headerLayout.removeOnOffsetChangedListener(titleOffsetListener);
    }
    titleOffsetListener = new AppBarStateChangeListener() {
      @Override
      public void onStateChanged(AppBarLayout layout, State state) {
        // An expanded header shows the page title. Any other state shows the tag name.
        if (state == State.EXPANDED) {
          setTitle(R.string.chat_group_tag_activity_title);
        } else {
          setTitle(tag.mTagInfo.tagName);
        }
      }
    };
    headerLayout.addOnOffsetChangedListener(titleOffsetListener);

    String[] tabs;
    int sub = tag.mTagInfo.kindList.size();
    List<Fragment> fragments = new ArrayList<>();
    // With zero or one sub-area, the tab bar is hidden and only the "all" tab exists. Example: 3
    // sub-areas give 4 tabs, "all" plus one per kind.
    if (sub <= 1) {
      tabsLayout.setVisibility(View.GONE);
      tabs = new String[1];
    } else {
      tabs = new String[sub + 1];
      tabsLayout.setVisibility(View.VISIBLE);
    }
    //全部
    tabs[0] = ResHelper.getString(R.string.chat_group_kind_of_all);
    // The "all" tab passes an empty kind id to its fragment.
    fragments.add(ChatGroupThreadListFragment.newInstance(tag.mTagInfo.tagId, ""));

    //存在多个子分区
    for (int i = 0; i < sub; i++) {
      // This check also skips a tag with exactly one kind, so that tag gets only the "all" tab,
      // matching the one-slot array above.
      if (sub > 1) {
        KindEntity kind = tag.mTagInfo.kindList.get(i);
        tabs[i + 1] = kind.kindName;
        fragments.add(ChatGroupThreadListFragment
            .newInstance(tag.mTagInfo.tagId, kind.kindId));
      }
    }
    // A new controller with new fragments is built on every bind, so a reload replaces the tabs.
    tabsController = new TabsLayoutController(getSupportFragmentManager(), this);
    tabsController.setFragments(fragments, tabs);
    tabsController.setOnPageChangeListener(new TabsLayoutController.OnPageChangeListener() {
      @Override
      public void onTabSelected(int position) {
        // The tracked label is the tab index plus one, for example "1" for the "all" tab.
        StatisticsUtils.trackClick(ChatGroupTagActivity.this,
            "circles", String.valueOf(position + 1));
      }
    });
  }

  private void onReloadThreads(Boolean ignored) {
    // The header is expanded before the tag reloads. The list fragments listen for the same event
    // and reload their own threads.
    AppBarLayout refreshLayout = findViewById(R.id.abl_header);
    if (refreshLayout != null) {
      refreshLayout.setExpanded(true);
    }
    viewModel.loadData();
  }

  private void bindGameInfo(GameInfoEntity gameInfo) {
    // Without game info the details button is hidden. With game info, a click opens
    // gameInfo.action only while the network is connected, and otherwise shows a no-network toast.
    if (ObjectUtils.isNull(gameInfo)) {
      detailsButton.setVisibility(View.GONE);
      return;
    }
    detailsButton.setVisibility(View.VISIBLE);
    playButton.setVisibility(View.GONE);
    detailsButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (NetworkUtils.isConnected()) {
          H5ViewClickUtils.jumpToPage(gameInfo.action);
        } else {
          ToastUtils.showShortTextToast(ResHelper.getString(R.string.err_no_network));
        }
      }
    });
  }

}
