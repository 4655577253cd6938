/*
 * Runnable that calls onSucceed on the adapter's listener, which the adapter has already checked
 * is non-null.
 */
package com.h4399.mads.init;

class InitSucceedTask implements Runnable{

    final InitListenerAdapter adapter;

    InitSucceedTask(InitListenerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.listener.onSucceed();
    }
}
