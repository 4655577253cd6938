/*
 * Attaches the seven views of a recommended thread row, including the nine-grid image view, to its
 * holder. inject resolves each id from the source and casts it to the field's declared type, so a
 * layout whose view at an id has a different class fails at the cast step. reset nulls all seven
 * fields.
 */
package com.h4399.gamebox.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;
import com.x9u.library.views.ninegridimageview.NineGridImageView;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public class ChatGroupHomeAdapter$ThreadItemViewHolder$$ViewInjector<T extends com.h4399.gamebox.adapters.ChatGroupHomeAdapter.ThreadItemViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.container, "field 'mContainer'");
    target.mContainer = (LinearLayout) finder.castView(view, R.id.container, "field 'mContainer'");
    view = finder.findRequiredView(source, R.id.txt_thread_title, "field 'mTitle'");
    target.mTitle = (TextView) finder.castView(view, R.id.txt_thread_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.txt_thread_content, "field 'mContent'");
    target.mContent = (TextView) finder.castView(view, R.id.txt_thread_content, "field 'mContent'");
    // The poster id feeds the field named mMtag, which the adapter fills with the thread's tag
    // name and makes clickable.
    view = finder.findRequiredView(source, R.id.txt_thread_poster, "field 'mMtag'");
    target.mMtag = (TextView) finder.castView(view, R.id.txt_thread_poster, "field 'mMtag'");
    view = finder.findRequiredView(source, R.id.txt_thread_time, "field 'mTime'");
    target.mTime = (TextView) finder.castView(view, R.id.txt_thread_time, "field 'mTime'");
    view = finder.findRequiredView(source, R.id.txt_thread_reply_count, "field 'mReplyCount'");
    target.mReplyCount = (TextView) finder.castView(view, R.id.txt_thread_reply_count, "field 'mReplyCount'");
    // gv_images must be a NineGridImageView, the class to which the adapter hands its image
    // adapter and image list.
    view = finder.findRequiredView(source, R.id.gv_images, "field 'mImagesView'");
    target.mImagesView = (NineGridImageView) finder.castView(view, R.id.gv_images, "field 'mImagesView'");
  }

  @Override public void reset(T target) {
    target.mContainer = null;
    target.mTitle = null;
    target.mContent = null;
    target.mMtag = null;
    target.mTime = null;
    target.mReplyCount = null;
    target.mImagesView = null;
  }
}
