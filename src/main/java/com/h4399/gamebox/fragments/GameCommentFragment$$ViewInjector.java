/*
 * Binds the two views of a GameCommentFragment after the base injector has bound its own. Each
 * view is looked up by resource id in the source and cast. The result is stored in the fragment's
 * field, and the quoted field name labels the error ButterKnife raises when the view is missing.
 * The reset method clears both fields after the base reset.
 */
package com.h4399.gamebox.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseFragment$$ViewInjector;
import com.h4399.gamebox.views.ProgressLayout;
import com.x9u.library.views.listview.LoadMoreListView;

public class GameCommentFragment$$ViewInjector<T extends GameCommentFragment> extends BaseFragment$$ViewInjector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.lv_gamelist, "field 'mListView'");
        target.mListView = (LoadMoreListView) finder.castView(view, R.id.lv_gamelist, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.progress_layout, "field 'progressLayout'");
        target.progressLayout = (ProgressLayout) finder.castView(view, R.id.progress_layout, "field 'progressLayout'");
    }

    @Override
    public void reset(T target) {
        super.reset(target);

        // After these fields are cleared, stopLoading's null check on mListView is what keeps a
        // late response from failing.
        target.mListView = null;
        target.progressLayout = null;
    }
}
