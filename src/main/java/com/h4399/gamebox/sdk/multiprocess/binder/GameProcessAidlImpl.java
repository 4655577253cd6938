package com.h4399.gamebox.sdk.multiprocess.binder;

import com.h4399.gamebox.sdk.multiprocess.IGameProcessAidlInterface;

/**
 * The binder that PlaygroundService hands to each client of the game process.
 */
public class GameProcessAidlImpl extends IGameProcessAidlInterface.Stub {
}
