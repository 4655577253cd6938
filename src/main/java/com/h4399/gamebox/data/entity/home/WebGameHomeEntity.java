/*
 * Holds a modules list and a recommend list of web games; both start as empty ArrayLists, so they
 * stay non-null when their keys are absent from the JSON.
 */
package com.h4399.gamebox.data.entity.home;

import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.data.entity.game.WebGameInfoEntity;

import java.util.ArrayList;
import java.util.List;

public class WebGameHomeEntity {
    @SerializedName("modules")
    public List<ModuleEntity> modules = new ArrayList<>();

    @SerializedName("recommend")
    public List<WebGameInfoEntity> recommend = new ArrayList<>();

    @Override
    public String toString() {
        return "WebGameHomeEntity{" +
                "modules=" + modules +
                ", recommend=" + recommend +
                '}';
    }
}
