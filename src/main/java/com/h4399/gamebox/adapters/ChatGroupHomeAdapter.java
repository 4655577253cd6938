/*
 * Turns a list of categories and a list of recommended threads into one flat list of typed rows
 * for a RecyclerView. rebuildItems is the single place that list is built. Each category becomes a
 * header followed by its tags, which are cut to eight plus a show-all footer until expanded, with
 * a divider between categories. Every thread then follows as a divider plus a thread row. The
 * setters and the footer click all feed rebuildItems, which ends with a full notifyDataSetChanged,
 * and the row type drives both holder choice in onCreateViewHolder and binding in
 * onBindViewHolder. Click handlers cast the constructor context to Activity, so the adapter must
 * be built with one.
 */
package com.h4399.gamebox.adapters;

import android.app.Activity;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.models.chatgroup.CateTag;
import com.h4399.gamebox.models.chatgroup.CategoryInfo;
import com.h4399.gamebox.models.chatgroup.RecommendThreadInfo;
import com.h4399.gamebox.ui.ChatGroupTagActivity;
import com.h4399.gamebox.util.EventUtils;
import com.h4399.gamebox.util.ImageLoaderHelper;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.util.ResUtils;
import com.h4399.gamebox.util.StringUtils;
import com.x9u.library.views.ninegridimageview.NineGridImageView;
import com.x9u.library.views.ninegridimageview.NineGridImageViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChatGroupHomeAdapter extends RecyclerView.Adapter {
    private static final String TAG = ChatGroupHomeAdapter.class.getSimpleName();

    /**
     * Row type codes are stored on each CateTag and returned as view types; onCreateViewHolder and
     * onBindViewHolder both switch on these values.
     */
    public static final int TYPE_HEADER=0;//header
    public static final int TYPE_ITEM=1;//item
    public static final int TYPE_FOOTER=2;//展开全部标签的footer
    public static final int TYPE_DIVIDER=3;//分割线
    public static final int TYPE_THREAD=4;//推荐帖子

    /**
     * A category with exactly this many tags shows all of them with no footer; a category with
     * nine or more is cut to the first eight.
     */
    private static final int MAX_VISIBLE_TAGS=8;//未展开的分类最多显示的标签数，超出时显示展开项

    private Context context;
    private LayoutInflater inflater;

    private List<CategoryInfo> categories;//分类
    /**
     * Holds category ids, matched against getId in rebuildItems. It is cleared whenever categories
     * are replaced, so expansions do not survive a new setCategories.
     */
    private List<String> expandedCategoryNames;//已经展开的分类id

    private List<RecommendThreadInfo>recommendThreads;

    /**
     * The flat row list that positions, view types and counts all read from; it is rebuilt from
     * scratch on every change and is not edited anywhere else.
     */
    private List<CateTag> items;

    public ChatGroupHomeAdapter(Context context){
        this.context=context;
        inflater=LayoutInflater.from(context);

        categories=new ArrayList<>();
        expandedCategoryNames =new ArrayList<>();

        recommendThreads=new ArrayList<>();
        items=new ArrayList<>();
    }

    /**
     * Replaces the categories and resets all expansions before rebuilding. A null list leaves no
     * categories, while recommended threads already held are kept and laid out after the empty
     * category section.
     */
    public void setCategories(List<CategoryInfo> categories) {
        this.categories.clear();
        expandedCategoryNames.clear();
        if(categories!=null)this.categories.addAll(categories);

        rebuildItems();
    }

    /**
     * Clears before delegating so that a replacement costs one rebuild instead of two.
     */
    public void setRecommendThreads(List<RecommendThreadInfo> threads) {
        recommendThreads.clear();
        addRecommendThreads(threads);
    }

    /**
     * Appends and then rebuilds every row, categories included; a null list adds nothing but still
     * triggers a rebuild and refresh.
     */
    public void addRecommendThreads(List<RecommendThreadInfo> threads) {
        if(threads!=null)recommendThreads.addAll(threads);

        rebuildItems();
    }

    /**
     * Example: two categories with 10 and 5 tags, none expanded, and one thread give header, 8
     * tags, footer, divider, header, 5 tags, then divider and thread, for 19 rows.
     */
    private void rebuildItems(){
        items.clear();

        int size=categories.size();
        CategoryInfo category;
        CateTag item;
        for(int i=0;i<size;i++){
            category =categories.get(i);
            item=new CateTag();
            item.setType(TYPE_HEADER);
            item.setTagname(category.getCateName());//分类名称
            item.setTagid(category.getId());//分类Id
            item.setIcon(category.getIcon());
            items.add(item);

            // Expanded categories and categories with at most eight tags add every tag object as
            // is, so those objects carry their own type into getItemViewType.
            if(expandedCategoryNames.contains(category.getId())||category.getTags().size()<= MAX_VISIBLE_TAGS){
                items.addAll(category.getTags());//添加所有标签
            }else {
                // Only the first eight tags are shown, followed by a footer that carries the
                // category id its click uses to expand the category.
                items.addAll(category.getTags().subList(0, MAX_VISIBLE_TAGS));
                item=new CateTag();
                item.setType(TYPE_FOOTER);
                item.setTagid(category.getId());
                items.add(item);
            }

            // Dividers go only between categories, never after the last one.
            if(i!=size-1){
                item =new CateTag();
                item.setType(TYPE_DIVIDER);
                items.add(item);
            }
        }

        size=recommendThreads.size();
        // With no threads the category rows are final, so the refresh happens here.
        if(size==0){
            notifyDataSetChanged();
            return;
        }
        CateTag tag;
        RecommendThreadInfo thread;
        // Each thread gets its own leading divider, which also separates the last category from
        // the first thread; with no categories the list starts with a divider.
        for(int i=0;i<size;i++){
            //添加分割项
            tag=new CateTag();
            tag.setType(TYPE_DIVIDER);
            items.add(tag);

            //添加帖子项
            thread=recommendThreads.get(i);
            tag=new CateTag();
            tag.setType(TYPE_THREAD);
            tag.setRecommendThread(thread);
            items.add(tag);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The stored row type doubles as the view type, so recycled holders are only reused for
        // rows of the same kind.
        return items.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the five known types get a holder, and the layout chosen for each type must contain
        // the ids its holder's injector requires.
        RecyclerView.ViewHolder holder=null;
        View view;
        switch (viewType){
            case TYPE_HEADER:
                view=inflater.inflate(R.layout.list_item_chat_group_all_tag_header,parent,false);
                holder=new HeaderViewHolder(view);
                break;
            case TYPE_ITEM:
                view=inflater.inflate(R.layout.list_item_chat_group_all_tag_item,parent,false);
                holder=new ItemViewHolder(view);
                break;
            case TYPE_FOOTER:
                view=inflater.inflate(R.layout.list_item_chat_group_all_tag_footer,parent,false);
                holder=new FooterViewHolder(view);
                break;
            case TYPE_DIVIDER:
                view=inflater.inflate(R.layout.list_item_chat_group_all_tag_divider,parent,false);
                holder=new DividerViewHolodr(view);
                break;
            case TYPE_THREAD:
                view=inflater.inflate(R.layout.list_item_chat_group_thread_item,parent,false);
                holder=new ThreadItemViewHolder(view);
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The row is read by position but the branch follows the holder's view type; the two agree
        // because both come from the same row.
        final CateTag item=getItem(position);
        switch (holder.getItemViewType()){
            case TYPE_HEADER:
                HeaderViewHolder headerViewHolder=(HeaderViewHolder) holder;

                headerViewHolder.mTagGroupName.setText(item.getTagname());
                //没有图标url时使用本地图片
                if(StringUtils.isEmpty(item.getIcon())){
                    headerViewHolder.mIcon.setImageResource(item.getDrawable());
                }else {
                    ImageLoaderHelper.getInstance().displayWithPlaceholderWithoutHeaders(context, headerViewHolder.mIcon, item.getIcon(), R.drawable.icon_chat_group_default);
                }

                break;

            case TYPE_ITEM:
                ItemViewHolder itemViewHolder=(ItemViewHolder) holder;

                //显示标签类型图片
                if(item.getNewThread()==1){//new
                    itemViewHolder.mMark.setVisibility(View.VISIBLE);
                    itemViewHolder.mMark.setImageResource(R.drawable.icon_cate_tag_new);
                }else if(item.getHotThread()==1){//hot
                    itemViewHolder.mMark.setVisibility(View.VISIBLE);
                    itemViewHolder.mMark.setImageResource(R.drawable.icon_cate_tag_hot);
                }else {
                    itemViewHolder.mMark.setVisibility(View.GONE);
                }

                ImageLoaderHelper.getInstance().displayWithPlaceholderWithoutHeaders(context,itemViewHolder.mIcon, item.getIcon(), R.drawable.icon_chat_group_default);
                itemViewHolder.mName.setText(item.getTagname());
                // The count text is taken from the tag's getCodeUrl value.
                itemViewHolder.mThreadCount.setText(item.getCodeUrl());
                // A fresh listener on each bind captures this row's tag; the Activity cast needs
                // the adapter to have been built with an Activity context.
                itemViewHolder.mContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventUtils.onChatbarAllTagsAccess(context);
                        EventUtils.onChatbarTagsAccess(context, item.getTagname(), 0);
                        IntentUtils.startClassWithChatGroupTag((Activity) context, ChatGroupTagActivity.class, item.getTagid());
                    }
                });
                break;

            case TYPE_FOOTER:
                FooterViewHolder footerViewHolder=(FooterViewHolder)holder;
                footerViewHolder.mShowAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The captured footer item holds the category id; rebuilding replaces the
                        // footer with the remaining tags and refreshes the whole list.
                        expandedCategoryNames.add(item.getTagid());
                        rebuildItems();
                    }
                });
                break;

            case TYPE_THREAD:
                ThreadItemViewHolder viewHolder=(ThreadItemViewHolder) holder;

                final RecommendThreadInfo thread=item.getRecommendThread();
                viewHolder.mTitle.setText(thread.getSubject());
                // Hides the content line for an empty summary and otherwise shows it with
                // whitespace removed; getSummary must return an object for every thread.
                if(StringUtils.isEmpty(thread.getSummary().getText())){
                    viewHolder.mContent.setVisibility(View.GONE);
                }else{
                    viewHolder.mContent.setVisibility(View.VISIBLE);
                    viewHolder.mContent.setText(StringUtils.removeWhitespace(thread.getSummary().getText()));
                }
                viewHolder.mTime.setText(StringUtils.formatRecentTime(thread.getDateline()));
                viewHolder.mReplyCount.setText(StringUtils.blankToEmpty(thread.getNewReply()));
                // A new image adapter is set on every bind before the image list, so the grid
                // loads its images through ThreadNormalImagesViewAdapter.
                viewHolder.mImagesView.setAdapter(new ThreadNormalImagesViewAdapter());
                viewHolder.mImagesView.setImagesData(thread.getSummary().getImages());
                // The icon and color are set on every bind, so a reused holder always shows the
                // tag styling.
                viewHolder.mMtag.setCompoundDrawables(ResUtils.getDrawable(R.drawable.icon_chat_group_mtag),
                        null, null, null);
                viewHolder.mMtag.setTextColor(viewHolder.mContent.getResources().getColor(R.color.thread_list_mtag));
                viewHolder.mMtag.setText(thread.getTagName());
                // Tapping the tag opens that tag's page and reports event source 1, rather than
                // the 0 that tag rows use.
                viewHolder.mMtag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventUtils.onChatbarRecommendedAccessTag(context);
                        EventUtils.onChatbarTagsAccess(context, thread.getTagName(), 1);
                        IntentUtils.startClassWithChatGroupTag((Activity) context, ChatGroupTagActivity.class, thread.getTagId());
                    }
                });
                // Tapping anywhere else on the row opens the thread itself within its tag.
                viewHolder.mContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventUtils.onChatbarRecommendedThreadAccess(context);
                        IntentUtils.openChatGroupThread((Activity) context, thread.getTagId(), thread.getThreadId(), true);
                    }
                });

                break;

            // Divider rows have nothing to bind.
            case TYPE_DIVIDER:
                break;
        }

    }

    /**
     * Throws for a position outside the current rows, as List.get does.
     */
    public CateTag getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Loads grid images with the adapter's own context rather than the one passed in, and with a
     * different placeholder from the one the icon rows use.
     */
    protected class ThreadNormalImagesViewAdapter extends NineGridImageViewAdapter<String> {
        @Override
        protected void loadImage(Context context, ImageView imageView, String s) {
            ImageLoaderHelper.getInstance().displayWithPlaceholder(ChatGroupHomeAdapter.this.context,imageView, s,
                    R.drawable.bg_chat_group_default);
        }

        @Override
        protected ImageView createImageView(Context context) {
            // Each grid cell scales its image with CENTER_CROP, so the image fills the cell and
            // any overflow is cut off.
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }
    }

    protected class HeaderViewHolder extends RecyclerView.ViewHolder{
        @InjectView(R.id.tv_tag_group_name)
        TextView mTagGroupName;
        @InjectView(R.id.iv_icon)
        ImageView mIcon;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this,itemView);
        }
    }

    protected class ItemViewHolder extends RecyclerView.ViewHolder{
        @InjectView(R.id.container)
        RelativeLayout mContainer;
        @InjectView(R.id.iv_icon)
        ImageView mIcon;
        @InjectView(R.id.tv_name)
        TextView mName;
        @InjectView(R.id.tv_thread_count)
        TextView mThreadCount;
        @InjectView(R.id.iv_mark)
        ImageView mMark;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this,itemView);
        }
    }

    protected class FooterViewHolder extends  RecyclerView.ViewHolder{
        @InjectView(R.id.rl_show_all)
        RelativeLayout mShowAll;

        public FooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this,itemView);
        }
    }

    protected class ThreadItemViewHolder extends RecyclerView.ViewHolder{
        @InjectView(R.id.container)
        LinearLayout mContainer;
        @InjectView(R.id.txt_thread_title)
        TextView mTitle;//标题
        @InjectView(R.id.txt_thread_content)
        TextView mContent;//帖子内容
        @InjectView(R.id.txt_thread_poster)
        TextView mMtag;//标签名称
        @InjectView(R.id.txt_thread_time)
        TextView mTime;//发帖时间
        @InjectView(R.id.txt_thread_reply_count)
        TextView mReplyCount;//回复数
        @InjectView(R.id.gv_images)
        NineGridImageView mImagesView;//图片

        public ThreadItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this,itemView);
        }
    }

    /**
     * Has no bound views; the row is static layout.
     */
    protected class DividerViewHolodr extends RecyclerView.ViewHolder{

        public DividerViewHolodr(View itemView) {
            super(itemView);
            ButterKnife.inject(this,itemView);
        }
    }
}
