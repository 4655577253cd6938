/*
 * Lets the user edit a nickname, which is prefilled with the current display name outside
 * chat-group mode. Input is capped at 20 GB18030 bytes and stripped of edge spaces and listed
 * symbols, and the title-bar save action is enabled only for a changed name of 2 to 20 bytes.
 * Saving runs an Rx chain: check login, send the name to the chat-group service, update the
 * locally stored user, then edit the homepage profile. On success it posts a user event and closes
 * the activity. The chain's subscription goes into the base class's compositeSubscription, and the
 * shared progress dialog is shown at the start and hidden in the branches that stop, fail or
 * finish the chain.
 */
package com.h4399.gamebox.fragments;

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
import com.h4399.gamebox.datasource.service.ChatGroupService;
import com.h4399.gamebox.datasource.service.UserHomepageService;
import com.h4399.gamebox.events.UserEvent;
import com.h4399.gamebox.manager.GBChatGroupManager;
import com.h4399.gamebox.manager.GBUserManager;
import com.h4399.gamebox.models.BaseDataInfo;
import com.h4399.gamebox.models.chatgroup.MsgModel;
import com.h4399.gamebox.util.EventUtils;
import com.h4399.gamebox.util.NetUtils;
import com.h4399.robot.tools.SimpleTextWatcher;
import com.h4399.gamebox.util.StringUtils;
import com.h4399.gamebox.util.ToastUtils;
import com.h4399.gamebox.views.TitleBar;
import com.h4399.gamebox.widget.ProgressDialog;
import com.x9u.library.utils.DisplayUtils;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PersonalEditFragment extends BaseFragment {

    private static final String TAG = PersonalEditFragment.class.getSimpleName();
    @InjectView(R.id.action_topbar) TitleBar mTopBar;
    @InjectView(R.id.et_nick) EditText mNick;
    @InjectView(R.id.iv_clear) ImageView mClear;

    /**
     * Name the field started with, which the watcher compares against so that typing it back
     * disables save. It stays empty in chat-group mode and after resetNick.
     */
    private String originalNick = "";
    private boolean isChatGroupMode = false;
    /**
     * Mirrors which save action is on the title bar. It starts as true so that the first
     * updateSaveAction(false) in initTopBar passes the equality check and actually installs the
     * disabled action.
     */
    private boolean saveActionShown = true;

    /**
     * Created in onViewCreated, shown while saving and dismissed in onDestroy.
     */
    protected ProgressDialog progressDialog;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal_edit;
    }

    /**
     * The flag travels in the arguments bundle under extra_chat_group_flag, so it is still there
     * when the fragment is re-created, and loadArguments reads it back.
     */
    public static PersonalEditFragment newInstance(boolean isChatGroup) {
        PersonalEditFragment fragment = new PersonalEditFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("extra_chat_group_flag", isChatGroup);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Must run before initNickInput, which branches on isChatGroupMode.
     */
    protected void loadArguments() {
        isChatGroupMode = getArguments().getBoolean("extra_chat_group_flag");
    }

    /**
     * Init widget
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The dialog has to exist before initTopBar, whose save action shows it, and the arguments
        // are loaded before the input is set up.
        progressDialog = new ProgressDialog(getActivity());
        loadArguments();
        initTopBar();
        initNickInput();
    }

    private void initTopBar() {
        mTopBar.setTitle(R.string.personal_edit_activity_name);
        mTopBar.setDisplayHomeAsUpEnabled(true);
        mTopBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the whole hosting activity, not just this fragment.
                getActivity().finish();
            }
        });
        // Starts with the disabled action, since the prefilled text equals originalNick, or is
        // empty in chat-group mode.
        updateSaveAction(false);
    }

    /**
     * Rebuilds the title-bar actions only when the enabled state flips, so the repeated calls the
     * text watcher makes on each keystroke return early. When enabled it adds the working save
     * action. When disabled it adds one with the same label, a different item layout and an empty
     * perform.
     */
    private void updateSaveAction(boolean enabled) {
        if(saveActionShown == enabled) {
            return;
        }
        saveActionShown = enabled;
        mTopBar.clearActions();
        if(saveActionShown) {
            mTopBar.addAction(new TitleBar.Action() {
                @Override
                public TitleBar.ActionType getActionType() {
                    return new TitleBar.ActionType(R.string.personal_edit_save, R.layout.title_bar_chat_group_text, "text");
                }

                @Override
                public void perform(View view) {

                    // Save chain: check login, then send the nickname, then (on code 100) update
                    // local auth, then save the nickname to the profile, then post the event and
                    // finish. Each step reads the field text again when it runs.
                    progressDialog.showSubmitting();
                    EventUtils.onEditUserInformationClick(getActivity());
                    // Each step moves its call to the io scheduler and its result back to the main
                    // thread, because the steps touch the text field, toasts and the dialog.
                    compositeSubscription.add(GBChatGroupManager.getInstance()
                            .checkLogin(getActivity())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .flatMap(new Func1<Object, Observable<MsgModel<Object>>>() {
                                @Override
                                public Observable<MsgModel<Object>> call(Object o) {
                                    // The item from checkLogin is taken as a Boolean saying
                                    // whether the user is logged in.
                                    return saveNick((Boolean) o);
                                }

                                public  Observable<MsgModel<Object>> saveNick(Boolean logged) {
                                    if (!logged) {
                                        // The failed login has told the user; empty() ends the
                                        // chain with no save, so the dialog is hidden here.
                                        progressDialog.hide();
                                    }
                                    return logged
                                            ? ChatGroupService.getInstance().saveNickname(mNick.getText().toString())
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            : Observable.<MsgModel<Object>>empty();
                                }
                            })
                            .flatMap(new Func1<Object, Observable<Boolean>>() {
                                @Override
                                public Observable<Boolean> call(Object o) {
                                    return handleNickResult((MsgModel<Object>) o);
                                }

                                public Observable<Boolean> handleNickResult(MsgModel<Object> result) {
                                    Observable<Boolean> observable;
                                /* 服务器保存成功 更新本地存储保存 */
                                    if (result.getCode() == 100) {
                                        // The Boolean that updateNickname emits decides the next
                                        // step.
                                        observable = GBUserManager.getInstance()
                                                .updateNickname(mNick.getText().toString(), getActivity())
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread());
                                    } else {
                                        /* 服务器保存失败 直接中止流程 输出错误信息 */
                                        progressDialog.hide();
                                        ToastUtils.showShortMessage(result.getMsg());
                                        observable = Observable.empty();
                                    }
                                    return observable;
                                }
                            })
                            .flatMap(new Func1<Object, Observable<BaseDataInfo>>() {
                                @Override
                                public Observable<BaseDataInfo> call(Object o) {
                                    return updateProfile((Boolean) o);
                                }

                                /* 服务器保存成功 更新本地存储保存 刷新主页用户信息显示 */
                                public Observable<BaseDataInfo> updateProfile(Boolean saved) {
                                    Observable<BaseDataInfo> observable;
                                    // saved is the Boolean from updateNickname; false stops the
                                    // chain with a failure toast.
                                    if (saved) {
                                        observable = UserHomepageService.getInstance().editNickname(mNick
                                                .getText()
                                                .toString())
                                                .subscribeOn(Schedulers.io())
                                                .observeOn((AndroidSchedulers.mainThread()));
                                    } else {
                                        /* 本地保存失败 直接中止流程 输出错误信息 */
                                        progressDialog.hide();
                                        ToastUtils.showShortMessage("修改昵称失败");
                                        observable = Observable.empty();
                                    }
                                    return observable;
                                }
                            })
                            .subscribe(new Action1<Object>() {
                                @Override
                                public void call(Object o) {
                                    onSaved((BaseDataInfo) o);
                                }

                                // Reached only after every step has emitted; the BaseDataInfo
                                // itself is not inspected.
                                public void onSaved(BaseDataInfo info) {
                                /* 更新主页用户信息 */
                                    EventBus.getDefault().post(new UserEvent("userLogin"));
                                    // The activity finishes before the dialog hides, and onDestroy
                                    // dismisses the dialog as well.
                                    getActivity().finish();
                                    progressDialog.hide();
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable o) {
                                    onSaveError(o);
                                }

                                // Errors from any step land here. Being offline or a
                                // SocketTimeoutException gives the shared no-network toast, and
                                // anything else gives a generic save-failure toast.
                                public void onSaveError(Throwable error) {
                                    progressDialog.hide();
                                    if(!NetUtils.isNetworkAvailable(getActivity()) || error instanceof
                                            SocketTimeoutException) {
                                        showNoNetworkToast();
                                    } else {
                                        ToastUtils.showShortMessage("未知错误，保存昵称失败");
                                    }
                                }
                            }));
                }
            });
        } else {
            mTopBar.addAction(new TitleBar.Action() {
                @Override
                public TitleBar.ActionType getActionType() {
                    return new TitleBar.ActionType(R.string.personal_edit_save, R.layout.title_bar_chat_group_text_enabled, "text");
                }

                @Override
                public void perform(View view) {

                }
            });
        }
    }

    /**
     * Sets up the field with the prefill outside chat-group mode, two input filters, and a watcher
     * that cleans the text and drives the save action and the clear icon.
     */
    private void initNickInput() {
        if(isChatGroupMode) {
            mClear.setVisibility(View.GONE);
        } else {
            // Stores the current display name as the baseline that the watcher compares against.
            originalNick = GBUserManager.getInstance().getUserInfo().getDisplayName();
            mNick.setText(originalNick);
            // Places the cursor at the end of the prefilled name.
            mNick.setSelection(originalNick.length());
        }
        // Filters run in array order, so the byte-limit filter sees the emoji filter's output.
        mNick.setFilters(new InputFilter[]{StringUtils.createEmojiFilter(), new InputFilter() {
            /**
             * source    新输入的字符串
             start     新输入的字符串起始下标
             end       新输入的字符串终点下标（不含）
             dest      输入之前文本框内容
             dstart    dest中被替换内容的起始下标
             dend      dest中被替换内容的终点下标（不含）
             */
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Caps the whole text at 20 bytes in GB18030, where ASCII characters take 1 byte
                // and common Chinese characters take 2, which is why the toast says 20 English or
                // 10 Chinese characters.
                try {
                    // dnum is the byte size of the whole current text. The range being replaced is
                    // subtracted.
                    int dnum = dest.toString().getBytes("GB18030").length
                            - dest.subSequence(dstart, dend).toString().getBytes("GB18030").length;
                    int snum = source.toString().getBytes("GB18030").length;
                    // When the text is too long, characters are dropped from the end of source
                    // until it fits. Example: with 18 bytes kept, source 你好 is 4 bytes and 22 >
                    // 20; trimming to 你 gives 2 bytes, 18 + 2 = 20 fits, so only 你 is inserted.
                    if (dnum + snum > 20) {
                        // Starts from the full source range, and each loop pass re-slices source
                        // one character shorter than the last result.
                        CharSequence res = source.subSequence(0, source.length());
                        // The loop stops at an empty result when not even one character fits.
                        while (dnum + snum > 20 && res.length() != 0) {
                            res = source.subSequence(0, res.length() - 1);
                            snum = res.toString().getBytes("GB18030").length;
                        }
                        source = res;
                        ToastUtils.showMessageAtTop("不能超过20个英文字符或者10个中文字符", DisplayUtils.dpToPx(getActivity(), 150.0F));
                    } else {
                        // A deletion, meaning an empty source over a non-empty range, returns an
                        // empty slice of dest, so the range is still removed.
                        if (source.length() < 1 && (dend - dstart) >= 1) {
                            source = dest.subSequence(dstart, dstart);
                        }
                    }
                } catch (UnsupportedEncodingException e) {
                    // If the charset is unavailable, the new input is dropped.
                    source = "";
                    e.printStackTrace();
                }
                return source;
            }
        }});
        // A setText call made inside this watcher fires the watcher again on the cleaned text, so
        // each fix-up pass is followed by a normal validation pass.
        mNick.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {

                try {
                    String string =  text.toString();
                    // Cursor target after a fix-up: one before the current selection, clamped to 0
                    // here and to the new length below.
                    int cursorPos = mNick.getSelectionStart() - 1;
                    if(cursorPos < 0) {
                        cursorPos = 0;
                    }
                    //判断开头结尾处是否有空格
                    if(!string.equals(string.trim())){  //如果开头或结尾处有空格
                        ToastUtils.showMessageAtTop("不能输入空格", DisplayUtils.dpToPx(getActivity(), 150.0F));
                        mNick.setText(string.trim());
                        cursorPos = cursorPos > mNick.length() ? mNick.length() : cursorPos;
                        mNick.setSelection(cursorPos);
                    }else{ //如果开头或结尾没有空格
                        // The character class covers space, @, %, &, apostrophe, period, angle
                        // brackets and the full-width ！ and 。. The space in it also catches the
                        // inner spaces that trim leaves.
                        String regEx = "[ @%&''.<>！@%&。]";
                        Pattern pat = Pattern.compile(regEx);
                        Matcher mat = pat.matcher(string);
                        if(mat.find()){
                            ToastUtils.showMessageAtTop("不能输入特殊字符", DisplayUtils.dpToPx(getActivity(), 150.0F));
                            // Every match is removed, not just the first.
                            string = mat.replaceAll("");
                            mNick.setText(string);
                            cursorPos = cursorPos > mNick.length() ? mNick.length() : cursorPos;
                            mNick.setSelection(cursorPos);
                        }else{
                            // Byte length decides the state. 0 hides the clear icon and disables
                            // save. 1 byte (such as a), more than 20 bytes, or the unchanged
                            // original name disables save. For example, 你 at 2 bytes enables it.
                            int len = string.getBytes("GB18030").length;
                            if(len == 0) {
                                mClear.setVisibility(View.GONE);
                                updateSaveAction(false);
                            } else {
                                mClear.setVisibility(View.VISIBLE);
                                if(len < 2 || len > 20 || string.equals(originalNick)) {
                                    updateSaveAction(false);
                                } else {
                                    updateSaveAction(true);
                                }
                            }
                        }
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Clearing to null empties the field, and the watcher then hides this icon and disables save.
     */
    @OnClick(R.id.iv_clear)
    public void onClickClear() {
        mNick.setText(null);
    }

    /**
     * 清空原昵称和输入框
     */
    public void resetNick() {
        // With originalNick empty, any valid non-empty name enables save.
        originalNick = "";
        mNick.setText(null);
    }

    @Override
    public void onDestroy() {
        // Dismisses the dialog created in onViewCreated together with the fragment.
        progressDialog.dismiss();
        super.onDestroy();
    }
}
