/*
 * Binds recommended forum threads: title, summary text with whitespace removed (hidden when
 * blank), relative post time, new-reply count and an image grid from the summary. posterMode sets
 * the poster label to one of two forms. In poster mode it shows the poster's nickname with no tap
 * action. Otherwise it shows the tag name, which opens ChatGroupTagActivity for that tag. Tapping
 * the row logs an event and opens the thread by tag id and thread id. Rows read posterMode only
 * when bound, so a change reaches visible rows only on their next bind.
 */
package com.h4399.gamebox.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.models.chatgroup.RecommendThreadInfo;
import com.h4399.gamebox.ui.ChatGroupTagActivity;
import com.h4399.gamebox.util.EventUtils;
import com.h4399.gamebox.util.ImageLoaderHelper;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.util.ResUtils;
import com.h4399.gamebox.util.StringUtils;
import com.x9u.library.views.ninegridimageview.NineGridImageView;
import com.x9u.library.views.ninegridimageview.NineGridImageViewAdapter;

/**
 * 推荐线程列表的 Adapter
 */
public class RecommendThreadAdapter extends SimpleBaseAdapter<RecommendThreadInfo> {

    private static final String logTag = RecommendThreadAdapter.class.getSimpleName();
    /**
     * Defaults to false, so rows show the tag name unless setPosterMode(true) is called.
     */
    private boolean posterMode;

    public RecommendThreadAdapter(Context context) {
        super(context, null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_thread_normal;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        final RecommendThreadInfo threadInfo = getItem(position);
        TextView threadTitle = holder.getView(R.id.txt_thread_title);
        TextView threadContent = holder.getView(R.id.txt_thread_content);
        TextView threadPoster = holder.getView(R.id.txt_thread_poster);
        TextView threadTime = holder.getView(R.id.txt_thread_time);
        TextView threadReplyCount = holder.getView(R.id.txt_thread_reply_count);

        threadTitle.setText(threadInfo.getSubject());
        // Visibility is set in both branches because a recycled row may arrive either hidden or
        // shown.
        if (StringUtils.isBlank(threadInfo.getSummary().getText())) {
            threadContent.setVisibility(View.GONE);
        } else {
            threadContent.setVisibility(View.VISIBLE);
            threadContent.setText(StringUtils.removeWhitespace(threadInfo.getSummary().getText()));
        }
        threadTime.setText(StringUtils.formatRecentTime(threadInfo.getDateline()));
        threadReplyCount.setText(StringUtils.blankToEmpty(threadInfo.getNewReply()));
        NineGridImageView<String> gv_img = holder.getView(R.id.gv_images);
        // Each bind attaches a new image adapter and then hands it the summary's image URLs.
        gv_img.setAdapter(new ThreadNormalImagesViewAdapter());
        gv_img.setImagesData(threadInfo.getSummary().getImages());
        if (posterMode) {
            threadPoster.setCompoundDrawables(ResUtils.getDrawable(R.drawable.icon_chat_group_mtag_poster), null, null, null);
            threadPoster.setTextColor(threadContent.getResources().getColor(R.color.thread_list_mtag_poster));
            threadPoster.setText(threadInfo.getNick());
            // Clears any tag-opening listener left by an earlier tag-mode bind of this recycled
            // view.
            threadPoster.setOnClickListener(null);
        } else {
            threadPoster.setCompoundDrawables(ResUtils.getDrawable(R.drawable.icon_chat_group_mtag), null, null, null);
            threadPoster.setTextColor(threadContent.getResources().getColor(R.color.thread_list_mtag));
            threadPoster.setText(threadInfo.getTagName());
            threadPoster.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Two analytics events are logged before navigating. The cast requires the
                    // adapter's context to be an Activity.
                    EventUtils.onChatbarRecommendedAccessTag(context); //设置推荐查看子版块数量
                    EventUtils.onChatbarTagsAccess(context, threadInfo.getTagName(), 1);
                    IntentUtils.startClassWithChatGroupTag((Activity) context, ChatGroupTagActivity.class, threadInfo.getTagId());
                }
            });
        }

        // Row taps open the thread with the tag id, the thread id and true.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventUtils.onChatbarRecommendedThreadAccess(context);//设置点击推荐线程的数量
                IntentUtils.openChatGroupThread((Activity) context, threadInfo.getTagId(), threadInfo.getThreadId(), true);
            }
        });

        return convertView;
    }

    public void setPosterMode(boolean posterMode) {
        this.posterMode = posterMode;
    }

    /**
     * Loads each grid image with bg_chat_group_default as the placeholder, using the outer
     * adapter's context instead of the one passed in. Image views it creates use CENTER_CROP to
     * fill their cell.
     */
    class ThreadNormalImagesViewAdapter extends NineGridImageViewAdapter<String> {

        @Override
        protected void loadImage(Context context, ImageView imageView, String url) {
            ImageLoaderHelper.getInstance().displayWithPlaceholder(RecommendThreadAdapter.this.context, imageView, url, R.drawable.bg_chat_group_default);
        }

        @Override
        protected ImageView createImageView(Context context) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }
    }

}
