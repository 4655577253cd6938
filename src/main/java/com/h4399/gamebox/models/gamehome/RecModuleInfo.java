package com.h4399.gamebox.models.gamehome;

import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.models.GameInfo;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A module of the home data (view type 0: a row of games, 3: a header, 1/2: ad rows whose items are RecAdInfo).
 */
public class RecModuleInfo implements Serializable {

    @SerializedName("type")
    private String type;
    @SerializedName("title")
    private String title;
    @SerializedName("value")
    private String value;
    @SerializedName("view_type")
    private int viewType;
    @SerializedName("list")
    private List items;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public List getItems() {
        return items;
    }

    public void setItems(List items) {
        this.items = items;
    }

    public static RecModuleInfo fromJson(JSONObject json) {
        RecModuleInfo info = new RecModuleInfo();
        info.type = json.optString("module_type");
        info.title = json.optString("title");
        info.value = json.optString("value", json.optString("action"));
        info.viewType = json.optInt("view_type");
        return info;
    }

    public static RecModuleInfo fromJsonWithItems(JSONObject json) throws JSONException {
        RecModuleInfo info = fromJson(json);
        List<Object> items = new ArrayList<>();
        JSONArray list = json.optJSONArray("list");
        boolean ads = "ads".equals(info.type);
        for (int i = 0; list != null && i < list.length(); i++) {
            items.add(ads ? RecAdInfo.fromJson(list.getJSONObject(i)) : GameInfo.fromJson(list.getJSONObject(i)));
        }
        info.items = items;
        return info;
    }
}
