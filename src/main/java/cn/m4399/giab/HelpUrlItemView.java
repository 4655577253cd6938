package cn.m4399.giab;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.m4399.giab.support.app.HtmlFragment;

/**
 * A numbered row of the order status page's tips: the help link, which opens in the SDK's web
 * page.
 */
public class HelpUrlItemView extends TextView {

    public HelpUrlItemView(final Activity activity, String prefix, final String url) {
        super(activity);
        setText(prefix + url);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HtmlFragment.builder().setEntryUrl(url).start(activity);
            }
        });
    }
}
