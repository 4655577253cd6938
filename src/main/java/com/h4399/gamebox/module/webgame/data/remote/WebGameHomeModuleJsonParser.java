/*
 * Gson adapter for home modules that extends ModuleJsonParser and fills each module's list
 * according to its displayStyle. "info" gives articles, "category" gives categories, and "grid_4"
 * and "apply_game" give GameInfoEntity lists. Any other style is rewritten to "none" and its list
 * is not parsed here, which WebGameDataSource uses to drop the module.
 */
package com.h4399.gamebox.module.webgame.data.remote;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.data.entity.home.ModuleEntity;
import com.h4399.gamebox.data.entity.home.WebGameArticleEntity;
import com.h4399.gamebox.data.entity.home.WebGameCategoryEntity;
import com.h4399.gamebox.module.home.util.ModuleJsonParser;

import java.lang.reflect.Type;
import java.util.List;

public class WebGameHomeModuleJsonParser extends ModuleJsonParser {

    /**
     * The list types are built once per parser instance, since each TypeToken subclass resolves
     * its generic type when it is created.
     */
    private Type categoryListType;

    private Type articleListType;

    private Type gameListType;

    private Type applyGameListType;

    public WebGameHomeModuleJsonParser() {
        super();
        this.categoryListType = new TypeToken<List<WebGameCategoryEntity>>() {
        }.getType();
        this.articleListType = new TypeToken<List<WebGameArticleEntity>>() {
        }.getType();
        this.gameListType = new TypeToken<List<GameInfoEntity>>() {
        }.getType();
        this.applyGameListType = new TypeToken<List<GameInfoEntity>>() {
        }.getType();
    }

    @Override
    protected void parseExtra(JsonObject jsonObject, ModuleEntity entity) {
        // Read before the dispatch. A missing "list" key gives null here, which Gson turns into a
        // null list.
        JsonElement listValue = jsonObject.get("list");
        if ("info".equals(entity.displayStyle)) {
            entity.list = (List) gson.fromJson(listValue, articleListType);
        } else if ("category".equals(entity.displayStyle)) {
            entity.list = (List) gson.fromJson(listValue, categoryListType);
        } else if ("grid_4".equals(entity.displayStyle)) {
            entity.list = (List) gson.fromJson(listValue, gameListType);
        } else if ("apply_game".equals(entity.displayStyle)) {
            entity.list = (List) gson.fromJson(listValue, applyGameListType);
        } else {
            // Unrecognised styles are marked rather than rejected, so parsing of the other modules
            // continues.
            entity.displayStyle = "none";
        }
    }
}
