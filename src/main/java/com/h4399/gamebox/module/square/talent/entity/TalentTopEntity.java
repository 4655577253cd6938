/*
 * Wraps the top-ranked users so they bind as one item; TalentListTopBinder fills one slot per
 * element.
 */
package com.h4399.gamebox.module.square.talent.entity;

import com.h4399.gamebox.data.entity.square.TalentListEntity;

import java.util.List;

/**
 * desc  : 前三的Item
 */
public class TalentTopEntity {

    public List<TalentListEntity> items;

    public TalentTopEntity(List<TalentListEntity> items) {
        this.items = items;
    }
}
