/*
 * Holds the state shared by platform video ads: the platform data given at construction, the
 * request context set before load, and a ready flag. The SDK callback listeners raise and clear
 * that flag, and isReady reads it.
 */
package com.h4399.mads.common.app.video;

import com.h4399.mads.internal.model.AdResult;
import com.h4399.mads.internal.model.PlatformData;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BaseVideoAd implements VideoAd {

    protected AdResult adContext;
    protected PlatformData platformData;
    protected AtomicBoolean ready = new AtomicBoolean(false);

    public BaseVideoAd(PlatformData platformData) {
        this.platformData = platformData;
    }

    @Override
    public void setAdContext(AdResult ctx) {
        this.adContext = ctx;
    }

    protected void markReady() {
        ready.set(true);
    }
    @Override
    public boolean isReady() {
        return ready.get();
    }
    protected void markNotReady() {
        ready.set(false);
    }

}
