package com.h4399.gamebox.data.entity.game.find;

import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.data.entity.home.ModuleEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现游戏页的数据：顶部分类入口 catalog 和按顺序排列的模块，getModules 不返回 null
 */
public class GameFindInfoEntity {
    @SerializedName("catalog")
    public List<GameFindCategoryEntryInfoEntity> catalog;

    @SerializedName("modules")
    private List<ModuleEntity> modules;

    public List<ModuleEntity> getModules() {
        if (modules == null) {
            modules = new ArrayList<>();
        }
        return modules;
    }

    public void setModules(List<ModuleEntity> modules) {
        this.modules = modules;
    }
}
