/*
 * Shows the names of a list of tags in a RecyclerView that has one row type. The adapter owns its
 * list: setTags replaces its contents, addTags appends, clearTags empties it, and each refreshes
 * the whole list. Holders are inflated in createHolder and filled in bindHolder, and the
 * RecyclerView callbacks delegate to both.
 */
package com.h4399.gamebox.adapters;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.models.chatgroup.object.TagInfo;

import java.util.ArrayList;
import java.util.List;

public class ChatGroupMyTagsAdapter extends RecyclerView.Adapter {
    private static final String TAG = ChatGroupMyTagsAdapter.class.getSimpleName();

    /**
     * Created empty in the constructor and only changed in place, so it is not shared with the
     * lists passed to setTags or addTags.
     */
    protected List<TagInfo> tags;
    private Context context;
    private LayoutInflater inflater;

    public ChatGroupMyTagsAdapter(Context context){
        this.context=context;
        inflater=LayoutInflater.from(this.context);

        tags=new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder is the only source of holders.
        bindHolder((MyTagsHolder) holder, position);
    }

    public MyTagsHolder createHolder(ViewGroup parent, int viewType) {
        View view=inflater.inflate(R.layout.list_item_chat_group_my_tags,parent,false);
        MyTagsHolder holder=new MyTagsHolder(view);
        return holder;
    }

    public void bindHolder(MyTagsHolder holder, int position) {
        final TagInfo tag=getTag(position);
        holder.nameView.setText(tag.getTagName());
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    /**
     * Returns null instead of throwing for a position past the end; a negative position still
     * throws from List.get.
     */
    public TagInfo getTag(int position){
        if(position>=tags.size())return null;
        return tags.get(position);
    }

    public boolean isEmpty(){
        return tags==null||tags.size()==0;
    }

    public void clearTags(){
        tags.clear();
        notifyDataSetChanged();
    }

    public void setTags(List<TagInfo> tags){
        this.tags.clear();
        if(tags!=null)this.tags.addAll(tags);
        notifyDataSetChanged();
    }

    /**
     * The list passed here must not be null.
     */
    public void addTags(List<TagInfo> tags){
        this.tags.addAll(tags);
        notifyDataSetChanged();
    }

    class MyTagsHolder extends RecyclerView.ViewHolder{
        public TextView nameView;

        public MyTagsHolder(View itemView) {
            super(itemView);

            // The row layout must contain a TextView with id tv_name, which bindHolder fills with
            // the tag name.
            nameView=(TextView)itemView.findViewById(R.id.tv_name);
        }
    }
}
