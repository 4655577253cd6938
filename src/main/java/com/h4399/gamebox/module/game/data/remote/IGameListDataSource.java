package com.h4399.gamebox.module.game.data.remote;

import com.h4399.gamebox.app.core.http.model.ResponseData;
import com.h4399.gamebox.data.entity.base.ResponseListData;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.data.entity.game.GameReserveEntity;
import com.h4399.gamebox.data.entity.game.GameWeekEntity;
import com.h4399.gamebox.data.entity.game.TipsInfoEntity;

import io.reactivex.Single;

/**
 * 游戏数据
 *
 * <p>获取游戏列表网络请求
 */
public interface IGameListDataSource {

  /**
   * 获取排行榜游戏分页列表
   *
   * @param rankType 排行榜类型
   * @param p 页码
   */
  Single<ResponseListData<GameInfoEntity>> getRankList(String rankType, int p);

  /**
   * 获取新游游戏分页列表
   *
   * @param type 新游类型
   * @param p 页码
   */
  Single<ResponseListData<GameInfoEntity>> getNewTypeList(String type, int p);

  /** 获取专题页列表 */
  Single<ResponseListData<GameInfoEntity>> getTopicList(int p);

  /** 按类型获取游戏分页列表 */
  Single<ResponseListData<GameInfoEntity>> getWebTypeList(String type, int p);

  // ----------- 大厅游戏

  /**
   * 获取游戏模板分页列表
   *
   * @param templateId 游戏模板ID
   * @param type 排序类型
   * @param p 页码
   */
  Single<ResponseListData<GameInfoEntity>> getTemplateList(String templateId, String type, int p);

  /** 获取游戏记录 */
  Single<ResponseListData<GameInfoEntity>> getRecordList(String uid, int p);

  /** 根据游戏id获取游戏列表 */
  Single<ResponseListData<GameInfoEntity>> getGamesByIds(String ids);
  /** 删除游戏收藏 */
  Single<ResponseData> cancelCollect(String ids);
  /** 获取申请游戏列表 */
  Single<ResponseListData<GameInfoEntity>> getApplyGameList(int p);
  /** 清除游戏记录 */
  Single<ResponseData> deleteRecord(String ids);
  /** 获取游戏收藏列表 */
  Single<ResponseListData<GameInfoEntity>> getMyCollectList(String uid, int page);
  /** 获取提示信息 */
  Single<TipsInfoEntity> getTips();
  /** 收藏游戏 */
  Single<ResponseData> collectGame(String id);
  /** 找游戏 */
  Single<String> getFindGameList();
  /** 绑定微信 */
  Single<ResponseData> bindWechat(String openId, String unionId, String accessToken, String nickname);
  /** 获取游戏时间表 */
  Single<GameWeekEntity> getPlayTimes();

  /** 预约游戏 */
  Single<GameReserveEntity> reserveGame(String gameId, int isApply);
}
