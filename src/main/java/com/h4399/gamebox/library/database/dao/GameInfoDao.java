/*
 * Room DAO for games the user has played: rows are keyed by gameId, play stats are updated in
 * place, and reads come back as RxJava Singles ordered by play count or recency.
 */
package com.h4399.gamebox.library.database.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.h4399.gamebox.data.entity.game.GameInfoEntity;

import io.reactivex.Single;

import java.util.List;

@Dao
public interface GameInfoDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(GameInfoEntity gameInfoEntity);

    @Delete
    int delete(GameInfoEntity gameInfoEntity);

    @Query("UPDATE gameInfoEntity SET title = :title WHERE gameId = :id")
    int updateTitle(String title, String id);

    /**
     * Adds one to playCount only for an existing row; for an unknown gameId it changes nothing and
     * returns 0, so a new game has to be inserted first.
     */
    @Query("UPDATE gameInfoEntity SET title = :title, playCount = playCount + 1, timeStamp = :timeStamp WHERE gameId = :id")
    int updatePlayInfo(String title, String id, String timeStamp);

    @Query("SELECT * FROM gameInfoEntity WHERE title is null OR title = ''")
    Single<List<GameInfoEntity>> getUntitledGames();

    /**
     * timeStamp is TEXT, so ties on playCount are broken by string order; for example, "9" sorts
     * ahead of "10" in descending order.
     */
    @Query("SELECT * FROM gameInfoEntity ORDER BY playCount DESC, timeStamp DESC LIMIT 30")
    Single<List<GameInfoEntity>> getTopGames();

    @Query("SELECT * FROM gameInfoEntity ORDER BY playCount DESC, timeStamp DESC")
    Single<List<GameInfoEntity>> getGamesByPlayCount();

    @Query("SELECT * FROM gameInfoEntity ORDER BY timeStamp DESC")
    Single<List<GameInfoEntity>> getGamesByTimeStamp();
}
