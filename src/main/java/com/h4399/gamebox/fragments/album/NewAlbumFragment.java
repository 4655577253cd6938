/*
 * Lets the user create a game album from a name and one or more topic labels. onViewCreated reads
 * the optional game id, sets up the name filters, label adapter and dialog, then fetches labels on
 * an IO thread and shows them in a grid on the main thread. When there are more than nine labels,
 * the grid shows the first nine and a footer toggles the rest. Label taps come back through
 * onLabelSelected into mSelectedLabels. saveAlbum joins those labels into an id string and sends
 * it with the trimmed name and game id; on success the host activity finishes with RESULT_OK.
 */
package com.h4399.gamebox.fragments.album;

import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.AlbumLabelAdapter;
import com.h4399.gamebox.base.BaseFragment;
import com.h4399.gamebox.datasource.service.AlbumService;
import com.h4399.gamebox.models.BaseDataInfo;
import com.h4399.gamebox.models.ResponseListModel;
import com.h4399.gamebox.models.gamecategory.TopicsInfo;
import com.h4399.gamebox.util.CommonUtils;
import com.h4399.gamebox.util.EventUtils;
import com.h4399.gamebox.util.LogUtils;
import com.h4399.gamebox.util.NetUtils;
import com.h4399.gamebox.util.StringUtils;
import com.h4399.gamebox.util.ToastUtils;
import com.h4399.gamebox.views.HeaderGridView;
import com.h4399.gamebox.views.ProgressLayout;
import com.h4399.gamebox.widget.ProgressDialog;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 描述: 新建游戏专辑
 */
public class NewAlbumFragment extends BaseFragment implements AlbumLabelAdapter.onLabelSelectListener {

    public static final String TAG = NewAlbumFragment.class.getSimpleName();

    @InjectView(R.id.progress_layout) ProgressLayout mProgressLayout;

    @InjectView(R.id.et_album_name) EditText mETName;
    @InjectView(R.id.gv_album_label) HeaderGridView mLabelList;

    /**
     * Null when no game id argument was given; after a successful save, saveAlbum picks the
     * refresh event and toast by whether this is empty.
     */
    private String mGameId;
    private ProgressDialog mProgressDialog;
    private View mFooterView;
    /**
     * True while the footer shows the whole label list instead of the first nine; only the footer
     * click flips it.
     */
    private boolean mExpanded = false;
    private ImageView mExpandMoreIcon;
    private TextView mExpandMoreText;
    private RelativeLayout mExpandMoreContainer;
    /**
     * Full label list from the last successful load; the grid shows either all of it or its first
     * nine entries.
     */
    private List<TopicsInfo> mLabels = new ArrayList<>();

    private AlbumLabelAdapter mLabelAdapter;
    /**
     * Labels the user has toggled on, in tap order; the adapter is handed this same list after
     * each change.
     */
    private List<TopicsInfo> mSelectedLabels = new ArrayList<>();

    /**
     * Passed to StringUtils.createMaxLengthFilter as the limit for the album name field.
     */
    public static final int MAX_NAME_LENGTH = 20;
    /**
     * Response code that saveAlbum reports as a duplicate album name instead of a generic save
     * failure.
     */
    public static final int STATUS_DUPLICATE_TITLE = 10003;

    /**
     * The game id travels in the argument bundle, so it is still there when the fragment is
     * recreated; a null id takes the user-center branch on save.
     */
    public static NewAlbumFragment newInstance(String gameId) {
        NewAlbumFragment fragment = new NewAlbumFragment();
        Bundle args = new Bundle();
        args.putString("extra_game_id", gameId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Leaves mGameId null when the key is missing.
     */
    private void readArguments() {
        Bundle args = getArguments();
        if (args.containsKey("extra_game_id")) {
            mGameId = args.getString("extra_game_id");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_album;
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Arguments and views must be ready before loadLabels, because its callbacks write into
        // mLabelAdapter and focus mETName.
        readArguments();
        initViews();

        loadLabels();
    }

    private void initViews() {
        // Android applies input filters in array order, so the length filter sees text the emoji
        // filter has already processed.
        mETName.setFilters(new InputFilter[] {
            StringUtils.createEmojiFilter(),
            StringUtils.createMaxLengthFilter(getActivity(), MAX_NAME_LENGTH)
        });

        mLabelAdapter = new AlbumLabelAdapter(getActivity(), this);

        // Created once and reused for every submit; a tap beside it does not close it while a
        // request is running.
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setCanceledOnTouchOutside(false);
    }

    private void loadLabels() {
        // The request runs on the IO scheduler and its result comes back on the main thread; the
        // subscription is added to compositeSubscription with the fragment's other requests.
        mProgressLayout.showLoading();
        compositeSubscription.add(AlbumService.getInstance().getTopics()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<ResponseListModel<TopicsInfo>>() {
                @Override public void call(ResponseListModel<TopicsInfo> model) {
                    mLabels = model.getDataList();

                    // 超过9个标签时只显示前9个，通过底部按钮展开
                    if (mLabels.size() > 9) {
                        // Example: with 12 labels the grid shows labels 0 to 8 plus the footer,
                        // and the footer then switches between those 9 and all 12. The footer is
                        // added before setAdapter is called.
                        createFooter();
                        mLabelList.addFooterView(mFooterView);

                        mLabelList.setAdapter(mLabelAdapter);
                        mLabelAdapter.replaceItems(mLabels.subList(0, 9));
                    } else {
                        mLabelList.setAdapter(mLabelAdapter);
                        mLabelAdapter.replaceItems(mLabels);
                    }

                    mProgressLayout.showContent();
                    mETName.requestFocus();
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    LogUtils.error(TAG, "---throwable--->" + throwable);
                    mETName.requestFocus();

                    // The no-network toast is extra; any failure shows the error view with its
                    // reload button while the layout is still bound.
                    if (!NetUtils.isNetworkAvailable(getActivity())) {
                        ToastUtils.show(R.string.err_no_network);
                    }
                    if (mProgressLayout != null) {
                        mProgressLayout.showError(new ProgressLayout.OnReloadBtnClickListener() {
                            @Override
                            public void onReloadBtnClick() {
                                // Retrying runs loadLabels again from the start, so a later
                                // success replaces the grid contents.
                                mProgressLayout.showLoading();
                                loadLabels();
                            }
                        });
                    }
                }
            }));
    }

    private void createFooter() {
        // Inflated without a parent, so the layout params in the footer's XML are not applied.
        mFooterView = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_new_album_footer, null);

        mExpandMoreIcon = (ImageView) mFooterView.findViewById(R.id.iv_expand_more);
        mExpandMoreText = (TextView) mFooterView.findViewById(R.id.tv_expand_more);
        mExpandMoreContainer = (RelativeLayout) mFooterView.findViewById(R.id.rl_expand_more);

        mExpandMoreContainer.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Collapsing goes back to mLabels.subList(0, 9), which holds because the footer
                // only exists when there are more than nine labels; mSelectedLabels is kept either
                // way.
                if (mExpanded) {
                    mExpandMoreIcon.setImageResource(R.drawable.icon_thread_list_show);
                    mExpandMoreText.setText(getString(R.string.more_game));
                    mLabelAdapter.replaceItems(mLabels.subList(0, 9));
                    mExpanded = false;
                } else {
                    mExpandMoreIcon.setImageResource(R.drawable.icon_thread_list_hide);
                    mExpandMoreText.setText(getString(R.string.comment_reply_back));
                    mLabelAdapter.replaceItems(mLabels);
                    mExpanded = true;
                }
            }
        });
    }

    /**
     * Each tap toggles the label: it is added when absent and removed when present. List.contains
     * decides membership, so TopicsInfo.equals does. The first label added and every later change
     * are all pushed to the adapter.
     */
    @Override public void onLabelSelected(TopicsInfo label) {
        mETName.clearFocus();
        if (mSelectedLabels.isEmpty()) {
            mSelectedLabels.add(label);
            mLabelAdapter.setSelectedLabels(mSelectedLabels);
        } else {
            if (mSelectedLabels.contains(label)) {
                mSelectedLabels.remove(label);
            } else {
                mSelectedLabels.add(label);
            }
            mLabelAdapter.setSelectedLabels(mSelectedLabels);
        }
    }

    public void saveAlbum() {
        // Repeated taps within the double-click window are dropped before any validation or
        // request.
        if (CommonUtils.isDoubleClick()) {
            return;
        }

        String input = mETName.getText().toString().trim();
        // The joined ids are tested with TextUtils.isEmpty below, so a selection that joins to
        // nothing blocks the save.
        String labels = TopicsInfo.joinIds(mSelectedLabels);

        // Checks run in a fixed order (network, then name, then labels), and only the first
        // failing check shows a toast.
        if (!NetUtils.isNetworkAvailable(getContext())) {
            showNoNetworkToast();
        } else if (TextUtils.isEmpty(input)) {
            ToastUtils.show(R.string.txt_album_name_no_empty);
        } else if (TextUtils.isEmpty(labels)) {
            ToastUtils.show(R.string.txt_album_label_no_empty);
        } else {
            // Both the success and the error callback hide the dialog, so every finished request
            // clears it.
            mProgressDialog.showSubmitting();
            compositeSubscription.add(AlbumService.getInstance().createAlbum(input, labels, mGameId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseDataInfo>() {
                    @Override public void call(BaseDataInfo response) {
                        mProgressDialog.hide();
                        if (response.getCode() == BaseDataInfo.CODE_SUCCESS) {
                            // With no game id the user-center rebuild event fires, otherwise the
                            // game-detail one does; in both cases the activity gets RESULT_OK and
                            // finishes.
                            if (StringUtils.isEmpty(mGameId)) {
                                EventUtils.onUserCenterAlbumRebuild(getActivity());
                                ToastUtils.showToastWithContext(getContext(), R.string.txt__new_album_success);
                            } else {
                                EventUtils.onGameDetailAlbumRebuild(getContext());
                                ToastUtils.showToastWithContext(getContext(), R.string.txt_had_collected_new_album);
                            }
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        } else if (response.getCode() == STATUS_DUPLICATE_TITLE) {
                            ToastUtils.showToastWithContext(getContext(), R.string.txt_duplicate_title);
                        } else {
                            ToastUtils.showToastWithContext(getContext(), R.string.txt_save_fail);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override public void call(Throwable throwable) {
                        mProgressDialog.hide();
                        LogUtils.error(TAG, "----save error--->" + throwable);

                        // Offline and timeout failures show the no-network toast. Other errors
                        // show the save-failure toast after the dialog hides.
                        if (!NetUtils.isNetworkAvailable(getContext()) || throwable instanceof SocketTimeoutException) {
                            showNoNetworkToast();
                        } else {
                            ToastUtils.showToastWithContext(getContext(), R.string.txt_save_fail);
                        }
                    }
                }));
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Null only if onViewCreated never ran; dismissing here keeps the dialog window from
        // outliving the fragment.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

}
