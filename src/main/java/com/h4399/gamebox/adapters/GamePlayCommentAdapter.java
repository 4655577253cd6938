/*
 * Shows each game comment as the user's name, a full-width colon and the comment text in one
 * emoji-capable text view, with the name and colon coloured.
 */
package com.h4399.gamebox.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.h4399.gamebox.R;
import com.h4399.gamebox.models.CommentInfo;
import com.h4399.gamebox.util.ResUtils;
import com.h4399.gamebox.util.StringUtils;
import com.rockerhieu.emojicon.EmojiconTextView;

/**
 * 游戏详情的评论页适配器
 */
public class GamePlayCommentAdapter extends SimpleBaseAdapter<CommentInfo> {


    public GamePlayCommentAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_game_play_comment;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        final CommentInfo comment = getItem(position);

        // 显示 姓名：评论内容
        EmojiconTextView commentTxt = (EmojiconTextView) holder.findView(R.id.tv_comment);
        // Uses the default name when the user name is blank, so the coloured prefix is never
        // empty.
        String name = ResUtils.getString(R.string.comment_name_default);
        if (!StringUtils.isBlank(comment.getUserName())) {
            name = comment.getUserName();
        }
        String content = name + "："+ comment.getContent();
        // The colour span covers the name plus the colon. For example, the name "Tom" has length
        // 3, so characters 0 to 4 are coloured, which is "Tom：".
        commentTxt.setText(StringUtils.createColorSpan(context, content,
                R.color.game_play_comment_user, 0, name.length() + 1));
        return convertView;
    }
}
