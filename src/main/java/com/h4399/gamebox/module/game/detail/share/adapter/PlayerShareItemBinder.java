/*
 * Binds one player screenshot share to its list row: avatar, name and medal, rounded image,
 * device, time, praise and report. Items under review (`isCheck`) show the check message and hide
 * praise, count and report. Their image, praise and report clicks return early. Praise state is
 * read from `ShareStorage`, keyed by game id and share id, and a praised row shows the stored
 * count instead of `good`. Praise and report taps are forwarded to `SharePraiseListener`, while
 * image taps open a one-image preview through the router.
 */
package com.h4399.gamebox.module.game.detail.share.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.game.ShareGameInfoEntity;
import com.h4399.gamebox.module.game.detail.data.local.ShareStorage;
import com.h4399.gamebox.module.game.detail.listener.SharePraiseListener;
import com.h4399.gamebox.ui.widget.H5MedalTitleItem;
import com.h4399.gamebox.ui.widget.H5UserAvatarView;
import com.h4399.gamebox.utils.H5ViewClickUtils;
import com.h4399.robot.thirdpart.imageloader.ImageLoaderManager;
import com.h4399.robot.tools.ScreenUtils;
import com.h4399.robot.tools.ToastUtils;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;
import com.h4399.robot.uiframework.recyclerview.multitype.ItemViewBinder;
import com.h4399.robot.uiframework.util.ResHelper;

import java.util.ArrayList;
import java.util.List;

public class PlayerShareItemBinder extends ItemViewBinder<ShareGameInfoEntity, SimpleViewHolder> {

    /**
     * Receives praise and report taps; when null, those taps do nothing.
     */
    private SharePraiseListener praiseListener;
    /**
     * Key for `ShareStorage` lookups and the id passed to the image preview.
     */
    private String gameId;

    public PlayerShareItemBinder(String gameId, SharePraiseListener praiseListener) {
        this.gameId = gameId;
        this.praiseListener = praiseListener;
    }

    @NonNull
    @Override
    protected SimpleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new SimpleViewHolder(inflater.inflate(R.layout.game_detail_list_item_player_share, parent, false));

    }

    @Override
    protected void onBindViewHolder(@NonNull SimpleViewHolder holder, @NonNull ShareGameInfoEntity item) {
        // 用户头像及昵称区域
        H5UserAvatarView userHeadView = holder.getView(R.id.widget_game_comment_head);

        // 用户头衔
        H5MedalTitleItem titleItem = holder.getView(R.id.widget_medal_title);

        // 点赞区域:用于处理点赞数变更及用户点击事件
        LinearLayout praiseLine = holder.getView(R.id.ll_praise);

        // 点赞图标:未点赞与已点赞切换
        ImageView ivPraise = holder.getView(R.id.iv_praise);

        // 举报图标
        ImageView reportIcon = holder.getView(R.id.iv_comment_report);

        TextView tvPraiseNum = holder.getView(R.id.tv_praise_num);

        // 晒图:展示使用
        ImageView ivShareImage = holder.getView(R.id.iv_share_image);

        // 设备
        TextView tvUserAgent = holder.getView(R.id.tv_comment_user_agent);

        // 时间
        TextView tvTime = holder.getView(R.id.tv_comment_time);

        // Visible only for items still under review.
        TextView checkMsg = holder.getView(R.id.tv_check_msg);

        // 用户信息区域
        userHeadView.setUserAndDress(item.userId, item.avatarDress);
        H5ViewClickUtils.bindUserCenterClick(userHeadView, item.userId);

        // 头衔文案显示
        titleItem.setTitles(item.userName, item.medal);
        titleItem.setHonorTitle(item.honor);
        H5ViewClickUtils.bindUserCenterClick(titleItem, item.userId);

        // 晒图区域
        Context context = ivShareImage.getContext();
        // Loads the share image with 5dp rounded corners and a square placeholder.
        ImageLoaderManager.getInstance().displayRoundedNoCrossFade(
                context,
                ivShareImage,
                item.image,
                ScreenUtils.dp2px(context, 5.0F),
                R.drawable.icon_placeholder_square);
        ivShareImage.setOnClickListener(v -> previewImage(item, v));

        // 设备和时间
        tvUserAgent.setText(ResHelper.getString(R.string.txt_user_agent_from) + item.device);
        tvTime.setText(item.time);

        // 初始化点赞
        if (item.isCheck) {
            // 待审核
            checkMsg.setVisibility(View.VISIBLE);
            // `INVISIBLE` rather than `GONE` keeps the row layout the same size as for reviewed
            // items.
            ivPraise.setVisibility(View.INVISIBLE);
            tvPraiseNum.setVisibility(View.INVISIBLE);
            reportIcon.setVisibility(View.INVISIBLE);
        } else {
            // 通过审核
            checkMsg.setVisibility(View.GONE);
            ivPraise.setVisibility(View.VISIBLE);
            tvPraiseNum.setVisibility(View.VISIBLE);
            reportIcon.setVisibility(View.VISIBLE);
        }
        // Captured at bind time and handed to the click handler. A successful praise refreshes the
        // adapter, so the row is rebound and reads the new state.
        boolean isPraised = ShareStorage.getInstance().isPraised(gameId, item.id);

        if (isPraised) {
            ivPraise.setImageResource(R.drawable.icon_comment_praise_good);
            // A praised row shows the count saved when the user praised, not the entity's `good`
            // value.
            tvPraiseNum.setText(ShareStorage.getInstance().getPraiseCount(gameId, item.id));
        } else {
            ivPraise.setImageResource(R.drawable.icon_comment_praise_default);
            tvPraiseNum.setText(item.good);
        }

        praiseLine.setOnClickListener(v -> onPraiseClick(item, isPraised, v));
        reportIcon.setOnClickListener(v -> onReportClick(item, v));


    }

    /**
     * 预览图片
     */
    private void previewImage(ShareGameInfoEntity item, View v) {
        // Images of items under review cannot be previewed.
        if (item.isCheck) {
            return;
        }
        List<String> dataList = new ArrayList<>();
        dataList.add(item.image);
        // The preview gets a one-element list, so it can only show this share's image.
        RouterHelper.Common.openImagePreview(gameId, dataList,
                0,
                0,
                3);
    }

    private void onPraiseClick(ShareGameInfoEntity item, boolean isPraised, View v) {
        if (item.isCheck) {
            return;
        }
        if (praiseListener != null) {
            // A share already praised on this device is not sent again; the user only sees a
            // once-only toast.
            if (!isPraised) {
                praiseListener.onPraise(item);
            } else {
                ToastUtils.showShortResToast(R.string.txt_praise_only_once);
            }

        }

    }

    /**
     * Reports go through the same listener as praise, and items under review cannot be reported.
     */
    private void onReportClick(ShareGameInfoEntity item, View v) {
        if (item.isCheck) {
            return;
        }
        if (praiseListener != null) {
            praiseListener.onReport(item);
        }

    }
}
