/*
 * Lists notices of channel type "12" with the ID-cursor paging, sorting and refresh inherited from
 * CGLikeMessageListFragment, shown through CGCommentMessageAdapter. Unlike the parent, it keeps
 * every fetched notice, whatever its type.
 */
package com.h4399.gamebox.fragments.messagelist;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;

import com.h4399.gamebox.adapters.messagelist.CGCommentMessageAdapter;
import com.h4399.gamebox.models.chatgroup.NoticeInfo;

import java.util.List;

public class CGCommentMessageListFragment extends CGLikeMessageListFragment {
    public static CGCommentMessageListFragment newInstance() {
        return new CGCommentMessageListFragment();
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the parent's assignment of "16", so this value is the one both service calls
        // send.
        channelType = "12";
    }

    @Override
    protected void initData() {
        adapter = new CGCommentMessageAdapter(getContext());
    }

    @Override
    protected List<NoticeInfo> filterNotices(final List<NoticeInfo> noticeList) {
        // No type check, so the shown list matches the raw batch.
        return noticeList;
    }
}
