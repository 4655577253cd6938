/*
 * Shows a list of recommended ads on the sign-in screen and handles taps on their images. When the
 * view is created, an adapter is attached to the list. The ads are then fetched on an IO thread
 * and handed to the adapter on the main thread, and a failed fetch is only logged. The fragment is
 * the adapter's image click listener, so onImageClick chooses between opening the ad's page and
 * going back to the main activity.
 */
package com.h4399.gamebox.fragments;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.SignAdvertiseAdapter;
import com.h4399.gamebox.base.BaseFragment;
import com.h4399.gamebox.datasource.service.GBSignService;
import com.h4399.gamebox.events.GameTypeEvent;
import com.h4399.gamebox.models.ResponseListModel;
import com.h4399.gamebox.models.gamehome.RecAdInfo;
import com.h4399.gamebox.ui.MainActivity;
import com.h4399.gamebox.util.EventUtils;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.util.LogUtils;
import com.h4399.gamebox.util.StringUtils;
import com.x9u.library.views.FixedListView;

import de.greenrobot.event.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SignAdvertiseFragment extends BaseFragment implements SignAdvertiseAdapter.imageClickListener {

    public static final String TAG = SignAdvertiseFragment.class.getSimpleName();

    @InjectView(R.id.lv_sign_advertise)
    FixedListView mListView;

    private SignAdvertiseAdapter adapter;

    public static SignAdvertiseFragment newInstance() {
        return new SignAdvertiseFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter must exist before loadData, since the success callback writes into it.
        adapter = new SignAdvertiseAdapter(getActivity(), this);
        mListView.setAdapter(adapter);

        loadData();
    }

    /**
     * 加载推荐广告数据
     */
    private void loadData() {
        // The subscription is added to the base class's compositeSubscription so it is held
        // together with the fragment's other subscriptions.
        compositeSubscription.add(GBSignService.getInstance().getRecAds()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseListModel<RecAdInfo>>() {
                    @Override
                    public void call(ResponseListModel<RecAdInfo> responseListModel) {
                        showAds(responseListModel);

                    }

                    public void showAds(ResponseListModel<RecAdInfo> responseListModel) {
                        // replaceItems swaps in the whole fetched list instead of appending, so a
                        // reload does not duplicate rows.
                        adapter.replaceItems(responseListModel.getDataList());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        logError(throwable);
                    }

                    public void logError(Throwable throwable) {
                        LogUtils.debug(TAG, "-----load data errot-->" + throwable);
                    }
                }));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sign_advertise;
    }

    @Override
    public void onImageClick(RecAdInfo recAdInfo) {
        // A null ad or a blank URL posts a GameTypeEvent, opens MainActivity and finishes the
        // current activity. Otherwise the ad's page opens, and both paths record the access event.
        if (recAdInfo == null || StringUtils.isBlank(recAdInfo.getUrl())) {
            EventBus.getDefault().post(new GameTypeEvent(0, 3));
            IntentUtils.startActivityClass(getActivity(), MainActivity.class);
            getActivity().finish();
        }else {
            IntentUtils.openWebAd(getActivity(), recAdInfo);
        }
        EventUtils.onSignInActivityAccess(getContext());
    }
}
