/*
 * Runnable that delivers an initialisation failure message to the adapter's listener;
 * InitListenerAdapter creates it only when that listener is non-null.
 */
package com.h4399.mads.init;

class InitFailTask implements Runnable {

    final InitListenerAdapter adapter;

    final String message;

    InitFailTask(InitListenerAdapter adapter, String message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void run() {
        adapter.listener.onFailed(message);
    }
}
