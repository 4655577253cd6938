/*
 * Process-wide singleton that tracks activities in push order, so callers can find, finish or
 * prune them and exit the app. Activities enter through push and leave through finishActivity,
 * finishAllActivities, finishActivityByClass, finishAllExcept or removeActivity.
 * finishCurrentActivity and finishPrevious call finish without removing the entry, which leaves
 * cleanup to removeActivity. exitApp finishes everything, then kills the app's other listed
 * processes.
 */
package com.h4399.robot.foundation;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;

import java.util.List;
import java.util.Stack;

/**
 * 负责管理管理Activity
 */
public class ActivityStackManager {
    public static final String TAG = "ActivityStackManager";

    /**
     * The bottom of the stack is the oldest pushed activity and the last element is the newest.
     * None of the methods lock it.
     */
    private Stack<Activity> activities = new Stack<Activity>();
    /**
     * volatile lets the unsynchronized first null check in getInstance see a fully constructed
     * instance.
     */
    private static volatile ActivityStackManager instance = null;


    private ActivityStackManager() {
    }

    public static ActivityStackManager getInstance() {
        if (instance == null) {
            synchronized (ActivityStackManager.class) {
                if (instance == null) {
                    instance = new ActivityStackManager();
                }
            }
        }
        return instance;
    }

    /**
     * 结束本应用的其他进程
     */
    @SuppressWarnings("deprecation")
    private void killOtherProcesses(Context context) {
        final ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Kills every listed process except the current one, which is skipped and keeps running.
        final List<RunningAppProcessInfo> procList = activityManager.getRunningAppProcesses();
        final int cnt = procList.size();
        int myPid = android.os.Process.myPid();
        for (int i = 0; i < cnt; i++) {
            RunningAppProcessInfo proc = procList.get(i);
            int pid = proc.pid;
            if (pid != myPid) { // 将自己排除
                android.os.Process.killProcess(pid);
            }
        }
    }

    /**
     * 添加Activity到堆栈
     */
    public void push(Activity activity) {
        activities.add(activity);
    }

    /**
     * 退出栈中所有Activity
     */
    public void exitApp(Activity context) {
        // Activities are finished before other processes are killed. Any exception is printed and
        // swallowed, so callers get no failure signal.
        try {
            // 退出所有的activity
            finishAllActivities();
            killOtherProcesses(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将指定Activity从栈中移除 并关闭activity
     */
    public void finishActivity(Activity activity) {
        if (null != activity && activities.contains(activity)) {
            // Only tracked, non-null activities are affected. The entry is removed before finish
            // is called.
            activities.remove(activity);
            activity.finish();
        }
    }

    /**
     * 结束所有的Activity
     */
    public void finishAllActivities() {
        // Activities already finishing are skipped. The whole stack is then cleared.
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }

    /**
     * 结束当前Activity（将栈中最上层的Activity）
     */
    public void finishCurrentActivity() {
        // Stack.lastElement throws on an empty stack. The finished activity stays in the stack.
        final Activity activity = activities.lastElement();
        activity.finish();
    }


    /**
     * 结束指定类名的Activity
     */
    public Activity finishActivityByClass(Class<?> cls) {
        if (activities != null) {
            // Walks from the top down, so removals inside finishActivity do not shift indices
            // still to be visited. Only the exact class matches, not subclasses, and the method
            // always returns null.
            for (int i = activities.size() - 1; i >= 0; i--) {
                Activity activity = activities.get(i);
                if (activity.getClass().equals(cls)) {
                    finishActivity(activity);
                }
            }
        }
        return null;
    }

    /**
     * 结束上一个Activity
     */
    public void finishPrevious() {
        if (activities != null && activities.size() > 1) {
            // This is the entry second from the top. It is finished but stays in the stack.
            Activity activity = activities.get(activities.size() - 2);
            if (activity == null) {
                return;
            }
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 获取指定名称的Activity
     */
    public Activity getActivity(Class<?> cls) {
        if (activities != null) {
            // Scans from the bottom, so with several instances the oldest one is returned. Only
            // the exact class matches.
            for (Activity activity : activities) {
                if (activity.getClass().equals(cls)) {
                    return activity;
                }
            }
        }
        return null;
    }

    /**
     * 获取栈中Activity的数量
     */
    public int getActivityCount() {
        return activities.size();
    }

    /**
     * 获取最上层的Activity
     */
    public Activity getTopActivity() {
        return activities != null && !activities.isEmpty() ? activities.lastElement() : null;
    }

    @SuppressWarnings("rawtypes")
    public void finishAllExcept(Class clazz) {
        try {
            // Any exception here is silently ignored. Afterwards the stack holds at most one
            // activity.
            Activity save = null;
            // Pops everything; only the lowest instance of clazz is pushed back, and higher
            // instances of it are finished.
            while (activities.size() > 0) {
                Activity activity = activities.pop();
                if (activity.getClass().equals(clazz)) {
                    if (null != save) {
                        save.finish();
                    }
                    save = activity;
                    continue;
                }
                activity.finish();
            }
            if (null != save) {
                activities.add(save);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 处理Activity结束时对Activity的移除
     */
    public void removeActivity(Activity activity){
        // Drops the entry without calling finish, for an activity that is ending on its own.
        if (null != activity && activities.contains(activity)) {
            activities.remove(activity);
        }
    }
}
