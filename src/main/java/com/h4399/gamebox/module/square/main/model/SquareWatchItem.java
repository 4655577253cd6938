/*
 * Builds the watch module entry that SquareWatchBinder shows: the header uses this title and
 * flags, the nested adapter the raw list.
 */
package com.h4399.gamebox.module.square.main.model;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.home.ModuleEntity;
import com.h4399.robot.uiframework.util.ResHelper;

import java.util.List;

public class SquareWatchItem extends ModuleEntity {
    public SquareWatchItem(List list) {
        title = ResHelper.getString(R.string.square_game_watch);
        this.list = list;
        this.showTitle = 1;
        this.showMore = 1;
    }
}
