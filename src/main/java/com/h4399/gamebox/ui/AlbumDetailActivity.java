/*
 * Shows one album: it reads the album id from the launching intent, fetches the album on an IO
 * thread and binds the header, counts and game list on the main thread. The signed-in user's uid,
 * compared with the album's uid, picks owner or visitor mode. Owners get an edit/complete
 * title-bar action that turns on multi-select deletion, with selectedGames, mAllSelect and mDelete
 * kept in step. Visitors trigger a collection-status request and can collect or uncollect the
 * album. Every request is added to compositeSubscription, and the album is reloaded after login,
 * after the edit page returns OK, and from the retry button.
 */
package com.h4399.gamebox.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.AlbumDetailAdapter;
import com.h4399.gamebox.base.BaseActivity;
import com.h4399.gamebox.datasource.service.AlbumService;
import com.h4399.gamebox.events.CommonEvent;
import com.h4399.gamebox.events.UserEvent;
import com.h4399.gamebox.manager.GBUserManager;
import com.h4399.gamebox.models.BaseDataInfo;
import com.h4399.gamebox.models.GBUserInfo;
import com.h4399.gamebox.models.GameInfo;
import com.h4399.gamebox.models.album.AlbumDetailInfo;
import com.h4399.gamebox.models.gamecategory.TopicsInfo;
import com.h4399.gamebox.util.CommonUtils;
import com.h4399.gamebox.util.EventUtils;
import com.h4399.gamebox.util.ImageLoaderHelper;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.util.LogUtils;
import com.h4399.gamebox.util.NetUtils;
import com.h4399.gamebox.util.ResUtils;
import com.h4399.gamebox.util.StringUtils;
import com.h4399.gamebox.util.ToastUtils;
import com.h4399.gamebox.views.ProgressLayout;
import com.h4399.gamebox.views.TitleBar;
import com.h4399.gamebox.widget.GBAlertDialog;
import com.h4399.gamebox.widget.ProgressDialog;
import com.x9u.library.views.ExpandableTextView;

import de.greenrobot.event.EventBus;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Serves as the click listener for two header rows (see onClick) and receives play, item and
 * checkbox callbacks from AlbumDetailAdapter.
 */
public class AlbumDetailActivity extends BaseActivity implements View.OnClickListener,
        AlbumDetailAdapter.OnAlbumDetailGameListListener {

    /**
     * mode holds one of these two values; refreshTitleBar branches on it.
     */
    public static final int MODE_OWNER = 0;
    public static final int MODE_VISITOR = 1;
    /**
     * A response code of the delete request that gets its own toast in onDeleteClick.
     */
    public static final int CODE_ALBUM_NOT_EXIST = 10004;

    /**
     * Bundle keys for the values that onClick passes to the album edit page.
     */
    public static final String EXTRA_NAME = "extra_name";
    public static final String EXTRA_LABEL = "extra_label";
    public static final String EXTRA_INTRO = "extra_intro";
    /**
     * formatTopics replaces this with "/"; joinGameIds writes a literal comma instead of reading
     * this constant.
     */
    public static final String SEPARATOR = ",";
    public static final String TAG = AlbumDetailActivity.class.getSimpleName();

    /**
     * The injector assigns these fields directly, so they must not be private.
     */
    @InjectView(R.id.action_topbar)
    TitleBar mTitleBar;
    @InjectView(R.id.progress_layout)
    ProgressLayout mProgressLayout;
    @InjectView(R.id.tv_collect)
    TextView mCollectBtn;
    @InjectView(R.id.tv_comment)
    TextView mCommentBtn;
    @InjectView(R.id.lv_album_game_list)
    ListView mGameList;
    @InjectView(R.id.ll_album_game__edit)
    LinearLayout mEditBox;
    @InjectView(R.id.check_album_game_all_select)
    CheckBox mAllSelect;
    @InjectView(R.id.btn_album_game_delete)
    TextView mDelete;

    private View headerView, emptyView;
    private ExpandableTextView introText;
    private ImageView coverImage, avatarImage, arrowImage;
    private RelativeLayout albumInfoEditLayout, userLayout;
    private TextView nameText, typeText, gameNumText, userNameText;
    /**
     * ownerId stays null until the first successful loadAlbum, so the owner checks in
     * onCollectClick compare against null before then.
     */
    private String albumId, ownerId;
    private AlbumDetailInfo albumInfo;
    /**
     * collected only changes in visitor paths: loadCollectStatus and successful collect or
     * uncollect responses.
     */
    private boolean collected = false, editMode = false;
    private int mode = MODE_VISITOR;
    /**
     * loadAlbum replaces this list, and excludeGames removes entries from it in place after a
     * delete.
     */
    private List<GameInfo> games = new ArrayList<>();
    private List<TopicsInfo> topics = new ArrayList<>();
    private AlbumDetailAdapter gameAdapter;
    /**
     * Tracks the checked rows in edit mode; onAllSelectClick replaces the instance while other
     * paths clear it in place.
     */
    private ArrayList<GameInfo> selectedGames;
    private String topicsText = "";

    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // readAlbumId must run before loadAlbum, which sends albumId. initViews must also run
        // before it, because the response callbacks use the adapter, header views and emptyView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_detail);
        readAlbumId();
        initTitleBar();
        initViews();
        loadAlbum();
    }

    /**
     * Precondition: the launching intent carries extras containing "extra_album_id"; with no
     * extras, bundle is null and getString throws NullPointerException.
     */
    private void readAlbumId() {
        Bundle bundle = getIntent().getExtras();
        albumId = bundle.getString("extra_album_id");
    }

    private void initTitleBar() {
        mTitleBar.setDisplayHomeAsUpEnabled(true);
        mTitleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initViews() {
        // The progress layout shows loading until refreshTitleBar (owner) or loadCollectStatus
        // (visitor) calls hideLoading.
        showLoading();
        progressDialog = new ProgressDialog(this);
        mEditBox.setVisibility(View.GONE);
        selectedGames = new ArrayList<>();
        gameAdapter = new AlbumDetailAdapter(this, this);
        initHeaderView();
        initEmptyView();
        // Stays transparent while there are games; the empty paths switch it to white when they
        // add emptyView.
        mGameList.setBackgroundColor(getResources().getColor(R.color.transparent));
        // The header is added before setAdapter, which ListView requires on older platform
        // versions.
        mGameList.addHeaderView(headerView);
        mGameList.setAdapter(gameAdapter);
    }

    private void initHeaderView() {
        // Inflated with no parent, so the ListView header gives it its layout params.
        headerView = LayoutInflater.from(this).inflate(R.layout.list_item_album_detail_header,
                null);
        introText = (ExpandableTextView) headerView.findViewById(R.id
                .expand_tv_album_detail_desc);
        coverImage = (ImageView) headerView.findViewById(R.id.iv_album_img);
        avatarImage = (ImageView) headerView.findViewById(R.id.iv_album_user_avatar);
        albumInfoEditLayout = (RelativeLayout) headerView.findViewById(R.id.rl_album_info_edit);
        nameText = (TextView) headerView.findViewById(R.id.tv_album_name);
        typeText = (TextView) headerView.findViewById(R.id.tv_album_type);
        gameNumText = (TextView) headerView.findViewById(R.id.tv_album_game_num);
        userNameText = (TextView) headerView.findViewById(R.id.tv_user_name);
        arrowImage = (ImageView) headerView.findViewById(R.id.iv_arrow);
        userLayout = (RelativeLayout) headerView.findViewById(R.id.rl_user);
        // Both rows go to onClick below. The edit row's clickability is toggled by refreshTitleBar
        // depending on mode.
        albumInfoEditLayout.setOnClickListener(this);
        userLayout.setOnClickListener(this);
    }

    private void initEmptyView() {
        // Kept as one instance, so the load and delete paths can remove and re-add the same
        // footer.
        emptyView = LayoutInflater.from(this).inflate(R.layout.list_item_empty_view, null);
    }

    /**
     * Example: "RPG,Puzzle" becomes "RPG/Puzzle"; a null or blank input gives "".
     */
    private String formatTopics(String topics) {
        if (StringUtils.isBlank(topics)) {
            return "";
        }
        return topics.replace(SEPARATOR, "/");
    }

    /**
     * Builds a comma-joined id string for removeAlbumGames. Example: ids 12, 34, 56 become
     * "12,34,56". An empty list gives "".
     */
    private String joinGameIds(List<GameInfo> selectedGames) {
        String ids = "";
        for (int i = 0; i < selectedGames.size(); i++) {
            GameInfo info = selectedGames.get(i);
            if (i == 0) {
                ids = info.getGameId();
            } else {
                ids += ("," + info.getGameId());
            }
        }
        return ids;
    }

    /**
     * Precondition: albumInfo, games and topics are already set by the loadAlbum callback.
     */
    private void bindData() {
        //合辑介绍
        if (StringUtils.isBlank(albumInfo.getDescribe())) {
            introText.setVisibility(View.GONE);
        } else {
            introText.setVisibility(View.VISIBLE);
            introText.setText(getString(R.string.txt_album_intro, albumInfo.getDescribe()));
        }
        // Counts come from the response; onEventMainThread later overwrites the comment count
        // without a reload.
        mCommentBtn.setText(String.format(getString(R.string.btn_album_comment_btn), albumInfo
                .getCommentNum()));
        mCollectBtn.setText(String.format(getString(R.string.btn_album_collect_btn), albumInfo
                .getCollectNum()));

        //合辑名称
        nameText.setText(albumInfo.getTitle());
        //合辑用户名称
        userNameText.setText(albumInfo.getNick());
        //合辑游戏数
        gameNumText.setText(String.valueOf(albumInfo.getCount()));
        //分类
        topicsText = formatTopics(TopicsInfo.joinTitles(topics));
        typeText.setText(topicsText);

        //头像
        String avatarUrl = CommonUtils.getMiddleImageUrl(albumInfo.getUid());
        ImageLoaderHelper.getInstance().displayCircle(this, avatarImage,
                avatarUrl, R.drawable.icon_avatar_default);

        //合辑背景
        ImageLoaderHelper.getInstance().displayWithPlaceholderWithoutHeaders(this,
                coverImage, albumInfo.getIcon(), R.drawable.icon_album_avatar_default);
        // Must run before refreshTitleBar, which decides whether to offer the edit action from the
        // adapter's item count.
        gameAdapter.replaceItems(games);

        refreshTitleBar();

    }

    private void loadAlbum() {

        // Runs the request on the IO scheduler and delivers results on the main thread, so both
        // callbacks may touch views directly.
        compositeSubscription.add(AlbumService.getInstance().getAlbumDetail(albumId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<AlbumDetailInfo>() {

                    @Override
                    public void call(AlbumDetailInfo response) {
                        // Every later method that reads album fields depends on this assignment.
                        AlbumDetailActivity.this.albumInfo = response;
                        games = response.getGameList();
                        topics = response.getTopicList();
                        ownerId = albumInfo.getUid();
                        // A logged-out viewer is always a visitor. The mode is recomputed on every
                        // load, so logging in and reloading can switch it.
                        if (GBUserManager.getInstance().getUserInfo() != null && GBUserManager
                                .getInstance().getUserInfo().getUid().equals(ownerId)) {
                            mode = MODE_OWNER;
                        } else {
                            mode = MODE_VISITOR;
                        }
                        // Removes a footer left by an earlier load or delete, so repeated loads
                        // never stack two empty views.
                        if (mGameList.getFooterViewsCount() != 0) {
                            mGameList.removeFooterView(emptyView);
                        }
                        // With no games this calls refreshTitleBar once here and again in
                        // bindData. In visitor mode each call sends a collection-status request.
                        if (games.isEmpty()) {
                            refreshTitleBar();
                            mAllSelect.setChecked(false);
                            mEditBox.setVisibility(View.GONE);
                            mGameList.setBackgroundColor(getResources().getColor(R.color.white));
                            mGameList.addFooterView(emptyView);
                        }
                        bindData();
                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtils.error(TAG, "----load data error--->" + throwable);
                        // The error is logged before handleLoadError picks retry or close.
                        handleLoadError(throwable);
                    }
                }));
    }

    /**
     * Only refreshTitleBar calls this, for visitors. Both callbacks call hideLoading, which is
     * what ends the initial loading state in visitor mode.
     */
    private void loadCollectStatus() {
        compositeSubscription.add(AlbumService.getInstance().getCollectionStatus(albumId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseDataInfo>() {

                    @Override
                    public void call(BaseDataInfo response) {

                        // Collected only when the code is success and the message is exactly
                        // "collected"; any other message or code counts as not collected.
                        if (response.getCode() == BaseDataInfo.CODE_SUCCESS) {
                            if (response.getMessage().equals("collected")) {
                                collected = true;
                            } else {
                                collected = false;
                            }
                        } else {
                            collected = false;
                        }
                        updateCollectButton(collected);
                        hideLoading();
                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hideLoading();
                    }
                }));
    }

    /**
     * Offline or timed out: toast and show the retry view. Any other error is treated as the album
     * having been removed, so the page shows a toast and closes. In both cases refreshTitleBar
     * runs, which for a visitor still sends a collection-status request.
     */
    private void handleLoadError(Throwable error) {
        if (!NetUtils.isNetworkAvailable(this) || error instanceof SocketTimeoutException) {
            showNetworkError();
            showRetry();
        } else {
            ToastUtils.showShortMessage(getString(R.string.txt_album_had_del));
            finish();
        }
        refreshTitleBar();
    }

    /**
     * Shows the error state with a reload button; pressing it goes back to loading and repeats
     * loadAlbum from the start.
     */
    private void showRetry() {
        if (mProgressLayout != null) {
            showLoading();
            mProgressLayout.showError(new ProgressLayout.OnReloadBtnClickListener() {
                @Override
                public void onReloadBtnClick() {
                    showLoading();
                    loadAlbum();
                }
            });
        }
    }

    /**
     * The null checks guard calls made when the progress layout is absent.
     */
    protected void showLoading() {
        if (mProgressLayout != null) {
            mProgressLayout.showLoading();
        }
    }

    protected void hideLoading() {
        if (mProgressLayout != null) {
            mProgressLayout.showContent();
        }
    }

    private void showNetworkError() {
        ToastUtils.showShortMessage(ResUtils.getString(R.string.err_no_network));
    }

    /**
     * EventBus delivers events to onEventMainThread on the main thread. The event message must be
     * a decimal integer, or parseInt throws NumberFormatException.
     */
    public void onEventMainThread(CommonEvent commentEvent) {
        String commentNum = commentEvent.getMessage();
        mCommentBtn.setText(String.format(getString(R.string
                .btn_album_comment_btn), Integer.parseInt(commentNum)));
    }

    private void refreshTitleBar() {
        // Clears the actions first, so each call leaves at most one action on the title bar.
        mTitleBar.clearActions();
        if (mode == MODE_OWNER) {
            arrowImage.setVisibility(View.VISIBLE);
            albumInfoEditLayout.setClickable(true);
            // An owner with an empty list gets no action, so edit mode can only be entered while
            // there are games.
            if (gameAdapter != null && gameAdapter.getCount() != 0) {
                if (editMode) {
                    mTitleBar.addAction(new TitleBar.Action() {
                        @Override
                        public TitleBar.ActionType getActionType() {

                            return new TitleBar.ActionType(R.string.topbar_right_complete, R
                                    .layout.title_bar_chat_group_text, "text");
                        }

                        @Override
                        public void perform(View view) {
                            // Leaving edit mode hides the delete bar and clears the adapter's
                            // selection. It also clears selectedGames and the all-select box.
                            selectedGames.clear();
                            mDelete.setEnabled(false);
                            mAllSelect.setChecked(false);
                            gameAdapter.setAllSelected(false);
                            setEditMode(false);
                            mEditBox.setVisibility(View.GONE);
                            // Runs after setEditMode(false), so the rebuilt title bar shows the
                            // edit action again.
                            refreshTitleBar();
                            gameAdapter.clearSelection();
                        }
                    });
                } else {
                    mTitleBar.addAction(new TitleBar.Action() {

                        @Override
                        public TitleBar.ActionType getActionType() {

                            return new TitleBar.ActionType(R.string.topbar_right_edit, R
                                    .layout.title_bar_chat_group_text, "text");

                        }

                        @Override
                        public void perform(View view) {
                            // Records the edit analytics event, then switches the adapter into
                            // edit mode and swaps the action to complete.
                            EventUtils.onUserCenterAlbumEdit(AlbumDetailActivity.this);
                            setEditMode(true);
                            mEditBox.setVisibility(View.VISIBLE);
                            refreshTitleBar();
                        }
                    });
                }
                hideLoading();
            } else {
                hideLoading();
            }
        } else {
            // Every refresh for a visitor re-queries the server for the collected state.
            loadCollectStatus();
            arrowImage.setVisibility(View.GONE);
            albumInfoEditLayout.setClickable(false);
        }
    }

    /**
     * notifyDataSetChanged makes the list redraw its rows with the adapter's new edit flag.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        gameAdapter.setEditMode(editMode);
        gameAdapter.notifyDataSetChanged();
    }

    /**
     * The not-collected text uses albumInfo's collect count, so albumInfo must already be loaded.
     */
    private void updateCollectButton(boolean collected) {
        if (collected) {
            mCollectBtn.setText(getString(R.string.had_collected));
        } else {
            mCollectBtn.setText(String.format(getString(R.string.btn_album_collect_btn), albumInfo
                    .getCollectNum()));
        }
    }

    @OnClick(R.id.rl_collect)
    void onCollectClick() {
        // CommonUtils.isDoubleClick is a second guard, on top of the debouncing listener, against
        // repeated taps.
        if (!CommonUtils.isDoubleClick()) {
            if (NetUtils.isNetworkAvailable(this)) {

                // Logged out: log in first, then recompute mode from the new uid and reload. The
                // reload decides again whether collecting is allowed. The user has to tap again to
                // collect.
                if (GBUserManager.getInstance().getUserInfo() == null) {
                    GBUserManager.getInstance().login(this, new GBUserManager.OnLoginListener() {
                        @Override
                        public void onComplete(int code, GBUserInfo userInfo) {
                            if (code == LOGIN_SUCCESS) {
                                EventBus.getDefault().post(new UserEvent("userLogin"));
                                if (GBUserManager.getInstance().getUserInfo().getUid().equals
                                        (ownerId)) {
                                    mode = MODE_OWNER;
                                } else {
                                    mode = MODE_VISITOR;
                                }
                                loadAlbum();
                            } else {
                                ToastUtils.showShortToast(R.string.txt_game_detail_login);
                            }
                        }
                    });
                } else if (GBUserManager.getInstance().getUserInfo().getUid().equals(ownerId)) {
                    ToastUtils.showShortMessage("不能收藏自己的合辑哦~");
                } else {
                    // Toggles based on the last known state. collected only flips on a success
                    // code, so a failed request leaves the button as it was.
                    if (collected) {

                        compositeSubscription.add(AlbumService.getInstance().uncollectAlbum(albumInfo.getId())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<BaseDataInfo>() {

                                    @Override
                                    public void call(BaseDataInfo response) {
                                        if (response.getCode() == BaseDataInfo.CODE_SUCCESS) {
                                            EventUtils.onAlbumCollect(AlbumDetailActivity.this,
                                                    false);
                                            ToastUtils.showShortMessage(getString(R.string
                                                    .msg_fav_cancel));
                                            collected = false;
                                            updateCollectButton(collected);
                                        } else {
                                            ToastUtils.showShortMessage(getString(R.string
                                                    .txt_cancel_collect_fail));
                                        }
                                    }

                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        LogUtils.debug(TAG, "---- cancel collect error->" +
                                                throwable);
                                        // Offline or timed-out failures get the network toast;
                                        // others get the generic failure toast.
                                        if (!NetUtils.isNetworkAvailable(AlbumDetailActivity.this) || throwable
                                                instanceof SocketTimeoutException) {
                                            showNetworkError();
                                        } else {
                                            ToastUtils.showShortMessage(getString(R.string
                                                    .txt_cancel_collect_fail));
                                        }
                                    }
                                }));



                    } else {

                        compositeSubscription.add(AlbumService.getInstance().collectAlbum(albumInfo.getId())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<BaseDataInfo>() {

                                    @Override
                                    public void call(BaseDataInfo response) {
                                        if (response.getCode() == BaseDataInfo.CODE_SUCCESS) {
                                            EventUtils.onAlbumCollect(AlbumDetailActivity.this,
                                                    true);
                                            ToastUtils.showShortMessage(getString(R.string
                                                    .msg_fav_success));
                                            collected = true;
                                            updateCollectButton(collected);
                                        } else {
                                            ToastUtils.showShortMessage(getString(R.string
                                                    .txt_collect_fail));
                                        }
                                    }

                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        if (!NetUtils.isNetworkAvailable(AlbumDetailActivity.this) || throwable
                                                instanceof SocketTimeoutException) {
                                            showNetworkError();
                                        } else {
                                            ToastUtils.showShortMessage(getString(R.string
                                                    .txt_collect_fail));
                                        }
                                    }
                                }));
                    }
                }
            } else {
                showNetworkError();
            }
        }

    }

    @OnClick(R.id.btn_album_game_delete)
    public void onDeleteClick() {

        // Confirms before deleting. mDelete is only enabled while selectedGames is non-empty, so
        // the request normally carries at least one id.
        new GBAlertDialog.Builder(this).setMessage(getString(R.string.confirm_del_my_game))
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
                        // The dialog is dismissed right after subscribing; the progress dialog
                        // covers the wait, and each callback hides it.
                        progressDialog.showSubmitting();
                        compositeSubscription.add(AlbumService.getInstance().removeAlbumGames(albumId,
                                joinGameIds(selectedGames))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<BaseDataInfo>() {

                                    @Override
                                    public void call(BaseDataInfo response) {
                                        progressDialog.hide();
                                        if (response.getCode() == BaseDataInfo.CODE_SUCCESS) {
                                            // gameInfos and games are the same list instance,
                                            // because excludeGames removes entries in place.
                                            List<GameInfo> gameInfos = excludeGames(games,
                                                    selectedGames);
                                            if (mGameList.getFooterViewsCount() != 0) {
                                                mGameList.removeFooterView(emptyView);
                                            }
                                            // When no games are left, clearItems runs before
                                            // refreshTitleBar, so the adapter count is 0 and the
                                            // title bar drops the complete action.
                                            if (gameInfos.isEmpty()) {
                                                gameAdapter.clearItems();
                                                refreshTitleBar();
                                                mAllSelect.setChecked(false);
                                                mEditBox.setVisibility(View.GONE);
                                                mGameList.setBackgroundColor(getResources()
                                                        .getColor(R.color.white));
                                                mGameList.addFooterView(emptyView);
                                            }
                                            // Clears the selection for both outcomes, whether
                                            // games remain or not.
                                            selectedGames.clear();
                                            mDelete.setEnabled(false);
                                            gameAdapter.replaceItems(gameInfos);
                                            ToastUtils.showShortMessage(getString(R.string
                                                    .delete_success));
                                        } else if (response.getCode() == CODE_ALBUM_NOT_EXIST) {
                                            ToastUtils.showShortMessage(getString(R.string
                                                    .txt_album_not_exit));
                                        } else {
                                            ToastUtils.showShortMessage(getString(R.string
                                                    .txt_album_del_fail));
                                        }
                                    }

                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        progressDialog.hide();
                                        LogUtils.debug(TAG, "----del error->" + throwable);
                                        if (!NetUtils.isNetworkAvailable(AlbumDetailActivity.this) || throwable
                                                instanceof SocketTimeoutException) {
                                            showNetworkError();
                                        } else {
                                            ToastUtils.showShortMessage(getString(R.string
                                                    .txt_album_del_fail));
                                        }
                                    }
                                }));
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * Uses GameInfo equality. Example: games [A, B, C] with selection [B] leaves [A, C] and
     * returns that same list. A selected game that is not in the list is skipped.
     */
    private List<GameInfo> excludeGames(List<GameInfo> games, List<GameInfo> selectedGames) {
        for (GameInfo gameInfo : selectedGames) {
            if (games.contains(gameInfo)) {
                games.remove(gameInfo);
            }
        }
        return games;
    }

    @OnClick(R.id.check_album_game_all_select)
    public void onAllSelectClick() {
        // Rebuilds the selection from scratch. When checked, every adapter item is marked and
        // added; when unchecked, every item is unmarked and the new list stays empty. With an
        // empty adapter the loop never runs and mDelete keeps its state.
        selectedGames = new ArrayList<>();
        int size = gameAdapter.getCount();
        for (int i = 0; i < size; i++) {
            if (mAllSelect.isChecked()) {
                gameAdapter.getItem(i).setChecked(true);
                selectedGames.add(gameAdapter.getItem(i));
                mDelete.setEnabled(true);
            } else {
                gameAdapter.getItem(i).setChecked(false);
                mDelete.setEnabled(false);
            }
        }
        // Keeps the adapter's all-selected flag in step with the checkbox before redrawing.
        gameAdapter.setAllSelected(mAllSelect.isChecked());
        gameAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //编辑合辑详情
            case R.id.rl_album_info_edit:
                Bundle bundle = new Bundle();
                bundle.putString(EXTRA_NAME, nameText.getText().toString());
                bundle.putString(EXTRA_LABEL, typeText.getText().toString());
                bundle.putString(EXTRA_INTRO, albumInfo.getDescribe());
                bundle.putString("extra_album_id", albumInfo.getId());
                IntentUtils.openAlbumEdit(this, bundle);
                break;
            case R.id.rl_user:
                // Opens the homepage of the album owner, not of the current user.
                IntentUtils.openPersonalHomepage(this, albumInfo.getUid());
                break;
        }
    }

    @OnClick(R.id.rl_comment)
    public void onComment() {
        // Logs the analytics event before opening the comment list for this album.
        EventUtils.onAlbumCommentView(this);
        IntentUtils.openAlbumCommentList(this, albumInfo.getId());
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    public void onPlayClick(GameInfo game) {
        IntentUtils.openGamePlay(AlbumDetailActivity.this, game);
    }

    @Override
    public void onItemClick(GameInfo game) {
        IntentUtils.openGameDetail(AlbumDetailActivity.this, game.getGameId());
    }

    /**
     * Keeps selectedGames free of duplicates. The all-select box is checked exactly when the
     * selection size equals the adapter count. Example: with 3 games, checking the third one makes
     * the size 3, which checks the box and enables delete.
     */
    @Override
    public void onCheckedChange(GameInfo game, boolean isChecked) {
        if (isChecked) {
            if (!selectedGames.contains(game)) {
                selectedGames.add(game);
            }
        } else {
            selectedGames.remove(game);
        }
        if (selectedGames.size() == 0) {
            mDelete.setEnabled(false);
            mAllSelect.setChecked(false);
        } else {
            mDelete.setEnabled(true);
            if (selectedGames.size() == gameAdapter.getCount()) {
                mAllSelect.setChecked(true);
            } else {
                mAllSelect.setChecked(false);
            }
        }
        // Passes the derived all-selected state back to the adapter.
        gameAdapter.setAllSelected(mAllSelect.isChecked());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // request code 0: returning from the album edit page
        if (requestCode == 0 && resultCode == RESULT_OK) {
            // Reloads so edits made on the edit page show up here.
            loadAlbum();
        }
    }

}
