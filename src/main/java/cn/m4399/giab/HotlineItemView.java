package cn.m4399.giab;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

/**
 * A numbered row of the order status page's tips: the service hotline, which opens the dialler.
 */
public class HotlineItemView extends TextView {

    public HotlineItemView(final Activity activity, String prefix, final String hotline) {
        super(activity);
        setText(prefix + hotline);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiUtils.startActivitySafely(activity,
                        new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + hotline)));
            }
        });
    }
}
