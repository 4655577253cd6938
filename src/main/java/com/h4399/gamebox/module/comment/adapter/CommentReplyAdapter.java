/*
 * ListView adapter that shows each reply to a comment as one styled line of text. The line holds
 * the writer's name, a marker string when the writer is the logged-in account, an optional reply
 * target and the content, and is styled by H5ViewClickUtils.setCommentSpans. setItems replaces the
 * whole list and notifies the view. Row views are recycled through a ViewHolder kept in each
 * view's tag.
 */
package com.h4399.gamebox.module.comment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.user.H5UserManager;
import com.h4399.gamebox.app.core.user.UserInfo;
import com.h4399.gamebox.data.entity.comment.CommentEntity;
import com.h4399.gamebox.utils.H5ViewClickUtils;
import com.h4399.robot.emotion.view.EmojiTextView;
import com.h4399.robot.tools.StringUtils;
import com.h4399.robot.uiframework.util.ResHelper;

import java.util.ArrayList;
import java.util.List;

public class CommentReplyAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;

    /**
     * Owned by the adapter: setItems copies entries into it rather than keeping the caller's list.
     */
    private ArrayList<CommentEntity> mItems = new ArrayList<>();//评论数据List

    public CommentReplyAdapter(Context context) {
        super();
        mInflater = LayoutInflater.from(context);
    }

    public void setItems(List<CommentEntity> items) {
        mItems.clear();
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int i) {
        return mItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids are not stable across setItems calls.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated only when there is no view to recycle; otherwise the holder stored
        // in the tag is reused.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.comment_list_item_reply_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        CommentEntity comment = mItems.get(position);

        StringBuilder commentName = new StringBuilder("");
        // A null or empty name falls back to the default user name string.
        if (comment.userName == null || "".equals(comment.userName)) {
            commentName.append(ResHelper.getString(R.string.txt_user_name_default));
        } else {
            commentName.append(comment.userName);
        }
        StringBuilder str = new StringBuilder(commentName.toString());

        // Only the writer goes into this list, and with the raw userName, which may be empty even
        // when the shown name fell back to the default.
        List<UserInfo> userInfoList = new ArrayList<>();
        UserInfo userInfo = new UserInfo();
        userInfo.setUserId(comment.userid);
        userInfo.setUserName(comment.userName);
        userInfoList.add(userInfo);
        if (H5UserManager.getInstance().isCurrentAccount(comment.userid)) {
            str.append(ResHelper.getString(R.string.txt_album_owner_me));
        }

        StringBuilder temp = new StringBuilder("");
        // A replyUserId of "0" takes the plain branch. Otherwise, for writer A, reply target B and
        // content hi, the text is "A 回复 B ：hi" and temp holds " 回复 B ："; a blank target name
        // leaves just " ：". Only the plain branch trims the content.
        if (!"0".equals(comment.replyUserId)) {
            if (!StringUtils.isBlank(comment.replyUserName)) {
                temp.append(" 回复 ").append(comment.replyUserName);
            }
            temp.append(" ：");
            str.append(temp.toString());
            str.append(comment.content);
        } else {
            str.append(" : ");
            str.append(comment.content.trim());
        }

        H5ViewClickUtils.setCommentSpans(viewHolder.contentView, str.toString(), userInfoList, temp.toString(), false, false);

        return convertView;
    }

    public class ViewHolder {
        EmojiTextView contentView;

        public ViewHolder(View view) {
            contentView = view.findViewById(R.id.widget_reply_content);
        }
    }
}
