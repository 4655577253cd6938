/*
 * Binds received-like records to rows showing the liker's avatar and name, a label for the kind of
 * thing that was liked, and a preview of the liked content. The source type picks the label and
 * the row's tap target: a game detail, an album, a collection activity, or the liker's homepage
 * for profile likes. The liked content's own type picks the preview, either a screenshot image or
 * quoted text in collect or comment wording. Anonymous likers keep the default avatar and name,
 * and their avatar and profile-row taps do nothing. Every navigation casts context to Activity.
 */
package com.h4399.gamebox.adapters.messagelist;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.SimpleBaseAdapter;
import com.h4399.gamebox.models.dynamic.LikeInfo;
import com.h4399.gamebox.util.CommonUtils;
import com.h4399.gamebox.util.ImageLoaderHelper;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.util.ResUtils;
import com.h4399.gamebox.util.StringUtils;
import com.rockerhieu.emojicon.EmojiconTextView;

public class DCGetLikeMessageAdapter extends SimpleBaseAdapter<LikeInfo> {

    public DCGetLikeMessageAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_dc_get_like;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, SimpleBaseAdapter<LikeInfo>.ViewHolder holder) {
        final LikeInfo likeInfo = getItem(position);
        ImageView ivHead = (ImageView) holder.getView(R.id.iv_head);
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        TextView tvFrom = (TextView) holder.getView(R.id.tv_from);
        EmojiconTextView tvLikeGame = (EmojiconTextView) holder.getView(R.id.tv_like_game);
        TextView tvLikeTitle = (TextView) holder.getView(R.id.tv_like_title);
        ImageView ivLikeImage = (ImageView) holder.getView(R.id.iv_like_image);

        // Anonymous rows set the default image directly instead of going through the image loader.
        if (likeInfo.isAnonymous()) {
            ivHead.setImageResource(R.drawable.icon_personal_center_head);
            tvName.setText(R.string.comment_name_default);
        } else {
            ImageLoaderHelper.getInstance().displayCircle(context, ivHead, CommonUtils.getMiddleImageUrl(likeInfo.getUid()), R.drawable.icon_personal_center_head);
            tvName.setText(likeInfo.getNickname());
        }

        // A switch on a String throws NullPointerException for a null type. Types that match no
        // case set neither the label nor a row listener.
        switch (likeInfo.getSource().getType()) {
            case "game":
                tvFrom.setText(String.format(ResUtils.getString(R.string.dynamic_like_from_game), likeInfo.getSource().getTitle()));

                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same game-detail call as in the comment adapter, except that the fourth
                        // argument is 1 rather than 0.
                        IntentUtils.openGameDetailWithComment((Activity) context, likeInfo.getSource().getId(), 1, 1, 0, null);
                    }
                });
                break;
            case "album":
                // Album and collection likes share the dynamic_comment_from label, filled in with
                // the source title.
                tvFrom.setText(String.format(ResUtils.getString(R.string.dynamic_comment_from), likeInfo.getSource().getTitle()));
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentUtils.openAlbumDetail((Activity) context, likeInfo.getSource().getId());
                    }
                });
                break;
            case "collection":
                tvFrom.setText(String.format(ResUtils.getString(R.string.dynamic_comment_from), likeInfo.getSource().getTitle()));

                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("extra_activity_id", likeInfo.getSource().getId());
                        bundle.putString("extra_activity_title", likeInfo.getSource().getTitle());
                        bundle.putString("extra_activity_name", ((Activity) context).getLocalClassName());
                        IntentUtils.openActivityDetail((Activity) context, bundle);
                    }
                });
                break;
            case "profile":
                // Profile likes use a fixed label that takes no title argument.
                tvFrom.setText(R.string.dynamic_like_from_profile);

                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Anonymity is checked when the tap happens, so for an anonymous profile
                        // like, tapping the row does nothing.
                        if (!likeInfo.isAnonymous()) {
                            IntentUtils.openPersonalHomepageWithTag((Activity) context, likeInfo.getUid(), 1);
                        }
                    }
                });
                break;
        }

        // getLikedContent() is a separate object from getSource(): the source decides navigation
        // and the liked content decides the preview.
        if (likeInfo.getLikedContent().getType().equals("screenshot")) {
            tvLikeGame.setVisibility(View.GONE);
            tvLikeTitle.setVisibility(View.VISIBLE);
            ivLikeImage.setVisibility(View.VISIBLE);
            // For screenshots the content field holds the image address rather than text.
            ImageLoaderHelper.getInstance().displayWithPlaceholder(context, ivLikeImage, likeInfo.getLikedContent().getContent(), R.drawable.icon_default);
        } else {
            tvLikeGame.setVisibility(View.VISIBLE);
            tvLikeTitle.setVisibility(View.GONE);
            ivLikeImage.setVisibility(View.GONE);

            String str;
            // Only the exact type "collect" uses the collect wording; every other non-screenshot
            // type, unknown ones included, is quoted as a comment. The colored span gets bounds 3
            // and the formatted length, for example 3 and 15 for a 15-character string.
            if (likeInfo.getLikedContent().getType().equals("collect")) {
                str = String.format(ResUtils.getString(R.string.dynamic_like_collect), likeInfo.getLikedContent().getContent());
            } else {
                str = String.format(ResUtils.getString(R.string.dynamic_like_comment), likeInfo.getLikedContent().getContent());
            }

            tvLikeGame.setText(StringUtils.createColorSpan(context, str, R.color.font_black, 3, str.length()));
        }

        // The avatar listener is set on every row, anonymous or not, and the check inside makes it
        // do nothing for anonymous likers.
        ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!likeInfo.isAnonymous()) {
                    IntentUtils.openPersonalHomepage((Activity) context, likeInfo.getUid());
                }
            }
        });
        return convertView;
    }

}
