/*
 * Lists the albums a user has liked. In edit mode, after a delete confirmation, it sends the
 * selected album ids to AlbumService. uid and type come from the arguments, and setupViews marks
 * the list as the viewer's own when the logged-in user's uid matches. That flag picks which
 * GameFavoriteService call loadPage uses and whether the first page posts an EditTopBarEvent.
 * Tapping an album opens its detail page, and logs an event first when type is 1.
 */
package com.h4399.gamebox.fragments.personalhomepage;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.personalhomepage.AlbumAdapter;
import com.h4399.gamebox.base.BaseEditListFragment;
import com.h4399.gamebox.datasource.service.AlbumService;
import com.h4399.gamebox.datasource.service.GameFavoriteService;
import com.h4399.gamebox.events.EditTopBarEvent;
import com.h4399.gamebox.manager.GBUserManager;
import com.h4399.gamebox.models.BaseDataInfo;
import com.h4399.gamebox.models.GBUserInfo;
import com.h4399.gamebox.models.ResponseListModel;
import com.h4399.gamebox.models.album.AlbumInfo;
import com.h4399.gamebox.util.EventUtils;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.util.NetUtils;
import com.h4399.gamebox.util.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class LikeAlbumFragment extends BaseEditListFragment implements AlbumAdapter.OnAlbumListener {
    @InjectView(R.id.rl_empty)
    protected RelativeLayout mEmptyLayout;
    /**
     * True only when the logged-in user's uid equals uid. It is set once in setupViews and read by
     * loadPage.
     */
    protected boolean isOwnList = false;
    protected String uid;
    /**
     * Read from extra_type and compared against 1 to gate both deletion and the album-click event.
     */
    protected int type;

    public static LikeAlbumFragment newInstance(String uid, int type) {
        LikeAlbumFragment fragment = new LikeAlbumFragment();
        Bundle args = new Bundle();
        args.putString("extra_uid", uid);
        args.putInt("extra_type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewIds.add(mEmptyLayout.getId());
        showLoadingView();
        setUserVisibleHint(true);
    }

    @Override
    public void onHidden() {
        super.onHidden();

        // Hiding the fragment also switches edit mode off, so the list is not still in edit mode
        // when shown again.
        setEditMode(false);
    }

    @Override
    protected void setupViews() {
        uid = getArguments().getString("extra_uid");
        type = getArguments().getInt("extra_type");

        GBUserInfo userInfo = GBUserManager.getInstance().getUserInfo();
        // No logged-in user, or a different uid, leaves isOwnList false. Unlike LikeGameFragment,
        // type is not checked here.
        if (userInfo != null
                && userInfo.getUid().equals(uid)) {
            isOwnList = true;
        }
        // uid, type and isOwnList are filled before delegating to super.setupViews(), so any base
        // step that follows already sees them.
        super.setupViews();

    }

    @Override
    protected void initViews() {
        // The adapter gets this fragment as its OnAlbumListener, so it can call back into
        // onAlbumClick.
        adapter = new AlbumAdapter(getContext(), this);
        mListView.setDivider(null);
        mListView.setDividerHeight(0);
        mListView.setEmptyView(mEmptyLayout);
        mListView.setAdapter(adapter);
    }

    @Override
    public int getTitleResId() {
        return R.string.personal_album_delete_question;
    }

    // 删除点击
    @Override
    public void onDeleteConfirmed() {
        // Deletion goes ahead only for type 1 and only when adapter.hasSelection() returns true.
        if (type != 1 || !adapter.hasSelection()) {
            return;
        }
        progressDialog.show();
        // Joins the selected ids with commas, adding the separator only once ids is non-empty.
        // Albums 5, 9 and 12 give "5,9,12".
        String ids = "";
        List<AlbumInfo> albumInfos = adapter.getSelectedItems();
        for (AlbumInfo info : albumInfos) {
            ids += ids.isEmpty() ? "" : ",";
            ids += info.getId();
        }
        // The joined ids go out in a single AlbumService.collectAlbum request on an IO thread, and
        // the reply is handled on the main thread.
        compositeSubscription.add(AlbumService
                .getInstance()
                .collectAlbum(ids)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseDataInfo>() {
                    @Override
                    public void call(BaseDataInfo baseDataInfo) {
                        handleDeleteResult(baseDataInfo);
                    }

                    public void handleDeleteResult(BaseDataInfo response) {
                        progressDialog.hide();
                        if (response.getCode() == BaseDataInfo.CODE_SUCCESS) {
                            ToastUtils.showShortToast(R.string.delete_success);
                        } else {
                            ToastUtils.showShortToast(R.string.delete_fail);
                        }
                        // Success and failure codes both end with onBackPressed(); only a thrown
                        // error keeps the screen open.
                        onBackPressed();

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleDeleteError(throwable);
                    }

                    public void handleDeleteError(Throwable throwable) {
                        progressDialog.hide();
                        // A thrown error with no network shows the no-network toast; otherwise it
                        // shows the generic delete-error toast.
                        if (!NetUtils.isNetworkAvailable(getActivity()))
                            showNoNetworkToast();
                        else
                            ToastUtils.showShortToast(R.string.delete_error);
                    }
                }));
    }

    @Override
    public void loadPage(int page) {
        // The viewer's own list uses getFavoriteAlbumsPage and anyone else's uses
        // getFavoriteAlbums, both with the same uid and page.
        Observable<ResponseListModel<AlbumInfo>> dataSource = (isOwnList ?
                GameFavoriteService.getInstance().getFavoriteAlbumsPage(uid, page) :
                GameFavoriteService.getInstance().getFavoriteAlbums(uid, page));

        compositeSubscription.add(dataSource
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseListModel<AlbumInfo>>() {
                    @Override
                    public void call(ResponseListModel<AlbumInfo> modelResponseListModel) {
                        handleResult(modelResponseListModel);
                    }

                    public void handleResult(ResponseListModel<AlbumInfo> response) {
                        if (currentPage == 1) {
                            adapter.replaceItems(response.getDataList());
                            // Only the first page of the viewer's own list posts
                            // EditTopBarEvent(true) on the default EventBus. Later pages and other
                            // users' lists post nothing.
                            if (isOwnList)
                                EventBus.getDefault().post(new EditTopBarEvent(true));
                        } else {
                            adapter.addItems(response.getDataList());
                        }
                        // Paging stays enabled while the server reports more pages than
                        // currentPage. Once the last page arrives with items present, paging is
                        // disabled, with a no-more-data toast unless that was page 1. An empty
                        // list leaves the flag unchanged.
                        if (response.getTotalPage() > currentPage) {
                            mListView.setIsEnable(true);
                        } else if (adapter.getCount() > 0) {
                            mListView.setIsEnable(false);
                            if (currentPage != 1)
                                ToastUtils.showShortToast(R.string.msg_no_more_data);
                        }
                        finishLoading();
                        showErrorView();

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    public void handleError(Throwable throwable) {
                        handleLoadError(throwable);
                    }
                }));


    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal_album;
    }

    /**
     * 点击合辑，进入合集详情
     */
    @Override
    public void onAlbumClick(AlbumInfo albumInfo) {
        // Only type 1 logs the personal-home album event with the album name. Every tap opens the
        // album detail by id.
        if (type == 1) {
            EventUtils.onPersonalHomeEnjoyAlbum(getContext(), albumInfo.getName());
        }
        IntentUtils.openAlbumDetail(getActivity(), albumInfo.getId());
    }
}
