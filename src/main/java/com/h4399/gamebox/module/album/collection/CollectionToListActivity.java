/*
 * Full-window screen that lists the user's own albums so the game given in "key_game_id" can be
 * added to one of them. A header row opens album creation, and any "event_album_update" bus event
 * reloads the list. Tapping an album sends addGameToAlbum and closes the screen once the view
 * model reports success. Tapping outside the list or the delete button simply closes it. Every
 * close uses the dialog_out exit animation.
 */
package com.h4399.gamebox.module.album.collection;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.album.AlbumInfoEntity;
import com.h4399.gamebox.module.album.collection.adapter.CollectionToListItemBinder;
import com.h4399.gamebox.ui.refresh.BasePageListActivity;
import com.h4399.gamebox.utils.ConditionUtils;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.foundation.bus.LiveDataBus;
import com.h4399.robot.uiframework.recyclerview.multitype.MultiTypeAdapter;

/**
 * 合集一键加入界面
 *
 */
@Route(path = "/albumcollection/list")
public class CollectionToListActivity extends BasePageListActivity<CollectionToListViewModel, AlbumInfoEntity>
        implements CollectionToListItemBinder.OnAlbumClickListener {
    private View outsideView;
    private TextView deleteButton;
    /**
     * Game to add, read from the launch bundle in parseArguments and sent with whichever album is
     * tapped.
     */
    private String gameId;

    /**
     * 绑定事件
     */
    private void bindListeners() {
        outsideView.setOnClickListener(this::onOutsideClick);
        deleteButton.setOnClickListener(this::onDeleteClick);
    }

    /**
     * 查找View
     */
    private void findViews() {
        outsideView = findViewById(R.id.out_side_view);
        deleteButton = findViewById(R.id.tv_delete);
        //加头部
        CollectionToListHeader header = new CollectionToListHeader(this);
        // The header goes into the list controller's footer adapter, so it scrolls with the albums
        // above them.
        pageListController.getFooterAdapter().addHeader(header.getHeaderView());
    }

    private void onOutsideClick(View view) {
        finish();
    }

    private void onDeleteClick(View view) {
        finish();
    }

    @Override
    protected void initData() {
        super.initData();
        // The observer is tied to this activity's lifecycle. Each event_album_update post reloads
        // the album list so it stays current.
        LiveDataBus.get().with("event_album_update", Boolean.class).observeEvent(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                if (viewModel != null) {
                    viewModel.reloadData();
                }
            }
        });
    }

    @Override
    protected void initViews() {
        super.initViews();
        findViews();
        bindListeners();
    }

    @Override
    protected void parseArguments(Bundle bundle) {
        super.parseArguments(bundle);
        gameId = bundle.getString("key_game_id");
    }

    @Override
    protected boolean isImmersionEnabled() {
        return false;
    }

    @Override
    protected boolean isPageStatusEnabled() {
        return false;
    }

    @Override
    public void finish() {
        super.finish();
        // Applies to every close path (outside tap, delete button, successful add): no enter
        // animation, and dialog_out as the exit animation.
        overridePendingTransition(0, R.anim.dialog_out);
    }

    @Override
    public void onAlbumClick(AlbumInfoEntity entity) {
        // Nothing is tracked or sent unless ConditionUtils.checkCanProceed passes.
        if (!ConditionUtils.checkCanProceed()) return;
        StatisticsUtils.trackClick(this, "gamedetails_collect", "点击已有合集");
        // The view model sets the LiveData only on success, so on failure the screen stays open
        // and only a toast appears.
        viewModel.addGameToAlbum(entity.id, gameId).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                CollectionToListActivity.this.finish();
            }
        });
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // -1 is MATCH_PARENT for both width and height. It is applied after the content is set so
        // the window fills the screen, letting taps on out_side_view close it.
        getWindow().setLayout(-1, -1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.album_activity_collection_to_list;
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        MultiTypeAdapter oAdapter = new MultiTypeAdapter(items);
        // Tags the adapter with this activity's canonical class name.
        oAdapter.setTag(getClass().getCanonicalName());
        oAdapter.register(AlbumInfoEntity.class, new CollectionToListItemBinder(this));
        return oAdapter;
    }
}
