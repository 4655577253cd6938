/*
 * Lets the current user preview avatar dresses in a horizontal list and save one. onViewCreated
 * shows the loading view, then builds the adapter, reads the user info, wires the list and avatar,
 * and fetches the dresses. A local "默认" entry with id "0" is added at the front and preselected.
 * Tapping a dress previews it on the avatar and records it as selectedDress, which saveDress
 * sends. On a successful save it posts a UserEvent and finishes the activity. Network calls run on
 * the IO scheduler, deliver on the main thread and are kept in compositeSubscription.
 */
package com.h4399.gamebox.fragments;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.InjectView;
import butterknife.OnClick;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.dressmall.MyDressAvatarAdapter;
import com.h4399.gamebox.base.BaseFragment;
import com.h4399.gamebox.datasource.service.DressMallService;
import com.h4399.gamebox.events.UserEvent;
import com.h4399.gamebox.manager.GBUserManager;
import com.h4399.gamebox.models.BaseDataInfo;
import com.h4399.gamebox.models.DressInfo;
import com.h4399.gamebox.models.GBUserInfo;
import com.h4399.gamebox.models.ResponseListModel;
import com.h4399.gamebox.ui.DressMallActivity;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.util.NetUtils;
import com.h4399.gamebox.util.ToastUtils;
import com.h4399.gamebox.util.itemclick.ItemClickSupport;
import com.h4399.gamebox.views.ProgressLayout;
import com.h4399.gamebox.widget.GBUserAvatarView;
import com.h4399.gamebox.widget.ProgressDialog;

import de.greenrobot.event.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MyDressAvatarFragment extends BaseFragment {

    @InjectView(R.id.view_avatar)
    GBUserAvatarView mAvatar;
    @InjectView(R.id.view_avatars)
    RecyclerView mRecyclerView;

    MyDressAvatarAdapter adapter;

    /**
     * Read in initAdapter, which must run before initRecyclerView because that method dereferences
     * userInfo for the uid.
     */
    protected GBUserInfo userInfo;

    /**
     * Stays null until the list loads, then becomes the default entry, then follows each tap;
     * saveDress does nothing while it is null.
     */
    protected DressInfo selectedDress;
    protected ProgressDialog progressDialog;

    public static MyDressAvatarFragment newInstance() {
        return new MyDressAvatarFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: the adapter and userInfo must exist before initRecyclerView attaches
        // them, and the list view must be wired before results arrive.
        showLoadingView();
        initAdapter();
        initRecyclerView();
        loadDressList();
    }

    private void initAdapter() {
        adapter = new MyDressAvatarAdapter(getContext());
        userInfo = GBUserManager.getInstance().getUserInfo();
    }

    private void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
        ItemClickSupport.addTo(mRecyclerView).setOnItemClickListener(
                new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView recyclerView, View view,
                            int position, long id) {
                        DressInfo info = adapter.getItem(position);
                        // Only previews the dress by drawing this user with the item's image;
                        // nothing is saved until saveDress runs.
                        mAvatar.setUser(userInfo.getUid(), info.getImage());
                        selectedDress = info;
                    }
                });

        // Shows the user's current avatar before any dress is tapped.
        mAvatar.setUserId(userInfo.getUid());
        // Created here, so onDestroy and both save callbacks rely on onViewCreated having run.
        progressDialog = new ProgressDialog(getContext());
    }

    private void loadDressList() {
        // Requests the dress list with arguments 0 and "1"; saveDress passes the same "1".
        compositeSubscription.add(DressMallService.getInstance().getDressList(0,
                "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        onDressListLoaded((ResponseListModel<DressInfo>) o);
                    }

                    private void onDressListLoaded(
                            ResponseListModel<DressInfo> dressList) {
                        // Local default entry with id "0", so saving without a tap sends "0".
                        DressInfo info = new DressInfo();
                        info.setDressId("0");
                        info.setTitle("默认");
                        selectedDress = info;
                        // Inserted at index 0 of the returned list itself: 3 dresses from the
                        // server become 4 items, with "默认" first.
                        dressList.getDataList().add(0, info);
                        adapter.setItems(dressList.getDataList());
                        adapter.notifyDataSetChanged();
                        showErrorView();
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        onLoadError((Throwable) o);
                    }

                    private void onLoadError(Throwable e) {
                        // The offline toast appears only when the device has no network; any other
                        // failure shows no message.
                        if (!NetUtils.isNetworkAvailable(getActivity())) {
                            showNoNetworkToast();
                        }
                        // Retry means showing the loading view again and repeating the whole list
                        // request.
                        if (progressLayout != null) {
                            progressLayout.setOnReloadBtnClickListener(
                                    new ProgressLayout.OnReloadBtnClickListener() {
                                        @Override
                                        public void onReloadBtnClick() {
                                            showLoadingView();
                                            loadDressList();
                                        }
                                    });
                        }
                    }
                }));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_dress_avatar;
    }

    public void saveDress() {
        if (selectedDress != null) {
            // Shown before the request; both the result path and the error path hide it.
            progressDialog.showSubmitting();
            compositeSubscription.add(DressMallService.getInstance()
                    .saveDress(selectedDress.getDressId(), "1")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Object>() {
                        @Override
                        public void call(Object o) {
                            onSaveResult((BaseDataInfo) o);
                        }

                        private void onSaveResult(
                                BaseDataInfo baseDataInfo) {
                            progressDialog.hide();
                            // Only CODE_SUCCESS counts as saved; then it toasts, posts
                            // UserEvent("userLogin") on the default EventBus, and closes the
                            // hosting activity.
                            if (baseDataInfo.getCode() == BaseDataInfo.CODE_SUCCESS) {
                                ToastUtils.showShortMessage("保存成功");
                                EventBus.getDefault()
                                        .post(new UserEvent(
                                                "userLogin"));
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
                            if (!NetUtils.isNetworkAvailable(getActivity())) {
                                showNoNetworkToast();
                            }
                            // The retry installed here reloads the dress list rather than
                            // repeating the save.
                            if (progressLayout != null) {
                                progressLayout.setOnReloadBtnClickListener(
                                        new ProgressLayout.OnReloadBtnClickListener() {
                                            @Override
                                            public void onReloadBtnClick() {
                                                showLoadingView();
                                                loadDressList();
                                            }
                                        });
                            }
                        }
                    }));
        }
    }

    @OnClick(R.id.tv_mall)
    public void onClickMall() {
        IntentUtils.startActivityClass(getActivity(), DressMallActivity.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissed here so the dialog created in initRecyclerView does not outlive the fragment.
        progressDialog.dismiss();
    }
}
