/*
 * Binder that inflates information_list_item_cell and fills it from a WebGameArticleEntity: game
 * icon, game name, time, title, type tag, summary text and a nine-grid of summary images. The icon
 * and game name open game detail only when the article has a game id. Tapping the row or any grid
 * image opens the article's chat thread with the article's thread and tag ids.
 */
package com.h4399.gamebox.module.information;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.home.WebGameArticleEntity;
import com.h4399.gamebox.ui.adapter.ArticleImageGridAdapter;
import com.h4399.gamebox.ui.widget.ArticleTagView;
import com.h4399.robot.thirdpart.imageloader.ImageLoaderManager;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;
import com.h4399.robot.uiframework.recyclerview.multitype.ItemViewBinder;
import com.h4399.robot.uiframework.widget.ninegridimageview.ItemImageClickListener;
import com.h4399.robot.uiframework.widget.ninegridimageview.NineGridImageView;

import java.util.List;

public class InformationItemBinder extends ItemViewBinder<WebGameArticleEntity, SimpleViewHolder> {

    @NonNull
    @Override
    protected SimpleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        // attachToRoot is false because the RecyclerView attaches the view itself.
        return new SimpleViewHolder(inflater.inflate(R.layout.information_list_item_cell, viewGroup, false));
    }

    /**
     * Rows are recycled, so the listener is cleared when there is no id. Otherwise a row reused
     * from an article with a game id would keep opening that earlier game.
     */
    private void setGameClick(View view, String gameId) {
        if (!TextUtils.isEmpty(gameId)) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RouterHelper.Game.openGameDetail(gameId);
                }
            });
        } else {
            view.setOnClickListener(null);
        }
    }

    /**
     * The view parameter is not read; this makes the same call as the grid image listener.
     */
    private static void openChatGroup(WebGameArticleEntity article, View view) {
        RouterHelper.ChatGroup.openChatThread(article.threadId,
                article.tagId, true);
    }

    @Override
    protected void onBindViewHolder(@NonNull SimpleViewHolder holder, @NonNull WebGameArticleEntity article) {
        ImageView view = holder.getView(R.id.iv_info_game_icon);
        // The icon is drawn as a circle, with the default head drawable as the placeholder.
        ImageLoaderManager.getInstance().displayCircle(view.getContext(),
                view, article.gameIcon, R.drawable.icon_user_default_head);
        TextView titleGame = holder.setText(R.id.tv_info_game_title, article.gameName);
        // 有game_id时才可点击进入游戏
        setGameClick(view, article.gameId);
        setGameClick(titleGame, article.gameId);
        holder.setText(R.id.tv_info_post_time, article.time);
        holder.setText(R.id.tv_info_article_title, article.title);

        ArticleTagView labelView = holder.getView(R.id.tv_info_article_type);
        labelView.setType(article.type);
        // summary is read without a null check, so every bound article must carry one.
        holder.setText(R.id.tv_info_article_summary, article.summary.str);
        NineGridImageView gridView = holder.getView(R.id.grid_info_article_img);
        // A new adapter is attached on every bind.
        gridView.setAdapter(new ArticleImageGridAdapter());
        // A null image list counts as 0. For example, 3 or more images use a 4dp gap, and 1, 2 or
        // none use 6dp.
        int imgSize = article.summary.images != null ? article.summary.images.size() : 0;
        if (imgSize >= 3) {
            gridView.setGapDp(4);
        } else {
            gridView.setGapDp(6);
        }
        gridView.setImagesData(article.summary.images);
        gridView.setItemImageClickListener(new ItemImageClickListener() {
            @Override
            public void onItemImageClick(Context context, ImageView imageView, int index, List urlList) {
                RouterHelper.ChatGroup.openChatThread(article.threadId,
                        article.tagId, true);
            }
        });
        // The listener is set on each bind so it captures the current article rather than one
        // shown earlier in this row.
        holder.itemView.setOnClickListener(view1 -> {
            openChatGroup(article, view1);
        });
    }
}
