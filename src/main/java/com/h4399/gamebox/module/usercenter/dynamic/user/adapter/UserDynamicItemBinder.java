/*
 * Renders one user-activity entry in a RecyclerView row: either a text or a shared image, then a
 * source panel with an icon, title, info line and time. bindEntity reads the entry's own type and
 * its nested source's type ("game", "apply_game", "album", "collection", "watch") to choose which
 * image URL, icon width, info text and title line count to show. Tapping the panel goes through
 * onSourceClick to the source's detail screen. Tapping the row goes through onItemClick and
 * openComment to a comment or detail screen. Icon pixel widths are computed once in the
 * constructor and reused on every bind.
 */
package com.h4399.gamebox.module.usercenter.dynamic.user.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.album.TagTypeEntity;
import com.h4399.gamebox.data.entity.usercenter.DynamicInfoEntity;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.emotion.view.EmojiTextView;
import com.h4399.robot.thirdpart.imageloader.ImageLoaderManager;
import com.h4399.robot.tools.ScreenUtils;
import com.h4399.robot.tools.StringUtils;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;
import com.h4399.robot.uiframework.recyclerview.multitype.ItemViewBinder;
import com.h4399.robot.uiframework.util.ResHelper;

public class UserDynamicItemBinder extends ItemViewBinder<DynamicInfoEntity, SimpleViewHolder> {

    /**
     * Sentinel fid string, compared only in onItemClick.
     */
    private static final String DEFAULT_FID = "0";

    private Context context;

    /**
     * Icon widths in pixels, converted once from 140, 40 and 61 dp; setImageWidth picks
     * collection, watch or default for every other source type.
     */
    private int collectionWidth;
    private int defaultWidth;
    private int watchWidth;

    public UserDynamicItemBinder(Context context) {
        super();
        // Kept for the statistics calls in the click handlers, while image loading uses each
        // view's own context.
        this.context = context;
        collectionWidth = ScreenUtils.dip2px(context, 140f);
        defaultWidth = ScreenUtils.dip2px(context, 40f);
        watchWidth = ScreenUtils.dip2px(context, 61f);
    }

    @NonNull
    @Override
    protected SimpleViewHolder createHolder(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // lets the root's layout params be built against it.
        return new SimpleViewHolder(inflater
                .inflate(R.layout.user_center_list_item_user_dynamic, parent, false));
    }

    /**
     * Rows are recycled, so visibility, text and listeners are set on every bind in both branches;
     * otherwise a previous entry's state would remain, e.g. a shared image left visible on a text
     * entry.
     */
    @Override
    protected void bindEntity(@NonNull SimpleViewHolder holder, @NonNull DynamicInfoEntity data) {
        EmojiTextView dynamicText = (EmojiTextView) holder
                .getView(R.id.tv_dynamic_text);//动态文本,如果是图片动态就是"分享了一张图片"
        ImageView shareImage = (ImageView) holder.getView(R.id.iv_share_image);//分享的图片
        ImageView icon = (ImageView) holder.getView(R.id.iv_icon);//盒子的ICON
        TextView title = (TextView) holder.getView(R.id.tv_title);//盒子的title
        TextView info = (TextView) holder.getView(R.id.tv_info);//盒子的信息
        TextView time = (TextView) holder.getView(R.id.tv_time);//动态的时间
        RelativeLayout panel = (RelativeLayout) holder.getView(R.id.rl_panel);//资源区域

        // For "img" entries data.content is the image URL, loaded with 5 dp rounded corners, and
        // the text is a fixed string; for other entries content is the text itself.
        if ("img".equals(data.type)) {
            dynamicText.setText(ResHelper.getString(R.string.user_home_page_share_image));
            int radius = ScreenUtils.dip2px(shareImage.getContext(), 5f);
            ImageLoaderManager.getInstance()
                    .loadRoundedImage(shareImage.getContext(), shareImage, data.content, radius,
                            R.drawable.icon_placeholder_square);
            shareImage.setVisibility(View.VISIBLE);
        } else {
            shareImage.setVisibility(View.GONE);
            dynamicText.setText(data.content);
        }

        final DynamicInfoEntity.SourceEntity source = data.source;
        //根据source.type的不同类型去匹配title和图片的展示逻辑
        setImageWidth(icon, data.source.type);
        int radius = ScreenUtils.dip2px(shareImage.getContext(), 5f);
        //  关注类型不需要ICON 用source.banner
        if ("watch".equals(data.source.type)) {
            icon.setVisibility(View.VISIBLE);
            ImageLoaderManager.getInstance()
                    .loadRoundedImage(icon.getContext(), icon, source.banner, radius,
                            R.drawable.icon_placeholder_square_watch_small);
        } else {
            icon.setVisibility(View.VISIBLE);
            ImageLoaderManager.getInstance()
                    .loadRoundedImage(icon.getContext(), icon, source.icon, radius,
                            R.drawable.icon_placeholder_square);
        }
        // Visible by default and hidden only in the final else (watch or unknown types), so a row
        // hidden earlier shows again when rebound to an album or game.
        info.setVisibility(View.VISIBLE);
        if ("album".equals(data.source.type)) {
            // Tag titles are joined with " / ", e.g. tags A and B give "A / B"; a blank result
            // shows the no-label string instead.
            String tagString = TagTypeEntity.titleArrayToString(data.source.tags, " / ");
            if (StringUtils.isBlank(tagString)) {
                info.setText(ResHelper.getString(R.string.user_center_album_label_no));
            } else {
                info.setText(tagString);
            }
        } else if ("collection".equals(data.source.type)) {
            info.setText(ResHelper.getString(R.string.user_center_offical_album));
        } else if ("game".equals(data.source.type) || "apply_game".equals(data.source.type)) {
            info.setText(source.describe);
        } else {
            info.setVisibility(View.GONE);
        }

        // 关注类型title可以容纳2行，其他为1行
        if ("watch".equals(data.source.type)) {
            title.setMaxLines(2);
        } else {
            title.setMaxLines(1);
        }
        title.setText(source.title);
        time.setText(data.time);

        // The lambdas capture this entry's source and data, replacing the listeners a recycled row
        // held for its old entry.
        panel.setOnClickListener((v) -> onSourceClick(source, v));
        holder.itemView.setOnClickListener((v) -> onItemClick(data, source, v));
    }

    /**
     * 模块的点击事件
     *
     * @param source 资源
     * @param view 被点击的view
     */
    private void onSourceClick(DynamicInfoEntity.SourceEntity source, View view) {
        // The game branch records a page view and returns early, so game clicks skip the
        // trackClick below; every other type, including unmatched ones that navigate nowhere,
        // still reaches trackClick.
        if ("game".equals(source.type)) {
            StatisticsUtils.trackPageView(context, ResHelper.getString(R.string.event_user_home_dynamic_item));
            RouterHelper.Game.openGameDetail(source.id);
            return;
        } else if ("apply_game".equals(source.type)) {
            RouterHelper.Game.openGameDetailApply(source.id, 0);
        } else if ("album".equals(source.type)) {
            RouterHelper.Album.openAlbumDetail(source.id);
        } else if ("collection".equals(source.type)) {
            RouterHelper.Album.openAlbumCollectionDetail(source.id);
        } else if ("watch".equals(source.type)) {
            // Watch sources also pass source.isBack along with the id.
            RouterHelper.Square.openWatchDetail(source.id, source.isBack);
        }
        StatisticsUtils.trackClick(context, "mine_homepage_update",
                ResHelper.getString(R.string.event_user_home_dynamic_item));
    }

    /**
     * 条目的点击事件
     *
     * @param data 动态data
     * @param source 资源
     * @param view 被点击的view
     */
    private void onItemClick(DynamicInfoEntity data, DynamicInfoEntity.SourceEntity source,
            View view) {
        // Image entries open the source's game detail with the fixed second argument 2 and return
        // before any statistics are recorded.
        if ("img".equals(data.type)) {
            RouterHelper.Game.openGameDetailAt(source.id, 2);
            return;
        }

        // An album entry whose fid equals DEFAULT_FID opens the album detail instead of the
        // comment detail.
        if (DEFAULT_FID.equals(data.fid) && "album".equals(source.type)) {
            RouterHelper.Album.openAlbumDetail(source.id);
        } else {
            // openComment handles only game, apply_game, album and watch, so a collection or
            // unknown type opens nothing here but is still tracked below.
            openComment(source.type, source.id, data.fid);
        }
        StatisticsUtils.trackClick(context, "mine_homepage_update",
                ResHelper.getString(R.string.event_user_home_dynamic_item));
    }

    /**
     * 回复打开方式规则
     *
     * @param type source.type
     * @param id source.id
     * @param fid 动态的fid
     */
    private void openComment(String type, String id, String fid) {
        // Both game and apply_game map to comment type "game"; album and watch pass their own
        // type; the remaining arguments are fixed empty strings and true.
        if ("game".equals(type)) {
            RouterHelper.Comment.openCommentDetailFull(id, fid, "game", "", "", "", true);
        } else if ("apply_game".equals(type)) {
            RouterHelper.Comment.openCommentDetailFull(id, fid, "game", "", "", "", true);
        } else if ("album".equals(type) || "watch".equals(type)) {
            RouterHelper.Comment.openCommentDetailFull(id, fid, type, "", "", "", true);
        }
    }

    /**
     * 通过类型来设置icon的宽度
     *
     * @param view icon
     * @param type 类型
     */
    private void setImageWidth(ImageView view, String type) {
        // Mutates the existing LayoutParams in place, which relies on the icon having params from
        // being inflated with a parent.
        if ("collection".equals(type)) {
            view.getLayoutParams().width = collectionWidth;
        } else if ("watch".equals(type)) {
            view.getLayoutParams().width = watchWidth;
        } else {
            view.getLayoutParams().width = defaultWidth;
        }
    }
}
