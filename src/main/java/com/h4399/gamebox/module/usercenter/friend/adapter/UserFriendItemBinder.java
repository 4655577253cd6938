/*
 * Binds one fan or follow row. It shows the avatar with its dress, the name with its medal, the
 * user's labels joined into one line, and a follow button whose icon, text and action come from
 * the relation code. A click on the row opens that user's center. A click on the button passes the
 * action chosen at bind time, together with the item, to the listener supplied at construction.
 */
package com.h4399.gamebox.module.usercenter.friend.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.user.H5UserManager;
import com.h4399.gamebox.app.core.user.UserInfo;
import com.h4399.gamebox.data.entity.album.TagInfoEntity;
import com.h4399.gamebox.data.entity.usercenter.FansInfoEntity;
import com.h4399.gamebox.ui.widget.H5MedalTitleItem;
import com.h4399.gamebox.ui.widget.H5UserAvatarView;
import com.h4399.gamebox.utils.H5ViewClickUtils;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;
import com.h4399.robot.uiframework.recyclerview.multitype.ItemViewBinder;
import com.h4399.robot.uiframework.util.ResHelper;

import java.util.ArrayList;

public class UserFriendItemBinder extends ItemViewBinder<FansInfoEntity, SimpleViewHolder> {

    /**
     * Receives every follow-button click; in this list it is the hosting activity.
     */
    private OnFollowListener listener;

    public UserFriendItemBinder(OnFollowListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected SimpleViewHolder onCreateViewHolder(@NonNull LayoutInflater i, @NonNull ViewGroup p) {
        return new SimpleViewHolder(i.inflate(R.layout.user_center_list_item_follow, p, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull SimpleViewHolder vh, @NonNull FansInfoEntity item) {
        H5UserAvatarView avatarView = vh.findView(R.id.view_avatar);
        H5MedalTitleItem tvName = vh.findView(R.id.tv_name);
        TextView tvLabel = vh.findView(R.id.tv_label);
        TextView tvFollow = vh.findView(R.id.tv_follow);
        avatarView.setUserAndDress(item.userId, item.avatarDress);
        tvName.setTitles(item.userName, item.medal);
        ArrayList<TagInfoEntity> labels = item.labelEntities;
        StringBuilder mLabelString = new StringBuilder();
        // Labels are joined with " / ", so titles A, B and C show as "A / B / C". A null or empty
        // list shows the placeholder string instead.
        if (labels != null && labels.size() > 0) {
            for (int i = 0; i < labels.size(); i++) {
                // The separator goes before every label except the first.
                if (i > 0) mLabelString.append(" / ");
                mLabelString.append(labels.get(i).title);
            }
            tvLabel.setText(mLabelString.toString());
        } else {
            tvLabel.setText(R.string.user_center_label_no);
        }
        bindFollowButton(tvFollow, item);
        // A click anywhere on the row opens the user center for this row's user.
        H5ViewClickUtils.bindUserCenterClick(vh.itemView, item.userId);
    }

    private void bindFollowButton(TextView tvFollow, FansInfoEntity item) {
        UserInfo user = H5UserManager.getInstance().getCurrentUser();
        // The button is hidden on the viewer's own row and shown when no one is logged in. Both
        // branches set visibility because holders are reused across rows.
        if (user != null && user.getUserId().equals(item.userId)) {
            tvFollow.setVisibility(View.GONE);
        } else {
            tvFollow.setVisibility(View.VISIBLE);
        }
        String action;
        // Relations 3 and 1 show a cancel action with their own icon and text. Every other value,
        // such as 0 or 2, shows a follow action.
        if (item.relation == 3) {
            // The drawable goes in the top slot, above the button text.
            tvFollow.setCompoundDrawables(null, ResHelper.getDrawable(R.drawable.icon_follow2), null, null);
            tvFollow.setText(R.string.txt_user_follow_2);
            action = "cancel";
        } else if (item.relation == 1) {
            tvFollow.setCompoundDrawables(null, ResHelper.getDrawable(R.drawable.icon_follow1), null, null);
            tvFollow.setText(R.string.txt_user_follow_1);
            action = "cancel";
        } else {
            tvFollow.setCompoundDrawables(null, ResHelper.getDrawable(R.drawable.icon_follow0), null, null);
            tvFollow.setText(R.string.txt_user_follow_0);
            action = "follow";
        }
        // The action is fixed when the row is bound. After the activity changes the relation and
        // rebinds, the button sends the opposite action.
        tvFollow.setOnClickListener(v -> onFollowClick(action, item, v));
    }

    private void onFollowClick(String action, FansInfoEntity item, View v) {
        listener.onFollow(action, item);
    }

    /**
     * Implemented by the host, which decides how a follow or cancel request is carried out.
     */
    public interface OnFollowListener {

        void onFollow(String action, FansInfoEntity item);
    }
}
