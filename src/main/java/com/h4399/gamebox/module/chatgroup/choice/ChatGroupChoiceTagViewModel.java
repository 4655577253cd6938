/*
 * Loads chat-group tags from the repository's tag cache into a master list and exposes a LiveData
 * list for the picker page. reloadData fills allTagList through addTags. filterTags then posts
 * either that master list or a new subset built from it, so successive keywords never narrow each
 * other.
 */
package com.h4399.gamebox.module.chatgroup.choice;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.h4399.gamebox.data.entity.chatgroup.SimpleTagEntity;
import com.h4399.gamebox.library.arch.mvvm.H5BaseRepository;
import com.h4399.gamebox.library.arch.mvvm.viewmodel.H5BaseViewModel;
import com.h4399.gamebox.module.chatgroup.data.ChatGroupRepository;
import com.h4399.robot.tools.ObjectUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChatGroupChoiceTagViewModel
    extends H5BaseViewModel<H5BaseRepository> {
  /** 分类标签列表 */
  protected MutableLiveData<List> tagList = new MutableLiveData<>();
  /** 全部标签 */
  protected List<SimpleTagEntity> allTagList = new ArrayList<>();

  public ChatGroupChoiceTagViewModel(@NonNull Application application) {
    super(application);
  }

  @Override
  public void reloadData() {
    showLoading();
    // Each map the cache emits goes to addTags; an error goes to handleError.
    addDisposable(
        ChatGroupRepository.getInstance()
            .getTagCache()
            .subscribe(tagMap -> addTags(tagMap),
                (event -> handleError(event))));
  }

  /**
   * Values must be SimpleTagEntity or the cast throws. The full list is posted and content shown
   * once all entries are added, so an empty map shows an empty list.
   */
  private void addTags(Map tagMap) throws Exception {
    for (Object o : tagMap.entrySet()) {
      Map.Entry entry = (Map.Entry) o;
      // Keys are ignored, and values are appended after whatever the list already holds.
      allTagList.add(((SimpleTagEntity) entry.getValue()));
    }
    tagList.postValue(allTagList);
    showContent2();
  }

  private void handleError(Throwable event) throws Exception {
    showError3(event);
  }

  public MutableLiveData<List> getTagList() {
    return tagList;
  }

  public void filterTags(String keyword) {
    // An empty keyword restores the full master list.
    if (ObjectUtils.isEmpty(keyword)) {
      tagList.postValue(allTagList);
    } else {
      List list = new ArrayList<SimpleTagEntity>();
      for (SimpleTagEntity simpleTagEntity : allTagList) {
        String name = simpleTagEntity.tagName;
        // This is a case-sensitive substring test: keyword ab matches xaby but not xABy.
        if (name.contains(keyword)) {
          list.add(simpleTagEntity);
        }
      }
      tagList.postValue(list);
    }
  }
}
