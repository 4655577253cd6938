package cn.m4399.giab;

import android.content.Context;
import android.text.TextUtils;

/**
 * Create {@code PayProvider} that's actually a {@code DefaultPayProvider}.
 *
 * @see cn.m4399.giab.PayProvider
 */
public class PayProviderFactory {
    /**
     * Static factory only. The constructor throws even when it is reached through reflection.
     */
    private PayProviderFactory() {
        throw new RuntimeException(this.getClass().getSimpleName() + " should not be created.");
    }

    /**
     * Create the {@code PayProvider}.
     *
     * @param context The context for the provider
     * @param extra   Must not be empty.
     * @return The {@code PayProvider}, or null if the context is null or extra is empty.
     */
    public static PayProvider create(Context context, String extra) {
        // extra is only checked here; it is not passed to the provider.
        return context == null || TextUtils.isEmpty(extra) ? null : new DefaultPayProvider(context);
    }
}
