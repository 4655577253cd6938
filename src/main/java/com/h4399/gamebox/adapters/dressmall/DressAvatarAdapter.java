/*
 * Shows MallInfo items in a RecyclerView list. Each row shows the item title, the price formatted
 * into a score string, and the item image drawn on an avatar widget keyed by the current user's
 * uid. The user info is read from the user manager singleton once, at construction, and every row
 * bind reads it from the userInfo field. SimpleRecyclerAdapter calls bindItem on each holder, and
 * bindItem forwards to bindMallInfo.
 */
package com.h4399.gamebox.adapters.dressmall;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.SimpleRecyclerAdapter;
import com.h4399.gamebox.manager.GBUserManager;
import com.h4399.gamebox.models.GBUserInfo;
import com.h4399.gamebox.models.MallInfo;
import com.h4399.gamebox.util.ResUtils;
import com.h4399.gamebox.util.StringUtils;
import com.h4399.gamebox.widget.GBUserAvatarView;

public class DressAvatarAdapter extends SimpleRecyclerAdapter<MallInfo> {
    protected GBUserInfo userInfo;

    public DressAvatarAdapter(Context context) {
        super(context);
        // This is read only once, but bindMallInfo calls getUid on it for every row, so it must be
        // non-null whenever rows are bound.
        userInfo = GBUserManager.getInstance().getUserInfo();
    }
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflate(R.layout.list_item_dress_avatar, parent));
    }

    @Override
    public MallInfo getItem(int pos) {
        // Indexes the base class's items list directly, so a position outside the list fails in
        // the list itself.
        return items.get(pos);
    }

    @Override
    protected void onDataChanged() {
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    protected class ViewHolder extends SimpleRecyclerAdapter<MallInfo>.BaseViewHolder {

        @InjectView(R.id.view_avatar)
        GBUserAvatarView mAvatar;

        @InjectView(R.id.tv_name)
        TextView mName;

        @InjectView(R.id.tv_score)
        TextView mScore;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public void bindMallInfo(MallInfo item) {
            mName.setText(item.getTitle());
            // A blank price gives an empty score instead of a formatted one. Setting the empty
            // text explicitly also clears a score left over from a recycled row.
            if (!StringUtils.isBlank(item.getPrice())) {
                mScore.setText(String.format(ResUtils.getString(R.string.dress_avatar_item_score), item.getPrice()));
            } else {
                mScore.setText("");
            }
            // The avatar widget pairs the current user's uid with this item's image, so every row
            // uses the same uid.
            mAvatar.setUser(userInfo.getUid(), item.getImage());
        }

        @Override
        public void bindItem(MallInfo item) {
            bindMallInfo((MallInfo) item);
        }
    }
}
