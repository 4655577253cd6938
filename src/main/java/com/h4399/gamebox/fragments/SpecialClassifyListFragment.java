/*
 * Shows a paged list of interactions for one special category type, picking a list adapter by the
 * type string and sending its clicks on to game screens. newInstance stores the type and a
 * normalized flag in the arguments. onViewCreated reads them back, builds the adapter and attaches
 * it to mListView, so type and adapter are set before loadPage or any click handler runs. loadPage
 * requests the "New" or "Hot" listing for the type and page, then replaces or appends rows
 * depending on currentPage. Play clicks fetch the game intro before opening play, while item and
 * more clicks go straight to the detail screen, and both record an entrance event chosen by type
 * and flag.
 */
package com.h4399.gamebox.fragments;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.specialclassify.DressSpecialClassifyAdapter;
import com.h4399.gamebox.adapters.specialclassify.PKSpecialClassifyAdapter;
import com.h4399.gamebox.adapters.specialclassify.SpecialClassifyAdapter;
import com.h4399.gamebox.adapters.specialclassify.TestSpecialClassifyAdapter;
import com.h4399.gamebox.datasource.service.GameDetailService;
import com.h4399.gamebox.datasource.service.SpecialClassifyService;
import com.h4399.gamebox.models.GameInfo;
import com.h4399.gamebox.models.InteractionInfo;
import com.h4399.gamebox.models.ResponseListModel;
import com.h4399.gamebox.models.gamedetail.GameIntroInfo;
import com.h4399.gamebox.util.EventUtils;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.util.NetUtils;
import com.h4399.gamebox.util.ResUtils;
import com.h4399.gamebox.util.ToastUtils;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 专项分类列表页面，按类型（pk、test、dress 等）选择适配器
 */
public class SpecialClassifyListFragment extends BaseGameListFragment implements SpecialClassifyAdapter.OnSpecialClassifyListener {

    public static final String TAG = SpecialClassifyListFragment.class.getSimpleName();
    protected SpecialClassifyAdapter adapter;
    /**
     * Category key that picks the adapter, the service query and which entrance event is logged.
     */
    protected String type;
    /**
     * Holds 0 for the newest listing or 3 for the hottest; newInstance never stores any other
     * value.
     */
    protected int flag;

    public static SpecialClassifyListFragment newInstance(String type, int flag) {
        SpecialClassifyListFragment fragment = new SpecialClassifyListFragment();

        Bundle bundle = new Bundle();
        bundle.putString("extra_type", type);
        // Any non-zero flag collapses to 3, so newInstance("pk", 1) and newInstance("pk", 3) both
        // store 3 and later request "Hot"; only 0 requests "New".
        bundle.putInt("extra_flag", flag == 0 ? 0 : 3);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupViews must run before initAdapter, because the adapter choice switches on type and
        // a switch on a null String throws.
        setupViews();
        initAdapter();
        showLoadingView();
        setUserVisibleHint(true);
    }


    @Override
    protected void setupViews() {
        type = getArguments().getString("extra_type");
        flag = getArguments().getInt("extra_flag");
    }

    private void initAdapter() {
        // Only the exact strings "pk", "test" and "dress" get specialized adapters; every other
        // type falls back to the base SpecialClassifyAdapter.
        switch (type) {
            case "pk":
                adapter = new PKSpecialClassifyAdapter(getContext(), type, this);
                break;
            case "test":
                adapter = new TestSpecialClassifyAdapter(getContext(), type, this);
                break;
            case "dress":
                adapter = new DressSpecialClassifyAdapter(getContext(), type, this);
                break;
            default:
                adapter = new SpecialClassifyAdapter(getContext(), type, this);
        }

        mListView.setAdapter(adapter);
    }


    @Override
    public void loadPage(int page) {
        // The full-screen loading view is shown only for a first-page load into an empty list, so
        // loading a later page or reloading a list that already has rows keeps those rows visible.
        if (currentPage == 1 && adapter.getCount() == 0) {
            showLoadingView();
        }

        // The flag picks the listing order sent to the service: 0 gives "New" and 3 gives "Hot";
        // the type and the requested page are passed through unchanged.
        compositeSubscription.add(SpecialClassifyService.getInstance().getInteractions(
                flag == 0 ? "New" : "Hot",
                type,
                page
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseListModel<InteractionInfo>>() {
                    @Override
                    public void call(ResponseListModel<InteractionInfo> model) {
                        List<InteractionInfo> list = model.getDataList();

                        // The branch reads the currentPage field when the response arrives, not
                        // the page argument, so page one replaces any old rows and later pages
                        // append to them.
                        if (currentPage == 1) {
                            adapter.replaceItems(list);
                        } else {
                            adapter.addItems(list);
                        }
                        // With totalPage 3, loading more stays enabled on pages 1 and 2; on page 3
                        // with rows present it is disabled and the no-more-data toast shows. If
                        // the last page leaves the adapter empty, neither branch runs and the
                        // enabled state is left as it was.
                        if (model.getTotalPage() > currentPage) {
                            mListView.setIsEnable(true);
                        } else if (adapter.getCount() > 0) {
                            //最后一页，隐藏底部加载更多提示
                            mListView.setIsEnable(false);
                            //非第一页时提示“无更多内容”
                            if (currentPage != 1) {
                                ToastUtils.showShortToast(R.string.msg_no_more_data);
                            }
                        }
                        finishLoading();
                        showErrorView();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        // Failures are handed to the base class's handleLoadError.
                        handleLoadError(e);
                    }
                })
        );
    }

    @Override
    public void onPlayClick(GameInfo info) {
        // The intro is fetched first because the play screen is opened with the GameInfo carried
        // in the intro response, not with the clicked list item.
        compositeSubscription.add(
                GameDetailService.getInstance().getGameIntro(info.getGameId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<GameIntroInfo>() {
                            @Override
                            public void call(GameIntroInfo info) {
                                // Inside this callback, info is the GameIntroInfo and shadows the
                                // clicked GameInfo. Each event call passes true where onMoreClick
                                // passes false for the same event.
                                if (type.equals("pk")) {
                                    if (flag == 0) {
                                        //type=pk需要打点的
                                        EventUtils.onPkEntrance(getContext(), ResUtils.getString(R.string.type_new), true);
                                    } else {
                                        EventUtils.onPkEntrance(getContext(), ResUtils.getString(R.string.type_hot), true);
                                    }

                                } else if (type.equals("test")) {
                                    if (flag == 0) {
                                        EventUtils.onTestEntrance(getContext(), ResUtils.getString(R.string.type_new), true);
                                    } else {
                                        EventUtils.onTestEntrance(getContext(), ResUtils.getString(R.string.type_hot), true);
                                    }
                                } else {
                                    if (flag == 0) {
                                        EventUtils.onDressupEntrance(getContext(), ResUtils.getString(R.string.type_new), true);
                                    } else {
                                        EventUtils.onDressupEntrance(getContext(), ResUtils.getString(R.string.type_hot), true);
                                    }
                                }
                                IntentUtils.openGamePlay(getActivity(), info.getGameInfo());
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable e) {
                                // An offline device gets the no-network toast; any other failure
                                // shows the game-not-found message.
                                if (!NetUtils.isNetworkAvailable(getActivity())) {
                                    showNoNetworkToast();
                                } else {
                                    ToastUtils.showShortMessage("找不到该游戏");
                                }
                            }
                        })
        );
    }

    @Override
    public void onItemClick(final GameInfo info) {
        // Tapping a row behaves exactly like the more button, logging the same event and opening
        // the same detail screen.
        onMoreClick(info);
    }


    @Override
    public void onMoreClick(GameInfo info) {
        if (type.equals("pk")) {
            if (flag == 0) {
                //type=pk需要打点的
                EventUtils.onPkEntrance(getContext(), ResUtils.getString(R.string.type_new), false);
            } else {
                EventUtils.onPkEntrance(getContext(), ResUtils.getString(R.string.type_hot), false);
            }

            // pk and test open the detail screen with the arguments 2, 0, 0, while every other
            // type uses 1, 1, 0; the numbers go to IntentUtils unchanged.
            IntentUtils.openGameDetailWithComment(getActivity(), info.getGameId(),
                    2, 0, 0, null);
        } else if (type.equals("test")) {
            if (flag == 0) {
                EventUtils.onTestEntrance(getContext(), ResUtils.getString(R.string.type_new), false);
            } else {
                EventUtils.onTestEntrance(getContext(), ResUtils.getString(R.string.type_hot), false);
            }
            IntentUtils.openGameDetailWithComment(getActivity(), info.getGameId(),
                    2, 0, 0, null);
        } else {
            if (flag == 0) {
                EventUtils.onDressupEntrance(getContext(), ResUtils.getString(R.string.type_new), false);
            } else {
                EventUtils.onDressupEntrance(getContext(), ResUtils.getString(R.string.type_hot), false);
            }
            IntentUtils.openGameDetailWithComment(getActivity(), info.getGameId(),
                    1, 1, 0, null);
        }
    }


}
