/*
 * Shows the tags of one category in a grid, each with an icon, a name and a focus button. Clicking
 * a button marks that tag selected and removes it from the grid. It then posts a ModelEvent on the
 * default EventBus carrying the chosen tag and the remaining items. When the grid becomes empty,
 * it tells the doJoinMtagListener, passing the row view and position given to setTags. setTags
 * must run before any button can be clicked, so that those fields are set.
 */
package com.h4399.gamebox.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.events.ModelEvent;
import com.h4399.gamebox.models.chatgroup.object.TagInfo;
import com.h4399.gamebox.util.ImageLoaderHelper;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ChatGroupFocusListAdapter extends SimpleBaseAdapter<TagInfo> {
    private static final String logTag = ChatGroupFocusListAdapter.class.getSimpleName();
    private doJoinMtagListener listener;
    /**
     * Index of the enclosing category row, not of a tag; only setTags sets it.
     */
    private int position;
    /**
     * The enclosing row view, returned to the listener so the parent can locate the row's holder.
     */
    private View view;

    public ChatGroupFocusListAdapter(Context context, doJoinMtagListener listener) {
        super(context, null);
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_chat_group_focus_grid_item;
    }

    @Override
    public View getItemView(final int position, View convertView, ViewGroup parent, ViewHolder holder) {
        TagInfo item = getItem(position);
        ImageView imageView = (ImageView) holder.findView(R.id.iv_tag_img);
        TextView nameTv = (TextView) holder.findView(R.id.tv_tag_name);
        Button button = (Button) holder.findView(R.id.btn_focus);
        ImageLoaderHelper.getInstance().displayRounded(context, imageView, item.getIcon(), R.drawable.icon_default);
        nameTv.setText(item.getTagName());
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is marked selected before removal, so the event's model carries the
                // selected state.
                items.get(position).setSelected(true);

                ModelEvent<TagInfo> modelEvent = new ModelEvent();
                modelEvent.setModel(items.get(position));
                // Removal comes after the model is captured, since items.get(position) would then
                // yield the next tag or throw.
                removeItemAt(position);
                modelEvent.setModels(items);
                EventBus.getDefault().post(modelEvent);
                if (listener != null) {
                    // The listener fires only when this click removed the last tag.
                    if (items.isEmpty()) {
                        listener.onJoinMtag(view, items, ChatGroupFocusListAdapter.this.position);
                    }
                }
                // Rebinding refreshes every row's captured position, so later clicks index the
                // shortened list.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    /**
     * Replaces the grid's tags, then records the row view and position that a later onJoinMtag
     * call will report.
     */
    public void setTags(View view, List<TagInfo> tags, int position) {
        super.replaceItems(tags);
        this.position = position;
        this.view = view;
    }

    public interface doJoinMtagListener {
        void onJoinMtag(View v, List<TagInfo> i, int position);
    }

}
