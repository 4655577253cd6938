/*
 * Base Gson deserializer for ModuleEntity. It reads the fields shared by every module from a JSON
 * object, then passes the object and the partly built entity to parseExtra so a subclass can fill
 * in page-specific content. Once registered on a GsonBuilder for ModuleEntity, it is called once
 * per module element.
 */
package com.h4399.gamebox.module.home.util;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.h4399.gamebox.data.entity.home.ModuleEntity;

import java.lang.reflect.Type;

/**
 * 模块的通用反序列化
 *
 */
public abstract class ModuleJsonParser implements JsonDeserializer<ModuleEntity> {

    private static final String moduleTypeKey = "module_type";
    private static final String displayStyleKey = "display_style";
    private static final String titleKey = "title";
    private static final String actionKey = "action";
    private static final String showMoreKey = "show_more";
    private static final String showTitleKey = "show_title";
    private static final String subtitleKey = "subtitle";
    private static final String backgroundKey = "background";

    /**
     * This Gson has no adapters registered, so subclasses can parse nested values with it without
     * re-entering this deserializer.
     */
    protected Gson gson = new Gson();



    /**
     * typeOfT and context are not used; nested values go through the gson field instead.
     */
    @Override
    public ModuleEntity deserialize(JsonElement raw, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // The six keys read below are required. A missing key gives a null JsonElement and a
        // NullPointerException. A JSON null value throws on getAsString or getAsInt, and a
        // non-object input throws on getAsJsonObject.
        JsonObject obj = raw.getAsJsonObject();
        String moduleType = obj.get(moduleTypeKey).getAsString();
        ModuleEntity model = new ModuleEntity();
        model.moduleType = moduleType;
        model.displayStyle = obj.get(displayStyleKey).getAsString();
        model.title = obj.get(titleKey).getAsString();
        model.action = obj.get(actionKey).getAsString();
        // showMore and showTitle are read as numbers through getAsInt.
        model.showMore = obj.get(showMoreKey).getAsInt();
        model.showTitle = obj.get(showTitleKey).getAsInt();
        // 副标题和背景图没有的时候就不设置
        JsonElement subtitle = obj.get(subtitleKey);
        // An absent key or an explicit JSON null leaves the field at whatever value ModuleEntity
        // starts with; the same applies to background.
        if (subtitle != null && !subtitle.isJsonNull()) {
            model.subtitle = subtitle.getAsString();
        }
        JsonElement background = obj.get(backgroundKey);
        if (background != null && !background.isJsonNull()) {
            model.background = background.getAsString();
        }

        // parseExtra runs last so a subclass can read moduleType and displayStyle, as
        // HomeModuleJsonParser does. It can also overwrite them.
        parseExtra(obj, model);
        return model;
    }

    /**
     * 解析各个展示单元格的内容
     */
    protected abstract void parseExtra(JsonObject obj, ModuleEntity model);
}
