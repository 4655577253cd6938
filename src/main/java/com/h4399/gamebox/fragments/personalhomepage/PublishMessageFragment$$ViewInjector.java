/*
 * Binds the et_message EditText to the fragment's mText field after the base fragment's bindings
 * and clears mText on reset; findRequiredView fails when the layout lacks that view.
 */
package com.h4399.gamebox.fragments.personalhomepage;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseFragment$$ViewInjector;

public class PublishMessageFragment$$ViewInjector<T extends PublishMessageFragment>
            extends BaseFragment$$ViewInjector<T> {

    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.et_message, "field 'mText'");
        target.mText = (EditText) finder.castView(view, R.id.et_message, "field 'mText'");
    }

    @Override public void reset(T target) {
        super.reset(target);

        target.mText = null;
    }
}
