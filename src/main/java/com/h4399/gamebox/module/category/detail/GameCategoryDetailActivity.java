/*
 * Shows one game category as a grid of topic chips above a pager of per-topic game lists, or as a
 * single list when there are no topics. Routing arguments are injected in parseArguments and may
 * be overwritten by saved state, and initViews binds the views. initData then chooses a path: a
 * topic opens one list directly, a class first fetches its sub-categories through the view model,
 * and a restored SubCategoryEntity is shown right away. Grid and pager share indexes, so a
 * selection in one moves the other.
 */
package com.h4399.gamebox.module.category.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.category.SubCategoryEntity;
import com.h4399.gamebox.data.entity.category.TopicEntity;
import com.h4399.gamebox.library.arch.mvvm.activities.H5BaseMvvmActivity;
import com.h4399.gamebox.module.category.adapter.CategoryDetailAdapter;
import com.h4399.gamebox.module.category.adapter.CategoryDetailTabsAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 游戏分类详情
 */
@Route(path = "/category/detail")
public class GameCategoryDetailActivity extends H5BaseMvvmActivity<GameCategoryListViewModel> {
    /**
     * 模块类型 class:分类 topic:专题
     */
    @Autowired(name = "key_module_type")
    String moduleType;
    /**
     * 分类Id
     */
    @Autowired(name = "key_category_id")
    String categoryId;

    /**
     * 分类名称
     */
    @Autowired(name = "key_category_name")
    String categoryName;

    /**
     * Set only from saved state or from the loaded sub-category; initData takes the restore path
     * when it is non-null.
     */
    SubCategoryEntity subCategory;
    /**
     * Index selected in both grid and pager once topics are set up; index 0 is the added "全部"
     * entry.
     */
    @Autowired(name = "key_position")
    int position;

    private GridView gridView;
    private ViewPager viewPager;

    private CategoryDetailAdapter detailAdapter;
    private CategoryDetailTabsAdapter tabsAdapter;

    /**
     * After loading, this holds the same list object as subCategory.topics, so the removals and
     * the inserted "全部" entry also change the entity's own list.
     */
    private List<TopicEntity> topics = new ArrayList<>();

    private void findViews() {
        gridView = findViewById(R.id.grid_category);
        viewPager = findViewById(R.id.vp_category_detail);
    }

    /**
     * The position parameter here is the clicked grid index and hides the field of the same name;
     * clicks never update the field.
     */
    private void onGridItemClick(AdapterView<?> parent, View view, int position, long id) {
        detailAdapter.setSelectedIndex(position);
        viewPager.setCurrentItem(position);
    }

    private void loadSubCategory() {
        // Each call returns a new LiveData that the repository fills once. If the request fails it
        // stays empty, and this observer never runs.
        viewModel.getSubCategory(categoryId)
                .observe(this, new Observer<SubCategoryEntity>() {
                    @Override
                    public void onChanged(@Nullable SubCategoryEntity aSubCategory) {
                        subCategory = aSubCategory;
                        List<TopicEntity> topics = subCategory.topics;
                        // With no topics, the grid and pager are hidden and a single class list
                        // that loads on its own fills flayout_content instead.
                        if (topics == null || topics.size() == 0) {
                            gridView.setVisibility(View.GONE);
                            viewPager.setVisibility(View.GONE);
                            getSupportFragmentManager()
                                    .beginTransaction()
                                    .replace(R.id.flayout_content, GameCategoryListFragment.newInstanceSingleLoad("class", categoryId,true))
                                    .commit();
                        } else {
                            viewPager.setVisibility(View.VISIBLE);
                            gridView.setVisibility(View.VISIBLE);
                            GameCategoryDetailActivity.this.topics = subCategory.topics;
                            // Drops placeholder entries that have neither a title nor an id, e.g.
                            // a topic with title null and id 0, before the "全部" entry is added.
                            Iterator<TopicEntity> iterator = GameCategoryDetailActivity.this.topics.iterator();
                            while (iterator.hasNext()) {
                                TopicEntity topic = iterator.next();
                                if (topic.title == null && topic.id == 0) {
                                    iterator.remove();
                                }
                            }
                            setupTopics();
                        }
                    }
                });
    }

    /**
     * Inserts the "全部" entry with id -1 at index 0. With three real topics, grid and pager then
     * hold four items, and a routed position of 1 selects the first real topic. Each call adds
     * another such entry to the shared list.
     */
    private void setupTopics() {
        TopicEntity topic = new TopicEntity();
        topic.title = "全部";
        topic.id = -1;
        topics.add(0, topic);
        detailAdapter = new CategoryDetailAdapter(this, topics);
        gridView.setAdapter(detailAdapter);
        detailAdapter.setSelectedIndex(position);
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            GameCategoryDetailActivity.this.onGridItemClick(parent, view, position, id);
        });
        setupTabs();
    }

    /**
     * Uses the restored sub-category's title when present, else the routed category name; it is
     * only called from initViews.
     */
    private void updateTitle() {
        if (subCategory != null) {
            setTitle(subCategory.title);
        } else {
            setTitle(categoryName);
        }
    }

    /**
     * 设置游戏列表Tabs
     */
    private void setupTabs() {
        // The tabs adapter gets the same list, so page i shows topic i; subCategory must be
        // non-null here for gameType.
        tabsAdapter = new CategoryDetailTabsAdapter(getSupportFragmentManager(), topics, subCategory.gameType);
        // Keeps every page alive, e.g. four for three topics plus "全部", so the pager does not
        // destroy list fragments when the user swipes away.
        viewPager.setOffscreenPageLimit(topics.size());
        viewPager.setAdapter(tabsAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the grid highlight in step when the user swipes; the grid click handler
                // covers the other direction.
                detailAdapter.setSelectedIndex(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        viewPager.setCurrentItem(position);
    }

    @Override
    protected void initData() {
        // A topic module without restored data never fetches sub-categories: grid and pager are
        // hidden and one topic list loads on its own. gridView must already be bound by findViews.
        if (subCategory == null && "topic".equals(moduleType)) {
            gridView.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.flayout_content, GameCategoryListFragment.newInstanceSingleLoad("topic", categoryId,true))
                    .commit();
        } else if (subCategory == null && "class".equals(moduleType)) {
            loadSubCategory();
        } else {
            // Reached with a restored sub-category; it repeats the filtering done after a network
            // load.
            gridView.setVisibility(View.VISIBLE);
            topics = subCategory.topics;
            Iterator<TopicEntity> iterator = GameCategoryDetailActivity.this.topics.iterator();
            while (iterator.hasNext()) {
                TopicEntity topic = iterator.next();
                if (topic.title == null && topic.id == 0) {
                    iterator.remove();
                }
            }
            setupTopics();
        }
    }

    @Override
    protected void initViews() {
        updateTitle();
        findViews();
    }

    @Override
    protected void parseArguments(Bundle savedInstanceState) {
        // Injection runs first, so the saved-state values read next replace the intent values
        // after a recreation.
        ARouter.getInstance().inject(this);
        if (savedInstanceState == null) {
            return;
        }
        subCategory = (SubCategoryEntity) savedInstanceState.getSerializable("key_game_info");
        categoryId = savedInstanceState.getString("key_category_id");
        moduleType = savedInstanceState.getString("key_module_type");
        categoryName = savedInstanceState.getString("key_category_name");
        // A missing position in the saved bundle falls back to 0, the "全部" page.
        position = savedInstanceState.getInt("key_position", 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.category_activity_detail_game;
    }
}
