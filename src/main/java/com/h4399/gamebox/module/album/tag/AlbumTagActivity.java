/*
 * Hosts the tag picker. It reads the preselected tag ids and the multi-select flag, and shows the
 * toolbar's confirm bar only in multi-select mode. AlbumTagFragment reports the selection size
 * through onSelectedCountChanged, which updates the count text, the button style and whether the
 * button can be clicked. Confirming posts the selected tags as JSON on the "tag_multi_select"
 * LiveDataBus channel, then closes the activity.
 */
package com.h4399.gamebox.module.album.tag;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.h4399.gamebox.R;
import com.h4399.gamebox.ui.activities.H5SingleFragmentActivity;
import com.h4399.robot.foundation.bus.LiveDataBus;
import com.h4399.robot.tools.ToastUtils;
import com.h4399.robot.uiframework.util.ResHelper;

/**
 * 相册标签界面
 *
 */
@Route(path = "/album/tag")
public class AlbumTagActivity extends H5SingleFragmentActivity {

  private TextView tagSelectCountText;
  private TextView finishButton;
  private LinearLayout rightButtonLayout;

  private String tagIds;
  private boolean multiSelected;
  private AlbumTagFragment tagFragment;

  /**
   * The last count the fragment reported; it is 0 until the first report.
   */
  private int selectedCount;

  private void onBackClicked(View v) {
    // Checks the stored count, so the activity stays open with a toast when nothing is selected.
    if (selectedCount <= 0) {
      ToastUtils.showShort("请选择标签");
      return;
    }
    String selectedTags = tagFragment.getSelectedTagsJson();
    // Sets the value on the main thread, because the click handler runs there; observers of
    // "tag_multi_select" receive the JSON string.
    LiveDataBus.get().with("tag_multi_select", String.class).setValue(selectedTags);
    finish();
  }

  @Override
  protected void parseArguments(Bundle arguments) {
    super.parseArguments(arguments);

    tagIds = arguments.getString("key_tag_ids");
    multiSelected = arguments.getBoolean("key_tag_multi_selected");
  }

  @Override
  protected void initToolbar() {
    super.initToolbar();
    setTitle(R.string.txt_tag_select);
    // These views are looked up on the activity, so album_activity_tag must contain these ids;
    // onSelectedCountChanged uses them and must not run before this method.
    tagSelectCountText = findViewById(R.id.tv_tag_select_count);
    finishButton = findViewById(R.id.tv_finish_btn);
    rightButtonLayout = this.findViewById(R.id.ll_right_btn);
    if (multiSelected) {
      rightButtonLayout.setVisibility(View.VISIBLE);
    } else {
      rightButtonLayout.setVisibility(View.GONE);
    }
    finishButton.setOnClickListener(this::onBackClicked);
  }

  @Override
  protected Fragment createFragment() {
    // Keeps a reference so that onBackClicked can read the selection from the fragment.
    tagFragment = AlbumTagFragment.newInstance(tagIds, multiSelected);
    return tagFragment;
  }

  /**
   * 更新选择数量
   */
  public void onSelectedCountChanged(int selectCount) {
    // For example, a count of 3 makes the button clickable with the enabled colors and shows 3; a
    // count of 0 makes it unclickable with the disabled colors.
    selectedCount = selectCount;
    if (selectCount > 0) {
      finishButton.setClickable(true);
      updateConfirmButton(true);
    } else {
      finishButton.setClickable(false);
      updateConfirmButton(false);
    }
    tagSelectCountText.setText(String.format(ResHelper.getString(R.string.txt_album_tag_select_count), selectCount));
  }

  /**
   * 更新确定按钮
   * @param enable 组件是否可用
   */
  public void updateConfirmButton(boolean enable) {
    // Changes only colors and background; the caller decides whether the button can be clicked.
    if (enable) {
      tagSelectCountText.setTextColor(ResHelper.getColor(R.color.album_top_enable_font));
      finishButton.setBackground(ResHelper.getDrawable(R.drawable.bg_top_right_btn_click_default));
    } else {
      tagSelectCountText.setTextColor(ResHelper.getColor(R.color.album_top_disable_font));
      finishButton.setBackground(ResHelper.getDrawable(R.drawable.bg_top_right_button_normal));
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.album_activity_tag;
  }
}
