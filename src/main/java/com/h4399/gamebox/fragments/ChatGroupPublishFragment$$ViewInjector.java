/*
 * Binds the publish fragment's views once its base class has bound its own. inject looks up six
 * required views by id, stores each in the matching field of the target, and puts debounced click
 * listeners on the kind and tag text views that call onClickKinds and onClickTags. reset first
 * runs the base reset, then sets the same six fields back to null so the fragment keeps no view
 * references after unbinding.
 */
package com.h4399.gamebox.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseFragment$$ViewInjector;
import com.rockerhieu.emojicon.EmojiconEditText;

public class ChatGroupPublishFragment$$ViewInjector<T extends com.h4399.gamebox.fragments
        .ChatGroupPublishFragment> extends BaseFragment$$ViewInjector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // The base injection runs first, so inherited fields are bound before this class binds its
        // own views.
        super.inject(finder, target, source);
        View view;
        // findRequiredView fails when the id is missing from the layout, and the description
        // string names the field and method in that failure message.
        view = finder.findRequiredView(source, R.id.txt_kinds, "field 'mTxtKinds' and method " +
                "'onClickKinds'");
        target.mTxtKinds = finder.castView(view, R.id.txt_kinds, "field 'mTxtKinds'");
        // The debouncing listener ignores a click that follows another too quickly, so one tap
        // cannot open the kind popup twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickKinds();
            }
        });
        view = finder.findRequiredView(source, R.id.ll_kinds, "field 'mKindsLayout'");
        target.mKindsLayout = finder.castView(view, R.id.ll_kinds, "field 'mKindsLayout'");
        view = finder.findRequiredView(source, R.id.txt_tag, "field 'mTxtTag' and method " +
                "'onClickTags'");
        target.mTxtTag = finder.castView(view, R.id.txt_tag, "field 'mTxtTag'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTags();
            }
        });
        view = finder.findRequiredView(source, R.id.sl_input_zone, "field 'mInputZone'");
        target.mInputZone = finder.castView(view, R.id.sl_input_zone, "field 'mInputZone'");

        view = finder.findRequiredView(source, R.id.et_title, "field 'mTitle'");
        target.mTitle = finder.castView(view, R.id.et_title, "field 'mTitle'");
        view = finder.findRequiredView(source, R.id.et_content, "field 'mContent'");
        target.mContent = finder.castView(view, R.id.et_content, "field 'mContent'");
    }

    @Override
    public void reset(T target) {
        // The base fields are cleared first, then this class's fields, reversing the order used in
        // inject.
        super.reset(target);
        target.mTxtKinds = null;
        target.mKindsLayout = null;
        target.mTxtTag = null;
        target.mInputZone = null;
        target.mTitle = null;
        target.mContent = null;
    }
}
