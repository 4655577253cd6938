/*
 * Binds one trend row of a multi-type list from a TrendInfoEntity: it fills author, content and a
 * linked album or game card, then wires clicks. The string in item.type picks the branches:
 * "remark" rows hide the praise and comment controls; "album" and "remark" read albumInfoEntity,
 * and other types read gameInfoEntity. Praise state is read from CommentStorage at bind time, and
 * praise, comment and report taps go to the TrendItemListener given to the constructor. Card and
 * row taps open detail pages through RouterHelper.
 */
package com.h4399.gamebox.module.interaction.trend.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.user.H5UserManager;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.app.storage.CommentStorage;
import com.h4399.gamebox.data.entity.album.TagInfoEntity;
import com.h4399.gamebox.data.entity.trend.TrendInfoEntity;
import com.h4399.gamebox.module.interaction.listener.TrendItemListener;
import com.h4399.gamebox.ui.widget.H5MedalTitleItem;
import com.h4399.gamebox.ui.widget.H5UserAvatarView;
import com.h4399.gamebox.utils.H5ViewClickUtils;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.emotion.view.EmojiTextView;
import com.h4399.robot.thirdpart.imageloader.ImageLoaderManager;
import com.h4399.robot.tools.ScreenUtils;
import com.h4399.robot.tools.StringUtils;
import com.h4399.robot.tools.ToastUtils;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;
import com.h4399.robot.uiframework.recyclerview.multitype.ItemViewBinder;

import java.util.List;

public class InteractionTrendItemBinder extends ItemViewBinder<TrendInfoEntity, SimpleViewHolder> {

    /**
     * May be null; every handler that uses it checks for null first, so with no listener those
     * taps do nothing.
     */
    private TrendItemListener itemListener;

    public InteractionTrendItemBinder(TrendItemListener listener) {
        this.itemListener = listener;
    }

    @Override
    protected void onBindViewHolder(@NonNull SimpleViewHolder holder, @NonNull TrendInfoEntity item) {
        // Views are looked up by id on each bind because the holder is recycled across rows.
        H5UserAvatarView icAvatar = holder.getView(R.id.view_avatar);
        H5MedalTitleItem medalTitleItem = holder.getView(R.id.widget_medal_title);
        LinearLayout llPraise = holder.getView(R.id.ll_praise);
        TextView tvPraise = holder.getView(R.id.tv_praise_num);
        ImageView ivPraise = holder.getView(R.id.iv_praise);
        LinearLayout llComment = holder.getView(R.id.ll_comment);
        TextView tvComment = holder.getView(R.id.tv_comment_num);
        ImageView ivComment = holder.getView(R.id.iv_comment);
        Button btnReport = holder.getView(R.id.btn_report);
        TextView tvAlbumtip = holder.getView(R.id.tv_trend_album_tip);
        EmojiTextView tvText = holder.getView(R.id.tv_trend_text);
        RelativeLayout rlTrendCard = holder.getView(R.id.rl_trend_card);
        ImageView ivTrendIcon = holder.getView(R.id.iv_icon);
        TextView tvTrendTitle = holder.getView(R.id.tv_title);
        TextView tvTrendDesc = holder.getView(R.id.tv_info);
        icAvatar.setUserAndDress(item.uid, item.avatarDress);
        // With both medal and honor blank only the name is shown; otherwise name and medal are set
        // together, and the honor title is set in both branches.
        if (StringUtils.isBlank(item.medal) && StringUtils.isBlank(item.honor)) {
            medalTitleItem.setUserName(item.userName);
            medalTitleItem.setHonorTitle(item.honor);
        } else {
            medalTitleItem.setTitles(item.userName, item.medal);
            medalTitleItem.setHonorTitle(item.honor);
        }

        // The current user's own avatar and name are not clickable
        if (H5UserManager.getInstance().isCurrentAccount(item.uid)) {
            // Listeners are cleared as well as disabled, because a recycled holder may still carry
            // a listener bound for another user's row.
            icAvatar.setEnabled(false);
            medalTitleItem.setEnabled(false);
            icAvatar.setOnClickListener(null);
            medalTitleItem.setOnClickListener(null);
        } else {
            icAvatar.setEnabled(true);
            medalTitleItem.setEnabled(true);
            H5ViewClickUtils.bindUserHomeClick(icAvatar,item.uid,"post");
            H5ViewClickUtils.bindUserHomeClick(medalTitleItem,item.uid,"post");
        }

        // Remark rows show only the album tip; all other types show praise and comment controls
        // instead.
        if ("remark".equals(item.type)) {
            llPraise.setVisibility(View.GONE);
            llComment.setVisibility(View.GONE);
            tvAlbumtip.setVisibility(View.VISIBLE);
        } else {
            llPraise.setVisibility(View.VISIBLE);
            llComment.setVisibility(View.VISIBLE);
            tvAlbumtip.setVisibility(View.GONE);
            boolean isPraised;
            // Praise state is keyed by the album id for album rows, by the game id for every other
            // non-remark type, and in both cases by item.fid.
            if ("album".equals(item.type))
                isPraised = CommentStorage.getInstance().isPraised(item.albumInfoEntity.id, item.fid);
            else
                isPraised = CommentStorage.getInstance().isPraised(item.gameInfoEntity.gameId, item.fid);

            String praiseText;
            int resId;
            // When praised, the count comes from CommentStorage under the same key; otherwise the
            // count from the entity (item.good) is shown with the unpraised icon.
            if (isPraised) {
                if ("album".equals(item.type))
                    praiseText = CommentStorage.getInstance().getPraiseNum(item.albumInfoEntity.id, item.fid);
                else
                    praiseText = CommentStorage.getInstance().getPraiseNum(item.gameInfoEntity.gameId, item.fid);

                resId = R.drawable.icon_trend_praised;
            } else {
                resId = R.drawable.icon_trend_praise;
                praiseText = item.good;
            }
            ivPraise.setImageResource(resId);
            tvPraise.setText(praiseText);
            // The praised flag is captured now, so a tap uses the state from this bind, not a
            // fresh lookup.
            bindPraiseClick(llPraise, isPraised, item);
            bindCommentClick(llComment, item);
        }
        // The report button is wired for every type, remark rows included.
        btnReport.setOnClickListener(v -> onReportClick(item, v));
        tvText.setText(item.content);
        // A 5dp corner radius converted to pixels; at a density of 2.0 this gives 10px.
        int radius = ScreenUtils.dp2px(ivTrendIcon.getContext(), 5);
        // Album and remark rows show the album's icon, title and tags; any other type shows the
        // game's icon, title and summary.
        if ("album".equals(item.type) || "remark".equals(item.type)) {
            ImageLoaderManager.getInstance().displayRounded(ivTrendIcon.getContext(), ivTrendIcon, item.albumInfoEntity.icon, R.drawable.icon_placeholder_square, radius);
            tvTrendTitle.setText(item.albumInfoEntity.title);
            tvTrendDesc.setText(formatTagNames(item.albumInfoEntity.tagInfos));
        } else {
            ImageLoaderManager.getInstance().displayRounded(ivTrendIcon.getContext(), ivTrendIcon, item.gameInfoEntity.icon, R.drawable.icon_placeholder_square, radius);
            tvTrendTitle.setText(item.gameInfoEntity.title);
            tvTrendDesc.setText(item.gameInfoEntity.summary);
        }

        // The card and the whole row get separate listeners, so a tap on the card opens the album
        // or game, not the trend detail.
        rlTrendCard.setOnClickListener(v -> onTrendCardClick(item, holder, v));
        holder.itemView.setOnClickListener(v -> openTrendDetail(item, v));
    }

    @NonNull
    @Override
    protected SimpleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new SimpleViewHolder(inflater.inflate(R.layout.interaction_list_item_trend, parent, false));
    }

    /**
     * Joins tag titles with " / ", e.g. titles A, B, C give "A / B / C"; a null or empty list
     * gives a fixed placeholder text instead.
     */
    private String formatTagNames(List<TagInfoEntity> tagInfos) {
        StringBuilder sb = new StringBuilder();
        if (tagInfos == null || tagInfos.size() <= 0) {
            sb.append("还未设置合集标签");
        } else {
            boolean isFirst = true;
            for (TagInfoEntity entity : tagInfos) {
                // The first title gets no separator; every later title is preceded by one.
                if (isFirst) isFirst = false;
                else
                    sb.append(" / ");
                sb.append(entity.title);
            }
        }
        return sb.toString();
    }

    private void bindCommentClick(View v, TrendInfoEntity item) {
        v.setOnClickListener(v1 -> onCommentClick(item, v1));
    }

    private void onCommentClick(TrendInfoEntity item, View v) {
        if (itemListener != null) {
            itemListener.onCommentClick(item);
        }
    }

    /**
     * isDo is the praised state from bind time and travels into the click handler.
     */
    private void bindPraiseClick(View v, boolean isDo, TrendInfoEntity item) {
        v.setOnClickListener(v1 -> onPraiseClick(isDo, item, v1));
    }

    /**
     * An unpraised row forwards the tap to the listener; an already praised row shows a toast and
     * the listener is not called.
     */
    private void onPraiseClick(boolean isDo, TrendInfoEntity item, View v) {
        if (itemListener == null) return;
        if (!isDo) {
            itemListener.onPraiseClick(item);
        } else {
            ToastUtils.showShortResToast(R.string.txt_praise_only_once);
        }
    }

    /**
     * The report button is routed to the listener's onReportClick, and does nothing without a
     * listener.
     */
    private void onReportClick(TrendInfoEntity item, View v) {
        if (itemListener != null) itemListener.onReportClick(item);
    }

    /**
     * The album and remark branch assumes albumInfoEntity is present. Other rows with no
     * gameInfoEntity are ignored, before any statistics event is sent.
     */
    private static void onTrendCardClick(TrendInfoEntity item, SimpleViewHolder holder, View v) {
        if ("album".equals(item.type) || "remark".equals(item.type)) {
            StatisticsUtils.trackClick(holder.itemView.getContext(), "post", item.albumInfoEntity.title);
            RouterHelper.Album.openAlbumDetail(item.albumInfoEntity.id);
        } else {
            if (item.gameInfoEntity == null) return;
            StatisticsUtils.trackPageView(holder.itemView.getContext(), "post");
            // A game whose own type is "game" opens the plain detail page; anything else opens the
            // detail page at index 0.
            if ("game".equals(item.gameInfoEntity.type)) {
                RouterHelper.Game.openGameDetail(item.gameInfoEntity.gameId);
            } else {
                RouterHelper.Game.openGameDetailAt(item.gameInfoEntity.gameId, 0);
            }
        }
    }

    /**
     * Remark rows open the album page; game and album rows open the full comment detail for their
     * game or album id with the trend's fid; any other type does nothing.
     */
    private static void openTrendDetail(TrendInfoEntity item, View v) {
        if ("remark".equals(item.type)) {
            RouterHelper.Album.openAlbumDetail(item.albumInfoEntity.id);
        } else if ("game".equals(item.type)) {
            RouterHelper.Comment.openCommentDetailFull(item.gameInfoEntity.gameId, item.fid, item.type, "", "", "", true);
        } else if ("album".equals(item.type)) {
            RouterHelper.Comment.openCommentDetailFull(item.albumInfoEntity.id, item.fid, item.type, "", "", "", true);
        }
    }
}
