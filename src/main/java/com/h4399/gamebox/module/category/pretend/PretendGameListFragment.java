/*
 * Paged list of game rows for one type string. newInstance stores the type in the arguments bundle
 * under KEY_TYPE, and handleArguments reads it back. initData hands the type to the view model
 * before the first reload, so page requests use it from the start.
 */
package com.h4399.gamebox.module.category.pretend;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.ui.refresh.BasePageListFragment;
import com.h4399.robot.uiframework.recyclerview.multitype.MultiTypeAdapter;

public class PretendGameListFragment
    extends BasePageListFragment<PretendGameListViewModel, GameInfoEntity> {

  private String type;

  public static PretendGameListFragment newInstance(String type) {
    PretendGameListFragment fragment = new PretendGameListFragment();
    Bundle argument = new Bundle();
    argument.putString(KEY_TYPE, type);
    fragment.setArguments(argument);

    return fragment;
  }

  @Override
  protected void handleArguments(Bundle arguments) {
    super.handleArguments(arguments);
    // getString returns null when the key is absent, which would leave the view model querying
    // with a null type.
    type = arguments.getString(KEY_TYPE);
  }

  @Override
  protected void initData() {
    if (viewModel != null) {
      viewModel.setGameType(type);
      viewModel.reloadData();
    }
  }

  @Override
  protected RecyclerView.Adapter createAdapter(MultiTypeAdapter binder) {
    // Registers the row binder on the supplied adapter and returns that same adapter, without any
    // wrapper.
    binder.register(GameInfoEntity.class, new PretendGameListItemBinder());
    return binder;
  }

  private static final String KEY_TYPE = "key_type";
}
