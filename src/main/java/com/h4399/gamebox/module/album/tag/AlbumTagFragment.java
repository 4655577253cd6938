/*
 * Shows tag types and their tags in a 4-column grid through AlbumTagAdapter, preselecting the tags
 * named in tagIds. handleArguments stores the arguments, and initPageStatus asks the view model to
 * load. The observer passes the loaded data to the adapter and reports the selection size to the
 * host activity. A tag click in multi-select mode reports the new count. In single-select mode it
 * posts the tag on "tag_single_select" and closes. getActivity is cast to AlbumTagActivity, so
 * this fragment must be hosted by it.
 */
package com.h4399.gamebox.module.album.tag;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.album.TagInfoEntity;
import com.h4399.gamebox.data.entity.album.TagTypeEntity;
import com.h4399.gamebox.library.arch.mvvm.fragment.H5BaseMvvmFragment;
import com.h4399.gamebox.module.album.tag.adapter.AlbumTagAdapter;
import com.h4399.robot.foundation.bus.LiveDataBus;
import com.h4399.robot.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册标签界面
 *
 */
public class AlbumTagFragment extends H5BaseMvvmFragment<AlbumTagViewModel> implements
    AlbumTagAdapter.OnTagClickListener {

  private RecyclerView recyclerView;

  private AlbumTagAdapter adapter;
  private boolean multiSelected = false;
  private String tagIds;
  /**
   * A cache of the adapter's selection, refreshed when data loads and in getSelectedTagsJson.
   */
  private List<TagInfoEntity> selectedTags = new ArrayList<>();

  /**
   * 通过传入的参数,构造界面
   *
   * @param tagIds        传入已经选择的Tag的标签
   * @param multiSelected 多选值
   */
  public static AlbumTagFragment newInstance(String tagIds, boolean multiSelected) {
    AlbumTagFragment fragment = new AlbumTagFragment();
    Bundle args = new Bundle();
    args.putString("key_tag_ids", tagIds);
    args.putBoolean("key_tag_multi_selected", multiSelected);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onTagClick(TagInfoEntity tag) {
    // Redraws every row before the click is reported.
    adapter.notifyDataSetChanged();
    if (multiSelected) {
      ((AlbumTagActivity) getActivity()).onSelectedCountChanged(
          adapter.getSelectedTags().size());
    } else {
      // The tag is posted to the bus before the activity closes, so observers receive it.
      LiveDataBus.get().with("tag_single_select", TagInfoEntity.class)
          .setValue(tag);
      getActivity().finish();
    }
  }

  /**
   * Left empty; the loading setup is in the overload that takes a view.
   */
  @Override
  protected void initData() {
  }

  @Override
  protected void initPageStatus() {
    super.initPageStatus();
    viewModel.loadData();
  }

  @Override
  protected void initData(View view, Bundle savedInstanceState) {
    // 初始化数据
    viewModel.getTagTypesLiveData().observe(this, new Observer<List<TagTypeEntity>>() {
      @Override
      public void onChanged(@Nullable List<TagTypeEntity> tagTypeItems) {
        // tagIds goes in with the data so that the adapter can mark preselected tags.
        adapter.setTagData(tagIds, tagTypeItems);
        selectedTags = adapter.getSelectedTags();
        ((AlbumTagActivity) getActivity()).onSelectedCountChanged(
            adapter.getSelectedTags().size());
      }
    });
  }

  @Override
  protected void initView(View view, Bundle savedInstanceState) {
    // 初始化UI
    recyclerView = view.findViewById(R.id.recycler_view);
    adapter = new AlbumTagAdapter(getActivity(), this);
    // Reads multiSelected and tagIds, which handleArguments sets; unset they would be false and
    // null.
    adapter.setMultiSelect(multiSelected);
    adapter.setSelectedTagId(tagIds);
    GridLayoutManager gridLayoutManage = new GridLayoutManager(getContext(), 4);
    gridLayoutManage.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      @Override
      public int getSpanSize(int position) {
        // 标签项占一格,其余整行
        if (recyclerView.getAdapter().getItemViewType(position) == 12) {
          return 1;
        }
        return 4;
      }
    });
    recyclerView.setLayoutManager(gridLayoutManage);
    recyclerView.setAdapter(adapter);
  }

  @Override
  protected void handleArguments(Bundle arguments) {
    super.handleArguments(arguments);

    tagIds = arguments.getString("key_tag_ids");
    if (!multiSelected && StringUtils.isBlank(tagIds)) {
      // A blank id string becomes "0" when the condition holds, and that value is then passed to
      // the adapter.
      tagIds = "0";
    }
    multiSelected = getArguments().getBoolean("key_tag_multi_selected");
  }

  /**
   * 获取已选择的标签Json值
   *
   * @return 选择标签的结果
   */
  public String getSelectedTagsJson() {
    // Re-reads the selection from the adapter so the JSON matches what is currently selected.
    selectedTags = adapter.getSelectedTags();
    return TagInfoEntity.toJsonString(selectedTags);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.album_fragment_tag;
  }
}
