/*
 * Lists CollectInfo entries as album-follow notices. Each row shows a circular avatar built from
 * the entry's uid, the user name, a "from" line with the album title, and a fixed follow message.
 * Tapping the avatar opens that user's personal homepage, and tapping the rest of the row opens
 * the album detail. Both taps cast the adapter's context to Activity.
 */
package com.h4399.gamebox.adapters.messagelist;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.SimpleBaseAdapter;
import com.h4399.gamebox.models.dynamic.CollectInfo;
import com.h4399.gamebox.util.CommonUtils;
import com.h4399.gamebox.util.ImageLoaderHelper;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.util.ResUtils;

public class DCFollowAlbumMessageAdapter extends SimpleBaseAdapter<CollectInfo> {

    public DCFollowAlbumMessageAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_dc_follow_album;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        final CollectInfo collectInfo = getItem(position);

        ImageView mHead = holder.findView(R.id.iv_head);
        TextView mName = holder.findView(R.id.tv_name);
        TextView mFrom = holder.findView(R.id.tv_from);
        TextView mContent = holder.findView(R.id.tv_content);

        // CommonUtils derives the avatar URL from the uid, and the personal centre head drawable
        // is the placeholder image.
        ImageLoaderHelper.getInstance().displayCircle(context, mHead, CommonUtils.getMiddleImageUrl(collectInfo.getUid()), R.drawable.icon_personal_center_head);

        mName.setText(collectInfo.getUserName());
        mFrom.setText(String.format(ResUtils.getString(R.string.dynamic_comment_from), collectInfo.getTitle()));
        mContent.setText(R.string.dynamic_follow_album);

        // The avatar has its own listener, so it takes its own taps: tapping it opens the homepage
        // rather than the album.
        mHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires an Activity context, since the context is cast before opening the
                // homepage.
                IntentUtils.openPersonalHomepage((Activity) context, collectInfo.getUid());
            }
        });

        // Set on every bind so that a recycled row opens the album of the entry it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.openAlbumDetail((Activity) context, collectInfo.getAlbumId());
            }
        });

        return convertView;
    }
}
