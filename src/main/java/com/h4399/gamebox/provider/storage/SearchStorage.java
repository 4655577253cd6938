/*
 * Keeps the search hot-word list in a file and two recent-query lists, one for searches and one
 * for chat searches, as comma-joined strings in their own preference stores. The add methods read
 * the current list through the matching getter, then either move a repeated query to the front or
 * prepend a new one, keeping newest first. Both list pairs run the same logic on different stores
 * and keys, so a change to one usually belongs in the other.
 */
package com.h4399.gamebox.provider.storage;

import com.h4399.gamebox.GBApp;
import com.h4399.gamebox.util.FileUtils;
import com.h4399.gamebox.util.LogUtils;
import com.h4399.gamebox.util.StringUtils;
import com.h4399.gamebox.util.prefs.PreferencesUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class SearchStorage {

    private static final String HOTWORD_KEY = "hotword";
    private static final String HISTORY_KEY = "history";
    private static final String SEARCH_PREFS = "search_history";
    private static final String SEPARATOR = ",";
    private static PreferencesUtils searchPrefs = new PreferencesUtils(SEARCH_PREFS);
    private static final String CHAT_HISTORY_KEY = "chat_history";
    private static final String CHAT_SEARCH_PREFS = "chat_search_history";
    private static PreferencesUtils chatSearchPrefs = new PreferencesUtils(CHAT_SEARCH_PREFS);

    /**
     * Null is ignored, so an existing hot-word file is left as it is.
     */
    public static void saveHotwords(String hotWords) {
        if (hotWords != null) {
            FileUtils.writeFile(GBApp.getContext(), HOTWORD_KEY, hotWords);
        }
    }

    public static List<String> loadHotwords() {
        String setingJsonStr = FileUtils.readFile(GBApp.getContext(), HOTWORD_KEY);
        List<String> hotwords = new ArrayList<>();
        try {
            // Expected content is an array of arrays, each inner array holding the word at index
            // 0, as in [["a"],["b"]]; text that does not parse gives an empty list.
            JSONArray array = new JSONArray(setingJsonStr);
            if (array != null) {
                int len = array.length();
                for (int i = 0; i < len; i++) {
                    // An entry that is not an array, or has no index 0, is skipped while the rest
                    // still load.
                    try {
                        JSONArray hotword = array.getJSONArray(i);
                        hotwords.add(hotword.getString(0));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return hotwords;
    }

    public static void addSearchHistory(String history) {
        ArrayList<String> histories = getSearchHistory();
        // A repeat is removed and reinserted at index 0, so the list length stays the same: with
        // "b,a,c" stored, adding "a" saves "a,b,c".
        if (histories.size() > 0 && histories.contains(history)) {
            histories.remove(history);
            histories.add(0, history);
            String[] newHistArr = histories.toArray(new String[histories.size()]);
            String newHis = Arrays.toString(newHistArr);
            // Arrays.toString separates items with ", "; drop only the added space
            String newHistory = newHis.substring(1, newHis.length() - 1).replace(", ", SEPARATOR);
            searchPrefs.putString(GBApp.getContext(), HISTORY_KEY, newHistory);
        } else {
            // A new query is prepended to the stored string as it is.
            String oldHistory = searchPrefs.getStringWithDefault(GBApp.getContext(), HISTORY_KEY, "");
            StringBuilder sb = new StringBuilder(history);
            if (oldHistory.length() > 0) {
                // At 15 or more stored entries the last one is cut off before the new one is
                // prepended, so a list of 15 loses its oldest entry, gains the new one and stays
                // at 15.
                int size = oldHistory.split(SEPARATOR).length;
                oldHistory = (size >= 15) ? oldHistory.substring(0, oldHistory.lastIndexOf(SEPARATOR)) : oldHistory;
                sb.append(SEPARATOR + oldHistory);
            }
            searchPrefs.putString(GBApp.getContext(), HISTORY_KEY, sb.toString());
        }
    }

    public static ArrayList<String> getSearchHistory() {
        ArrayList<String> section = new ArrayList<>();
        String histories = searchPrefs.getStringWithDefault(GBApp.getContext(), HISTORY_KEY, "");
        if (!StringUtils.isBlank(histories)) {
            // split drops trailing empty strings, and a blank stored value gives an empty list
            // rather than one empty entry.
            section.addAll(Arrays.asList(histories.split(SEPARATOR)));
        }
        return section;
    }

    public static void clearSearchHistory() {
        // Writes "" rather than removing the key; getSearchHistory reads that as no history.
        searchPrefs.putString(GBApp.getContext(), HISTORY_KEY, "");
    }

    /**
     * 存取聊天搜索历史记录
     *
     * @param history
     */
    public static void addChatSearchHistory(String history) {
        // Same move-to-front and 15-entry trimming as addSearchHistory, applied to the chat store
        // and key.
        ArrayList<String> histories = getChatSearchHistory();
        if (histories.size() > 0 && histories.contains(history)) {
            histories.remove(history);
            histories.add(0, history);
            String[] newHistArr = histories.toArray(new String[histories.size()]);
            String newHis = Arrays.toString(newHistArr);
            // Arrays.toString separates items with ", "; drop only the added space
            String newHistory = newHis.substring(1, newHis.length() - 1).replace(", ", SEPARATOR);
            chatSearchPrefs.putString(GBApp.getContext(), CHAT_HISTORY_KEY, newHistory);
        } else {
            String oldHistory = chatSearchPrefs.getStringWithDefault(GBApp.getContext(), CHAT_HISTORY_KEY, "");
            StringBuilder sb = new StringBuilder(history);
            if (oldHistory.length() > 0) {
                int size = oldHistory.split(SEPARATOR).length;
                oldHistory = (size >= 15) ? oldHistory.substring(0, oldHistory.lastIndexOf(SEPARATOR)) : oldHistory;
                sb.append(SEPARATOR + oldHistory);
            }
            chatSearchPrefs.putString(GBApp.getContext(), CHAT_HISTORY_KEY, sb.toString());
        }
    }

    public static ArrayList<String> getChatSearchHistory() {
        ArrayList<String> section = new ArrayList<>();
        String histories = chatSearchPrefs.getStringWithDefault(GBApp.getContext(), CHAT_HISTORY_KEY, "");
        LogUtils.debug("SearchStorage", "getChatSearchHistories=" + histories);
        if (!StringUtils.isBlank(histories)) {
            // Same splitting rule as getSearchHistory.
            section.addAll(Arrays.asList(histories.split(SEPARATOR)));
        }
        return section;
    }

    public static void clearChatSearchHistory() {
        chatSearchPrefs.putString(GBApp.getContext(), CHAT_HISTORY_KEY, "");
    }

}
