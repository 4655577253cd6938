/*
 * Renders ordinary thread rows in a chat group thread list: title, a whitespace-stripped summary
 * hidden when blank, the poster's nickname with a poster icon, a relative post time, the reply
 * count and a grid of summary images. The images go through a NineGridImageView whose inner
 * adapter creates center-cropped ImageViews and loads each URL with a placeholder. Tapping a row
 * records an event and opens the thread detail through the fragment passed at construction, so
 * that fragment must still be attached when the click happens.
 */
package com.h4399.gamebox.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.fragments.ChatGroupThreadListFragment;
import com.h4399.gamebox.models.chatgroup.object.Thread;
import com.h4399.gamebox.util.EventUtils;
import com.h4399.gamebox.util.ImageLoaderHelper;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.util.ResUtils;
import com.h4399.gamebox.util.StringUtils;
import com.x9u.library.views.ninegridimageview.NineGridImageView;
import com.x9u.library.views.ninegridimageview.NineGridImageViewAdapter;

/**
 * 介绍：普通帖子
 */
public class ThreadNormalAdapter extends SimpleBaseAdapter<Thread> {

    private static final String TAG = ThreadNormalAdapter.class.getSimpleName();

    /**
     * Used only at click time, for its context and host activity.
     */
    private ChatGroupThreadListFragment fragment;

    public ThreadNormalAdapter(Context context, ChatGroupThreadListFragment fragment) {
        super(context, null);
        this.fragment = fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_thread_normal;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        final Thread thread = getItem(position);
        TextView threadTitle = (TextView) holder.getView(R.id.txt_thread_title);
        TextView threadSummary = (TextView) holder.getView(R.id.txt_thread_content);
        TextView threadPoster = (TextView) holder.getView(R.id.txt_thread_poster);
        TextView threadTime = (TextView) holder.getView(R.id.txt_thread_time);
        TextView threadReply = (TextView) holder.getView(R.id.txt_thread_reply_count);

        // 标题
        threadTitle.setText(thread.getSubject());

        // 摘要
        if (StringUtils.isBlank(thread.getSummary().getText())) {
            threadSummary.setVisibility(View.GONE);
        } else {
            threadSummary.setVisibility(View.VISIBLE);
            threadSummary.setText(StringUtils.removeWhitespace(thread.getSummary().getText()));
        }

        // 楼主昵称
        Drawable topDrawable = ResUtils.getDrawable(R.drawable.icon_chat_group_mtag_poster);
        // Unlike setCompoundDrawablesWithIntrinsicBounds, this call draws the icon at whatever
        // bounds the drawable already has.
        threadPoster.setCompoundDrawables(topDrawable, null, null, null);
        threadPoster.setTextColor(threadSummary.getResources().getColor(R.color.thread_list_mtag_poster));
        threadPoster.setText(thread.getUserNick());

        // 发表时间
        threadTime.setText(StringUtils.formatRecentTime(thread.getDateline()));

        // 回复数
        threadReply.setText(StringUtils.integerToString(Integer.valueOf(thread.getNumReply())));

        // 图片
        NineGridImageView recyclingImageView = (NineGridImageView) holder.getView(R.id.gv_images);
        // A fresh image adapter is created on each bind, and setImagesData then replaces any
        // images left from a previously bound thread.
        ThreadNormalImagesViewAdapter adapter = new ThreadNormalImagesViewAdapter();
        recyclingImageView.setAdapter(adapter);
        recyclingImageView.setImagesData(thread.getSummary().getImages());

        // 进入详情页
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventUtils.onChatGroupTagGotoThread(fragment.getContext(), 1);
                IntentUtils.openChatGroupThread(fragment.getActivity(), thread.getTagId(), thread.getTid(), false);
            }
        });

        return convertView;
    }

    /**
     * Kept as an inner class so loadImage can use the outer adapter's context rather than the one
     * passed in.
     */
    class ThreadNormalImagesViewAdapter extends NineGridImageViewAdapter<String> {
        @Override
        protected void loadImage(Context context, ImageView imageView, String url) {
            ImageLoaderHelper.getInstance().displayWithPlaceholder(
                    ThreadNormalAdapter.this.context,
                    imageView,
                    url,
                    R.drawable.bg_chat_group_default
            );
        }

        @Override
        protected ImageView createImageView(Context context) {
            ImageView imageView = new ImageView(context);
            // CENTER_CROP fills each grid cell and trims the overflow instead of leaving empty
            // bars.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }
    }

}
