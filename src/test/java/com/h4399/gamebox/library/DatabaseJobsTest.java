package com.h4399.gamebox.library;

import static org.junit.Assert.assertEquals;

import com.h4399.gamebox.data.entity.category.TopicEntity;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.library.database.DataBaseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The Room database of played games and topics. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseJobsTest {

    /** Room refuses the main thread: the app's callers run on a worker, as this does. */
    private static <T> T onWorker(Callable<T> work) throws Exception {
        ExecutorService worker = Executors.newSingleThreadExecutor();
        try {
            return worker.submit(work).get();
        } finally {
            worker.shutdown();
        }
    }

    /** Played games are counted and listed most played first; topics by their count. */
    @Test
    public void playedGamesAndTopicsAreRanked() throws Exception {
        DataBaseManager.getInstance().init(RuntimeEnvironment.getApplication());
        List<GameInfoEntity> top = onWorker(() -> {
            for (String id : new String[]{"1", "2"}) {
                GameInfoEntity game = new GameInfoEntity();
                game.gameId = id;
                game.timeStamp = "2026-12-0" + id;
                DataBaseManager.getInstance().getGameInfoDao().insert(game);
            }
            DataBaseManager.getInstance().getGameInfoDao().updatePlayInfo("Road Racer", "2", "2026-12-10");
            return DataBaseManager.getInstance().getGameInfoDao().getTopGames().blockingGet();
        });
        assertEquals("2", top.get(0).gameId);
        assertEquals(2, top.get(0).playCount);
        assertEquals("Road Racer", top.get(0).title);
        assertEquals(1, onWorker(() -> DataBaseManager.getInstance().getGameInfoDao().getUntitledGames().blockingGet()).size());

        List<TopicEntity> topics = onWorker(() -> {
            TopicEntity topic = new TopicEntity();
            topic.id = 7;
            DataBaseManager.getInstance().getGameCategoryDao().insert(topic);
            DataBaseManager.getInstance().getGameCategoryDao().incrementCount(7);
            return DataBaseManager.getInstance().getGameCategoryDao().getTopTopics().blockingGet();
        });
        assertEquals(2, topics.get(0).count);
    }
}
