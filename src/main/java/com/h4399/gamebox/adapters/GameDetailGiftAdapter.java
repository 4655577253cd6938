/*
 * Lists a game's gift packs, one row per Relevant, showing its title. Both the row body and its
 * get button log the access and open the pack's url as a web ad page, behind a double-click guard.
 * The type label is always hidden. Rows reuse a ViewHolder kept in the view tag, and replaceGifts
 * and appendGifts replace or extend the list.
 */
package com.h4399.gamebox.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.models.GameGiftInfo;
import com.h4399.gamebox.models.gamedetail.Relevant;
import com.h4399.gamebox.models.gamehome.RecAdInfo;
import com.h4399.gamebox.request.LogStatUtils;
import com.h4399.gamebox.util.CommonUtils;
import com.h4399.gamebox.util.EventUtils;
import com.h4399.gamebox.util.IntentUtils;

import java.util.ArrayList;
import java.util.List;

public class GameDetailGiftAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private List<Relevant> gifts = new ArrayList<Relevant>();
    /**
     * Set by each getView call and used only within that call.
     */
    private ViewHolder holder = null;
    private Context context;

    @Override
    public int getCount() {
        return gifts.size();
    }

    @Override
    public Object getItem(int position) {
        return gifts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public GameDetailGiftAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * A null argument just empties the list. Otherwise its elements are copied into the adapter's
     * own list, so later edits to the argument are not seen.
     */
    public void replaceGifts(List<Relevant> gifts) {
        this.gifts.clear();
        if (gifts != null) {
            this.gifts.addAll(gifts);
        }
        notifyDataSetChanged();
    }

    /**
     * Unlike replaceGifts, a null argument is ignored and no refresh is issued.
     */
    public void appendGifts(List<Relevant> gifts) {
        if (gifts != null) {
            this.gifts.addAll(gifts);
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Relevant mGiftInfo = gifts.get(position);
        // Only the id is set on this GameGiftInfo; it is passed to the gift view log.
        final GameGiftInfo giftInfo = new GameGiftInfo();
        giftInfo.setId(mGiftInfo.getId());
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_game_detail_gift, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mGiftSummry.setText(mGiftInfo.getTitle());
        // Listeners are reset on every bind, so a recycled row always acts on the gift at its
        // current position.
        holder.mGiftItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isDoubleClick filters out a rapid second tap, so one press logs and opens the
                // page once.
                if (!CommonUtils.isDoubleClick()) {
                    EventUtils.onGameDetailPackageAccess(context, mGiftInfo.getTitle());
                    LogStatUtils.logGiftView(giftInfo);
                    RecAdInfo info = new RecAdInfo();
                    info.setTitle(mGiftInfo.getTitle());
                    info.setUrl(mGiftInfo.getUrl());
                    IntentUtils.openWebAd((Activity) context, info);
                }

            }
        });
        // Hidden on every bind, whatever the data.
        holder.mType.setVisibility(View.GONE);
        // Does the same as the row click, so the button and the row give the same result.
        holder.mGetGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!CommonUtils.isDoubleClick()) {
                    EventUtils.onGameDetailPackageAccess(context, mGiftInfo.getTitle());
                    LogStatUtils.logGiftView(giftInfo);
                    RecAdInfo info = new RecAdInfo();
                    info.setTitle(mGiftInfo.getTitle());
                    info.setUrl(mGiftInfo.getUrl());
                    IntentUtils.openWebAd((Activity) context, info);
                }
            }
        });

        return convertView;
    }

    public class ViewHolder {
        @InjectView(R.id.tv_gift_bag_summry)
        TextView mGiftSummry;
        @InjectView(R.id.tv_gift_type)
        TextView mType;
        @InjectView(R.id.ll_gift_item)
        RelativeLayout mGiftItem;
        @InjectView(R.id.btn_get_gift)
        Button mGetGift;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
