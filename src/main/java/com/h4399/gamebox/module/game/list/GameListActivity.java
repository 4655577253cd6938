/*
 * Full-screen, routable game list. ARouter maps "/app/game/list" to this activity, the base
 * page-list activity pages through GameListViewModel, and GameListItemBinder draws each entry
 * inside activity_game_list.
 */
package com.h4399.gamebox.module.game.list;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.module.game.list.adapter.GameListItemBinder;
import com.h4399.gamebox.ui.refresh.BasePageListActivity;
import com.h4399.gamebox.utils.ItemDecorationHelper;
import com.h4399.robot.uiframework.recyclerview.multitype.MultiTypeAdapter;

@Route(
        path = "/app/game/list"
)
public class GameListActivity extends BasePageListActivity<GameListViewModel,
        GameInfoEntity> {

    private static final String TAG = "GameListActivity";

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return ItemDecorationHelper.createVerticalDividerLr10(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_list;
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // The adapter wraps the base class's items list directly, and its tag is set to this
        // class's canonical name before the binder is registered.
        MultiTypeAdapter adapter = new MultiTypeAdapter(items);
        adapter.setTag(this.getClass().getCanonicalName());
        adapter.register(GameInfoEntity.class, new GameListItemBinder());
        return adapter;
    }
}
