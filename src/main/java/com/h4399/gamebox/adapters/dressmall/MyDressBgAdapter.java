/*
 * Binds DressInfo background rows. Each row shows an image and a radio button carrying the title,
 * and the button is checked only for the row whose dress id matches selectedInfo. Clicks go to the
 * OnItemClick callback passed in at construction. The adapter never changes selectedInfo itself,
 * so the caller must call setSelectedInfo and have the rows redrawn before the check mark moves.
 */
package com.h4399.gamebox.adapters.dressmall;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.SimpleBaseAdapter;
import com.h4399.gamebox.models.DressInfo;
import com.h4399.gamebox.util.ImageLoaderHelper;
import com.h4399.gamebox.util.StringUtils;

public class MyDressBgAdapter extends SimpleBaseAdapter<DressInfo> {
    protected DressInfo selectedInfo;
    protected OnItemClick itemClickListener;

    public MyDressBgAdapter(Context context,OnItemClick itemClick) {
        super(context);
        itemClickListener = itemClick;
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_my_dress_bg;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        final DressInfo item = getItem(position);

        ImageView mImage = holder.findView(R.id.iv_bg);
        RadioButton mName = holder.findView(R.id.rb_name);

        // A blank dress id or the id "0" shows the built-in personal home page background. For
        // example, an item with id "0" never reaches the image loader.
        if (StringUtils.isBlank(item.getDressId()) || item.getDressId().equals("0")) {
            mImage.setImageResource(R.drawable.bg_personal_home_page);
        } else {
            ImageLoaderHelper.getInstance().getUilLoader().displayWithPlaceholderWithoutHeaders(context, mImage, item.getImage(), R.drawable.icon_default_banner);
        }

        mName.setText(item.getTitle());

        // Rows are matched by dress id string, not by object identity. Every non-matching row is
        // unchecked explicitly because the view may be recycled from a checked row.
        if ((selectedInfo != null) && (selectedInfo.getDressId().equals(item.getDressId()))) {
            mName.setChecked(true);
        } else {
            mName.setChecked(false);
        }

        // A new listener is attached on each bind so that the captured item is always the one this
        // row currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is optional, and a null one makes row clicks do nothing.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(item);
                }
            }
        });

        return convertView;
    }

    /**
     * Only stores the selection, and rows show it the next time they are bound.
     */
    public void setSelectedInfo(DressInfo selectedInfo) {
        this.selectedInfo = selectedInfo;
    }

    public interface OnItemClick {
        void onItemClick(DressInfo dressInfo);
    }
}
