/*
 * Shows a paged list of an album's voters, with a header row for the current user. handleArguments
 * stores the album id. initPageStatus hands it to the view model and starts loading. When the
 * first page arrives, the view model publishes the user's own vote count, and the observer set in
 * initData passes it to updateSupportState. That method shows either a login prompt or the user's
 * own row. Tapping the prompt runs loginAndRefresh, which reloads the list once user info comes
 * back, so the header is rebuilt from fresh data.
 */
package com.h4399.gamebox.module.album.support;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.user.H5UserManager;
import com.h4399.gamebox.app.core.user.H5UserResultObserver;
import com.h4399.gamebox.app.core.user.UserInfo;
import com.h4399.gamebox.data.entity.album.AlbumSupportEntity;
import com.h4399.gamebox.data.entity.item.CommonEmptyItem;
import com.h4399.gamebox.data.entity.item.IDisplayItem;
import com.h4399.gamebox.module.album.support.adapter.AlbumSupportItemBinder;
import com.h4399.gamebox.ui.adapter.CommonEmptyItemBinder;
import com.h4399.gamebox.ui.refresh.BasePageListFragment;
import com.h4399.gamebox.utils.ConditionUtils;
import com.h4399.gamebox.utils.DataConvertUtils;
import com.h4399.gamebox.utils.H5ViewClickUtils;
import com.h4399.gamebox.utils.ImageUtils;
import com.h4399.robot.uiframework.recyclerview.multitype.MultiTypeAdapter;
import com.h4399.robot.uiframework.util.ResHelper;

/**
 * 相册为你点赞界面
 *
 */
public class AlbumSupportListFragment extends BasePageListFragment<AlbumSupportListViewModel, IDisplayItem> {

  private LinearLayout loginLayout;
  private TextView gotoLoginText;
  private LinearLayout mySupportLayout;
  private ImageView userIcon;
  private TextView userNameText;
  private TextView supportCountText;

  private String albumId;

  /**
   * The login prompt's click handler, bound in updateSupportState through a method reference.
   */
  private void onLoginClick(View v) {
    loginAndRefresh();
  }

  public static AlbumSupportListFragment newInstance(String albumId) {
    AlbumSupportListFragment fragment = new AlbumSupportListFragment();
    Bundle args = new Bundle();
    args.putString("key_album_id", albumId);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Runs each time the own-count LiveData changes, so login state is checked again on every
   * first-page response. When logged out, only the login prompt is shown. When logged in, the row
   * shows the avatar from the uid, the fixed label "我", and selfCount formatted into the count
   * text.
   */
  private void updateSupportState(int selfCount) {
    if (!H5UserManager.getInstance().isLoggedIn()) {
      loginLayout.setVisibility(View.VISIBLE);
      mySupportLayout.setVisibility(View.GONE);
      // The listener is set again on each call; each call replaces the previous listener.
      gotoLoginText.setOnClickListener(this::onLoginClick);
    } else {
      UserInfo userInfo = H5UserManager.getInstance().getCurrentUser();
      loginLayout.setVisibility(View.GONE);
      mySupportLayout.setVisibility(View.VISIBLE);
      ImageUtils.loadUserAvatar(userIcon.getContext(), userIcon, userInfo.getUid());
      userNameText.setText("我");
      supportCountText.setText(String.format(ResHelper.getString(R.string.txt_album_user_support_count),
          DataConvertUtils.formatCount(selfCount)));
      H5ViewClickUtils.bindUserCenterClick(mySupportLayout, userInfo.getUid());
    }
  }

  @Override
  protected void initPageStatus() {
    super.initPageStatus();
    // The album id must be set before reloadData, because requestPage sends it with every page
    // request.
    viewModel.setAlbumId(albumId);
    viewModel.reloadData();
  }

  @Override
  protected void initData(View view, @Nullable Bundle savedInstanceState) {
    super.initData(view, savedInstanceState);
    viewModel.getSupportCountLiveData().observe(this, new Observer<Integer>() {
      @Override
      public void onChanged(@Nullable Integer supportCount) {
        updateSupportState(supportCount);
      }
    });
  }

  @Override
  protected void initView(View view, @Nullable Bundle savedInstanceState) {
    super.initView(view, savedInstanceState);
    loginLayout = view.findViewById(R.id.ll_login_layout);
    gotoLoginText = view.findViewById(R.id.tv_goto_login);
    mySupportLayout = view.findViewById(R.id.ll_my_support_layout);
    userIcon = view.findViewById(R.id.iv_user_icon);
    userNameText = view.findViewById(R.id.tv_user_name);
    supportCountText = view.findViewById(R.id.tv_support_count);
  }

  @Override
  protected void handleArguments(Bundle arguments) {
    super.handleArguments(arguments);

    // Reads the same key that newInstance writes.
    albumId = arguments.getString("key_album_id");
  }

  @Override
  protected RecyclerView.Adapter createAdapter(MultiTypeAdapter adapter) {
    // Registers both item types the view model puts into the list: the empty placeholder and the
    // voter entries.
    adapter.register(CommonEmptyItem.class, new CommonEmptyItemBinder());
    adapter.register(AlbumSupportEntity.SupportUserEntity.class, new AlbumSupportItemBinder());
    return adapter;
  }

  protected void loginAndRefresh() {
    // If the check fails, nothing is requested and the list stays as it is.
    if (!ConditionUtils.checkCanProceed()) {
      return;
    }
    H5UserManager.getInstance().requestUserInfo(getActivity()).subscribe(
        new H5UserResultObserver(true, R.string.txt_need_login) {
          @Override
          public void onUserInfoReceived(UserInfo userInfo) {
            // Reloads the list after login; when that reload fetches the first page, the view
            // model publishes the own count again and the header switches to the logged-in row.
            viewModel.reloadData();
          }
        }
    );
  }

  @Override
  protected int getLayoutId() {
    return R.layout.album_fragment_support_list;
  }
}
