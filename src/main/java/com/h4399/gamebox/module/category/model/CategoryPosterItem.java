/*
 * Wraps a list of ad entities passed in unchanged, and the category fragment registers
 * CategoryPosterItemBinder to render it.
 */
package com.h4399.gamebox.module.category.model;

import com.h4399.gamebox.data.entity.home.RecAdEntity;

import java.util.List;

public class CategoryPosterItem {

  private List<RecAdEntity> ads;

    public CategoryPosterItem(List<RecAdEntity> ads) {
        this.ads = ads;
    }

    public List<RecAdEntity> getAds() {
        return ads;
    }

}
