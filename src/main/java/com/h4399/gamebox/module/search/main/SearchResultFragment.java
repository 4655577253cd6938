/*
 * Hosts the search result tabs, a game list and an album list, and opens on the tab given by the
 * activity's intent. initView reads the starting tab and creates the tab controller. initData
 * needs both of these and fills the tabs.
 */
package com.h4399.gamebox.module.search.main;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.h4399.gamebox.R;
import com.h4399.gamebox.library.arch.mvvm.fragment.H5BaseMvvmFragment;
import com.h4399.gamebox.module.search.main.viewmodel.SearchViewModel;
import com.h4399.gamebox.ui.vp.TabsLayoutController;
import com.h4399.robot.uiframework.util.ResHelper;

import java.util.ArrayList;
import java.util.List;

public class SearchResultFragment extends H5BaseMvvmFragment<SearchViewModel> {

    protected TabsLayoutController tabsController;
    private int initialPosition = 0;//0游戏，1专辑

    @Override
    protected SearchViewModel createViewModel(Fragment fragment) {
        return ViewModelProviders.of(getActivity()).get(SearchViewModel.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_result;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initData(View view, Bundle savedInstanceState) {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(SearchGameFragment.newInstance());
        fragments.add(SearchAlbumFragment.newInstance());
        // Titles are paired with the fragments by index, so the string array's order must match
        // the list above.
        String[] titles = ResHelper.getStringArray(R.array.search_tabs_titles);

        tabsController.setFragments(fragments, titles);
        tabsController.setCurrentTab(initialPosition);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        Bundle bundle = getActivity().getIntent().getExtras();
        if (bundle != null) {
            // Bundle.getInt returns 0 when "key_position" is absent, so a bundle without the key
            // opens the first tab.
            initialPosition = bundle.getInt("key_position");
        }
        tabsController = new TabsLayoutController(getChildFragmentManager(), view);
    }

    public static final SearchResultFragment newInstance() {
        return new SearchResultFragment();
    }
}
