/*
 * Process-wide store for guide state, created lazily by the holder-class idiom over the
 * SimpleStorageHelper named PAGER_HISTORY. Boolean shown flags are stored under the guide key as
 * given, while integer values are stored under keyPrefix plus the key.
 */
package com.h4399.gamebox.app.guide;

import com.h4399.robot.tools.storage.SimpleStorageHelper;

public class FunctionGuideStorage {

  public static final String PAGER_HISTORY = "guide_pager_history";
  private static final String keyPrefix = String.valueOf(2500000);
  private SimpleStorageHelper storage;

  private FunctionGuideStorage() {
    if (storage == null) {
      storage = SimpleStorageHelper.getInstance(PAGER_HISTORY);
    }
  }

  public static FunctionGuideStorage getInstance() {
    return SingletonHolder.INSTANCE;
  }

  public int getInt(String key) {
    int res = storage.getInt(keyPrefix + key);
    // Integer keys are prefixed: putInt(3, "guide_home") writes under "2500000guide_home", and a
    // stored -1 is read back as 0.
    return res == -1 ? 0 : res;
  }

  public boolean isGuideShown(String key) {
    return storage.getBoolean(key);
  }

  public void putInt(int value, String key) {
    storage.putInt(keyPrefix + key, value);
  }

  public void putBoolean(String key, boolean value) {
    storage.putBoolean(key, value);
  }

  private static class SingletonHolder {
    public static final FunctionGuideStorage INSTANCE = new FunctionGuideStorage();
  }
}
