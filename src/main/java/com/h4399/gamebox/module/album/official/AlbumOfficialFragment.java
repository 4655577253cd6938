/*
 * Shows the official album collection as a paged list of AlbumInfoEntity rows, loaded by
 * AlbumOfficialViewModel and drawn by AlbumCommonItemBinder. Overrides the base page-list
 * fragment's hooks to supply a thin spacer header, vertical dividers and the adapter registration.
 */
package com.h4399.gamebox.module.album.official;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.h4399.gamebox.data.entity.album.AlbumInfoEntity;
import com.h4399.gamebox.module.album.player.adapter.AlbumCommonItemBinder;
import com.h4399.gamebox.ui.refresh.BasePageListFragment;
import com.h4399.gamebox.utils.ItemDecorationHelper;
import com.h4399.robot.tools.ScreenUtils;
import com.h4399.robot.uiframework.recyclerview.multitype.MultiTypeAdapter;

/**
 * 图鉴官方收藏
 */

public class AlbumOfficialFragment extends BasePageListFragment<AlbumOfficialViewModel, AlbumInfoEntity> {

  public static AlbumOfficialFragment newInstance() {
    return new AlbumOfficialFragment();
  }

  @Override
  protected void initView(View view, Bundle savedInstanceState) {
    super.initView(view, savedInstanceState);
  }

  @Override
  protected View createHeaderView() {
    // The header is an empty View that spans the full width and is 1dp tall, built from the
    // activity context, so getActivity must be non-null when the base class calls this.
    View view = new View(getActivity());
    view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ScreenUtils.dpToPx(getActivity(), 1.0f)));
    return view;
  }

  @Override
  protected RecyclerView.ItemDecoration createItemDecoration() {
    return ItemDecorationHelper.createVerticalDivider8(getActivity());
  }

  @Override
  protected RecyclerView.Adapter createAdapter(MultiTypeAdapter mta) {
    // Registering AlbumInfoEntity on the shared MultiTypeAdapter lets rows of that class find a
    // binder; the same adapter instance is returned.
    mta.register(AlbumInfoEntity.class, new AlbumCommonItemBinder());
    return mta;
  }
}
