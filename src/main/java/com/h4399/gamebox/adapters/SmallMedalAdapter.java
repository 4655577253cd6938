/*
 * Shows a user's medals as small icons in a RecyclerView, each with a level badge. Tapping an icon
 * opens one shared MedalDialog with the medal's title and rule, looked up in GBMedalManager by
 * medal id. setMedals and clearMedals replace the owned list and redraw all rows. dismissDialog
 * closes that dialog.
 */
package com.h4399.gamebox.adapters;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.manager.GBMedalManager;
import com.h4399.gamebox.models.UserProfileInfo;
import com.h4399.gamebox.models.medal.MedalInfo;
import com.h4399.gamebox.util.ImageLoaderHelper;
import com.h4399.gamebox.widget.MedalDialog;

import java.util.ArrayList;
import java.util.List;

public class SmallMedalAdapter extends RecyclerView.Adapter {

    protected List<UserProfileInfo.Medal> medals;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Created once in the constructor and reused by every row.
     */
    protected MedalDialog medalDialog;

    public SmallMedalAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.medals = new ArrayList<>();

        medalDialog = new MedalDialog(this.context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {
        return createMedalHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,int position) {
        bindMedal((MedalHolder) holder,position);
    }


    public MedalHolder createMedalHolder(ViewGroup parent,int viewType) {
        View layout = inflater.inflate(R.layout.list_item_small_medal,parent,false);
        MedalHolder holder = new MedalHolder(layout);

        return holder;
    }

    public void bindMedal(MedalHolder holder,int position) {
        final UserProfileInfo.Medal medal = getMedal(position);
        ImageLoaderHelper.getInstance().displayWithPlaceholderWithoutHeaders(context,holder.iconView,medal.getIcon(),R.drawable.icon_default);

        // Made visible first because a recycled holder may still have the badge GONE from an
        // earlier medal.
        holder.levelIcon.setVisibility(View.VISIBLE);
        // Levels 1 to 3 choose a badge; any other level hides it.
        switch (medal.getLevel()) {
            case 1:
                holder.levelIcon.setImageResource(R.drawable.icon_medal_level_01);
                break;
            case 2:
                holder.levelIcon.setImageResource(R.drawable.icon_medal_level_02);
                break;
            case 3:
                holder.levelIcon.setImageResource(R.drawable.icon_medal_level_03);
                break;
            default:
                holder.levelIcon.setVisibility(View.GONE);
                break;
        }

        holder.iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id is turned into a String for lookup; a medal the manager does not know
                // makes the tap do nothing.
                MedalInfo medalInfo = GBMedalManager.getInstance().getMedal(String.valueOf(medal.getMedalId()));
                if (medalInfo != null) {
                    medalDialog.setTitleText(medalInfo.getTitle());
                    // The rule comes from a second lookup using the found record's own id.
                    medalDialog.setMessage(GBMedalManager.getInstance().getMedal(medalInfo.getId()).getRule());
                    medalDialog.show();
                }
            }
        });
    }

    public void dismissDialog() {
        medalDialog.dismiss();
    }

    @Override
    public int getItemCount() {
        return medals.size();
    }

    public UserProfileInfo.Medal getMedal(int position) {
        // A position past the end gives null rather than throwing.
        return (position >= medals.size()) ? null : medals.get(position);
    }

    public void clearMedals() {
        medals.clear();
        notifyDataSetChanged();
    }

    /**
     * Copies the entries; null just empties the list.
     */
    public void setMedals(List<UserProfileInfo.Medal> itemList) {
        medals.clear();
        if (itemList != null) {
            medals.addAll(itemList);
        }
        notifyDataSetChanged();
    }

    /**
     * An inner class, so every holder refers to its adapter instance.
     */
    public class MedalHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public ImageView levelIcon;

        public MedalHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
            levelIcon = (ImageView) itemView.findViewById(R.id.iv_level);
        }
    }
}
