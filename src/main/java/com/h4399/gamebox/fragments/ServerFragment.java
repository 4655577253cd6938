/*
 * Shows a single page of open-server entries in the inherited game list and launches games from
 * it. loadPage asks WebGameService for the first page, replaces the adapter's items and turns
 * load-more off, so the list never grows. A failure is logged and the reload button is shown.
 * Tapping a row opens that game's detail page. The adapter's server button calls onServerClick,
 * which first fetches the game's intro and launches play with the GameInfo taken from it.
 */
package com.h4399.gamebox.fragments;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.MobileWebGameAdapter;
import com.h4399.gamebox.datasource.service.GameDetailService;
import com.h4399.gamebox.datasource.service.WebGameService;
import com.h4399.gamebox.models.GameInfo;
import com.h4399.gamebox.models.OpenServerInfo;
import com.h4399.gamebox.models.ResponseListModel;
import com.h4399.gamebox.models.gamedetail.GameIntroInfo;
import com.h4399.gamebox.util.CommonUtils;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.util.LogUtils;
import com.h4399.gamebox.util.NetUtils;
import com.h4399.gamebox.util.ToastUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Description:    游戏的服务器Fragment
 */
public class ServerFragment extends BaseGameListFragment implements MobileWebGameAdapter.onServerListener {

    public static final String TAG = ServerFragment.class.getSimpleName();
    private MobileWebGameAdapter adapter;

    public static ServerFragment newInstance() {
        ServerFragment fragment = new ServerFragment();
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.setUserVisibleHint(true);

        // Only the top padding is set, converting 7 dp to pixels, which leaves a gap above the
        // first row.
        mListView.setPadding(0, CommonUtils.dpToPx(getContext(), 7.0F), 0, 0);
        adapter = new MobileWebGameAdapter(getActivity(), this);
        mListView.setAdapter(adapter);
        // Row taps open the detail page by game id, separately from the server button, which goes
        // through onServerClick.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //获取条目中的游戏数据
                Object itemObject = adapter.getItem(position);
                GameInfo game = (GameInfo) itemObject;
                IntentUtils.openGameDetail(getActivity(), game.getGameId());
            }
        });
    }

    /**
     * 加载开服列表数据（始终请求第1页）
     */
    @Override
    public void loadPage(int page) {
        // The full loading view appears on every call, including reloads from the error view.
        showLoadingView();
        compositeSubscription.add(WebGameService.getInstance().getOpenServers(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        handleResult((ResponseListModel<OpenServerInfo>) o);
                    }

                    public void handleResult(ResponseListModel<OpenServerInfo> result) {
                        //填充数据
                        adapter.replaceItems(result.getDataList());

                        //设置下拉刷新和数据加载的判断
                        mListView.setIsEnable(false);
                        finishLoading();
                        showErrorView();
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable error) {
                        // Errors are logged and the error view with its reload hook is shown. No toast.
                        LogUtils.error(TAG, "-----load server error-->" + error);
                        finishLoading();
                        showReloadButton();
                    }
                }));

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_general;
    }

    //启动开服条目，启动游戏
    @Override
    public void onServerClick(GameInfo game) {
        // Only the id of the tapped game is used; the GameInfo passed to openGamePlay comes from
        // the intro response.
        compositeSubscription.add(GameDetailService.getInstance().getGameIntro(game.getGameId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        handleIntro((GameIntroInfo) o);
                    }

                    public void handleIntro(GameIntroInfo introInfo) {
                        GameInfo game = introInfo.getGameInfo();
                        IntentUtils.openGamePlay(getActivity(), game);
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable error) {
                        // A missing network gets the shared no-network toast; any other failure,
                        // whatever its cause, shows the fixed not-found message.
                        if (!NetUtils.isNetworkAvailable(getActivity())) {
                            showNoNetworkToast();
                        } else {
                            ToastUtils.showShortMessage("找不到该游戏");
                        }
                    }
                }));
    }

}
