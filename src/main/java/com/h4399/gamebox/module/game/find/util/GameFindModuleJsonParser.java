/*
 * Discovery-page module parser that fills each module's list from its "list" JSON field. A module
 * whose moduleType is "album" gets album entities and any other module gets game entities.
 * Afterwards, any module whose displayStyle is not "grid_more" or "album_list", or whose list is
 * empty, is set to style "none".
 */
package com.h4399.gamebox.module.game.find.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.data.entity.game.find.GameFindAlbumInfoEntity;
import com.h4399.gamebox.data.entity.home.ModuleEntity;
import com.h4399.gamebox.module.home.util.ModuleJsonParser;
import com.h4399.robot.tools.ObjectUtils;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;

/**
 * Parser: 发现页解析器
 *
 */

public class GameFindModuleJsonParser extends ModuleJsonParser {
  private static final String ALBUM_TYPE = "album";
  /**
   * TypeTokens keep the generic element type that Gson needs to build a typed List, which type
   * erasure would otherwise lose.
   */
  private Type albumListType = new TypeToken<List<GameFindAlbumInfoEntity>>() {
  }.getType();
  private Type gameListType = new TypeToken<List<GameInfoEntity>>() {
  }.getType();
  private List<String> displayStyles = Arrays.asList("grid_more", "album_list");

  @Override
  protected void parseExtra(JsonObject element, ModuleEntity moduleEntity) {
    JsonElement list = element.get("list");
    if (ALBUM_TYPE.equals(moduleEntity.moduleType)) {
      moduleEntity.list = gson.fromJson(list, albumListType);
    } else {
      moduleEntity.list = gson.fromJson(list, gameListType);
    }
    // For example, a "grid_more" module whose parsed list ObjectUtils counts as empty still ends
    // as "none", as does any list under an unknown style.
    if (!displayStyles.contains(moduleEntity.displayStyle) || ObjectUtils.isEmpty(moduleEntity.list)) {
      moduleEntity.displayStyle = "none";
    }
  }
}
