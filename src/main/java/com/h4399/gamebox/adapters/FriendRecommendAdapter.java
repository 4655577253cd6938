/*
 * Lists recommended users with an avatar, a name with medal title, their labels and a follow
 * toggle. The adapter tracks the uids marked as followed in selectedIds. selectUser and
 * deselectUser change that set, getItemView draws the follow button from it, and replaceItems
 * starts a fresh set for each new list. Taps on the follow button and on the row are passed to
 * OnFriendRecommendListener; the adapter itself never changes the selection on a tap.
 */
package com.h4399.gamebox.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.manager.GBUserManager;
import com.h4399.gamebox.models.FriendRecommendInfo;
import com.h4399.gamebox.models.GBUserInfo;
import com.h4399.gamebox.models.LabelInfo;
import com.h4399.gamebox.util.ResUtils;
import com.h4399.gamebox.util.StringUtils;
import com.h4399.gamebox.widget.GBMedalTitle;
import com.h4399.gamebox.widget.GBUserAvatarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友推荐列表适配器
 */
public class FriendRecommendAdapter extends SimpleBaseAdapter<FriendRecommendInfo> {
    protected OnFriendRecommendListener listener;
    /**
     * Holds uids rather than FriendRecommendInfo objects, so the same user in a different object
     * still matches.
     */
    protected ArrayList<String> selectedIds;

    public FriendRecommendAdapter(Context context, OnFriendRecommendListener listener) {
        super(context);

        this.listener = listener;
        this.selectedIds = new ArrayList<>();
    }

    @Override
    public void replaceItems(List<FriendRecommendInfo> users) {
        // Earlier follow marks are discarded before the rows are replaced, so no uid from a
        // previous list stays marked.
        selectedIds = new ArrayList<>();
        super.replaceItems(users);
    }

    public void selectUser(FriendRecommendInfo user) {
        // The contains check keeps each uid at most once, so a single deselectUser call is enough
        // to clear it.
        if (!selectedIds.contains(user.getUid())) {
            selectedIds.add(user.getUid());
        }
    }

    public void deselectUser(FriendRecommendInfo user) {
        if (selectedIds.contains(user.getUid())) {
            selectedIds.remove(user.getUid());
        }
    }

    public boolean isUserSelected(FriendRecommendInfo user) {
        return selectedIds.contains(user.getUid());
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_friend_recommend;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        final FriendRecommendInfo user = getItem(position);

        GBUserAvatarView view_head = (GBUserAvatarView) holder.getView(R.id.view_head);
        GBMedalTitle tv_name = (GBMedalTitle) holder.getView(R.id.tv_name);
        TextView tv_label = (TextView) holder.getView(R.id.tv_label);
        TextView tv_follow = (TextView) holder.getView(R.id.tv_follow);

        // 更新头像
        view_head.setUser(user.getUid(), user.getAvatarDress());
        // 更新标题
        tv_name.setUserNameAndMedalTitle(user.getUserName(), user.getMedal());
        //更新用户标签
        ArrayList<LabelInfo> mLabelInfo = user.getTags();
        // Label titles are joined with " / " and no separator before the first; for example,
        // Casual and Puzzle give "Casual / Puzzle". With no labels, the personal_center_tag_no
        // text is shown instead.
        if (mLabelInfo != null && mLabelInfo.size() > 0) {
            String labels = "";
            for (LabelInfo labelInfo : mLabelInfo) {
                labels += (StringUtils.isBlank(labels) ? "" : " / ") + labelInfo.getTitle();
            }
            tv_label.setText(labels);
        } else {
            tv_label.setText(R.string.personal_center_tag_no);
        }

        // 根据用户ID是否相同确定是否为当前用户
        GBUserInfo userInfo = GBUserManager.getInstance().getUserInfo();
        // When there is no signed-in user info, every row counts as another user.
        boolean isCurrentUser = userInfo != null && userInfo.getUid().equals(user.getUid());

        // The follow button is hidden on the user's own row.
        if (isCurrentUser) {
            tv_follow.setVisibility(View.GONE);
        } else {
            tv_follow.setVisibility(View.VISIBLE);
        }

        // 是否已经关注
        if (isUserSelected(user)) {
            tv_follow.setCompoundDrawables(null, ResUtils.getDrawable(R.drawable.icon_follow_me_1), null, null);
            tv_follow.setText(R.string.personal_follow_1);
        } else {
            tv_follow.setCompoundDrawables(null, ResUtils.getDrawable(R.drawable.icon_follow_me_0), null, null);
            tv_follow.setText(R.string.personal_follow_0);
        }

        tv_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Handlers are reattached on every bind so they refer to this row's user.
                listener.onFollowClick(user);
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(user);
            }
        });

        return convertView;
    }

    public interface OnFriendRecommendListener {
        void onFollowClick(FriendRecommendInfo user);

        void onItemClick(FriendRecommendInfo user);
    }
}
