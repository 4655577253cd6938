/*
 * Fills each row of a single game's gift list from a GameGiftEntity, using the shared quality-gift
 * layout. getView sets the title, description and remaining-stock bar, then shows exactly one of
 * three bottom sections: a receive-limit notice, a through-description text, or the percent bar.
 * The receive button is given a converted GiftEntity and calls back either with a code to copy or
 * with a request for the receive dialog, which carries the source set through setSource. The
 * context must be a FragmentActivity, since the dialogs are shown through its fragment manager.
 */
package com.h4399.gamebox.module.gift.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.gift.GameGiftEntity;
import com.h4399.gamebox.module.gift.utils.GiftUtils;
import com.h4399.gamebox.module.gift.widget.GiftReceiveButton;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.tools.ClipboardUtils;
import com.h4399.robot.tools.ScreenUtils;
import com.h4399.robot.tools.StringUtils;
import com.h4399.robot.tools.ToastUtils;
import com.h4399.robot.uiframework.listview.SimpleBaseAdapter;
import com.h4399.robot.uiframework.util.ResHelper;

public class GameGiftsAdapter extends SimpleBaseAdapter<GameGiftEntity> {

    /**
     * Read when the receive button is tapped, not at bind time, so a later setSource call also
     * applies to rows already on screen; null until set.
     */
    private String source;

    public GameGiftsAdapter(Context context) {
        super(context);
    }

    /**
     * Logs the detail entry and opens the detail dialog for this gift's id; the cast assumes the
     * adapter was built with a FragmentActivity.
     */
    private void onDetailClick(GameGiftEntity entity, View v) {
        StatisticsUtils.trackClick(context, "gift_list", ResHelper.getString(R.string.event_gift_detail_enter));
        GiftUtils.showGiftDetailDialog(entity.giftId, ((FragmentActivity) context).getSupportFragmentManager());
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

        final GameGiftEntity entity = getItem(position);

        iconView.setVisibility(View.GONE);
        nameText.setText(StringUtils.removeBookTitleMarks(entity.title));
        if (entity.isAppOnly()) {
            // The flag's left margin is forced to 12 dp whenever it is shown; the cast requires
            // the flag's parent to give it margin layout params.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) appGiftFlagText.getLayoutParams();
            params.leftMargin = ScreenUtils.dp2px(context, 12);
            appGiftFlagText.setLayoutParams(params);

            appGiftFlagText.setVisibility(View.VISIBLE);
        } else {
            appGiftFlagText.setVisibility(View.GONE);
        }
        contentText.setText(entity.describe);
        progressBar.setProgress(entity.restPct);
        percentText.setText(Html.fromHtml(String.format(ResHelper.getString(R.string.gift_quality_percent), entity.restPct)));

        // Any positive limit type shows only the limit notice, which opens the description dialog
        // when tapped. Otherwise giftType "2" shows the through-description text and every other
        // type shows the percent bar.
        if (entity.getReceiveLimitType() > 0) {
            receiveLimitLayout.setVisibility(View.VISIBLE);
            percentLayout.setVisibility(View.GONE);
            throughDescText.setVisibility(View.GONE);
            receiveLimitLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GiftUtils.showGiftDescriptionDialog(context, GameGiftEntity.convert(entity));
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

        // updateWithGift takes a GiftEntity, so the row's entity is converted here, and again for
        // the description dialog above.
        receiveBtn.updateWithGift(GameGiftEntity.convert(entity));
        receiveBtn.setEventId("gift_list");
        receiveBtn.setGiftListener(new GiftReceiveButton.GiftListener() {
            @Override
            public void onCopyCode(String code) {
                ClipboardUtils.copyText(context, code);
                ToastUtils.showShortResToast(R.string.gift_copy_to_board);
            }

            @Override
            public void onReceiveClick() {
                GiftUtils.showGiftThroughDialog(entity.giftId, entity.gameId, entity.title, source, ((FragmentActivity) context).getSupportFragmentManager());
            }
        });
        // Replaced on each bind, so a recycled row always opens the detail of the gift it
        // currently shows.
        convertView.setOnClickListener(v -> onDetailClick(entity, v));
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
