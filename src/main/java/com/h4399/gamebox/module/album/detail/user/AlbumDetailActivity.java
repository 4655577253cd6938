/*
 * Shows one album: a header with cover and owner, a paged list of its games, and bars for vote,
 * collect and comment counts. The view model provides the detail and the game pages through
 * LiveData, and named LiveDataBus events from other screens trigger reloads or patch a single
 * remark. The activity keeps its own copy of the collect state, the owner id and the last detail
 * entity, and the toolbar menu reads these later. Changing the cover runs in steps: a camera
 * capture or a gallery pick goes to a crop screen, and onActivityResult uploads the cropped image.
 * As the list scrolls, the toolbar fades from transparent to white.
 */
package com.h4399.gamebox.module.album.detail.user;

import android.animation.ArgbEvaluator;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.barlibrary.ImmersionBar;
import com.gyf.barlibrary.OSUtils;
import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.user.H5UserManager;
import com.h4399.gamebox.app.core.user.H5UserResultObserver;
import com.h4399.gamebox.app.core.user.UserInfo;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.app.statistics.OriginalStatisticsUtils;
import com.h4399.gamebox.data.entity.album.AlbumBgEntity;
import com.h4399.gamebox.data.entity.album.AlbumDetailEntity;
import com.h4399.gamebox.data.entity.album.AlbumGameEmptyItem;
import com.h4399.gamebox.data.entity.album.AlbumGameInfoEntity;
import com.h4399.gamebox.data.entity.album.TagTypeEntity;
import com.h4399.gamebox.data.entity.base.DataListWrapper;
import com.h4399.gamebox.library.arch.mvvm.viewstate.LoadStatus;
import com.h4399.gamebox.module.album.detail.user.adapter.AlbumGameEmptyItemBinder;
import com.h4399.gamebox.module.album.detail.user.adapter.AlbumGameItemBinder;
import com.h4399.gamebox.module.album.event.AlbumRemarkEvent;
import com.h4399.gamebox.module.album.vote.AlbumVoteDialogFragment;
import com.h4399.gamebox.ui.activities.H5MiddlewareActivity;
import com.h4399.gamebox.ui.widget.H5ChoicePhotoLayout;
import com.h4399.gamebox.utils.ConditionUtils;
import com.h4399.gamebox.utils.DataConvertUtils;
import com.h4399.gamebox.utils.ItemDecorationHelper;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.gamebox.utils.StatusBarUtils;
import com.h4399.robot.foundation.ActivityStackManager;
import com.h4399.robot.foundation.bus.LiveDataBus;
import com.h4399.robot.permission.IPermissionCallback;
import com.h4399.robot.permission.PermissionUtils;
import com.h4399.robot.thirdpart.matisse.Matisse;
import com.h4399.robot.thirdpart.matisse.MimeType;
import com.h4399.robot.thirdpart.matisse.engine.impl.GlideEngine;
import com.h4399.robot.thirdpart.matisse.filter.impl.GifSizeFilter;
import com.h4399.robot.tools.FileUtils;
import com.h4399.robot.tools.NetworkUtils;
import com.h4399.robot.tools.ScreenUtils;
import com.h4399.robot.tools.StringUtils;
import com.h4399.robot.tools.ToastUtils;
import com.h4399.robot.uiframework.recyclerview.FooterRecyclerAdapter;
import com.h4399.robot.uiframework.recyclerview.multitype.MultiTypeAdapter;
import com.h4399.robot.uiframework.util.ResHelper;
import com.h4399.robot.uiframework.widget.H5PermissionRejectAlertDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/album/detail")
public class AlbumDetailActivity extends H5MiddlewareActivity<AlbumDetailViewModel> implements AlbumGameItemBinder.OnRemarkListener,
        AlbumDetailHeader.AlbumCoverListener {

    /**
     * These three request codes tell the results apart in onActivityResult. Capture and pick both
     * open the crop screen under REQUEST_CODE_CROP, and the crop result is uploaded as the cover.
     */
    private static final int REQUEST_CODE_CAPTURE = 100;
    private static final int REQUEST_CODE_CROP = 111;
    private static final int REQUEST_CODE_PICK_IMAGE = 2;

    /**
     * Shared by reference with multiTypeAdapter, so bindListData changes its contents in place
     * instead of replacing it. It holds AlbumGameInfoEntity and AlbumGameEmptyItem rows.
     */
    private List gameList = new ArrayList<>();
    /**
     * Filled first by ARouter injection and then overwritten in parseArguments. The view model,
     * routes, statistics and the cover upload all use it.
     */
    @Autowired(name = "key_album_id")
    String albumId;
    /**
     * Set by onEditRemark and read when the "album_game_remark" event returns, so it must point at
     * the game whose remark screen was opened.
     */
    private int selectedGameIndex;

    private MultiTypeAdapter multiTypeAdapter;
    private FooterRecyclerAdapter footerAdapter;
    AlbumDetailHeader header;
    /**
     * Together with collectCount, this mirrors what the collect bar shows. Only updateCollectState
     * writes them, and toggleCollect moves the count by one per success.
     */
    private boolean collected;
    private int collectCount;
    private String albumTitle;
    /**
     * When false, it suppresses the need-login toast on the next logged-out onUserChanged. The
     * report handlers clear it, and onUserChanged sets it back to true after each call.
     */
    private boolean showLoginHint = true;
    /**
     * Taken from the detail's userId and compared with the current user to stop collecting one's
     * own album.
     */
    private String albumOwnerId;

    private LinearLayout container;
    private RecyclerView recyclerView;
    private RelativeLayout supportLayout;
    private RelativeLayout collectLayout;
    private RelativeLayout commentLayout;
    private TextView supportText;
    private TextView collectText;
    private TextView commentText;
    /**
     * editText and reportView stay null until onCreateOptionsMenu inflates the menu, which is why
     * updateToolbar and updateOwnerVisibility check them first.
     */
    private TextView editText;
    private TextView reportView;

    /**
     * The file the camera writes into. It is created before capture and deleted when the capture
     * result is not RESULT_OK.
     */
    private File cameraFile;
    /**
     * The last loaded detail, stored by updateOwnerVisibility. The edit and report menu handlers
     * and onReport read it.
     */
    private AlbumDetailEntity albumDetail;

    /**
     * Sets up the status bar with R.id.top_view as the title bar view. The keyboard option is
     * turned off.
     */
    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .titleBar(R.id.top_view)
                .keyboardEnable(false)
                .addTag("AlbumDetailActivity")
                .init();
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        // The title starts blank. The scroll listener shows the album title only once the header
        // has mostly scrolled away.
        this.setTitle("");
    }

    @Override
    public void onCoverEdit() {
        showPhotoChoice();
    }

    /**
     * Shows a photo-source popup over the container. The album choice asks for storage permission
     * and then opens the gallery, the photo choice asks for camera permission and then opens the
     * camera, and each denial shows its own dialog.
     */
    private void showPhotoChoice() {
        H5ChoicePhotoLayout.Builder builder = new H5ChoicePhotoLayout.Builder(this);
        H5ChoicePhotoLayout photoLayout = builder.setAlpha(0.7f)
                .setOnClickCallback(new H5ChoicePhotoLayout.OnClickCallback() {
                    @Override
                    public void onAlbumClick() {
                        PermissionUtils.requestStorage(AlbumDetailActivity.this, new IPermissionCallback() {
                            @Override
                            public void onGranted() {
                                openGallery();
                            }

                            @Override
                            public void onDenied() {
                                H5PermissionRejectAlertDialog.showStorageDenied(AlbumDetailActivity.this);
                            }
                        });
                    }

                    @Override
                    public void onPhotoClick() {
                        PermissionUtils.requestCamera(AlbumDetailActivity.this, new IPermissionCallback() {
                            @Override
                            public void onGranted() {
                                openCamera();
                            }

                            @Override
                            public void onDenied() {
                                H5PermissionRejectAlertDialog.showCameraDenied(AlbumDetailActivity.this);
                            }
                        });
                    }
                })
                .build();
        photoLayout.showAtLocation(container);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On EMUI 3.1 devices with immersion enabled, the status bar setup is applied again on
        // every resume.
        if (OSUtils.isEMUI3_1() && this.isImmersionEnabled()) {
            ImmersionBar.with(this).init();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (isImmersionEnabled()) {
            ImmersionBar.with(this).init();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.album_activity_detail;
    }

    @Override
    protected void parseArguments(Bundle bundle) {
        super.parseArguments(bundle);
        // Injection fills albumId from the intent extras, then the next line reads the same key
        // from the given bundle, so the bundle's value wins. If that key is absent, albumId
        // becomes null.
        ARouter.getInstance().inject(this);
        this.albumId = bundle.getString("key_album_id");
    }

    @Override
    protected void initViews() {
        // findViews must run before initRecyclerView, because it creates the header that the
        // recycler adds as its first row.
        findViews();
        initRecyclerView();
        bindClickListeners();
    }

    private void findViews() {
        container = findViewById(R.id.ll_container);
        recyclerView = findViewById(R.id.recycler_view);
        supportLayout = findViewById(R.id.rl_album_support);
        collectLayout = findViewById(R.id.rl_album_collect);
        commentLayout = findViewById(R.id.rl_album_comment);
        supportText = findViewById(R.id.tv_album_support);
        collectText = findViewById(R.id.tv_album_collect);
        commentText = findViewById(R.id.tv_album_comment);

        // Built against container, and its root view becomes the recycler's header row in
        // initRecyclerView.
        header = new AlbumDetailHeader(this, container);
    }

    private void initRecyclerView() {
        // One adapter over the shared gameList, with a binder for each row type. This activity is
        // passed to AlbumGameItemBinder as its remark, report and follow listener.
        multiTypeAdapter = new MultiTypeAdapter(gameList);
        multiTypeAdapter.setTag(this.getClass().getCanonicalName());
        //noinspection unchecked
        multiTypeAdapter.register(AlbumGameInfoEntity.class, new AlbumGameItemBinder(this));
        //noinspection unchecked
        multiTypeAdapter.register(AlbumGameEmptyItem.class, new AlbumGameEmptyItemBinder());

        // The wrapper adds the album header above the game rows and a loading or no-more footer
        // below them. Its load-more callback goes to refreshIfNeeded.
        footerAdapter = new FooterRecyclerAdapter(multiTypeAdapter);
        footerAdapter.addHeader(header.getRootView());
        footerAdapter.setLoadMoreListener(this::refreshIfNeeded);

        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.addItemDecoration(ItemDecorationHelper.createVerticalDivider1px(this));
        recyclerView.setAdapter(footerAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Position 0 is the header row, so any position above 0 means the header is fully
                // off screen.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                ArgbEvaluator evaluator = new ArgbEvaluator();
                // With the header gone, the toolbar is forced to solid white with the title, dark
                // icons and status bar style 1, and the fade math is skipped.
                if (firstVisibleItemPosition > 0) {
                    toolbar.setBackgroundColor(ResHelper.getColor(R.color.white));
                    updateToolbar(albumTitle, R.drawable.ic_back_default, R.color.font_main_black);
                    StatusBarUtils.setStatusBarStyle(AlbumDetailActivity.this, 1);
                    return;
                }
                View firstView = layoutManager.findViewByPosition(firstVisibleItemPosition);
                // The header's top edge, which goes negative as it scrolls up. Its magnitude is
                // the scrolled distance.
                int firstViewBottom = firstView.getTop();
                int height = toolbar.getHeight();
                // The fade finishes once the header has moved up 150dp minus the toolbar height.
                // For example, if 150dp is 450px and the toolbar is 150px tall, the distance is
                // 300px.
                float alphaDistance = ScreenUtils.dp2px(AlbumDetailActivity.this, 150) - height;

                // fade the toolbar from transparent to white as the header scrolls away
                float alpha = Math.min(1.00f, -firstViewBottom / alphaDistance);
                // The colour runs from fully transparent white to opaque white, so only the alpha
                // channel changes. alpha is negative before scrolling, since the header top starts
                // at or below zero, and Math.min only caps it at 1.
                int evaluate = (int) evaluator.evaluate(alpha, 0xffffff, 0xffffffff);
                toolbar.setBackgroundColor(evaluate);

                // With a 300px distance, a header top of -150 gives 0.5, which keeps the white
                // back icon and no title. A top of -200 gives about 0.67, which switches to the
                // dark icon and shows the album title.
                if (alpha > 0.6f) {
                    updateToolbar(albumTitle, R.drawable.ic_back_default, R.color.font_main_black);
                } else {
                    updateToolbar("", R.drawable.ic_back_white, R.color.white);
                }
                // The status bar style follows the same fraction, so it changes together with the
                // toolbar background.
                StatusBarUtils.setStatusBarStyle(AlbumDetailActivity.this, alpha);
            }
        });
    }

    private void bindClickListeners() {
        supportLayout.setOnClickListener(view -> onSupportClick(view));
        collectLayout.setOnClickListener(view -> onCollectClick(view));
        commentLayout.setOnClickListener(view -> onCommentClick(view));
    }

    @Override
    protected void initData() {
        viewModel.getDetailLiveData().observe(this, new Observer<AlbumDetailEntity>() {
            @Override
            public void onChanged(@Nullable AlbumDetailEntity albumDetailEntity) {
                // A null detail is treated as a missing album: a toast is shown and the activity
                // finishes, unless it is already finishing.
                if (albumDetailEntity == null) {
                    ToastUtils.showTextRes(R.string.txt_album_not_exist);
                    if (!isFinishing()) {
                        finish();
                    }
                } else {
                    // 初始状态更新
                    albumOwnerId = albumDetailEntity.userId;
                    albumTitle = albumDetailEntity.title;
                    header.setData(albumDetailEntity);
                    // This stores albumDetail for the menu and report handlers.
                    updateOwnerVisibility(albumDetailEntity);
                    updateCounts(albumDetailEntity.voteCount,
                            albumDetailEntity.collectCount,
                            albumDetailEntity.collect > 0,
                            albumDetailEntity.commentCount);
                }
            }
        });

        // Each game page arrives here and is handed to bindListData.
        viewModel.getGameListLiveData().observe(this, dataListWrapper -> onListLoaded(dataListWrapper));
        //相册编辑
        LiveDataBus.get().with("album_edit", Boolean.class)
                .observeEvent(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean aBoolean) {
                        // After an edit, the album reloads and "event_album_update" is raised so
                        // other screens can refresh.
                        viewModel.reloadData();
                        LiveDataBus.get().with("event_album_update", Boolean.class).setValue(true);
                    }
                });

        LiveDataBus.get().with("album_game_remark", AlbumRemarkEvent.class)
                .observeEvent(this, new Observer<AlbumRemarkEvent>() {
                    @Override
                    public void onChanged(@Nullable AlbumRemarkEvent event) {
                        // Patches only the remembered row with the returned remark and resets its
                        // remarkStatus to 0, then redraws the whole list. It relies on
                        // onEditRemark having set selectedGameIndex to this game's position.
                        AlbumGameInfoEntity entity = ((AlbumGameInfoEntity) gameList.get(selectedGameIndex));
                        entity.remark = event.remark;
                        entity.remarkStatus = 0;
                        multiTypeAdapter.notifyDataSetChanged();
                    }
                });

        LiveDataBus.get().with("album_game_change", Boolean.class)
                .observeEvent(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean aBoolean) {
                        viewModel.reloadData();
                        LiveDataBus.get().with("event_album_update", Boolean.class).setValue(true);
                    }
                });

        // Any change in load status clears the footer's loading flag, so a later scroll can
        // request another page.
        viewModel.getUiChangedEventWrapper().getLoadStatusLiveData().observe(this, new Observer<LoadStatus>() {
            @Override
            public void onChanged(@Nullable LoadStatus loadStatus) {
                if (footerAdapter != null)
                    footerAdapter.resetLoadingFlag();
            }
        });

        LiveDataBus.get().with("album_vote", Boolean.class).observeEvent(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                viewModel.reloadData();
            }
        });
        // Records one view of this album each time initData runs.
        OriginalStatisticsUtils.getInstance().recordAlbumView(albumId);
    }

    private void onListLoaded(DataListWrapper dataListWrapper) {
        bindListData(dataListWrapper);
    }

    @Override
    protected void initPageStatus() {
        super.initPageStatus();
        // The id must be on the view model before reloadData, which loads by that id.
        viewModel.setAlbumId(albumId);
        viewModel.reloadData();
    }

    private void onSupportClick(View view) {
        // ConditionUtils decides whether the action may go on; if not, the click does nothing.
        if (!ConditionUtils.checkCanProceed()) {
            return;
        }
        StatisticsUtils.trackPageView(this, ResHelper.getString(R.string.event_album_detail_vote));
        // The vote dialog handles the vote. The "album_vote" bus event observed in initData
        // reloads the counts.
        AlbumVoteDialogFragment.newInstance(albumId).show(getSupportFragmentManager(), "album_vote_tag");
    }

    private void onCollectClick(View view) {
        if (!ConditionUtils.checkCanProceed()) {
            return;
        }
        StatisticsUtils.trackPageView(this, ResHelper.getString(R.string.event_album_detail_favorite));
        toggleCollect();
    }

    private void onCommentClick(View view) {
        StatisticsUtils.trackPageView(this, ResHelper.getString(R.string.event_album_detail_comment));
        RouterHelper.Comment.openAlbumComment(albumId, "album");
    }

    /**
     * Only preload callbacks from the footer adapter fetch the next page; others are ignored.
     */
    private void refreshIfNeeded(boolean isPreload) {
        if (isPreload)
            viewModel.loadNextPage();
    }


    /**
     * Requires login and refuses the album owner. After that it cancels or adds the collection
     * based on the local collected flag, not on fresh server data.
     */
    private void toggleCollect() {

        if (!H5UserManager.getInstance().isLogin()) {
            requestLogin();
            return;
        }
        if (H5UserManager.getInstance().isSelf(albumOwnerId)) {

            ToastUtils.showText("\u2192_\u2192\u4e0d\u80fd\u6536\u85cf\u81ea\u5df1\u7684\u5408\u96c6");
            return;
        }
        if (collected) {
            // The emitted value is not checked, so any emission counts as success. For example,
            // with collectCount 12 the bar becomes 11 and unselected, and "album_list_refresh" is
            // posted.
            viewModel.cancelCollect().observe(this, new Observer<Boolean>() {
                @Override
                public void onChanged(@Nullable Boolean aBoolean) {
                    ToastUtils.showText(getString(R.string.txt_collect_cancel));
                    collected = false;
                    updateCollectState(--collectCount, collected);
                    LiveDataBus.get().with("album_list_refresh", Boolean.class).post(true);
                }
            });
        } else {
            // Only this path adds the collection. A count of 12 becomes 13 and the bar is
            // selected; unlike cancelling, no list refresh is posted.
            viewModel.collect().observe(this, new Observer<Boolean>() {
                @Override
                public void onChanged(@Nullable Boolean aBoolean) {
                    ToastUtils.showText(getString(R.string.txt_collect_success));
                    collected = true;
                    updateCollectState(++collectCount, collected);
                }
            });
        }
    }

    private void updateCounts(int voteCount, int collectCount, boolean collected, int commentCount) {
        // Counts go through DataConvertUtils.formatCount before they fill the resource format
        // strings.
        supportText.setText(String.format(ResHelper.getString(R.string.txt_album_support_count), DataConvertUtils.formatCount(voteCount)));
        updateCollectState(collectCount, collected);
        commentText.setText(String.format(ResHelper.getString(R.string.txt_album_comment_count), DataConvertUtils.formatCount(commentCount)));
    }

    /**
     * The only writer of collected and collectCount, so the text, the icon and the selected state
     * can't drift from the fields. Collected uses the hover icon and the "collected" format
     * string.
     */
    private void updateCollectState(int collectCount, boolean collected) {
        this.collected = collected;
        this.collectCount = collectCount;
        collectText.setSelected(collected);
        if (collected) {
            collectText.setText(String.format(ResHelper.getString(R.string.txt_album_collected_count), DataConvertUtils.formatCount(collectCount)));
            Drawable drawable = getResources().getDrawable(R.drawable.icon_album_detail_collection_hover);
            collectText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else {
            collectText.setText(String.format(ResHelper.getString(R.string.txt_album_collect_count), DataConvertUtils.formatCount(collectCount)));
            Drawable drawable = getResources().getDrawable(R.drawable.icon_album_detail_collection);
            collectText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
    }

    private void updateToolbar(String title, int back, int textColor) {
        toolbar.setTitle(title);
        toolbar.setNavigationIcon(back);
        toolbar.setTitleTextColor(ResHelper.getColor(textColor));
        // Menu views exist only after onCreateOptionsMenu, and scroll events can fire before then.
        if (editText != null) {
            editText.setTextColor(ResHelper.getColor(textColor));
        }
        if (reportView != null) {
            reportView.setTextColor(ResHelper.getColor(textColor));
        }
    }

    @Override
    public void onEditRemark(AlbumGameInfoEntity albumGameInfo) {
        // Found with List.indexOf, so it is the first element equal to the tapped entity. The
        // remark screen's result comes back through the "album_game_remark" event.
        this.selectedGameIndex = gameList.indexOf(albumGameInfo);
        RouterHelper.Album.openAlbumRemark(albumId, albumGameInfo.gameId, albumGameInfo.remark);
    }

    @Override
    public void onReport(AlbumGameInfoEntity data) {
        // 网络连接检测
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showTextRes(R.string.err_no_network);
            return;
        }
        // Clearing the hint keeps a logout seen while the report screen opens from showing the
        // need-login toast.
        showLoginHint = false;
        // The report carries the remark id and text, and the author name from the stored album
        // detail.
        RouterHelper.UserCenter.openReportWithReplySid(this, "remark",
                "\u5408\u96c6\u70b9\u8bc4", data.remarkId, albumDetail.userName,
                null, data.remark, null);
    }

    @Override
    public void onFollow(AlbumDetailEntity albumDetail) {
        if (!ConditionUtils.checkCanProceed()) {
            return;
        }
        // Runs the follow request only after the login check reports a user. The current follow
        // flag chooses the action: 1 sends "cancel", anything else sends "follow". On any emission
        // the flag flips, for example 1 to 0, and the header is redrawn.
        H5UserManager.getInstance().checkLogin(this).subscribe(new H5UserResultObserver() {
            @Override
            public void onUserInfoReceived(UserInfo userInfo) {
                viewModel
                        .followUser(albumDetail.follow == 1 ? "cancel" : "follow", albumDetail.userId)
                        .observe(AlbumDetailActivity.this, new Observer<Boolean>() {
                            @Override
                            public void onChanged(@Nullable Boolean aBoolean) {
                                if (albumDetail.follow == 1) {
                                    albumDetail.follow = 0;
                                } else {
                                    albumDetail.follow = 1;
                                }
                                header.updateFollowState(albumDetail.follow);
                            }
                        });
            }
        });

    }

    /**
     * Asks for storage permission and opens the camera when it is granted. A denial shows the
     * settings tip instead of the dialog used by the photo popup.
     */
    public void requestCameraPermission() {
        PermissionUtils.requestStorage(this, new IPermissionCallback() {
            @Override
            public void onGranted() {
                openCamera();
            }

            @Override
            public void onDenied() {
                PermissionUtils.showSettingTip(AlbumDetailActivity.this);
            }
        });
    }

    protected void openCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without an app that handles image capture, only the no-camera toast is shown.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            try {
                // If creating the file fails, cameraFile keeps its earlier value, and the
                // existence check below decides whether capture goes ahead.
                cameraFile = FileUtils.createImageFile(this);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (cameraFile != null && cameraFile.exists()) {
                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(this,
                            this.getApplication().getPackageName() + ".fileprovider",
                            cameraFile);
                } else {
                    uri = Uri.fromFile(cameraFile);
                }
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(takePictureIntent, REQUEST_CODE_CAPTURE);
            } else {
                ToastUtils.showText("\u56fe\u7247\u9519\u8bef");
            }
        } else {
            ToastUtils.showTextRes(R.string.txt_msg_no_camera);
        }
    }

    /**
     * Empty or null data leaves the current rows in place; non-empty data replaces the whole list.
     * The footer then shows loading when more data exists and no-more otherwise.
     */
    public void bindListData(DataListWrapper dataListWrapper) {
        if (dataListWrapper.data != null && !dataListWrapper.data.isEmpty()) {
            gameList.clear();
            gameList.addAll(dataListWrapper.data);
            multiTypeAdapter.notifyDataSetChanged();
        }

        footerAdapter.resetLoadingFlag();
        if (dataListWrapper.hasMoreData) {
            footerAdapter.showLoading();
        } else {
            footerAdapter.showNoMore();
        }
        // Once enableMore is false, load-more is switched off, and nothing in this class turns it
        // back on.
        if (!dataListWrapper.enableMore) {
            footerAdapter.setLoadMoreEnabled(false);
        }
    }

    /**
     * Opens the picker for a single image. GIFs are filtered at 320x320 and 5 * 1024 * 1024 =
     * 5,242,880 bytes, and original-size output is capped at 10. The result returns under
     * REQUEST_CODE_PICK_IMAGE.
     */
    private void openGallery() {
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .theme(R.style.Matisse_Dracula)
                .countable(false)
                .addFilter(new GifSizeFilter(320, 320, 5 * 1024 * 1024))
                .maxSelectable(1)
                .originalEnable(true)
                .maxOriginalSize(10)
                .imageEngine(new GlideEngine())
                .forResult(REQUEST_CODE_PICK_IMAGE);
    }

    public void uploadCoverImage(String cover) {
        // An empty path means the crop returned no usable file, so a toast is shown and nothing is
        // uploaded.
        if (StringUtils.isEmpty(cover)) {
            //上传的图片地址不存在
            ToastUtils.showText("\u56fe\u7247\u65e0\u6cd5\u83b7\u53d6\u672c\u5730\u5730\u5740\uff0c\u4e0a\u4f20\u5931\u8d25");
            return;
        }
        viewModel.updateCover(albumId, cover)
                .observe(this, new Observer<AlbumBgEntity>() {
                    @Override
                    public void onChanged(@Nullable AlbumBgEntity albumBgEntity) {
                        // The header background changes only after the server returns the stored
                        // cover. The list is then redrawn.
                        header.loadHeaderBg(albumBgEntity.cover);
                        multiTypeAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results go on. For a failed or cancelled capture, the pre-created file
        // is removed, and cameraFile is cleared only if the delete succeeds.
        if (resultCode == Activity.RESULT_OK) {
            handlePickResult(requestCode, data);
        } else {
            if (requestCode == REQUEST_CODE_CAPTURE) {
                // A cancelled or failed capture leaves the pre-created file behind, so it is
                // deleted here.
                if (cameraFile != null && cameraFile.exists()) {
                    if (cameraFile.delete()) {
                        cameraFile = null;
                    }
                }
            }
        }
    }

    /**
     * A capture with a file goes to cropping and returns. If cameraFile is null, the code falls
     * through, and the capture code matches neither branch below, so nothing happens.
     */
    private void handlePickResult(int requestCode, Intent data) {
        if (requestCode == REQUEST_CODE_CAPTURE) {
            if (cameraFile != null) {
                RouterHelper.Album.openAlbumCut(this, cameraFile.getAbsolutePath(),
                        REQUEST_CODE_CROP);
                return;
            }
        }
        if (requestCode == REQUEST_CODE_PICK_IMAGE) {
            List<String> images = Matisse.obtainPathResult(data);
            // Only the first picked path is cropped. maxSelectable(1) allows one image.
            if (images.size() >= 1) {
                RouterHelper.Album.openAlbumCut(this, images.get(0),
                        REQUEST_CODE_CROP);
            }
        } else if (requestCode == REQUEST_CODE_CROP) {
            // The crop screen returns the local path under "key_image_url", which is then uploaded
            // as the cover.
            String url = data.getStringExtra("key_image_url");
            uploadCoverImage(url);
        }
    }


    /**
     * A logged-in user reloads the album so ownership and collect state match that user. A null
     * user toasts only when this activity is on top and the hint flag allows it.
     */
    @Override
    public void onUserChanged(UserInfo user) {
        if (user != null) {
            viewModel.setAlbumId(albumId);
            viewModel.reloadData();
        } else {
            if (ActivityStackManager.getInstance().getTopActivity() == this && showLoginHint) {
                ToastUtils.showTextRes(R.string.txt_need_login);
            }
        }
        showLoginHint = true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_album_detail, menu);
        MenuItem item = menu.findItem(R.id.item_edit);
        View actionView = item.getActionView();
        // Both menu items inflate action views that use the same tv_common_toolbar_menu id, so
        // each is looked up within its own action view. The white text matches the transparent
        // toolbar at the start.
        editText = actionView.findViewById(R.id.tv_common_toolbar_menu);
        editText.setTextColor(0xFFFFFFFF);
        editText.setText(R.string.topbar_right_edit);
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (albumDetail == null) {
                    return;
                }
                // Opens the editor with the current title, the tags as a JSON string and the
                // description. Saving is reported back through the "album_edit" event.
                RouterHelper.Album.openAlbumEdit(
                        albumDetail.albumId, albumDetail.title,
                        TagTypeEntity.toJsonString(albumDetail.tagInfoEntities),
                        albumDetail.describe);
            }
        });
        item = menu.findItem(R.id.item_report);
        actionView = item.getActionView();
        reportView = actionView.findViewById(R.id.tv_common_toolbar_menu);
        reportView.setTextColor(0xFFFFFFFF);
        reportView.setText(R.string.report);
        reportView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 网络连接检测
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showTextRes(R.string.err_no_network);
                    return;
                }
                if (albumDetail == null) {
                    return;
                }
                // An empty description is replaced with a placeholder string so the report form
                // always has text.
                String description = StringUtils.isEmpty(albumDetail.describe) ?
                        ResHelper.getString(R.string.txt_album_desc_empty) : albumDetail.describe;
                showLoginHint = false;
                RouterHelper.UserCenter.openReportWithReplySid(AlbumDetailActivity.this, "album",
                        "\u5408\u96c6", albumDetail.albumId, albumDetail.userName,
                        albumDetail.title, description, null);
            }
        });
        // If the detail loaded before the menu was built, edit or report visibility is applied
        // now.
        if (albumDetail != null) {
            updateOwnerVisibility(albumDetail);
        }
        return true;
    }

    /**
     * Owners see edit and not report; everyone else sees report and not edit. The detail is stored
     * even when the menu is not yet built.
     */
    private void updateOwnerVisibility(AlbumDetailEntity albumDetail) {
        this.albumDetail = albumDetail;
        // The detail may arrive before the menu exists; onCreateOptionsMenu applies it then.
        if (editText == null) {
            return;
        }
        boolean owner = H5UserManager.getInstance().isSelf(albumDetail.userId);
        this.editText.setVisibility(owner ? View.VISIBLE : View.GONE);
        this.reportView.setVisibility(owner ? View.GONE : View.VISIBLE);
    }

}
