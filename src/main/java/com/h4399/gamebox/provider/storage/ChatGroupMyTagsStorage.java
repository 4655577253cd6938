/*
 * Saves a list of TagInfo under a caller-chosen key as a JSON array of objects with tagid and
 * tagname fields, and loadTags rebuilds the list from that string. Both methods catch every
 * exception and print its stack trace instead of throwing, so callers never see a failure.
 */
package com.h4399.gamebox.provider.storage;

import com.h4399.gamebox.GBApp;
import com.h4399.gamebox.models.chatgroup.object.TagInfo;
import com.h4399.gamebox.util.prefs.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatGroupMyTagsStorage {

    public static final String myTagsKey = "chat_group_my_tag";
    private static final String logTag = ChatGroupMyTagsStorage.class.getSimpleName();

    private static PreferencesUtils prefs = new PreferencesUtils(myTagsKey);

    /**
     * The save runs after the try, so if building the array fails part-way, the entries added so
     * far are still stored; a null list throws inside the try and "[]" is stored.
     */
    public static void saveTags(String key, List<TagInfo> tags){
        JSONArray array = new JSONArray();
        try {
            for(TagInfo item:tags){
                JSONObject obj = new JSONObject();
                obj.put("tagid", item.getTagId());
                obj.put("tagname", item.getTagName());

                array.put(obj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
        // Replaces any earlier list stored under the same key.
        prefs.putString(GBApp.getAppContext(), key, array.toString());
    }

    /**
     * Returns a list instead of throwing. If the stored string is missing or is not a JSON array,
     * the constructor throws, the catch prints it, and an empty list comes back.
     */
    public static List<TagInfo> loadTags(String key){
        List<TagInfo> list = new ArrayList<>();

        String json = prefs.getString(GBApp.getAppContext(), key);
        JSONArray jsonArray;
        try {
            jsonArray = new JSONArray(json);
            if (jsonArray != null) {
                int size = jsonArray.length();
                for (int i = 0; i < size; i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    if(obj != null){
                        TagInfo info = new TagInfo();
                        // getString throws when tagid or tagname is absent, so loading stops at
                        // that entry and the entries read before it are returned.
                        info.setTagId(obj.getString("tagid"));
                        info.setTagName(obj.getString("tagname"));

                        list.add(info);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
        return list;
    }


}
