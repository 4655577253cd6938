/*
 * Fills each row of a follow list from a FansInfo: avatar, name with medal title, a joined tag
 * line, and a follow button whose icon and text depend on the relation code. Views come from the
 * holder that SimpleBaseAdapter supplies for the layout named in getLayoutId. Taps are only passed
 * on to the OnFollowListener, which does the actual follow or navigation.
 */
package com.h4399.gamebox.adapters.personalhomepage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.SimpleBaseAdapter;
import com.h4399.gamebox.manager.GBUserManager;
import com.h4399.gamebox.models.GBUserInfo;
import com.h4399.gamebox.models.LabelInfo;
import com.h4399.gamebox.models.dynamic.FansInfo;
import com.h4399.gamebox.util.ResUtils;
import com.h4399.gamebox.util.StringUtils;
import com.h4399.gamebox.widget.GBMedalTitle;
import com.h4399.gamebox.widget.GBUserAvatarView;

import java.util.ArrayList;

public class FollowAdapter extends SimpleBaseAdapter<FansInfo> {

    public static interface OnFollowListener {

        void onFollowClick(FansInfo fansInfo);

        void onItemClick(FansInfo fansInfo);

    }

    /**
     * Called on every tap with no null check, so it must be non-null before any row can be
     * clicked.
     */
    protected OnFollowListener listener;

    public FollowAdapter(Context context, OnFollowListener listener) {
        super(context, null);
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_follow;
    }

    /**
     * Runs for every row shown, including recycled convertViews. Because of that, every view and
     * both click listeners are reset from the current FansInfo rather than kept from an earlier
     * row.
     */
    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, SimpleBaseAdapter<FansInfo>.ViewHolder holder) {
        final FansInfo fans = getItem(position);
        GBUserAvatarView vHead = (GBUserAvatarView) holder.getView(R.id.view_head);
        GBMedalTitle vName = (GBMedalTitle) holder.getView(R.id.tv_name);
        TextView vLabel = (TextView) holder.getView(R.id.tv_label);
        TextView vFollow = (TextView) holder.getView(R.id.tv_follow);
        vHead.setUser(fans.getUid(), fans.getAvatarDress());
        vName.setUserNameAndMedalTitle(fans.getUserName(), fans.getMedal());
        ArrayList<LabelInfo> tags = fans.getTags();
        if (tags != null && tags.size() > 0) {
            // Joins tag titles with " / ": titles A, B, C give "A / B / C". The separator is
            // skipped while the text built so far is blank.
            String info = "";
            for (LabelInfo item : tags) {
                info += (StringUtils.isBlank(info) ? "" : " / ") + item.getTitle();
            }
            vLabel.setText(info);
        } else {
            // A null or empty tag list shows a fixed no-tags string, so a recycled row never keeps
            // the old tags.
            vLabel.setText(R.string.personal_center_tag_no);
        }
        // No follow button on the current user's own entry
        GBUserInfo userInfo = GBUserManager.getInstance().getUserInfo();
        // A null user info, such as when no one is logged in, leaves the button visible.
        if (userInfo != null && userInfo.getUid().equals(fans.getUid())) {
            vFollow.setVisibility(View.GONE);
        } else {
            vFollow.setVisibility(View.VISIBLE);
        }
        // "each" and "follow" get their own icon and text, with the icon drawn above the label.
        // Any other relation value falls back to the third style.
        if (fans.getRelation().equals("each")) {
            vFollow.setCompoundDrawables(null, ResUtils.getDrawable(R.drawable.icon_follow_me_2), null, null);
            vFollow.setText(R.string.personal_follow_2);
        } else if (fans.getRelation().equals("follow")) {
            vFollow.setCompoundDrawables(null, ResUtils.getDrawable(R.drawable.icon_follow_me_1), null, null);
            vFollow.setText(R.string.personal_follow_1);
        } else {
            vFollow.setCompoundDrawables(null, ResUtils.getDrawable(R.drawable.icon_follow_me_0), null, null);
            vFollow.setText(R.string.personal_follow_0);
        }
        vFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFollowClick(fans);
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(fans);
            }
        });
        return convertView;
    }

}
