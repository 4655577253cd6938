/*
 * Process-wide access point to one Room database file, h5gameBox.db. init must run with a Context
 * first; until then, getDatabase and both DAO getters return null. The manager itself is created
 * through the nested holder on first access.
 */
package com.h4399.gamebox.library.database;

import android.arch.persistence.room.Room;
import android.content.Context;

import com.h4399.gamebox.library.database.dao.GameCategoryDao;
import com.h4399.gamebox.library.database.dao.GameInfoDao;

public class DataBaseManager {
    private static AppDataBase database;

    private static final String DB_NAME = "h5gameBox.db";

    public static class SingleTon {
        public static DataBaseManager instance = new DataBaseManager();
    }

    private DataBaseManager() {

    }

    public static DataBaseManager getInstance() {
        return SingleTon.instance;
    }

    public void init(Context context) {
        // Each call builds a new database object and replaces the static one; Room opens the file
        // lazily on first use, not here.
        database = Room.databaseBuilder(context, AppDataBase.class, DB_NAME).build();
    }

    public AppDataBase getDatabase() {
        return database;
    }

    public GameInfoDao getGameInfoDao() {
        if (database != null) {
            return database.getGameInfoDao();
        } else {
            return null;
        }
    }

    public GameCategoryDao getGameCategoryDao() {
        if (database != null) {
            return database.getGameCategoryDao();
        } else {
            return null;
        }
    }
}
