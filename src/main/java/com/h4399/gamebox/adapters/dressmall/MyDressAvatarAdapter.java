/*
 * Lists DressInfo items in a RecyclerView. Each row binds the dress title and draws the dress
 * image on an avatar widget keyed by the current user's uid. The user info is fetched once from
 * the user manager singleton in the constructor, and every row bind reads it. bindItem forwards to
 * bindDressInfo.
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
import com.h4399.gamebox.models.DressInfo;
import com.h4399.gamebox.models.GBUserInfo;
import com.h4399.gamebox.widget.GBUserAvatarView;

public class MyDressAvatarAdapter extends SimpleRecyclerAdapter<DressInfo> {
    protected GBUserInfo userInfo;

    public MyDressAvatarAdapter(Context context) {
        super(context);
        // Must be non-null by the time rows are bound, since bindDressInfo calls getUid on it.
        userInfo = GBUserManager.getInstance().getUserInfo();
    }
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflate(R.layout.list_item_my_dress_avatar, parent));
    }

    @Override
    public DressInfo getItem(int pos) {
        // Direct index into the base items list, with no bounds check beyond the list's own.
        return items.get(pos);
    }

    @Override
    protected void onDataChanged() {
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    protected class ViewHolder extends SimpleRecyclerAdapter<DressInfo>.BaseViewHolder {

        @InjectView(R.id.view_avatar)
        GBUserAvatarView mAvatar;

        @InjectView(R.id.tv_name)
        TextView mName;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public void bindDressInfo(DressInfo item) {
            mName.setText(item.getTitle());
            // Only the title and the image are bound, because this row layout has no price view.
            mAvatar.setUser(userInfo.getUid(), item.getImage());
        }

        @Override
        public void bindItem(DressInfo item) {
            bindDressInfo((DressInfo) item);
        }
    }
}
