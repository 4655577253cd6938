/*
 * Shows the signed-in user's profile rows (avatar, avatar dress, background, nickname and tags)
 * and sends taps on them to editing screens. loadUserInfo fills the rows at once from the cached
 * user, then again from a user-centre request. It runs again on any UserEvent, on any other
 * successful activity result, and after a successful avatar upload. Changing the avatar is a
 * chain: pick camera or album, pass the chosen path to the crop screen, then check login, build a
 * multipart body and upload it, with a progress dialog shown until the upload answers. photoFile
 * carries the camera output path from openCamera to onActivityResult.
 */
package com.h4399.gamebox.fragments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseFragment;
import com.h4399.gamebox.datasource.service.ChatGroupService;
import com.h4399.gamebox.datasource.service.UserHomepageService;
import com.h4399.gamebox.datasource.utils.ChatGroupParams;
import com.h4399.gamebox.events.UserEvent;
import com.h4399.gamebox.manager.GBChatGroupManager;
import com.h4399.gamebox.manager.GBUserManager;
import com.h4399.gamebox.models.GBUserInfo;
import com.h4399.gamebox.models.LabelInfo;
import com.h4399.gamebox.models.UserCenterInfo;
import com.h4399.gamebox.models.chatgroup.MsgModel;
import com.h4399.gamebox.ui.CutImageActivity;
import com.h4399.gamebox.ui.MyDressAvatarActivity;
import com.h4399.gamebox.ui.MyDressBgActivity;
import com.h4399.gamebox.ui.PersonalEditActivity;
import com.h4399.gamebox.util.CommonUtils;
import com.h4399.gamebox.util.EventUtils;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.util.NetUtils;
import com.h4399.gamebox.util.ResUtils;
import com.h4399.gamebox.util.StringUtils;
import com.h4399.gamebox.util.ToastUtils;
import com.h4399.gamebox.widget.GBChoicePhotoLayout;
import com.h4399.gamebox.widget.GBPersonalInfoItem;
import com.h4399.gamebox.widget.ProgressDialog;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import me.nereo.multi_image_selector.utils.FileUtils;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 个人信息页面
 */
public class PersonalInfoFragment extends BaseFragment {

    private static final String TAG = PersonalInfoFragment.class.getSimpleName();

    /**
     * The three request codes pick the branches in onActivityResult. A successful result with any
     * other code only reloads the profile.
     */
    private static final int REQUEST_CAMERA = 100;
    private static final int REQUEST_SELECT_IMAGE = 2;
    /**
     * openCamera sets photoFile and onActivityResult reads it. It is deleted and cleared when the
     * camera is cancelled, and cleared in onDestroy.
     */
    private File photoFile;
    @InjectView(R.id.item_head)
    GBPersonalInfoItem mhead;
    @InjectView(R.id.item_dress)
    GBPersonalInfoItem mDress;

    @InjectView(R.id.item_bg)
    GBPersonalInfoItem mBg;
    @InjectView(R.id.item_nick)
    GBPersonalInfoItem mNick;
    @InjectView(R.id.item_label)
    GBPersonalInfoItem mLabel;
    /**
     * Created in onViewCreated, shown only while an avatar upload runs, and dismissed in
     * onDestroy.
     */
    protected ProgressDialog progressDialog;

    /**
     * Rebuilt on every successful user-centre load and passed to the label editor. It stays null
     * until the first load succeeds.
     */
    private String labelsText; //标签文案
    private static final int REQUEST_CROP_IMAGE = 111;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal_info;
    }

    public static PersonalInfoFragment newInstance() {
        return new PersonalInfoFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registering here lets onEventMainThread receive UserEvents. onDestroy undoes it.
        EventBus.getDefault().register(this);
        progressDialog = new ProgressDialog(getActivity());
        loadUserInfo();
    }

    /**
     * Any UserEvent reloads the rows, whatever it carries. That includes the event this fragment
     * posts itself after an upload, so a successful upload reloads twice.
     */
    public void onEventMainThread(UserEvent event) {
        loadUserInfo();
    }

    /**
     * With no cached user, no row is filled and no request is sent.
     */
    private void loadUserInfo() {
        final GBUserInfo userInfo = GBUserManager.getInstance().getUserInfo();
        if (null != userInfo) {
            // The head and dress rows first show the uid with no dress. The dress row gets its
            // icon only when the server answers.
            mhead.setHeadAndDress(userInfo.getUid(), null);
            mDress.setHeadAndDress(userInfo.getUid(), null);
            mNick.setContent(userInfo.getDisplayName());
            // The subscription is kept in the base fragment's compositeSubscription.
            compositeSubscription.add(
                    UserHomepageService.getInstance().getUserCenter()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<UserCenterInfo>() {
                                @Override
                                public void call(UserCenterInfo userCenterInfo) {
                                    ArrayList<LabelInfo> tags = userCenterInfo.getTags();
                                    // Reset on every answer so labels from an earlier load are not
                                    // kept.
                                    labelsText = "";
                                    if (null != tags && tags.size() > 0) {
                                        for (LabelInfo labelInfo : tags) {
                                            // A separator is added only once labelsText is
                                            // non-blank. For titles A, B and C, the first pass
                                            // gives "A" and later passes give "A / B", then "A / B
                                            // / C".
                                            labelsText += StringUtils.isBlank(labelsText) ? "" : " / ";
                                            labelsText += labelInfo.getTitle();
                                        }
                                        mLabel.setContent(labelsText);
                                    } else {
                                        // For null or empty tags the row shows the placeholder
                                        // string, and labelsText stays empty.
                                        mLabel.setContent(ResUtils.getString(R.string.personal_center_tag_no));
                                    }
                                    mDress.setHeadAndDress(userInfo.getUid(), userCenterInfo.getIcon());
                                    // A blank background shows the literal default text. Otherwise
                                    // the row shows the background value itself.
                                    if (StringUtils.isBlank(userCenterInfo.getBackground())) {
                                        mBg.setContent("默认");
                                    } else {
                                        mBg.setContent(userCenterInfo.getBackground());
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    // A failure shows a toast only when there is no network. Other
                                    // errors leave the rows as they were.
                                    if (!NetUtils.isNetworkAvailable(getActivity())) {
                                        showNoNetworkToast();
                                    }
                                }
                            })
            );
        }
    }

    /**
     * 修改头像：拍照或从相册选择
     */
    @OnClick(R.id.item_head)
    public void onClickHead() {
        // A bottom sheet offers camera or album. Each choice records its source through EventUtils
        // before it opens the picker.
        new GBChoicePhotoLayout.Builder(getActivity())
                .setAlpha(0.7f)
                .setCallback(new GBChoicePhotoLayout.OnClickCallback() {
                    @Override
                    public void onTakePhoto() {
                        EventUtils.onEditUserIconClick(getActivity(), "camera");
                        openCamera();
                    }

                    @Override
                    public void onPickAlbum() {
                        EventUtils.onEditUserIconClick(getActivity(), "album");
                        openGallery();
                    }
                })
                .build()
                .showAtBottom(getView());
    }

    @OnClick(R.id.item_dress)
    public void onClickDress() {
        // The dress, background, nickname and label rows all check the network first. When offline
        // they show a toast and do not navigate.
        if (NetUtils.isNetworkAvailable(getContext())) {
            EventUtils.onEditUserIconDressClick(getContext());
            IntentUtils.startActivityClass(getActivity(), MyDressAvatarActivity.class);
        } else {
            showNoNetworkToast();
        }
    }

    @OnClick(R.id.item_bg)
    public void onClickBg() {
        if (NetUtils.isNetworkAvailable(getContext())) {
            EventUtils.onEditBackgroundClick(getContext());
            IntentUtils.startActivityClass(getActivity(), MyDressBgActivity.class);
        } else {
            showNoNetworkToast();
        }
    }

    @OnClick(R.id.item_nick)
    public void onClickEdit() {
        if (NetUtils.isNetworkAvailable(getContext())) {
            IntentUtils.startActivityClass(getActivity(), PersonalEditActivity.class);
        } else {
            showNoNetworkToast();
        }
    }

    @OnClick(R.id.item_label)
    public void onClickLabel() {
        if (NetUtils.isNetworkAvailable(getContext())) {
            // The current labels text and the kind "user" are passed to the label editor.
            IntentUtils.openAlbumLabelEdit(getActivity(), null, labelsText, "user");
        } else {
            showNoNetworkToast();
        }
    }

    private void openGallery() {
        // Opens a picker for a single image with no camera tile. Its result comes back under
        // REQUEST_SELECT_IMAGE in the "select_result" list.
        Intent intent = new Intent(getActivity(), MultiImageSelectorActivity.class);
        // 是否显示相机
        intent.putExtra("show_camera", false);
        // 最大图片选择数量
        intent.putExtra("max_select_count", 1);
        // 单选模式
        intent.putExtra("select_count_mode", 0);
        startActivityForResult(intent, REQUEST_SELECT_IMAGE);
    }

    /**
     * 打开相机
     */
    private void openCamera() {

        // If no app can handle the capture intent, resolveActivity returns null and the
        // msg_no_camera toast is shown.
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (captureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            // Create the File where the photo should go
            try {
                // On IOException the stack trace is printed and the exists check below decides
                // whether to go on.
                photoFile = FileUtils.createTmpFile(getActivity());
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Continue only if the File was successfully created
            if (photoFile != null && photoFile.exists()) {
                // EXTRA_OUTPUT makes the camera write the full image into photoFile, so the result
                // intent is not read for this request.
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(photoFile));
                startActivityForResult(captureIntent, REQUEST_CAMERA);
            } else {
                Toast.makeText(getActivity(), "图片错误", Toast.LENGTH_SHORT).show();
            }
        } else
            Toast.makeText(getActivity(),
                    R.string.msg_no_camera, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // A successful result picks a branch by request code. A result that is not OK only cleans
        // up after the camera.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CAMERA) {
                if (resultCode == Activity.RESULT_OK && photoFile != null) {
                    // The camera wrote into photoFile, so its absolute path goes to the crop
                    // screen.
                    startCrop(photoFile.getAbsolutePath());
                }
            } else if (requestCode == REQUEST_SELECT_IMAGE) {
                // Only the first selected path is used; the picker allows one.
                List<String> resultPath = intent.getStringArrayListExtra("select_result");
                if (resultPath.size() >= 1) {
                    startCrop(resultPath.get(0));
                }
            } else if (requestCode == REQUEST_CROP_IMAGE) {
                // The crop result carries the cropped image path under "imageUrl", the same key
                // startCrop uses.
                progressDialog.showSubmitting();
                final String imageUrl = intent.getStringExtra("imageUrl");
                // Once checkLogin emits, the current user id and image path are built into a
                // multipart body, which is then uploaded. Each step runs on the io scheduler and
                // is observed on the main thread.
                compositeSubscription.add(
                        GBChatGroupManager.getInstance().checkLogin(getActivity())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .flatMap(new Func1<Boolean, Observable<MultipartBody>>() {
                                    @Override
                                    public Observable<MultipartBody> call(Boolean aBoolean) {
                                        return ChatGroupParams.avatarUploadRequest(getContext(), ChatGroupService.getInstance().getCurrentUserId(), imageUrl)
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread());
                                    }
                                })
                                .flatMap(new Func1<MultipartBody, Observable<MsgModel<Object>>>() {
                                    @Override
                                    public Observable<MsgModel<Object>> call(MultipartBody multipartBody) {
                                        return ChatGroupService.getInstance().uploadAvatar(multipartBody)
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread());
                                    }
                                })
                                .subscribe(new Action1<MsgModel<Object>>() {
                                    @Override
                                    public void call(MsgModel<Object> objectMsgModel) {
                                        // A code of 100 counts as success: the timestamp is
                                        // updated, the rows reload and a "userLogin" UserEvent is
                                        // posted for other subscribers. Any other code shows the
                                        // server's message.
                                        if (objectMsgModel.getCode() == 100) {
                                            CommonUtils.updateTimestamp();
                                            loadUserInfo();
                                            EventBus.getDefault().post(new UserEvent("userLogin"));
                                        } else {
                                            ToastUtils.showShortMessage(objectMsgModel.getMsg());
                                        }
                                        // The dialog is hidden on both success and failure codes.
                                        progressDialog.hide();
                                    }

                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        progressDialog.hide();
                                        // With no network or a socket timeout, the no-network
                                        // toast is shown. Any other error shows a generic
                                        // avatar-failure message.
                                        if (!NetUtils.isNetworkAvailable(getActivity()) || throwable instanceof SocketTimeoutException) {
                                            showNoNetworkToast();
                                        } else {
                                            ToastUtils.showShortMessage("未知错误，修改头像失败");
                                        }
                                    }
                                })
                );

            } else {
                // Any other successful request code reloads the profile.
                loadUserInfo();
            }
        } else {
            if (requestCode == REQUEST_CAMERA) {   //取消拍照时删除临时文件
                // Tries the delete once. photoFile is cleared only
                // after a successful delete.
                if (null != photoFile && photoFile.exists()) {
                    if (photoFile.delete()) {
                        photoFile = null;
                    }
                }
            }
        }
    }

    /**
     * 开始裁剪
     *
     * @param imagePath 图片路径
     */
    public void startCrop(String imagePath) {
        // The path goes under "imageUrl" for the crop screen.
        Bundle bundle = new Bundle();
        bundle.putString("imageUrl", imagePath);
        // Started for result under REQUEST_CROP_IMAGE, so the cropped image returns to
        // onActivityResult.
        IntentUtils.startFragmentClassForResult(this, CutImageActivity.class,
                bundle, REQUEST_CROP_IMAGE);
    }

    @Override
    public void onDestroy() {
        // Unregisters from the EventBus, dismisses the dialog and drops the temp file reference
        // before the base teardown.
        EventBus.getDefault().unregister(this);
        progressDialog.dismiss();
        photoFile = null;
        super.onDestroy();
    }
}
