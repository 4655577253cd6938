/*
 * Pages through the games of one category or topic, with three sort tabs (new, recommend, hot) and
 * a game count header. Arguments give the module type, the category id and a singleLoad flag, and
 * the flag decides whether the first load starts in initPageStatus or in initData(). Every load or
 * tab change passes the tab's type string, the module type and the id to
 * GameCategoryListViewModel, then reloads. The count comes from an extra the view model attaches
 * to each page. It is hidden again on a first-page error for this category reported over
 * LiveDataBus, or on an offline refresh.
 */
package com.h4399.gamebox.module.category.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.base.DataListWrapper;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.module.game.list.adapter.GameListItemBinder;
import com.h4399.gamebox.ui.refresh.BasePageListFragment;
import com.h4399.gamebox.utils.ItemDecorationHelper;
import com.h4399.robot.foundation.bus.LiveDataBus;
import com.h4399.robot.tools.NetworkUtils;
import com.h4399.robot.uiframework.recyclerview.multitype.MultiTypeAdapter;
import com.h4399.robot.uiframework.util.ResHelper;

/***
 * 游戏分类列表
 */
public class GameCategoryListFragment
        extends BasePageListFragment<GameCategoryListViewModel, GameInfoEntity>
        implements View.OnClickListener {

    /**
     * Type strings sent as the {type} part of the request path; tab indexes map to them in
     * getTabType.
     */
    private static final String RECOMMEND_TYPE = "recommend";
    private static final String HOT_TYPE = "hot";
    private static final String NEW_TYPE = "new";

    /**
     * Tab indexes do not follow screen order; new is 0, so the default tabIndex selects it.
     */
    private static final int TAB_RECOMMEND = 1;
    private static final int TAB_HOT = 2;
    private static final int TAB_NEW = 0;

    /**
     * 模块类型 class:分类 topic:专题
     */
    private String moduleType;
    private String categoryId;
    /**
     * True only when created by newInstanceSingleLoad with true; newInstance leaves it false.
     */
    private boolean singleLoad ;
    public static final String SINGLE_LOAD_KEY = "single_load";

    private TextView gameCountView;

    private TextView newTabView;
    private TextView recommendTabView;
    private TextView hotTabView;

    /**
     * Current tab; the view model keeps the matching type string until setQueryParams is called
     * again.
     */
    private int tabIndex = TAB_NEW;


    public static GameCategoryListFragment newInstance(String moduleType, String categoryId) {
        GameCategoryListFragment fragment = new GameCategoryListFragment();
        Bundle args = new Bundle();
        args.putString("key_module_type", moduleType);
        args.putString("key_category_id", categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Used by the detail activity when it has no pager; this makes the fragment start its first
     * load from initPageStatus.
     */
    public static GameCategoryListFragment newInstanceSingleLoad(String moduleType, String categoryId,boolean singleLoad) {
        GameCategoryListFragment fragment = new GameCategoryListFragment();
        Bundle args = new Bundle();
        args.putString("key_module_type", moduleType);
        args.putString("key_category_id", categoryId);
        args.putBoolean(SINGLE_LOAD_KEY,singleLoad);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Selects exactly one of the three tab views; an unknown index changes nothing.
     */
    private void updateTabSelection(int index){
        switch (index){
            case TAB_NEW:
                newTabView.setSelected(true);
                recommendTabView.setSelected(false);
                hotTabView.setSelected(false);
                break;
            case TAB_RECOMMEND:
                newTabView.setSelected(false);
                recommendTabView.setSelected(true);
                hotTabView.setSelected(false);
                break;
            case TAB_HOT:
                newTabView.setSelected(false);
                recommendTabView.setSelected(false);
                hotTabView.setSelected(true);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initPageStatus() {
        super.initPageStatus();
        // If viewModel is still null here, no load starts on this path.
        if (viewModel != null && singleLoad){
            viewModel.setQueryParams(getTabType(tabIndex),moduleType,categoryId);
            viewModel.reloadData();
        }
    }

    @Override
    protected void initData(View rootView, @Nullable Bundle savedInstanceState) {
        super.initData(rootView, savedInstanceState);
        //UI确定是否显示
        LiveDataBus.getInstance().with("event_error_update", String.class)
                .observeEvent(this, new Observer<String>() {
                    @Override
                    public void onChanged(@Nullable String s) {
                        // The bus is shared by every list fragment and the view model posts on
                        // first-page errors only, so only events tagged with this categoryId hide
                        // this count.
                        if(categoryId.equals(s)){
                            gameCountView.setVisibility(View.INVISIBLE);
                        }
                    }
                });
    }

    @Override
    protected void initView(View rootView, @Nullable Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        gameCountView = rootView.findViewById(R.id.tv_game_count);
        newTabView = rootView.findViewById(R.id.tv_tab_new);
        recommendTabView = rootView.findViewById(R.id.tv_tab_Recommend);
        hotTabView = rootView.findViewById(R.id.tv_tab_hot);

        // The count stays hidden until a page arrives with a positive total.
        gameCountView.setVisibility(View.INVISIBLE);
        newTabView.setOnClickListener(this);
        recommendTabView.setOnClickListener(this);
        hotTabView.setOnClickListener(this);
        updateTabSelection(TAB_NEW);
    }

    @Override
    protected void handleArguments(Bundle arguments) {
        // singleLoad defaults to false when the key is absent, as with newInstance.
        moduleType = getArguments().getString("key_module_type");
        categoryId = getArguments().getString("key_category_id");
        singleLoad = getArguments().getBoolean(SINGLE_LOAD_KEY,false);
    }

    @Override
    protected void initData() {
        // Fragments without singleLoad start their first load here instead, so the flag picks one
        // of the two paths.
        if (viewModel != null && !singleLoad){
            viewModel.setQueryParams(getTabType(tabIndex),moduleType,categoryId);
            viewModel.reloadData();
        }
    }

    @Override
    protected void updateList(DataListWrapper wrapper) {
        super.updateList(wrapper);
        //统计信息
        if (wrapper.data != null) {
            // The view model stores the page data's total under this key, and the cast unboxes it,
            // so the stored value must be an Integer.
            int gameCount = (int) wrapper.getExtra("key_topic_game_count");
            setGameCount(gameCount);
        }
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return ItemDecorationHelper.createVerticalDividerLr10(getContext());
    }

    @Override
    protected RecyclerView.Adapter createAdapter(MultiTypeAdapter adapter) {
        adapter.register(GameInfoEntity.class, new GameListItemBinder());
        return adapter;
    }

    /**
     * Maps a tab index to its type string, e.g. TAB_HOT (2) to "hot"; unknown indexes fall back to
     * "new".
     */
    private String getTabType(int tab){
        String tabType = NEW_TYPE;
        switch (tab){
            case TAB_NEW:
                tabType = NEW_TYPE;
                break;
            case TAB_RECOMMEND:
                tabType = RECOMMEND_TYPE;
                break;
            case TAB_HOT:
                tabType = HOT_TYPE;
                break;
            default:
                break;
        }
        return tabType;
    }

    @Override
    public void onClick(View view) {
        // A click from any other view keeps tabIndex but still reloads with it.
        switch (view.getId()){
            case R.id.tv_tab_new:
                tabIndex = TAB_NEW;
                break;
            case R.id.tv_tab_Recommend:
                tabIndex = TAB_RECOMMEND;
                break;
            case R.id.tv_tab_hot:
                tabIndex = TAB_HOT;
                break;
        }
        // The new type string must be set before reloadData so the request uses it; the list is
        // then scrolled back to its top.
        viewModel.setQueryParams(getTabType(tabIndex),moduleType,categoryId);
        viewModel.reloadData();
        updateTabSelection(tabIndex);
        pageListController.getRecyclerView().smoothScrollToPosition(0);
    }

    /**
     * Only a positive total is shown, formatted through txt_category_game_count, e.g. with 25.
     * Zero or a negative value hides the view but keeps its space.
     */
    public void setGameCount(int number) {
        if (number > 0) {
            gameCountView.setText(String.format(ResHelper.getString(R.string.txt_category_game_count), number));
            gameCountView.setVisibility(View.VISIBLE);
        } else {
            gameCountView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        //根据前面成功获取信息决定显示
        pageListController.getRecyclerView().smoothScrollToPosition(0);
        // Without a network connection the count is hidden at once instead of keeping the old
        // figure.
        if(!NetworkUtils.isConnected()){
            gameCountView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.category_fragment_detail_list;
    }
}
