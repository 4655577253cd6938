/*
 * Collects a complaint or report about a game, a profile, shared content or a chat thread and
 * submits it through ReportViewModel. parseArguments fills the target fields from the extras.
 * initViews then picks a layout by type: the game type needs screenshots, a description and
 * contact details; thread and thread_comment need only a reason; the other types show a preview of
 * the reported item. initData fills the reason radio buttons from the view model's example list.
 * The submit click validates the form according to type before choosing one of two view-model
 * submit calls. The view model's LiveData also drives the success dialog and the re-login shown
 * when a submit fails because the login has expired.
 */
package com.h4399.gamebox.module.usercenter.report;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.user.UserInfo;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.module.usercenter.report.adapter.UploadAdapter;
import com.h4399.gamebox.module.usercenter.widget.ReportSuccessDialog;
import com.h4399.gamebox.ui.activities.H5MiddlewareActivity;
import com.h4399.gamebox.utils.AndroidBug5497Workaround;
import com.h4399.robot.permission.IPermissionCallback;
import com.h4399.robot.permission.PermissionUtils;
import com.h4399.robot.thirdpart.imageloader.ImageLoaderManager;
import com.h4399.robot.thirdpart.matisse.Matisse;
import com.h4399.robot.thirdpart.matisse.MimeType;
import com.h4399.robot.thirdpart.matisse.engine.impl.GlideEngine;
import com.h4399.robot.thirdpart.matisse.filter.impl.GifSizeFilter;
import com.h4399.robot.thirdpart.matisse.internal.entity.CaptureStrategy;
import com.h4399.robot.tools.KeyBoardUtil;
import com.h4399.robot.tools.NetworkUtils;
import com.h4399.robot.tools.ScreenUtils;
import com.h4399.robot.tools.SimpleTextWatcher;
import com.h4399.robot.tools.StringUtils;
import com.h4399.robot.tools.ToastUtils;
import com.h4399.robot.uiframework.banner.utils.ScreenUtil;
import com.h4399.robot.uiframework.util.ResHelper;
import com.h4399.robot.uiframework.widget.H5PermissionRejectAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 投诉举报页面
 */
@Route(path = "/usercenter/report")
public class ReportActivity extends H5MiddlewareActivity<ReportViewModel> {
    public static final String ONE_FLAG = "1";
    /**
     * Placeholder path appended to the grid items so the adapter renders an add slot; clicking it
     * opens the image picker. It never enters imagePaths.
     */
    public static final String ADD_IMAGE_MARKER = "-1";

    /**
     * Used as the grid column count, the adapter capacity and the picker's total selection limit.
     */
    private static final int MAX_IMAGE_COUNT = 3;

    private RadioGroup reasonGroup;
    /**
     * Local paths of the chosen evidence images, in the order picked; only the game type fills it.
     */
    private List<String> imagePaths = new ArrayList<>();
    /**
     * Applied as input length filters on the description and contact fields, and shown in the
     * description counter.
     */
    private static int maxContentLength = 140;
    private static int maxContactLength = 50;
    private EditText contentEdit;
    private EditText contactEdit;
    private EditText serverEdit;
    private EditText roleEdit;
    private TextView submitButton;
    private TextView contentTipView;
    private UploadAdapter uploadAdapter;
    /**
     * Request code shared by openImagePicker's forResult and the check in onActivityResult.
     */
    private static final int REQUEST_CODE_IMAGE = 10001;
    // QQ 号或邮箱
    private static Pattern CONTACT_PATTERN = Pattern.compile(
            "^(?:([1-9][0-9]{4,10})|(\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*))$");

    private String type;
    private String action;
    private String targetId;
    private String username;
    private String title;
    private String content;
    private String replySid;
    /**
     * Extra list passed as is to submitChatGroupReport for the thread types; getStringArrayList
     * returns null if the extra is absent.
     */
    private ArrayList<String> dataList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    protected void initData() {
        // The observers are registered before reloadData so the loaded reason list reaches
        // populateReasons.
        viewModel.getExamples().observe(this, this::updateReasons);
        viewModel.getSubmitSuccess().observe(this, this::showReportSuccess);
        viewModel.getExpired().observe(this, this::onReportFinished);

        viewModel.reloadData();
    }
    /**
     * Shows the divider and link; the link opens the feedback page for the same targetId.
     */
    public void showFeedbackLink(View feedBackLine, TextView gotoFeedBack) {
        feedBackLine.setVisibility(View.VISIBLE);
        gotoFeedBack.setVisibility(View.VISIBLE);
        gotoFeedBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳到用户反馈页
                RouterHelper.UserCenter.openFeedbackByGame(targetId);
            }
        });


    }

    @Override
    protected void initViews() {
        // The title is the report title string with the action extra substituted.
        setTitle(ResHelper.getFormatString(R.string.report_activity_title, action));
        reasonGroup = findViewById(R.id.rg_reason);
        contentEdit = findViewById(R.id.et_content);
        contactEdit = findViewById(R.id.et_contact);
        TextView countText = findViewById(R.id.tv_count);
        submitButton = findViewById(R.id.tv_report);
        contentTipView = findViewById(R.id.tv_content_tip);
        LinearLayout commentLayout = findViewById(R.id.ll_comment);
        RelativeLayout gameLayout = findViewById(R.id.rl_game);
        TextView gameTargetText = findViewById(R.id.tv_game_target);
        serverEdit = findViewById(R.id.et_server);
        roleEdit = findViewById(R.id.et_role);
        TextView serverLabel = findViewById(R.id.tv_server_label);
        TextView roleLabel = findViewById(R.id.tv_role_label);
        View gameLine = findViewById(R.id.line_game);
        TextView reportTargetText = findViewById(R.id.tv_report_target);
        TextView reportContentText = findViewById(R.id.tv_report_content);
        ImageView reportImageView = findViewById(R.id.tv_report_image);
        TextView albumTitleText = findViewById(R.id.tv_report_album_title);
        TextView albumContentText = findViewById(R.id.tv_report_album_content);
        TextView contactTitleText = findViewById(R.id.tv_contact_title);
        View feedBackLine = findViewById(R.id.line_feedback);
        TextView gotoFeedBack = findViewById(R.id.go_to_feedback);

        // Both type and content come from parseArguments. Their defaults are empty strings, so
        // these equals checks never see null.
        if ("game".equals(type)) {
            gameLayout.setVisibility(View.VISIBLE);
            commentLayout.setVisibility(View.GONE);
            showFeedbackLink(feedBackLine, gotoFeedBack);

            // A content value of "1" hides the server and role inputs, their labels and the
            // divider. Their texts are still sent, as empty strings.
            if ("1".equals(content)) {
                serverEdit.setVisibility(View.GONE);
                roleEdit.setVisibility(View.GONE);
                serverLabel.setVisibility(View.GONE);
                roleLabel.setVisibility(View.GONE);
                gameLine.setVisibility(View.GONE);
            }
            contactTitleText.setText(ResHelper.getString(R.string.report_title_contact));
            gameTargetText.setText(Html.fromHtml(ResHelper.getFormatString(R.string.report_target_game, title)));
            GridView uploadGrid = findViewById(R.id.gv_upload);
            uploadGrid.setNumColumns(MAX_IMAGE_COUNT);
            // The adapter is created only on this branch, so refreshUploadGrid, which uses it, is
            // reached only for the game type.
            uploadAdapter = new UploadAdapter(this, MAX_IMAGE_COUNT);
            refreshUploadGrid();
            uploadAdapter.setOnItemClickListener(new UploadAdapter.OnItemClickListener() {

                @Override
                public void onItemClick(String imagePath) {
                    // Blank paths are ignored. Only the add slot opens the picker, so tapping an
                    // already chosen image does nothing.
                    if (StringUtils.isBlank(imagePath)) {
                        return;
                    }
                    if (ADD_IMAGE_MARKER.equals(imagePath)) {
                        checkPermissionAndPickImage();
                    }
                }

                @Override
                public void onDelete(String imagePath) {
                    if (StringUtils.isBlank(imagePath)) {
                        return;
                    }
                    // List.remove removes the first equal path. The refresh that follows brings
                    // the add slot back once fewer than three remain.
                    imagePaths.remove(imagePath);
                    refreshUploadGrid();
                }
            });
            uploadGrid.setAdapter(uploadAdapter);

        } else if ("profile".equals(type) || "watch".equals(type) || "collects".equals(type)) {
            // Profile, watch and collects reports have no preview or game section; only the
            // reason, an optional description and an optional contact remain.
            contentTipView.setVisibility(View.GONE);
            gameLayout.setVisibility(View.GONE);
            commentLayout.setVisibility(View.GONE);
            contactTitleText.setText(ResHelper.getString(R.string.report_title_contact1));
            contentEdit.setHint(ResHelper.getString(R.string.report_input_hint_content1));
        } else {
            gameLayout.setVisibility(View.GONE);
            commentLayout.setVisibility(View.VISIBLE);
            contentEdit.setHint(ResHelper.getString(R.string.report_input_hint_content1));
            // Thread reports hide the description, contact, counter and reason divider, so a
            // reason is the only input.
            if ("thread".equals(type) || "thread_comment".equals(type)) {
                contactTitleText.setVisibility(View.GONE);
                contactEdit.setVisibility(View.GONE);
                contentEdit.setVisibility(View.GONE);
                countText.setVisibility(View.GONE);
                findViewById(R.id.line_reason).setVisibility(View.GONE);
            } else {
                contactTitleText.setText(ResHelper.getString(R.string.report_title_contact1));
            }
            int id;
            // For share, content is treated as an image source and drawn with 5 dp rounded corners
            // instead of as text.
            if ("share".equals(type)) {
                id = R.string.report_target_image;
                reportImageView.setVisibility(View.VISIBLE);
                reportContentText.setVisibility(View.GONE);
                albumTitleText.setVisibility(View.GONE);
                albumContentText.setVisibility(View.GONE);
                ImageLoaderManager.getInstance().displayRounded(this, reportImageView,
                        content, R.drawable.icon_placeholder_square, ScreenUtils.dp2px(this, 5));
            } else if ("album".equals(type) || "thread".equals(type)) {
                reportImageView.setVisibility(View.GONE);
                reportContentText.setVisibility(View.GONE);
                albumTitleText.setVisibility(View.VISIBLE);
                albumContentText.setVisibility(View.VISIBLE);

                id = R.string.report_target_all_united_text;
                albumTitleText.setText(title);
                albumContentText.setText(content);
            } else {
                reportImageView.setVisibility(View.GONE);
                reportContentText.setVisibility(View.VISIBLE);
                albumTitleText.setVisibility(View.GONE);
                albumContentText.setVisibility(View.GONE);
                id = R.string.report_target_all_united_text;
                reportContentText.setText(content);
            }
            // The chosen string resource is formatted with the username and rendered as HTML.
            reportTargetText.setText(Html.fromHtml(String.format(ResHelper.getString(id), username)));
        }

        // The filters cut input at 140 and 50 characters, so the counter can never pass its
        // maximum.
        contentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxContentLength)});
        contactEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxContactLength)});

        contentEdit.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against the maximum, for example 12 and 140, and then
                // re-evaluates the submit button after every edit.
                countText.setText(ResHelper.getFormatString(R.string.report_content_progress,
                        contentEdit.length(), maxContentLength));
                updateSubmitButton();
            }
        });

        contactEdit.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSubmitButton();
            }
        });

        reasonGroup.setOnCheckedChangeListener(this::onReasonChanged);
        countText.setText(ResHelper.getFormatString(R.string.report_content_progress, 0, maxContentLength));
        submitButton.setOnClickListener(this::onSubmitClick);

        AndroidBug5497Workaround.assistActivity(this);
        // The keyboard listener's callback is empty; only registering it happens here.
        KeyBoardUtil.addSoftKeyboardListener(this, ReportActivity::onKeyboardVisibilityChanged);
    }

    private void onSubmitClick(View view) {
        // Game checks run in a fixed order: image, reason, description, contact present, contact
        // valid. The first failure shows its toast and stops the submit.
        if ("game".equals(type)) {
            if (imagePaths.size() == 0) {
                ToastUtils.showShortTextToast("请上传图片证据");
                return;
            }
            if (reasonGroup.getCheckedRadioButtonId() == -1) {
                ToastUtils.showShortTextToast("请选择举报原因");
                return;
            }
            if (contentEdit.length() == 0) {
                ToastUtils.showShortTextToast("请输入举报描述");
                return;
            }
            if (contactEdit.length() == 0) {
                ToastUtils.showShortTextToast("请输入联系方式");
                return;
            }
            if (!isValidContact(contactEdit.getText().toString())) {
                ToastUtils.showShortTextToast("请输入正确的联系方式");
                return;
            }
        } else {
            if (reasonGroup.getCheckedRadioButtonId() == -1) {
                ToastUtils.showShortTextToast("请选择举报原因");
                return;
            }
            // For the other types the contact is optional, but any text entered must still match
            // CONTACT_PATTERN.
            if (contactEdit.length() > 0 && !isValidContact(contactEdit.getText().toString())) {
                ToastUtils.showShortTextToast("请填写正确的联系方式");
                return;
            }
        }
        // Network availability is checked only after the form passes, so form errors are reported
        // even when offline.
        if (!NetworkUtils.isAvailable()) {
            ToastUtils.showShortResToast(R.string.err_no_network);
            return;
        }
        // The reason is sent as the checked button's label text, not its position. findViewById
        // works because RadioGroup gives any child without an id a generated id.
        RadioButton button = findViewById(reasonGroup.getCheckedRadioButtonId());
        if ("thread".equals(type) || "thread_comment".equals(type)) {
            viewModel.submitChatGroupReport(type, dataList, button.getText().toString());
        } else {
            // Every other type sends the full form. Server and role come from inputs that are
            // hidden outside the game layout, so they are normally empty there.
            viewModel.submitReport(type,
                    targetId, button.getText().toString(),
                    replySid,
                    contentEdit.getText().toString(),
                    contactEdit.getText().toString(),
                    imagePaths,
                    serverEdit.getText().toString(),
                    roleEdit.getText().toString());
        }
    }

    protected void checkPermissionAndPickImage() {
        // The picker opens only if album access is granted; a denial shows the storage-rejected
        // dialog instead.
        PermissionUtils.requestSelectAlbum(this, new IPermissionCallback() {
            @Override
            public void onGranted() {
                openImagePicker();
            }

            @Override
            public void onDenied() {
                H5PermissionRejectAlertDialog.showStorageRejectedDialog(ReportActivity.this);
            }
        });
    }

    /**
     * Only the background changes, as a readiness hint. For game the hint needs a reason, at least
     * one image, a description and a contact; for the other types a checked reason is enough.
     * Whether a submit goes ahead is still decided by onSubmitClick.
     */
    protected void updateSubmitButton() {
        boolean hasContent = true;
        if ("game".equals(type)) {
            if (imagePaths.size() == 0 || contentEdit.length() == 0 || contactEdit.length() == 0) {
                hasContent = false;
            }
        }
        boolean hasContact = reasonGroup.getCheckedRadioButtonId() != -1&& hasContent;
        if (hasContact) {
            submitButton.setBackground(ResHelper.getDrawable(R.drawable.bg_play_btn_default));
        } else {
            submitButton.setBackground(ResHelper.getDrawable(R.drawable.bg_report_disable));
        }
    }

    /**
     * The pattern is anchored with ^ and $, so find() has to match the whole string. It accepts 5
     * to 11 digits with a nonzero first digit, or an email-shaped address. For example, "12345"
     * passes while "01234" and "1234" fail.
     */
    public static boolean isValidContact(String contact) {
        return CONTACT_PATTERN.matcher(contact).find();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_IMAGE && resultCode == Activity.RESULT_OK) {
            // Picked paths are appended to any already chosen; the picker limit below keeps the
            // total at three.
            imagePaths.addAll(Matisse.obtainPathResult(data));
            refreshUploadGrid();
        }
    }

    protected void openImagePicker() {
        // Images only, with camera capture off. maxSelectable allows only the free slots: with one
        // image already chosen, 3 - 1 = 2 more can be picked. The GIF filter is given 320, 320 and
        // 5 * 1024 * 1024 = 5,242,880.
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .theme(R.style.Matisse_Dracula)
                .capture(false)
                .captureStrategy(new CaptureStrategy(true, "com.h4399.gamebox.fileprovider", "image"))
                .countable(false)
                .addFilter(new GifSizeFilter(320, 320, 5 * 1024 * 1024))
                .maxSelectable(MAX_IMAGE_COUNT - imagePaths.size())
                .showSingleMediaType(true)
                .maxOriginalSize(10)
                .imageEngine(new GlideEngine())
                .forResult(REQUEST_CODE_IMAGE);
    }

    protected void populateReasons(List<String> reasons) {
        reasonGroup.removeAllViews();
        // For game the last reason from the list is left out: five reasons give four buttons. An
        // empty list gives -1, and the loop then adds nothing.
        int max = type.equals("game") ? reasons.size() - 1 : reasons.size();
        for (int x = 0; x < max; x++) {
            RadioButton button = new RadioButton(this);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT,
                    RadioGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, ScreenUtils.dp2px(this, 5), 0, ScreenUtils.dp2px(this, 5));
            button.setHeight(ScreenUtil.dp2px(this, 26));
            button.setLayoutParams(params);
            // The default radio circle is removed, and the selector drawable on the right serves
            // as the check mark.
            button.setButtonDrawable(null);
            button.setCompoundDrawablesWithIntrinsicBounds(null, null, ResHelper.getDrawable(R.drawable.btn_radio_btn_reason), null);
            button.setTextColor(ResHelper.getColor(R.color.font_black));
            button.setTextSize(14);
            button.setText(reasons.get(x));
            button.setBackgroundColor(ResHelper.getColor(R.color.white));
            reasonGroup.addView(button);
        }
        // Starts with no reason selected, so the submit button keeps its disabled look until the
        // user picks one.
        reasonGroup.clearCheck();
    }

    protected void refreshUploadGrid() {
        // With three or more paths, only the first three are shown and there is no add slot.
        // Otherwise a copy gets the marker, for example [p1, p2, "-1"], so the marker never enters
        // imagePaths.
        if (imagePaths.size() >= MAX_IMAGE_COUNT) {
            uploadAdapter.setItems(imagePaths.subList(0, MAX_IMAGE_COUNT));
        } else {
            List<String> pathList = new ArrayList<>();
            pathList.addAll(imagePaths);
            pathList.add(ADD_IMAGE_MARKER);
            uploadAdapter.setItems(pathList);
        }
        // The image count is part of the game readiness rule, so the button state is refreshed
        // after every change to the grid.
        updateSubmitButton();
    }

    private void updateReasons(List<String> reasons) {
        populateReasons(reasons);
    }

    private void showReportSuccess(Boolean obj) {
        // The dialog cannot be cancelled; confirming it closes the report screen.
        new ReportSuccessDialog.Builder(this)
                .setCancelable(false)
                .setOnConfirmListener(this::onSuccessDialogClose)
                .build()
                .show();
    }

    private void onReportFinished(Boolean obj) {
        // Fires on the view model's expired signal: it logs out and then asks for a fresh login.
        requestLogout();
        requestLogin();
    }

    private void onReasonChanged(RadioGroup group, int checkedId) {
        updateSubmitButton();
    }

    private void onSuccessDialogClose(DialogInterface dialog, int which) {
        finish();
    }

    @Override
    protected void parseArguments(Bundle extras) {
        super.parseArguments(extras);
        // Every string extra defaults to empty, except replySid, which defaults to "0".
        type = extras.getString("key_type", "");
        action = extras.getString("key_action", "");
        targetId = extras.getString("key_id", "");
        username = extras.getString("key_username", "");
        // An empty username is replaced by the default user name string, so the target line always
        // has a name to show.
        if (username.length() == 0) {
            username = ResHelper.getString(R.string.txt_user_name_default);
        }
        title = extras.getString("key_title", "");
        content = extras.getString("key_content", "");
        replySid = extras.getString("key_reply_sid", "0");
        dataList = extras.getStringArrayList("key_data");
    }

    @Override
    public void onUserChanged(UserInfo userInfo) {
        // A null user, meaning no one is logged in any more, closes the screen.
        if (userInfo == null) {
            finish();
        }
    }

    private static void onKeyboardVisibilityChanged(int height, boolean visible) {
    }

}
