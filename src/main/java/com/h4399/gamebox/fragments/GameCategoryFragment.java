/*
 * Shows the category home page: a pull-to-refresh list of sub-categories under a header that holds
 * a recommended poster grid, a collapsible grid of recently opened topics and three fixed
 * interaction entries. lazyLoad starts requestCategories, which fetches from GameCategoryService
 * off the main thread and fills both the poster adapter and the category adapter; pull-to-refresh
 * reruns it with forceRefresh set. The recent-topic grid is fed by a cursor loader on the
 * activity's loader manager reading GameCategoryDao, and onTopicClick writes to that same DAO
 * before it opens a topic. initViews runs in onViewCreated, before any request, because the
 * success callback writes into the adapters it creates.
 */
package com.h4399.gamebox.fragments;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.CategoryAdapter;
import com.h4399.gamebox.adapters.CategoryRecAdapter;
import com.h4399.gamebox.adapters.CategoryRecordAdapter;
import com.h4399.gamebox.base.BaseLazyFragment;
import com.h4399.gamebox.datasource.service.GameCategoryService;
import com.h4399.gamebox.manager.GBChatGroupManager;
import com.h4399.gamebox.models.GameInfo;
import com.h4399.gamebox.models.gamecategory.GameCategoryInfo;
import com.h4399.gamebox.models.gamecategory.SubCategoryInfo;
import com.h4399.gamebox.models.gamecategory.TopicsInfo;
import com.h4399.gamebox.models.gamehome.RecAdInfo;
import com.h4399.gamebox.provider.dao.GameCategoryDao;
import com.h4399.gamebox.provider.storage.CacheStorage;
import com.h4399.gamebox.util.DateUtils;
import com.h4399.gamebox.util.EventUtils;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.util.ResUtils;
import com.h4399.gamebox.util.ToastUtils;
import com.h4399.gamebox.views.MySwipeRefreshLayout;
import com.h4399.gamebox.views.ProgressLayout;
import com.h4399.gamebox.views.expandable.ExpandableLayout;
import com.h4399.robot.uiframework.layout.GridLayout;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 分类首页
 */
public class GameCategoryFragment extends BaseLazyFragment implements View.OnClickListener, CategoryAdapter
        .OnCategoryItemClickListener {

    private static final String TAG = GameCategoryFragment.class.getSimpleName();
    private View headerView;
    private GridLayout posterGridView;

    @InjectView(R.id.lv_category)
    ListView mLinearListView;
    @InjectView(R.id.swipe_refresh)
    MySwipeRefreshLayout mSwipeRefresh;

    private CategoryAdapter categoryAdapter;
    /**
     * Passed to getCategories. Pull-to-refresh sets it to true, and while it is true a successful
     * load does not set the cached flag.
     */
    private boolean forceRefresh = false;
    private List<RecAdInfo> recAdList = new ArrayList<>();
    private CategoryRecAdapter recAdapter;
    /**
     * Kept so that onTopicClick can map a clicked sub-category position back to its
     * SubCategoryInfo. Each successful load replaces the whole list.
     */
    private List<SubCategoryInfo> subCategories = new ArrayList<>();

    private ExpandableLayout recordLayout;
    private ImageView recordStateIcon;
    private GameCategoryDao categoryDao;
    private CategoryRecordAdapter recordAdapter;


    public static GameCategoryFragment newInstance() {
        return new GameCategoryFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The loading view stays up until a request callback replaces it.
        showLoadingView();
        initViews();

    }

    @Override
    public void lazyLoad() {
        // If categories are already cached, the request goes out at once. Otherwise it waits 500
        // ms on a Handler bound to the calling thread.
        if (CacheStorage.isCategoryCached()) {
            requestCategories();
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestCategories();
                }
            }, 500);
        }
    }

    private void initViews() {

        mSwipeRefresh.setColorSchemeResources(R.color.refresh_progress_1, R.color.refresh_progress_2, R.color
                .refresh_progress_3);
        categoryAdapter = new CategoryAdapter(getActivity());
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh asks the service for fresh data and also runs the chat-group
                // notice check.
                forceRefresh = true;
                requestCategories();
                GBChatGroupManager.getInstance().checkNotice(getActivity());
            }
        });

        // The header is built and added before setAdapter, because ListView on older platform
        // versions rejects headers added after an adapter is set.
        initHeaderView();
        mLinearListView.addHeaderView(headerView);
        mLinearListView.setAdapter(categoryAdapter);

        categoryAdapter.setOnCategoryItemClickListener(this);
    }

    private void initHeaderView() {
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_category_header, null);
        posterGridView = (GridLayout) headerView.findViewById(R.id.poster_gv);
        recordLayout = (ExpandableLayout) headerView.findViewById(R.id.el_category_record);

        initRecGrid();
        initRecordView();
        bindHeaderClicks();
    }

    private void initRecGrid() {
        recAdapter = new CategoryRecAdapter(getActivity());
        posterGridView.setAdapter(recAdapter);
        // Each poster routes by its type string. Class and topic open category detail with the
        // target id. Activity opens one activity, passing id, title and the host activity's class
        // name in a bundle. Pk, dress and test open the special classify page, game opens game
        // detail and url opens a web ad. Any unknown type shows an invalid-module toast.
        posterGridView.setOnItemClickListener(new GridLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                RecAdInfo info = (RecAdInfo) recAdapter.getItem(position);
                String extra = info.getTargetId();
                String title = info.getTitle();
                // The click is logged before routing, so unknown types are counted too.
                EventUtils.onCategoryRecommendedClick(getActivity(), info.getType(), title);
                String mode = info.getType();
                switch (mode) {
                    case "class":
                    case "topic":
                        IntentUtils.openGameCategoryDetail(getActivity(), mode, extra, title, null, 0);
                        break;
                    case "giftList":
                        IntentUtils.openGameGift((Activity) getActivity(), (GameInfo) null);
                        break;
                    case "activity":
                        Bundle bundle = new Bundle();
                        bundle.putString("extra_activity_id", extra);
                        bundle.putString("extra_activity_title", title);
                        bundle.putString("extra_activity_name", getActivity().getLocalClassName());
                        IntentUtils.openActivityDetail(getActivity(), bundle);
                        break;
                    case "activities":
                        IntentUtils.openActivityList(getActivity());
                        break;
                    case "pk":
                    case "dress":
                    case "test":
                        IntentUtils.openSpecialClassify(getActivity(), info.getType());
                        break;
                    case "game":
                        IntentUtils.openGameDetail(getActivity(), extra);
                        break;
                    case "url":
                        IntentUtils.openWebAd(getActivity(), info);
                        break;
                    default:
                        ToastUtils.show(ResUtils.getString(R.string.msg_click_home_module_invalid));
                        break;
                }
            }
        });
    }

    private void initRecordView() {
        RelativeLayout clickLayout = (RelativeLayout) recordLayout.findViewById(R.id.rl_category_record);
        recordStateIcon = (ImageView) recordLayout.findViewById(R.id.iv_state);
        clickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icon shows what the next tap will do: collapsing sets the show icon and
                // expanding sets the hide icon.
                if (recordLayout.isExpanded()) {
                    recordLayout.collapse();
                    recordStateIcon.setImageResource(R.drawable.icon_game_record_show);
                } else {
                    recordLayout.expand();
                    recordStateIcon.setImageResource(R.drawable.icon_game_record_hide);
                }
            }
        });
        categoryDao = new GameCategoryDao(getContext());
        recordAdapter = new CategoryRecordAdapter(getContext());
        // The section starts expanded, so the first tap collapses it.
        recordLayout.expand();

        GridLayout recordGrid = (GridLayout) recordLayout.findViewById(R.id.gv_record);
        recordGrid.setAdapter(recordAdapter);

        // The loader is registered on the activity's loader manager, so onDestroy tears it down
        // explicitly under the same id.
        getActivity().getSupportLoaderManager().initLoader(30002, null, new LoaderManager
                .LoaderCallbacks<Cursor>() {
            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                return categoryDao.getTopicsLoader();
            }

            @Override
            public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
                List<TopicsInfo> records = new ArrayList<>();
                if (data != null) {
                    // The cursor is rewound before reading because a loader can deliver the same
                    // cursor again after it has already been iterated.
                    data.moveToPosition(-1);
                }
                while (data != null && data.moveToNext()) {
                    records.add(categoryDao.readTopic(data));
                }
                // The record section is hidden when no topics are stored and otherwise shows at
                // most the first four. For example, six stored topics show entries 0 to 3 in
                // cursor order.
                if (records.size() > 0) {
                    recordLayout.setVisibility(View.VISIBLE);
                    if (records.size() > 4) {
                        List<TopicsInfo> subTopics = records.subList(0, 4);
                        recordAdapter.replaceItems(subTopics);
                    } else {
                        recordAdapter.replaceItems(records);
                    }
                } else {
                    recordLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onLoaderReset(Loader<Cursor> loader) {
                recordAdapter.clearItems();
            }
        });

        recordGrid.setOnItemClickListener(new GridLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                EventUtils.onCategoryRecordClick(getContext());
                TopicsInfo topic = recordAdapter.getTopic(position);

                // A topic is opened by its numeric id converted to a string, with no sub-category
                // and tab 0.
                IntentUtils.openGameCategoryDetail(getActivity(), "topic", String.valueOf(topic.getId()), topic.getTitle(), null, 0);
            }
        });
    }

    private void bindHeaderClicks() {
        TextView item_pk = (TextView) headerView.findViewById(R.id.item_pk);
        TextView item_test = (TextView) headerView.findViewById(R.id.item_test);
        TextView item_pretend = (TextView) headerView.findViewById(R.id.item_pretend);

        item_pk.setOnClickListener(this);
        item_test.setOnClickListener(this);
        item_pretend.setOnClickListener(this);
    }


    /**
     * Results are observed on the main thread. The subscription is added to compositeSubscription,
     * where it is held with the base class's other subscriptions.
     */
    private void requestCategories() {
        Subscription sub = GameCategoryService.getInstance()
                .getCategories(forceRefresh)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GameCategoryInfo>() {
                    @Override
                    public void call(GameCategoryInfo response) {
                        // The poster list is cleared and refilled rather than appended, so
                        // repeated loads do not duplicate posters.
                        recAdapter.clearItems();
                        recAdList = response.getRecommendList();
                        recAdapter.addItems(recAdList);

                        subCategories.clear();
                        subCategories = response.getSubCategoryList();
                        // Each load's sub-category list goes through padTopics with a count of 4
                        // before the category adapter sees it.
                        subCategories = SubCategoryInfo.padTopics(subCategories, 4);
                        categoryAdapter.setSubCategories(subCategories);
                        if (!forceRefresh) {
                            CacheStorage.setCategoryCached(true);
                        }
                        mSwipeRefresh.setRefreshing(false);
                        showErrorView();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mSwipeRefresh != null) {
                            mSwipeRefresh.setRefreshing(false);
                        }
                        // If nothing is listed yet, the reload page is offered. If categories are
                        // already showing, that content stays and only the error view is shown.
                        if (categoryAdapter.getCount() == 0) {
                            showReloadView();
                        } else {
                            showErrorView();
                        }
                    }
                });

        compositeSubscription.add(sub);

    }

    private void showReloadView() {
        // The reload button goes back to the loading view and repeats the same request with the
        // current forceRefresh value.
        progressLayout.showError(new ProgressLayout.OnReloadBtnClickListener() {
            @Override
            public void onReloadBtnClick() {
                showLoadingView();
                requestCategories();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_category;
    }

    @Override
    public void onTopicClick(TopicsInfo topicsInfo, int subCategoryPosition, int tabPosition) {
        // subCategoryPosition must index into the subCategories list from the latest load.
        SubCategoryInfo subCategoryInfo = subCategories.get(subCategoryPosition);
        if (topicsInfo.getType().equals("1")) {
            IntentUtils.openGameCategoryDetail(getActivity(), "class", topicsInfo.getId() + "",
                    topicsInfo.getTitle(), subCategoryInfo, tabPosition);
        } else {
            int id = topicsInfo.getId();
            // This local DAO shadows the field of the same name.
            GameCategoryDao categoryDao = new GameCategoryDao(getContext());
            TopicsInfo storeInfo = categoryDao.getTopicById(id);
            String stamp = DateUtils.getUnixTimestamp();
            topicsInfo.setTimestamp(stamp);
            if (storeInfo != null) {
                int frequency = storeInfo.getCount() + 1;
                topicsInfo.setCount(frequency);

                categoryDao.updateTopic(topicsInfo);
            } else {
                categoryDao.insertTopic(topicsInfo);
            }
            IntentUtils.openGameCategoryDetail(getActivity(), "topic", topicsInfo.getId() + "",
                    topicsInfo.getTitle(), subCategoryInfo, tabPosition);
        }
    }

    @Override
    public void onSubCategoryClick(SubCategoryInfo subCategory) {
        // A sub-category opens as a class page on its first tab.
        IntentUtils.openGameCategoryDetail(getActivity(), "class", subCategory.getClassId() + "",
                subCategory.getTitle(), subCategory, 0);
    }

    @Override
    public void onClick(View v) {
        // The three header entries log an interaction with their label and open the same special
        // classify pages as the pk, test and dress poster types.
        switch (v.getId()) {
            case R.id.item_pk:
                EventUtils.onInteractionAccess(getContext(), getString(R.string.activity_pk));
                IntentUtils.openSpecialClassify(getActivity(), "pk");
                break;
            case R.id.item_test:
                EventUtils.onInteractionAccess(getContext(), getString(R.string.txt_category_interaction_test));
                IntentUtils.openSpecialClassify(getActivity(), "test");
                break;
            case R.id.item_pretend:
                EventUtils.onInteractionAccess(getContext(), getString(R.string.txt_category_interaction_dress));
                IntentUtils.openSpecialClassify(getActivity(), "dress");
                break;
        }
    }

    @Override
    public void onDestroy() {
        // The loader is destroyed before super.onDestroy because the activity's loader manager
        // would otherwise keep running it, and its callbacks use this fragment's views.
        getActivity().getSupportLoaderManager().destroyLoader(30002);

        super.onDestroy();
    }
}
