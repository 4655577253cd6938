package com.h4399.gamebox.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.h4399.gamebox.provider.dao.AbstractGameDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The old local game data provider, reached through a ContentResolver as its callers do. */
@RunWith(RobolectricTestRunner.class)
public class OldGameProviderTest {

    @Test
    public void storesAndListsCategories() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(OPContract.GameCategories.COLUMN_ID, "7");
        values.put(OPContract.GameCategories.COLUMN_NAME, "Puzzle");
        values.put(OPContract.GameCategories.COLUMN_COUNT, 3);
        resolver.insert(OPContract.GameCategories.CONTENT_URI, values);

        try (Cursor cursor = resolver.query(OPContract.GameCategories.CONTENT_URI, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("Puzzle", cursor.getString(cursor.getColumnIndexOrThrow(OPContract.GameCategories.COLUMN_NAME)));
            assertEquals(3, cursor.getInt(cursor.getColumnIndexOrThrow(OPContract.GameCategories.COLUMN_COUNT)));
        }
    }

    /** An update that raises the database version keeps the user's favourites, given the columns added since. */
    @Test
    public void upgradeKeepsFavorites() {
        SQLiteDatabase old = RuntimeEnvironment.getApplication().openOrCreateDatabase("gamebox.db", 0, null);
        old.execSQL("CREATE TABLE game_favorite(_id INTEGER PRIMARY KEY, id TEXT, name TEXT)");
        old.execSQL("INSERT INTO game_favorite(id, name) VALUES('7', 'Block Stacker')");
        old.setVersion(1);
        old.close();
        SQLiteDatabase db = new OPDatabase(RuntimeEnvironment.getApplication()).getReadableDatabase();
        try (Cursor cursor = db.query("game_favorite", AbstractGameDao.CommonQueryProjection.columns, null, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("Block Stacker", AbstractGameDao.readGame(cursor).getName());
        }
    }
}
