/*
 * Full-screen image preview: a ViewPager of ImagePagerFragment pages built from a URL list, with a
 * page counter and a save button, plus a praise count and praise state in share mode. Both
 * parseArguments and the injector class write the launch fields. initViews then binds views,
 * builds the pager and attaches click handlers in that order, because setupPager writes into the
 * bound views. The position field tracks the visible page and drives the counter, the praise
 * lookups and the saved file name. Saving passes a privacy check, then a storage permission
 * request, before ImageUtils.saveImage runs.
 */
package com.h4399.gamebox.module.game.detail.image;

import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.h4399.gamebox.R;
import com.h4399.gamebox.library.arch.mvvm.activities.H5BaseMvvmActivity;
import com.h4399.gamebox.module.game.detail.data.local.ShareStorage;
import com.h4399.gamebox.module.game.detail.image.adapter.ImagePreviewAdapter;
import com.h4399.gamebox.module.privacy.PrivacyManager;
import com.h4399.gamebox.utils.DataConvertUtils;
import com.h4399.gamebox.utils.ImageUtils;
import com.h4399.robot.permission.IPermissionCallback;
import com.h4399.robot.permission.PermissionUtils;
import com.h4399.robot.thirdpart.imageloader.listener.ImageSaveListener;
import com.h4399.robot.tools.ToastUtils;
import com.h4399.robot.uiframework.util.ResHelper;
import com.h4399.robot.uiframework.widget.H5PermissionRejectAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@Route(path = ImagePreviewActivity.PATH)
public class ImagePreviewActivity extends H5BaseMvvmActivity<ImagePreviewViewModel> implements ViewPager.OnPageChangeListener {
    public static final String PATH = "/app/image/preview";

    public static final String KEY_ID = "key_id";
    public static final String KEY_IMAGES = "key_images";
    public static final String KEY_POSITION = "key_position";
    public static final String KEY_TYPE = "key_type";
    public static final String KEY_GOODS = "key_goods";
    public static final String KEY_IMAGE_MIME = "key_image_mime";
    public static final String KEY_SCALE_TYPE = "key_scale_type";
    public static final String KEY_SHARE_IDS = "key_share_ids";

    /**
     * Joins id and page index in the saved file name, so id 123 on page 2 gives "123_2" before the
     * extension.
     */
    public static final String separator = "_";

    /**
     * Key for ShareStorage praise lookups and prefix of the saved file name.
     */
    @Autowired(name = KEY_ID)
    String id;
    @Autowired(name = KEY_IMAGES)
    List<String> imageUrls = new ArrayList<>();
    @Autowired(name = KEY_SCALE_TYPE)
    int scaleType;
    /**
     * Index of the shown page: the start page at launch, then updated by onPageSelected.
     */
    @Autowired(name = KEY_POSITION)
    int position;
    /**
     * Per-page share ids, assigned only in parseArguments. Share mode indexes it by position, so
     * it needs an entry for every page.
     */
    private List<String> shareIds = new ArrayList<>();
    private List<String> goodsIds = new ArrayList<>();
    @Autowired(name = KEY_IMAGE_MIME)
    List<String> imageMimeType = new ArrayList<>();
    /**
     * 0 selects the common layout with counter and save button; any other value selects the share
     * layout, which also shows praise.
     */
    @Autowired(name = KEY_TYPE)
    int type = 0;

    private ViewPager viewPager;

    // share style
    private RelativeLayout shareModeLayout;
    private TextView shareSaveText;
    private TextView shareIndexText;
    private TextView sharePraiseText;

    private ImagePreviewAdapter adapter;

    // common
    private RelativeLayout commonModeLayout;
    private TextView commonSaveText;
    private TextView commonIndexText;

    /**
     * Besides returning the layout, this sets the window fullscreen flag, so the status bar is
     * hidden for the whole preview.
     */
    @Override
    protected int getLayoutId() {
        // 全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.game_detail_activity_image_preview;
    }

    @Override
    protected boolean isImmersionEnabled() {
        return false;
    }

    /**
     * Reads the same keys as the injector, but as ArrayList extras from the Bundle, and is the
     * only place shareIds and goodsIds are filled. A missing list key yields null here.
     */
    @Override
    protected void parseArguments(Bundle args) {
        super.parseArguments(args);

        id = args.getString(ImagePreviewActivity.KEY_ID);
        type = args.getInt(ImagePreviewActivity.KEY_TYPE);
        scaleType = args.getInt(ImagePreviewActivity.KEY_SCALE_TYPE);
        position = args.getInt(KEY_POSITION);
        imageUrls = args.getStringArrayList(KEY_IMAGES);
        shareIds = args.getStringArrayList(KEY_SHARE_IDS);
        goodsIds = args.getStringArrayList(KEY_GOODS);
        imageMimeType = args.getStringArrayList(KEY_IMAGE_MIME);
    }

    @Override
    protected void initViews() {
        // Views must be bound before setupPager, which sets their visibility and text, and before
        // bindClickListeners, which attaches to them.
        bindViews();

        setupPager();

        bindClickListeners();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean isPageStatusEnabled() {
        return false;
    }


    private void bindViews() {
        viewPager = this.findViewById(R.id.pager_image);

        shareModeLayout = findViewById(R.id.rl_image_share_mode);
        shareSaveText = findViewById(R.id.tv_share_image_save);
        shareIndexText = findViewById(R.id.tv_share_image_index);
        sharePraiseText = findViewById(R.id.tv_share_image_praise);

        commonModeLayout = findViewById(R.id.rl_image_common_mode);
        commonSaveText = findViewById(R.id.tv_common_image_save);
        commonIndexText = findViewById(R.id.tv_common_image_index);
    }

    private void setupPager() {
        adapter = new ImagePreviewAdapter(getSupportFragmentManager(), imageUrls, imageMimeType, scaleType);
        viewPager.setAdapter(adapter);
        // Called after setAdapter so the pager opens on the requested page.
        viewPager.setCurrentItem(position);

        // The listener is added after setCurrentItem, so it does not see that initial jump. The
        // starting counter is therefore written below instead of in onPageSelected.
        viewPager.addOnPageChangeListener(this);

        if (type == 0) {
            commonModeLayout.setVisibility(View.VISIBLE);
            shareModeLayout.setVisibility(View.GONE);
            // The counter is one-based: position 2 with 5 images fills txt_page with "3" and "5".
            commonIndexText.setText(String.format(getString(R.string.txt_page),
                    String.valueOf(position + 1),
                    String.valueOf(adapter.getCount())));
        } else {
            commonModeLayout.setVisibility(View.GONE);
            shareModeLayout.setVisibility(View.VISIBLE);
            shareIndexText.setText(String.format(getString(R.string.txt_page),
                    String.valueOf(position + 1),
                    String.valueOf(adapter.getCount())));

            // application share count
            sharePraiseText.setText(DataConvertUtils.formatCountString(
                    ShareStorage.getInstance().getPraiseCount(id, shareIds.get(position))));

            // application is shared
            updatePraiseState();
        }
    }

    private void bindClickListeners() {
        sharePraiseText.setOnClickListener(ImagePreviewActivity::onPraiseClick);
        shareSaveText.setOnClickListener(this::onShareSaveClick);
        commonSaveText.setOnClickListener(this::onCommonSaveClick);
    }

    private static void onPraiseClick(View view) {

    }

    private void onShareSaveClick(View view) {
        checkPermissionAndSave();
    }

    private void onCommonSaveClick(View view) {
        checkPermissionAndSave();
    }


    /**
     * Picks the liked or not-liked icon from ShareStorage for the current page. It runs at setup
     * and on each page change in share mode.
     */
    private void updatePraiseState() {
        if (ShareStorage.getInstance().isPraised(this.id, shareIds.get(position))) {
            sharePraiseText.setCompoundDrawables(
                    ResHelper.getDrawable(R.drawable.icon_priase_had_like),
                    null, null, null);
        } else {
            sharePraiseText.setCompoundDrawables(
                    ResHelper.getDrawable(R.drawable.icon_praise_like),
                    null, null, null);
        }
    }

    /**
     * Builds the target directory and the name id_position plus the jpg extension, then saves the
     * current page's URL there unless a file with that name already exists.
     */
    private void saveImage() {
        String directoryName = ResHelper.getString(R.string.txt_folder_name);

        String fileName = id
                + separator
                + position
                + getString(R.string.txt_image_file_extension_jpg);

        String path;

        // API 30 and above save into the public DCIM directory. Older versions use a folder named
        // by txt_folder_name at the external storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { // Android 11 (API Level 30)
            path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
        } else {
            path = Environment.getExternalStorageDirectory() + File.separator + directoryName;
        }

        // A name starting with '.' loses that first character before the file is created.
        if (fileName.startsWith(".")) {
            fileName = fileName.substring(1);
        }

        File file = new File(path, fileName);
        // An existing file with this name counts as already saved, so only the success toast is
        // shown and nothing is written.
        if (file.exists()) {
            ToastUtils.show(R.string.txt_image_save_success);
        } else {
            ImageSaveListener listener = new ImageSaveListener() {
                @Override
                public void onSuccess(String imagePath) {
                    ToastUtils.show(R.string.txt_image_save_success);
                }

                @Override
                public void onFailure() {
                    ToastUtils.show(R.string.txt_image_save_fail);
                }
            };

            // Saves the URL of the page now shown; the listener reports the outcome by toast.
            ImageUtils.saveImage(ImagePreviewActivity.this, imageUrls.get(position), path, fileName,
                    listener, true);
        }
    }

    /**
     * Shared by both save buttons. It stops silently when the privacy check fails; otherwise it
     * asks for storage permission with an explanation. It saves only when permission is granted
     * and shows the rejection dialog when it is denied.
     */
    private void checkPermissionAndSave() {
        if (!PrivacyManager.getInstance().checkPrivacyLimit(ImagePreviewActivity.this)) {
            return;
        }
        PermissionUtils.requestStorageWithMessage(ImagePreviewActivity.this,
                ResHelper.getString(R.string.permission_sava_image_desc),
                new IPermissionCallback() {
                    @Override
                    public void onGranted() {
                        saveImage();
                    }

                    @Override
                    public void onDenied() {
                        H5PermissionRejectAlertDialog.show(ImagePreviewActivity.this);
                    }
                }, null);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The parameter shadows the field, so this.position is updated first. Later saves and
        // praise lookups then use the page now shown.
        this.position = position;
        if (type == 0) {
            commonIndexText.setText(String.format(getString(R.string.txt_page),
                    String.valueOf(this.position + 1),
                    String.valueOf(adapter.getCount())));
        } else {
            shareIndexText.setText(String.format(getString(R.string.txt_page),
                    String.valueOf(this.position + 1),
                    String.valueOf(adapter.getCount())));

            // application share count
            sharePraiseText.setText(DataConvertUtils.formatCountString(
                    ShareStorage.getInstance().getPraiseCount(this.id, shareIds.get(this.position))));
            // application is shared
            updatePraiseState();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
