/*
 * Holds a list of topic entities as given to the constructor, and the category fragment registers
 * CategoryHistoryItemBinder to render it.
 */
package com.h4399.gamebox.module.category.model;

import com.h4399.gamebox.data.entity.category.TopicEntity;

import java.util.List;

public class CategoryHistoryItem {

  private List<TopicEntity> topics;

  public CategoryHistoryItem(List<TopicEntity> topics) {
    this.topics = topics;
  }

  public List<TopicEntity> getTopics() {
    return topics;
  }

}
