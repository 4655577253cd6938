/*
 * Shows the signed-in user's own game gifts in a paged list and lets the user select and delete
 * them in an edit mode. loadFirstPage asks for a login when no user is present. loadPage then
 * fetches a page of gifts on the io scheduler and applies it on the main thread, replacing or
 * appending adapter items. selectedGifts is the shared selection: the adapter reports single
 * checks through onCheckChanged, and the select-all box rebuilds it from every adapter item.
 * onDeleteClick sends it to the service after confirmation, then clears the selection and reloads
 * page one.
 */
package com.h4399.gamebox.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.GameGiftListAdapter;
import com.h4399.gamebox.datasource.service.GameGiftService;
import com.h4399.gamebox.events.UserEvent;
import com.h4399.gamebox.manager.GBUserManager;
import com.h4399.gamebox.models.BaseDataInfo;
import com.h4399.gamebox.models.GBUserInfo;
import com.h4399.gamebox.models.GameGiftInfo;
import com.h4399.gamebox.models.ResponseModel;
import com.h4399.gamebox.ui.MyGameGiftActivity;
import com.h4399.gamebox.util.EventUtils;
import com.h4399.gamebox.util.NetUtils;
import com.h4399.gamebox.util.ToastUtils;
import com.h4399.gamebox.widget.GBAlertDialog;
import com.h4399.gamebox.widget.ProgressDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MyGameGiftFragment extends AllGameGiftFragment implements GameGiftListAdapter.OnCheckGiftListener {
    private static final String TAG = MyGameGiftFragment.class.getSimpleName();

    /**
     * onActivityResult checks for this request code; a result carrying it reloads the list from
     * page one.
     */
    public final static int REQUEST_REFRESH = 1;

    @InjectView(R.id.ll_my_gift_edit)
    LinearLayout mEditLayout;

    @InjectView(R.id.btn_my_gift_delete)
    TextView mDelete;

    @InjectView(R.id.check_my_gift_all_select)
    CheckBox mAllSelect;

    /**
     * Gifts currently checked for deletion. onAllSelectClick swaps in a new list each time, while
     * onCheckChanged adds to or removes from the current one.
     */
    List<GameGiftInfo> selectedGifts = new ArrayList<>();

    protected ProgressDialog mProgressDialog;

    public static MyGameGiftFragment newInstance() {
        return new MyGameGiftFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewIds.add(mEditLayout.getId());
        // Created once the view exists and dismissed in onDestroy.
        mProgressDialog = new ProgressDialog(getContext());
        // Replaces the parent's adapter with one that reports each check change back to this
        // fragment through OnCheckGiftListener.
        initAdapter();
    }

    private void initAdapter() {
        giftAdapter = new GameGiftListAdapter(getActivity(), (GameGiftListAdapter.OnCheckGiftListener) this);
        giftAdapter.setSource(1);
        mListView.setAdapter(giftAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_game_gift;
    }

    @Override
    public void loadFirstPage() {
        // With no user, a login is requested first. On success a userLogin event is posted and
        // loadFirstPage runs again, which now takes the else branch. On any other status the
        // hosting activity is finished.
        if (GBUserManager.getInstance().getUserInfo() == null) {
            GBUserManager.getInstance().login(getActivity(), new GBUserManager.OnLoginListener() {

                @Override
                public void onComplete(int status, GBUserInfo userInfo) {
                    if (status == LOGIN_SUCCESS) {
                        EventBus.getDefault().post(new UserEvent("userLogin"));
                        loadFirstPage();
                    } else {
                        ToastUtils.showShortMessage("请登录");
                        getActivity().finish();
                    }
                }
            });
        } else {
            super.loadFirstPage();
        }
    }

    @Override
    public void loadPage(int page) {
        // The loading view appears only for page one into an empty list, so a reload over existing
        // items does not cover them.
        if (currentPage == 1 && giftAdapter.getCount() == 0) {
            showLoadingView();
        }
        GameGiftService.getInstance().getMyGiftList(String.valueOf(page))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseModel<GameGiftInfo>>() {
                               @Override
                               public void call(ResponseModel<GameGiftInfo> result) {
                                   // currentPage is read when the result arrives, not taken from
                                   // the page argument. Page one replaces the items; later pages
                                   // append.
                                   if (currentPage == 1) {
                                       giftAdapter.replaceItems(result.getItems());
                                   } else {
                                       giftAdapter.addItems(result.getItems());
                                   }
                                   // Paging stays enabled while totalPage >= currentPage. For
                                   // example, with totalPage 3, pages 1 to 3 keep it enabled. Past
                                   // that, a non-empty list disables paging and shows the
                                   // no-more-data toast. An empty list changes neither.
                                   if (result.getTotalPage() >= currentPage) {
                                       mListView.setIsEnable(true);
                                   } else if (giftAdapter.getCount() > 0) {
                                       mListView.setIsEnable(false);
                                       ToastUtils.showShortToast(R.string.msg_no_more_data);
                                   }
                                   // The host activity's top bar is refreshed after every
                                   // successful page, including an empty one.
                                   refreshActivity();
                                   finishLoading();
                                   showErrorView();
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable t) {
                                handleLoadError(t);
                            }
                        }
                );
    }

    public void refreshActivity() {
        // The null check covers a fragment no longer attached. The cast requires the host to be a
        // MyGameGiftActivity.
        if (getActivity() != null) {
            ((MyGameGiftActivity) getActivity()).refreshTopBar();
        }
    }

    /**
     * Edit mode shows or hides the bottom edit bar and the adapter's check boxes together.
     * notifyDataSetChanged redraws the rows in the new mode.
     */
    public void setEditMode(boolean editMode) {
        mEditLayout.setVisibility(editMode ? View.VISIBLE : View.GONE);
        giftAdapter.setEditMode(editMode);
        giftAdapter.notifyDataSetChanged();
    }

    public boolean isListEmpty() {
        // Also true before the adapter exists, that is, before onViewCreated has run.
        return (giftAdapter == null || giftAdapter.getCount() == 0);
    }

    @OnClick(R.id.btn_my_gift_delete)
    public void onDeleteClick() {
        EventUtils.onMyPackageClear(getActivity());
        new GBAlertDialog.Builder(getContext())
                .setMessage(getString(R.string.confirm_del_my_gift))
                .setPositiveButtonText(getString(R.string.history_game_list_delete))
                .setNegativeButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The confirmation dialog closes first. The progress dialog then stays up
                        // while deleteMyGifts runs on the io scheduler.
                        dialog.dismiss();
                        mProgressDialog.show();
                        GameGiftService.getInstance()
                                .deleteMyGifts(selectedGifts)
                                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<BaseDataInfo>() {
                                               @Override
                                               public void call(BaseDataInfo result) {
                                                   // Whatever the result code, the progress dialog
                                                   // hides, the selection is cleared and page one is
                                                   // reloaded, so the list follows server state even
                                                   // after a failed delete.
                                                   if (result.getCode() == BaseDataInfo.CODE_SUCCESS) {
                                                       ToastUtils.showShortMessage("删除成功");
                                                   } else {
                                                       ToastUtils.showShortMessage("删除失败");
                                                   }
                                                   mProgressDialog.hide();
                                                   refreshActivity();
                                                   clearSelection();
                                                   loadFirstPage();
                                               }
                                           },
                                        new Action1<Throwable>() {
                                            @Override
                                            public void call(Throwable throwable) {
                                                // On an error the selection and list stay as they
                                                // are. Only the message differs between no network
                                                // and other failures.
                                                mProgressDialog.hide();
                                                if (!NetUtils.isNetworkAvailable(getActivity())) {
                                                    showNoNetworkToast();
                                                } else {
                                                    ToastUtils.showShortMessage("网络异常，删除失败");
                                                }
                                            }
                                        });
                    }
                }).create().show();
    }

    @OnClick(R.id.check_my_gift_all_select)
    public void onAllSelectClick() {
        // A new list is built on every call. When the box is checked, every adapter item is added:
        // with 5 items the selection holds 5 and delete is enabled. When unchecked, the selection
        // stays empty and delete is disabled.
        selectedGifts = new ArrayList<>();
        if (mAllSelect.isChecked()) {
            for (int i = 0, len = giftAdapter.getCount(); i < len; ++i) {
                selectedGifts.add(giftAdapter.getItem(i));
            }
            mDelete.setEnabled(true);
        } else {
            mDelete.setEnabled(false);
        }
        // Check states in the adapter follow the box, so the rows match selectedGifts.
        giftAdapter.setAllChecked(mAllSelect.isChecked());
        giftAdapter.notifyDataSetChanged();
    }

    public void clearSelection() {
        // Unchecking the box first makes onAllSelectClick take its empty branch. That one path
        // empties the selection, disables delete and unchecks every row.
        mAllSelect.setChecked(false);
        onAllSelectClick();
    }

    @Override
    public void onCheckChanged(GameGiftInfo info, boolean checked) {
        if (checked) {
            // The contains check keeps duplicates out, so the size comparison with getCount below
            // counts each gift once.
            if (!selectedGifts.contains(info)) {
                selectedGifts.add(info);
            }
        } else {
            selectedGifts.remove(info);
        }
        // keep the delete button and the select-all box in sync with the selection
        if (selectedGifts.size() == 0) {
            mDelete.setEnabled(false);
            mAllSelect.setChecked(false);
        } else {
            mDelete.setEnabled(true);
            // The box shows whether the selection size equals the item count. For example, 4 of 4
            // checked ticks it and 3 of 4 clears it.
            if (selectedGifts.size() == giftAdapter.getCount()) {
                mAllSelect.setChecked(true);
            } else {
                mAllSelect.setChecked(false);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_REFRESH) {
            // The loading view is shown directly because the list may already have items, which
            // would stop loadPage from showing it.
            showLoadingView();
            loadFirstPage();
        }
    }

    @Override
    public void onDestroy() {
        // Dismissed before super.onDestroy so the dialog does not outlive its fragment.
        mProgressDialog.dismiss();
        super.onDestroy();
    }
}
