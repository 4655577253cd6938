/*
 * Binds each visitor record to a guest list row, showing the visitor's avatar, user name with
 * medal title and visit time. Taps on the avatar or anywhere on the row open that visitor's
 * personal homepage.
 */
package com.h4399.gamebox.adapters.personalhomepage;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.SimpleBaseAdapter;
import com.h4399.gamebox.models.GuestInfo;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.widget.GBMedalTitle;
import com.h4399.gamebox.widget.GBUserAvatarView;

public class GuestAdapter extends SimpleBaseAdapter<GuestInfo> {

    public GuestAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_guest;
    }

    @Override
    public View getItemView(int pos, View convertView, ViewGroup parent, SimpleBaseAdapter<GuestInfo>.ViewHolder holder) {
        final GuestInfo guestInfo = getItem(pos);
        GBUserAvatarView avatarView;
        GBMedalTitle medalTitle;
        TextView timeView;

        avatarView = holder.getView(R.id.view_head);
        medalTitle = holder.getView(R.id.medal_title);
        timeView = holder.getView(R.id.tv_time);

        avatarView.setUser(guestInfo.getUid(), guestInfo.getAvatarDress());
        medalTitle.setUserNameAndMedalTitle(guestInfo.getUserName(), guestInfo.getMedal());
        timeView.setText(guestInfo.getTime());

        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored context is cast to Activity, so the adapter must be built with an
                // Activity context, or a tap throws ClassCastException.
                IntentUtils.openPersonalHomepage((Activity) context, guestInfo.getUid());
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.openPersonalHomepage((Activity) context, guestInfo.getUid());
            }
        });

        return convertView;
    }

}
