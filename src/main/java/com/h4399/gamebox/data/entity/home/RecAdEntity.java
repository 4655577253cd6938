/*
 * Adds integer validity and residue values to the shared ad entity, plus a displayStyle that
 * starts as ModuleEntity.TYPE_AD_1.
 */
package com.h4399.gamebox.data.entity.home;

import com.google.gson.annotations.SerializedName;

public class RecAdEntity extends BaseCommonAdEntity {
    @SerializedName("validity")
    public int validity;

    @SerializedName("residue")
    public int residue;
    public String displayStyle = ModuleEntity.TYPE_AD_1;

    // 是否是永久的
    public boolean isForever() {
        // Only a validity of 1 counts; a missing key leaves 0, which gives false.
        return validity == 1;
    }

    @Override
    public String toString() {
        return "RecAdEntity{} " + super.toString();
    }
}
