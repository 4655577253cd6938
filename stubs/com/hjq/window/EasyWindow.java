// Stand-in for EasyWindow (com.hjq.window), a floating-window library that the registry does not serve.
// It shows the given layout in a PopupWindow next to an anchor view and closes it after the set duration.
package com.hjq.window;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

public class EasyWindow<X extends EasyWindow> {
    private final Activity activity;
    private View contentView;
    private int duration;
    private PopupWindow popup;

    public EasyWindow(Activity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    public X setDuration(int duration) {
        this.duration = duration;
        return (X) this;
    }

    @SuppressWarnings("unchecked")
    public X setContentView(int layoutId) {
        contentView = LayoutInflater.from(activity).inflate(layoutId, null);
        return (X) this;
    }

    @SuppressWarnings("unchecked")
    public X setText(int viewId, CharSequence text) {
        ((TextView) contentView.findViewById(viewId)).setText(text);
        return (X) this;
    }

    /** Shows the window below the anchor, aligned by gravity; it closes itself after the duration, if one is set. */
    @SuppressWarnings("unchecked")
    public X showAsDropDown(View anchor, int gravity) {
        popup = new PopupWindow(contentView, android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.showAsDropDown(anchor, 0, 0, gravity);
        if (duration > 0) {
            anchor.postDelayed(this::cancel, duration);
        }
        return (X) this;
    }

    private void cancel() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }
}
