/*
 * Shows one game collection: a header with its cover and details above a list of its games, plus
 * buttons that open the album home and the collection's comments. The id comes from the route
 * extra or from the saved state. It is handed to the view model in initData. The view model's
 * LiveData then delivers the loaded entity to the observer set in initObserver, which fills the
 * header, title, comment count and list. While scrolling, the toolbar goes from transparent to
 * white as the header leaves the screen, and switches its title and back icon at a threshold.
 */
package com.h4399.gamebox.module.album.detail.collection;

import android.animation.ArgbEvaluator;
import androidx.lifecycle.Observer;
import android.content.res.Configuration;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.barlibrary.ImmersionBar;
import com.gyf.barlibrary.OSUtils;
import com.h4399.gamebox.R;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.app.statistics.OriginalStatisticsUtils;
import com.h4399.gamebox.data.entity.album.CollectionDetailEntity;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.library.arch.mvvm.activities.H5BaseMvvmActivity;
import com.h4399.gamebox.module.album.detail.collection.adapter.CollectionGameItemBinder;
import com.h4399.gamebox.utils.DataConvertUtils;
import com.h4399.gamebox.utils.ItemDecorationHelper;
import com.h4399.gamebox.utils.StatusBarUtils;
import com.h4399.robot.tools.ScreenUtils;
import com.h4399.robot.uiframework.recyclerview.FooterRecyclerAdapter;
import com.h4399.robot.uiframework.recyclerview.multitype.MultiTypeAdapter;
import com.h4399.robot.uiframework.util.ResHelper;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/album/collection/detail")
public class CollectionDetailActivity extends H5BaseMvvmActivity<CollectionDetailViewModel> {

  private RecyclerView recyclerView;
  private CollectionDetailHeader header;
  private RelativeLayout moreLayout;
  private RelativeLayout commentLayout;
  private TextView commentCountView;

  /**
   * Set by ARouter's inject call in initBundle from the "key_collection_id" extra; it stays null
   * when the Intent has no such extra.
   */
  @Autowired(name = "key_collection_id")
  String collectionId;

  /**
   * Collection title from the last loaded entity; it is put on the toolbar only once the header
   * has mostly scrolled away.
   */
  private String title;
  private MultiTypeAdapter adapter;
  /**
   * This list is held by the MultiTypeAdapter itself. Loaded games are appended to it and the
   * adapter is notified; the list object is never replaced.
   */
  private List gameList = new ArrayList<>();

  @Override
  protected void initBundle(Bundle savedInstanceState) {
    super.initBundle(savedInstanceState);
    ARouter.getInstance().inject(this);
    // Falls back to the saved instance state only when the Intent gave no id and the activity is
    // being recreated.
    if (collectionId == null && savedInstanceState != null) {
      collectionId = savedInstanceState.getString("key_collection_id");
    }
  }

  @Override
  protected void initToolbar() {
    super.initToolbar();
    // Starts with an empty title; onScrolled sets the collection title once the toolbar is opaque
    // enough.
    setTitle("");
  }

  @Override
  protected void initImmersionBar() {
    ImmersionBar.with(this)
        .titleBar(R.id.top_view)
        .keyboardEnable(false)
        .addTag("CollectionDetailActivity")
        .init();
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (OSUtils.isEMUI3_1() && isImmersionBarEnabled()) {
      ImmersionBar.with(this).init();
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    if (isImmersionBarEnabled()) {
      ImmersionBar.with(this).init();
    }
  }

  @Override
  protected void initData() {
    super.initData();
    // The id must be set before loadData, since the view model reads it when it builds the
    // request.
    viewModel.setCollectionId(collectionId);
    viewModel.loadData();
  }

  @Override
  protected void initView() {
    // initViews must run first: initRecyclerView needs header and recyclerView, and initListeners
    // needs the two click layouts.
    initViews();
    initRecyclerView();
    initListeners();
  }

  private void initViews() {
    LinearLayout container = findViewById(R.id.ll_container);
    recyclerView = findViewById(R.id.recycler_view);
    moreLayout = findViewById(R.id.rl_album_more);
    commentLayout = findViewById(R.id.rl_album_comment);
    commentCountView = findViewById(R.id.tv_album_comment);
    header = new CollectionDetailHeader(container);
  }

  private void initRecyclerView() {
    // Because the adapter holds gameList itself, later addAll calls appear once
    // notifyDataSetChanged is called.
    adapter = new MultiTypeAdapter(gameList);
    adapter.setTag(getClass().getCanonicalName());
    adapter.register(GameInfoEntity.class, new CollectionGameItemBinder());
    FooterRecyclerAdapter wrapperAdapter = new FooterRecyclerAdapter(adapter);
    // The header view is placed ahead of the games, and onScrolled treats adapter position 0 as
    // that header.
    wrapperAdapter.addHeaderView(header.getView());
    recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
    recyclerView.addItemDecoration(ItemDecorationHelper.createVerticalDivider8(this));
    recyclerView.setAdapter(wrapperAdapter);

    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
      }

      @Override
      public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // While position 0, the header, is still first visible, the toolbar fades with it. Once a
        // later position is first, the header is gone and the toolbar is made fully opaque with
        // status bar style 1.0.
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView
            .getLayoutManager();
        int firstItem = manager.findFirstVisibleItemPosition();
        ArgbEvaluator argbEvaluator = new ArgbEvaluator();
        if (firstItem > 0) {
          toolbar.setBackgroundColor(ResHelper.getColor(R.color.white));
          toolbar.setTitle(title);
          toolbar.setNavigationIcon(R.drawable.ic_back_default);
          StatusBarUtils.setStatusBarStyle(CollectionDetailActivity.this, 1.0f);
        } else {
          // fade the toolbar in while the header scrolls out of view
          View view = manager.findViewByPosition(firstItem);
          // alpha grows as the header's top goes negative, over a distance of 150dp minus the
          // toolbar height, and is capped at 1. Example: at density 3, 150dp is 450px; with a
          // 150px toolbar and top = -180, alpha = 180/300 = 0.6. That gives a background alpha of
          // about 153 of 255, and since 0.6 is not above 0.6 the title stays blank with the white
          // back icon.
          int top = view.getTop();
          int height = toolbar.getHeight();
          float alpha = Math.min(1,
              (float) (-top) / (ScreenUtils.dip2px(CollectionDetailActivity.this, 150) - height));
          // ArgbEvaluator blends each ARGB channel; here it goes from transparent white to opaque
          // white, so only the opacity changes.
          int color = (int) argbEvaluator
              .evaluate(alpha, 0x00ffffff, 0xffffffff);
          toolbar.setBackgroundColor(color);
          // Above 0.6 the title and the default back icon appear; at or below it the title is
          // cleared and the white back icon is used.
          if (alpha > 0.6f) {
            toolbar.setTitle(title);
            toolbar.setNavigationIcon(R.drawable.ic_back_default);
          } else {
            toolbar.setTitle("");
            toolbar.setNavigationIcon(R.drawable.ic_back_white);
          }
          StatusBarUtils.setStatusBarStyle(CollectionDetailActivity.this, alpha);
        }
      }
    });
  }

  private void initListeners() {
    moreLayout.setOnClickListener(this::onMoreClick);
    commentLayout.setOnClickListener(this::onCommentClick);
  }

  private void onMoreClick(View v) {
    RouterHelper.Album.openAlbumHome();
    // finish follows the navigation so this detail page does not stay beneath the album home in
    // the back stack.
    finish();
  }

  private void onCommentClick(View v) {
    RouterHelper.Comment.openAlbumComment(collectionId, "collection");
  }

  @Override
  protected void initObserver() {
    viewModel.getCollectionLiveData().observe(this, new Observer<CollectionDetailEntity>() {
      @Override
      public void onChanged(@Nullable CollectionDetailEntity entity) {
        // A null entity closes the page instead of leaving it empty.
        if (entity == null) {
          finish();
          return;
        }
        header.bindEntity(entity);
        title = entity.title;
        // The comment count goes through DataConvertUtils.formatCount before it fills the string
        // resource's placeholder.
        commentCountView.setText(String
            .format(getString(R.string.txt_album_comment_count), DataConvertUtils.formatCount(entity.commentCount)));
        if (entity.gameInfoEntityList != null) {
          // Games are appended to those already shown. A null list leaves the list as it is, but
          // the adapter is still notified.
          gameList.addAll(entity.gameInfoEntityList);
        }
        adapter.notifyDataSetChanged();
      }
    });
    // The view is reported once when observing starts, before any data has arrived.
    OriginalStatisticsUtils.getInstance().reportCollectionView(collectionId);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.collection_activity_detail;
  }
}
