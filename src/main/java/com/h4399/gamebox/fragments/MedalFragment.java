/*
 * Shows the medal catalogue from GBMedalManager, merged with the user's own medals fetched through
 * CommonService, and lets the user pick one medal to use. onViewCreated shows the loading state,
 * attaches the adapter and calls loadMyMedals. On success, a map keyed by medal id is built, and
 * showCachedMedals copies each owned medal's level and status onto the catalogue entries before
 * handing them to the adapter. Failures show the progress layout's error state, whose reload
 * button runs loadMyMedals again. A medal click comes back from the adapter to onMedalClick, which
 * calls useMedal and then marks the chosen medal.
 */
package com.h4399.gamebox.fragments;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.ListView;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.MedalAdapter;
import com.h4399.gamebox.base.BaseFragment;
import com.h4399.gamebox.datasource.service.CommonService;
import com.h4399.gamebox.manager.GBMedalManager;
import com.h4399.gamebox.models.BaseDataInfo;
import com.h4399.gamebox.models.ResponseListModel;
import com.h4399.gamebox.models.medal.MedalInfo;
import com.h4399.gamebox.models.medal.MyMedalInfo;
import com.h4399.gamebox.util.EventUtils;
import com.h4399.gamebox.util.NetUtils;
import com.h4399.gamebox.util.ToastUtils;
import com.h4399.gamebox.views.ProgressLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MedalFragment extends BaseFragment implements MedalAdapter.onMedalListener {
    public static final String TAG = MedalFragment.class.getSimpleName();

    @InjectView(R.id.lv_medal)
    ListView mListView;

    private MedalAdapter adapter;
    /**
     * Replaced by the merged catalogue in showCachedMedals; onMedalClick loops over this list to
     * set each status.
     */
    private List<MedalInfo> medalList = new ArrayList<>();
    private List<MyMedalInfo> myMedalList = new ArrayList<>();
    /**
     * Stays null until the first successful load; mergeMyMedals reads it without a check, so it
     * must only run after onMedalsLoaded.
     */
    private Map<String, MyMedalInfo> myMedalMap;

    public static MedalFragment newInstance() {
        return new MedalFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showLoadingView();
        viewIds.add(progressLayout.getId());
        // The fragment is passed as the listener, so a tap on an item in the list reaches
        // onMedalClick.
        adapter = new MedalAdapter(getActivity(), this);
        mListView.setAdapter(adapter);
        loadMyMedals();
    }

    private void loadMyMedals() {
        // The request runs on the io scheduler and both callbacks run on the main thread, because
        // they change the adapter and the progress layout.
        compositeSubscription.add(CommonService.getInstance()
                .getMyMedals()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseListModel<MyMedalInfo>>() {

                    @Override
                    public void call(ResponseListModel<MyMedalInfo> myMedalInfos) {
                        onMedalsLoaded(myMedalInfos);
                    }

                    public void onMedalsLoaded(ResponseListModel<MyMedalInfo> myMedalsModel) {
                        myMedalList = myMedalsModel.getDataList();
                        myMedalMap = new HashMap<>();
                        // If two entries share a medal id, the later one overwrites the earlier in
                        // the map.
                        for (int i = 0; i < myMedalList.size(); i++) {
                            myMedalMap.put(myMedalList.get(i).getMedalId(),
                                    myMedalList.get(i));
                        }
                        // Called only after the map is filled, so the merge sees every owned
                        // medal.
                        showCachedMedals();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onLoadError(throwable);
                    }

                    public void onLoadError(Throwable e) {
                        // The toast appears only when there is no network; the error layout with
                        // the retry button is shown in either case.
                        if (!NetUtils.isNetworkAvailable(getActivity())) {
                            ToastUtils.showShortToast(R.string.err_no_network);
                        }
                        if (progressLayout != null) {
                            progressLayout.showError(new ProgressLayout.OnReloadBtnClickListener() {
                                @Override
                                public void onReloadBtnClick() {
                                    // A retry reruns the whole chain, so the map is rebuilt and
                                    // the catalogue is merged again.
                                    progressLayout.showLoading();
                                    loadMyMedals();
                                }
                            });
                        }
                    }
                }));
    }

    private void showCachedMedals() {
        // A null catalogue goes down the same error and retry path as a failed request.
        if (GBMedalManager.getInstance().getMedals() != null) {
            medalList = GBMedalManager.getInstance().getMedals();
            // An empty catalogue leaves the adapter's items as they were; in both cases
            // showErrorView from the base fragment is called next.
            if (medalList != null && !medalList.isEmpty()) {
                medalList = mergeMyMedals(medalList);
                adapter.replaceItems(medalList);
            }
            showErrorView();
        } else {
            if (!NetUtils.isNetworkAvailable(getActivity())) {
                ToastUtils.showShortToast(R.string.err_no_network);
            }
            if (progressLayout != null) {
                progressLayout.showError(new ProgressLayout.OnReloadBtnClickListener() {
                    @Override
                    public void onReloadBtnClick() {
                        progressLayout.showLoading();
                        loadMyMedals();
                    }
                });
            }
        }
    }

    /**
     * Changes the given MedalInfo objects in place and returns a new list in the same order. For
     * example, with catalogue ids A and B, and A owned with level 3 and show 1, A ends with level
     * 3 and status 1, while B ends with level 0.
     */
    private List<MedalInfo> mergeMyMedals(List<MedalInfo> medals) {
        List<MedalInfo> dataList = new ArrayList<>();
        for (int i = 0; i < medals.size(); i++) {
            MedalInfo medalInfo = medals.get(i);
            if (myMedalMap.containsKey(medalInfo.getId())) {
                MyMedalInfo myMedalInfo = myMedalMap.get(medalInfo.getId());
                medalInfo.setLevel(myMedalInfo.getLevel());
                medalInfo.setStatus(myMedalInfo.getShow());
            } else {
                // Unowned medals get level 0, and their status keeps whatever value it already
                // had.
                medalInfo.setLevel(0);
            }
            dataList.add(medalInfo);
        }
        return dataList;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_medal;
    }

    @Override
    public void onMedalClick(final MedalInfo medalInfo) {
        compositeSubscription.add(CommonService.getInstance()
                .useMedal(medalInfo.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseDataInfo>() {
                    @Override
                    public void call(BaseDataInfo baseDataInfo) {
                        onUseMedalResult(baseDataInfo);
                    }

                    public void onUseMedalResult(BaseDataInfo useMedalResult) {
                        // On success, the medal equal to the clicked one gets status 1 and every
                        // other medal gets 0.
                        if (useMedalResult.getCode() == BaseDataInfo.CODE_SUCCESS) {
                            List<MedalInfo> dataList = new ArrayList<>();
                            for (MedalInfo medal : medalList) {
                                if (medal.equals(medalInfo)) {
                                    medal.setStatus(1);
                                } else medal.setStatus(0);
                                dataList.add(medal);
                                // The adapter gets dataList after each medal is added, so once the
                                // loop ends it holds the whole list in catalogue order.
                                adapter.replaceItems(dataList);
                            }
                            EventUtils.onUseTitleClick(getContext());
                        } else {
                            // With any other result code the list is left unchanged and only a
                            // short failure message is shown.
                            ToastUtils.showShortMessage("使用称号失败");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onLoadError(throwable);
                    }

                    public void onLoadError(Throwable e) {
                        // Unlike the load error, this shows no error layout; the list stays as it
                        // was, and the toast appears only when the network is down.
                        if (!NetUtils.isNetworkAvailable(getActivity())) {
                            ToastUtils.showShortToast(R.string.err_no_network);
                        }
                    }
                }));
    }
}
