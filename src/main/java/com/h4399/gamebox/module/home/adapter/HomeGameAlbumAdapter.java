/*
 * Shows game album cards as tappable images in a RecyclerView. Each bind loads the card image from
 * the game's icon. It also attaches a click listener that checks the privacy limit first; when the
 * check passes, it records a "home_albumcard" click and then opens that game's detail page. The
 * adapter is constructed with no initial list.
 */
package com.h4399.gamebox.module.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.module.privacy.PrivacyManager;
import com.h4399.gamebox.utils.ImageUtils;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleRecyclerAdapter;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;

public class HomeGameAlbumAdapter extends SimpleRecyclerAdapter<GameInfoEntity> {

    public HomeGameAlbumAdapter(Context context) {
        // A null list is handed to the base adapter; items are not supplied here.
        super(context, null);

    }

    @Override
    public int getLayoutRes() {
        return R.layout.home_list_item_game_album;
    }

    @Override
    public void bindItem(SimpleViewHolder holder, GameInfoEntity entity) {

        ImageView icon = holder.getView(R.id.iv_album_img);
        // The listener is set again on every bind and captures the current entity, so a recycled
        // card opens the game it now shows.
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When checkPrivacyLimit returns false, the tap records no statistics and does not
                // navigate.
                if (!PrivacyManager.getInstance().checkPrivacyLimit(context)) {
                    return;
                }
                //首页列表点击
                StatisticsUtils.trackClick
                        (context,
                                "home_albumcard", entity.title);
                //统计完成之后再进入游戏详情
                RouterHelper.Game.openGameDetail(entity.gameId);
            }
        });

        ImageUtils.loadSquareImage12(icon, entity.icon);
    }
}
