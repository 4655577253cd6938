/*
 * Binds the tag-choice fragment's search box, its two tag lists and the empty-result layout, all
 * as required views, after the base injector binds its own fields; reset clears each one after the
 * parent's reset.
 */
package com.h4399.gamebox.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseFragment$$ViewInjector;

public class ChatGroupChoiceTagFragment$$ViewInjector<T extends ChatGroupChoiceTagFragment> extends BaseFragment$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    target.mSearchTxt = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_search_tag, "field 'mSearchTxt'"), R.id.et_search_tag, "field 'mSearchTxt'");
    target.mMyTagsView = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.lv_my_tags, "field 'mMyTagsView'"), R.id.lv_my_tags, "field 'mMyTagsView'");
    target.mSearchTagsView = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.lv_search_tags, "field 'mSearchTagsView'"), R.id.lv_search_tags, "field 'mSearchTagsView'");
    // mEmpty must be bound before the fragment sets it as the search list's empty view during
    // onViewCreated.
    target.mEmpty = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_empty, "field 'mEmpty'"), R.id.ll_empty, "field 'mEmpty'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    // Once cleared, these fields are null, so the fragment must not use them after reset.
    target.mSearchTxt = null;
    target.mMyTagsView = null;
    target.mSearchTagsView = null;
    target.mEmpty = null;
  }
}
