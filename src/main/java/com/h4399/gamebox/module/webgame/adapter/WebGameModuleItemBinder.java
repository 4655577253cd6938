/*
 * Renders the newest-web-games module as a HomeItemModuleBlock: a header bound from the module
 * with a more button, above a four-column grid of GameGridItem4Adapter cells. Column spacing is
 * worked out once in the constructor from the screen width. A more tap records a statistic and
 * opens the newest web game list. A cell tap records a page view named after the game and opens
 * its detail page.
 */
package com.h4399.gamebox.module.webgame.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.data.entity.home.ModuleEntity;
import com.h4399.gamebox.module.home.adapter.GameGridItem4Adapter;
import com.h4399.gamebox.ui.widget.HomeItemModuleBlock;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.tools.ScreenUtils;
import com.h4399.robot.uiframework.banner.utils.ScreenUtil;
import com.h4399.robot.uiframework.layout.GridLayout;
import com.h4399.robot.uiframework.recyclerview.adapter.BaseItemViewBinder;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;

public class WebGameModuleItemBinder extends
    BaseItemViewBinder<ModuleEntity, SimpleViewHolder> {
  private int horizontalSpace;
  int verticalPadding;

  public WebGameModuleItemBinder(Context context) {
    super(context);
    // Splits the width left over after a 318 dp allowance into three gaps between four columns.
    // For example, on a 1080 px screen where 318 dp is 954 px, 126 px remain, which gives 42 px
    // per gap. On a screen narrower than 318 dp the value is negative.
    horizontalSpace =
        (ScreenUtil.getScreenWidth(context) - ScreenUtil.dp2px(context, 318)) / 3;
    verticalPadding = ScreenUtils.dp2px(context, 10);
  }

  @NonNull
  @Override
  protected SimpleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    HomeItemModuleBlock block = new HomeItemModuleBlock(context);
    return new SimpleViewHolder(block);
  }

  @Override
  protected void onBindViewHolder(@NonNull SimpleViewHolder holder, @NonNull final ModuleEntity item) {
    HomeItemModuleBlock block = (HomeItemModuleBlock) holder.itemView;
    // Vertical padding is the 10 dp converted once in the constructor. The 6 dp content bottom
    // padding below it is converted again on each bind.
    block.setPadding(0, verticalPadding,0, verticalPadding);
    block.setHeaderData(item);
    block.setContentPadding(0, 0, 0, ScreenUtils.dp2px(context, 6));
    block.setOnHeaderMoreClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        StatisticsUtils.trackClick(v.getContext(), "webgame_latest", "\u67e5\u770b\u66f4\u591a");
        RouterHelper.Game.openNewestWebGame();
      }
    });
    block.setHeaderData(item);
    block.setNumColumns(4);
    block.setHorizontalSpace(horizontalSpace);
    block.setVerticalSpace(ScreenUtils.dp2px(context, 1));
    block.setAdapter(new GameGridItem4Adapter(context, item.list));
    block.setOnItemClickListener(new GridLayout.OnItemClickListener() {
      @Override
      public void onItemClick(View view, int position) {
        // position indexes item.list directly, and every entry must be a GameInfoEntity or the
        // cast throws.
        GameInfoEntity gameInfo = (GameInfoEntity) item.list.get(position);
        // The page name is "webgame_latest" joined straight to the title with no separator. For
        // example, a title of "Abc" gives "webgame_latestAbc".
        StatisticsUtils.trackPageView(view.getContext(), "webgame_latest"
            + gameInfo.title);
        RouterHelper.Game.openGameDetail(gameInfo.gameId);
      }
    });
  }
}
