/*
 * Shows a form for posting a new topic to a group or editing an existing one. onViewCreated reads
 * the arguments packed by newInstance and builds the kind popup. It then loads the group or thread
 * data, adds the emoji and image keyboard inside the input area and installs input filters. A
 * progress dialog stays up until that first load ends. Choosing a group in another activity comes
 * back through onActivityResult, which reloads the group's kinds. checkPublishPermission gates
 * publish, which validates the form, builds a multipart body with the chosen images and sends it.
 * The fields tagId, kindId, threadId and imagePaths carry the user's choices until publish reads
 * them.
 */
package com.h4399.gamebox.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.SimpleBaseAdapter;
import com.h4399.gamebox.base.BaseFragment;
import com.h4399.gamebox.datasource.service.ChatGroupService;
import com.h4399.gamebox.datasource.utils.ChatGroupParams;
import com.h4399.gamebox.manager.GBChatGroupManager;
import com.h4399.gamebox.manager.GBEmojiManager;
import com.h4399.gamebox.models.chatgroup.EditThreadInfo;
import com.h4399.gamebox.models.chatgroup.MsgModel;
import com.h4399.gamebox.models.chatgroup.object.Kind;
import com.h4399.gamebox.models.chatgroup.object.TagInfo;
import com.h4399.gamebox.ui.ChatGroupChoiceTagActivity;
import com.h4399.gamebox.ui.PersonalEditActivity;
import com.h4399.gamebox.util.EventUtils;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.util.NetUtils;
import com.h4399.gamebox.util.StringUtils;
import com.h4399.gamebox.util.ToastUtils;
import com.h4399.gamebox.widget.GBPopupListView;
import com.h4399.gamebox.widget.ProgressDialog;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.x9u.library.utils.DisplayUtils;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

import org.kymjs.chat.OnOperationListener;
import org.kymjs.chat.bean.Emojicon;
import org.kymjs.chat.bean.Faceicon;
import org.kymjs.chat.emoji.DisplayRules;
import org.kymjs.chat.widget.KJChatKeyboard;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 发布或编辑圈子话题
 */
public class ChatGroupPublishFragment extends BaseFragment {
    private static final String TAG = ChatGroupPublishFragment.class
            .getSimpleName();
    /**
     * These keys name the argument Bundle entries. tagIdKey and tagNameKey are also the extra
     * names that onActivityResult reads from the returned Intent.
     */
    private static String tagIdKey = "key_tag_id";
    private static String tagNameKey = "key_tag_name";
    private static String lockTagKey = "key_lock_tag";
    private static String editStateKey = "key_edit_state";
    private static String threadIdKey = "key_thread_id";

    @InjectView(R.id.txt_kinds)
    TextView mTxtKinds;
    @InjectView(R.id.ll_kinds)
    LinearLayout mKindsLayout;
    @InjectView(R.id.txt_tag)
    TextView mTxtTag;
    @InjectView(R.id.sl_input_zone)
    ScrollView mInputZone;
    @InjectView(R.id.et_title)
    EditText mTitle;
    @InjectView(R.id.et_content)
    EmojiconEditText mContent;
    /**
     * Created in onViewCreated and dismissed in onDestroy. Every load and submit path ends by
     * hiding it.
     */
    protected ProgressDialog progressDialog;


    /**
     * The keyboard callback replaces this whole list. publish sends whichever list the keyboard
     * reported last.
     */
    protected List<String> imagePaths = new ArrayList<>();
    /**
     * An empty tagId means no group is chosen, and publish refuses to send. kindId stays empty
     * when no kind is set and is sent as it is.
     */
    private String tagId = "";
    private String threadId = "";
    private String kindId = "";

    private GBPopupListView kindsPopup;
    private KindsListViewAdapter kindsAdapter;

    private KJChatKeyboard chatKeyboard;
    private boolean isEditMode = false;
    private boolean isTagLocked = false;

    /**
     * The edit flag, ids and lock flag go into the arguments so loadArguments can read them back
     * when the view is created.
     */
    public static ChatGroupPublishFragment newInstance(boolean isEditMode, String tagId, String threadId, boolean isTagLocked) {
        ChatGroupPublishFragment chatGroupPublishFragment = new
                ChatGroupPublishFragment();
        Bundle argument = new Bundle();
        argument.putBoolean(editStateKey, isEditMode);
        argument.putString(tagIdKey, tagId);
        argument.putString(threadIdKey, threadId);
        argument.putBoolean(lockTagKey, isTagLocked);
        chatGroupPublishFragment.setArguments(argument);
        return chatGroupPublishFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_chat_group_publish;
    }

    /**
     * This expects arguments set by newInstance. If the fragment has no arguments, getArguments()
     * returns null and these calls throw.
     */
    protected void loadArguments() {
        isEditMode = getArguments().getBoolean(editStateKey);
        tagId = getArguments().getString(tagIdKey);
        threadId = getArguments().getString(threadIdKey);
        isTagLocked = getArguments().getBoolean(lockTagKey);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The dialog must exist before loadArguments and the load calls, because their callbacks
        // hide it.
        progressDialog = new ProgressDialog(getActivity());
        loadArguments();
        // The dialog is shown before any load starts. Each path in loadTagInfo ends in a hide: a
        // success callback, an error handler, or the branch where tagId is empty.
        progressDialog.showLoading();
        initKindsPopup();
        loadTagInfo();
        initKeyboard();
        initFilters();
    }

    private void initKeyboard() {
        chatKeyboard = new KJChatKeyboard(getActivity());
        chatKeyboard.setType(3); //为键盘起类型，具体功能参考KJChatKeyBoard
        chatKeyboard.setOnOperationListener(new OnOperationListener() {
            @Override
            public boolean onTextIntercepted(String content) {
                return true;
            }

            @Override
            public void onFaceiconSelected(Faceicon faceicon) {

            }

            @Override
            public void onEmojiconSelected(Emojicon emojicon) {
                // The emoji goes in at the cursor. If the cursor index is invalid or at the end,
                // the emoji is appended. If a range is selected, the range is replaced. Otherwise
                // the emoji is inserted at the cursor. For example, with text "abc" and the cursor
                // at 3 the emoji is appended, and with the cursor at 1 it goes between "a" and
                // "b".
                int index = mContent.getSelectionStart();
                if (index < 0 || index >= mContent.getEditableText().length()) {
                    mContent.append(emojicon.getValue());
                } else {
                    if (mContent.hasSelection()) {
                        mContent.getEditableText().replace(index, mContent.getSelectionEnd(), emojicon
                                .getValue());
                    } else {
                        mContent.getEditableText().insert(index, emojicon.getValue());
                    }
                }
            }

            @Override
            public void onEmojiconDeleted(Emojicon emojicon) {
                // Deleting is handed to the chat library's backspace routine, which acts on the
                // content field.
                DisplayRules.backspace(mContent);
            }

            @Override
            public void onMenuItemSelected(int index) {
            }

            @Override
            public void onImagesChanged(List<String> imagePaths) {
                // This stores the keyboard's list reference itself, not a copy made here.
                ChatGroupPublishFragment.this.imagePaths = imagePaths;
            }
        });

        // The keyboard sits inside the scroll view that wraps the form, so it scrolls with the
        // title and content fields.
        mInputZone.addView(chatKeyboard);
    }


    private void initFilters() {
        mTitle.setFilters(new InputFilter[]{StringUtils.createSingleLineFilter()});
        // The filter accepts or rejects each inserted chunk as a whole. Returning null keeps the
        // source unchanged, and returning "" drops it. If stripEmojis would remove anything from
        // the chunk, the entire chunk is discarded. A pasted sentence holding one such emoji is
        // lost completely, not just the emoji. TextView.setText also runs input filters, so text
        // loaded by fillEditForm passes the same check.
        mContent.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int
                    dstart, int dend) {
                String textContent = source.toString();
                String result = GBEmojiManager.getInstance().stripEmojis(textContent);
                return textContent.equals(result) ? null : "";
            }
        }});
    }

    private void initKindsPopup() {
        //强制隐藏
        mKindsLayout.setVisibility(View.GONE);

        kindsAdapter = new KindsListViewAdapter(getActivity());
        // The popup is 240 by 152 dp at half alpha with 5 dp of left padding. It is backed by
        // kindsAdapter, so replaceItems in loadKinds changes what it lists.
        kindsPopup = new GBPopupListView.Builder(getActivity())
                .setAlpha(.5f).setSize(DisplayUtils.dip2px(getActivity(), 240),
                        DisplayUtils.dip2px(getActivity(), 152))
                .setPaddingLeft(DisplayUtils.dip2px(getActivity(), 5)).setAdapter(kindsAdapter).build();
        kindsPopup.setVerticalScrollBarEnabled(false);
        kindsPopup.setHorizontalScrollBarEnabled(false);
    }


    private void loadTagInfo() {
        // In edit mode the group and kind come from the existing thread, and fillEditForm locks
        // them.
        if (isEditMode) {
            loadEditThread();
        } else {
            if (!StringUtils.isEmpty(tagId)) {
                // The loaded list is not used directly. Once the load finishes, the name is read
                // from the manager by tagId, and the kinds for that group are fetched next.
                compositeSubscription.add(GBChatGroupManager.getInstance().loadTags().subscribe(
                        new Action1<List<TagInfo>>() {
                            @Override
                            public void call(List<TagInfo> tagInfos) {
                                mTxtTag.setText(GBChatGroupManager.getInstance().getTagName(tagId));
                                loadKinds();
                            }
                        }, createErrorHandler("未知错误，获得圈子失败", true)));
            } else {
                // No group was passed in, so there is nothing to load. The dialog closes and the
                // user picks a group by tapping the tag view.
                progressDialog.hide();
            }
            // A locked group cannot be changed: the view stops taking clicks and loses its
            // compound drawables.
            if (isTagLocked) {
                mTxtTag.setClickable(false);
                mTxtTag.setCompoundDrawables(null, null, null, null);
            }
        }
    }


    /**
     * The number of kinds returned decides the kind UI. With more than one, the popup is filled,
     * the row is shown and the first kind is preselected. With exactly one, that kind is chosen
     * silently and the row is hidden. With none, or a null list, kindId is left as it was and the
     * row is hidden. Nothing happens when tagId is empty.
     */
    private void loadKinds() {
        if (!StringUtils.isEmpty(tagId)) {
            compositeSubscription.add(ChatGroupService.getInstance()
                    .getTagInfo(tagId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<TagInfo>() {
                        @Override
                        public void call(TagInfo tagInfo) {
                            //子板块
                            progressDialog.hide();
                            if (tagInfo != null) {
                                List<Kind> kinds = tagInfo.getKindList();
                                //如果kinds大于1则显示
                                if (kinds != null && kinds.size() > 1) {
                                    kindsAdapter.replaceItems(kinds);
                                    mKindsLayout.setVisibility(View.VISIBLE);
                                    mTxtKinds.setText(kinds.get(0).getKindName()); //默认的Kind选项
                                    kindId = String.valueOf(kinds.get(0).getKindId());
                                } else {
                                    if (kinds != null && kinds.size() == 1) {
                                        //默认的Kind选项
                                        mTxtKinds.setText(kinds.get(0).getKindName());
                                        kindId = String.valueOf(kinds.get(0).getKindId()); //只有一个kind时设定默认的kindId
                                    }
                                    mKindsLayout.setVisibility(View.GONE);
                                }
                            }
                        }
                    }, createErrorHandler("未知错误，获得子版块失败", true)));
        }
    }

    private void loadEditThread() {
        //话题编辑模式下加载页面，先取得以前的数据
        compositeSubscription.add(ChatGroupService.getInstance().editThread(tagId, threadId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MsgModel<EditThreadInfo>>() {
                    @Override
                    public void call(MsgModel<EditThreadInfo> model) {
                        // A reply code of 100 fills the form. Any other code hides the dialog and
                        // shows the server's message. Errors here keep the activity open.
                        if (model.getCode() == 100) {
                            fillEditForm(model.getResult());
                        } else {
                            progressDialog.hide();
                            ToastUtils.show(model.getMsg());
                        }
                    }
                }, createErrorHandler("未知错误，获取编辑话题失败", false)));
    }

    /**
     * Fills the form from an existing thread and locks the group and kind choices. The loop keeps
     * the last kind whose id equals the thread's kind id. If none match, kindId is still the empty
     * string it started as, so the first kind is used. For example, with kinds A(1) and B(2), a
     * thread with kind 2 selects B and a thread with kind 5 falls back to A.
     */
    private void fillEditForm(EditThreadInfo editThread) {
        //圈子
        mTxtTag.setText(editThread.getTagInfo().getTagname());
        //禁用
        mTxtTag.setClickable(false);
        mTxtTag.setCompoundDrawables(null, null, null, null);
        //板块
        List<EditThreadInfo.SimpleKind> kinds = editThread.getKindInfo();
        for (int i = 0; i < kinds.size(); i++) {
            if (kinds.get(i).getKindId().equals(editThread.getThread().getKindId())) {
                mTxtKinds.setText(kinds.get(i).getKindName());
                kindId = kinds.get(i).getKindId();
            }
        }
        //如果kindid没获取到则使用第一个kind
        if (kinds.size() > 0 && (mTxtKinds.equals("") || kindId.equals(""))) {
            mTxtKinds.setText(kinds.get(0).getKindName());
            kindId = kinds.get(0).getKindId();
        }
        // Unlike new-post mode, the kind row is shown whatever the kind count, but it cannot be
        // tapped.
        mKindsLayout.setVisibility(View.VISIBLE);
        mTxtKinds.setClickable(false);
        mTxtKinds.setCompoundDrawables(null, null, null, null);
        //主题
        mTitle.setText(editThread.getThread().getSubject());
        //内容
        mContent.setText(editThread.getThread().getSummary().getText());

        // The dialog is hidden only after every field is filled.
        progressDialog.hide();
    }

    @OnClick(R.id.txt_tag)
    public void onClickTags() {
        // The group picker opens with request code 1. onActivityResult does not check that code
        // and acts on any result of RESULT_OK.
        IntentUtils.startFragmentClassForResult(this, ChatGroupChoiceTagActivity.class, null, 1);
    }

    @OnClick(R.id.txt_kinds)
    public void onClickKinds() {
        // The popup drops down under the kind text. Picking a row is handled in
        // KindsListViewAdapter.
        kindsPopup.showAsDropDown(mTxtKinds);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //选择完圈子后的回调
        if (resultCode == Activity.RESULT_OK) {
            // The new group id and name come from the returned extras. Kinds are then reloaded
            // with the dialog showing, and loadKinds hides it.
            tagId = data.getStringExtra(tagIdKey);
            mTxtTag.setText(data.getStringExtra(tagNameKey));
            progressDialog.showLoading();
            loadKinds();
        }
    }

    /**
     * 检查是否可以登入
     */
    public void checkPublishPermission() {
        // Only a true result leads to publish, and false does nothing here. An error shows a toast
        // only, because publish has not yet shown the dialog.
        compositeSubscription.add(GBChatGroupManager.getInstance()
                .checkLogin(getActivity())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean hasPermission) {
                        if (hasPermission) {
                            publish();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Offline or timeout errors show the no-network toast; other errors show
                        // a generic error message.
                        if (!NetUtils.isNetworkAvailable(getActivity()) || throwable instanceof SocketTimeoutException) {
                            showNoNetworkToast();
                        } else {
                            ToastUtils.show("未知错误，发表失败");
                        }
                    }
                }));
    }

    /**
     * 发布话题
     */
    protected void publish() {
        // The checks run in this order: group, title, then content. Each failure shows a toast and
        // returns before the submit dialog appears.
        if (StringUtils.isEmpty(tagId)) {
            ToastUtils.show("请选择圈子");
            return;
        }

        String title = mTitle.getText().toString();
        if (StringUtils.isEmpty(title)) {
            ToastUtils.show("空标题");
            return;
        }
        // Length counts UTF-16 chars, and 2 to 30 inclusive is allowed. "ab" passes, and a 31-char
        // title is rejected.
        if (title.length() < 2) {
            ToastUtils.show("标题长度少于2个字");
            return;
        }
        if (title.length() > 30) {
            ToastUtils.show("标题长度超过30个字");
            return;
        }
        // Length is checked on the emoji-encoded string, not on the text as it appears on screen.
        String content = GBEmojiManager.getInstance().encodeEmojis(mContent.getText());
        if (StringUtils.isEmpty(content)) {
            ToastUtils.show("空内容");
            return;
        }
        if (content.length() < 5) {
            ToastUtils.show("内容少于5个字");
            return;
        }
        // Newlines become <br /> only after the length check, so each newline counted as one char
        // in that check.
        String contentReplaced = content.replaceAll("\n", "<br />");
        //开始提交数据
        progressDialog.showSubmitting();
        // Both branches work in two stages. First the params and images are built into a multipart
        // body on the io scheduler. The callback then submits that body. Edit mode sends threadId
        // through updateThread, and new posts omit it and use postThread.
        if (isEditMode) {
            compositeSubscription.add(ChatGroupParams.imagesUploadRequest(getContext(), ChatGroupParams.threadEditWithSubjectParams(ChatGroupService.getInstance().getCurrentUserId(),
                    tagId, kindId, threadId, title, contentReplaced), imagePaths)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<MultipartBody>() {
                        @Override
                        public void call(MultipartBody multipartBody) {
                            compositeSubscription.add(ChatGroupService.getInstance().updateThread(multipartBody)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Action1<MsgModel<Object>>() {
                                        @Override
                                        public void call(MsgModel<Object> model) {
                                            // The dialog is hidden before the reply code is
                                            // examined, so it closes on both success and failure.
                                            progressDialog.hide();
                                            if (model.getCode() == 100) {
                                                EventUtils.onChatGroupPost(getContext(), "edit");
                                                // On success, RESULT_OK tells the opener the thread
                                                // changed before the activity finishes.
                                                getActivity().setResult(Activity.RESULT_OK);
                                                getActivity().finish();
                                                ToastUtils.show("修改成功");
                                            } else {
                                                ToastUtils.show(model.getMsg());
                                            }
                                        }
                                    }, createErrorHandler("未知错误，编辑话题更新失败", false)));
                        }
                    }, createErrorHandler("未知错误，解析图片失败", false)));
        } else {
            compositeSubscription.add(ChatGroupParams.imagesUploadRequest(getContext(), ChatGroupParams.postThreadParams(ChatGroupService.getInstance().getCurrentUserId(),
                    tagId, kindId, title, contentReplaced), imagePaths)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<MultipartBody>() {
                        @Override
                        public void call(MultipartBody multipartBody) {
                            compositeSubscription.add(ChatGroupService.getInstance()
                                    .postThread(multipartBody)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Action1<MsgModel<Object>>() {
                                        @Override
                                        public void call(MsgModel<Object> model) {
                                            progressDialog.hide();
                                            if (model.getCode() == 100) {
                                                EventUtils.onChatGroupPost(getContext(),
                                                        "post");
                                                getActivity().setResult(Activity.RESULT_OK);
                                                getActivity().finish();
                                                ToastUtils.show("发表成功");
                                            } else {
                                                // A reply code of 121 opens the profile edit screen
                                                // with the chat group flag. The server's message is
                                                // still shown and this activity stays open.
                                                if (model.getCode() == 121) {
                                                    Bundle argument = new Bundle();
                                                    argument.putBoolean("extra_chat_group_flag",
                                                            true);
                                                    //跳到个人资料编辑页面
                                                    IntentUtils.startActivityClassWithBundle(getActivity(),
                                                            PersonalEditActivity.class,
                                                            argument);
                                                }
                                                ToastUtils.show(model.getMsg());
                                            }
                                        }
                                    }, createErrorHandler("未知错误，发表话题失败", false)));
                        }
                    }, createErrorHandler("未知错误，解析图片失败", false)));

        }
    }

    /**
     * Builds the shared error callback. It hides the dialog and shows the no-network toast when
     * offline or on a socket timeout, otherwise it shows errorMsg. isFinish closes the activity:
     * loadTagInfo's group load and loadKinds pass true, and the edit load and both submit stages
     * pass false.
     */
    protected Action1 createErrorHandler(final String errorMsg, final boolean isFinish) {
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                progressDialog.hide();
                if (!NetUtils.isNetworkAvailable(getActivity()) || throwable instanceof SocketTimeoutException) {
                    showNoNetworkToast();
                } else {
                    ToastUtils.show(errorMsg);
                }
                if (isFinish) {
                    getActivity().finish();
                }
            }
        };
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed before the fragment is destroyed, so its window does not outlive
        // the activity.
        progressDialog.dismiss();
        super.onDestroy();
    }


    /**
     * Rows list the current group's kinds. Because the class is inner, tapping a row can write
     * kindId and the kind label on the fragment directly.
     */
    private class KindsListViewAdapter extends SimpleBaseAdapter<Kind> {

        public KindsListViewAdapter(Context context) {
            super(context, null);
        }

        @Override
        public int getLayoutId() {
            return R.layout.list_item_publish_kind;
        }

        @Override
        public View getItemView(int position, View view, ViewGroup parent, ViewHolder holder) {
            final Kind kind = (Kind) getItem(position);
            TextView kindName = (TextView) holder.getView(R.id.txt_kind_name);
            kindName.setText(kind.getKindName());
            // The listener is set again on every call because row views are recycled. Each
            // listener holds the kind for its current position. A tap closes the popup, stores
            // that kind's id as a string and shows its name.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    kindsPopup.dismiss();
                    kindId = String.valueOf(kind.getKindId());
                    mTxtKinds.setText(kind.getKindName());
                }
            });
            return view;
        }
    }

}
