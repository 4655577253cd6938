/*
 * Posted when a Toutiao ad closes; it requests another reward video with the same AdSlot that the
 * closed ad was loaded with.
 */
package com.h4399.mads.common.app.video;

class ReloadSlotTask implements Runnable {

    final ToutiaoInteractionListener owner;

    ReloadSlotTask(ToutiaoInteractionListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ToutiaoLoadListener l = owner.owner;
        l.owner.loadRewardAd(l.slot);
    }

}
