/*
 * Bridges the configuration request's InitCallback to the public OnOpAdInitListener, posting each
 * outcome through MainThread as an InitSucceedTask or InitFailTask.
 */
package com.h4399.mads.init;

import com.h4399.mads.common.cache.MainThread;
import com.h4399.mads.init.callback.InitCallback;
import com.h4399.mads.listener.OnOpAdInitListener;

class InitListenerAdapter implements InitCallback{

    final AdInitManager manager;
    final OnOpAdInitListener listener;

    InitListenerAdapter(AdInitManager manager, OnOpAdInitListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onSucceed() {
        // With a null listener nothing is posted, which lets the tasks call the listener without
        // checking it.
        if(listener != null)
            MainThread.post(new InitSucceedTask(this));
    }

    @Override
    public void onFailed(String message) {
        if(listener != null)
            MainThread.post(new InitFailTask(this, message));
    }
}
