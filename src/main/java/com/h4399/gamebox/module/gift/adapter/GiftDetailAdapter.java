/*
 * Fills each gift row of the quality-gift layout from a GiftEntity, with a FragmentActivity as
 * host. getView sets the title, description and remaining-stock bar, then shows exactly one of
 * three bottom sections: the receive-limit notice, the through-description text, or the percent
 * bar. The receive button takes the entity as is and calls back either to copy a code or to open
 * the receive dialog, which is given the source set through setSource. Unlike GameGiftsAdapter,
 * rows here have no click action of their own.
 */
package com.h4399.gamebox.module.gift.adapter;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.gift.GiftEntity;
import com.h4399.gamebox.module.gift.utils.GiftUtils;
import com.h4399.gamebox.module.gift.widget.GiftReceiveButton;
import com.h4399.robot.tools.ClipboardUtils;
import com.h4399.robot.tools.ScreenUtils;
import com.h4399.robot.tools.StringUtils;
import com.h4399.robot.tools.ToastUtils;
import com.h4399.robot.uiframework.listview.SimpleBaseAdapter;
import com.h4399.robot.uiframework.util.ResHelper;

public class GiftDetailAdapter extends SimpleBaseAdapter<GiftEntity> {

    private String source;
    /**
     * Kept typed as FragmentActivity so dialogs can be shown through its fragment manager without
     * casting the base context.
     */
    protected FragmentActivity activity;

    public GiftDetailAdapter(FragmentActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, final ViewHolder holder) {
        ImageView iconView = (ImageView) holder.getView(R.id.iv_icon);
        TextView nameText = (TextView) holder.getView(R.id.tv_name);
        TextView contentText = (TextView) holder.getView(R.id.tv_content);
        TextView percentText = (TextView) holder.getView(R.id.tv_percent);
        ProgressBar progressBar = (ProgressBar) holder.getView(R.id.pb_percent);
        GiftReceiveButton receiveBtn = (GiftReceiveButton) holder.getView(R.id.btn_receive);
        TextView appGiftFlagText = (TextView) holder.getView(R.id.tv_app_gift_flag);
        TextView throughDescText = (TextView) holder.getView(R.id.tv_through_desc);
        LinearLayout percentLayout = (LinearLayout) holder.getView(R.id.ll_percent);
        LinearLayout receiveLimitLayout = (LinearLayout) holder.getView(R.id.ll_receive_limit);

        final GiftEntity entity = getItem(position);

        iconView.setVisibility(View.GONE);
        nameText.setText(StringUtils.removeBookTitleMarks(entity.giftName));
        if (entity.isAppOnly()) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) appGiftFlagText.getLayoutParams();
            // The same 12 dp left margin as in GameGiftsAdapter; it is only set when the flag is
            // shown.
            params.leftMargin = ScreenUtils.dp2px(activity, 12);
            appGiftFlagText.setLayoutParams(params);

            appGiftFlagText.setVisibility(View.VISIBLE);
        } else {
            appGiftFlagText.setVisibility(View.GONE);
        }
        contentText.setText(entity.describe);
        progressBar.setProgress(entity.restPct);
        percentText.setText(Html.fromHtml(String.format(ResHelper.getString(R.string.gift_quality_percent), entity.restPct)));

        // A positive limit type shows only the limit notice, and tapping it opens the description
        // dialog for this entity. Otherwise giftType "2" shows the through-description text and
        // any other value shows the percent bar.
        if (entity.getReceiveLimitType() > 0) {
            receiveLimitLayout.setVisibility(View.VISIBLE);
            percentLayout.setVisibility(View.GONE);
            throughDescText.setVisibility(View.GONE);
            receiveLimitLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GiftUtils.showGiftDescriptionDialog(GiftDetailAdapter.this.context, entity);
                }
            });
        } else {
            receiveLimitLayout.setVisibility(View.GONE);

            if ("2".equals(entity.giftType)) {
                percentLayout.setVisibility(View.GONE);
                throughDescText.setVisibility(View.VISIBLE);
            } else {
                percentLayout.setVisibility(View.VISIBLE);
                throughDescText.setVisibility(View.GONE);
            }
        }

        receiveBtn.updateWithGift(entity);
        receiveBtn.setGiftListener(new GiftReceiveButton.GiftListener() {
            @Override
            public void onCopyCode(String code) {
                // Copies the code handed back by the button and confirms with a toast.
                ClipboardUtils.copyText(activity, code);
                ToastUtils.showShortResToast(R.string.gift_copy_to_board);
            }

            @Override
            public void onReceiveClick() {
                // source is read at tap time, so it reflects the latest setSource call, or null if
                // it was never set.
                GiftUtils.showGiftThroughDialog(entity.id, entity.gameId, entity.giftName, source, activity.getSupportFragmentManager());
            }
        });

        // No listener is set on convertView, so only the receive button and the limit notice react
        // to taps.
        return convertView;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public int getLayoutId() {
        return R.layout.gift_list_item_quality;
    }
}
