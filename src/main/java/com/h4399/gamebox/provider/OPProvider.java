/*
 * Serves the six gamebox tables through content URIs. URI_MATCHER turns a URI into a numeric code,
 * getType maps each code to a MIME type, and getTableName maps the six directory codes to table
 * names for query, insert, delete and update. All four share one lazily built OPDatabase from
 * getDatabase. query, delete and update run while holding LOCK, and each write runs in a
 * transaction. Once a write completes, notifyChange on the request URI reaches the cursors that
 * query registered for that URI.
 */
package com.h4399.gamebox.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.util.Log;

import com.h4399.gamebox.GBApp;
import com.h4399.gamebox.util.LogUtils;

import java.util.Arrays;

public class OPProvider extends ContentProvider{

    static final String TAG = OPProvider.class.getSimpleName();

    /**
     * Static, so every provider instance and any other caller of getDatabase share one helper,
     * created with the application context rather than getContext().
     */
    private static OPDatabase database;
    /**
     * Public so code outside the provider can hold it too; query, delete and update take it, but
     * insert does not.
     */
    public static final Object LOCK = new Object();

    /**
     * Each table has a hundred-series code; the directory form ends in 00 and the single-item form
     * in 01.
     */
    private static final int CODE_GAMEINFOS = 200;
    private static final int CODE_GAMEINFOS_ID = 201;

    private static final int CODE_HOTGAMES = 500;
    private static final int CODE_HOTGAMES_ID = 501;

    private static final int CODE_NEWGAMES = 600;
    private static final int CODE_NEWGAMES_ID = 601;

    private static final int CODE_CATEGORIES = 100;
    private static final int CODE_CATEGORIES_ID = 101;

    private static final int CODE_FAVORITES = 400;
    private static final int CODE_FAVORITES_ID = 401;

    private static final int CODE_HISTORY = 300;
    private static final int CODE_HISTORY_ID = 301;

    private static final UriMatcher URI_MATCHER = buildUriMatcher();


    //  通过这个方法去匹配URI
    private static UriMatcher buildUriMatcher() {
        final String authority = OPContract.AUTHORITY;
        final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);

        matcher.addURI(authority, OPContract.PATH_CATEGORIES, CODE_CATEGORIES);
        matcher.addURI(authority, OPContract.PATH_CATEGORIES + "/*", CODE_CATEGORIES_ID);

        matcher.addURI(authority, OPContract.PATH_GAMEINFOS, CODE_GAMEINFOS);
        matcher.addURI(authority, OPContract.PATH_GAMEINFOS + "/*", CODE_GAMEINFOS_ID);

        matcher.addURI(authority, OPContract.PATH_HISTORY, CODE_HISTORY);
        matcher.addURI(authority, OPContract.PATH_HISTORY + "/*", CODE_HISTORY_ID);

        matcher.addURI(authority, OPContract.PATH_FAVORITES, CODE_FAVORITES);
        matcher.addURI(authority, OPContract.PATH_FAVORITES + "/*", CODE_FAVORITES_ID);

        matcher.addURI(authority, OPContract.PATH_HOTGAMES, CODE_HOTGAMES);
        matcher.addURI(authority, OPContract.PATH_HOTGAMES + "/*", CODE_HOTGAMES_ID);

        matcher.addURI(authority, OPContract.PATH_NEWGAMES, CODE_NEWGAMES);
        matcher.addURI(authority, OPContract.PATH_NEWGAMES + "/*", CODE_NEWGAMES_ID);

        return matcher;
    }

    /**
     * Synchronised on the class, so two threads asking at once cannot build two helpers; the
     * database file itself opens on the first getReadableDatabase or getWritableDatabase call.
     */
    public static synchronized OPDatabase getDatabase() {
        if (database == null) {
            database = new OPDatabase(GBApp.getAppContext());
        }
        return database;
    }

    /**
     * Opens nothing here, so the database is not touched until the first request reaches
     * getDatabase.
     */
    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        LogUtils.debug(TAG, "getGameInfoById===,uri=" + uri.toString() + ",project=" + Arrays.toString(projection) + ",selection=" + selection + ",selectArgs=" + Arrays.toString(selectionArgs));
        synchronized (LOCK) {
            final SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
            // getTableName knows only the directory codes, so an item URI such as .../gameinfos/5
            // throws IllegalArgumentException here; to pick rows, callers must use selection and
            // selectionArgs.
            qb.setTables(getTableName(uri));
            // groupBy and having are passed as null, so the query returns plain rows with no
            // grouping.
            final Cursor c = qb.query(getDatabase().getReadableDatabase(), projection, selection, selectionArgs, null, null, sortOrder);
            // Registers the cursor on the request URI, so a later notifyChange on that same URI
            // from insert, delete or update tells its observers to reload.
            c.setNotificationUri(getContext().getContentResolver(), uri);
            return c;
        }
    }

    @Override
    public String getType(Uri uri) {
        final String type;
        // Unlike getTableName, this also resolves the item codes, to the CONTENT_TYPE_ITEM of each
        // table.
        switch (URI_MATCHER.match(uri)) {
            case CODE_CATEGORIES:
                type = OPContract.GameCategories.CONTENT_TYPE_DIR;
                break;
            case CODE_CATEGORIES_ID:
                type = OPContract.GameCategories.CONTENT_TYPE_ITEM;
                break;
            case CODE_GAMEINFOS:
                type = OPContract.GameInfos.CONTENT_TYPE_DIR;
                break;
            case CODE_GAMEINFOS_ID:
                type = OPContract.GameInfos.CONTENT_TYPE_ITEM;
                break;
            case CODE_HISTORY:
                type = OPContract.HistoryGameInfos.CONTENT_TYPE_DIR;
                break;
            case CODE_HISTORY_ID:
                type = OPContract.HistoryGameInfos.CONTENT_TYPE_ITEM;
                break;
            case CODE_FAVORITES:
                type = OPContract.GameFavorites.CONTENT_TYPE_DIR;
                break;
            case CODE_FAVORITES_ID:
                type = OPContract.GameFavorites.CONTENT_TYPE_ITEM;
                break;
            case CODE_HOTGAMES:
                type = OPContract.HotGameInfos.CONTENT_TYPE_DIR;
                break;
            case CODE_HOTGAMES_ID:
                type = OPContract.HotGameInfos.CONTENT_TYPE_ITEM;
                break;
            case CODE_NEWGAMES:
                type = OPContract.NewGameInfos.CONTENT_TYPE_DIR;
                break;
            case CODE_NEWGAMES_ID:
                type = OPContract.NewGameInfos.CONTENT_TYPE_ITEM;
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return type;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        LogUtils.debug(TAG, "deleteAndInsert===,uri=" + uri.toString() + ",ContentValues=" + values.toString());
        long id = 0;
        // Resolves the table before the transaction opens, so an unknown URI throws before any
        // database work starts.
        final String tableName = getTableName(uri);
        SQLiteDatabase database = getDatabase().getWritableDatabase();
        database.beginTransaction();
        try {
            // SQLiteDatabase.insert returns -1 on a constraint failure instead of throwing, and
            // any exception is caught below with id left at 0, so both cases reach the
            // SQLException at the end.
            id = database.insert(tableName, null, values);
            database.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        } finally {
            database.endTransaction();
        }

        if (id > 0) {
            Uri nUri = ContentUris.withAppendedId(uri, id);
            getContext().getContentResolver().notifyChange(uri, null);
            return nUri;
        }
        throw new SQLException("Failed to deleteAndInsert row into " + uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        LogUtils.debug(TAG, "delete===,uri=" + uri.toString() + ",selection=" + selection + ",selectionArgs=" + Arrays.toString(selectionArgs));
        synchronized (LOCK) {
            final SQLiteDatabase database = getDatabase().getWritableDatabase();
            final String tableName = getTableName(uri);
            int affected = 0;
            // If delete throws, endTransaction runs without setTransactionSuccessful, so the
            // transaction rolls back and the exception reaches the caller with no notification.
            database.beginTransaction();
            try {
                // A null selection removes every row in the table, and affected then holds the
                // number of rows removed.
                affected = database.delete(tableName, selection, selectionArgs);
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
            // Runs even when no row matched, so observers reload on a zero count as well.
            getContext().getContentResolver().notifyChange(uri, null);
            return affected;
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Same pattern as delete: held under LOCK, rolled back if update throws, and notifies on
        // the URI even when zero rows changed.
        synchronized (LOCK) {
            final SQLiteDatabase database = getDatabase().getWritableDatabase();
            final String tableName = getTableName(uri);
            int affected = 0;
            database.beginTransaction();
            try {
                affected = database.update(tableName, values, selection, selectionArgs);
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
            getContext().getContentResolver().notifyChange(uri, null);
            return affected;
        }
    }

    /**
     * Maps only the six directory codes to tables; any item code or unmatched URI falls to the
     * default branch and throws IllegalArgumentException.
     */
    private String getTableName(Uri uri) {
        final String tableName;
        switch (URI_MATCHER.match(uri)) {
            case CODE_GAMEINFOS:
                tableName = OPContract.Tables.TABLE_GAMEINFOS;
                break;
            case CODE_CATEGORIES:
                tableName = OPContract.Tables.TABLE_CATEGORIES;
                break;
            case CODE_HISTORY:
                tableName = OPContract.Tables.TABLE_HISTORY_GAMEINFO;
                break;
            case CODE_FAVORITES:
                tableName = OPContract.Tables.TABLE_GAME_FAVORITE;
                break;
            case CODE_HOTGAMES:
                tableName = OPContract.Tables.TABLE_HOT_GAMES;
                break;
            case CODE_NEWGAMES:
                tableName = OPContract.Tables.TABLE_NEW_GAMES;
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return tableName;
    }
}
