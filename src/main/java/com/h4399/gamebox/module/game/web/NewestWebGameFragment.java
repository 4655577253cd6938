/*
 * Paged list screen for newest web games, backed by NewestWebGameViewModel and a multi-type
 * adapter. Before loading, it sets the view model to the "new_web_game" type, so each page request
 * uses the topic list. On first setup it shows the loading state and starts a refresh. Rows are
 * GameInfoEntity items drawn by NewestWebGameItemBinder. A sticky decoration puts a header over
 * each run of items that share the dateMsg label the view model fills in.
 */
package com.h4399.gamebox.module.game.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gavin.com.library.PowerfulStickyDecoration;
import com.gavin.com.library.listener.PowerGroupListener;
import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.data.entity.item.IDisplayItem;
import com.h4399.gamebox.module.game.web.adapter.NewestWebGameItemBinder;
import com.h4399.gamebox.ui.refresh.BasePageListFragment;
import com.h4399.robot.tools.ScreenUtils;
import com.h4399.robot.uiframework.recyclerview.multitype.MultiTypeAdapter;

public class NewestWebGameFragment extends BasePageListFragment<NewestWebGameViewModel, IDisplayItem> {

    public static NewestWebGameFragment createInstance() {
        return new NewestWebGameFragment();
    }

    @Override
    protected void initPageStatus() {
        super.initPageStatus();
        // setType also picks the title used in the date labels. This type is not "recommend", so
        // the launch string is used.
        viewModel.setType("new_web_game");
    }

    @Override
    protected void initData(View rootView, Bundle savedInstanceState) {
        super.initData(rootView, savedInstanceState);
        // Loading is shown even when no refresh starts because pageListController is null.
        statusController.showLoading();
        if (pageListController != null) {
            onRefresh();
        }
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        // sticky date headers grouped by each item's date label
        PowerfulStickyDecoration decoration = PowerfulStickyDecoration.Builder.init(new PowerGroupListener() {
            @Override
            public String getGroupName(int position) {
                // Positions past the end of the list, or holding other item types, get no group
                // name and so no header.
                if (items.size() > position && items.get(position) instanceof GameInfoEntity) {
                    String label = ((GameInfoEntity) items.get(position)).dateMsg;
                    if (label == null) {
                        return null;
                    }
                    return label;
                }
                return null;
            }

            @Override
            public View getGroupView(int position) {
                if (items.size() > position && items.get(position) instanceof GameInfoEntity) {
                    String label = ((GameInfoEntity) items.get(position)).dateMsg;
                    // Null or empty labels produce no header view, although getGroupName returns
                    // an empty label unchanged.
                    if (TextUtils.isEmpty(label)) {
                        return null;
                    }
                    View topView = getLayoutInflater().inflate(R.layout.game_newest_list_item_timeline_date, null, false);
                    TextView textView = topView.findViewById(R.id.tv_timeline_title);
                    textView.setText(label);
                    return topView;
                }
                return null;
            }
        }).setGroupBackground(getResources().getColor(R.color.common_default_bg_color)).setDivideHeight(ScreenUtils.dpToPx(getContext(), 0F))
                .setGroupHeight(ScreenUtils.dpToPx(getContext(), 50F)).setCacheEnable(true).build();
        return decoration;
    }

    @Override
    protected RecyclerView.Adapter createAdapter(MultiTypeAdapter adapter) {
        // The string is passed to the binder as its statistics key.
        adapter.register(GameInfoEntity.class, new NewestWebGameItemBinder("\u7f51\u6e38\u9996\u9875"));
        return adapter;
    }
}
