/*
 * Binds the views of a MessageListFragment after its base class has bound its own. The rl_empty
 * layout goes into mEmptyLayout, taps on btn_reload call onReloadClick, and reset clears the field
 * again.
 */
package com.h4399.gamebox.fragments.messagelist;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.h4399.gamebox.R;
import com.h4399.gamebox.fragments.BaseGameListFragment$$ViewInjector;

public class MessageListFragment$$ViewInjector<T extends MessageListFragment> extends BaseGameListFragment$$ViewInjector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.rl_empty, "field 'mEmptyLayout'");
        target.mEmptyLayout = finder.castView(view, R.id.rl_empty, "field 'mEmptyLayout'");
        view = finder.findRequiredView(source, R.id.btn_reload, "method 'onReloadClick'");
        // DebouncingOnClickListener ignores a tap that arrives before the previous one has been
        // handled, so a quick burst of taps starts one reload.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onReloadClick();
            }
        });
    }

    @Override
    public void reset(T target) {
        super.reset(target);

        target.mEmptyLayout = null;
    }
}
