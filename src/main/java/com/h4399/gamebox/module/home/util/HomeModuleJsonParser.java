/*
 * Home page subclass of ModuleJsonParser that fills ModuleEntity.list after the base class has
 * read the shared fields. Modules of type "ads" get RecAdEntity items and all others get
 * GameInfoEntity items. A module whose display style is not in the supported list, or whose list
 * is empty, is then marked "none", and HomeRepository uses that mark to drop it.
 */
package com.h4399.gamebox.module.home.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.data.entity.home.ModuleEntity;
import com.h4399.gamebox.data.entity.home.RecAdEntity;
import com.h4399.robot.tools.ObjectUtils;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;

/**
 * 首页Module具体内容的Json反序列化器
 *
 */
public class HomeModuleJsonParser extends ModuleJsonParser {

    private static final String adsModuleType = "ads";

    // 反序列化时转换list为正常格式
    private Type adListType = new TypeToken<List<RecAdEntity>>() {
    }.getType();

    private Type gameListType = new TypeToken<List<GameInfoEntity>>() {
    }.getType();

    // 现有的展示方式（首页）
    private List<String> displayStyles = Arrays.asList(
            "ad_1",
            "ad_2",
            "grid_1",
            "grid_2",
            "grid_4",
            "small_recommend",
            "welfare",
            "video",
            "album"
    );

    @Override
    protected void parseExtra(JsonObject raw, ModuleEntity data) {
        // Items are parsed with the base class's plain Gson, not the deserialization context, so
        // adapters registered on the outer Gson do not apply to them.
        JsonElement listr = raw.get("list");
        if (adsModuleType.equals(data.moduleType)) {
            data.list = gson.fromJson(listr, adListType);
        } else {
            data.list = gson.fromJson(listr, gameListType);
        }

        // 不支持的展示方式或空列表都不展示
        if (!displayStyles.contains(data.displayStyle) || ObjectUtils.isEmpty(data.list)) {
            data.displayStyle = "none";
        }


    }
}
