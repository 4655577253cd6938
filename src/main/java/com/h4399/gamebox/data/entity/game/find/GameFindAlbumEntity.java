/*
 * Carries a list of album info entries, which stays null until assigned.
 */
package com.h4399.gamebox.data.entity.game.find;

import com.h4399.gamebox.data.entity.base.DataEntity;

import java.util.List;

public class GameFindAlbumEntity extends DataEntity {
    public List<GameFindAlbumInfoEntity> list;
}
