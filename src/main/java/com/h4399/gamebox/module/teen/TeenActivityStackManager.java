/*
 * Keeps a process-wide stack of activities that callers push and remove themselves, so teen-mode
 * code can finish screens in bulk or end the app. One lazily created instance is shared through
 * double-checked locking on a volatile field. The finishing methods call Activity.finish on
 * tracked entries, and exitApp also kills the app's other listed processes. The stack is a
 * Vector-based Stack, so single calls are synchronized but iterating over it is not.
 */
package com.h4399.gamebox.module.teen;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.util.List;
import java.util.Stack;

/**
 * @file: TeenActivityStackManager.java
 * @brief: 防沉迷中结束app的activity管理
 */
public class TeenActivityStackManager {
    public static final String TAG = "ActivityStackManager";
    private Stack<Activity> activityStack;
    /**
     * volatile makes the fully built instance visible to threads that skip the synchronized block
     * in getInstance.
     */
    private volatile static TeenActivityStackManager instance;

    // 构造一个私有化的构造方法
    private TeenActivityStackManager() {
        activityStack = new Stack<>();
    }

    public static TeenActivityStackManager getInstance() {
        if (instance == null) {
            synchronized (TeenActivityStackManager.class) {
                if (instance == null) {
                    instance = new TeenActivityStackManager();
                }
            }
        }
        return instance;
    }

    /**
     * Kills each process returned by getRunningAppProcesses except the current one, so the
     * caller's own process keeps running.
     */
    private void killOtherProcesses(Context context) {
        final ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = manager.getRunningAppProcesses();

        // 杀死当前以外的其他进程
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.pid != android.os.Process.myPid()) {
                android.os.Process.killProcess(appProcess.pid);
            }
        }
    }

    /**
     * 添加到栈
     */
    public void pushActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 退出应用程序
     */
    public void exitApp(Activity activity) {
        try {
            // Activities are finished before other processes are killed; any exception from either
            // step is printed and swallowed.
            finishAllActivities();
            killOtherProcesses(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 结束指定的Activity
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            if (activityStack.contains(activity)) {
                activityStack.remove(activity);
                activity.finish();
            }
        }
    }

    /**
     * 结束所有activity
     */
    public void finishAllActivities() {
        // Entries already finishing are skipped, then the whole stack is cleared, including those
        // skipped entries.
        for (Activity activity : activityStack) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }

        activityStack.clear();
    }

    /**
     * 结束最上层Activity
     */
    public void finishTopActivity() {
        // Finishes the top entry without popping it; on an empty stack lastElement throws
        // NoSuchElementException.
        activityStack.lastElement().finish();
    }

    /**
     * 结束第二层Activity
     */
    public void finishSecondTopActivity() {
        if (activityStack != null && activityStack.size() > 1) {
            // Index size - 2 is the entry just below the top; it is finished but stays on the
            // stack.
            Activity activity = activityStack.get(activityStack.size() - 2);
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 查找指定的Activity
     */
    public Activity findActivity(Class<?> cls) {
        Activity targetActivity = null;
        if (activityStack != null) {
            for (Activity activity : activityStack) {
                // Iteration runs from the bottom, so the oldest exact-class match wins; subclasses
                // do not match.
                if (activity.getClass().equals(cls)) {
                    targetActivity = activity;
                    break;
                }
            }
        }
        return targetActivity;
    }

    /**
     * 获取栈大小
     */
    public int getStackSize() {
        return activityStack.size();
    }

    /**
     * 获取栈顶Activity
     */
    public Activity getTopActivity() {
        if (activityStack == null || activityStack.isEmpty()) {
            return null;
        }
        return activityStack.lastElement();
    }

    /**
     * 结束除指定类之外的所有activity，保留最底层的该类activity
     */
    public void finishAllExcept(Class declass) {
        Activity activity = null;
        try {
            // Pops from top to bottom, so the instance kept is the bottom-most one of that class;
            // a higher instance of the same class leaves the stack without being finished.
            while (activityStack.size() > 0) {
                Activity popped = activityStack.pop();
                if (!popped.getClass().equals(declass)) {
                    popped.finish();
                } else {
                    activity = popped;
                }
            }
            if (activity != null) {
                activityStack.add(activity);
            }

        } catch (Exception e) {
        }
    }

    /**
     * 移除当前的activity
     * @param activity: 当前 Activity
     */
    public void removeActivity(Activity activity) {
        if (activity != null) {
            if (activityStack.contains(activity)) {
                activityStack.remove(activity);
            }
        }
    }

}
