/*
 * Shows a searchable list of chat-group tags and acts on the one the user taps. Typing in the
 * search box makes the view model post a filtered list and gives the adapter the keyword to
 * highlight; the list observer hands each posted list to the adapter. A tap either returns the tag
 * id as the activity result or, when key_action was supplied, opens the publish screen for that
 * tag and leaves this page open until a reload event closes it.
 */
package com.h4399.gamebox.module.chatgroup.choice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ListView;

import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.h4399.gamebox.R;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.library.arch.mvvm.activities.H5BaseMvvmActivity;
import com.h4399.gamebox.module.chatgroup.choice.adapter.ChatGroupChoiceTagAdapter;
import com.h4399.robot.emotion.util.EmoticonsKeyboardUtils;
import com.h4399.robot.foundation.bus.LiveDataBus;
import com.h4399.robot.tools.SimpleTextWatcher;

import java.util.List;

/**
 * 选择标签
 *
 * <p>参数 key_action 为空时选择标签并返回结果
 */
@Route(path = "/chatgroup/choice_tag")
public class ChatGroupChoiceTagActivity
    extends H5BaseMvvmActivity<ChatGroupChoiceTagViewModel> {
  /** 点击行为 */
  private String action;
  /** 标签列表 */
  protected ChatGroupChoiceTagAdapter adapter;

  @Override
  protected void parseArguments(Bundle bundle) {
    super.parseArguments(bundle);
    // A missing key yields an empty string, which selects return mode in onTagSelected.
    action = bundle.getString("key_action", "");
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_chat_group_choice_tag;
  }

  @Override
  protected void initPageStatus() {
    super.initPageStatus();
    viewModel.reloadData();
  }

  @Override
  protected void initData() {
    viewModel
        .getTagList()
        .observe(
            this,
            new Observer<List>() {
              @Override
              public void onChanged(List tagList) {
                showTags(tagList);
              }
            });
    // Any event on this channel closes the page, whatever its value.
    LiveDataBus.get()
        .with("event_reload_thread_list", Boolean.class)
        .observeEvent(
            this,
            new Observer<Boolean>() {
              @Override
              public void onChanged(Boolean s) {
                finish();
              }
            });
  }

  private void showTags(List list) {
    // Uses the adapter created in initView.
    adapter.setItems(list);
  }

  @Override
  protected void initView() {
    setTitle(R.string.chat_group_choice_tag_activity_title);
    EditText etSearchTags = (EditText) findViewById(R.id.et_search_tag);
    ListView lvSearchTags = (ListView) findViewById(R.id.lv_search_tags);
    etSearchTags.addTextChangedListener(
        new SimpleTextWatcher() {
          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
            viewModel.filterTags(s.toString());
            // filterTags delivers its list later through postValue, so this keyword is already set
            // when that list reaches showTags.
            adapter.setSearchKeyword(s.toString());
          }
        });
    adapter =
        new ChatGroupChoiceTagAdapter(this, (tagId) -> onTagSelected(etSearchTags, tagId));
    lvSearchTags.setAdapter(adapter);
  }

  private void onTagSelected(final EditText et, final String tagId) {
    if (TextUtils.isEmpty(action)) {
      // 选择标签并返回
      Intent intent = new Intent();
      intent.putExtra("key_tag_id", tagId);
      setResult(Activity.RESULT_OK, intent);
      finish();
    } else {
      // The keyboard is hidden before the publish screen opens; the search box is passed in from
      // initView for this.
      EmoticonsKeyboardUtils.closeSoftKeyboard(et);
      RouterHelper.ChatGroup.openPublishThreadFlag(this, tagId, false);
    }
  }

  @Override
  protected Object getPageStatusTarget() {
    return findViewById(R.id.layout_content);
  }
}
