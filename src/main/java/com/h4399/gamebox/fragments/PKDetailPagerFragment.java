/*
 * Lists the entries of one PK challenge as a paged list under a header that shows a score.
 * newInstance packs the game id, PK id and score into arguments, and onViewCreated reads them
 * back. It then builds the header and adapter and attaches both to the list inherited from
 * BaseGameListFragment. loadPage fetches pages of PKInfo through GameDetailService, replacing or
 * appending adapter items. When page one has no entries, it adds an empty-message footer instead.
 * Tapping an entry opens the score update screen for it with the PK and game ids.
 */
package com.h4399.gamebox.fragments;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.PKPagerAdapter;
import com.h4399.gamebox.datasource.service.GameDetailService;
import com.h4399.gamebox.models.ResponseListModel;
import com.h4399.gamebox.models.pk.PKInfo;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.util.LogUtils;
import com.h4399.gamebox.util.ResUtils;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PKDetailPagerFragment extends BaseGameListFragment implements PKPagerAdapter.PKClickListener {
    public static final String TAG = PKDetailPagerFragment.class.getSimpleName();

    private String mGameId;
    private String mPkId;
    private int mScore;

    private View mHeaderView;
    private List<PKInfo> mPkList = new ArrayList<>();
    private PKPagerAdapter mPkAdapter;
    private TextView mHighestScoreView;
    private TextView mEmptyMsgView;
    private View mEmptyView;
    private int mTotalPages = 0;

    /**
     * The keys written here must match the ones readArguments looks up.
     */
    public static PKDetailPagerFragment newInstance(String gameId, String id, int score) {
        Bundle args = new Bundle();
        args.putString("extra_game_id", gameId);
        args.putString("extra_pk_id", id);
        args.putInt("extra_score", score);
        PKDetailPagerFragment fragment = new PKDetailPagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // readArguments must run before initHeader, because the header text is built from mScore.
        readArguments();
        mPkAdapter = new PKPagerAdapter(getActivity(), this, null, true);
        initHeader();

        mListView.addHeaderView(mHeaderView);
        mListView.setDivider(null);

        mListView.setAdapter(mPkAdapter);
    }

    private void readArguments() {
        // Arguments are required, as newInstance sets them. A missing key leaves the field null or
        // 0 instead of failing.
        Bundle args = getArguments();
        if (args.containsKey("extra_game_id")) {
            mGameId = args.getString("extra_game_id");
        }
        if (args.containsKey("extra_pk_id")) {
            mPkId = args.getString("extra_pk_id");
        }
        if (args.containsKey("extra_score")) {
            mScore = args.getInt("extra_score");
        }
    }

    private void initHeader() {
        // Inflated without a parent because the view is added to the list afterwards as a header.
        mHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_champ_header, null);
        mHighestScoreView = (TextView) mHeaderView.findViewById(R.id.tv_highest_score);
        // The score is formatted once here, so a later change to mScore does not update the
        // header.
        mHighestScoreView.setText(String.format(ResUtils.getString(R.string.txt_score), mScore));
    }

    private void initEmptyView() {
        mEmptyView = LayoutInflater.from(getActivity()).inflate(R.layout.comm_empty_view, null);
        mEmptyMsgView = (TextView) mEmptyView.findViewById(R.id.tv_empty_msg);
        mEmptyMsgView.setText(getString(R.string.txt_no_people_pk));
    }

    @Override
    public void loadPage(int page) {
        // The subscription joins compositeSubscription so it is managed together with the parent's
        // other subscriptions.
        compositeSubscription.add(GameDetailService.getInstance().getPkDetail(mPkId, page, 2)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseListModel<PKInfo>>() {
                               @Override
                               public void call(ResponseListModel<PKInfo> result) {
                                   // mPkList holds only the latest response's list, not the
                                   // accumulated entries.
                                   mTotalPages = result.getTotalPage();
                                   mPkList = result.getDataList();
                                   // Page one with entries replaces the items. An empty page one
                                   // adds the empty view only while exactly one footer exists, so
                                   // repeated empty first loads do not stack footers.
                                   if (currentPage == 1) {
                                       if (mPkList != null && !mPkList.isEmpty()) {
                                           mPkAdapter.replaceItems(mPkList);
                                       } else if (mListView.getFooterViewsCount() == 1) {
                                           // no entries yet: show the empty view once as a footer
                                           initEmptyView();
                                           mListView.addFooterView(mEmptyView);
                                           mPkAdapter.notifyDataSetChanged();
                                       }
                                   } else {
                                       // Later pages append, so an entry list spans all loaded
                                       // pages.
                                       mPkAdapter.addItems(mPkList);
                                   }
                                   // Paging is only ever enabled here, never disabled. For
                                   // example, with 3 total pages it is enabled at pages 1 and 2
                                   // and left as it is at page 3.
                                   if (currentPage < mTotalPages) {
                                       mListView.setIsEnable(true);
                                   }
                                   finishLoading();
                                   showErrorView();
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable t) {
                                // The error is logged and then passed to the parent's load-error
                                // handling.
                                LogUtils.error(TAG, "----load pk detail error--->" + t);
                                handleLoadError(t);
                            }
                        }
                ));
    }

    @Override
    public void onPkClick(PKInfo info) {
        // The clicked entry's id goes along with the fragment's PK and game ids. The last argument
        // is passed as null.
        IntentUtils.openPkScoreUpdate(getActivity(), mPkId, info.getId(), mGameId, null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pk_detail_pager;
    }
}
