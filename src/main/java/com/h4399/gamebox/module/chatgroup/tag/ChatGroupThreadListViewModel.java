/*
 * Requests pages of threads for a tag and sub-area and flattens them into one item list. On the
 * first page it adds the pinned threads after a divider, followed by a toggle row when there are
 * more than three. Normal threads follow after a divider. Pinned and normal threads are also kept
 * in separate lists, so setTopCollapsed can rebuild the list without a request, reusing the last
 * has-more flag. setQuery must be called before requestPage, since requests read tagId and kindId.
 */
package com.h4399.gamebox.module.chatgroup.tag;

import android.app.Application;

import androidx.annotation.NonNull;

import com.h4399.gamebox.data.entity.base.DataListWrapper;
import com.h4399.gamebox.data.entity.chatgroup.TagEntity;
import com.h4399.gamebox.data.entity.chatgroup.ThreadEntity;
import com.h4399.gamebox.data.entity.item.CommonDividerItem;
import com.h4399.gamebox.library.arch.mvvm.H5BaseRepository;
import com.h4399.gamebox.module.chatgroup.data.ChatGroupRepository;
import com.h4399.gamebox.module.chatgroup.tag.entity.TopThreadMoreEntity;
import com.h4399.gamebox.ui.refresh.BasePageListViewModel;
import com.h4399.robot.tools.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

public class ChatGroupThreadListViewModel extends
    BasePageListViewModel<H5BaseRepository, Object> {

  /**
   * How many pinned threads are shown while the pinned section is collapsed.
   */
  protected static final int TOP_PREVIEW_COUNT = 3;

  protected String tagId;
  protected String kindId;
  protected List<ThreadEntity> topThreads = new ArrayList<>();
  protected List<ThreadEntity> normalThreads = new ArrayList<>();
  /**
   * Starts collapsed, so the first load shows at most three pinned threads.
   */
  protected boolean topCollapsed = true;
  /**
   * Kept from the last loaded page so setTopCollapsed can post the same has-more flag.
   */
  private boolean hasMorePages;

  public ChatGroupThreadListViewModel(@NonNull Application application) {
    super(application);
  }

  @Override
  protected void requestPage(int page) {
    addDisposable(
        ChatGroupRepository.getInstance()
            .getThreadList(tagId, kindId, String.valueOf(page))
            .subscribe(this::onThreadsLoaded, errorConsumer)
    );
  }

  private void onThreadsLoaded(TagEntity tag) throws Exception {
    // A null response is reported as an error, not as an empty list.
    if (ObjectUtils.isNull(tag)) {
      showError(new NullPointerException("空数据"));
      return;
    }
    // Only the first page resets the lists and adds the pinned section, so later pages append
    // normal threads to what is already shown.
    if (isFirstPage()) {
      items.clear();
      topThreads.clear();
      normalThreads.clear();
      for (ThreadEntity thread : tag.threadList.top) {
        // Marks pinned threads so the fragment's linker picks the pinned binder for them.
        thread.isTop = true;
        topThreads.add(thread);
      }
      appendTopThreads();
    }
    normalThreads.addAll(tag.threadList.normal);
    if (!normalThreads.isEmpty()) {
      items.add(new CommonDividerItem());
    }
    items.addAll(tag.threadList.normal);
    //检测是否存在下一页，如果存在，显示加载更多
    boolean more = page < tag.totalPage;
    hasMorePages = more;
    DataListWrapper wrapper = new DataListWrapper<>(more, items);
    postWrapper(wrapper);
    // The empty state is shown when the wrapper reports no items; otherwise the content is shown.
    if (wrapper.isEmpty()) {
      showEmpty(null);
    } else {
      showContent();
    }
  }

  protected void appendTopThreads() {
    if (topThreads.isEmpty()) {
      return;
    }
    items.add(new CommonDividerItem());
    // Example: with 5 pinned threads and the section collapsed, the list gets a divider, the first
    // 3 threads and a toggle row. Expanded, it gets a divider, all 5 and the toggle row. With 3 or
    // fewer pinned threads there is no toggle row.
    if (topThreads.size() <= TOP_PREVIEW_COUNT) {
      items.addAll(topThreads);
    } else {
      if (topCollapsed) {
        items.addAll(topThreads.subList(0, TOP_PREVIEW_COUNT));
      } else {
        items.addAll(topThreads);
      }
      items.add(new TopThreadMoreEntity(topCollapsed));
    }
  }

  public void setTopCollapsed(boolean collapsed) {
    this.topCollapsed = collapsed;
    // The list is rebuilt from the cached lists and posted with the last known more state.
    items.clear();
    appendTopThreads();
    if (!normalThreads.isEmpty()) {
      items.add(new CommonDividerItem());
    }
    items.addAll(normalThreads);
    // Uses the has-more flag stored by the last onThreadsLoaded, so load-more stays as it was
    // after the toggle.
    postWrapper(new DataListWrapper<>(hasMorePages, items));
  }

  public void setQuery(String tagId, String kindId) {
    this.tagId = tagId;
    this.kindId = kindId;
  }

}
