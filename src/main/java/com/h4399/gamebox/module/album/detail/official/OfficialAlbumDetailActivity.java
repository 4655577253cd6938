/*
 * Shows one official album: a header with cover, title, hit and game counts, then a paged game
 * list, under a toolbar that fades from transparent to white as the header scrolls away. The album
 * id comes from the route extras and goes to OfficialAlbumDetailViewModel in initData. The view
 * model's detail and list LiveData feed onDetailLoaded and onListLoaded. The collected flag and
 * titleDark are shared by the detail callback, the scroll listener and the menu, and
 * updateCollectIcon combines the two into the toolbar's collect icon. The menu also offers a
 * report action built from the loaded detail.
 */
package com.h4399.gamebox.module.album.detail.official;

import android.animation.ArgbEvaluator;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.barlibrary.ImmersionBar;
import com.gyf.barlibrary.OSUtils;
import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.user.H5UserManager;
import com.h4399.gamebox.app.core.user.UserInfo;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.app.statistics.OriginalStatisticsUtils;
import com.h4399.gamebox.data.entity.album.AlbumGameEmptyItem;
import com.h4399.gamebox.data.entity.album.OfficialAlbumDetailEntity;
import com.h4399.gamebox.data.entity.base.DataListWrapper;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.module.album.detail.official.adapter.OfficialAlbumGameItemBinder;
import com.h4399.gamebox.module.album.detail.user.adapter.AlbumGameEmptyItemBinder;
import com.h4399.gamebox.ui.activities.H5MiddlewareActivity;
import com.h4399.gamebox.utils.ConditionUtils;
import com.h4399.gamebox.utils.ItemDecorationHelper;
import com.h4399.gamebox.utils.StatusBarUtils;
import com.h4399.robot.foundation.bus.LiveDataBus;
import com.h4399.robot.tools.NetworkUtils;
import com.h4399.robot.tools.ScreenUtils;
import com.h4399.robot.tools.StringUtils;
import com.h4399.robot.tools.ToastUtils;
import com.h4399.robot.uiframework.recyclerview.FooterRecyclerAdapter;
import com.h4399.robot.uiframework.recyclerview.multitype.MultiTypeAdapter;
import com.h4399.robot.uiframework.util.ResHelper;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/album/collection/detail")
public class OfficialAlbumDetailActivity extends H5MiddlewareActivity<OfficialAlbumDetailViewModel> {

    /**
     * Filled from the "key_collection_id" extra by ARouter injection and again by parseArguments;
     * every view model request uses it.
     */
    @Autowired(name = "key_collection_id")
    String collectionId;

    private RecyclerView listView;
    private OfficialAlbumDetailHeader header;
    private TextView reportView;
    private ImageView collectIcon;
    private FooterRecyclerAdapter footerAdapter;
    /**
     * Last detail received; it stays null until the first load, and while it is null the report
     * button does nothing.
     */
    private OfficialAlbumDetailEntity albumEntity;

    /**
     * Toolbar title shown once the header is mostly scrolled away; null until the detail arrives.
     */
    private String albumTitle;
    private MultiTypeAdapter adapter;
    /**
     * Backing list of the MultiTypeAdapter; updateGameList replaces its contents with the view
     * model's rows, which are either GameInfoEntity items or a single AlbumGameEmptyItem.
     */
    private List items = new ArrayList();
    /**
     * Whether the user has collected this album; seeded from the detail's collect flag and flipped
     * only after a collect or cancel call succeeds.
     */
    private boolean collected;
    /**
     * True while the toolbar sits on a light background, so menu icons and text must be dark; the
     * scroll listener sets it and the collect callbacks reuse it.
     */
    private boolean titleDark;

    @Override
    protected void initImmersionBar() {
        // Sets up the immersive status bar with R.id.top_view as the title bar and keyboard
        // adjustment turned off.
        ImmersionBar.with(this).titleBar(R.id.top_view)
                .keyboardEnable(false).addTag("CollectionDetailActivity").init();
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        // Starts blank; the scroll listener shows albumTitle only after the header has mostly
        // scrolled away.
        setTitle("");
    }

    @Override
    protected void parseArguments(Bundle bundle) {
        super.parseArguments(bundle);
        // The bundle value is assigned after injection, so it replaces whatever inject set.
        ARouter.getInstance().inject(this);
        collectionId = bundle.getString("key_collection_id");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.official_album_activity_detail;
    }

    @Override
    protected void initView() {
        // findViews must run first, because setupRecyclerView adds the header's root view to the
        // adapter.
        findViews();
        setupRecyclerView();
    }

    @Override
    protected void initData() {
        // The id must be set before reloadData, because every repository request in the view model
        // takes it.
        viewModel.setCollectionId(collectionId);
        viewModel.reloadData();
    }

    @Override
    protected void onViewModelReady() {
        viewModel.getDetailLiveData().observe(this, this::onDetailLoaded);
        viewModel.getListLiveData().observe(this, this::onListLoaded);
        OriginalStatisticsUtils.getInstance().trackAction(collectionId);
    }

    @Override
    public void onUserChanged(UserInfo info) {
        super.onUserChanged(info);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-initialises the immersive bar after a configuration change so the status bar settings
        // are applied again.
        if (isImmersionEnabled()) {
            ImmersionBar.with(this).init();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_official_album_detail, menu);
        // The collect item uses a custom action view; its image starts white to match the
        // transparent toolbar, and updateCollectIcon later swaps in a selector drawable.
        collectIcon = (ImageView) menu.findItem(R.id.item_collect).getActionView().
                findViewById(R.id.iv_common_toolbar_menu);
        collectIcon.setImageResource(R.drawable.icon_official_album_white);
        collectIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ConditionUtils.checkCanProceed()) {
                    return;
                }
                toggleCollect();
            }
        });

        reportView = (TextView) menu.findItem(R.id.item_report).getActionView().
                findViewById(R.id.tv_common_toolbar_menu);
        reportView.setTextColor(Color.WHITE);
        reportView.setText(R.string.report);

        reportView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reporting needs a network and a loaded detail; without the detail there is no id
                // or title to send.
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showShortResToast(R.string.err_no_network);
                    return;
                }
                if (albumEntity == null) {
                    return;
                }
                String description;
                if (StringUtils.isBlank(albumEntity.describe)) {
                    description = ResHelper.getString(R.string.txt_album_desc_empty);
                } else {
                    description = albumEntity.describe;
                }
                // The album id is the report target, and the title and description are joined with
                // no separator into the report text.
                RouterHelper.UserCenter.openReport(OfficialAlbumDetailActivity.this,
                        "collects", "合集", albumEntity.id, "",
                        albumEntity.title + description);
            }
        });

        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On EMUI 3.1 the immersive bar is set up again each time the screen resumes.
        if (OSUtils.isEMUI3_1()) {
            if (isImmersionEnabled()) {
                ImmersionBar.with(this).init();
            }
        }
    }

    private void toggleCollect() {
        // A logged-out user gets a login prompt with an error toast instead of a request.
        if (!H5UserManager.getInstance().isLoggedIn()) {
            H5UserManager.getInstance().loginWithErrorToast(this,
                    ResHelper.getString(R.string.txt_need_login));
            return;
        }

        // The flag picks the request. Local state changes only inside the observer, which fires
        // only on a successful response, so a failed call leaves the flag and icon unchanged.
        if (collected) { // 取消收藏
            viewModel.cancelCollect().observe(this, new Observer<Boolean>() {
                @Override
                public void onChanged(@Nullable Boolean aBoolean) {
                    ToastUtils.showShortTextToast(getString(R.string.txt_collect_cancel));
                    collected = false;
                    // After the icon update, only the cancel path posts true on the
                    // "album_list_refresh" LiveDataBus key, so screens listening there can reload
                    // their album lists.
                    updateCollectIcon(titleDark);
                    //刷新列表
                    LiveDataBus.get().with("album_list_refresh", Boolean.class).post(true);
                }
            });
        } else { // 收藏
            viewModel.collect().observe(this, new Observer<Boolean>() {
                @Override
                public void onChanged(@Nullable Boolean aBoolean) {
                    ToastUtils.showShortTextToast(getString(R.string.txt_collect_success));
                    collected = true;
                    updateCollectIcon(titleDark);
                }
            });
        }
    }

    private void setupRecyclerView() {
        // The adapter keeps a reference to items, so updateGameList changes that list in place and
        // then notifies.
        adapter = new MultiTypeAdapter(items);
        adapter.setTag(this.getClass().getCanonicalName());
        adapter.register(AlbumGameEmptyItem.class, new AlbumGameEmptyItemBinder());
        adapter.register(GameInfoEntity.class, new OfficialAlbumGameItemBinder());

        // The footer adapter wraps the typed adapter, places the header view first and asks for
        // more pages through onLoadMoreRequested.
        footerAdapter = new FooterRecyclerAdapter(adapter);
        footerAdapter.addHeader(header.getRootView());
        footerAdapter.setLoadMoreListener(this::onLoadMoreRequested);

        listView.setLayoutManager(new LinearLayoutManager(listView.getContext()));
        listView.addItemDecoration(ItemDecorationHelper.createVerticalDivider8(this));
        listView.setAdapter(footerAdapter);
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                final int pos = linearLayoutManager.findFirstVisibleItemPosition();
                final ArgbEvaluator evaluator = new ArgbEvaluator();
                // Position 0 is the header. Once a later item is the first visible one, the
                // toolbar is opaque white with dark icons and the album title.
                if (pos > 0) {
                    toolbar.setBackgroundColor(ResHelper.getColor(R.color.white));
                    toolbar.setTitle(albumTitle);
                    toolbar.setNavigationIcon(R.drawable.ic_back_default);
                    StatusBarUtils.setStatusBarStyle(OfficialAlbumDetailActivity.this, 1f);
                    titleDark = true;
                    if (reportView != null)
                        reportView.setTextColor(ResHelper.getColor(R.color.font_main_black));
                    updateCollectIcon(titleDark);
                } else {
                    final View headerView = linearLayoutManager.findViewByPosition(pos);
                    final int top = headerView.getTop();
                    final int toolbarHeight = toolbar.getHeight();
                    // scale is the header's scrolled distance divided by (150dp minus the toolbar
                    // height), capped at 1. Example: at density 3, 150dp is 450px; with a 168px
                    // toolbar the range is 282px, so a header top of -141 gives 0.5.
                    final float scale = Math.min(1, (float) -top / (ScreenUtils.dp2px(OfficialAlbumDetailActivity.this, 150) - toolbarHeight));
                    // 0xFFFFFF is white with zero alpha, so this blends from transparent white to
                    // opaque white; at scale 0.5 the alpha is about half.
                    int alpha = (int) evaluator.evaluate(scale, 0xFFFFFF, 0xFFFFFFFF);
                    toolbar.setBackgroundColor(alpha);
                    // Past 60% of the range the toolbar is light enough that the title, back arrow
                    // and menu switch to dark colours.
                    if (scale > 0.6f) {
                        toolbar.setTitle(albumTitle);
                        toolbar.setNavigationIcon(R.drawable.ic_back_default);
                        if (reportView != null)
                            reportView.setTextColor(ResHelper.getColor(R.color.font_main_black));
                        titleDark = true;
                    } else {
                        toolbar.setTitle("");
                        toolbar.setNavigationIcon(R.drawable.ic_back_white);
                        if (reportView != null)
                            reportView.setTextColor(ResHelper.getColor(R.color.white));
                        titleDark = false;
                    }
                    updateCollectIcon(titleDark);
                    // The status bar style follows the same scale.
                    StatusBarUtils.setStatusBarStyle(OfficialAlbumDetailActivity.this, scale);
                }
            }
        });
    }

    private void findViews() {
        final LinearLayout container = findViewById(R.id.ll_container);
        listView = findViewById(R.id.recycler_view);
        // The header controller is built on the container here so its root view exists before
        // setupRecyclerView adds it as the list header.
        header = new OfficialAlbumDetailHeader(container);
    }

    private void onDetailLoaded(OfficialAlbumDetailEntity entity) {
        // The view model posts null when the album response carries its rejection code, so the
        // screen closes.
        if (entity == null) {
            finish();
            return;
        }
        albumEntity = entity;
        header.bindData(entity);
        // A collect value of 1 marks the album as collected; any other value counts as not
        // collected.
        collected = entity.collect == 1;
        updateCollectIcon(titleDark);
        albumTitle = entity.title;
    }

    private void onListLoaded(DataListWrapper data) {
        updateGameList(data);
    }

    private void onLoadMoreRequested(boolean needLoad) {
        // The footer passes false when no load is wanted; only true requests the next page.
        if (needLoad) {
            viewModel.loadNextPage();
        }
    }

    private void updateCollectIcon(boolean titleDark) {
        // The icon exists only after onCreateOptionsMenu, so calls made before the menu is built
        // do nothing.
        if (collectIcon != null) {
            // Dark selector on a light toolbar and white selector on a transparent one; the
            // selected state shows whether the album is collected.
            if (titleDark) {
                collectIcon.setImageResource(R.drawable.icon_official_album_collect_black_selector);
            } else {
                collectIcon.setImageResource(R.drawable.icon_official_album_collect_white_selector);
            }
            collectIcon.setSelected(collected);
        }
    }

    public void updateGameList(DataListWrapper data) {
        // A null or empty list leaves the current rows untouched. A non-empty one replaces them
        // all, since the view model sends its accumulated list rather than only the new page.
        if (data.data != null && !data.data.isEmpty()) {
            items.clear();
            items.addAll(data.data);
            adapter.notifyDataSetChanged();
        }
        // The footer's loading flag is reset first. The footer then shows a loading row while more
        // pages exist, or a no-more row otherwise.
        footerAdapter.resetLoadingFlag();
        if (data.hasMoreData) {
            footerAdapter.showLoading();
        } else {
            footerAdapter.showNoMore();
        }
        // enableMore is false for the empty-placeholder list, which hides the footer completely.
        if (!data.enableMore) {
            footerAdapter.hideFooter();
        }
    }
}
