// Stand-in for the support library's ActivityCompat (com.android.support:support-compat), which the app no longer
// ships (its classes run on androidx). ARouter's navigator (arouter-api 1.5.2, built against the support library)
// starts every routed activity through these two calls; they hand on to androidx's ActivityCompat.
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ActivityCompat {

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, Bundle options) {
        androidx.core.app.ActivityCompat.startActivityForResult(activity, intent, requestCode, options);
    }

    public static void startActivity(Context context, Intent intent, Bundle options) {
        androidx.core.content.ContextCompat.startActivity(context, intent, options);
    }
}
