/*
 * Rotates the home search keyword. Once started, a java.util.Timer runs a task after one second
 * and then every five seconds. Each run picks a random hot word from GlobalStorage and passes it
 * to every registered listener. Listeners are kept in a static copy-on-write set shared through
 * the singleton. stop cancels the timer and drops every listener, so callers must add theirs again
 * after a restart.
 */
package com.h4399.gamebox.app.manager;

import com.h4399.gamebox.app.storage.GlobalStorage;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 首页搜索关键词定时器管理器
 */

public class SearchKeywordTimerManager {
    private Timer timer;
    private KeywordTimerTask keywordTask;
    private boolean started;//是否已开启定时器

    /**
     * Callbacks run on the Timer's background thread, not the main thread, and the set ignores a
     * listener added twice.
     */
    private static volatile CopyOnWriteArraySet<OnKeywordResultListener> listeners;

    public static SearchKeywordTimerManager getInstance() {
        return SingletonHolder.instance;
    }

    private SearchKeywordTimerManager() {
    }

    /***
     * 添加监听
     */
    public void addListener(OnKeywordResultListener listener) {
        if (listeners == null) {
            listeners = new CopyOnWriteArraySet<>();
        }
        listeners.add(listener);
    }

    /***
     * 移除监听
     */
    public void removeListener(OnKeywordResultListener listener) {
        if (listeners != null && listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    /***
     * 开启定时器任务
     */
    public void start() {
        if (started) {
            return;
        }
        // A cancelled TimerTask cannot be scheduled again, so each start cancels the old task and
        // timer and builds new ones.
        if (keywordTask != null) {
            keywordTask.cancel();
            keywordTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (keywordTask == null) {
            keywordTask = new KeywordTimerTask();
        }
        if (timer == null) {
            timer = new Timer();
        }
        // 1秒后开始执行，5秒周期
        timer.schedule(keywordTask, 1000, 5000);
        started = true;
    }

    /***
     * 结束定时器任务
     */
    public void stop() {
        if (keywordTask != null) {
            keywordTask.cancel();
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (listeners != null) {
            listeners.clear();
            listeners = null;
        }
        started = false;
    }

    private static class SingletonHolder {
        private static final SearchKeywordTimerManager instance = new SearchKeywordTimerManager();
    }

    private static class KeywordTimerTask extends TimerTask {
        private List<String> keywords;

        @Override
        public void run() {
            // Hot words are read once per task, so changes in storage appear only after stop and
            // start create a new task.
            if (keywords == null) {
                keywords = GlobalStorage.getInstance().getHotWords();
            }
            int size = keywords.size();
            if (size > 0) {
                // Math.random() is always below 1, so index stays in 0..size-1; for example, size
                // 4 and 0.99 give index 3.
                int index = (int) (Math.random() * size);
                String keyword = keywords.get(index == size ? size - 1 : index);
                // Copied to a local because stop can set the field to null while this runs on the
                // timer thread.
                CopyOnWriteArraySet<OnKeywordResultListener> current = listeners;
                if (current != null) {
                    for (OnKeywordResultListener listener : current) {
                        listener.onKeywordResult(keyword);
                    }
                }
            }
        }
    }

    /***
     * 关键词回调接口
     */
    public interface OnKeywordResultListener {
        void onKeywordResult(String keyword);
    }

}
