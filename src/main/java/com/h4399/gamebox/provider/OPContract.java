/*
 * Defines the contract shared by OPProvider and OPDatabase: one authority, and for each table a
 * URI path, a pair of MIME types, a SQLiteTable schema and a CONTENT_URI. Five game tables (all,
 * new, hot, history, favorites) build their schema from the same sixteen columns of
 * CommonGameColumns.getColumns. Categories declares its own four columns. OPProvider matches the
 * PATH constants under AUTHORITY and maps them to the names in Tables, and OPDatabase creates and
 * drops each TABLE, so a name changed here must stay consistent across all three.
 */
package com.h4399.gamebox.provider;

import android.net.Uri;
import android.provider.BaseColumns;

import com.h4399.gamebox.provider.utils.Column;
import com.h4399.gamebox.provider.utils.SQLiteTable;

import java.util.ArrayList;

public class OPContract {
    /**
     * OPProvider registers every path under this authority, so it must equal the authority under
     * which the provider is registered, or no URI will match.
     */
    public static final String AUTHORITY = "com.h4399.gamebox.provider";
    public static final String SCHEME = "content://";

    /*---------游戏信息(所有)-----------*/
    static final String PATH_GAMEINFOS = "gameinfos";

    public static final class GameInfos implements BaseColumns, GameInfoColumns {
        public static final String CONTENT_TYPE_DIR = "vnd.android.cursor.dir/vnd.h4399.gamebox.gameinfo";
        public static final String CONTENT_TYPE_ITEM = "vnd.android.cursor.item/vnd.h4399.gamebox.gameinfo";
        /**
         * Each call to getColumns builds a fresh list, so this table's columns are not shared with
         * the other four game tables that use the same call.
         */
        public static final SQLiteTable TABLE = new SQLiteTable(Tables.TABLE_GAMEINFOS)
                .addColumns(CommonGameColumns.getColumns());


        /**
         * CONTENT_URI_BASE is declared further down, but this still works: a nested class is
         * initialised on its own, and reading OPContract.CONTENT_URI_BASE first completes
         * OPContract's initialisation.
         */
        public static final Uri CONTENT_URI = CONTENT_URI_BASE.buildUpon().appendPath(PATH_GAMEINFOS)
                .build();

        private GameInfos() {
        }
    }

    /*---------最新游戏信息-----------*/
    static final String PATH_NEWGAMES = "newgames";

    public static final class NewGameInfos implements BaseColumns, GameInfoColumns {
        public static final String CONTENT_TYPE_DIR = "vnd.android.cursor.dir/vnd.h4399.gamebox.newgame";
        public static final String CONTENT_TYPE_ITEM = "vnd.android.cursor.item/vnd.h4399.gamebox.newgame";
        /**
         * Same sixteen columns as GameInfos; only the table name new_games differs.
         */
        public static final SQLiteTable TABLE = new SQLiteTable(Tables.TABLE_NEW_GAMES)
                .addColumns(CommonGameColumns.getColumns());
        public static final Uri CONTENT_URI = CONTENT_URI_BASE.buildUpon().appendPath(PATH_NEWGAMES)
                .build();

        private NewGameInfos() {
        }
    }

    /*---------热门游戏信息-----------*/
    static final String PATH_HOTGAMES = "hotgames";

    public static final class HotGameInfos implements BaseColumns, GameInfoColumns {
        public static final String CONTENT_TYPE_DIR = "vnd.android.cursor.dir/vnd.h4399.gamebox.hotgame";
        public static final String CONTENT_TYPE_ITEM = "vnd.android.cursor.item/vnd.h4399.gamebox.hotgame";
        /**
         * Same sixteen columns as GameInfos, stored in hot_games.
         */
        public static final SQLiteTable TABLE = new SQLiteTable(Tables.TABLE_HOT_GAMES)
                .addColumns(CommonGameColumns.getColumns());
        public static final Uri CONTENT_URI = CONTENT_URI_BASE.buildUpon().appendPath(PATH_HOTGAMES)
                .build();

        private HotGameInfos() {
        }
    }

    /*---------类型信息-----------*/
    static final String PATH_CATEGORIES = "categories";

    /**
     * Column names for the categories table only; COLUMN_ID and COLUMN_NAME repeat the strings in
     * GameInfoColumns but belong to a different interface.
     */
    public interface CategoriesColumns {
        String COLUMN_ID = "id";
        String COLUMN_NAME = "name";
        String COLUMN_COUNT = "count";
        String COLUMN_TIMESTAMP = "timestamp";
    }

    public static final class GameCategories implements BaseColumns, CategoriesColumns {
        public static final String CONTENT_TYPE_DIR = "vnd.android.cursor.dir/vnd.h4399.gamebox.category";
        public static final String CONTENT_TYPE_ITEM = "vnd.android.cursor.item/vnd.h4399.gamebox.category";
        /**
         * id and name are TEXT, count is INTEGER, and timestamp is kept as TEXT, so any ordering
         * by time compares strings.
         */
        public static final SQLiteTable TABLE = new SQLiteTable(Tables.TABLE_CATEGORIES)
                .addColumn(COLUMN_ID, Column.DataType.TEXT)
                .addColumn(COLUMN_NAME, Column.DataType.TEXT)
                .addColumn(COLUMN_COUNT, Column.DataType.INTEGER)
                .addColumn(COLUMN_TIMESTAMP, Column.DataType.TEXT);
        public static final Uri CONTENT_URI = CONTENT_URI_BASE.buildUpon().appendPath(PATH_CATEGORIES)
                .build();

        private GameCategories() {
        }
    }

    /*---------历史游戏记录-----------*/
    static final String PATH_HISTORY = "history";

    public static final class HistoryGameInfos implements BaseColumns, GameInfoColumns {
        public static final String CONTENT_TYPE_DIR = "vnd.android.cursor.dir/vnd.h4399.gamebox.history";
        public static final String CONTENT_TYPE_ITEM = "vnd.android.cursor.item/vnd.h4399.gamebox.history";
        /**
         * History uses the same sixteen game columns, which is what lets one row shape move
         * between the game tables.
         */
        public static final SQLiteTable TABLE = new SQLiteTable(Tables.TABLE_HISTORY_GAMEINFO)
                .addColumns(CommonGameColumns.getColumns());
        public static final Uri CONTENT_URI = CONTENT_URI_BASE.buildUpon().appendPath(PATH_HISTORY)
                .build();

        private HistoryGameInfos() {
        }
    }


    /*---------游戏收藏-----------*/
    static final String PATH_FAVORITES = "favorites";

    public static final class GameFavorites implements BaseColumns, GameInfoColumns {
        public static final String CONTENT_TYPE_DIR = "vnd.android.cursor.dir/vnd.h4399.gamebox.favorite";
        public static final String CONTENT_TYPE_ITEM = "vnd.android.cursor.item/vnd.h4399.gamebox.favorite";
        /**
         * Favorites use the same sixteen game columns, stored in game_favorite.
         */
        public static final SQLiteTable TABLE = new SQLiteTable(Tables.TABLE_GAME_FAVORITE)
                .addColumns(CommonGameColumns.getColumns());
        public static final Uri CONTENT_URI = CONTENT_URI_BASE.buildUpon().appendPath(PATH_FAVORITES)
                .build();

        private GameFavorites() {
        }
    }


    public static final Uri CONTENT_URI_BASE = Uri.parse(SCHEME + AUTHORITY);

    /**
     * OPProvider.getTableName returns these strings as the SQL table for each matched path, so
     * renaming one here changes which table the provider reads and writes.
     */
    public interface Tables {
        String TABLE_CATEGORIES = "categories";
        String TABLE_GAMEINFOS = "gameinfos";
        String TABLE_HOT_GAMES = "hot_games";
        String TABLE_NEW_GAMES = "new_games";
        String TABLE_HISTORY_GAMEINFO = "history_gameinfo";
        String TABLE_GAME_FAVORITE = "game_favorite";
    }

    /**
     * Extends BaseColumns, so every implementing class also sees _ID and _COUNT; the strings here
     * are the SQL column names of the five game tables.
     */
    public interface GameInfoColumns extends BaseColumns {
        String COLUMN_SUBJECT = "subject";
        String COLUMN_PK = "pk";
        String COLUMN_ID = "id";
        String COLUMN_NAME = "name";
        String COLUMN_ICON_URL = "icon_url";
        String COLUMN_SIZE = "size";
        String COLUMN_GAME_TYPE = "game_type";
        String COLUMN_INTRODUCE = "introduce";
        String COLUMN_HITS = "hits";
        String COLUMN_ORIENTATION = "orientation";
        String COLUMN_PLAYLINK = "playlink";
        String COLUMN_DATE = "date";
        String COLUMN_RUNTIME = "runtime";
        String COLUMN_DETAIL_THUMBNAIL = "detail_thumbnail";
        String COLUMN_DETAIL_DESC = "detail_desc";
        String COLUMN_DETAIL_PICS = "detail_pics";
        String COLUMN_PLAY_COUNT = "play_count";
    }

    public static final class CommonGameColumns implements GameInfoColumns {

        /**
         * Builds a new list of sixteen columns on each call, with id first and pk last. hits,
         * play_count and pk are INTEGER, and the other thirteen are TEXT. Changing this list
         * reshapes all five game tables at once.
         */
        public static final ArrayList<Column> getColumns() {
            // 完善表格 所有列
            ArrayList<Column> arrayList = new ArrayList<>();
            arrayList.add(new Column(COLUMN_ID, null, Column.DataType.TEXT));
            arrayList.add(new Column(COLUMN_NAME, null, Column.DataType.TEXT));
            arrayList.add(new Column(COLUMN_ICON_URL, null, Column.DataType.TEXT));
            arrayList.add(new Column(COLUMN_SIZE, null, Column.DataType.TEXT));
            arrayList.add(new Column(COLUMN_GAME_TYPE, null, Column.DataType.TEXT));
            arrayList.add(new Column(COLUMN_INTRODUCE, null, Column.DataType.TEXT));
            arrayList.add(new Column(COLUMN_HITS, null, Column.DataType.INTEGER));
            arrayList.add(new Column(COLUMN_ORIENTATION, null, Column.DataType.TEXT));
            arrayList.add(new Column(COLUMN_PLAYLINK, null, Column.DataType.TEXT));
            arrayList.add(new Column(COLUMN_DATE, null, Column.DataType.TEXT));
            arrayList.add(new Column(COLUMN_RUNTIME, null, Column.DataType.TEXT));
            arrayList.add(new Column(COLUMN_DETAIL_THUMBNAIL, null, Column.DataType.TEXT));
            arrayList.add(new Column(COLUMN_DETAIL_DESC, null, Column.DataType.TEXT));
            arrayList.add(new Column(COLUMN_DETAIL_PICS, null, Column.DataType.TEXT));
            arrayList.add(new Column(COLUMN_PLAY_COUNT, null, Column.DataType.INTEGER));
            arrayList.add(new Column(COLUMN_PK, null, Column.DataType.INTEGER));
            return arrayList;
        }
    }
}
