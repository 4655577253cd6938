/*
 * Binds one friend dynamic row: the poster's avatar, name, medal and time, the dynamic's own
 * content, and a panel describing its source. The source type drives the icon width, icon
 * visibility, title line count, info text and where taps lead, while the dynamic type decides
 * whether an image or text is shown. Each bind sets two click handlers: the source panel opens the
 * source itself, and the rest of the row opens comments or a detail page, with statistics recorded
 * on most paths.
 */
package com.h4399.gamebox.module.usercenter.dynamic.friend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.album.TagTypeEntity;
import com.h4399.gamebox.data.entity.usercenter.DynamicInfoEntity;
import com.h4399.gamebox.ui.widget.H5MedalTitleItem;
import com.h4399.gamebox.ui.widget.H5UserAvatarView;
import com.h4399.gamebox.utils.H5ViewClickUtils;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.emotion.view.EmojiTextView;
import com.h4399.robot.thirdpart.imageloader.ImageLoaderManager;
import com.h4399.robot.tools.ScreenUtils;
import com.h4399.robot.tools.StringUtils;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;
import com.h4399.robot.uiframework.recyclerview.multitype.ItemViewBinder;
import com.h4399.robot.uiframework.util.ResHelper;

public class FriendDynamicItemBinder extends ItemViewBinder<DynamicInfoEntity, SimpleViewHolder> {

    /**
     * Used only for the statistics calls in the click handlers.
     */
    private Context context;
    /**
     * Icon widths in pixels, converted once at construction from 140, 40 and 61 dp and picked per
     * row by adjustIconWidth.
     */
    private int collectionWidth;
    private int defaultWidth;
    private int watchWidth;

    public FriendDynamicItemBinder(Context context) {
        this.context = context;
        this.collectionWidth = ScreenUtils.dp2px(context, 140.0F);
        this.defaultWidth = ScreenUtils.dp2px(context, 40.0F);
        this.watchWidth = ScreenUtils.dp2px(context, 61.0F);
    }

    @Override
    @NonNull
    protected SimpleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.user_center_list_item_friend_dynamic, parent, false);
        return new SimpleViewHolder(view);
    }


    @Override
    protected void onBindViewHolder(@NonNull SimpleViewHolder holder, @NonNull DynamicInfoEntity data) {
        H5UserAvatarView imageAvatar = holder.getView(R.id.view_avatar);
        H5MedalTitleItem medalTitle = holder.getView(R.id.widget_medal_title);
        TextView textTime = holder.getView(R.id.tv_time);
        EmojiTextView textContent = holder.getView(R.id.tv_dynamic_text);
        ImageView imageShareImage = holder.getView(R.id.iv_share_image);
        ImageView imageIcon = holder.getView(R.id.iv_icon);
        TextView textTitle = holder.getView(R.id.tv_title);
        TextView textInfo = holder.getView(R.id.tv_info);
        RelativeLayout layoutDynamics = holder.getView(R.id.rl_panel);

        // Avatar and name both open the poster's home page, tagged with the same source label.
        imageAvatar.setUserAndDress(data.userId, data.avatarDress);
        H5ViewClickUtils.bindUserHomeClick(imageAvatar, data.userId, "mine_friends");
        medalTitle.setTitles(data.userName, data.medalTitle);
        medalTitle.setHonorTitle(data.honor);
        H5ViewClickUtils.bindUserHomeClick(medalTitle, data.userId, "mine_friends");
        textTime.setText(data.time);


        // Only "img" dynamics treat content as an image address, loaded with 5 dp rounded corners;
        // any other type shows content as text. Both branches set visibility because a recycled
        // row may carry the other state.
        if ("img".equals(data.type)) {
            textContent.setText(ResHelper.getString(R.string.user_home_page_share_image));
            int roundSize = ScreenUtils.dp2px(imageShareImage.getContext(), 5.0F);
            ImageLoaderManager.getInstance().displayRoundedNoCrossFade(imageShareImage.getContext(),
                    imageShareImage, data.content,
                    roundSize, R.drawable.icon_placeholder_square);
            imageShareImage.setVisibility(View.VISIBLE);
        } else {
            imageShareImage.setVisibility(View.GONE);
            textContent.setText(data.content);
        }

        final DynamicInfoEntity.SourceEntity source = data.source;

        //调整宽度
        adjustIconWidth(imageIcon, source.type);
        int roundSize = ScreenUtils.dp2px(imageShareImage.getContext(), 5.0F);
        // Watch sources hide the icon and get two title lines; every other type shows a rounded
        // icon and a single-line title, so a row recycled from a watch item is reset here.
        if ("watch".equals(data.source.type)) {
            imageIcon.setVisibility(View.GONE);
        } else {
            imageIcon.setVisibility(View.VISIBLE);
            ImageLoaderManager.getInstance().displayRoundedNoCrossFade(imageIcon.getContext(),
                    imageIcon, source.icon, roundSize,
                    R.drawable.icon_placeholder_square);
        }
        if ("watch".equals(data.source.type)) {
            textTitle.setMaxLines(2);
        } else {
            textTitle.setMaxLines(1);
        }
        textTitle.setText(source.title);
        // Info is made visible first so that only the final branch hides it, undoing a GONE left
        // by a recycled row.
        textInfo.setVisibility(View.VISIBLE);

        // Album rows join tag titles with " / " (tags A and B give "A / B") and fall back to a
        // no-label string when that is blank; collections show a fixed official-album label; game
        // and apply_game show the source description.
        if ("album".equals(data.source.type)) {
            String label = TagTypeEntity.titleArrayToString(data.source.tags, " / ");
            if (!StringUtils.isBlank(label)) {
                textInfo.setText(label);
            } else {
                textInfo.setText(ResHelper.getString(R.string.user_center_album_label_no));
            }
        } else if ("collection".equals(data.source.type)) {
            textInfo.setText(ResHelper.getString(R.string.user_center_offical_album));
        } else if ("game".equals(data.source.type) || "apply_game".equals(data.source.type)) {
            textInfo.setText(source.describe);
        } else {
            textInfo.setVisibility(View.GONE);
        }
        // Listeners are replaced on every bind and capture this row's data and source, so a
        // recycled holder does not open the previous row's target. Taps on the panel go to the
        // source, taps elsewhere on the row to onItemClick.
        layoutDynamics.setOnClickListener(view -> onSourceClick(source, view));
        holder.itemView.setOnClickListener(view -> onItemClick(data, source, view));

    }

    /**
     * Fid compared in onItemClick to send album dynamics to the album page instead of comments.
     */
    private static final String defaultFid = "0";

    /**
     * Layout params are changed in place, so every bind must set the width again; types other than
     * collection and watch get defaultWidth.
     */
    private void adjustIconWidth(ImageView imageIcon, String type) {
        if ("collection".equals(type)) {
            imageIcon.getLayoutParams().width = collectionWidth;
        } else if ("watch".equals(type)) {
            imageIcon.getLayoutParams().width = watchWidth;
        } else {
            imageIcon.getLayoutParams().width = defaultWidth;
        }
    }

    /**
     * game and apply_game both open comments under the "game" type, album and watch pass their own
     * type, and any other type, such as collection, opens nothing.
     */
    private void jumpToComments(String type, String id, String fid) {
        if ("game".equals(type) || "apply_game".equals(type)) {
            RouterHelper.Comment.openCommentDetailFull(id, fid, "game", "", "",
                    "", true);
        } else if ("album".equals(type) || "watch".equals(type)) {
            RouterHelper.Comment.openCommentDetailFull(id, fid, type, "", "",
                    "", true);
        }
    }

    /**
     * The game branch records a page view and returns, skipping the click event at the end; every
     * other branch records the click event, including an unknown type that opens nothing.
     */
    private void onSourceClick(DynamicInfoEntity.SourceEntity source, View v) {
        if ("game".equals(source.type)) {
            StatisticsUtils.trackPageView(context, ResHelper.getString(R.string.event_user_home_dynamic_item));
            RouterHelper.Game.openGameDetail(source.id);
            return;
        } else if ("apply_game".equals(source.type)) {
            RouterHelper.Game.openGameDetailAt(source.id, 0);
        } else if ("album".equals(source.type)) {
            RouterHelper.Album.openAlbumDetail(source.id);
        } else if ("collection".equals(source.type)) {
            RouterHelper.Album.openAlbumCollectionDetail(source.id);
        } else if ("watch".equals(source.type)) {
            RouterHelper.Square.openWatchDetail(source.id, source.isBack);
        }
        StatisticsUtils.trackClick(context, "mine_homepage_update", ResHelper.getString(R.string.event_user_home_dynamic_item));
    }

    /**
     * Image dynamics open the source game's detail page at position 2 and return before the click
     * event; all other dynamics record it, even when jumpToComments opens nothing.
     */
    private void onItemClick(DynamicInfoEntity dynamic, DynamicInfoEntity.SourceEntity source, View v) {
        //动态内容是分享图片
        if ("img".equals(dynamic.type)) {
            RouterHelper.Game.openGameDetailAt(source.id, 2);
            return;
        } else {
            //动态fid=0，且来源为专辑，则跳入专辑详情页面
            if (defaultFid.equals(dynamic.fid) && "album".equals(source.type)) {
                RouterHelper.Album.openAlbumDetail(source.id);
            } else {
                jumpToComments(source.type, source.id, dynamic.fid);
            }
        }

        StatisticsUtils.trackClick(context, "mine_homepage_update", ResHelper.getString(R.string.event_user_home_dynamic_item));
    }

}
