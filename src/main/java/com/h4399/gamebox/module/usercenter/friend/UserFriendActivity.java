/*
 * Activity that pages through a fans list or a follow list for one user. parseArguments reads the
 * list type, the user id and the from-message flag. When no user id is given, it falls back to the
 * current account and marks the list as the viewer's own. initToolbar picks the title, and
 * initData passes the type and user id to the view model before loading. Follow clicks come from
 * the row binder into onFollow. After login and condition checks, onFollow asks the view model to
 * change the relation. It then either reloads the list or flips the row's relation in place, and
 * both paths post a user-center refresh event.
 */
package com.h4399.gamebox.module.usercenter.friend;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.user.H5UserManager;
import com.h4399.gamebox.data.entity.usercenter.FansInfoEntity;
import com.h4399.gamebox.module.usercenter.friend.adapter.UserFriendItemBinder;
import com.h4399.gamebox.ui.refresh.BasePageListActivity;
import com.h4399.gamebox.utils.ConditionUtils;
import com.h4399.robot.foundation.bus.LiveDataBus;
import com.h4399.robot.tools.StringUtils;

/**
 * 粉丝/关注/他人关注列表
 */
@Route(path = "/usercenter/friend")
public class UserFriendActivity extends BasePageListActivity<UserFriendViewModel, FansInfoEntity> implements UserFriendItemBinder.OnFollowListener {

    /**
     * "follow" selects the follow list title; any other value, including null, gets the fans
     * title.
     */
    private String type;
    private String userId;
    private boolean fromMessage;
    /**
     * True only when no user id was passed, meaning the list belongs to the logged-in account.
     */
    private boolean ownProfile;

    /**
     * Kept as a field so onFollow can redraw rows after changing a relation in place.
     */
    private com.h4399.robot.uiframework.recyclerview.multitype.MultiTypeAdapter adapter;

    @Override
    protected void parseArguments(Bundle b) {
        super.parseArguments(b);
        type = b.getString("key_type");
        userId = b.getString("key_user_id");
        fromMessage = b.getBoolean("key_from_message", false);
        // A blank id means no target user was given, so the current account is used instead.
        if (StringUtils.isBlank(userId)) {
            userId = H5UserManager.getInstance().getAccount();
            ownProfile = true;
        } else {
            ownProfile = false;
        }
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        // Opening from a message overrides the type-based title.
        if (fromMessage) {
            setTitle(R.string.txt_user_follow_me);
            return;
        }
        if ("follow".equals(type)) {
            setTitle(R.string.txt_user_follow_list);
        } else {
            setTitle(R.string.txt_user_fans_list);
        }
    }

    @Override
    protected void initData() {
        if (viewModel == null) {
            return;
        }
        // The type and user id must be set before reloadData, since each page request reads them.
        viewModel.setType(type);
        viewModel.setUserId(userId);
        viewModel.reloadData();
    }

    @Override
    public void onFollow(String action, FansInfoEntity fansInfoEntity) {
        // Returns quietly when the shared condition check fails.
        if (!ConditionUtils.checkCanProceed()) return;
        if (!H5UserManager.getInstance().isLoggedIn()) {
            // When logged out, login is started and the list is reloaded; no relation change is
            // sent.
            H5UserManager.getInstance().login(this);
            viewModel.reloadData();
            return;
        }
        // The observer is bound to this activity's lifecycle, so it stops receiving results once
        // the screen is destroyed.
        viewModel.updateRelation(action, fansInfoEntity.userId).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                // On the viewer's own follow list, cancelling a follow changes which rows belong
                // there, so the whole list is reloaded rather than toggled.
                if (ownProfile && "follow".equals(type)) {
                    LiveDataBus.get().with("event_user_center_refresh", Boolean.class).setValue(true);
                    viewModel.reloadData();
                } else {
                    // Toggle the own follow state: 0 <-> 1, 2 <-> 3
                    if (fansInfoEntity.relation == 0) {
                        fansInfoEntity.relation = 1;
                    } else if (fansInfoEntity.relation == 1) {
                        fansInfoEntity.relation = 0;
                    } else if (fansInfoEntity.relation == 2) {
                        fansInfoEntity.relation = 3;
                    } else if (fansInfoEntity.relation == 3) {
                        fansInfoEntity.relation = 2;
                    }
                    // Other screens listening on this key refresh their data. notifyDataSetChanged
                    // then rebinds the rows, so the button matches the new relation; for example,
                    // relation 2 becomes 3 and the row changes from a follow button to a cancel
                    // button. Relation values outside 0 to 3 are left unchanged.
                    LiveDataBus.get().with("event_user_center_refresh", Boolean.class).setValue(true);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_center_activity_follow;
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // The adapter wraps the base class's items list. Registering the binder with this activity
        // as its listener routes every follow click back to onFollow.
        adapter = new com.h4399.robot.uiframework.recyclerview.multitype.MultiTypeAdapter(items);
        adapter.setLifecycleOwner(this);
        adapter.register(FansInfoEntity.class, new UserFriendItemBinder(this));
        return adapter;
    }
}
