/*
 * Keeps game-list counts, tip flags and integer settings in one storage file named by fileName,
 * reached through a single lazily created instance. Every getter reads the key its matching setter
 * writes. Count and per-game values are longs that read as -1 until first stored, and the on/off
 * flags other than the reservation flag read as false until set. Gift and voucher values for one
 * game are kept under a fixed prefix joined to that game's id, so each id gets its own entry.
 */
package com.h4399.gamebox.module.game.data.local;

import com.h4399.robot.tools.storage.SimpleStorageHelper;

public class GameListStorage {
  private static final String fileName = "game_list_file";

  private static final String newestGameNumKey = "LOCAL_NEWEST_GAME_NUM_KEY";
  private static final String applyGameNumKey = "LOCAL_APPLY_GAME_NUM_KEY";
  private static final String giftNumKey = "LOCAL_GIFT_NUM_KEY";

  private static final String newestGameTipKey = "LOCAL_NEWEST_GAME_TIP_KEY";
  private static final String applyGameTipKey = "LOCAL_APPLY_GAME_TIP_KEY";
  private static final String giftTipKey = "LOCAL_GIFT_TIP_KEY";

  private static final String gameGiftTipKey = "LOCAL_GAME_GIFT_TIP_KEY";
  private static final String gameVoucherTipKey = "LOCAL_GAME_VOUCHER_TIP_KEY";

  /**
   * This key is public while the others are private, so code outside this class can name the same
   * entry that isReservationTip and setReservationTip use.
   */
  public static final String reservationTipKey = "game_reservation_tip";

  private SimpleStorageHelper storage;

  private GameListStorage() {
    if (this.storage == null) {
      // All reads and writes in this class go through this one helper, so every key below shares
      // the namespace of that file.
      this.storage = SimpleStorageHelper.getInstance(fileName);
    }
  }

  public static GameListStorage getInstance() {

    return SingletonHolder.instance;
  }

  /**
   * The JVM initializes this nested class only on the first getInstance call and runs that
   * initialization once, so exactly one GameListStorage is built, and only when first needed.
   */
  private static class SingletonHolder {

    public static final GameListStorage instance = new GameListStorage();
  }

  /** 获取已申请的游戏数量 */
  public long getApplyGameNum() {
    // The -1 default lets callers tell "never stored" apart from a stored count of 0.
    return storage.getLong(applyGameNumKey, -1L);
  }

  /** 获取游戏礼包提示标志 */
  public long getGameGiftTip(String id) {
    // The key is the prefix with the id appended, so id "12" reads LOCAL_GAME_GIFT_TIP_KEY12; Java
    // string concatenation turns a null id into the text "null".
    return storage.getLong(gameGiftTipKey + id, -1L);
  }

  /** 获取游戏预约提示开关 */
  public boolean isReservationTip() {
    return storage.getBooleanValue(reservationTipKey);
  }

  /** 获取游戏优惠券提示标志 */
  public long getGameVoucherTip(String id) {
    return storage.getLong(gameVoucherTipKey + id, -1L);
  }

  /** 获取礼包数量 */
  public long getGiftNum() {
    return storage.getLong(giftNumKey, -1L);
  }

  /** 获取申请游戏提示开关 */
  public boolean isApplyGameTip() {
    return storage.getBoolean(applyGameTipKey, false);
  }

  /** 获取礼包提示开关 */
  public boolean isGiftTip() {
    return storage.getBoolean(giftTipKey, false);
  }

  /** 获取最新游戏提示开关 */
  public boolean isNewestGameTip() {
    return storage.getBoolean(newestGameTipKey, false);
  }

  /** 获取最新游戏数量 */
  public long getNewestGameNum() {
    return storage.getLong(newestGameNumKey, -1L);
  }

  /** 获取整型配置值，默认为 1 */
  public int getIntSetting(String key) {
    // Unset keys read as 1, not 0. The key is used without a prefix, so it must not match one of
    // the fixed keys of this class.
    return storage.getInt(key, 1);
  }

  /** 设置已申请的游戏数量 */
  public void setApplyGameNum(long num) {
    storage.putLong(applyGameNumKey, num);
  }

  /** 设置游戏优惠券提示标志 */
  public void setGameVoucherTip(String id, long num) {
    storage.putLong(gameVoucherTipKey + id, num);
  }

  /** 设置游戏礼包提示标志 */
  public void setGameGiftTip(String id, long num) {
    storage.putLong(gameGiftTipKey + id, num);
  }

  /** 设置游戏预约提示开关 */
  public void setReservationTip(boolean isTip) {
    storage.putBoolean(reservationTipKey, isTip);
  }

  /** 设置礼包数量 */
  public void setGiftNum(long num) {
    storage.putLong(giftNumKey, num);
  }

  /** 设置申请游戏提示开关 */
  public void setApplyGameTip(boolean isTip) {
    storage.putBoolean(applyGameTipKey, isTip);
  }

  /** 设置礼包提示开关 */
  public void setGiftTip(boolean isTip) {
    storage.putBoolean(giftTipKey, isTip);
  }

  /** 设置最新游戏提示开关 */
  public void setNewestGameTip(boolean isTip) {
    storage.putBoolean(newestGameTipKey, isTip);
  }

  /** 设置最新游戏数量 */
  public void setNewestGameNum(long num) {
    storage.putLong(newestGameNumKey, num);
  }

  /** 设置整型配置值 */
  public void setIntSetting(String key, int num) {
    storage.putInt(key, num);
  }
}
