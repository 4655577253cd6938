/*
 * Base for the handlers the wrapper routes calls to. Each keeps the context it was built with and
 * answers an action with an optional Bundle.
 */
package com.h4399.gamebox.app.contentproviders.proxys;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * ContentProvider 代理类基类
 */
public abstract class IContentProviderProxy {

    protected Context context;

    public IContentProviderProxy(Context context) {
        this.context = context;
    }

    public abstract Bundle handleAction(@Nullable String action, @Nullable Bundle extras);

}
