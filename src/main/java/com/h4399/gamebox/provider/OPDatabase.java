package com.h4399.gamebox.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.h4399.gamebox.util.LogUtils;

/**
 * 版本控制，创建表和更新表
 */
public class OPDatabase extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "gamebox.db";
    /**
     * Raise this whenever a table's columns change. onCreate only runs for a new file, so existing
     * installs see the change only through onUpgrade, which rebuilds every table and copies the rows
     * of history and favorites into the new ones.
     */
    private static final int DATABASE_VERSION = 8;
    private static final String TAG = "OPDatabase";

    public OPDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        OPContract.GameCategories.TABLE.create(db);
        OPContract.GameInfos.TABLE.create(db);
        OPContract.HotGameInfos.TABLE.create(db);
        OPContract.NewGameInfos.TABLE.create(db);
        OPContract.HistoryGameInfos.TABLE.create(db);
        OPContract.GameFavorites.TABLE.create(db);
        LogUtils.debug(TAG,"---onCreate--");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtils.debug(TAG,"---onUpgrade--");
        // History and favorites are the user's own: set aside before the drops, copied back after.
        OPContract.HistoryGameInfos.TABLE.setAside(db);
        OPContract.GameFavorites.TABLE.setAside(db);
        OPContract.GameCategories.TABLE.drop(db);
        OPContract.GameInfos.TABLE.drop(db);
        OPContract.HotGameInfos.TABLE.drop(db);
        OPContract.NewGameInfos.TABLE.drop(db);
        OPContract.HistoryGameInfos.TABLE.drop(db);
        OPContract.GameFavorites.TABLE.drop(db);
        onCreate(db);
        OPContract.HistoryGameInfos.TABLE.restore(db);
        OPContract.GameFavorites.TABLE.restore(db);
    }
}
