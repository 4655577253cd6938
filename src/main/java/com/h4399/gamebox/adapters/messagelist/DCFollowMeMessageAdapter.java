/*
 * Binds each follower record (FansInfo) to a follow-me row. The row shows an avatar loaded as a
 * circle from the user's uid, the nickname, the formatted follow and fan counts, and a follow
 * button whose icon and label depend on the follow status. Taps are not handled here: the button
 * and the whole row both pass the bound FansInfo to the OnFollowMeListener given at construction.
 */
package com.h4399.gamebox.adapters.messagelist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.SimpleBaseAdapter;
import com.h4399.gamebox.models.dynamic.FansInfo;
import com.h4399.gamebox.util.CommonUtils;
import com.h4399.gamebox.util.ImageLoaderHelper;
import com.h4399.gamebox.util.ResUtils;

public class DCFollowMeMessageAdapter extends SimpleBaseAdapter<FansInfo> {

    /**
     * Receives both kinds of row tap. It is called without a null check, so the adapter needs a
     * non-null listener when it is built.
     */
    protected OnFollowMeListener listener;

    public DCFollowMeMessageAdapter(Context context, OnFollowMeListener listener) {
        super(context, null);
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_dc_follow_me;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, SimpleBaseAdapter<FansInfo>.ViewHolder holder) {
        final FansInfo fansInfo = getItem(position);
        ImageView ivHead = (ImageView) holder.getView(R.id.iv_head);
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        TextView tvFollowCount = (TextView) holder.getView(R.id.tv_follow_count);
        TextView tvFansCount = (TextView) holder.getView(R.id.tv_fans_count);
        TextView tvFollow = (TextView) holder.getView(R.id.tv_follow);

        ImageLoaderHelper.getInstance().displayCircle(context, ivHead, CommonUtils.getMiddleImageUrl(fansInfo.getUid()), R.drawable.icon_personal_center_head);

        tvName.setText(fansInfo.getNickname());
        // Each format string takes the count as its only argument, and String.format applies the
        // default locale.
        tvFollowCount.setText(String.format(ResUtils.getString(R.string.personal_follow_count), fansInfo.getFollowCount()));
        tvFansCount.setText(String.format(ResUtils.getString(R.string.personal_fans_count), fansInfo.getFansCount()));

        // "each" marks a mutual follow
        if (fansInfo.getFollowStatus().equals("each")) {
            tvFollow.setCompoundDrawables(null, ResUtils.getDrawable(R.drawable.icon_follow_me_2), null, null);
            tvFollow.setText(R.string.personal_follow_2);
        } else {
            tvFollow.setCompoundDrawables(null, ResUtils.getDrawable(R.drawable.icon_follow_me_0), null, null);
            tvFollow.setText(R.string.personal_follow_0);
        }

        // fansInfo is final, so each anonymous listener captures this row's record. A new listener
        // replaces the reused row's old one on every bind.
        tvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFollowClick(fansInfo);
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(fansInfo);
            }
        });

        return convertView;
    }

    /**
     * Callback for the two tap targets: onItemClick for the row and onFollowClick for the follow
     * button, each given the row's FansInfo.
     */
    public interface OnFollowMeListener {

        void onItemClick(FansInfo info);

        void onFollowClick(FansInfo info);

    }

}
