/*
 * Shows a captured screenshot, saves it to external storage on a background thread, and lets the
 * user publish it as an image comment on a game. newInstance packs the bitmap bytes and a GameInfo
 * into the arguments. onViewCreated decodes them, sets the publish controls by login state and
 * starts the save, whose resulting path lands in savedPath. Every publish path ends in
 * uploadScreenshot, which refuses to upload while savedPath is blank. A successful upload opens
 * the image comment screen with a locally built comment and finishes the activity with an OK
 * result.
 */
package com.h4399.gamebox.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseFragment;
import com.h4399.gamebox.datasource.service.GameDetailService;
import com.h4399.gamebox.events.UserEvent;
import com.h4399.gamebox.manager.GBUserManager;
import com.h4399.gamebox.models.BaseDataInfo;
import com.h4399.gamebox.models.CommentInfo;
import com.h4399.gamebox.models.GBUserInfo;
import com.h4399.gamebox.models.GameInfo;
import com.h4399.gamebox.util.DateUtils;
import com.h4399.gamebox.utils.DeviceUserAgentUtils;
import com.h4399.gamebox.util.EventUtils;
import com.h4399.gamebox.util.FileUtils;
import com.h4399.gamebox.utils.ImageUtils;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.util.NetUtils;
import com.h4399.gamebox.util.StringUtils;
import com.h4399.gamebox.util.ToastUtils;
import com.h4399.gamebox.widget.ProgressDialog;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ScreenshotFragment extends BaseFragment {

    @InjectView(R.id.iv_screenshot)
    ImageView mImageView;
    @InjectView(R.id.tv_exit)
    TextView mExitText;
    @InjectView(R.id.tv_publish)
    TextView mPublishText;
    @InjectView(R.id.tv_tip)
    TextView mTip;
    @InjectView(R.id.ll_publish)
    LinearLayout mPublishLayout;

    /**
     * Decoded from the argument bytes in loadArguments, shown in mImageView, and recycled in
     * onDestroy.
     */
    protected Bitmap bitmap;
    protected GameInfo gameInfo;
    protected ProgressDialog progressDialog;
    /**
     * Set on the main thread from the save result: the full path on success, empty when saveFile
     * reports failure, and left unset if the save errors.
     */
    protected String savedPath;
    /**
     * Built inside the save observable before the write, so it holds the intended path even if the
     * write fails. The upload success handler uses it as the comment's image.
     */
    protected String filePath;

    public static final String IMAGE_BYTE_KEY = "image_byte"; // bitmap转成byte数组传递
    /**
     * Joins the game id and the millisecond timestamp in the saved file name.
     */
    public static final String FILE_NAME_SEPARATOR = "_";

    /**
     * The game info goes under a literal key that loadArguments must read back with the same
     * string.
     */
    public static ScreenshotFragment newInstance(byte[] bitmapByte, GameInfo info) {
        ScreenshotFragment fragment = new ScreenshotFragment();
        Bundle args = new Bundle();
        args.putByteArray(IMAGE_BYTE_KEY, bitmapByte);
        args.putSerializable("extra_game_info", info);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_screenshot;
    }

    /**
     * The dialog is created first because both save callbacks hide it. loadArguments must run
     * before the save starts, because the save observable reads both bitmap and gameInfo.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressDialog = new ProgressDialog(getContext());
        loadArguments();
        updatePublishViews();
        mImageView.setImageBitmap(bitmap);
        progressDialog.show();
        // The save runs on the io scheduler and delivers its result on the main thread, where the
        // dialog, toasts and savedPath are updated.
        compositeSubscription.add(
                createSaveObservable(bitmap)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<String>() {
                            @Override
                            public void call(String path) {
                                progressDialog.hide();
                                savedPath = path;
                                // A failed write arrives here through onNext as an empty path, not
                                // through the error callback.
                                if (StringUtils.isBlank(savedPath)) {
                                    ToastUtils.showShortMessage("图片本地保存失败");
                                } else {
                                    ToastUtils.showShortMessage("图片本地保存成功");
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                progressDialog.hide();
                                ToastUtils.showShortMessage("图片本地保存失败");
                            }
                        })
        );
    }

    /**
     * 更新发布相关Views
     */
    private void updatePublishViews() {
        // 已经登录
        if (GBUserManager.getInstance().getUserInfo() != null) {
            mPublishLayout.setVisibility(View.GONE);
            mTip.setVisibility(View.GONE);
            mPublishText.setVisibility(View.VISIBLE);
        } else {
            // Logged out: show the publish layout and the tip, and hide the single publish button
            // used when logged in.
            mPublishLayout.setVisibility(View.VISIBLE);
            mTip.setVisibility(View.VISIBLE);
            mPublishText.setVisibility(View.GONE);
        }
    }

    /**
     * Reads getArguments without a null check, so the fragment must be created through
     * newInstance.
     */
    private void loadArguments() {
        bitmap = ImageUtils.bytesToBitmap(getArguments().getByteArray(IMAGE_BYTE_KEY));
        gameInfo = (GameInfo) getArguments().getSerializable("extra_game_info");
    }

    @OnClick(R.id.tv_exit)
    public void onExitClick() {
        getActivity().finish();
    }

    @OnClick(R.id.tv_immediately_publish)
    public void onImmediatelyPublishClick() {
        // Passes 0 to onScreenshotIssue; the login path passes 1 and the logged-in publish button
        // passes 2.
        uploadScreenshot();
        EventUtils.onScreenshotIssue(getContext(), 0);
    }

    @OnClick(R.id.tv_login_publish)
    public void onLoginPublishClick() {
        // Login is not started while offline.
        if (!NetUtils.isNetworkAvailable(getContext())) {
            showNoNetworkToast();
        } else {
            // The dialog covers the whole login flow and is hidden in the callback whatever the
            // result.
            progressDialog.show();
            GBUserManager.getInstance().login(getActivity(), new GBUserManager.OnLoginListener() {
                @Override
                public void onComplete(int result, GBUserInfo userInfo) {
                    progressDialog.hide();
                    if (result == LOGIN_SUCCESS) {
                        // uploadScreenshot reads the current user again, so calling it after a
                        // successful login sends the new user's uid.
                        EventBus.getDefault().post(new UserEvent("userLogin"));
                        EventUtils.onScreenshotIssue(getContext(), 1);
                        uploadScreenshot();
                        ToastUtils.showShortMessage("登录成功");
                    } else {
                        ToastUtils.showShortMessage("登录失败");
                    }
                }
            });
        }
    }

    @OnClick(R.id.tv_publish)
    public void onPublishClick() {
        uploadScreenshot();
        EventUtils.onScreenshotIssue(getContext(), 2);
    }

    /**
     * Sends savedPath and the game id to uploadGameImage, with the current uid or an empty one
     * when logged out. Results come back on the main thread.
     */
    protected void uploadScreenshot() {
        if (StringUtils.isBlank(savedPath)) {
            ToastUtils.showShortMessage("图片无法获取本地地址，上传失败");
        } else {
            // showSubmitting keeps the dialog up until the success or error callback hides it.
            progressDialog.showSubmitting();
            GBUserInfo userInfo = GBUserManager.getInstance().getUserInfo();
            compositeSubscription.add(
                    GameDetailService.getInstance().uploadGameImage(
                            getContext(),
                            userInfo == null ? "" : userInfo.getUid(),
                            gameInfo.getGameId(),
                            savedPath)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<BaseDataInfo>() {
                                @Override
                                public void call(BaseDataInfo baseDataInfo) {
                                    progressDialog.hide();
                                    // Only CODE_SUCCESS counts. Any other code shows a failure
                                    // toast and leaves the screen as it is.
                                    if (baseDataInfo.getCode() == BaseDataInfo.CODE_SUCCESS) {
                                        EventUtils.onScreenshotPublish(getActivity());
                                        // All action views are hidden so none of them can be
                                        // tapped again while the activity closes.
                                        mExitText.setVisibility(View.GONE);
                                        mPublishText.setVisibility(View.GONE);
                                        mTip.setVisibility(View.GONE);
                                        mPublishLayout.setVisibility(View.GONE);
                                        // The comment is built locally from known values rather
                                        // than read from the response. It points at the local
                                        // filePath, is marked checked, takes its time text from
                                        // resources, and carries the user only when one is logged
                                        // in.
                                        CommentInfo comment = new CommentInfo();
                                        comment.setId("");
                                        comment.setType("img");
                                        comment.setGood("0");
                                        comment.setParentId(gameInfo.getGameId());
                                        comment.setImg(filePath);
                                        comment.setChecked(true);
                                        comment.setTime(getString(R.string.comment_time));
                                        if (GBUserManager.getInstance().getUserInfo() != null) {
                                            comment.setUserName(GBUserManager.getInstance().getUserInfo().getDisplayName());
                                            comment.setUid(GBUserManager.getInstance().getUserInfo().getUid());
                                        }
                                        comment.setDevice(DeviceUserAgentUtils.getDeviceName());
                                        IntentUtils.openImageCommentWithComment(getActivity(), gameInfo, comment);
                                        // The result is set before finish so the caller receives
                                        // RESULT_OK with this intent.
                                        Intent intent = new Intent();
                                        intent.putExtra("extra_type", 1);
                                        getActivity().setResult(Activity.RESULT_OK, intent);
                                        getActivity().finish();
                                        ToastUtils.showShortMessage("分享成功");
                                    } else {
                                        ToastUtils.showShortMessage("分享图片失败");
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    progressDialog.hide();
                                    // A thrown error is split by current connectivity: offline
                                    // gets the no-network toast, otherwise a generic network
                                    // failure message.
                                    if (!NetUtils.isNetworkAvailable(getActivity())) {
                                        showNoNetworkToast();
                                    } else {
                                        ToastUtils.showShortMessage("网络异常，分享图片失败");
                                    }
                                }
                            }));
        }
    }

    /**
     * Work runs on the subscribing scheduler, which is io in onViewCreated. It encodes the bitmap
     * as PNG, checks free space, writes through FileUtils.saveFile, and then registers the file
     * with the media store.
     */
    protected Observable<String> createSaveObservable(final Bitmap bitmap) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                 // A missing bitmap is reported as an error, so the subscriber hides the dialog
                 // and shows the failure toast.
                 if (bitmap == null) {
                     subscriber.onError(new Throwable("图片不存在"));
                     return;
                 }

                String folderName = getString(R.string.folder_name);
                // Name is game id, separator, current millis and the extension resource. For
                // example, game id 123 at time T gives 123_T followed by the extension.
                String fileName = gameInfo.getGameId()
                        + FILE_NAME_SEPARATOR
                        + DateUtils.getCurrentTimeMillis()
                        + getString(R.string.image_file_type);
                // Built separately from saveFile out of the same folder and file name, so both
                // must resolve to the same location under the external storage root.
                filePath = Environment.getExternalStorageDirectory()
                        + File.separator + folderName
                        + File.separator + fileName;
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // PNG is lossless, so the quality argument of 100 is ignored and the output size
                // depends only on the image.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                byte[] bytes = baos.toByteArray();
                long freeSpace = FileUtils.getAvailableSize();
                // Integer division truncates to whole kilobytes before the comparison. For
                // example, 2,560,000 bytes becomes 2500, which is then compared with
                // getAvailableSize in the same unit.
                if (baos.size() / 1024 > freeSpace) {
                    subscriber.onError(new Throwable(getString(R.string.no_more_space)));
                } else {
                    boolean isSaved = FileUtils.saveFile(bytes, folderName, fileName);
                    try {
                        baos.flush();
                        baos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // A failed write is emitted as an empty path rather than an error, which is
                    // why onViewCreated checks for blank.
                    subscriber.onNext(isSaved ? filePath : "");
                    subscriber.onCompleted();
                    // Gallery insertion and the scan broadcast run after onCompleted, so their
                    // outcome never reaches the subscriber. Only FileNotFoundException is caught
                    // here.
                    try {
                        // 插入系统图库
                        MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), filePath, fileName, null);
                        // 通知媒体扫描
                        getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filePath)));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Recycling frees the decoded pixel memory. The dialog is dismissed rather than hidden so
        // it is released along with the fragment.
        if (bitmap != null) {
            bitmap.recycle();
        }
        progressDialog.dismiss();
        super.onDestroy();
    }
}
