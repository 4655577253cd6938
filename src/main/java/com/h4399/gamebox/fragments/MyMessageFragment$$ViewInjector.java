/*
 * Binds MyMessageFragment's two tab labels and its view pager by id after the BaseFragment
 * bindings. It also wires the dynamics and chat-group rows to the fragment's click handlers. Each
 * lookup uses findRequiredView, so a layout lacking one of these ids fails during inject instead
 * of leaving a null field. The two rows only receive listeners and are not kept in fields. That is
 * why reset nulls just the three field references, after the parent's reset.
 */
package com.h4399.gamebox.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;

public class MyMessageFragment$$ViewInjector<T extends MyMessageFragment>
        extends com.h4399.gamebox.base.BaseFragment$$ViewInjector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.tv_dynamics, "field 'mTextDynamics'");
        target.mTextDynamics = finder.castView(view, R.id.tv_dynamics, "field 'mTextDynamics'");
        view = finder.findRequiredView(source, R.id.tv_chat_group, "field 'mTextChatGroup'");
        target.mTextChatGroup = finder.castView(view, R.id.tv_chat_group, "field 'mTextChatGroup'");
        view = finder.findRequiredView(source, R.id.vp_content, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.vp_content, "field 'mViewPager'");
        // The row is looked up only to attach its listener. The debouncing listener keeps rapid
        // repeated taps from running onClickDynamics more than once.
        view = finder.findRequiredView(source, R.id.rl_dynamics, "method 'onClickDynamics'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View v
                    ) {
                        target.onClickDynamics();
                    }
                }
        );
        // Same pattern as the dynamics row: onClickChatGroup is wired without storing the row.
        view = finder.findRequiredView(source, R.id.rl_chat_group, "method 'onClickChatGroup'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View v
                    ) {
                        target.onClickChatGroup();
                    }
                }
        );
    }

    @Override
    public void reset(T target) {
        super.reset(target);
        target.mTextDynamics = null;
        target.mTextChatGroup = null;
        target.mViewPager = null;
    }
}
