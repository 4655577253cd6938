package com.h4399.robot.uiframework.lcee;

import com.h4399.robot.uiframework.lcee.page.AbsLceeStatusPage;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts status pages over a screen's content: {@link #register} wraps an Activity's content or a
 * View and returns the LoadService that switches between the content and the pages.
 */
public class LceeManager {

    private static final LceeManager INSTANCE = new LceeManager(new ArrayList<AbsLceeStatusPage>());

    private final List<AbsLceeStatusPage> pages;

    private LceeManager(List<AbsLceeStatusPage> pages) {
        this.pages = pages;
    }

    /** The shared manager; its services make each page they show from the page's class. */
    public static LceeManager getInstance() {
        return INSTANCE;
    }

    public static Builder builder() {
        return new Builder();
    }

    public LoadService register(Object target, AbsLceeStatusPage.OnReloadListener listener) {
        return new LoadService(target, pages, listener);
    }

    public static class Builder {
        private final List<AbsLceeStatusPage> pages = new ArrayList<>();

        public Builder addPage(AbsLceeStatusPage page) {
            pages.add(page);
            return this;
        }

        public LceeManager build() {
            return new LceeManager(pages);
        }
    }
}
