/*
 * Lists replies to a game comment, each as one text view that starts with the replier's name in a
 * highlight color, followed by the reply text. setComments replaces the whole list and refreshes.
 * getView reuses rows through a ViewHolder kept in the view's tag. An expanded reply has its
 * content parsed as HTML; otherwise the content is shown as plain text.
 */
package com.h4399.gamebox.adapters;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.models.CommentInfo;
import com.h4399.gamebox.util.ResUtils;
import com.h4399.gamebox.util.StringUtils;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏评论回复adapter
 */
public class GameReplyAdapter extends BaseAdapter {
    private ArrayList<CommentInfo> comments = new ArrayList<>();
    private Context context;
    private final LayoutInflater inflater;
    public GameReplyAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int i) {
        return comments.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * The entries are copied into the adapter's own list, so later changes to the caller's list do
     * not change what is shown until this is called again.
     */
    public void setComments(List<CommentInfo> comments) {
        this.comments.clear();
        this.comments.addAll(comments);

        notifyDataSetChanged();
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_comment_reply, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //绑定数据
        final CommentInfo reply = comments.get(i);

        //昵称以及被回复的内容
        String name;
        // A null or empty user name falls back to the comment_name_default string plus a
        // full-width colon; a real name gets a space before the colon, e.g. "Tom" gives "Tom ：".
        if (reply.getUserName() == null || "".equals(reply.getUserName())) {
            name = ResUtils.getString(R.string.comment_name_default) + "：";
        } else {
            name = reply.getUserName() + " ：";
        }
        // The content is trimmed before it is joined to the name.
        String content = name + reply.getContent().trim();
        // Expanded replies append HTML-parsed content after a color span covering only the name.
        if (reply.isExpanded()) {
            //显示特殊格式的文本
            holder.mReplyContent.setText(new SpannableStringBuilder(StringUtils.createColorSpan(context,
                    name, R.color.txt_reply_user, 0, name.length())).append(Html.fromHtml(reply.getContent().trim())));
        } else {
            // The color span runs from 0 to name.length(), so only the prefix is highlighted: with
            // "Tom ：" and "hi", the first 5 characters of "Tom ：hi" are colored.
            holder.mReplyContent.setText(StringUtils.createColorSpan(context, content, R.color.txt_reply_user, 0, name.length()));
        }

        return convertView;
    }

    public class ViewHolder {
        @InjectView(R.id.tv_reply_content)
        EmojiconTextView mReplyContent;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
