/*
 * Room-generated implementation of AppDataBase that builds the SQLite open helper, whose callback
 * creates, drops and validates the two tables. It also sets up change tracking on those tables and
 * lazily creates one DAO of each kind bound to this database. On open, the callback stores the
 * connection and starts the invalidation tracker before any user callbacks run.
 */
package com.h4399.gamebox.library.database;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.h4399.gamebox.library.database.dao.GameCategoryDao;
import com.h4399.gamebox.library.database.dao.GameCategoryDao_Impl;
import com.h4399.gamebox.library.database.dao.GameInfoDao;
import com.h4399.gamebox.library.database.dao.GameInfoDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

public class AppDataBase_Impl extends AppDataBase {
  /**
   * Volatile so the double-checked creation in getGameInfoDao publishes a fully built DAO to other
   * threads; categoryDao follows the same rule.
   */
  private volatile GameInfoDao gameInfoDao;

  private volatile GameCategoryDao categoryDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) ties the schema to version 1, and RoomOpenHelper compares the hash stored in
    // room_master_table with the first hash passed after the delegate, throwing on a mismatch; the
    // second hash is the legacy form.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column names, types and NOT NULL flags must match what validateMigration expects below,
        // or a migrated database fails that check.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `topicEntity` (`title` TEXT, `id` INTEGER NOT NULL, `hot` INTEGER NOT NULL, `count` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `gameInfoEntity` (`gameId` TEXT NOT NULL, `title` TEXT, `icon` TEXT, `playCount` INTEGER NOT NULL, `timeStamp` TEXT, PRIMARY KEY(`gameId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 of room_master_table stores the schema identity hash that later opens compare
        // against.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"3010408b7b7e780b086fab137b184449\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the entity tables are dropped; room_master_table is kept, and its row is replaced
        // by INSERT OR REPLACE when createAllTables runs again.
        _db.execSQL("DROP TABLE IF EXISTS `topicEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `gameInfoEntity`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored before the tracker is initialised and before user callbacks
        // run, so onOpen callbacks can already query through this database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs after a migration: each table's real shape, read from SQLite, must equal the expected
      // columns with no foreign keys or indices. Otherwise an IllegalStateException names the
      // table and shows both shapes.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsTopicEntity = new HashMap<String, TableInfo.Column>(4);
        _columnsTopicEntity.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        // The last argument is the primary-key position: 1 for id and 0 for columns outside the
        // key.
        _columnsTopicEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsTopicEntity.put("hot", new TableInfo.Column("hot", "INTEGER", true, 0));
        _columnsTopicEntity.put("count", new TableInfo.Column("count", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTopicEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTopicEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTopicEntity = new TableInfo("topicEntity", _columnsTopicEntity, _foreignKeysTopicEntity, _indicesTopicEntity);
        final TableInfo _existingTopicEntity = TableInfo.read(_db, "topicEntity");
        if (! _infoTopicEntity.equals(_existingTopicEntity)) {
          throw new IllegalStateException("Migration didn't properly handle topicEntity(com.h4399.gamebox.data.entity.category.TopicEntity).\n"
                  + " Expected:\n" + _infoTopicEntity + "\n"
                  + " Found:\n" + _existingTopicEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsGameInfoEntity = new HashMap<String, TableInfo.Column>(5);
        _columnsGameInfoEntity.put("gameId", new TableInfo.Column("gameId", "TEXT", true, 1));
        _columnsGameInfoEntity.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsGameInfoEntity.put("icon", new TableInfo.Column("icon", "TEXT", false, 0));
        _columnsGameInfoEntity.put("playCount", new TableInfo.Column("playCount", "INTEGER", true, 0));
        _columnsGameInfoEntity.put("timeStamp", new TableInfo.Column("timeStamp", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGameInfoEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGameInfoEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGameInfoEntity = new TableInfo("gameInfoEntity", _columnsGameInfoEntity, _foreignKeysGameInfoEntity, _indicesGameInfoEntity);
        final TableInfo _existingGameInfoEntity = TableInfo.read(_db, "gameInfoEntity");
        if (! _infoGameInfoEntity.equals(_existingGameInfoEntity)) {
          throw new IllegalStateException("Migration didn't properly handle gameInfoEntity(com.h4399.gamebox.data.entity.game.GameInfoEntity).\n"
                  + " Expected:\n" + _infoGameInfoEntity + "\n"
                  + " Found:\n" + _existingGameInfoEntity);
        }
      }
    }, "3010408b7b7e780b086fab137b184449", "672f1526578f03e08d2066b86cbf168d");
    // The helper takes its file name and factory from the builder's configuration, so a different
    // sqliteOpenHelperFactory changes the SQLite layer without touching this schema code.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both table names are watched, so a write to either one notifies observers of queries over
    // it.
    return new InvalidationTracker(this, "topicEntity", "gameInfoEntity");
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread, because all work below is blocking disk I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so the tables are cleared together or not at all.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `topicEntity`");
      _db.execSQL("DELETE FROM `gameInfoEntity`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The full WAL checkpoint writes logged pages back into the main file so that VACUUM can
      // shrink it; VACUUM cannot run inside a transaction, hence the check for an enclosing one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public GameInfoDao getGameInfoDao() {
    // Fast path without locking; the synchronized block checks again, so two racing threads still
    // end up sharing one DAO.
    if (gameInfoDao != null) {
      return gameInfoDao;
    } else {
      synchronized(this) {
        if(gameInfoDao == null) {
          gameInfoDao = new GameInfoDao_Impl(this);
        }
        return gameInfoDao;
      }
    }
  }

  @Override
  public GameCategoryDao getGameCategoryDao() {
    if (categoryDao != null) {
      return categoryDao;
    } else {
      synchronized(this) {
        // Same double-checked creation as getGameInfoDao, using the same lock on this database
        // object.
        if(categoryDao == null) {
          categoryDao = new GameCategoryDao_Impl(this);
        }
        return categoryDao;
      }
    }
  }
}
