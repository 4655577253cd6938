/*
 * Shows the square tab as a single list. The list paging and data flow come from
 * BasePageListFragment, and SquareViewModel builds the items. createAdapter maps each item class
 * the view model emits to its binder, so a new item type needs a matching registration here.
 * initView also wires the shared top bar to this layout's search hint and message views, and
 * onDestroy unhooks the top bar's keyword listener.
 */
package com.h4399.gamebox.module.square.main;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.controller.MainTopBarController;
import com.h4399.gamebox.data.entity.base.DataListWrapper;
import com.h4399.gamebox.data.entity.square.ActivityEntity;
import com.h4399.gamebox.module.square.main.adapter.SquareActivityBinder;
import com.h4399.gamebox.module.square.main.adapter.SquareAdsBinder;
import com.h4399.gamebox.module.square.main.adapter.SquareChatGroupBinder;
import com.h4399.gamebox.module.square.main.adapter.SquareTalentBinder;
import com.h4399.gamebox.module.square.main.adapter.SquareWatchBinder;
import com.h4399.gamebox.module.square.main.model.SquareAdsItem;
import com.h4399.gamebox.module.square.main.model.SquareChatGroupItem;
import com.h4399.gamebox.module.square.main.model.SquareTalentItem;
import com.h4399.gamebox.module.square.main.model.SquareWatchItem;
import com.h4399.gamebox.ui.refresh.BasePageListFragment;
import com.h4399.robot.uiframework.recyclerview.multitype.MultiTypeAdapter;

/**
 * 广场
 */
public class SquareFragment extends BasePageListFragment<SquareViewModel, Object> {

  /**
   * Set only in initView and read in onDestroy to detach its listener.
   */
  private MainTopBarController topBarController;

  public static SquareFragment newInstance() {
    return new SquareFragment();
  }

  @Override
  protected int getLayoutId() {
    // This layout must contain tv_main_search and iv_main_message, which initView looks up.
    return R.layout.fragment_square_main;
  }

  @Override
  protected void initView(View rootView, Bundle savedInstanceState) {
    // The base setup runs first, so list setup is done before the top bar is built.
    super.initView(rootView, savedInstanceState);

    TextView searchHintView = rootView.findViewById(R.id.tv_main_search);
    ImageView userCenterButton = rootView.findViewById(R.id.iv_main_message);
    // The fragment's simple class name is passed as its identity, so renaming the class changes
    // that value.
    topBarController = new MainTopBarController.Builder(getActivity())
        .setFragmentName(SquareFragment.class.getSimpleName())
        .setSearchHintView(searchHintView)
        .setUserCenterButton(userCenterButton)
        .build();
  }

  @Override
  protected void updateList(DataListWrapper dataList) {
    // Adds nothing to the base behaviour.
    super.updateList(dataList);
  }

  @Override
  protected RecyclerView.Adapter createAdapter(MultiTypeAdapter adapter) {

    // Each registered class matches one the view model adds: watch, ads and chat group items, each
    // activity entity on its own row, and the talent item.
    adapter.register(SquareWatchItem.class, new SquareWatchBinder(getContext()));

    adapter.register(SquareAdsItem.class, new SquareAdsBinder(getContext()));

    adapter.register(ActivityEntity.class, new SquareActivityBinder(getContext()));

    adapter.register(SquareChatGroupItem.class, new SquareChatGroupBinder(getContext()));

    adapter.register(SquareTalentItem.class, new SquareTalentBinder(getContext()));
    return adapter;
  }

  @Override
  public void onDestroy() {
    // The check covers a fragment destroyed before initView created the controller.
    if (topBarController != null) {
      topBarController.removeKeywordListener();
    }
    super.onDestroy();
  }

}
