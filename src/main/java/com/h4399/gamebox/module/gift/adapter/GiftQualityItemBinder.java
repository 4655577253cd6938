/*
 * Binds a quality gift row with its icon, name, description, remaining-stock percentage, app-only
 * flag and receive button. The receive-limit type and the gift type decide which of the limit row,
 * the stock progress and the through description are visible. The receive button copies a code to
 * the clipboard or forwards a receive click to the GifThroughListener. A tap on the whole row
 * records the entity's event name and opens the gift detail dialog, so the context must be a
 * FragmentActivity.
 */
package com.h4399.gamebox.module.gift.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.gift.GiftEntity;
import com.h4399.gamebox.module.gift.utils.GiftUtils;
import com.h4399.gamebox.module.gift.widget.GiftReceiveButton;
import com.h4399.gamebox.utils.ImageUtils;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.tools.ClipboardUtils;
import com.h4399.robot.tools.ToastUtils;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;
import com.h4399.robot.uiframework.recyclerview.multitype.ItemViewBinder;
import com.h4399.robot.uiframework.util.ResHelper;

/**
 * 品质礼包行 {@link ItemViewBinder}
 *
 */
public class GiftQualityItemBinder extends ItemViewBinder<GiftEntity, SimpleViewHolder> {

    private Context context;

    /**
     * May be null, in which case receive clicks are ignored.
     */
    private GifThroughListener listener;

    public GiftQualityItemBinder(Context context, GifThroughListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    protected SimpleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new SimpleViewHolder(inflater.inflate(R.layout.gift_list_item_quality, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull SimpleViewHolder holder, @NonNull GiftEntity entity) {
        ImageView ivIcon = holder.getView(R.id.iv_icon);
        TextView tvName = holder.getView(R.id.tv_name);
        TextView tvContent = holder.getView(R.id.tv_content);
        TextView tvPercent = holder.getView(R.id.tv_percent);
        ProgressBar pbPercent = holder.getView(R.id.pb_percent);
        GiftReceiveButton btnReceive = holder.getView(R.id.btn_receive);
        TextView tvAppGiftFlag = holder.getView(R.id.tv_app_gift_flag);
        TextView tvThroughDesc = holder.getView(R.id.tv_through_desc);
        LinearLayout llPercentProgress = holder.getView(R.id.ll_percent);
        LinearLayout llReceiveLimit = holder.getView(R.id.ll_receive_limit);

        ImageUtils.loadSquareImage14(ivIcon, entity.gameIcon);
        tvName.setText(entity.giftName);

        // 判断是否是app专享礼包
        if (entity.isAppOnly()) {
            tvAppGiftFlag.setVisibility(View.VISIBLE);
        } else {
            tvAppGiftFlag.setVisibility(View.GONE);
        }

        tvContent.setText(entity.describe);
        // restPct drives both the bar and the percent text: 40 sets the bar to 40 and is also
        // formatted into the percent string, which is then parsed as HTML.
        pbPercent.setProgress(entity.restPct);
        tvPercent.setText(Html.fromHtml(String.format(ResHelper.getString(R.string.gift_quality_percent), entity.restPct)));

        // 有领取限制时不显示库存和直通文案
        if (entity.getReceiveLimitType() > 0) {
            llReceiveLimit.setVisibility(View.VISIBLE);
            llPercentProgress.setVisibility(View.GONE);
            tvThroughDesc.setVisibility(View.GONE);

            // 领取限制点击事件
            llReceiveLimit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the limit row opens the description dialog for this gift.
                    GiftUtils.showGiftDescriptionDialog(context, entity);
                }
            });

        } else {
            llReceiveLimit.setVisibility(View.GONE);

            // 判断是否直通礼包
            if ("2".equals(entity.giftType)) {
                llPercentProgress.setVisibility(View.GONE);
                tvThroughDesc.setVisibility(View.VISIBLE);
            } else {
                llPercentProgress.setVisibility(View.VISIBLE);
                tvThroughDesc.setVisibility(View.GONE);
            }
        }

        // The button is refreshed from the entity, and a new listener is set on each bind so its
        // callbacks refer to the entity of that bind.
        btnReceive.updateWithGift(entity);
        btnReceive.setGiftListener(new GiftReceiveButton.GiftListener() {
            @Override
            public void onCopyCode(String code) {
                // The cast requires the binder's context to be an Activity.
                ClipboardUtils.copyText((Activity) context, code);
                ToastUtils.showShortResToast(R.string.gift_copy_to_board);
            }

            @Override
            public void onReceiveClick() {
                if (listener != null) {
                    listener.onThrough(entity);
                }
            }
        });

        holder.itemView.setOnClickListener(v -> this.openGiftDetail(entity, v));
    }

    /**
     * 打开礼包详情
     */
    private void openGiftDetail(GiftEntity entity, View v) {
        // The event name comes from the entity rather than a string resource, so each gift reports
        // its own event.
        StatisticsUtils.trackFuliGifts(context, entity.eventName);
        Log.i("giftdev", "eventName = " + entity.eventName);
        GiftUtils.showGiftDetailDialog(entity.id, ((FragmentActivity) context).getSupportFragmentManager());
    }

    /**
     * 直通礼包领取回调
     */
    public interface GifThroughListener {

        /**
         * Called with the bound entity when the receive button reports a receive click.
         */
        void onThrough(GiftEntity entity);

    }

}
