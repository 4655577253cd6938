/*
 * Room-generated implementation of GameCategoryDao over the shared RoomDatabase. Writes go through
 * a prepared insert adapter and a pooled update statement, each wrapped in a transaction. The
 * top-topics read is deferred into a Single, which queries and maps rows to TopicEntity only when
 * subscribed.
 */
package com.h4399.gamebox.library.database.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.h4399.gamebox.data.entity.category.TopicEntity;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class GameCategoryDao_Impl implements GameCategoryDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter insertionAdapter;

  /**
   * The shared statement is reused across calls; acquire hands it out and release returns it, so
   * each acquire must be paired with a release.
   */
  private final SharedSQLiteStatement updateStatement;

  public GameCategoryDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<TopicEntity>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `topicEntity`(`title`,`id`,`hot`,`count`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TopicEntity value) {
        // SQLite parameters are 1-based and follow the insert's column order: title, id, hot,
        // count. A null title is bound as SQL NULL.
        if (value.title == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.title);
        }
        stmt.bindLong(2, value.id);
        stmt.bindLong(3, value.hot);
        stmt.bindLong(4, value.count);
      }
    };
    this.updateStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE topicEntity SET count = count + 1 WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(TopicEntity topicEntity) {
    // The insert runs in its own transaction, and endTransaction rolls back unless
    // setTransactionSuccessful was reached.
    database.beginTransaction();
    try {
      insertionAdapter.insert(topicEntity);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public int incrementCount(int id) {
    final SupportSQLiteStatement _stmt = updateStatement.acquire();
    database.beginTransaction();
    try {
      int _argIndex = 1;
      // For example, id 7 binds to the single placeholder, and executeUpdateDelete returns 1 if
      // topic 7 exists, else 0.
      _stmt.bindLong(_argIndex, id);
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      // The statement goes back to the pool even when the update throws.
      updateStatement.release(_stmt);
    }
  }

  @Override
  public Single<List<TopicEntity>> getTopTopics() {
    final String _sql = "SELECT * FROM topicEntity ORDER BY count DESC LIMIT 4";
    // The query has no parameters, hence 0 arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Nothing runs until subscription; each subscriber re-runs the query on the thread it
    // subscribes on and gets a fresh list of at most four topics.
    return Single.fromCallable(new Callable<List<TopicEntity>>() {
      @Override
      public List<TopicEntity> call() throws Exception {
        final Cursor _cursor = database.query(_statement);
        try {
          // Column indexes are looked up by name once, so the mapping still holds if SELECT *
          // returns the columns in another order.
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfHot = _cursor.getColumnIndexOrThrow("hot");
          final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("count");
          final List<TopicEntity> _result = new ArrayList<TopicEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TopicEntity _item;
            _item = new TopicEntity();
            _item.title = _cursor.getString(_cursorIndexOfTitle);
            _item.id = _cursor.getInt(_cursorIndexOfId);
            _item.hot = _cursor.getInt(_cursorIndexOfHot);
            _item.count = _cursor.getInt(_cursorIndexOfCount);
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
