/*
 * Posted after a Mobvista ad closes; it starts the next load on that ad's existing reward handler.
 */
package com.h4399.mads.common.app.video;

class LoadVideoTask implements Runnable {

    final MobvistaRewardListener owner;

    LoadVideoTask(MobvistaRewardListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.rewardHandler.load();
    }
}
