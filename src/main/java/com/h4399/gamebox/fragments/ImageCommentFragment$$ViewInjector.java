/*
 * Binds the fragment's progress layout and load-more list view. inject runs the base injector
 * first, then finds each required view by id in the source and casts it into the target field.
 * reset undoes both bindings.
 */
package com.h4399.gamebox.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseFragment$$ViewInjector;
import com.h4399.gamebox.views.ProgressLayout;
import com.x9u.library.views.listview.LoadMoreListView;

public class ImageCommentFragment$$ViewInjector<T extends ImageCommentFragment> extends BaseFragment$$ViewInjector<T>  {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);
        View view;
        view = (View) finder.findRequiredView(source, R.id.progress_layout,"field 'progressLayout'");
        target.progressLayout = (ProgressLayout) finder.castView(view, R.id.progress_layout,"field 'progressLayout'");
        view = (View) finder.findRequiredView(source, R.id.lv_gamelist,"field 'mListView'");
        target.mListView = (LoadMoreListView) finder.castView(view, R.id.lv_gamelist,"field 'mListView'");
        }

    @Override public void reset(T target) {
        super.reset(target);
        // Both fields are cleared after the base reset, so the fragment keeps no reference to
        // views that have been torn down.
        target.progressLayout = null;
        target.mListView = null;
        }
    }
