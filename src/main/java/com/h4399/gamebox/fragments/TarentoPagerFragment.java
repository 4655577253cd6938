/*
 * Shows a weekly tarento ranking for one tag, with the first three entries in a top view and the
 * rest in a list below. newInstance stores the tag, and onViewCreated reads it, builds the adapter
 * and styles the header. lazyLoad starts the request after a short delay. On failure the error
 * handler sets the error view's reload button to show loading and request again.
 */
package com.h4399.gamebox.fragments;

import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.TarentoPagerAdapter;
import com.h4399.gamebox.base.BaseLazyFragment;
import com.h4399.gamebox.datasource.service.SquareService;
import com.h4399.gamebox.models.ResponseListModel;
import com.h4399.gamebox.models.square.TarentoEntity;
import com.h4399.gamebox.util.NetUtils;
import com.h4399.gamebox.views.LinearListView;
import com.h4399.gamebox.views.ProgressLayout;
import com.h4399.gamebox.widget.GBTarentoView;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 红人排行榜页面
 */
public class TarentoPagerFragment extends BaseLazyFragment {

    @InjectView(R.id.tv_hint)
    TextView mHint;
    @InjectView(R.id.lv_list)
    LinearListView mList;
    @InjectView(R.id.view_tarento)
    GBTarentoView mTarento;
    @InjectView(R.id.rl_head)
    RelativeLayout mHead;

    private String type;
    private TarentoPagerAdapter adapter;


    public static TarentoPagerFragment newInstance(String type) {
        TarentoPagerFragment fragment = new TarentoPagerFragment();

        Bundle bundle = new Bundle();
        bundle.putString("extra_type", type);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        readArguments();
        initAdapter();
        initView();
        showErrorView();
    }

    private void readArguments() {
        type = getArguments().getString("extra_type");
    }

    private void initAdapter() {
        adapter = new TarentoPagerAdapter(getContext(), type);
    }

    private void initView() {
        mList.setAdapter(adapter);
        // Only pk, dress, popularity and game set a hint and a header background; any other tag
        // leaves the layout's defaults.
        switch (type) {
            case "pk":
                mHint.setText(R.string.msg_weekly_pk);
                mHead.setBackgroundResource(R.drawable.bg_tarento_pk);
                break;
            case "dress":
                mHint.setText(R.string.msg_weekly_dress);
                mHead.setBackgroundResource(R.drawable.bg_tarento_dress);
                break;
            case "popularity":
                mHint.setText(R.string.msg_weekly_popu);
                mHead.setBackgroundResource(R.drawable.bg_tarento_popu);
                break;
            case "game":
                mHint.setText(R.string.msg_weekly_game);
                mHead.setBackgroundResource(R.drawable.bg_tarento_game);
                break;
        }
    }

    @Override
    public void lazyLoad() {
        // The load waits 300 ms before it starts; new Handler() uses the calling thread's looper,
        // so loadData runs on that thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        }, 300);
    }

    private void loadData() {
        compositeSubscription.add(SquareService.getInstance()
                .getTarentoByTag(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseListModel<TarentoEntity>>() {
                    @Override
                    public void call(ResponseListModel<TarentoEntity> model) {
                        handleResponse(model);
                    }

                    public void handleResponse(ResponseListModel<TarentoEntity> model) {
                        List<TarentoEntity> list = model.getDataList();
                        // With 10 entries the top view gets indices 0 to 2 and the adapter gets
                        // the other 7. With 1 to 3 entries only the top view is filled and the
                        // adapter keeps its previous rows. An empty list binds nothing.
                        if (list.size() > 3) {
                            mTarento.bindEntities(type, list.subList(0, 3));
                            adapter.replaceItems(list.subList(3, list.size()));
                        } else if (list.size() > 0) {
                            mTarento.bindEntities(type, list);
                        }
                        showErrorView();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    public void handleError(Throwable e) {
                        if (!NetUtils.isNetworkAvailable(getActivity())){
                            showNoNetworkToast();
                        }
                        // Only a reload listener is set here; pressing reload shows the loading
                        // view and runs loadData again.
                        progressLayout.setOnReloadBtnClickListener(new ProgressLayout.OnReloadBtnClickListener() {
                            @Override
                            public void onReloadBtnClick() {
                                showLoadingView();
                                loadData();
                            }
                        });
                    }
                }));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tarento_pager;
    }

}
