/*
 * Shows one paged ranking list for the type passed through newInstance. handleArguments reads the
 * type, and initPageStatus hands it to the view model. The type also picks the header tip and the
 * row statistics title. initView builds the header before the base view setup, and initData fills
 * the tip from the stored rank-tip config.
 */
package com.h4399.gamebox.module.game.ranking;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.data.entity.main.AppConfigRankTipEntity;
import com.h4399.gamebox.data.local.GameRankingStorage;
import com.h4399.gamebox.module.game.ranking.adapter.GameRankingItemBinder;
import com.h4399.gamebox.ui.refresh.BasePageListFragment;
import com.h4399.robot.uiframework.recyclerview.multitype.MultiTypeAdapter;
import com.h4399.robot.uiframework.util.ResHelper;

/**
 * 排行榜
 */
public class GameRankingListFragment extends BasePageListFragment<GameRankingListViewModel, GameInfoEntity> {

    /**
     * One of "new", "web", "mini" or "score"; any other value leaves rankTitle null and the tip
     * empty.
     */
    private String rankType;
    private String rankTitle;
    private GameRankingHeader header;

    public static GameRankingListFragment newInstance(String type) {
        GameRankingListFragment fragment = new GameRankingListFragment();
        Bundle args = new Bundle();
        args.putString("key_type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initPageStatus() {
        super.initPageStatus();
        // Page requests read this type, so it is passed on here as part of the page setup.
        if (viewModel != null) {
            viewModel.setRankType(rankType);
        }
    }

    @Override
    protected void initView(View root, Bundle savedInstanceState) {
        // createHeaderView reads header and createAdapter reads rankTitle, so both are built
        // before the base view setup runs.
        initHeader();
        super.initView(root, savedInstanceState);
    }

    @Override
    protected void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        rankType = bundle.getString("key_type");
    }

    @Override
    protected void initData() {
        super.initData();
        if (header == null) return;
        AppConfigRankTipEntity rankTipEntity = GameRankingStorage.getInstance().getRankTipData();
        // With no stored tip config, the header keeps its inflated text and visibility.
        if (rankTipEntity == null) return;
        String title = "";
        if ("mini".equals(rankType)) {
            title = rankTipEntity.tip_mini;
        } else if ("web".equals(rankType)) {
            title = rankTipEntity.tip_web;
        } else if ("new".equals(rankType)) {
            title = rankTipEntity.tip_new;
        } else if ("score".equals(rankType)) {
            title = rankTipEntity.tip_score;
        }
        // A type with no matching tip passes an empty string, which hides the header.
        header.setTitle(title);
    }

    private void initHeader() {
        header = new GameRankingHeader(getContext());
        if ("mini".equals(rankType)){
            rankTitle = ResHelper.getString(R.string.game_ranking_title_mini);
        }else if ("web".equals(rankType)){
            rankTitle = ResHelper.getString(R.string.game_ranking_title_web);
        }else if ("new".equals(rankType)){
            rankTitle = ResHelper.getString(R.string.game_ranking_title_new);
        }else if ("score".equals(rankType)){
            rankTitle = ResHelper.getString(R.string.game_ranking_title_score);
        }
    }

    @Override
    protected View createHeaderView() {
        return header.getView();
    }

    @Override
    protected RecyclerView.Adapter createAdapter(MultiTypeAdapter multiTypeAdapter) {
        // The type's localized title becomes the binder's statistics key for every row.
        multiTypeAdapter.register(GameInfoEntity.class, new GameRankingItemBinder(rankTitle));
        return multiTypeAdapter;
    }
}
