/*
 * Shows the search start page: hot games, hot topic tags and the search history, all taken from
 * the activity-scoped SearchViewModel that the other search fragments share. initView builds each
 * section and its click handlers. initData asks the view model to load hot data and history, then
 * observes three live data streams that fill the adapters. A history tag tap puts its text into
 * the view model and submits the search, a hot game opens its detail page, a hot tag opens its
 * topic page, and the change button reloads hot data. Loaded hot games also start a fading tip
 * that completes only once.
 */
package com.h4399.gamebox.module.search.main;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.category.TopicEntity;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.library.arch.mvvm.fragment.H5BaseMvvmFragment;
import com.h4399.gamebox.module.search.data.local.SearchStorage;
import com.h4399.gamebox.module.search.main.adapter.SearchHotGameAdapter;
import com.h4399.gamebox.module.search.main.adapter.SearchHotTagAdapter;
import com.h4399.gamebox.module.search.main.adapter.SearchTagHistoryAdapter;
import com.h4399.gamebox.module.search.main.viewmodel.SearchViewModel;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.tools.KeyBoardUtil;
import com.h4399.robot.uiframework.layout.GridLayout;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchIndexFragment extends H5BaseMvvmFragment<SearchViewModel> {

    private List<String> historyTags;
    protected RelativeLayout historyLayout;
    protected SearchHotGameAdapter hotGameAdapter;
    protected SearchTagHistoryAdapter tagHistoryAdapter;
    private ImageView keywordTipView;
    private TagFlowLayout historyFlowLayout;
    protected SearchHotTagAdapter hotTagAdapter;

    @Override
    protected SearchViewModel createViewModel(Fragment fragment) {
        // Scoped to the activity, so this fragment, the suggestion list and the result tabs share
        // one view model and one keyword.
        return ViewModelProviders.of(getActivity()).get(SearchViewModel.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_index;
    }

    @Override
    protected void initData(View view, Bundle savedInstanceState) {
        // Loads are requested before the observers attach. A value the live data already holds is
        // delivered when observe is called.
        viewModel.reloadData();
        viewModel.loadHistory();
        viewModel.getGameLiveData().observe(this, games -> onHotWordsLoaded(games));
        viewModel.getTopicLiveData().observe(this, topics -> onHotTagsLoaded(topics));
        viewModel.getHistoryLiveData().observe(this, history -> onHistoryLoaded(history));
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

        keywordTipView = (ImageView) view.findViewById(R.id.iv_search_keyword_tip);

        initHotWordView(view);
        initHotTagView(view);
        initHistoryView(view);
    }

    @Override
    protected void initData() {}

    private void showKeywordTipAnimation() {
        // Once the stored flag is true the tip never shows again, so it appears only until one
        // fade runs to its end.
        if(SearchStorage.getInstance().isKeywordTipEnabled())
            return;
        keywordTipView.setVisibility(View.VISIBLE);
        // Fades alpha from 1 to 0 over 2000 ms after a 2000 ms delay, so the tip stays fully
        // visible for about 2 seconds and then fades for 2 more.
        ObjectAnimator oa = ObjectAnimator.ofFloat(keywordTipView,"alpha",1.0f,0.0f);
        oa.setDuration(2000);
        oa.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Only the frame where the animated value reaches 0 hides the tip and stores the
                // flag.
                if((float)valueAnimator.getAnimatedValue() == 0f){
                    if(keywordTipView != null) {
                        keywordTipView.setVisibility(View.GONE);
                    }
                    SearchStorage.getInstance().setKeywordTipEnabled(true);

                }
            }
        });
        oa.setStartDelay(2000);
        oa.start();
    }

    private void initHistoryView(View view) {

        historyLayout = (RelativeLayout) view.findViewById(R.id.rl_search_history);
        // Hidden until onHistoryLoaded receives a non-empty list.
        historyLayout.setVisibility(View.GONE);
        ((LinearLayout) view.findViewById(R.id.layout_clear_history)).setOnClickListener(v ->
                onClearHistoryClick(v));

        historyFlowLayout = (TagFlowLayout) view.findViewById(R.id.tfl_history);
        // The same list backs the adapter and the tag click handler, which reads the keyword by
        // position.
        historyTags = new ArrayList<>();
        tagHistoryAdapter = new SearchTagHistoryAdapter(getContext(), historyTags);

        historyFlowLayout.setAdapter(tagHistoryAdapter);
        tagHistoryAdapter.notifyDataChanged();
        historyFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                final String keyword = historyTags.get(position);
                StatisticsUtils.trackResClick(getActivity(), "search", R
                        .string.event_search_history);
                KeyBoardUtil.hideSoftInput(getContext());
                // The keyword is set before submitSearch so the submit uses the tapped tag.
                viewModel.setKeyword(keyword);
                viewModel.submitSearch();
                return true;
            }
        });
    }

    private void initHotTagView(View view) {

        GridLayout hotTagLayout = (GridLayout) view.findViewById(R.id.gl_hot_tags);
        hotTagAdapter = new SearchHotTagAdapter(getContext());

        hotTagLayout.setAdapter(hotTagAdapter);
        hotTagLayout.setOnItemClickListener((v, position) -> onHotTagClick(v, position));
    }

    private void initHotWordView(View view) {

        ((TextView) view.findViewById(R.id.tv_hot_word_change)).setOnClickListener(view1 ->
                onHotWordChangeClick(view1));

        GridLayout hotWordLayout = (GridLayout) view.findViewById(R.id.gl_hot_word);
        hotGameAdapter = new SearchHotGameAdapter(getContext());
        //完成属性配置
        hotWordLayout.setAdapter(hotGameAdapter);
        hotWordLayout.setOnItemClickListener((v, position) -> onHotWordClick(v, position));
    }

    //三个数据获取处理事件，和数据更新
    private void onHotWordsLoaded(List<GameInfoEntity> list) {
        hotGameAdapter.setData(list);
        showKeywordTipAnimation();
    }

    private void onHotTagsLoaded(List<TopicEntity> list) {
        hotTagAdapter.setData(list);
    }

    private void onHistoryLoaded(List<String> list) {
        // The list is refilled in place, so the tag click handler keeps reading the same list. A
        // new adapter is bound so the flow layout redraws every tag, and an empty list hides the
        // whole history section.
        historyTags.clear();//清空
        historyTags.addAll(list);
        tagHistoryAdapter = new SearchTagHistoryAdapter(getContext(), historyTags);
        historyFlowLayout.setAdapter(tagHistoryAdapter);
        tagHistoryAdapter.notifyDataChanged();
        historyLayout.setVisibility(historyTags.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void onClearHistoryClick(View v) {
        // The section is hidden at once rather than waiting for the history live data.
        viewModel.clearHistory();
        historyLayout.setVisibility(View.GONE);
    }

    //标签热词点击
    private void onHotTagClick(View v, int position) {
        // Records the topic title under "search" and opens its category detail as a "topic" with
        // the id, 0 and the title, the same route the result header uses.
        final TopicEntity topic = hotTagAdapter.getItem(position);
        KeyBoardUtil.hideSoftInput(getContext());
        StatisticsUtils.trackClick(getActivity(), "search", topic.title);
        //scheme路由打开分类详情页，专题
        RouterHelper.Game.openCategoryDetail(null, "topic", String.valueOf
                (topic.id), 0, topic
                .title);
    }

    //换一批热词更新
    private void onHotWordChangeClick(View v) {
        StatisticsUtils.trackResClick(getActivity(), "search", R.string
                .event_search_change);
        // Reloads hot data. The game and topic observers then refill both grids and may try the
        // tip again.
        viewModel.reloadData();
    }

    //游戏热词的详情
    private void onHotWordClick(View v, int position) {
        StatisticsUtils.trackResClick(getActivity(), "search", R.string
                .event_search_hot);
        KeyBoardUtil.hideSoftInput(getContext());
        //路由打开游戏详情页
        GameInfoEntity h5Game = (GameInfoEntity) hotGameAdapter.getItem(position);
        RouterHelper.Game.openGameDetail(h5Game.gameId);
    }
    public static final SearchIndexFragment newInstance() {
        return new SearchIndexFragment();
    }
}
