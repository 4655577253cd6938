package com.h4399.gamebox.sdk.multiprocess.actions;

import android.os.Bundle;
import android.util.SparseArray;

/**
 * The action groups of the main process by type (1 user, 2 game, 4 router); a call for a type
 * that nothing registered is dropped.
 */
public class WebActionManager {

    private final SparseArray<IWebInterfaceAction> actions = new SparseArray<>();

    private static class Holder {
        private static final WebActionManager INSTANCE = new WebActionManager();
    }

    public static WebActionManager getInstance() {
        return Holder.INSTANCE;
    }

    public synchronized void register(int type, IWebInterfaceAction action) {
        actions.put(type, action);
    }

    public void dispatch(int type, String action, Bundle arguments, OnWebActionCallback callback) {
        IWebInterfaceAction handler;
        synchronized (this) {
            handler = actions.get(type);
        }
        if (handler != null) {
            handler.handleAction(action, arguments != null ? arguments : new Bundle(), callback);
        }
    }
}
