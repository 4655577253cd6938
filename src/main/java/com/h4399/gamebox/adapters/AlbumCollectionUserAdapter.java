/*
 * Fills rows for album collection users. Each row shows a circular avatar built from the user's
 * uid, the user name, and the user's tags joined with "/"; tapping the avatar opens that user's
 * homepage. SimpleBaseAdapter supplies inflation and the ViewHolder and calls getItemView with the
 * row to fill. The list starts with no data.
 */
package com.h4399.gamebox.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.models.album.AlbumCollectionUserInfo;
import com.h4399.gamebox.models.gamecategory.TopicsInfo;
import com.h4399.gamebox.util.CommonUtils;
import com.h4399.gamebox.util.ImageLoaderHelper;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.util.StringUtils;

/**
 *
 * 专辑搜藏用户列表
 */
public class AlbumCollectionUserAdapter extends SimpleBaseAdapter<AlbumCollectionUserInfo> {

    public static final String TAG = AlbumCollectionUserAdapter.class.getSimpleName();

    public AlbumCollectionUserAdapter(Context context) {
        super(context, null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_album_collection_user;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        final AlbumCollectionUserInfo info = getItem(position);
        ImageView avatarView = (ImageView) holder.getView(R.id.iv_user_avatar);
        TextView mNickNameView = (TextView) holder.getView(R.id.tv_nick_name);
        TextView mAlbumLabelView = (TextView) holder.getView(R.id.tv_album_label);

        // The avatar URL is derived from the uid alone, not from an image field of the item.
        String avatarUrl =  CommonUtils.getMiddleImageUrl(info.getUid());
        ImageLoaderHelper.getInstance().displayCircle(context, avatarView, avatarUrl, R.drawable.icon_comment_default);

        mNickNameView.setText(info.getUserName());
        // If the joined tags are empty, the txt_no_label string is shown instead. The join is
        // computed twice: once for the test and once for display.
        mAlbumLabelView.setText(StringUtils.isEmpty(TopicsInfo.joinTitlesWithSeparator(info.getTags(), "/")) ? context.getString(R.string.txt_no_label) : TopicsInfo.joinTitlesWithSeparator(info.getTags(), "/") );

        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast means the adapter must be built with an Activity as its context.
                IntentUtils.openPersonalHomepage((Activity) context,
                        info.getUid());
            }
        });

        return convertView;
    }
}
