/*
 * Shows and edits the signed-in user's profile page: avatar, nickname, labels, real-name status
 * and a mall entry. initView binds the views and click handlers. initData then loads the avatar,
 * subscribes to the view model's LiveData and to bus events, and calls viewModel.loadData(); the
 * result fills the rows in showUserCenter. An avatar change goes through a choice popup and a
 * permission request to either the image picker or the system camera, and onActivityResult passes
 * the chosen file path on to the avatar-edit page. Edited labels come back as an id string on the
 * bus, are saved by the view model, and return through labelsLiveData into selectedLabels.
 */
package com.h4399.gamebox.module.usercenter.personal;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.FileProvider;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.user.H5UserManager;
import com.h4399.gamebox.app.core.user.UserInfo;
import com.h4399.gamebox.app.regularization.OnRegularizationCallback;
import com.h4399.gamebox.app.regularization.RegularizationUtils;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.album.TagInfoEntity;
import com.h4399.gamebox.data.entity.album.TagTypeEntity;
import com.h4399.gamebox.data.entity.usercenter.UserCenterEntity;
import com.h4399.gamebox.ui.activities.H5MiddlewareActivity;
import com.h4399.gamebox.ui.widget.H5ChoicePhotoLayout;
import com.h4399.gamebox.ui.widget.H5SingleRowItem;
import com.h4399.gamebox.utils.ConditionUtils;
import com.h4399.gamebox.utils.ImageUtils;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.foundation.bus.LiveDataBus;
import com.h4399.robot.permission.IPermissionCallback;
import com.h4399.robot.permission.PermissionUtils;
import com.h4399.robot.thirdpart.matisse.Matisse;
import com.h4399.robot.thirdpart.matisse.MimeType;
import com.h4399.robot.thirdpart.matisse.engine.impl.GlideEngine;
import com.h4399.robot.thirdpart.matisse.filter.impl.GifSizeFilter;
import com.h4399.robot.thirdpart.matisse.internal.entity.CaptureStrategy;
import com.h4399.robot.tools.FileUtils;
import com.h4399.robot.tools.ObjectUtils;
import com.h4399.robot.tools.ToastUtils;
import com.h4399.robot.uiframework.util.ResHelper;
import com.h4399.robot.uiframework.widget.H5PermissionRejectAlertDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 个人信息页面
 */
@Route(path = "/usercenter/personal/info")
public class PersonalInfoActivity extends H5MiddlewareActivity<PersonalInfoViewModel> {
    private static final int REQUEST_CODE_OTHER = 111;
    /**
     * Request codes matched in onActivityResult to tell a gallery pick (3) from a camera capture
     * (100).
     */
    private static final int REQUEST_CODE_CAPTURE = 100;
    private static final int REQUEST_CODE_PICK_IMAGE = 3;

    LinearLayout container;
    ImageView avatarView;
    H5SingleRowItem nickItem, labelItem, authItem;
    /**
     * Temp file created in openCamera, which the camera app writes into via EXTRA_OUTPUT.
     * onActivityResult reads it on success; on a failed capture it is deleted, and the field is
     * nulled only if the delete succeeds.
     */
    private File cameraFile;
    /**
     * Current label set, replaced as a whole by showUserCenter and onLabelsLoaded. Its ids are
     * handed to the tag album so the album opens with these labels chosen.
     */
    private ArrayList<TagInfoEntity> selectedLabels = new ArrayList<>();

    private void openPicker() {
        //检测是否可以操作
        if (!ConditionUtils.checkCanProceed()) {
            // When the global condition check fails, the picker is simply not opened and the user
            // gets no message from here.
            return;
        }
        // Configured for exactly one image with no in-picker camera, so onActivityResult only ever
        // needs the first path. The size filter's byte limit is 5 * 1024 * 1024 = 5,242,880. The
        // result arrives under REQUEST_CODE_PICK_IMAGE.
        Matisse.from(this)
            .choose(MimeType.ofImage())
            .theme(R.style.Matisse_Dracula)
            .countable(false)
            .addFilter(new GifSizeFilter(320, 320, 5 * 1024 * 1024))//限制大小和尺寸
            .maxSelectable(1)
            .capture(false)
            .captureStrategy(new CaptureStrategy(true, "com.h4399.gamebox.fileprovider", "image"))
            .showSingleMediaType(true)
            .maxOriginalSize(10)
            .imageEngine(new GlideEngine())
            .forResult(REQUEST_CODE_PICK_IMAGE);
    }

    /**
     * 点击标签
     *
     * @param view 触发点击动作的当前View
     */
    private void onLabelClick(View view) {
        trackEvent(R.string.event_user_info_label);
        // The album's selection does not come back through onActivityResult; it arrives as an id
        // string on the "tag_multi_select" bus and is handled by onTagsSelected.
        RouterHelper.openTagAlbum(TagTypeEntity.idArrayToString(selectedLabels), true);

    }

    /**
     * 点击实名认证
     *
     * @param entity 用户数据
     * @param view   触发点击动作的当前View
     */
    private static void onCertClick(UserCenterEntity entity, View view) {
        // Uses the entity captured when showUserCenter bound the listener, so the URL always comes
        // from the most recently loaded data.
        RouterHelper.Common.openUrl(entity.cert_url);
    }

    /**
     * 显示用户信息.
     *
     * @param entity 用户数据
     */
    private void showUserCenter(UserCenterEntity entity) {
        // A null entity leaves every row as it was, including the previous click listeners.
        if (entity == null) {
            return;
        }
        // 显示标签
        if (entity != null && ObjectUtils.isEmpty(entity.userLabels)) {
            // With no labels, only the placeholder tip is shown and selectedLabels keeps its
            // previous contents.
            labelItem.setTip(ResHelper.getString(R.string.user_center_label_no));
        } else {
            labelItem.setTip(entity.getLabels());
            this.selectedLabels.clear();
            this.selectedLabels.addAll(entity.userLabels);
        }
        labelItem.setOnClickListener(this::onLabelClick);
        // 显示认证信息
        switch (entity.cert) {
            // 0 显示未认证, 1 显示已认证
            case 1:
                authItem.setTipWithColor(ResHelper.getString(R.string.already_authentication), R.color.font_main_gray);
                break;
            case 0:
                authItem.setTipWithColor(ResHelper.getString(R.string.not_authentication), R.color.user_center_red_circle_tip);
                break;
            default:
                authItem.setTip("");
        }
        // The listener is rebound on every load so the lambda holds the newest entity.
        authItem.setOnClickListener(view -> onCertClick(entity, view));
        // 显示用户昵称
        nickItem.setTip(entity.userName);
    }

    /**
     * 标签选择回调.
     *
     * @param ids 标签结果.
     */
    private void onTagsSelected(String ids) {
        // The label row is not updated here; it changes only after the save succeeds, when
        // labelsLiveData delivers the list to onLabelsLoaded.
        List<TagInfoEntity> list = TagTypeEntity.toList(ids);
        viewModel.saveLabels(list);
    }

    /**
     * 实名认证变化回调.
     *
     * @param status {@code 1} 已认证；{@code 0} 未认证；其他值清空提示；
     */
    private void onRealNameAuthChanged(Integer status) {
        // The bus value is unboxed here, so the comparison works on the int value, not on the
        // Integer object.
        if (status == 1) {
            authItem.setTipWithColor(ResHelper.getString(R.string.already_authentication), R.color.font_main_gray);
        } else if (status == 0) {
            authItem.setTipWithColor(ResHelper.getString(R.string.not_authentication), R.color.user_center_red_circle_tip);
        } else {
            authItem.setTip("");
        }
    }

    /**
     * 标签数据加载完成回调.
     *
     * @param list 标签列表.
     */
    private void onLabelsLoaded(List<TagInfoEntity> list) {
        this.selectedLabels.clear();
        this.selectedLabels.addAll(list);
        // Titles are joined with "/", so labels titled A and B show as "A/B".
        labelItem.setTip(TagTypeEntity.titleArrayToString(list, "/"));
    }

    /**
     * 头像点击
     */
    private void onHeadClick(View view) {
        trackEvent(R.string.event_user_info_head);
        //检测实名认证是否允许操作
        RegularizationUtils.checkLevelTwo(this, new OnRegularizationCallback() {
            @Override
            public void onAllowed() {
                showPhotoChoice();
            }
        });
    }

    /**
     * 昵称点击
     */
    private void onNickClick(View view) {
        trackEvent(R.string.event_user_info_nick);
        //=====Nick Name=====
        //检测实名认证是否允许操作
        RegularizationUtils.checkLevelTwo(this, new OnRegularizationCallback() {
            @Override
            public void onAllowed() {
                // Nickname editing happens on a separate page.
                RouterHelper.UserCenter.openPersonalNick();
            }
        });
    }

    /**
     * 点击了商城
     */
    private void onMallClick(View view) {
        trackEvent(R.string.event_user_info_mall);
        //--商城
        RouterHelper.UserCenter.openMall(this);
    }

    /**
     * Album goes through the album permission to openPicker, and photo goes through the
     * storage/camera permission to openCamera. A denial shows the matching rejection dialog
     * instead.
     */
    public void showPhotoChoice() {
        H5ChoicePhotoLayout showChoicePhoto = new H5ChoicePhotoLayout.Builder(this).setAlpha(0.7f)
            .setOnClickCallback(new H5ChoicePhotoLayout.OnClickCallback() {
                @Override
                public void onAlbumClick() {
                    PermissionUtils.requestSelectAlbum(PersonalInfoActivity.this, new IPermissionCallback() {
                        @Override
                        public void onGranted() {
                            openPicker();
                        }

                        @Override
                        public void onDenied() {
                            H5PermissionRejectAlertDialog.showStorageRejectedDialog(PersonalInfoActivity.this);
                        }
                    });
                }

                @Override
                public void onPhotoClick() {
                    PermissionUtils.requestStorageOrCamera(PersonalInfoActivity.this, new IPermissionCallback() {
                        @Override
                        public void onGranted() {
                            openCamera();
                        }

                        @Override
                        public void onDenied() {
                            H5PermissionRejectAlertDialog.showCameraStorageRejectedDialog(PersonalInfoActivity.this);
                        }
                    });
                }
            }).build();
        // Anchored on container, which initView must have bound first.
        showChoicePhoto.showAtLocation(container);
    }

    protected void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With no app able to handle the capture intent, only a toast is shown and no file is
        // created.
        if (intent.resolveActivity(getPackageManager()) != null) {
            // 创建临时文件
            // 将临时文件的地址添加到Intent
            try {
                // On IOException the stack trace is printed and the existence check below decides
                // whether capture continues.
                cameraFile = FileUtils.createImageFile(this);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (cameraFile != null && cameraFile.exists()) {
                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(this,
                        getApplication().getPackageName() + ".fileprovider",
                        cameraFile);
                } else {
                    uri = Uri.fromFile(cameraFile);
                }
                // EXTRA_OUTPUT makes the camera write the full image into cameraFile, so the
                // returned Intent is not read for captures.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(intent, REQUEST_CODE_CAPTURE);
            } else {
                ToastUtils.showShortTextToast("图片错误");
            }
        } else {
            ToastUtils.showShortResToast(R.string.txt_msg_no_camera);
        }
    }

    /**
     * 打点
     *
     * @param resId 打点ID
     */
    public void trackEvent(int resId) {
        // Every click is logged under the "mine_info" category, labelled with the resolved string
        // of resId.
        StatisticsUtils.trackClick(this, "mine_info", ResHelper.getString(resId));
    }

    @Override
    protected void initData() {
        // 加载头像
        ImageUtils.loadUserAvatar(this, avatarView, H5UserManager.getInstance().getAccount());
        // 用户中心数据变化
        viewModel.getUserCenterLiveData().observe(this, this::showUserCenter);
        // 标签选择-多选(拉取结果)
        LiveDataBus.get().with("tag_multi_select", String.class).observeEvent(this, this::onTagsSelected);
        // 实名认证回调
        LiveDataBus.get().with("event_real_name_auth", Integer.class).observeEvent(this, this::onRealNameAuthChanged);
        // 标签数据
        viewModel.getLabelsLiveData().observe(this, this::onLabelsLoaded);
        // 修改了头像
        LiveDataBus.get()
            .with("edit_avatar", Boolean.class)
            .observeEvent(this, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean aBoolean) {
                    // Only a true event reloads the avatar; false is ignored.
                    if (aBoolean) {
                        ImageUtils.loadUserAvatar(PersonalInfoActivity.this, avatarView, H5UserManager.getInstance().getAccount());
                    }
                }
            });
        // Starts the fetch whose result reaches showUserCenter through userCenterLiveData.
        viewModel.loadData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_info;
    }

    @Override
    protected void initView() {
        // 标题
        setTitle(R.string.personal_info_activity_title);
        container = findViewById(R.id.ll_container);
        LinearLayout headLayout = findViewById(R.id.ll_head);
        avatarView = findViewById(R.id.iv_head);
        nickItem = findViewById(R.id.item_nick);
        labelItem = findViewById(R.id.item_label);
        authItem = findViewById(R.id.item_authentication);
        H5SingleRowItem buyLayout = findViewById(R.id.item_mall);
        // The whole header row, not just the avatar image, starts the avatar change.
        headLayout.setOnClickListener(this::onHeadClick);
        nickItem.setOnClickListener(this::onNickClick);
        buyLayout.setOnClickListener(this::onMallClick);
    }

    @Override
    public void onUserChanged(UserInfo user) {
        // 退出登录
        if (user == null) {
            // A null user means the user signed out: show the expiry toast and close the page.
            ToastUtils.showShortResToast(R.string.user_info_expired);
            finish();
            return;
        }
        // Posting to the main looper means the view is touched on the UI thread whatever thread
        // delivered the change; the tip updates 100 ms later.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                nickItem.setTip(user.getDisplayName());
            }
        }, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results open the avatar-edit page; any other result just cleans up the
        // capture temp file.
        if (RESULT_OK == resultCode) {
            if (requestCode == REQUEST_CODE_PICK_IMAGE) {
                //图片选择
                List<String> imagePaths = Matisse.obtainPathResult(data);
                // Only the first path is used, which matches the picker's single-selection
                // setting.
                if (imagePaths.size() >= 1) {
                    //相册选取图片
                    RouterHelper.UserCenter.openPersonalAvatar(imagePaths.get(0));
                }
            } else if (requestCode == REQUEST_CODE_CAPTURE) {
                //照相获取图片
                if (cameraFile != null) {
                    // The camera wrote into cameraFile, so its absolute path is what the
                    // avatar-edit page receives.
                    RouterHelper.UserCenter.openPersonalAvatar(cameraFile.getAbsolutePath());
                }
            }
        } else {
            // A cancelled or failed pick leaves nothing to clean up; only a capture has a temp
            // file to delete.
            if (requestCode == REQUEST_CODE_CAPTURE) {
                // 未拍照成功，删除临时文件
                if (cameraFile != null && cameraFile.exists()) {
                    boolean delete = cameraFile.delete();
                    if (delete) {
                        cameraFile = null;
                    }
                }
            }
        }
    }
}
