/*
 * Carries a list of GameInfoEntity items in a DataEntity subtype; the list stays null until
 * assigned.
 */
package com.h4399.gamebox.data.entity.game.find;

import com.h4399.gamebox.data.entity.base.DataEntity;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;

import java.util.List;

public class GameFindCategoryEntity extends DataEntity {
    public List<GameInfoEntity> list;
}
