/*
 * Keeps user-center flags and a contact string in one named SimpleStorageHelper store, shared
 * through a singleton created on first use. Each getter supplies its own default for a missing
 * key: remind defaults to true, while the introduce and settings flags default to false.
 */
package com.h4399.gamebox.module.usercenter.data.local;

import com.h4399.robot.tools.storage.SimpleStorageHelper;

/**
 * 本地存储：
 * 设置页，入口，红点等
 */
public class UserCenterStorage {

  /* 存储名称 */
  public static final String STORAGE_NAME = "user_center_badges";

  /* 是否已提示设置入口 */
  public static final String SETTINGS_KEY = "settings";

  /* 是否已显示帮助小贴士 */
  public static final String INTRODUCE_KEY = "introduce";

  /* 是否开启签到提醒功能 */
  public static final String REMIND_KEY = "remind";

  public static final String CONTACT_KEY = "contact";

  private SimpleStorageHelper helper;

  public static UserCenterStorage getInstance() {
    return SingletonHolder.INSTANCE;
  }

  public String getContact() {
    return helper.getString(CONTACT_KEY);
  }

  public boolean isIntroduceShown() {
    return helper.getBoolean(INTRODUCE_KEY, false);
  }

  public boolean isRemindEnabled() {
    return helper.getBoolean(REMIND_KEY, true);
  }

  public boolean isSettingsEnabled() {
    return helper.getBoolean(SETTINGS_KEY, false);
  }

  public void setContact(String contact) {
    helper.putString(CONTACT_KEY, contact);
  }

  /**
   * This and markSettingsEnabled only ever write true, so nothing in this class turns those flags
   * back off.
   */
  public void setIntroduceShown() {
    helper.putBoolean(INTRODUCE_KEY, true);
  }

  public void setRemindEnabled(boolean enabled) {
    helper.putBoolean(REMIND_KEY, enabled);
  }

  public void markSettingsEnabled() {
    helper.putBoolean(SETTINGS_KEY, true);
  }

  /**
   * The holder defers creation until getInstance first runs, and class initialization makes that
   * happen once.
   */
  private static class SingletonHolder {

    public static final UserCenterStorage INSTANCE = new UserCenterStorage();
  }

  private UserCenterStorage() {
    if (helper == null) {
      helper = SimpleStorageHelper.getInstance(STORAGE_NAME);
    }
  }
}
