/*
 * Keeps the gift search history as one comma-separated string under a single key, newest keyword
 * first. getHistory splits that string into a list, addHistory moves a known keyword to the front
 * or prepends a new one, and clearHistory stores an empty string. All callers share the one
 * instance from getInstance.
 */
package com.h4399.gamebox.module.gift.data.local;

import com.h4399.robot.tools.StringUtils;
import com.h4399.robot.tools.storage.SimpleStorageHelper;

import java.util.ArrayList;
import java.util.Arrays;

public class GiftSearchStorage {

  private static final String HISTORY_KEY = "gift_history";
  private static final String HISTORY_FILE = "gift_history_file";
  private static final String SEPARATOR = ",";

  private SimpleStorageHelper storageHelper;

  private GiftSearchStorage() {
    if (storageHelper == null) {
      storageHelper = SimpleStorageHelper.getInstance(HISTORY_FILE);
    }
  }

  public static GiftSearchStorage getInstance() {
    return SingletonHolder.INSTANCE;
  }

  /**
   * Initialized on the first getInstance call, so the instance is created lazily under the JVM's
   * class-initialization lock.
   */
  private static class SingletonHolder {
    public static final GiftSearchStorage INSTANCE = new GiftSearchStorage();
  }

  public void clearHistory() {
    storageHelper.putString(HISTORY_KEY, "");
  }

  public ArrayList<String> getHistory() {
    ArrayList<String> history = new ArrayList<>();
    String historyStr = storageHelper.getString(HISTORY_KEY, "");
    // Blank storage, as after clearHistory, gives an empty list instead of one holding an empty
    // string.
    if (StringUtils.isBlank(historyStr)) {
      return history;
    }
    String[] historyArray = historyStr.split(SEPARATOR);
    history.addAll(Arrays.asList(historyArray));
    return history;
  }

  public void addHistory(String history) {
    ArrayList<String> historyArray = getHistory();
    // An existing keyword moves to index 0; Arrays.toString output loses its brackets and every
    // space, e.g. [b, a] becomes "b,a". This path does not cap the count.
    if (historyArray.size() > 0 && historyArray.contains(history)) {
      historyArray.remove(history);
      historyArray.add(0, history);
      String historyStr = Arrays.toString(historyArray.toArray(new String[historyArray.size()]));
      String substring = historyStr.substring(1, historyStr.length() - 1);
      substring = substring.replaceAll(" ", "");
      storageHelper.putString(HISTORY_KEY, substring);
      return;
    }
    String storageHistory = storageHelper.getString(HISTORY_KEY, "");
    StringBuilder newKey = new StringBuilder(history);
    if (storageHistory.length() > 0) {
      String[] strings = storageHistory.split(SEPARATOR);
      // With 15 or more stored entries the last one is cut at the final comma before prepending,
      // so 15 stored plus the new keyword stays at 15.
      if (strings.length >= 15) {
        storageHistory = storageHistory.substring(0, storageHistory.lastIndexOf(SEPARATOR));
      }
      newKey.append(SEPARATOR).append(storageHistory);
    }
    storageHelper.putString(HISTORY_KEY, newKey.toString());
  }
}
