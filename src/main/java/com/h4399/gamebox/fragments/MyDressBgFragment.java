/*
 * Pages background dresses into the list inherited from BaseGameListFragment, lets the user pick
 * one and saves it. onViewCreated builds an adapter whose click callback records the selection,
 * keeps save disabled until a pick, and attaches the adapter. loadPage adds a local "默认" entry
 * with id "0" at the front of page 1, appends the items of later pages, and turns further loading
 * on or off from the total page count. A successful save posts a UserEvent, sets RESULT_OK and
 * finishes the activity.
 */
package com.h4399.gamebox.fragments;

import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.dressmall.MyDressBgAdapter;
import com.h4399.gamebox.datasource.service.DressMallService;
import com.h4399.gamebox.events.UserEvent;
import com.h4399.gamebox.models.BaseDataInfo;
import com.h4399.gamebox.models.DressInfo;
import com.h4399.gamebox.models.ResponseListModel;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.util.ToastUtils;
import com.h4399.gamebox.widget.ProgressDialog;

import de.greenrobot.event.EventBus;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MyDressBgFragment extends BaseGameListFragment {

    @InjectView(R.id.tv_save)
    TextView mSave;

    private MyDressBgAdapter adapter;

    /**
     * Null until the first tap; mSave stays disabled until then, and onSaveClick dereferences it
     * without a null check.
     */
    protected DressInfo selectedDress;
    protected ProgressDialog progressDialog;

    public static MyDressBgFragment newInstance() {
        return new MyDressBgFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initAdapter();
        initViews();
        setUserVisibleHint(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_dress_bg;
    }

    protected void initAdapter() {
        adapter = new MyDressBgAdapter(getContext(),
                new MyDressBgAdapter.OnItemClick() {
                    @Override
                    public void onItemClick(DressInfo info) {
                        // Records the pick, enables saving, and redraws the list so the adapter
                        // can mark the new selection.
                        selectedDress = info;
                        mSave.setEnabled(true);
                        adapter.setSelectedInfo(info);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    protected void initViews() {
        // Disabled until the click callback sets selectedDress, which keeps onSaveClick from
        // running while it is null.
        mSave.setEnabled(false);
        progressDialog = new ProgressDialog(getContext());
        mListView.setAdapter(adapter);
    }

    public void openMall() {
        // Opens the dress mall with the same "2" that loadPage and onSaveClick send.
        IntentUtils.openDressMall(getActivity(), "2");
    }

    @Override
    public void loadPage(int page) {
        // The page number is passed straight through, while the callback checks the inherited
        // currentPage to choose between replacing and appending.
        compositeSubscription.add(DressMallService.getInstance().getDressList(page,
                "2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        onListLoaded((ResponseListModel<DressInfo>) o);
                    }

                    private void onListLoaded(
                            ResponseListModel<DressInfo> info) {
                        List<DressInfo> items = info.getDataList();
                        // On page 1 the items are replaced with the default entry first; later
                        // pages append. For example, page 1 with 10 items gives 11 rows, and page
                        // 2 with 10 more gives 21.
                        if (currentPage == 1) {
                            DressInfo dressInfo = new DressInfo();
                            dressInfo.setDressId("0");
                            dressInfo.setTitle("默认");
                            items.add(0, dressInfo);
                            adapter.replaceItems(items);
                        } else {
                            adapter.addItems(items);
                        }

                        // With totalPage 3, pages 1 and 2 keep loading enabled; page 3 disables it
                        // and shows the no-more-data toast. On page 1 the adapter always has the
                        // default entry, so a single page disables loading without the toast.
                        if (info.getTotalPage() > currentPage) {
                            mListView.setIsEnable(true);
                        } else if (adapter.getCount() > 0) {
                            mListView.setIsEnable(false);
                            if (currentPage != 1) {
                                ToastUtils
                                        .showShortToast(R.string.msg_no_more_data);
                            }
                        }
                        finishLoading();
                        showErrorView();
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        onLoadError((Throwable) o);
                    }

                    private void onLoadError(Throwable e) {
                        // List errors go to the shared handler in BaseGameListFragment.
                        handleLoadError(e);
                    }

                }));
    }

    @OnClick(R.id.tv_save)
    public void onSaveClick() {
        // Shown before the request; both callbacks hide it.
        progressDialog.showSubmitting();
        compositeSubscription.add(DressMallService.getInstance()
                .saveDress(selectedDress.getDressId(),
                        "2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        onSaveResult((BaseDataInfo) o);
                    }

                    private void onSaveResult(BaseDataInfo baseDataInfo) {
                        progressDialog.hide();
                        if (baseDataInfo.getCode() == BaseDataInfo.CODE_SUCCESS) {
                            ToastUtils.showShortMessage("保存成功");
                            EventBus.getDefault()
                                    .post(new UserEvent(
                                            "userLogin"));
                            // RESULT_OK tells the activity that started this screen that the
                            // background changed.
                            getActivity().setResult(
                                    Activity.RESULT_OK);
                            getActivity().finish();
                        } else {
                            ToastUtils.showShortMessage("保存失败");
                        }
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        onSaveError((Throwable) o);
                    }

                    private void onSaveError(Throwable e) {
                        progressDialog.hide();
                        // Save failures reuse the same handler as list-load failures after the
                        // dialog is hidden.
                        handleLoadError(e);
                    }
                }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the dialog created in initViews when the fragment is destroyed.
        progressDialog.dismiss();
    }
}
