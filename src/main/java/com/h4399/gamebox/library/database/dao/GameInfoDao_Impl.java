/*
 * Stores and reads game play records in the gameInfoEntity SQLite table through Room, turning
 * GameInfoEntity objects into bound statement arguments and cursor rows back into entities.
 * Insert, delete and the two updates run on the caller's thread, each inside its own transaction.
 * Each transaction commits only when setTransactionSuccessful is reached before endTransaction.
 * The four readers return RxJava Singles that prepare the query up front but open the cursor only
 * when subscribed, mapping each row into a new GameInfoEntity. The precompiled UPDATE statements
 * in the fields are shared by this DAO, taken with acquire and given back with release after each
 * use.
 */
package com.h4399.gamebox.library.database.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.h4399.gamebox.data.entity.game.GameInfoEntity;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class GameInfoDao_Impl implements GameInfoDao {
  private final RoomDatabase database;
  /**
   * Writes a whole entity with INSERT OR REPLACE, so a row that conflicts on a unique key is
   * overwritten instead of failing, including its stored playCount.
   */
  private final EntityInsertionAdapter<GameInfoEntity> insertionAdapterOfGameInfo;
  /**
   * Deletes by gameId alone; the other fields of the passed entity play no part in which row is
   * removed.
   */
  private final EntityDeletionOrUpdateAdapter<GameInfoEntity> deletionAdapterOfGameInfo;
  /**
   * Raises playCount by one inside SQL, so the new count comes from the stored value rather than
   * from any copy held in memory.
   */
  private final SharedSQLiteStatement updatePlayInfoStatement;
  /**
   * Changes only the title, leaving playCount and timeStamp as stored.
   */
  private final SharedSQLiteStatement updateTitleStatement;

  public GameInfoDao_Impl(RoomDatabase roomDatabase) {
    this.database = roomDatabase;
    this.insertionAdapterOfGameInfo = new EntityInsertionAdapter<GameInfoEntity>(roomDatabase) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `gameInfoEntity`(`gameId`,`title`,`icon`,`playCount`,`timeStamp`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GameInfoEntity value) {
        // Placeholders are numbered from 1 in the column order of the INSERT list; each nullable
        // string is bound as SQL NULL rather than passed to bindString.
        if (value.gameId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.gameId);
        }
        if (value.title == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.title);
        }
        if (value.icon == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.icon);
        }
        // playCount is bound directly as an integer, with no null branch.
        stmt.bindLong(4, value.playCount);
        if (value.timeStamp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.timeStamp);
        }
      }
    };
    this.deletionAdapterOfGameInfo = new EntityDeletionOrUpdateAdapter<GameInfoEntity>(roomDatabase) {
      @Override
      public String createQuery() {
        return "DELETE FROM `gameInfoEntity` WHERE `gameId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GameInfoEntity value) {
        // The DELETE has a single placeholder, the key. A null gameId binds NULL, which no row
        // equals in SQL, so nothing is deleted.
        if (value.gameId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.gameId);
        }
      }
    };
    this.updatePlayInfoStatement = new SharedSQLiteStatement(roomDatabase) {
      @Override
      public String createQuery() {
        String _query = "UPDATE gameInfoEntity SET title = ?, playCount = playCount + 1, timeStamp = ? WHERE gameId = ?";
        return _query;
      }
    };
    this.updateTitleStatement = new SharedSQLiteStatement(roomDatabase) {
      @Override
      public String createQuery() {
        String _query = "UPDATE gameInfoEntity SET title = ? WHERE gameId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final GameInfoEntity gameInfo) {
    // If insert throws, setTransactionSuccessful is skipped and endTransaction in finally rolls
    // the write back.
    this.database.beginTransaction();
    try {
      insertionAdapterOfGameInfo.insert(gameInfo);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public int delete(final GameInfoEntity gameInfo) {
    int _total = 0;
    this.database.beginTransaction();
    try {
      // handle returns the number of rows removed, 0 when no row has this gameId; _total starts at
      // 0, so that count is returned unchanged.
      _total +=deletionAdapterOfGameInfo.handle(gameInfo);
      this.database.setTransactionSuccessful();
      return _total;
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public int updatePlayInfo(final String title, final String gameId, final String timeStamp) {
    // The shared statement is acquired before the transaction opens and released in finally after
    // it ends, so it goes back for reuse even when binding or execution throws.
    final SupportSQLiteStatement _stmt = updatePlayInfoStatement.acquire();
    this.database.beginTransaction();
    try {
      // The arguments arrive as title, gameId, timeStamp but are bound in the SQL placeholder
      // order title, timeStamp, gameId; swapping the indices would write values into the wrong
      // columns. Example: ("Chess", "42", "t1") binds 1=Chess, 2=t1, 3=42.
      int _argIndex = 1;
      if (title == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, title);
      }
      _argIndex = 2;
      if (timeStamp == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, timeStamp);
      }
      _argIndex = 3;
      if (gameId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, gameId);
      }
      // Returns the count of changed rows. It is 0 when no row has this gameId, or when gameId is
      // null, since NULL never equals anything; then no play is recorded.
      final int _result = _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
      updatePlayInfoStatement.release(_stmt);
    }
  }

  @Override
  public int updateTitle(final String title, final String gameId) {
    final SupportSQLiteStatement _stmt = updateTitleStatement.acquire();
    this.database.beginTransaction();
    try {
      // Placeholder 1 is the new title and 2 the gameId key, matching the UPDATE text; a null
      // title binds NULL and clears the stored title.
      int _argIndex = 1;
      if (title == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, title);
      }
      _argIndex = 2;
      if (gameId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, gameId);
      }
      // A result of 0 means no row matched the gameId.
      final int _result = _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
      updateTitleStatement.release(_stmt);
    }
  }

  @Override
  public Single<List<GameInfoEntity>> getTopGames() {
    // Sorted by playCount, highest first, with ties broken by timeStamp descending. timeStamp is
    // stored as text, so ties are ordered by string comparison. At most 30 rows are returned.
    final String _sql = "SELECT * FROM gameInfoEntity ORDER BY playCount DESC, timeStamp DESC LIMIT 30";
    // The pooled query object is taken now with no arguments, but the SQL runs only when the
    // Single is subscribed, and each subscription runs it again.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Single.fromCallable(new Callable<List<GameInfoEntity>>() {
      @Override
      public List<GameInfoEntity> call() throws Exception {
        // call runs on whatever thread subscribes; an exception here or below reaches the
        // subscriber as the Single's error.
        final Cursor _cursor = database.query(_statement);
        try {
          // Column positions are looked up once per cursor by name; getColumnIndexOrThrow throws
          // if a column is missing, which surfaces as an error of the Single.
          final int _cursorIndexOfGameId = _cursor.getColumnIndexOrThrow("gameId");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
          final int _cursorIndexOfPlayCount = _cursor.getColumnIndexOrThrow("playCount");
          final int _cursorIndexOfTimeStamp = _cursor.getColumnIndexOrThrow("timeStamp");
          // Sized to the row count; an empty table yields an empty list, not an error.
          final List<GameInfoEntity> _result = new ArrayList<GameInfoEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final GameInfoEntity _item;
            _item = new GameInfoEntity();
            final String _tmpGameId;
            // getString yields null for a NULL column, so missing text comes back as a null field
            // on the entity.
            _tmpGameId = _cursor.getString(_cursorIndexOfGameId);
            _item.gameId = _tmpGameId;
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _item.title = _tmpTitle;
            final String _tmpIcon;
            _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            _item.icon = _tmpIcon;
            final int _tmpPlayCount;
            _tmpPlayCount = _cursor.getInt(_cursorIndexOfPlayCount);
            _item.playCount = _tmpPlayCount;
            final String _tmpTimeStamp;
            _tmpTimeStamp = _cursor.getString(_cursorIndexOfTimeStamp);
            _item.timeStamp = _tmpTimeStamp;
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed even when mapping throws partway through.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query goes back only when this callable object is garbage collected, not
        // after each call, so later subscriptions can run the same query again.
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<GameInfoEntity>> getGamesByPlayCount() {
    // Same row mapping as getTopGames but without a LIMIT, so every row is returned in playCount
    // then timeStamp order.
    final String _sql = "SELECT * FROM gameInfoEntity ORDER BY playCount DESC, timeStamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Single.fromCallable(new Callable<List<GameInfoEntity>>() {
      @Override
      public List<GameInfoEntity> call() throws Exception {
        final Cursor _cursor = database.query(_statement);
        try {
          final int _cursorIndexOfGameId = _cursor.getColumnIndexOrThrow("gameId");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
          final int _cursorIndexOfPlayCount = _cursor.getColumnIndexOrThrow("playCount");
          final int _cursorIndexOfTimeStamp = _cursor.getColumnIndexOrThrow("timeStamp");
          final List<GameInfoEntity> _result = new ArrayList<GameInfoEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final GameInfoEntity _item;
            _item = new GameInfoEntity();
            final String _tmpGameId;
            _tmpGameId = _cursor.getString(_cursorIndexOfGameId);
            _item.gameId = _tmpGameId;
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _item.title = _tmpTitle;
            final String _tmpIcon;
            _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            _item.icon = _tmpIcon;
            final int _tmpPlayCount;
            _tmpPlayCount = _cursor.getInt(_cursorIndexOfPlayCount);
            _item.playCount = _tmpPlayCount;
            final String _tmpTimeStamp;
            _tmpTimeStamp = _cursor.getString(_cursorIndexOfTimeStamp);
            _item.timeStamp = _tmpTimeStamp;
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<GameInfoEntity>> getGamesByTimeStamp() {
    // Orders only by timeStamp as text, greatest string first, with no limit; playCount has no
    // effect on the order.
    final String _sql = "SELECT * FROM gameInfoEntity ORDER BY timeStamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Single.fromCallable(new Callable<List<GameInfoEntity>>() {
      @Override
      public List<GameInfoEntity> call() throws Exception {
        final Cursor _cursor = database.query(_statement);
        try {
          final int _cursorIndexOfGameId = _cursor.getColumnIndexOrThrow("gameId");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
          final int _cursorIndexOfPlayCount = _cursor.getColumnIndexOrThrow("playCount");
          final int _cursorIndexOfTimeStamp = _cursor.getColumnIndexOrThrow("timeStamp");
          final List<GameInfoEntity> _result = new ArrayList<GameInfoEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final GameInfoEntity _item;
            _item = new GameInfoEntity();
            final String _tmpGameId;
            _tmpGameId = _cursor.getString(_cursorIndexOfGameId);
            _item.gameId = _tmpGameId;
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _item.title = _tmpTitle;
            final String _tmpIcon;
            _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            _item.icon = _tmpIcon;
            final int _tmpPlayCount;
            _tmpPlayCount = _cursor.getInt(_cursorIndexOfPlayCount);
            _item.playCount = _tmpPlayCount;
            final String _tmpTimeStamp;
            _tmpTimeStamp = _cursor.getString(_cursorIndexOfTimeStamp);
            _item.timeStamp = _tmpTimeStamp;
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<GameInfoEntity>> getUntitledGames() {
    // Matches titles that are NULL or exactly empty; a title made only of spaces does not match.
    final String _sql = "SELECT * FROM gameInfoEntity WHERE title is null OR title = ''";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Single.fromCallable(new Callable<List<GameInfoEntity>>() {
      @Override
      public List<GameInfoEntity> call() throws Exception {
        final Cursor _cursor = database.query(_statement);
        try {
          final int _cursorIndexOfGameId = _cursor.getColumnIndexOrThrow("gameId");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
          final int _cursorIndexOfPlayCount = _cursor.getColumnIndexOrThrow("playCount");
          final int _cursorIndexOfTimeStamp = _cursor.getColumnIndexOrThrow("timeStamp");
          final List<GameInfoEntity> _result = new ArrayList<GameInfoEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final GameInfoEntity _item;
            _item = new GameInfoEntity();
            final String _tmpGameId;
            _tmpGameId = _cursor.getString(_cursorIndexOfGameId);
            _item.gameId = _tmpGameId;
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _item.title = _tmpTitle;
            final String _tmpIcon;
            _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            _item.icon = _tmpIcon;
            final int _tmpPlayCount;
            _tmpPlayCount = _cursor.getInt(_cursorIndexOfPlayCount);
            _item.playCount = _tmpPlayCount;
            final String _tmpTimeStamp;
            _tmpTimeStamp = _cursor.getString(_cursorIndexOfTimeStamp);
            _item.timeStamp = _tmpTimeStamp;
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
