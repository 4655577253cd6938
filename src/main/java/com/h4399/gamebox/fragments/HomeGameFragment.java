/*
 * Shows the game home screen: a ListView whose header holds an auto-turning banner, a poster grid
 * of up to five items and a collapsible row of recently played games, above a list of
 * recommendation modules. Home data comes from GBGameManager when the network is up, or from the
 * local file cache_game_home otherwise. parseHomeData turns that JSON into banner, poster and
 * module entries and hands them to the adapters, while the history row is filled separately by a
 * Cursor loader over GameHistoryDao. Banner and poster clicks go through onAdClick, which picks a
 * target screen by ad type; module and game clicks from the list adapter go to onModuleClick and
 * onGameClick.
 */
package com.h4399.gamebox.fragments;

import android.database.Cursor;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.h4399.gamebox.GBApp;
import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.GameHomeListAdapter;
import com.h4399.gamebox.adapters.GameHomePosterAdapter;
import com.h4399.gamebox.adapters.GameListAdapter;
import com.h4399.gamebox.adapters.HomeGameRecordAdapter;
import com.h4399.gamebox.base.BaseFragment;
import com.h4399.gamebox.events.HomePageEvent;
import com.h4399.gamebox.manager.GBChatGroupManager;
import com.h4399.gamebox.manager.GBGameManager;
import com.h4399.gamebox.manager.GBGiftManager;
import com.h4399.gamebox.models.GameInfo;
import com.h4399.gamebox.models.gamehome.RecAdInfo;
import com.h4399.gamebox.models.gamehome.RecModuleInfo;
import com.h4399.gamebox.provider.dao.AbstractGameDao;
import com.h4399.gamebox.provider.dao.GameHistoryDao;
import com.h4399.gamebox.request.LogStatUtils;
import com.h4399.gamebox.util.CommonUtils;
import com.h4399.gamebox.util.EventUtils;
import com.h4399.gamebox.util.FileUtils;
import com.h4399.gamebox.util.HomePageRuleUtil;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.util.LogUtils;
import com.h4399.gamebox.util.NetUtils;
import com.h4399.gamebox.util.StringUtils;
import com.h4399.gamebox.util.ToastUtils;
import com.h4399.gamebox.util.itemclick.ItemClickSupport;
import com.h4399.gamebox.views.BannerHolderView;
import com.h4399.gamebox.views.MyRecyclerView;
import com.h4399.gamebox.views.MySwipeRefreshLayout;
import com.h4399.gamebox.views.ProgressLayout;
import com.h4399.gamebox.views.expandable.ExpandableLayout;
import com.x9u.library.views.FixedGridView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Registered as GameHomeListAdapter's home item listener in onViewCreated, so list module and game
 * clicks arrive here.
 */
public class HomeGameFragment extends BaseFragment implements GameHomeListAdapter.OnHomeItemClickListener,
        GameListAdapter.OnPlayButtonListener {
    private static final String TAG = HomeGameFragment.class.getSimpleName();

    /**
     * The injector's reset sets this to null, so later callbacks check it before use.
     */
    @InjectView(R.id.swipe_refresh)
    MySwipeRefreshLayout mSwipeRefresh;
    /**
     * A ListView bound from R.id.lv_home; it carries headerView as its header and homeListAdapter
     * as its adapter.
     */
    @InjectView(R.id.lv_home)
    ListView mRecyclerView;
    private GameHomeListAdapter homeListAdapter;

    // Home Data
    private ConvenientBanner banner;
    /**
     * Shows the posters in a single row; its column count is set on each load in setupPoster.
     */
    private FixedGridView posterGrid;
    /**
     * Container for the recent-games row; it is hidden whenever the history cursor yields no rows.
     */
    private ExpandableLayout gameRecordLayout;
    private HomeGameRecordAdapter recordAdapter;
    /**
     * Inflated in injectViews; banner, posterGrid and gameRecordLayout are all looked up inside
     * it.
     */
    private View headerView;
    /**
     * Supplies the Cursor loader that feeds recordAdapter.
     */
    private GameHistoryDao gameHistoryDao;

    // auto scroll interval in millis
    private static final int AUTO_SCROLL_INTERVAL = 5000;
    /**
     * Rebuilt on each successful parse and handed to homeListAdapter; its emptiness decides
     * whether a failed network load shows the error view.
     */
    private List<RecModuleInfo> recModules = new ArrayList<>();

    public static HomeGameFragment newInstance() {
        HomeGameFragment fragment = new HomeGameFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 加载失败时显示重试界面
     */
    public void showLoadError() {
        // Stops the swipe spinner first, so a failed pull-to-refresh does not leave it spinning.
        if (mSwipeRefresh != null) {
            mSwipeRefresh.setRefreshing(false);
        }
        // The error view's reload button goes through the full reloadHome path again, including
        // the loading view.
        if (progressLayout != null) {
            progressLayout.showError(new ProgressLayout.OnReloadBtnClickListener() {
                @Override
                public void onReloadBtnClick() {
                    showLoadingView();
                    reloadHome();
                }
            });
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSwipeRefresh.setColorSchemeResources(R.color.refresh_progress_1, R.color.refresh_progress_2,
                R.color.refresh_progress_3);
        // Pull-to-refresh calls the private onRefresh, which reloads data without switching to the
        // loading view.
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                HomeGameFragment.this.onRefresh();
            }
        });

        homeListAdapter = new GameHomeListAdapter(getActivity());
        homeListAdapter.setOnHomeItemClickListener(this);
        // Must run before addHeaderView, because it is what creates headerView.
        injectViews(view);

        // The header is added before setAdapter; ListView before API 19 rejects addHeaderView once
        // an adapter is set.
        mRecyclerView.addHeaderView(headerView);
        mRecyclerView.setAdapter(homeListAdapter);

        // The first load shows the loading view; later swipes go through onRefresh instead.
        reloadHome();
    }

    /**
     * Inject Header View
     */
    private void injectViews(View view) {
        // Header widgets are found inside this inflated layout, not inside the fragment view
        // passed in.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_home_list_header, null);
        banner = ButterKnife.findById(headerView, R.id.sl_listitem_home_banner);
        // Two drawables: the first for unselected pages, the second for the selected page.
        int[] indicatorIds = new int[]{R.drawable.icon_indicator_unselected, R.drawable.icon_indicator_selected};
        banner.setPageIndicator(indicatorIds);
        banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        posterGrid = ButterKnife.findById(headerView, R.id.fgv_home_poster);
        gameRecordLayout = ButterKnife.findById(headerView, R.id.el_game_record);
        // The DAO and the adapter must exist before initLoader, because the loader callbacks below
        // use both.
        gameHistoryDao = new GameHistoryDao(getContext());
        recordAdapter = new HomeGameRecordAdapter(getContext());
        // History loader on the fragment's LoaderManager under id 30001. The id must not clash
        // with other loaders on this fragment.
        getLoaderManager().initLoader(30001, null,
                new LoaderManager.LoaderCallbacks<Cursor>() {
                    @Override
                    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                        // The DAO supplies the Loader; LoaderManager then calls onLoadFinished
                        // with each Cursor it delivers.
                        Loader<Cursor> loader = gameHistoryDao.getHistoryLoader();
                        return loader;
                    }

                    @Override
                    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
                        List<GameInfo> records = new ArrayList<>();
                        if (data != null) {
                            // The same Cursor can be delivered more than once, so its position is
                            // reset to before the first row; without this a second delivery would
                            // read no rows.
                            data.moveToPosition(-1);
                        }
                        while (data != null && data.moveToNext()) {
                            GameInfo record = AbstractGameDao.readGame(data);
                            records.add(record);
                        }
                        // A null or empty cursor gives an empty list, which hides the history row.
                        recordAdapter.setData(records);
                        if (records.size() > 0) {
                            gameRecordLayout.setVisibility(View.VISIBLE);
                        } else {
                            gameRecordLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onLoaderReset(Loader<Cursor> loader) {
                        // Drops the rows when the loader's Cursor is about to become unavailable.
                        recordAdapter.clear();
                    }
                });
        // Wires the expand/collapse control and the horizontal record list to recordAdapter.
        initGameRecord();
    }

    @Override
    public void onPause() {
        // Auto-turning runs only while the fragment is resumed; the null checks cover calls made
        // before injectViews has run.
        if (banner != null) {
            banner.stopTurning();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (banner != null) {
            // Restarts turning on each resume, pairing with the stop in onPause.
            banner.startTurning(AUTO_SCROLL_INTERVAL);
        }
        super.onResume();
    }

    /**
     * Called on each successful parse; it replaces the banner pages and the click listener with
     * ones bound to the new list.
     */
    private void setupBanner(List<RecAdInfo> adImgs) {
        banner.setPages(new CBViewHolderCreator<BannerHolderView>() {
            @Override
            public BannerHolderView createHolder() {
                return new BannerHolderView();
            }
        }, adImgs).setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes into this call's adImgs, so each listener reads the list it was
                // set up with.
                RecAdInfo bannerInfo = adImgs.get(position);
                EventUtils.onHomeModuleBannerClick(getActivity(), bannerInfo.getType(), bannerInfo.getTitle());
                HomeGameFragment.this.onAdClick(bannerInfo);
            }
        });
    }

    private void setupPoster(List<RecAdInfo> adImgs) {
        // Keeps at most five posters and uses one column per poster so all of them fit in one row;
        // for example, 7 posters become 5 columns showing the first 5.
        if (adImgs.size() > 5) {
            adImgs = adImgs.subList(0, 5);
        }
        posterGrid.setNumColumns(adImgs.size());
        final GameHomePosterAdapter posterAdapter = new GameHomePosterAdapter(GBApp.getInstance(), adImgs);
        posterGrid.setAdapter(posterAdapter);
        posterGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                final RecAdInfo posterInfo = (RecAdInfo) posterAdapter.getItem(position);
                EventUtils.onHomeModulePosterClick(getActivity(), posterInfo.getType(), posterInfo.getTitle());
                // Hides the clicked poster's badge before opening its target.
                posterAdapter.setBadgeVisibility(view, View.GONE);
                HomeGameFragment.this.onAdClick(posterInfo);
            }
        });

    }

    /**
     * 最近玩的游戏扩展列表
     */
    private void initGameRecord() {
        // Starts expanded; the click handler below toggles between the two states and swaps the
        // icon to match.
        gameRecordLayout.expand();
        RelativeLayout controlLayout = ButterKnife.findById(gameRecordLayout, R.id.rl_game_record);
        final ImageView stateIcon = ButterKnife.findById(gameRecordLayout, R.id.iv_state);
        controlLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gameRecordLayout.isExpanded()) {
                    gameRecordLayout.collapse();
                    stateIcon.setImageResource(R.drawable.icon_game_record_show);
                } else {
                    gameRecordLayout.expand();
                    stateIcon.setImageResource(R.drawable.icon_game_record_hide);
                }
            }

        });

        MyRecyclerView recordList = ButterKnife.findById(gameRecordLayout, R.id.rv_game_record);
        // Tells RecyclerView that item changes do not change the size of the list view itself.
        recordList.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.HORIZONTAL);
        recordList.setLayoutManager(layoutManager);
        recordList.setAdapter(recordAdapter);
        ItemClickSupport.addTo(recordList).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position, long id) {
                // Both lookups read the same position from recordAdapter, which holds the list
                // last set by the history loader.
                EventUtils.onHomeGameClick(getActivity(), recordAdapter.getItem(position).getName());
                IntentUtils.openGameDetail(getActivity(), recordAdapter.getItem(position).getId());
            }
        });

    }

    @Override
    public void onGameClick(GameInfo game) {
        // When CommonUtils.isDoubleClick() returns true the click is ignored; the same check
        // guards onModuleClick and onAdClick.
        if (!CommonUtils.isDoubleClick()) {
            IntentUtils.openGameDetail(getActivity(), game.getId());
        }
    }

    @Override
    public void onModuleClick(RecModuleInfo module) {
        if (CommonUtils.isDoubleClick()) {
            return;
        }

        final Bundle bundle = new Bundle();
        // Three types go to the recommend list with the title and type in a Bundle; every other
        // type, including an unknown one, falls through to the category detail screen.
        switch (module.getType()) {
            // 各个游戏分类，会传递分类给详情页
            case "recommend":
            case "new":
            case "hot": {
                bundle.putString("game_title", module.getTitle());
                bundle.putString("type", module.getType());
                IntentUtils.openRecommendGame(getActivity(), bundle);
                break;
            }
            default: {
                IntentUtils.openGameCategoryDetail(getActivity(), module.getType(), module.getValue(), module.getTitle(), null, 0);
                break;
            }
        }
    }

    @Override
    public void onPlayClick(GameInfo game) {
        // The play button opens the game directly, with no double-click check.
        IntentUtils.openGamePlay(getActivity(), game);
    }

    /**
     * Home Page Click Event.
     */
    @Override
    public void onAdClick(final RecAdInfo ad) {
        LogUtils.debug(TAG, ad.toString());
        // Ignored on a flagged double click or when the title is the string "-1"; a null title
        // would throw here.
        if (!CommonUtils.isDoubleClick() && !ad.getTitle().equals("-1")) {
            // The type string decides the destination; an unmatched type shows a toast instead of
            // opening anything.
            switch (ad.getType()) {
                case "game": {
                    IntentUtils.openGameDetail(getActivity(), ad.getValue());
                    break;
                }
                case "url": {
                    IntentUtils.openWebAd(getActivity(), ad);
                    // Only url ads are logged through LogStatUtils when opened.
                    LogStatUtils.logRecAdView(ad);
                    break;
                }
                case "activity": {
                    final Bundle bundle = new Bundle();
                    bundle.putString("extra_activity_id", ad.getValue());
                    bundle.putString("extra_activity_title", ad.getTitle());
                    // The launching activity's local class name goes along as extra_activity_name.
                    bundle.putString("extra_activity_name", getActivity().getLocalClassName());
                    IntentUtils.openActivityDetail(getActivity(), bundle);
                    break;
                }
                case "activities": {
                    IntentUtils.openActivityList(getActivity());
                    break;
                }
                case "giftList": {
                    // The cast selects the openGameGift overload that takes a GameInfo.
                    IntentUtils.openGameGift(getActivity(), (GameInfo) null);
                    break;
                }
                case "gift":
                case "hdid": {
                    // Gift and hdid ads first fetch a URL for ad.getValue() asynchronously, and
                    // the subscription is added to compositeSubscription.
                    compositeSubscription.add(GBGiftManager.getInstance().requestGiftUrl(ad.getValue())
                            .subscribe(new Action1<String>() {
                                @Override
                                public void call(String giftUrl) {
                                    onGiftUrlLoaded(giftUrl);
                                }

                                private void onGiftUrlLoaded(String giftUrl) {
                                    // An empty URL opens nothing and shows no message; a non-empty
                                    // one opens as a web ad that keeps the original title.
                                    if (!StringUtils.isEmpty(giftUrl)) {
                                        final RecAdInfo giftAd = new RecAdInfo();
                                        giftAd.setTitle(ad.getTitle());
                                        giftAd.setValue(giftUrl);
                                        IntentUtils.openWebAd(getActivity(), giftAd);
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    onGiftUrlError(throwable);
                                }

                                private void onGiftUrlError(Throwable throwable) {
                                    // Any error shows a failure toast, and nothing is retried.
                                    ToastUtils.show(getString(R.string.msg_fail_to_get_url));
                                }
                            }));
                    break;
                }

                case "scoreList": {
                    IntentUtils.openIntegral(getActivity());
                    break;
                }
                case "class":
                case "topic": {
                    IntentUtils.openGameCategoryDetail(getActivity(), ad.getType(), ad.getValue(), ad.getTitle(), null, 0);
                    break;
                }
                case "pk":
                case "dress":
                case "test": {
                    // pk, dress and test share one screen, told apart by the type string.
                    IntentUtils.openSpecialClassify(getActivity(), ad.getType());
                    break;
                }
                case "web": {
                    // Posts HomePageEvent(3) on the default EventBus instead of opening a screen
                    // here.
                    EventBus.getDefault().post(new HomePageEvent(3));
                }
                break;
                default: {
                    ToastUtils.show(getString(R.string.msg_click_home_module_invalid));
                    break;
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    private void onRefresh() {
        // Unlike reloadHome, this keeps the current content visible while loading, and it also
        // runs the chat group notice check.
        loadHomeData();
        GBChatGroupManager.getInstance().checkNotice(getActivity());
    }

    private void reloadHome() {
        // Switches to the loading view first; used for the first load and by the error view's
        // reload button.
        showLoadingView();
        loadHomeData();
    }

    /**
     * 加载游戏首页数据，无网络时读取本地缓存
     */
    private void loadHomeData() {
        //start loading data in net work
        if (NetUtils.isNetworkAvailable(getActivity())) {
            // Fetches on an io thread and delivers on the main thread, because parseHomeData
            // updates views.
            compositeSubscription.add(GBGameManager.getInstance().getHome()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String jsonString) {
                            onHomeDataLoaded(jsonString);
                        }

                        private void onHomeDataLoaded(String jsonString) {
                            parseHomeData(jsonString);
                        }

                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            onHomeDataError(throwable);
                        }

                        private void onHomeDataError(Throwable throwable) {
                            // The error view appears only when nothing has loaded yet; otherwise
                            // the old modules stay on screen and only the spinner stops.
                            if (recModules.isEmpty()) {
                                showLoadError();
                            }
                            if (mSwipeRefresh != null) {
                                mSwipeRefresh.setRefreshing(false);
                            }
                        }
                    }));
        }
        // loading data from local
        else {
            // Offline, the cached home JSON is read from the file cache_game_home and parsed along
            // the same path as network data.
            final String jsonString = FileUtils.readFile(getActivity(), "cache_game_home");
            if (!TextUtils.isEmpty(jsonString)) {
                parseHomeData(jsonString);
            } else {
                // With no network and no cache, only the error view is left.
                showLoadError();
            }
        }
    }

    /**
     * Builds recModules from the JSON and pushes it to homeListAdapter; any JSONException,
     * including one from a missing banner, poster or modules key, shows the error view instead.
     */
    private void parseHomeData(String jsonString) {
        try {
            JSONObject jsResult = new JSONObject(jsonString);
            if (jsResult == null) {
                showLoadError();
            } else {
                // A missing banner or poster key throws here, before any view is changed.
                List<RecAdInfo> banners = parseAdList(jsResult, "banner");
                List<RecAdInfo> posters = parseAdList(jsResult, "poster");
                setupBanner(banners);
                setupPoster(posters);

                // Cleared before refilling, so repeated loads do not duplicate modules.
                recModules.clear();
                // Banners and posters are already set by this point; if modules is missing, the
                // exception skips the list update but the new banner and posters stay.
                JSONArray modules = jsResult.getJSONArray("modules");
                int lenModules = modules.length();
                for (int i = 0; i < lenModules; i++) {
                    JSONObject module = modules.getJSONObject(i);
                    // 按规则过滤
                    if (HomePageRuleUtil.isFiltered(module)) {
                        continue;
                    }
                    if (!module.getString("module_type").equals("ads")) {
                        RecModuleInfo baseModule = RecModuleInfo.fromJson(module);
                        baseModule.setViewType(3);
                        JSONArray items = module.getJSONArray("list");
                        int lenItems = items.length();
                        // A non-ads module gets a header entry with view type 3 only if its list
                        // has at least 4 games.
                        if (items.length() >= 4) {
                            recModules.add(baseModule);
                        }

                        // every 4 items of base module as a adapter module
                        List<GameInfo> subItems = new ArrayList<>();
                        for (int j = 0; j < lenItems; j++) {
                            subItems.add(GameInfo.fromJson(items.getJSONObject(j)));
                            // Leftover games are dropped: 10 games give a header plus 2 rows of
                            // view type 0, with games 9 and 10 unused, while 3 games give neither
                            // header nor rows.
                            if ((j + 1) % 4 == 0) {
                                RecModuleInfo adapterModule = new RecModuleInfo();
                                adapterModule.setViewType(0);
                                adapterModule.setType(baseModule.getType());
                                adapterModule.setTitle(baseModule.getTitle());
                                adapterModule.setItems(subItems);
                                recModules.add(adapterModule);
                                // A fresh list for each row, so each adapter module keeps its own
                                // four games.
                                subItems = new ArrayList<>();
                            }
                        }
                    } else if (module.getString("module_type").equals("ads")) {
                        RecModuleInfo adModule = RecModuleInfo.fromJsonWithItems(module);
                        // Ad modules are skipped when they lack items for their layout: view type
                        // 1 needs at least one and view type 2 at least two; other view types are
                        // kept as they are.
                        if ((1 == adModule.getViewType() && adModule.getItems().size() < 1)
                                || (2 == adModule.getViewType() && adModule.getItems().size() < 2)) {
                            continue;
                        }
                        recModules.add(adModule);
                    }
                }

                // Passes recModules itself, the list just rebuilt above.
                homeListAdapter.setData(recModules);
                showContentView();
                if (mSwipeRefresh != null) {
                    mSwipeRefresh.setRefreshing(false);
                }

            }
        } catch (JSONException e) {
            showLoadError();
        }
    }

    /**
     * Reads every object under key into a RecAdInfo in array order; a missing key or a non-object
     * element throws JSONException to the caller.
     */
    private List<RecAdInfo> parseAdList(JSONObject jsResult, String key) throws JSONException {
        final List<RecAdInfo> result = new ArrayList<>();
        final JSONArray adArray = jsResult.getJSONArray(key);
        final int length = adArray.length();
        for (int i = 0; i < length; i++) {
            final JSONObject info = adArray.getJSONObject(i);
            result.add(RecAdInfo.fromJson(info));
        }
        return result;
    }

    public interface OnHomeModuleSelectCallback {
        void onModuleSelected(int position);
    }


}
