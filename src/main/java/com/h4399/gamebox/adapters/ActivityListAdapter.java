/*
 * Backs a list of activity entries. It keeps its own copy of the items, inflates or reuses a row,
 * fills the row from an ActivityListInfo, and makes the row open that activity's detail page.
 * setActivities replaces the list and addActivities appends to it; both then call
 * notifyDataSetChanged so the list redraws. Row views are reached through a ViewHolder, filled by
 * ButterKnife injection and stored as the row's tag. The context has to be an Activity, because
 * clicks cast it to one.
 */
package com.h4399.gamebox.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.models.ActivityListInfo;
import com.h4399.gamebox.request.LogStatUtils;
import com.h4399.gamebox.util.DataUtils;
import com.h4399.gamebox.util.EventUtils;
import com.h4399.gamebox.util.ImageLoaderHelper;
import com.h4399.gamebox.util.IntentUtils;

import java.util.ArrayList;
import java.util.List;

public class ActivityListAdapter extends BaseAdapter {
    private Context context;
    private final LayoutInflater inflater;
    /**
     * The adapter owns this list: callers' elements are copied in, so later changes to the
     * caller's list show only after setActivities or addActivities runs again.
     */
    private List<ActivityListInfo> activities = new ArrayList<ActivityListInfo>();
    /**
     * Scratch slot holding the holder of the row that getView is currently binding; it means
     * nothing between calls.
     */
    private ViewHolder viewHolder = null;

    public ActivityListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return activities.size();
    }

    @Override
    public Object getItem(int position) {
        return activities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow positions and change when the list is
        // replaced.
        return position;
    }

    public void setActivities(List<ActivityListInfo> activities) {
        this.activities.clear();
        // A null list simply leaves the adapter empty.
        if (activities != null) {
            this.activities.addAll(activities);
        }
        notifyDataSetChanged();
    }

    public void addActivities(List<ActivityListInfo> activities) {
        // Appends after the current items; the argument must not be null, or addAll throws.
        this.activities.addAll(activities);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // No recycled row: inflate without attaching, since the list adds the row itself, and keep
        // the new holder as its tag. Otherwise reuse the holder from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_activity_list, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Final so that the click listener below captures this row's entry; the listener is
        // replaced on every bind, so a recycled row never opens its previous entry.
        final ActivityListInfo activityInfo = activities.get(position);
        viewHolder.mGameActivityName.setText(activityInfo.getTitle());
        viewHolder.mGameActivityTime.setText(activityInfo.getDate());
        viewHolder.mCommentNum.setText(String.valueOf(activityInfo.getComments()));
        viewHolder.mBrowseNum.setText(DataUtils.formatWanCount(activityInfo.getHits()));
        ImageLoaderHelper.getInstance().displayWithPlaceholder(context, viewHolder.mGameActivityBanner, activityInfo.getImage(), R.drawable.icon_default_banner);
        viewHolder.mContrainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle();
                args.putString("extra_activity_id", activityInfo.getId());
                args.putString("extra_activity_title",activityInfo.getTitle());
                // Along with id and title, the detail screen gets the calling activity's class
                // name.
                args.putString("extra_activity_name",((Activity)context).getLocalClassName());
                IntentUtils.openActivityDetail((Activity)context, args);

                // Starting the detail screen is followed by an analytics event and a view log for
                // the same entry.
                EventUtils.onActivityWelfareAccess(context,activityInfo.getTitle());
                LogStatUtils.logActivityView(activityInfo);
            }
        });
        return convertView;
    }

    public class ViewHolder {
        @InjectView(R.id.rl_activity_list_item)
        RelativeLayout mContrainer;
        @InjectView(R.id.tv_game_activity_name)
        TextView mGameActivityName;
        @InjectView(R.id.tv_game_activity_time)
        TextView mGameActivityTime;
        @InjectView(R.id.iv_game_activity_banner)
        ImageView mGameActivityBanner;
        @InjectView(R.id.tv_game_activity_browse_num)
        TextView mBrowseNum;
        @InjectView(R.id.tv_game_activity_comment_num)
        TextView mCommentNum;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
