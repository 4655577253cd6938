/*
 * Hosts one user's favorite album list and owns the title-bar manage toggle. The user id comes
 * from the "key_user_id" extra, falls back to the signed-in user, and is handed to the fragment
 * built in createFragment. Tapping the toggle switches the fragment in and out of managing mode.
 * The fragment calls refreshManageVisibility after each load, so the toggle only appears when the
 * list belongs to the signed-in user and has items.
 */
package com.h4399.gamebox.module.album.favorite;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.user.H5UserManager;
import com.h4399.gamebox.ui.activities.H5SingleFragmentActivity;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.tools.StringUtils;
import com.h4399.robot.uiframework.util.ResHelper;

@Route(path = "/album/favorite")
public class FavoriteAlbumActivity extends H5SingleFragmentActivity {

    private FavoriteAlbumFragment albumFragment;

    private String userId;
    private TextView managerView;

    @Override
    protected void parseArguments(Bundle bundle) {
        super.parseArguments(bundle);
        userId = bundle.getString("key_user_id");
        // A missing or empty extra means the signed-in user's own favorites are shown.
        if (StringUtils.isEmpty(userId)) {
            userId = H5UserManager.getInstance().getUserId();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle(R.string.txt_collection_album);
        managerView = findViewById(R.id.tv_manager);

        // Starts hidden; refreshManageVisibility reveals it after data loads, and only for the
        // user's own list.
        managerView.setVisibility(View.GONE);
        // 只有查看自己的收藏时才能管理
        if (H5UserManager.getInstance().isCurrentUser(userId)) {
            setManageClickListener();
        } else {
            managerView.setVisibility(View.GONE);
        }
    }

    private void setManageClickListener() {
        managerView.setOnClickListener(this::onManageClick);
    }

    private void onManageClick(View view) {
        trackStatistics(R.string.txt_album_game_manager);
        // The label names the action the next tap performs: manage while idle, complete while
        // managing.
        if (albumFragment.isManaging()) {
            albumFragment.setManaging(false);
            managerView.setText(ResHelper.getString(R.string.txt_album_game_manager));
        } else {
            albumFragment.setManaging(true);
            managerView.setText(ResHelper.getString(R.string.topbar_right_complete));
        }
    }

    public void refreshManageVisibility() {
        // Other users' lists keep the toggle hidden whatever they contain.
        if (!H5UserManager.getInstance().isCurrentUser(userId)) return;

        if (albumFragment.isEmpty()) {
            managerView.setVisibility(View.GONE);
        } else {
            managerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected Fragment createFragment() {
        // The reference is kept so the toggle and visibility checks can query the fragment; userId
        // must already be resolved by parseArguments.
        albumFragment = FavoriteAlbumFragment.newInstance(userId);
        return albumFragment;
    }

    public void trackStatistics(int resId) {
        StatisticsUtils.trackClick(this, "mine_album_collect", ResHelper.getString(resId));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.album_activity_favorite;
    }

}
