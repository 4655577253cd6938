/*
 * Binds one game row of an album's game list: icon, corner label, category with hits and score,
 * title with gift and voucher marks, summary, play button and the album owner's comment about the
 * game. onBindViewHolder fills the card and its click handlers, then bindComment picks a comment
 * layout from three inputs: whether the viewer is the signed-in owner (entity.userId), whether
 * remark is blank, and remarkStatus. Editing and reporting a comment are passed out through
 * OnRemarkListener, while play and card clicks record a statistics event and then navigate through
 * RouterHelper.
 */
package com.h4399.gamebox.module.album.detail.user.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.user.H5UserManager;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.album.AlbumGameInfoEntity;
import com.h4399.gamebox.module.privacy.PrivacyManager;
import com.h4399.gamebox.ui.widget.GameCategoryItem;
import com.h4399.gamebox.ui.widget.GamePlayButton;
import com.h4399.gamebox.ui.widget.GameTitleItem;
import com.h4399.gamebox.utils.GameIconLabelUtils;
import com.h4399.gamebox.utils.ImageUtils;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.tools.AppProxyUtils;
import com.h4399.robot.tools.ScreenUtils;
import com.h4399.robot.tools.SpanUtils;
import com.h4399.robot.tools.StringUtils;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;
import com.h4399.robot.uiframework.recyclerview.multitype.ItemViewBinder;
import com.h4399.robot.uiframework.util.ResHelper;
import com.h4399.robot.uiframework.widget.label.LabelImageView;

/**
 * 我的游戏数据绑定类
 *
 */
public class AlbumGameItemBinder extends ItemViewBinder<AlbumGameInfoEntity, SimpleViewHolder> {

    /**
     * Both widths are converted from dp to pixels once in the constructor and reused for every
     * row; at a density of 3, 153dp is about 459px and 190dp about 570px.
     */
    protected int titleMaxWidthWithGift;
    protected int titleMaxWidth;
    /**
     * May be null, and every click handler checks it first, so without a listener the comment
     * clicks do nothing.
     */
    private OnRemarkListener remarkListener;

    public AlbumGameItemBinder(OnRemarkListener remarkListener) {
        this.remarkListener = remarkListener;
        titleMaxWidthWithGift = ScreenUtils.dp2px(AppProxyUtils.getContext(),153F);
        titleMaxWidth = ScreenUtils.dp2px(AppProxyUtils.getContext(),190F);
    }

    @NonNull
    @Override
    protected SimpleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new SimpleViewHolder(inflater.inflate(R.layout.album_list_item_game_info, parent, false));
    }

    /**
     * Every view is rebound on each call and every listener is replaced, so a recycled holder
     * carries no state over from its previous game.
     */
    @Override
    protected void onBindViewHolder(@NonNull SimpleViewHolder holder, @NonNull AlbumGameInfoEntity entity) {
        RelativeLayout contentLayout = (RelativeLayout) holder.getView(R.id.rl_list_item_game_content);
        LabelImageView icon = (LabelImageView) holder.getView(R.id.iv_game_item_icon);
        ImageView label = (ImageView) holder.getView(R.id.iv_label);
        GameTitleItem title = (GameTitleItem) holder.getView(R.id.widget_game_item_title);
        GameCategoryItem category = (GameCategoryItem) holder.getView(R.id.widget_game_item_category);
        TextView introduce = (TextView) holder.getView(R.id.tv_game_item_introduce);
        GamePlayButton playButton = (GamePlayButton) holder.getView(R.id.btn_game_item_play);

        // 显示游戏图标角标
        GameIconLabelUtils.applyIconLabel(entity.iconLabel, entity.hasExpire(), label);

        // 显示游戏大图标
        ImageUtils.loadSquareImage14(icon, entity.icon);

        // 显示游戏类型、播放量、评分
        category.setCategoryWithScore(entity.className, entity.hits, entity.score);

        // 显示游戏标题及礼包标记
        title.setTitleText(entity.title,entity.gift,entity.voucher);
        // A gift flag of exactly 1 narrows the title to the smaller width; any other value,
        // including 0, gets the full 190dp width.
        title.setTitleMaxWidth(entity.gift == 1 ? titleMaxWidthWithGift : titleMaxWidth);

        // 游戏简介
        introduce.setText(entity.summary);

        // 游戏：设置绑定信息
        playButton.bindEntity(entity, false);
        //游戏：点击游玩数据统计
        playButton.setOnClickListener(v -> onPlayClick(playButton,contentLayout,entity,v));

        // Comment binding needs the same holder and entity; the three layouts it switches are
        // described on bindComment.
        bindComment(holder, entity);

        // 游戏卡片点击事件响应
        contentLayout.setOnClickListener(v -> onContentClick(contentLayout,entity,v));
    }

    /**
     * Chooses between three states for the owner: a clickable hint when there is no remark, the
     * remark shown in full when remarkStatus is 1, or the remark with the status view and no click
     * target otherwise. Non-owners see the remark and a report button only when remarkStatus is 1
     * and the remark is not blank, and see nothing otherwise. Each branch sets every view's
     * visibility because holders are reused.
     */
    private void bindComment(SimpleViewHolder holder, AlbumGameInfoEntity entity) {
        LinearLayout commentHintLayout = (LinearLayout) holder.getView(R.id.ll_game_comment_hint);
        RelativeLayout commentLayout = (RelativeLayout) holder.getView(R.id.rl_game_comment);
        TextView content = (TextView) holder.getView(R.id.tv_album_game_comment);
        TextView status = (TextView) holder.getView(R.id.tv_game_comment_check);
        RelativeLayout bottomLayout = (RelativeLayout) holder.getView(R.id.rl_game_comment_bottom);
        TextView reportView = (TextView) holder.getView(R.id.tv_report);
        TextView locationView = (TextView) holder.getView(R.id.tv_location);
        TextView timeView = (TextView) holder.getView(R.id.tv_time);

        // Owners never see the report button on their own comment, so it is hidden before the
        // remark state is checked.
        if (H5UserManager.getInstance().isCurrentAccount(entity.userId)) {
            reportView.setVisibility(View.GONE);
            // A blank remark, meaning null, empty or whitespace, turns the comment area into a
            // prompt whose click asks the listener to start editing.
            if (StringUtils.isBlank(entity.remark)) {
                commentHintLayout.setVisibility(View.VISIBLE);
                commentLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                commentHintLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (remarkListener != null) {
                            remarkListener.onEditRemark(entity);
                        }
                    }
                });
            } else {
                commentHintLayout.setVisibility(View.GONE);
                commentLayout.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                // The remark is inserted into a formatted string that contains the owner label,
                // and that label is then looked up so only its characters receive the rounded
                // background span.
                String string = String.format(ResHelper.getString(R.string.txt_album_owner_comment_me), entity.remark);
                String owner = ResHelper.getString(R.string.txt_album_owner_me);
                // The span covers index through index plus the label length; if the label begins
                // the formatted text and has 2 characters, the span covers 0 to 2.
                int index=string.indexOf(owner);
                CharSequence spannable = SpanUtils.buildRoundBackgroundSpan(string, index, index + owner.length(),
                        ResHelper.getColor(R.color.united_color_text_selected), 8, Color.parseColor("#EDEFF4"), 3, 12, 0);
                content.setText(spannable);
                // Only status 1 shows location and time and makes the comment editable by tapping;
                // any other status shows the status view instead.
                if (entity.remarkStatus == 1) {
                    status.setVisibility(View.GONE);
                    if (!StringUtils.isBlank(entity.remark_location)) {
                        locationView.setText(entity.remark_location);
                        locationView.setVisibility(View.VISIBLE);
                    } else {
                        locationView.setVisibility(View.GONE);
                    }
                    // Location and time are each shown only when non-blank, so a comment may show
                    // either one, both or neither under it.
                    if (!StringUtils.isBlank(entity.remark_time)) {
                        timeView.setText(entity.remark_time);
                        timeView.setVisibility(View.VISIBLE);
                    } else {
                        timeView.setVisibility(View.GONE);
                    }
                    commentLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (remarkListener != null) {
                                remarkListener.onEditRemark(entity);
                            }
                        }
                    });
                } else {
                    // For a remark that does not have status 1, location and time are hidden even
                    // if the entity has them.
                    status.setVisibility(View.VISIBLE);
                    locationView.setVisibility(View.GONE);
                    timeView.setVisibility(View.GONE);
                    // Clearing the listener stops a recycled holder that was bound to an editable
                    // comment from still opening the editor for this row.
                    commentLayout.setOnClickListener(null);
                }
            }
        } else {
            commentHintLayout.setVisibility(View.GONE);
            status.setVisibility(View.GONE);
            // Both conditions must hold for others to see the comment; a remark with any status
            // other than 1 stays hidden from non-owners.
            if (entity.remarkStatus == 1 && !StringUtils.isBlank(entity.remark)) {
                commentLayout.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                content.setText(String.format(ResHelper.getString(R.string.txt_album_owner_comment), entity.remark));
                reportView.setVisibility(View.VISIBLE);
                if (!StringUtils.isBlank(entity.remark_location)) {
                    locationView.setText(entity.remark_location);
                    locationView.setVisibility(View.VISIBLE);
                } else {
                    locationView.setVisibility(View.GONE);
                }
                if (!StringUtils.isBlank(entity.remark_time)) {
                    timeView.setText(entity.remark_time);
                    timeView.setVisibility(View.VISIBLE);
                } else {
                    timeView.setVisibility(View.GONE);
                }
                reportView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (remarkListener != null) {
                            remarkListener.onReport(entity);
                        }
                    }
                });
            } else {
                commentLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                reportView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * If the privacy check fails it returns before tracking or navigation, so no play event is
     * recorded and no game opens.
     */
    private static void onPlayClick(GamePlayButton playButton,RelativeLayout contentLayout,AlbumGameInfoEntity entity,View v) {
        if (!PrivacyManager.getInstance().checkPrivacyLimit(playButton.getContext())) {
            return;
        }
        StatisticsUtils.trackPlay(contentLayout.getContext(),ResHelper.getString(R.string.event_album_detail_game));
        RouterHelper.Game.openPlaygroundGame(entity);
    }

    /**
     * Records the game-entrance event under the same album-detail event name as play, then opens
     * the game's detail page by gameId.
     */
    private static void onContentClick(RelativeLayout contentLayout,AlbumGameInfoEntity entity,View v) {
        StatisticsUtils.trackGameEntrance(contentLayout.getContext(),ResHelper.getString(R.string.event_album_detail_game));
        RouterHelper.Game.openGameDetail(entity.gameId);
    }

    /**
     * Callbacks for comment actions; onEditRemark fires from the owner's hint or an editable
     * comment, and onReport fires from the report button that non-owners see.
     */
    public interface OnRemarkListener {

        void onEditRemark(AlbumGameInfoEntity entity);

        void onReport(AlbumGameInfoEntity entity);
    }
}
