/*
 * Screen for writing a new chat-group thread or editing an existing one, chosen by whether a
 * thread id arrived in the arguments. On start it hands the tag and thread ids to the view model
 * and asks it to load. The loaded PublishEntity fills the kind list and the tag label, and when
 * editing it also fills the title and content fields. Typing in either field restyles the publish
 * button, while a click re-checks the same length limits, turns newlines into HTML line breaks,
 * passes a level-one check and then asks the view model to publish. Picking another tag comes back
 * through onActivityResult and triggers a fresh load, and a successful publish posts reload events
 * on the bus and closes the screen.
 */
package com.h4399.gamebox.module.chatgroup.publish;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.user.UserInfo;
import com.h4399.gamebox.app.regularization.OnRegularizationCallback;
import com.h4399.gamebox.app.regularization.RegularizationUtils;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.chatgroup.KindEntity;
import com.h4399.gamebox.data.entity.chatgroup.PublishEntity;
import com.h4399.gamebox.data.entity.chatgroup.ThreadEntity;
import com.h4399.gamebox.module.chatgroup.publish.adapter.ChatGroupPublishKindChildListItemAdapter;
import com.h4399.gamebox.ui.activities.H5MiddlewareActivity;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.emotion.view.EmojiEditText;
import com.h4399.robot.emotion.view.EmotionsKeyBoard;
import com.h4399.robot.foundation.bus.LiveDataBus;
import com.h4399.robot.tools.ObjectUtils;
import com.h4399.robot.tools.SimpleTextWatcher;
import com.h4399.robot.tools.StringUtils;
import com.h4399.robot.tools.ToastUtils;
import com.h4399.robot.uiframework.util.ResHelper;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/chatgroup/publish")
public class ChatGroupPublishActivity extends H5MiddlewareActivity<ChatGroupPublishViewModel> implements ChatGroupPublishKindChildListItemAdapter.OnChildItemClickListener {
    /**
     * Title length must lie in TITLE_MIN_LENGTH..TITLE_MAX_LENGTH inclusive (2 to 30 characters);
     * both the button styling and the click handler check these limits.
     */
    public static final int TITLE_MAX_LENGTH = 30;
    public static final int TITLE_MIN_LENGTH = 2;

    /**
     * Content needs at least this many characters and has no upper limit here.
     */
    public static final int CONTENT_MIN_LENGTH = 5;

    /**
     * Comes from the arguments and is replaced whenever a tag is picked in the chooser.
     */
    protected String tagId;
    /**
     * A non-empty value puts the view model into edit mode.
     */
    protected String threadId;
    /**
     * Only assigned in applyPublishEntity; reassigning it does not change the reference the
     * adapter got at construction, so the adapter gets thread info again through setEmptyMode.
     */
    protected ThreadEntity threadEntity;
    /**
     * Request code for the tag chooser; onActivityResult only reacts to this code with RESULT_OK.
     */
    private static final int REQUEST_CHOOSE_TAG = 1;

    protected EditText titleEdit;
    protected EmojiEditText contentEdit;
    protected EmotionsKeyBoard emotionsKeyBoard;

    protected TextView publishButton;
    protected LinearLayout tipHintLayout;
    protected TextView choiceTagView;

    //下面是数组的父布局
    protected LinearLayout childAreaLayout;
    protected RecyclerView recyclerView;
    protected ChatGroupPublishKindChildListItemAdapter kindAdapter;
    /**
     * Shared with the adapter by reference, so it is cleared and refilled in place and never
     * replaced.
     */
    protected List<KindEntity> kindList = new ArrayList<>();
    protected TextView editTagView;
    protected TextView kindTextView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_group_publish;
    }

    @Override
    protected void parseArguments(Bundle arguments) {
        super.parseArguments(arguments);
        tagId = arguments.getString("key_tag_id");
        threadId = arguments.getString("key_thread_id");
    }

    @Override
    protected void initPageStatus() {
        super.initPageStatus();
        // The ids must be set before reloadData, because it picks the edit request or the tag
        // request from them.
        viewModel.setTagAndThreadIds(tagId, threadId);
        viewModel.reloadData();
    }

    @Override
    protected void initData() {
        viewModel.getPublishLiveData().observe(this, this::applyPublishEntity);
        viewModel.getPublishResultLiveData().observe(this, this::onPublishSuccess);
        viewModel.getLoginLiveData().observe(this, this::onLoginRequired);
    }

    @Override
    protected Object getPageStatusTarget() {
        return emotionsKeyBoard;
    }

    @Override
    protected void initViews() {
        setTitle(R.string.chat_group_publish_activity_title);

        titleEdit = findViewById(R.id.et_title);
        contentEdit = findViewById(R.id.et_content);
        emotionsKeyBoard = findViewById(R.id.key_board);
        emotionsKeyBoard.setType(3);
        emotionsKeyBoard.setEditText(contentEdit);

        publishButton = findViewById(R.id.tv_publish);
        tipHintLayout = findViewById(R.id.ll_tip_hint);
        choiceTagView = findViewById(R.id.tv_choice_tag);

        //数组的父布局
        childAreaLayout = findViewById(R.id.ll_child_area);
        editTagView = findViewById(R.id.tv_edit_tag);
        kindTextView = findViewById(R.id.tv_kind_text);
        recyclerView = findViewById(R.id.recyclerView);

        // The kind chips scroll horizontally; clicks come back to this activity through
        // onChildItemClick.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        kindAdapter = new ChatGroupPublishKindChildListItemAdapter(threadEntity, kindList, this);
        recyclerView.setAdapter(kindAdapter);

        contentEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                updatePublishButtonState();
            }
        });

        titleEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                updatePublishButtonState();
                //标题输入框有字的时候要加粗
                if (titleEdit.length() <= 0) {
                    titleEdit.setTypeface(Typeface.DEFAULT);
                } else {
                    titleEdit.setTypeface(Typeface.DEFAULT_BOLD);
                }
            }
        });
    }

    /**
     * Only changes the background to look enabled or disabled; the button stays clickable, and
     * onPublishButtonClick repeats the checks. Example: title "a" with content "hello" gets the
     * normal background; title "ab" with "hello" gets the active one.
     */
    protected void updatePublishButtonState() {
        String title = titleEdit.getText().toString();
        String content = contentEdit.getText().toString();
        if (StringUtils.isEmpty(title) || title.length() < TITLE_MIN_LENGTH || title.length() > TITLE_MAX_LENGTH
                || StringUtils.isEmpty(content) || content.length() < CONTENT_MIN_LENGTH) {
            setPublishButtonBackground(R.drawable.bg_top_right_button_normal);
        } else {
            setPublishButtonBackground(R.drawable.bg_top_right_btn_click_default);
        }
    }

    private void setPublishButtonBackground(int resId) {
        publishButton.setBackgroundResource(resId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The new tag id is sent along with the unchanged threadId, and reloadData then fetches
        // data for that tag.
        if (requestCode == REQUEST_CHOOSE_TAG && resultCode == Activity.RESULT_OK) {
            //从标签筛选回来的时候
            String tagId = data.getStringExtra("key_tag_id");
            this.tagId = tagId;
            viewModel.setTagAndThreadIds(this.tagId, threadId);
            viewModel.reloadData();
        }
    }

    /**
     * Only hides the tip bar; applyPublishEntity also hides it in edit mode.
     */
    public void onCloseTipHintClick(View view) {
        tipHintLayout.setVisibility(View.GONE);
    }

    @Override
    public void onChildItemClick(int position, KindEntity kindEntity) {
        kindAdapter.setSelectedPosition(position);
        kindAdapter.notifyDataSetChanged();
        viewModel.setKindId(kindEntity.kindId);
    }

    /**
     * Checks run in order and the first failure shows a toast and returns; an empty title and a
     * one-character title get the same message.
     */
    public void onPublishButtonClick(View view) {
        StatisticsUtils.trackClick(this, "circles", "发表话题统计");
        String title = titleEdit.getText().toString();
        String content = contentEdit.getText().toString();
        if (StringUtils.isEmpty(title)) {
            ToastUtils.show("标题少于" + TITLE_MIN_LENGTH + "个字");
            return;
        }
        if (title.length() < TITLE_MIN_LENGTH) {
            ToastUtils.show("标题少于" + TITLE_MIN_LENGTH + "个字");
            return;
        }
        if (title.length() > TITLE_MAX_LENGTH) {
            ToastUtils.show("标题超过" + TITLE_MAX_LENGTH + "个字");
            return;
        }
        if (StringUtils.isEmpty(content) || content.length() < CONTENT_MIN_LENGTH) {
            ToastUtils.show("内容少于" + CONTENT_MIN_LENGTH + "个字");
            return;
        }
        // Lengths are checked before this replacement, so the inserted tags do not count:
        // "hi\nthere" becomes "hi<br />there".
        content = content.replaceAll("\n", "<br />");
        // content has been reassigned, so an effectively final copy is needed for the anonymous
        // callback to capture.
        String finalContent = content;
        // publish is only called if the check invokes onAllowed; otherwise nothing is sent.
        RegularizationUtils.checkLevelOne(this, new OnRegularizationCallback() {
            @Override
            public void onAllowed() {
                viewModel.publish(title, finalContent, emotionsKeyBoard.getImageList());
            }
        });

    }


    /**
     * Fills the screen from a freshly loaded entity; kindList, the view model's kindId and the
     * adapter selection are all reset on each load.
     */
    private void applyPublishEntity(PublishEntity entity) {
        // The kind area is only shown when there are at least two kinds to choose from.
        if (!ObjectUtils.isEmptyList(entity.kindInfo) && entity.kindInfo.size() > 1) {
            childAreaLayout.setVisibility(View.VISIBLE);
        } else {
            childAreaLayout.setVisibility(View.GONE);
        }
        //原始帖子实体
        if (!ObjectUtils.isEmptyList(entity.kindInfo) && entity.kindInfo.size() > 0) {
            threadEntity = entity.threadInfo;
            // In edit mode the thread's own kind wins; otherwise the first kind is the default.
            viewModel.setKindId(threadEntity != null ? threadEntity.kindId : entity.kindInfo.get(0).kindId);
            kindList.clear();
            kindList.addAll(entity.kindInfo);
            kindAdapter.setSelectedPosition(0);
        } else {
            kindList.clear();
            // With no kinds, an empty kind id is what gets published.
            viewModel.setKindId("");
        }
        kindAdapter.setEmptyMode(viewModel.isEditMode(), entity.threadInfo);
        kindAdapter.notifyDataSetChanged();
        // In edit mode choiceTagView gets no click listener, so the tag cannot be changed while
        // editing.
        if (viewModel.isEditMode()) {
            tipHintLayout.setVisibility(View.GONE);
            choiceTagView.setText(ResHelper.getFormatString(R.string.chat_group_publish_activity_kind_edit, entity.mTagInfo.tagName));
            choiceTagView.setCompoundDrawablesWithIntrinsicBounds(ResHelper.getDrawable(R.drawable.icon_choice_circle), null, null, null);
            kindTextView.setText(ResHelper.getString(R.string.chat_group_publish_kind_edit));
        } else {
            choiceTagView.setText(ResHelper.getFormatString(R.string.chat_group_publish_activity_select_kind_select, entity.mTagInfo.tagName));
            choiceTagView.setOnClickListener(this::onChoiceTagClick);
            kindTextView.setText(ResHelper.getString(R.string.chat_group_publish_kind_select));
        }
        // Setting the text fires the watchers, so the button style and title bolding follow the
        // prefilled values.
        if (!ObjectUtils.isNull(entity.threadInfo)) {
            titleEdit.setText(entity.threadInfo.subject);
            contentEdit.setText(entity.threadInfo.post.message);
        }

    }

    /**
     * A false result does nothing and keeps the screen open; true shows a toast, asks list and
     * detail screens to reload, then closes.
     */
    private void onPublishSuccess(Boolean result) {
        if (!result) {
            return;
        }
        ToastUtils.show("发表成功");
        LiveDataBus.get().with("event_reload_thread_list", Boolean.class).post(true);
        LiveDataBus.get().with("event_reload_thread_detail", Boolean.class).post(true);
        //通知详情页面刷新数据
        finish();
    }


    /**
     * The posted value is ignored; any post starts the login flow.
     */
    private void onLoginRequired(Boolean result) {
        requestLogin();
    }

    private void onChoiceTagClick(View view) {
        RouterHelper.ChatGroup.openChoiceTagForResult(ChatGroupPublishActivity.this, REQUEST_CHOOSE_TAG);
    }

    @Override
    public void onUserChanged(UserInfo user) {

    }

    /**
     * Returns the name of the first kind whose id matches. It falls back to the first entry's name
     * when there is no match or the id is empty, and returns "" for a null or empty list. Example:
     * with kinds A(id "1") and B(id "2"), "2" gives B and "9" gives A.
     */
    public String findKindName(List<KindEntity> kindEntityList, String kindId) {
        String kindName = "";
        if (kindEntityList != null && kindEntityList.size() > 0) {
            for (int i = 0; i < kindEntityList.size(); i++) {
                if (!StringUtils.isEmpty(kindId) && kindId.equals(kindEntityList.get(i).kindId)) {
                    kindName = kindEntityList.get(i).kindName;
                    break;
                }
            }
            if (StringUtils.isEmpty(kindName)) {
                kindName = kindEntityList.get(0).kindName;
            }
        }
        return kindName;
    }
}
