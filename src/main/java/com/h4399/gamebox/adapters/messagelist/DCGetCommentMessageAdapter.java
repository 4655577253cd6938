/*
 * Binds received-comment records to rows that show the commenter, the time, the comment text,
 * where the comment was left and a preview of what was commented on. Anonymous comments get the
 * default avatar and name and no avatar tap; otherwise the avatar opens the commenter's homepage.
 * The source type ("game", "collection" or "album") picks both the "from" label and the screen the
 * row opens, and other types leave the row with no tap action. The preview shows the source's text
 * if there is any, else its image, and otherwise the preview area is hidden. Every click handler
 * casts the adapter's context to Activity, so the adapter must be built with an Activity.
 */
package com.h4399.gamebox.adapters.messagelist;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.SimpleBaseAdapter;
import com.h4399.gamebox.models.dynamic.CommentInfo;
import com.h4399.gamebox.util.CommonUtils;
import com.h4399.gamebox.util.ImageLoaderHelper;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.util.ResUtils;
import com.h4399.gamebox.util.StringUtils;
import com.rockerhieu.emojicon.EmojiconTextView;

public class DCGetCommentMessageAdapter extends SimpleBaseAdapter<CommentInfo> {

    public DCGetCommentMessageAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_dc_get_comment;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, SimpleBaseAdapter<CommentInfo>.ViewHolder holder) {
        final CommentInfo commentInfo = getItem(position);
        ImageView ivHead = (ImageView) holder.getView(R.id.iv_head);
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        TextView tvTime = (TextView) holder.getView(R.id.tv_time);
        TextView tvFrom = (TextView) holder.getView(R.id.tv_from);
        EmojiconTextView tvContent = (EmojiconTextView) holder.getView(R.id.tv_content);
        EmojiconTextView tvLikeGame = (EmojiconTextView) holder.getView(R.id.tv_like_game);
        TextView tvLikeTitle = (TextView) holder.getView(R.id.tv_like_title);
        ImageView ivLikeImage = (ImageView) holder.getView(R.id.iv_like_image);
        RelativeLayout rlContent = (RelativeLayout) holder.getView(R.id.rl_content);

        if (commentInfo.isAnonymous()) {
            ivHead.setImageResource(R.drawable.icon_personal_center_head);
            tvName.setText(R.string.comment_name_default);
            // Clearing the listener matters because rows are reused: a row that earlier showed a
            // named commenter would otherwise still open that user's page.
            ivHead.setOnClickListener(null);
        } else {
            ImageLoaderHelper.getInstance().displayCircle(context, ivHead, CommonUtils.getMiddleImageUrl(commentInfo.getUid()), R.drawable.icon_personal_center_head);
            tvName.setText(commentInfo.getNickname());
            ivHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtils.openPersonalHomepage((Activity) context, commentInfo.getUid());
                }
            });
        }

        tvTime.setText(commentInfo.getTime());
        tvContent.setText(commentInfo.getContent());

        // getSource() and its type are dereferenced without checks, so every comment needs a
        // source with a non-null type.
        if (commentInfo.getSource().getType().equals("game")) {
            tvFrom.setText(String.format(ResUtils.getString(R.string.personal_dynamics_from_game), commentInfo.getSource().getTitle()));

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The integer arguments go unchanged to the game detail screen; the like
                    // adapter makes the same call with 1 instead of 0 as its fourth argument.
                    IntentUtils.openGameDetailWithComment((Activity) context, commentInfo.getSource().getId(), 1, 0, 0, null);
                }
            });
        } else if (commentInfo.getSource().getType().equals("collection")) {
            tvFrom.setText(String.format(ResUtils.getString(R.string.personal_dynamics_from_collection), commentInfo.getSource().getTitle()));

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bundle carries the collection id, its title and the hosting activity's
                    // local class name under the extra_activity_* keys, and is handed to
                    // openActivityDetail.
                    Bundle bundle = new Bundle();
                    bundle.putString("extra_activity_id", commentInfo.getSource().getId());
                    bundle.putString("extra_activity_title", commentInfo.getSource().getTitle());
                    bundle.putString("extra_activity_name", ((Activity) context).getLocalClassName());
                    IntentUtils.openActivityDetail((Activity) context, bundle);
                }
            });
        } else if (commentInfo.getSource().getType().equals("album")) {
            tvFrom.setText(String.format(ResUtils.getString(R.string.personal_dynamics_from_album), commentInfo.getSource().getTitle()));

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtils.openAlbumDetail((Activity) context, commentInfo.getSource().getId());
                }
            });
        } else {
            // Unknown source types get no row tap. Clearing the listener stops a reused row from
            // opening a previous item's target.
            convertView.setOnClickListener(null);
        }

        // Text content takes priority over the image, so a source that has both shows only its
        // text.
        if (!StringUtils.isEmpty(commentInfo.getSource().getContent())) {
            rlContent.setVisibility(View.VISIBLE);
            tvLikeGame.setVisibility(View.VISIBLE);
            tvLikeTitle.setVisibility(View.GONE);
            ivLikeImage.setVisibility(View.GONE);

            String str;
            // Album sources are quoted with the collect wording and every other type with the
            // comment wording. The formatted string goes to createColorSpan with bounds 3 and its
            // length; for example, a 12-character result gets bounds 3 and 12.
            if (commentInfo.getSource().getType().equals("album")) {
                str = String.format(ResUtils.getString(R.string.dynamic_like_collect), commentInfo.getSource().getContent());
            } else {
                str = String.format(ResUtils.getString(R.string.dynamic_like_comment), commentInfo.getSource().getContent());
            }

            tvLikeGame.setText(StringUtils.createColorSpan(context, str, R.color.font_black, 3, str.length()));

        } else if (!StringUtils.isEmpty(commentInfo.getSource().getImage())) {
            rlContent.setVisibility(View.VISIBLE);
            tvLikeGame.setVisibility(View.GONE);
            tvLikeTitle.setVisibility(View.VISIBLE);
            ivLikeImage.setVisibility(View.VISIBLE);

            // The image URL comes straight from the source, and icon_default stays as the
            // placeholder until the image loads.
            ImageLoaderHelper.getInstance().displayWithPlaceholder(context, ivLikeImage, commentInfo.getSource().getImage(), R.drawable.icon_default);
        } else {
            // With neither text nor image the whole preview area is hidden, so the visibility of
            // its children no longer matters.
            rlContent.setVisibility(View.GONE);
        }

        return convertView;
    }

}
