/*
 * Shows the newest-game recommendation list. The list mixes game rows with section title items,
 * both served by NewestWebGameViewModel under the "recommend" type. The first page is requested as
 * soon as data setup runs.
 */
package com.h4399.gamebox.module.game.recommend;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.data.entity.item.CommonHeadItem;
import com.h4399.gamebox.data.entity.item.IDisplayItem;
import com.h4399.gamebox.module.game.list.adapter.GameListItemBinder;
import com.h4399.gamebox.module.game.web.NewestWebGameViewModel;
import com.h4399.gamebox.ui.refresh.BasePageListFragment;
import com.h4399.robot.uiframework.recyclerview.multitype.MultiTypeAdapter;

/**
 * 新游推荐
 */
public class NewestGameRecommendFragment extends BasePageListFragment<NewestWebGameViewModel, IDisplayItem> {

    // 静态创建接口
    public static NewestGameRecommendFragment newInstance() {
        return new NewestGameRecommendFragment();
    }

    @Override
    protected void initPageStatus() {
        super.initPageStatus();
        // The type must be set before onRefresh below triggers the first request.
        viewModel.setType("recommend");
    }//初始化界面呈现状态

    @Override
    protected void initData(View view, Bundle savedInstanceState) {
        super.initData(view, savedInstanceState);
        // Starts the first load right away instead of waiting for a pull-to-refresh.
        onRefresh();
    }

    @Override
    protected RecyclerView.Adapter createAdapter(MultiTypeAdapter multiTypeAdapter) {
        // Each item class gets its own binder: games use the common game row with the same label
        // as the activity title, and CommonHeadItem entries render as section titles.
        multiTypeAdapter.register(GameInfoEntity.class, new GameListItemBinder("新游推荐"));
        multiTypeAdapter.register(CommonHeadItem.class, new NewestRecommendItemTitleBinder());

        return multiTypeAdapter;
    }
}
