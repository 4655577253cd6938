/*
 * Shows one row per category of chat-group tags. Each row has a header with the category name and
 * a grid of that category's tags. Every bind of a non-empty row creates a
 * ChatGroupFocusListAdapter, hands it the row view, the tags and the row position, and registers
 * this adapter as its listener. When the last tag in a grid is taken, onJoinMtag gets the row view
 * back, reads its holder from the view tag and hides the header.
 */
package com.h4399.gamebox.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.models.chatgroup.CateModel;
import com.h4399.gamebox.models.chatgroup.object.TagInfo;
import com.x9u.library.views.FixedGridView;

import java.util.ArrayList;
import java.util.List;

public class ChatGroupFocusAdapter extends BaseAdapter implements ChatGroupFocusListAdapter.doJoinMtagListener {
    public static final String logTag = ChatGroupFocusAdapter.class.getSimpleName();

    private Context context;
    private final LayoutInflater inflater;
    /**
     * Holds only the grid adapter created by the most recent bind of a non-empty row; each such
     * bind replaces it.
     */
    private ChatGroupFocusListAdapter listAdapter;

    private List<CateModel> cateModels = new ArrayList<>();

    public ChatGroupFocusAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return cateModels.size();
    }

    @Override
    public Object getItem(int position) {
        return cateModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Replaces all rows with a copy of the given list's contents, then refreshes.
     */
    public void setCateModels(List<CateModel> items) {
        cateModels.clear();
        cateModels.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Appends one category at the end and refreshes, unlike setCateModels, which replaces every
     * row.
     */
    public void addCateModel(CateModel cateModel) {
        cateModels.add(cateModel);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = inflater.inflate(R.layout.list_item_chat_group_focus_tag, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        final int position = i;
        CateModel model = cateModels.get(position);

        // A category with no tags hides its header block.
        if (model.getList().isEmpty()) {
            viewHolder.mCateTitle.setVisibility(View.GONE);
        }else {
            viewHolder.mCateTitle.setVisibility(View.VISIBLE);
            viewHolder.mTitle.setText(model.getCateName());
            listAdapter = new ChatGroupFocusListAdapter(context, this);
            viewHolder.mGridView.setAdapter(listAdapter);
            // The row view is handed over so that onJoinMtag can later find this row's holder
            // through the view's tag.
            listAdapter.setTags(view, model.getList(), position);
        }

        return view;
    }

    @Override
    public void onJoinMtag(View view, List<TagInfo> list, int position) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        if (list.isEmpty()){
            viewHolder.mCateTitle.setVisibility(View.GONE);
        }
    }

   static public class ViewHolder {
        @InjectView(R.id.subcategory_item_gv)
        FixedGridView mGridView;
        @InjectView(R.id.chat_group_foucs_title)
        LinearLayout mCateTitle;
       @InjectView(R.id.subcategory_title)
       TextView mTitle;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
            // Tagging the view here means any view built through this constructor can be mapped
            // back to its holder.
            view.setTag(this);
        }
    }

}
