/*
 * Fills album comment rows from CommentInfo items: user name with medal, time, content, and two
 * flags that show or hide a badge icon and a check message. Rows are recycled, so every branch
 * sets visibility, clickability and avatar state explicitly. If a branch left one out, a reused
 * row would keep the previous comment's state.
 */
package com.h4399.gamebox.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.models.CommentInfo;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.widget.GBMedalTitle;
import com.h4399.gamebox.widget.GBUserAvatarView;

/**
 *
 * 我的OR他人的专辑评论
 *
 */
public class AlbumCommentAdapter extends SimpleBaseAdapter<CommentInfo> {

    public static final String TAG = AlbumCommentAdapter.class.getSimpleName();



    public AlbumCommentAdapter(Context context) {
        super(context, null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_album_comment_list;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        final CommentInfo comment = getItem(position);
        GBUserAvatarView avatarView = (GBUserAvatarView) holder.getView(R.id.iv_user_avatar);
        TextView timeView = (TextView) holder.getView(R.id.tv_album_comment_time);
        TextView contentView = (TextView) holder.getView(R.id.tv_album_comment_content);
        GBMedalTitle gbMedalTitleView = (GBMedalTitle) holder.getView(R.id.tv_medal);
        ImageView commentGoodView = (ImageView) holder.getView(R.id.iv_comment_good);
        TextView checkMsg = (TextView) holder.getView(R.id.tv_check_msg);

        // Only a top value of exactly 1 shows the iv_comment_good icon; any other value hides it.
        if(comment.getTop()==1){
            commentGoodView.setVisibility(View.VISIBLE);
    	}else {
            commentGoodView.setVisibility(View.GONE);
        }
        gbMedalTitleView.setUserNameAndMedalTitle(comment.getUserName(), comment.getMedal());
        // A null or empty user name marks a comment with no linked user, and its avatar is reset
        // and made non-clickable. Otherwise the avatar loads the user and opens their homepage,
        // which needs the context to be an Activity.
        if (comment.getUserName()!=null&&!"".equals(comment.getUserName())) {
            avatarView.setClickable(true);
            avatarView.setFocusable(true);
            avatarView.setUser(comment.getUid(),comment.getAvatarDress());
            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    IntentUtils.openPersonalHomepage((Activity) context,
                            comment.getUid());
                }
            });
        } else {
            avatarView.setUser(null, null);
            avatarView.setClickable(false);
            avatarView.setFocusable(false);
        }
        // isChecked alone decides whether tv_check_msg is shown.
        if (comment.isChecked()){
            checkMsg.setVisibility(View.VISIBLE);
        }else {
            checkMsg.setVisibility(View.GONE);
        }

        timeView.setText(comment.getTime());
        contentView.setText(comment.getContent());
        return convertView;
    }


}
