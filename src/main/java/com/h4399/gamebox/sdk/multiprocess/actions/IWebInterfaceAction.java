package com.h4399.gamebox.sdk.multiprocess.actions;

import android.os.Bundle;

/**
 * A group of actions that the main process runs for the web or game process (registered by type).
 */
public interface IWebInterfaceAction {
    void handleAction(String action, Bundle arguments, OnWebActionCallback callback);
}
