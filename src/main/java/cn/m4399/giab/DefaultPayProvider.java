package cn.m4399.giab;

import android.content.Context;

/**
 * The PayProvider that PayProviderFactory makes, holding the context it was made with.
 */
class DefaultPayProvider implements PayProvider {
    private final Context context;

    DefaultPayProvider(Context context) {
        this.context = context;
    }
}
