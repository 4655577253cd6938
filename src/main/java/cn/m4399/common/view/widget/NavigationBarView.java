/*
 * A title bar view that inflates its own layout into itself, shows a settable title, and turns
 * taps on its close button into NavigationListener.onClose() calls. The listener may be set or
 * replaced at any time; while none is set, taps do nothing.
 */
package cn.m4399.common.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.m4399.common.util.ResourceHelper;

public class NavigationBarView extends LinearLayout {

    private NavigationListener listener = null;
    private TextView titleView = null;


    public NavigationBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /**
     * Runs from the constructor, so titleView is set before setTitle can be called. Passing this
     * as the root attaches the inflated layout to this view, so the returned view is the bar
     * itself and findViewById searches its new children.
     */
    private void initView(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(
                ResourceHelper.getLayoutId("m4399loginsdk_view_navigation_bar"), this);
        titleView = (TextView) view.findViewById(ResourceHelper
                .getIdId("navigation_title"));
        Button button = (Button) view.findViewById(ResourceHelper
                .getIdId("navigation_btn"));
        button.setText(ResourceHelper.getStringByName("m4399loginsdk_close"));
        button.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
    }

    public void setNavigationListener(NavigationListener listener) {
        this.listener = listener;
    }

    public interface NavigationListener {
        public void onClose();
    }

}
