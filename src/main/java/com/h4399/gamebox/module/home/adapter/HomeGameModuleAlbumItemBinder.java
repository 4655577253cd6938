/*
 * Binds a home page album card: a title, an optional subtitle, a background image and a horizontal
 * strip of the module's list items shown through a HomeGameAlbumAdapter. Tapping the card first
 * runs PrivacyManager's check; only if it passes does the card record the click and open the
 * module's action page.
 */
package com.h4399.gamebox.module.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.home.ModuleEntity;
import com.h4399.gamebox.module.privacy.PrivacyManager;
import com.h4399.gamebox.utils.H5ViewClickUtils;
import com.h4399.gamebox.utils.ImageUtils;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.uiframework.recyclerview.adapter.BaseItemViewBinder;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;

/**
 * <p>
 * explain  首页游戏专辑模块渲染
 */
public class HomeGameModuleAlbumItemBinder extends BaseItemViewBinder<ModuleEntity, SimpleViewHolder> {
    /**
     * Replaced on every bind, so these fields refer to whichever card was bound last.
     */
    private HomeGameAlbumAdapter adapter;
    private LinearLayoutManager layoutManager;

    public HomeGameModuleAlbumItemBinder(Context context) {
        super(context);
    }

    @Override
    protected void onBindViewHolder(@NonNull SimpleViewHolder holder, @NonNull ModuleEntity module) {
        RecyclerView albumContainer = (RecyclerView)holder.getView(R.id.recycler_view_album);
        TextView tvTitle = (TextView)holder.getView(R.id.tv_album_title);
        TextView tvDetail = (TextView)holder.getView(R.id.tv_album_detail);
        ImageView ivBg = (ImageView)holder.getView(R.id.iv_album_bg);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the privacy check fails, the tap ends here with no tracking and no
                // navigation.
                if (!PrivacyManager.getInstance().checkPrivacyLimit(context)) {
                    return;
                }
                StatisticsUtils.trackClick(context, "home_albumcard", "更多");
                H5ViewClickUtils.jumpToPage(module.action);
            }
        });
        tvTitle.setText(module.title + "");
        // INVISIBLE rather than GONE keeps the subtitle's space, so the card does not shift when
        // the subtitle is empty or null.
        if (!TextUtils.isEmpty(module.subtitle)) {
            tvDetail.setText(module.subtitle + "");
            tvDetail.setVisibility(View.VISIBLE);
        } else {
            tvDetail.setVisibility(View.INVISIBLE);
        }
        ImageUtils.loadImageWithPlaceholder(ivBg, module.background, 10, R.drawable.icon_placeholder_rect_corner_10);
        // A new adapter and horizontal layout manager are built on every bind, so a recycled card
        // never keeps the previous module's items.
        adapter = new HomeGameAlbumAdapter(context);
        layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        albumContainer.setLayoutManager(layoutManager);
        albumContainer.setAdapter(adapter);
        adapter.replaceItems(module.list);
    }

    @NonNull
    @Override
    protected SimpleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.home_list_item_album, parent, false);
        return new SimpleViewHolder(view);
    }
}
