/*
 * Persists search history and the keyword-tip switch in the history_file storage. History is kept
 * as one comma-separated string under the history key, newest first and capped at eight entries.
 * getHistory splits it back into a list, and addHistory rewrites it.
 */
package com.h4399.gamebox.module.search.data.local;

import com.h4399.robot.tools.StringUtils;
import com.h4399.robot.tools.storage.SimpleStorageHelper;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 搜索模块相关配置
 */
public class SearchStorage {

  /**
   * 历史保存文件的名字
   */
  private static final String HISTORY_FILE_NAME = "history_file";
  private static final String HISTORY_KEY = "history";

  /**
   * 用户设置搜索游戏游戏提示的相关 Key
   */
  public static final String KEYWORD_TIP_KEY = "search_keyword_tip";

  private static final int MAX_HISTORY_SIZE = 8;
  private static final String SEPARATOR = ",";
  private SimpleStorageHelper storage;

  private SearchStorage() {
    //历史记录文件存储对象
    if (storage == null) {
      storage = SimpleStorageHelper.getInstance(HISTORY_FILE_NAME);
    }
  }

  private static class SingletonHolder {
    public static final SearchStorage instance = new SearchStorage();
  }

  public static SearchStorage getInstance() {
    return SingletonHolder.instance;
  }

  /**
   * 清空历史记录
   */
  public void clearHistory() {
    // An empty string reads back as an empty list, since getHistory skips splitting blank text.
    storage.putString(HISTORY_KEY, "");
  }

  /**
   * 获取历史记录
   *
   * @return list
   */
  public ArrayList<String> getHistory() {
    String historyStr = storage.getString(HISTORY_KEY, "");
    ArrayList<String> resultList = new ArrayList<>();
    if (!StringUtils.isBlank(historyStr)) {
      resultList.addAll(Arrays.asList(historyStr.split(SEPARATOR)));
    }
    return resultList;
  }

  /**
   * 是否开启搜索关键字提示提示
   *
   * @return 是否开启
   */
  public boolean isKeywordTipEnabled() {
    return storage.getBoolean(KEYWORD_TIP_KEY);
  }

  /**
   * 添加历史记录<br>
   * 如果输入了一个已经存在的词就会将该词移到首位<br>
   * 历史记录达到 8 条时，舍弃最旧的一条
   *
   * @param input 输入的关键字
   */
  public void addHistory(String input) {
    ArrayList<String> historyList = getHistory();
    // An existing entry is moved to the front, so the count stays the same and no trimming is
    // needed.
    if (historyList.size() > 0 && historyList.contains(input)) {
      historyList.remove(input);
      historyList.add(0, input);
      String historyText = Arrays.toString(historyList.toArray(new String[historyList.size()]));
      // Arrays.toString gives "[b, a]"; dropping the brackets and turning ", " into "," yields the
      // stored form "b,a".
      historyText = historyText.substring(1, historyText.length() - 1).replace(", ", ",");
      storage.putString(HISTORY_KEY, historyText);
    } else {
      String historyStr = storage.getString(HISTORY_KEY, "");
      StringBuilder appendHistory = new StringBuilder(input);
      if (historyStr.length() > 0) {
        //达到历史记录保存最大个数时，舍弃最后一条（即最旧的历史）
        if (historyStr.split(SEPARATOR).length >= MAX_HISTORY_SIZE) {
          // With eight entries "h1,...,h8", cutting at the last comma drops h8, the oldest, and
          // prepending the new word brings the total back to eight.
          historyStr = historyStr.substring(0, historyStr.lastIndexOf(","));
        }
        appendHistory.append(",");
        appendHistory.append(historyStr);
      }
      storage.putString(HISTORY_KEY, appendHistory.toString());
    }
  }

  /**
   * 设置开关，是否开启搜索关键字提示提示
   *
   * @param pref 是否开启
   * @return 保存是否成功
   */
  public boolean setKeywordTipEnabled(boolean pref) {
    storage.putBoolean(KEYWORD_TIP_KEY, pref);
    // Always reports success; nothing here checks the write.
    return true;
  }

}
