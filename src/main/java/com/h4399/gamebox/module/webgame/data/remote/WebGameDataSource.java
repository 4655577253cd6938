/*
 * Fetches the web-game home feed as raw text, parses it with Gson into recommended games and
 * modules, and flattens both into one list. Modules whose style is "none" or whose list is empty
 * are dropped. The first two remaining modules come first, and the recommended games are then
 * interleaved with the rest of the modules. A failed response or null data yields an empty list
 * rather than an error.
 */
package com.h4399.gamebox.module.webgame.data.remote;

import androidx.annotation.VisibleForTesting;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.h4399.gamebox.app.core.http.HttpManager;
import com.h4399.gamebox.app.core.http.model.ResponseData;
import com.h4399.gamebox.data.entity.base.DataEntity;
import com.h4399.gamebox.data.entity.game.WebGameInfoEntity;
import com.h4399.gamebox.data.entity.home.ModuleEntity;
import com.h4399.gamebox.data.entity.home.WebGameHomeEntity;
import com.h4399.gamebox.utils.DataConvertUtils;
import com.h4399.robot.tools.ObjectUtils;

import io.reactivex.Single;

import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit2.http.GET;

/**
 * 游戏Tab， 远程API
 *
 */

public class WebGameDataSource implements IWebGameDataSource {

    /**
     * Retrofit service. The body is requested as a String so parseResponse can repair quotes and
     * parse leniently before mapping.
     */
    interface WebGameApi {
        String LIST_PATH = "/v20/data/webGame/list.json";

        @GET(LIST_PATH)
        Single<String> fetchHomeList();
    }

    private WebGameApi api;

    public WebGameDataSource() {
        api = HttpManager.getInstance().createService(WebGameApi.class);
    }

    @Override
    public Single<List<DataEntity>> fetchHomeList() {
        return api.fetchHomeList().map(s -> parseResponse(s));
    }

    /**
     * Example: 3 recommended games r0..r2 and 7 visible modules m0..m6 give m0 m1 r0 m2 r1 m3 r2
     * m4 m5 m6, with the last game followed by every leftover module. 3 games and 4 modules give
     * m0 m1 r0 m2 r1 m3 r2. With fewer than two modules, no module follows any game.
     */
    private List mergeRecommendAndModules(WebGameHomeEntity data) {
        if (ObjectUtils.isNull(data)) {
            // Null data yields an empty list.
            return new ArrayList();
        }
        List list = new ArrayList();

        List<WebGameInfoEntity> recommendList = data.recommend;
        List<ModuleEntity> moduleList = filterVisibleModules(data.modules);
        int recommendSize = recommendList.size();
        int moduleSize = moduleList.size();
        if (recommendSize > 0) {
            // 先放入前两个模块
            List<ModuleEntity> zoneList = moduleList.subList(0, Math.min(2, moduleSize));
            list.addAll(zoneList);
            for (int i = 0; i < recommendSize; i++) {
                if (i >= 0) {
                    WebGameInfoEntity item = recommendList.get(i);
                    // The first recommended game is tagged "video_square" and every later one
                    // "video_rectangle", stored in the entity's extra field.
                    item.extra = i == 0 ? "video_square" : "video_rectangle";
                    list.add(item);
                }

                // This branch runs when the games are at least as many as the modules after the
                // first two. Each game i is then followed by module i+2 until the modules run out.
                if (recommendSize >= (moduleSize - 2) && i < (moduleSize - 2)) {
                    ModuleEntity item = moduleList.get(i + 2);

                    list.add(item);
                } else if (recommendSize < (moduleSize - 2)) {
                    if (i == recommendSize - 1) {
                        // On the last game with modules still left, all of them are appended at
                        // once so none are lost.
                        List<ModuleEntity> tempList = moduleList.subList(i + 2, moduleSize);
                        list.addAll(tempList);
                    } else {
                        ModuleEntity item = moduleList.get(i + 2);
                        list.add(item);
                    }
                }
            }

        } else {
            list.addAll(moduleList);
        }

        return list;
    }

    private List<ModuleEntity> filterVisibleModules(List<ModuleEntity> modules) {
        List<ModuleEntity> result = new ArrayList<>();
        for (ModuleEntity module : modules) {
            // "none" is the style the module parser assigns to unrecognised styles, so those
            // modules never reach the list.
            if (module.displayStyle.equals("none") || ObjectUtils.isEmpty(module.list)) {
                continue;
            }

            result.add(module);
        }

        return result;
    }

    private List parseResponse(String content) throws Exception {
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(ModuleEntity.class, new WebGameHomeModuleJsonParser())
                .setLenient()
                .serializeNulls()
                .create();
        // The content passes through fixJsonQuotes first, and both Gson and the reader are
        // lenient, so input that a strict reader would reject can still be parsed.
        JsonReader reader = new JsonReader(new StringReader(DataConvertUtils.fixJsonQuotes(content)));
        reader.setLenient(true);
        Type ResponseType = new TypeToken<ResponseData<WebGameHomeEntity>>() {
        }.getType();
        ResponseData<WebGameHomeEntity> responseData = gson.fromJson(reader, ResponseType);
        // A failed response returns an empty list instead of throwing, so subscribers see no
        // error.
        if (responseData.isSuccessed()) {
            return mergeRecommendAndModules(responseData.data);
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Lets tests inject a stub WebGameApi instead of the one HttpManager builds.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    protected WebGameDataSource(WebGameApi api) {
        this.api = api;
    }
}
