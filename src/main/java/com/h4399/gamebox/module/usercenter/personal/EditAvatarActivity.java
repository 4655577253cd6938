/*
 * Loads the picture whose path arrives under key_image, shows it in an oval crop view, and uploads
 * the cropped bitmap through the view model. initData shows the loading state and preloads the
 * image. showCutBitmap then rotates it by EXIF, hands it to the crop view and reveals the save
 * button. Tapping save calls cut(), whose listener passes the result to uploadAvatar. A
 * save-success signal broadcasts on the edit_avatar bus channel and closes the page, and a
 * token-expired signal asks for login.
 */
package com.h4399.gamebox.module.usercenter.personal;

import android.graphics.Bitmap;
import android.graphics.CornerPathEffect;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.user.UserInfo;
import com.h4399.gamebox.ui.activities.H5MiddlewareActivity;
import com.h4399.gamebox.utils.ImageUtils;
import com.h4399.robot.foundation.bus.LiveDataBus;
import com.h4399.robot.thirdpart.imageloader.ImageLoaderManager;
import com.h4399.robot.uiframework.util.ResHelper;
import com.h4399.robot.uiframework.widget.CutView;

@Route(path = "/usercenter/personal/avatar")
public class EditAvatarActivity extends H5MiddlewareActivity<PersonalInfoViewModel> {

    CutView cutView;
    String imagePath;
    TextView saveView;

    @Override
    protected Object getPageStatusTarget() {
        return cutView;
    }

    @Override
    protected void parseArguments(Bundle bundle) {
        super.parseArguments(bundle);
        // Bundle.getString gives null when key_image is absent; imagePath is later used both to
        // load the image and to read its EXIF rotation.
        imagePath = bundle.getString("key_image");
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        setTitle(R.string.edit_avatar_activity_title);
        saveView = findViewById(R.id.tv_save);
        // The button stays hidden until showCutBitmap has put a bitmap into the crop view, so this
        // button cannot start a cut on an empty view.
        saveView.setVisibility(View.GONE);
        saveView.setOnClickListener(this::onSaveClick);
    }

    @Override
    protected void initView() {
        cutView = findViewById(R.id.view_cut);
        cutView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        cutView.setShadeColor(ResHelper.getColor(R.color.bg_translucent));
        //设置头像的大小
        cutView.setCutResultRadius(100);
        cutView.setPathEffect(new CornerPathEffect(3));
        cutView.setPathColor(ResHelper.getColor(R.color.transparent));
        cutView.setCutFillColor(ResHelper.getColor(R.color.white));
        cutView.setPathType(CutView.PathType.OVAL);
        // Fires with the cropped bitmap once onSaveClick has called cut().
        cutView.setCutListener(this::uploadAvatar);
    }

    private void uploadAvatar(Bitmap bitmap) {
        viewModel.saveAvatar(bitmap);
    }

    @Override
    protected void initData() {
        // Loading stays up until the preload callback reaches showCutBitmap, which switches to
        // content.
        pageStatusController.showLoading();
        ImageLoaderManager.getInstance().preload(this, imagePath, this::showCutBitmap);
        viewModel.getSaveSuccessLiveData().observe(this, this::onAvatarUploaded);
        viewModel.getTokenExpiredLiveData().observe(this, this::onPersonalInfoLoaded);
    }

    private void onAvatarUploaded(Boolean success) {
        // The posted value is always true, whatever success holds, and the page closes right
        // after.
        LiveDataBus.get().with("edit_avatar", Boolean.class).post(true);
        finish();
    }

    private void onPersonalInfoLoaded(Boolean ignore) {
        requestLogin();
    }

    private void showCutBitmap(Bitmap bitmap) {
        // Returns early if the preload callback arrives before initView has set cutView.
        if (cutView == null) {
            return;
        }
        // A recycled bitmap can no longer be drawn or rotated, so the page stays in its loading
        // state.
        if (bitmap.isRecycled()) {
            return;
        }
        // Rotation is read from the EXIF data of the file at imagePath, not from the bitmap.
        Bitmap rotated = ImageUtils.rotateBitmapByExif(bitmap, imagePath);
        cutView.setImageBitmap(rotated);
        // With no rotation the same bitmap comes back; the cut view still draws it.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        if (saveView != null) {
            // The save button appears only after a bitmap is in place, so cut() always has an
            // image to work on.
            saveView.setVisibility(View.VISIBLE);
        }
        pageStatusController.showContent();
    }

    private void onSaveClick(View view) {
        cutView.cut();
    }

    @Override
    public void onUserChanged(UserInfo userInfo) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_avatar;
    }
}
