/*
 * Edits the user's display name and shows a save menu item only when the input is a valid change.
 * Each text change runs through nickWatcher. A pass that trims spaces or strips listed symbols
 * rewrites the field and stops. A clean pass measures the GB18030 byte length and checks it
 * against the 2–20 range and against originalNick. Saving sends the field text to updateNickname;
 * success closes the page and a token-expired signal asks for login. onUserChanged sets the
 * baseline nick, or closes the page when there is no user.
 */
package com.h4399.gamebox.module.usercenter.personal;

import android.text.InputFilter;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.user.H5UserManager;
import com.h4399.gamebox.app.core.user.UserInfo;
import com.h4399.gamebox.ui.activities.H5MiddlewareActivity;
import com.h4399.gamebox.utils.ToolBarUtils;
import com.h4399.robot.emotion.manager.EmojiManager;
import com.h4399.robot.tools.SimpleTextWatcher;
import com.h4399.robot.tools.StringUtils;
import com.h4399.robot.tools.ToastUtils;
import com.h4399.robot.uiframework.banner.utils.ScreenUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 个人资料-{用户名}
 */
@Route(path = "/usercenter/personal/nick")
public class EditNickActivity extends H5MiddlewareActivity<PersonalInfoViewModel> {

    ImageView clearView;
    EditText nickEdit;

    MenuItem saveMenuItem;

    /**
     * Set only in onUserChanged; while it is null, the equality check in the watcher never
     * matches.
     */
    String originalNick;

    SimpleTextWatcher nickWatcher = new SimpleTextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                String inputStr = s.toString();
                // Cursor position minus one, floored at 0, is used to put the cursor back after a
                // rewrite. Example: typing " a" leaves the cursor at 2, so index is 1; after the
                // trim, "a" has length 1 and the cursor goes to 1.
                int index = nickEdit.getSelectionStart() - 1;
                if (index < 0) {
                    index = 0;
                }
                // 输入内容不允许前后有空格
                if (!inputStr.equals(inputStr.trim())) {
                    ToastUtils.showTopResToast(R.string.edit_nick_trim, ScreenUtil.dip2px(EditNickActivity.this, 150));
                    inputStr = inputStr.trim();
                    // setText fires this watcher again with the cleaned text, so the length checks
                    // run on that second pass; the return ends the current pass.
                    nickEdit.setText(inputStr);
                    nickEdit.setSelection(index > nickEdit.length() ? nickEdit.length() : index);
                    return;
                }
                // 过滤特殊符号
                Pattern pattern = Pattern.compile("[ @%&'.<>！@。]");
                Matcher matcher = pattern.matcher(inputStr);
                if (matcher.find()) {
                    ToastUtils.showTopResToast(R.string.edit_nick_max_input, ScreenUtil.dip2px(EditNickActivity.this, 150));
                    inputStr = matcher.replaceAll("");
                    nickEdit.setText(inputStr);
                    nickEdit.setSelection(index > nickEdit.length() ? nickEdit.length() : index);
                    return;
                }
                // 不含特殊符号计算字节长度
                int byteLength = inputStr.getBytes("GB18030").length;
                // An empty field hides both the clear icon and the save item.
                if (byteLength == 0) {
                    clearView.setVisibility(View.GONE);
                    setSaveEnabled(false);
                    return;
                }
                clearView.setVisibility(View.VISIBLE);
                if (byteLength < MIN_NICK_BYTES || byteLength > MAX_NICK_BYTES || inputStr.equals(originalNick)) {
                    setSaveEnabled(false);
                } else {
                    setSaveEnabled(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    private static final int MIN_NICK_BYTES = 2;
    private static final int MAX_NICK_BYTES = 20;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_nick;
    }

    @Override
    protected void initData() {
        UserInfo userInfo = H5UserManager.getInstance().getCurrentUser();
        System.out.println("devtest userInfo.getDisplayName() = " + userInfo.getDisplayName());
        String displayName = userInfo.getDisplayName();
        // Setting the text triggers nickWatcher, so the save item's state is recomputed from this
        // value.
        nickEdit.setText(displayName);
        String content = nickEdit.getText().toString();
        nickEdit.setSelection(content.length());

        viewModel.getSaveSuccessLiveData().observe(this, this::onNickSaved);
        viewModel.getTokenExpiredLiveData().observe(this, this::onPersonalInfoLoaded);
    }

    private void onNickSaved(Boolean success) {
        finish();
    }

    private void onPersonalInfoLoaded(Boolean ignore) {
        requestLogin();
    }

    @Override
    protected void initView() {
        setTitle(R.string.edit_nick_activity_title);

        clearView = findViewById(R.id.iv_clear);
        clearView.setVisibility(View.GONE);
        clearView.setOnClickListener(this::clearNick);

        nickEdit = findViewById(R.id.et_nick);
        // These filters run before nickWatcher sees the text; the 20 here is the library filter's
        // own limit, while the watcher separately enforces the 2–20 byte range.
        nickEdit.setFilters(new InputFilter[]{
                EmojiManager.getInstance().createDisallowEmojiFilter(),
                StringUtils.noNewlineFilter(),
                StringUtils.lengthFilter(20)
        });
        nickEdit.addTextChangedListener(nickWatcher);
    }

    private void clearNick(View view) {
        // The watcher then sees an empty string, hiding the clear icon and the save item.
        nickEdit.setText(null);
    }

    @Override
    public void onUserChanged(UserInfo userInfo) {
        // With no user the page cannot edit anything, so it shows a toast and closes.
        if (userInfo == null) {
            ToastUtils.showShortResToast(R.string.user_info_expired);
            finish();
            return;
        }
        // The baseline for the "unchanged" check; setText below reruns the watcher, which hides
        // save because the text now equals originalNick.
        originalNick = userInfo.getDisplayName();
        nickEdit.setText(originalNick);
        nickEdit.setSelection(nickEdit.length());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item is created hidden; only setSaveEnabled, driven by nickWatcher, shows it.
        saveMenuItem = ToolBarUtils.addTextMenuItem(getMenuInflater(), menu, R.string.edit_nick_save, new ToolBarUtils.OnClickListener() {
            @Override
            public void onTextClick(TextView tv) {
                // Sends the current field text as-is; the item's visibility is the only gate on
                // what gets sent.
                viewModel.updateNickname(nickEdit.getText().toString());
            }
        });
        saveMenuItem.setVisible(false);
        return true;
    }

    public void setSaveEnabled(boolean enabled) {
        // The null check covers text changes that happen before onCreateOptionsMenu has created
        // the item.
        if (saveMenuItem != null) {
            saveMenuItem.setVisible(enabled);
        }
    }
}
