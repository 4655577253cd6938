/*
 * Keeps per-channel share texts for the "game" and "app" types in a singleton created on first
 * use. fetchConfig loads a ShareEntity through ShareRepository. On success, applyConfig rebuilds
 * both in-memory maps and writes every entry to ShareStorage. The getters read the maps first and
 * fall back to ShareStorage, so texts saved by an earlier fetch are served until a fetch succeeds.
 * A failed fetch changes nothing.
 */
package com.h4399.gamebox.module.share;

import com.h4399.gamebox.data.entity.share.ShareDataEntity;
import com.h4399.gamebox.data.entity.share.ShareEntity;
import com.h4399.gamebox.module.share.data.ShareRepository;
import com.h4399.gamebox.module.share.data.local.ShareStorage;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分享管理器 负责拉取网络文案 并应用
 *
 */
public class ShareConfigManager {
  private List<String> channels = new ArrayList<>();
  private final Map<String, String> gameContents = new HashMap<>();
  private final Map<String, String> appContents = new HashMap<>();

  private ShareConfigManager() {}

  /**
   * Holder idiom: INSTANCE is built on the first getInstance call, and JVM class initialization
   * ensures it happens once.
   */
  private static class SingletonHolder {
    private static final ShareConfigManager INSTANCE = new ShareConfigManager();
  }

  public static ShareConfigManager getInstance() {
    return ShareConfigManager.SingletonHolder.INSTANCE;
  }

  /**
   * 应用分享信息
   *
   * @param shareEntity 网络获取分享信息
   */
  private void applyConfig(ShareEntity shareEntity) {
    // Clearing first means channels missing from the new config fall back to whatever ShareStorage
    // still holds for them.
    gameContents.clear();
    appContents.clear();
    channels = shareEntity.channels;
    for (ShareDataEntity data : shareEntity.shareDataList) {
      String type = data.type;
      if ("game".equals(type)) {
        gameContents.put(data.channel, data.content);
      } else if ("app".equals(type)) {
        appContents.put(data.channel, data.content);
      }
      // Written for every entry, including types other than game and app, which the getters never
      // hold in memory. For a duplicate channel, the later entry replaces the earlier one in the
      // map.
      ShareStorage.getInstance().putString(type, data.channel, data.content);
    }
  }

  public String getAppContent(String channel) {
    // Uses containsKey rather than a null check, so a channel mapped to null returns null instead
    // of the stored value.
    if (appContents.containsKey(channel)) {
      return appContents.get(channel);
    } else {
      return ShareStorage.getInstance().getString("app", channel);
    }
  }

  public String getGameContent(String channel) {
    if (gameContents.containsKey(channel)) {
      return gameContents.get(channel);
    } else {
      return ShareStorage.getInstance().getString("game", channel);
    }
  }

  /**
   * 从网络拉取分享数据 成功时应用
   */
  public void fetchConfig() {
    ShareRepository.getInstance()
        .fetchShareData().subscribe(new SingleObserver<ShareEntity>() {
          private Disposable disposable;

          @Override
          public void onSuccess(ShareEntity shareEntity) {
            applyConfig(shareEntity);
            // The Disposable was saved in onSubscribe, which Rx calls before onSuccess or onError.
            if (!disposable.isDisposed()) disposable.dispose();
          }

          @Override
          public void onError(Throwable e) {
            if (!disposable.isDisposed()) disposable.dispose();
          }

          @Override
          public void onSubscribe(Disposable d) {
            disposable = d;
          }
        });
  }
}
