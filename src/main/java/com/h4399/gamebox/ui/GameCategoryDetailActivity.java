/*
 * Shows the games of one category, optionally narrowed by a row of topic labels above a tab pager.
 * initData reads the intent and takes one of these paths: with no network it shows a retry error,
 * a topic without sub-category data hides the label row, a class without data fetches it
 * asynchronously, and otherwise the passed-in sub-category is filtered directly. Each path that
 * succeeds ends in scheduleUpdate, which later runs updateViews on the UI thread to build the
 * labels and then setupTabs for the pager. Clicks on a label or on the all-categories text
 * retarget the shared tabsAdapter.
 */
package com.h4399.gamebox.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.CategoryDetailAdapter;
import com.h4399.gamebox.adapters.GameCategoryDetailTabsAdapter;
import com.h4399.gamebox.base.BaseActivity;
import com.h4399.gamebox.datasource.service.GameCategoryService;
import com.h4399.gamebox.models.gamecategory.SubCategoryInfo;
import com.h4399.gamebox.models.gamecategory.TopicsInfo;
import com.h4399.gamebox.util.CommonUtils;
import com.h4399.gamebox.util.EventUtils;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.util.LogUtils;
import com.h4399.gamebox.util.NetUtils;
import com.h4399.gamebox.views.ProgressLayout;
import com.h4399.gamebox.views.SlidingLabelLayout;
import com.h4399.gamebox.views.TitleBar;
import com.h4399.gamebox.views.tabs.SlidingTabLayout;
import com.x9u.library.views.FixedViewPager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 游戏分类详情
 */
public class GameCategoryDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Intent key for the label to preselect; for the class module the value is read as one-based,
     * so 0 or a missing extra becomes -1, which means the all-categories entry.
     */
    public static final String EXTRA_POSITION = "position";

    private static final String TAG = GameCategoryDetailActivity.class.getSimpleName();

    @InjectView(R.id.action_topbar)
    TitleBar mTitleBar;

    @InjectView(R.id.rv_category_detail_list)
    SlidingLabelLayout mSlidingLabelLayout;

    @InjectView(R.id.tv_category_all)
    TextView mAllCategoryTxt;

    @InjectView(R.id.rl_top_sliding_content)
    RelativeLayout mContainer;

    @InjectView(R.id.category_detail_tabs)
    SlidingTabLayout mTabLayout;

    @InjectView(R.id.vp_category_detail)
    FixedViewPager mViewPager;

    @InjectView(R.id.progress_layout)
    ProgressLayout mProgressLayout;

    private String moduleType = "class";
    private String categoryId = "";
    private String categoryName;//所点击的分类名称
    /**
     * Index into topics of the label to preselect; -1 selects no label and highlights the
     * all-categories text instead.
     */
    private int position = 0;
    /**
     * In updateViews it decides whether the label row is built at all; every branch that sets it
     * also sets mContainer's visibility to match.
     */
    private boolean hasSubCategory;//是否有子分类
    /**
     * The empty default stays in place on the topic path, where no labels are shown; the other
     * paths replace it with the sub-category's topics.
     */
    private List<TopicsInfo> topics = new ArrayList<>();
    private CategoryDetailAdapter categoryAdapter;
    private GameCategoryDetailTabsAdapter tabsAdapter;
    private SubCategoryInfo subCategory;
    /**
     * Created together with the activity on the main thread, so the runnables posted to it run
     * there.
     */
    private Handler handler = new Handler();
    /**
     * runOnUiThread runs updateViews at once when already on the UI thread, which is the case for
     * runnables posted to handler.
     */
    private Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateViews();
                }
            });
        }
    };

    /**
     * Copied from extra_flag only when that extra is present, otherwise it stays 0; the value 4399
     * makes both back paths also call IntentUtils.openMainClearTop.
     */
    private int flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_category_detail);
        //修复过度绘制
        getWindow().setBackgroundDrawable(null);
        // initData must follow setContentView because it uses the bound views such as
        // mProgressLayout and mTitleBar right away.
        initData();
    }

    private void initData() {
        // Loading stays visible until setupTabs calls showContent, or until an error branch
        // replaces it with a retry view.
        mProgressLayout.showLoading();
        Intent intent = getIntent();
        subCategory = (SubCategoryInfo) intent.getSerializableExtra("extra_game_info");
        categoryId = intent.getStringExtra("extra_category_id");
        moduleType = intent.getStringExtra("extra_module_type");
        // 分类名称
        categoryName = intent.getStringExtra("extra_category_name");

        if (intent.hasExtra("extra_flag")) {
            flag = intent.getIntExtra("extra_flag", -1);
        }

        // The title is set before any data loads, so on the fetch path it uses categoryName, since
        // subCategory is still null at this point.
        setupTitleBar();

        if (!NetUtils.isNetworkAvailable(this)) {
            if (mProgressLayout != null) {
                mProgressLayout.showError(new ProgressLayout.OnReloadBtnClickListener() {
                    @Override
                    public void onReloadBtnClick() {
                        // Retrying runs the whole of initData again, so it rereads the intent and
                        // shows loading again.
                        initData();
                    }
                });
            }

        } else if (subCategory == null
                && moduleType.equals("topic")) {
            hasSubCategory = false;
            mContainer.setVisibility(View.GONE);
            scheduleUpdate();
        } else if (subCategory == null
                && moduleType.equals("class")) {
            // position is assigned after the request starts, which is still in time because
            // observeOn delivers the result in a later main-thread message. Example:
            // EXTRA_POSITION 3 gives position 2, the third topic label.
            loadSubCategory();
            position = intent.getIntExtra(EXTRA_POSITION, 0) - 1;
        } else {
            hasSubCategory = true;
            mContainer.setVisibility(View.VISIBLE);
            topics = subCategory.getTopics();
            // A null topic list is replaced by an empty one and the label row is hidden.
            if (topics == null) {
                topics = new ArrayList<>();
                hasSubCategory = false;
                mContainer.setVisibility(View.GONE);
            }
            // Only the class module reads the extra as one-based; for the topic module it is used
            // as is, so EXTRA_POSITION 2 stays 2.
            position = intent.getIntExtra(EXTRA_POSITION, 0);
            if (moduleType.equals("class")) {
                position -= 1;
            }
            // 去掉没有内容的专题
            Iterator<TopicsInfo> iterator = topics.iterator();
            // Removal goes through the iterator so that the list can shrink while it is walked; a
            // topic is dropped only when it has no list and a count of 0, and position then
            // indexes the shortened list.
            while (iterator.hasNext()) {
                TopicsInfo info = iterator.next();
                if (info.getList() == null && info.getCount() == 0) {
                    iterator.remove();
                }
            }
            scheduleUpdate();
        }
    }

    /**
     * Fetches sub-categories for categoryId on the io scheduler and handles the result on the main
     * thread; the subscription is added to compositeSubscription.
     */
    private void loadSubCategory() {
        compositeSubscription.add(
                GameCategoryService.getInstance().getSubCategories(categoryId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                new Action1<SubCategoryInfo>() {
                                    @Override
                                    public void call(SubCategoryInfo subCategoryInfo) {
                                        onSubCategoryLoaded(subCategoryInfo);
                                    }

                                    public void onSubCategoryLoaded(SubCategoryInfo subCategoryInfo) {
                                        subCategory = subCategoryInfo;
                                        topics = subCategory.getTopics();
                                        // A null or empty topic list hides the label row, but
                                        // scheduleUpdate still runs, so the pager is built anyway.
                                        if (topics == null || topics.isEmpty()) {
                                            hasSubCategory = false;
                                            mContainer.setVisibility(View.GONE);
                                        } else {
                                            hasSubCategory = true;
                                            mContainer.setVisibility(View.VISIBLE);
                                        }
                                        scheduleUpdate();
                                    }
                                },
                                new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        onSubCategoryError(throwable);
                                    }

                                    public void onSubCategoryError(Throwable e) {
                                        LogUtils.error(TAG, "------loading subclass data error ---" + e);
                                        if (mProgressLayout != null) {
                                            mProgressLayout.showError(new ProgressLayout.OnReloadBtnClickListener() {
                                                @Override
                                                public void onReloadBtnClick() {
                                                    // A retry only calls loadSubCategory again and
                                                    // reuses the position already set in initData.
                                                    loadSubCategory();
                                                }
                                            });
                                        }
                                        // This path does not call scheduleUpdate, so the pager
                                        // stays unbuilt until a retry succeeds.
                                        hasSubCategory = false;
                                        mContainer.setVisibility(View.GONE);
                                    }
                                }
                        )
        );
    }

    private void scheduleUpdate() {
        // Posting to the decor view defers the work until the view is attached and its queue runs,
        // and the second post through handler adds one more main-thread step before updateViews
        // runs.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                handler.post(updateRunnable);
            }
        });
    }

    private void setupTitleBar() {
        if (subCategory != null) {
            mTitleBar.setTitle(subCategory.getTitle());
        } else {
            mTitleBar.setTitle(categoryName);
        }
        mTitleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For flag 4399, IntentUtils.openMainClearTop is called before this activity
                // finishes.
                if (flag == 4399) {
                    IntentUtils.openMainClearTop(GameCategoryDetailActivity.this);
                }
                GameCategoryDetailActivity.this.finish();
            }
        });
        mTitleBar.setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Builds the label row only when hasSubCategory is true, then always builds the pager; it
     * reads position, topics, moduleType and subCategory as initData or the load callback left
     * them.
     */
    private void updateViews() {
        if (hasSubCategory) {
            mSlidingLabelLayout.setTextSize(CommonUtils.multiplyAndRound(15.0F, CommonUtils.getScaledDensity(this)));
            mSlidingLabelLayout.setSelectedTextColorResource(R.color.font_base_color);
            categoryAdapter = new CategoryDetailAdapter(topics);
            // A position of -1 selects no label; any other value is passed to the layout as the
            // selected index.
            if (position == -1) {
                mSlidingLabelLayout.setTabAdapter(categoryAdapter);
                setAllCategoryChecked(true);
            } else {
                mSlidingLabelLayout.setTabAdapterAndSelect(categoryAdapter, position);
                setAllCategoryChecked(false);
            }
            // These listeners read tabsAdapter from the field, which setupTabs below assigns
            // before any click can arrive.
            mSlidingLabelLayout.setOnTabReselectedListener(new SlidingLabelLayout.OnTabReselectedListener() {
                @Override
                public void onTabReselected(int position) {
                    setAllCategoryChecked(false);
                    tabsAdapter.setCategory("topic", String.valueOf(categoryAdapter.getTopicId(position)));
                }
            });
            mAllCategoryTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setAllCategoryChecked(true);
                    // Switches the pager back to the whole class, identified by the sub-category's
                    // class id.
                    tabsAdapter.setCategory("class", String.valueOf(subCategory.getClassId()));
                }
            });
        }
        setupTabs();
        // Applies the preselected topic to the pager only for the class module with an in-range
        // index. For example, position 2 with five topics filters by the third topic's id, while
        // -1 leaves the adapter on the categoryId it was created with.
        if (hasSubCategory && position >= 0 && position < topics.size() && moduleType.equals("class")) {
            tabsAdapter.setCategory("topic", String.valueOf(categoryAdapter.getTopicId(position)));
        }
    }

    private void setupTabs() {
        // A new adapter is created on each call from moduleType and categoryId, so earlier
        // setCategory choices are not carried over.
        tabsAdapter = new GameCategoryDetailTabsAdapter(getSupportFragmentManager(), this, moduleType, categoryId);
        // The offscreen limit equals the page count, so every page stays alive once it is created.
        mViewPager.setOffscreenPageLimit(tabsAdapter.getCount());
        mViewPager.setScroll(false);
        mViewPager.setAdapter(tabsAdapter);
        mTabLayout.setDistributeEvenly(false);
        mTabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return getResources().getColor(R.color.transparent);
            }

            @Override
            public int getDividerColor(int position) {
                return getResources().getColor(R.color.transparent);
            }
        });
        mTabLayout.setCustomTabView(R.layout.category_detail_tabs_text, R.id.category_detail_tabs_txt);
        mTabLayout.setViewPager(mViewPager);
        mTabLayout.setOnPageChangeListener(this);
        mProgressLayout.showContent();
    }

    @Override
    protected String getPageName() {
        return "GameCategoryDetailActivity";
    }

    /**
     * true clears the label selection and colors the all-categories text as selected; false only
     * recolors that text. The parameter flag hides the field of the same name inside this method.
     */
    public void setAllCategoryChecked(boolean flag) {
        if (flag) {
            mSlidingLabelLayout.clearSelection();
            mAllCategoryTxt.setTextColor(getResources().getColor(R.color.font_base_color));
        } else {
            mAllCategoryTxt.setTextColor(getResources().getColor(R.color.font_black));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Reports the selected page's title; the cast requires the adapter to return a String as
        // the title.
        EventUtils.onCategoryGameListAccess(this, (String) tabsAdapter.getPageTitle(position));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity first and the main screen is opened
        // afterwards, which is the reverse of the order the title bar's back button uses.
        super.onBackPressed();
        if (flag == 4399) {
            IntentUtils.openMainClearTop(this);
        }
    }
}
