package com.h4399.gamebox.fragments;

import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseFragment;
import com.h4399.gamebox.provider.storage.FeedbackStorage;
import com.h4399.robot.tools.SimpleTextWatcher;
import com.h4399.gamebox.util.StringUtils;
import com.h4399.gamebox.util.ToastUtils;
import com.h4399.gamebox.views.TitleBar;
import com.x9u.library.utils.DisplayUtils;

import java.io.UnsupportedEncodingException;

public class FeedbackContactFragment extends BaseFragment {
    @InjectView(R.id.action_topbar)
    TitleBar mTopBar;

    @InjectView(R.id.et_nick)
    EditText mText;

    @InjectView(R.id.iv_clear)
    ImageView mClear;

    private String savedContact;

    private boolean saveEnabled = true;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal_edit;
    }

    public static FeedbackContactFragment newInstance() {
        return new FeedbackContactFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initTopBar();
        initEditText();
    }

    private void initTopBar() {
        mTopBar.setTitle(R.string.action_name_feedback_contact);
        mTopBar.setDisplayHomeAsUpEnabled(true);
        mTopBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        updateSaveState(false);
    }

    private void updateSaveState(boolean enabled) {
        if (saveEnabled != enabled) {
            saveEnabled = enabled;
            mTopBar.clearActions();
            if (saveEnabled) {
                mTopBar.addAction(new TitleBar.Action() {
                    @Override
                    public TitleBar.ActionType getActionType() {
                        return new TitleBar.ActionType(R.string.personal_edit_save,
                                R.layout.title_bar_chat_group_text, "text");
                    }
                    @Override
                    public void perform(View view) {
                        savedContact = mText.getText().toString();
                        FeedbackStorage.setContact(savedContact);
                        ToastUtils.showShortMessage("保存成功");
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    }
                });
            } else {
                mTopBar.addAction(new TitleBar.Action() {
                    @Override
                    public TitleBar.ActionType getActionType() {
                        return new TitleBar.ActionType(R.string.personal_edit_save,
                                R.layout.title_bar_chat_group_text_enabled, "text");
                    }

                    @Override
                    public void perform(View view) {
                    }
                });
            }
        }
    }

    private void initEditText(){
        savedContact = FeedbackStorage.getContact();
        mText.setText(savedContact);
        mText.setSelection(savedContact.length());
        mText.setFilters(
                new InputFilter[]{StringUtils.createEmojiFilter(), new InputFilter() {
                    // Limits the text to 40 bytes in GB18030 (20 Chinese characters)
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        try {
                            int dSize = dest.toString().getBytes("GB18030").length;
                            int sSize = source.toString().getBytes("GB18030").length;
                            if (dSize + sSize > 40) {
                                CharSequence content = source.subSequence(0, source.length());
                                while (sSize + dSize > 40 && content.length() != 0) {
                                    content = source.subSequence(0, content.length() - 1);
                                    sSize = content.toString().getBytes("GB18030").length;
                                }
                                ToastUtils.showMessageAtTop("不能超过40个英文字符或者20个中文字符", DisplayUtils.dip2px(getActivity(), 150f));
                                return content;
                            } else if (source.length() < 1 && (dend - dstart >= 1)) {
                                return source;
                            } else {
                                return source;
                            }
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            return "";
                        }
                    }
                }}
        );

        mText.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    String text = s.toString();

                    int index = mText.getSelectionStart() - 1;
                    if (index < 0) {
                        index = 0;
                    }
                    if (!text.equals(text.trim())) {
                        ToastUtils.showMessageAtTop("不能输入空格", DisplayUtils.dip2px(getActivity(), 150f));
                        mText.setText(text.trim());
                        mText.setSelection(index > mText.length() ? mText.length() : index);
                    } else {
                        int size = text.getBytes("GB18030").length;
                        if (size == 0) {
                            mClear.setVisibility(View.GONE);
                            updateSaveState(false);
                        } else {
                            mClear.setVisibility(View.VISIBLE);
                            if (size >= 2 && size <= 40 && !text.equals(savedContact)) {
                                updateSaveState(true);
                            } else {
                                updateSaveState(false);
                            }
                        }
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @OnClick(R.id.iv_clear)
    public void onClickClear() {
        mText.setText(null);
    }

}
