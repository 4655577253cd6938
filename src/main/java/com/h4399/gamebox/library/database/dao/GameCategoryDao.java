/*
 * Room DAO for topic usage: rows are replaced by id, a per-topic counter is bumped, and the four
 * most-counted topics are read back as an RxJava Single.
 */
package com.h4399.gamebox.library.database.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.h4399.gamebox.data.entity.category.TopicEntity;

import io.reactivex.Single;

import java.util.List;

@Dao
public interface GameCategoryDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(TopicEntity topicEntity);

    /**
     * Returns the number of rows updated, which is 0 when no topic has that id.
     */
    @Query("UPDATE topicEntity SET count = count + 1 WHERE id = :id")
    int incrementCount(int id);

    @Query("SELECT * FROM topicEntity ORDER BY count DESC LIMIT 4")
    Single<List<TopicEntity>> getTopTopics();
}
