/*
 * Lists keyword suggestions from the activity-scoped SearchViewModel and turns a tapped suggestion
 * into a submitted search. Each suggestion update first passes the view model's current keyword to
 * the adapter, then the new list.
 */
package com.h4399.gamebox.module.search.main;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.h4399.gamebox.R;
import com.h4399.gamebox.library.arch.mvvm.fragment.H5BaseMvvmFragment;
import com.h4399.gamebox.module.search.main.adapter.SearchKeyAdapter;
import com.h4399.gamebox.module.search.main.viewmodel.SearchViewModel;
import com.h4399.robot.tools.KeyBoardUtil;

import java.util.List;

public class SearchKeyFragment extends H5BaseMvvmFragment<SearchViewModel> {

    protected SearchKeyAdapter keyAdapter;

    @Override
    protected SearchViewModel createViewModel(Fragment fragment) {
        return ViewModelProviders.of(getActivity()).get(SearchViewModel.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_key;
    }

    @Override
    protected void initData(View view, Bundle savedInstanceState) {
        viewModel.getSuggestLiveData().observe(this, list -> onKeysLoaded(list));
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ListView keyList = (ListView) view.findViewById(R.id.lv_game_title);
        keyAdapter = new SearchKeyAdapter(getContext());
        keyList.setAdapter(keyAdapter);
        keyList.setOnItemClickListener((parent, v, position, id) -> onKeyItemClick(parent, v, position, id));
    }

    @Override
    protected void initData() {}

    //搜索词条同步事件
    private void onKeysLoaded(List<String> list) {
        // The keyword is set before the data, so the adapter already has it when the list
        // refreshes.
        keyAdapter.setKeyword(viewModel.getKeyword());
        keyAdapter.setData(list);
    }

    private void onKeyItemClick(AdapterView<?> parent, View v, int position, long id) {
        // The keyboard is hidden, then the tapped text replaces the shared keyword before
        // submitSearch, so the search uses the suggestion rather than the typed text.
        KeyBoardUtil.hideSoftInput(getContext());
        viewModel.setKeyword(keyAdapter.getItem(position));
        viewModel.submitSearch();
    }

    public static final SearchKeyFragment newInstance() {
        return new SearchKeyFragment();
    }
}
