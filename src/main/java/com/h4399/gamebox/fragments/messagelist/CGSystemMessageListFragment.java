/*
 * Lists notices of channel type "18" with the ID-cursor paging inherited from
 * CGLikeMessageListFragment, shown through CGSystemMessageAdapter.
 */
package com.h4399.gamebox.fragments.messagelist;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;

import com.h4399.gamebox.adapters.messagelist.CGSystemMessageAdapter;
import com.h4399.gamebox.models.chatgroup.NoticeInfo;

import java.util.ArrayList;
import java.util.List;

public class CGSystemMessageListFragment extends CGLikeMessageListFragment {

    public static CGSystemMessageListFragment newInstance() {
        return new CGSystemMessageListFragment();
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set after the parent's "16", so this channel is the one requested.
        channelType = "18";
    }

    @Override
    protected void initData() {
        adapter = new CGSystemMessageAdapter(getContext());
    }

    /**
     * A notice stays only if its type string equals "189" or "1810"; order is kept. Paging counts
     * the unfiltered batch, so a page can show few or no rows and still allow loading more.
     */
    @Override
    protected List<NoticeInfo> filterNotices(final List<NoticeInfo> noticeList) {
        List<NoticeInfo> noticeListFiltered = new ArrayList<>();
        for (NoticeInfo noticeInfo : noticeList) {
            if (noticeInfo.getNoticeType().equals("189")
                    || noticeInfo.getNoticeType().equals("1810")) {
                noticeListFiltered.add(noticeInfo);
            }
        }
        return noticeListFiltered;
    }
}
