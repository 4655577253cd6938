/*
 * Declares the Room database at schema version 1, holding the topic and game-info tables and
 * handing out one DAO for each; Room generates the concrete subclass.
 */
package com.h4399.gamebox.library.database;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

import com.h4399.gamebox.data.entity.category.TopicEntity;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.library.database.dao.GameCategoryDao;
import com.h4399.gamebox.library.database.dao.GameInfoDao;

@Database(version = 1, entities = {TopicEntity.class, GameInfoEntity.class})
public abstract class AppDataBase extends RoomDatabase {
    public abstract GameInfoDao getGameInfoDao();
    public abstract GameCategoryDao getGameCategoryDao();
}
