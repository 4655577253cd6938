/*
 * Wraps the support_navigation_bar layout and configures it through chainable setters: visibility,
 * return and close buttons, title, and a tool area inflated from a ViewStub.
 */
package cn.m4399.giab;

import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class NavigationBar {

    private final RelativeLayout navBar;

    public NavigationBar(View from) {
        navBar = (RelativeLayout) from.findViewById(R.id.support_navigation_bar);
    }

    public void setVisible(boolean visible) {
        navBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public NavigationBar setReturnClickListener(View.OnClickListener listener) {
        navBar.findViewById(R.id.support_nav_return).setOnClickListener(listener);
        return this;
    }

    public NavigationBar hideCloseButton() {
        View navClose = navBar.findViewById(R.id.support_nav_close);
        if (null != navClose) {
            navClose.setVisibility(View.GONE);
        }

        return this;
    }

    /**
     * An Integer is used as a string resource id and a String as literal text; any other type,
     * including null, leaves the title unchanged.
     */
    public NavigationBar setTitle(Object title) {
        TextView titleView = (TextView) navBar.findViewById(R.id.support_nav_title);
        if (title instanceof Integer) {
            titleView.setText((Integer) title);
        } else if (title instanceof String) {
            titleView.setText(String.valueOf(title));
        }

        return this;
    }

    public NavigationBar setToolClickListener(int viewId, View.OnClickListener listener) {
        inflateToolbar(viewId).setOnClickListener(listener);

        return this;
    }

    /**
     * Actions whose view id is not found in the inflated tools layout are skipped.
     */
    public NavigationBar bindTools(int containerId, NavAction... actions) {
        View container = inflateToolbar(containerId);
        for (NavAction action : actions) {
            View v = container.findViewById(action.viewId);
            if (null != v) {
                v.setOnClickListener(action.clickListener);
            }
        }

        return this;
    }

    private View inflateToolbar(int layoutId) {
        // A ViewStub replaces itself with its layout when inflated, so only the first call to
        // setToolClickListener or bindTools on a bar can use it.
        ViewStub toolbar = (ViewStub) navBar.findViewById(R.id.support_nav_tools_container);
        toolbar.setLayoutResource(layoutId);
        return toolbar.inflate();
    }

    /**
     * Pairs a view id inside the tools layout with the click listener bindTools attaches to it.
     */
    public static class NavAction {
        final int viewId;
        final View.OnClickListener clickListener;

        public NavAction(int viewId, View.OnClickListener listener) {
            this.viewId = viewId;
            this.clickListener = listener;
        }
    }
}
