package com.h4399.robot.uiframework.lcee;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.h4399.robot.uiframework.lcee.page.AbsLceeStatusPage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Switches one target between its content and status pages. The target (an Activity's content
 * view, or a View) is put in a FrameLayout in its place; a target with no parent gets the pages
 * added over its own children.
 */
public class LoadService {

    private final Context context;
    private final ViewGroup container;
    private final View content;
    private final AbsLceeStatusPage.OnReloadListener listener;
    private final Map<Class<?>, AbsLceeStatusPage> pages = new HashMap<>();
    /** Whether a status page hid the content: showContent shows again only what a status page hid, not a content that its page hid. */
    private boolean contentHidden;

    LoadService(Object target, List<AbsLceeStatusPage> given, AbsLceeStatusPage.OnReloadListener listener) {
        View view;
        if (target instanceof Activity) {
            ViewGroup contentParent = ((Activity) target).findViewById(android.R.id.content);
            view = contentParent.getChildAt(0);
        } else if (target instanceof View) {
            view = (View) target;
        } else {
            throw new IllegalArgumentException("status target must be an Activity or a View: " + target);
        }
        this.context = view.getContext();
        this.listener = listener;
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(view);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            parent.removeView(view);
            FrameLayout wrapper = new FrameLayout(context);
            wrapper.addView(view, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            parent.addView(wrapper, index, params);
            this.container = wrapper;
            this.content = view;
        } else {
            this.container = (ViewGroup) view;
            this.content = null;
        }
        for (AbsLceeStatusPage page : given) {
            AbsLceeStatusPage own = page;
            try {
                own = page.getClass().getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                // no usable no-argument constructor: keep the given page
            }
            pages.put(page.getClass(), own);
        }
    }

    private View pageView(Class<? extends AbsLceeStatusPage> cls) {
        AbsLceeStatusPage page = pages.get(cls);
        if (page == null) {
            try {
                page = cls.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException("status page needs a no-argument constructor: " + cls, e);
            }
            pages.put(cls, page);
        }
        View view = page.getRootView(context, container);
        if (view.getParent() == null) {
            page.setOnReloadListener(listener);
            view.setVisibility(View.GONE);
            container.addView(view, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return view;
    }

    public void showStatus(Class<? extends AbsLceeStatusPage> cls) {
        View shown = pageView(cls);
        for (AbsLceeStatusPage page : pages.values()) {
            View view = page.getRootView(context, container);
            view.setVisibility(view == shown ? View.VISIBLE : View.GONE);
        }
        shown.bringToFront();
        if (content != null && content.getVisibility() == View.VISIBLE) {
            content.setVisibility(View.GONE);
            contentHidden = true;
        }
    }

    public void showCallback(Class<? extends AbsLceeStatusPage> cls) {
        showStatus(cls);
    }

    public void showContent() {
        for (AbsLceeStatusPage page : pages.values()) {
            View view = page.getRootView(context, container);
            if (view.getParent() != null) {
                view.setVisibility(View.GONE);
            }
        }
        if (content != null && contentHidden) {
            content.setVisibility(View.VISIBLE);
            contentHidden = false;
        }
    }

    public void showSuccess() {
        showContent();
    }

    public void setStatusTransport(Class<? extends AbsLceeStatusPage> cls, Transport transport) {
        transport.apply(context, pageView(cls));
    }

    public void setCallBack(Class<? extends AbsLceeStatusPage> cls, Transport transport) {
        setStatusTransport(cls, transport);
    }
}
