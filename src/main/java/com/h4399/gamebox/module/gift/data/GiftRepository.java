/*
 * Gift-module data source that turns the gift HTTP endpoints into RxJava streams. The constructor
 * builds two service proxies from the shared HttpManager. Each public method forwards to one of
 * them, sometimes unwrapping the ResponseData envelope with a compose transformer. getGiftHomeList
 * zips four requests into one mixed list of headers and items, while receiveGift and
 * receiveThrough both attach a timestamp and an MD5 token built from it.
 */
package com.h4399.gamebox.module.gift.data;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.http.HttpManager;
import com.h4399.gamebox.app.core.http.model.ResponseData;
import com.h4399.gamebox.app.core.http.transformers.ApiResponseTransformer;
import com.h4399.gamebox.data.entity.base.ResponseListData;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.data.entity.gift.GameGiftEntity;
import com.h4399.gamebox.data.entity.gift.GiftEntity;
import com.h4399.gamebox.data.entity.gift.GiftRoleEntity;
import com.h4399.gamebox.data.entity.gift.GiftSimpleEntity;
import com.h4399.gamebox.data.entity.item.CommonHeadItem;
import com.h4399.gamebox.library.arch.mvvm.H5BaseRepository;
import com.h4399.gamebox.module.gift.data.remote.GiftApi;
import com.h4399.gamebox.module.gift.model.GameGiftListEntity;
import com.h4399.gamebox.module.gift.model.GiftDetailEntity;
import com.h4399.gamebox.module.gift.model.GiftHotItem;
import com.h4399.gamebox.module.gift.model.GiftNewestItem;
import com.h4399.gamebox.module.gift.model.GiftPlayItem;
import com.h4399.gamebox.module.gift.model.GiftSearchEntity;
import com.h4399.gamebox.module.gift.model.GiftSpaceItem;
import com.h4399.gamebox.module.gift.model.GiftZoneEntity;
import com.h4399.gamebox.module.home.data.HomeRepository;
import com.h4399.gamebox.utils.DateUtils;
import com.h4399.gamebox.utils.RxUtils;
import com.h4399.robot.foundation.net.model.RepositoryFactory;
import com.h4399.robot.tools.Md5Util;
import com.h4399.robot.tools.ObjectUtils;
import com.h4399.robot.uiframework.util.ResHelper;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function4;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiftRepository extends H5BaseRepository {

  /**
   * Proxy from createApi, used by every call except the home list and the collection list, which
   * go through cdn.
   */
  private GiftApi.Api api;
  private GiftApi.Cdn cdn;

  public GiftRepository() {
    api = HttpManager.getInstance().createApi(GiftApi.Api.class);
    cdn = HttpManager.getInstance().createCdnApi(GiftApi.Cdn.class);
  }

  /**
   * Appends empty GiftSimpleEntity entries to the given list in place and returns that same list;
   * for 6 records, 4 - 6 % 4 = 2 are added, giving 8.
   */
  private List<GiftSimpleEntity> padToMultipleOfFour(List<GiftSimpleEntity> records) {
    int compareTo = 4 - records.size() % 4;
    for (int i = 0; i < compareTo; i++) {
      records.add(new GiftSimpleEntity());
    }
    return records;
  }

  public Single<ResponseData> deleteGifts(String ids) {
    return api.deleteGifts(ids);
  }

  /**
   * ApiResponseTransformer turns Single<ResponseData<GiftZoneEntity>> into Single<GiftZoneEntity>,
   * so callers get the payload without the envelope; getExclusiveGifts and getRecommendGifts do
   * the same for their lists.
   */
  public Single<GiftZoneEntity> getHomeZone() {
    return cdn.getHomeList().compose(ApiResponseTransformer.singleTransformer());
  }

  public Single<ResponseListData<GiftEntity>> getExclusiveGifts() {
    return api.getExclusiveList().compose(ApiResponseTransformer.singleTransformer());
  }

  /**
   * Unlike the methods above, the result keeps its ResponseData wrapper, since
   * RxUtils.singleTransformer leaves the element type unchanged.
   */
  public Single<ResponseData<GameGiftListEntity>> getGameGifts(String gameId) {
    return api.getGameGifts(gameId).compose(RxUtils.singleTransformer());
  }

  /**
   * Returned straight from the CDN proxy with no transformer, so the ResponseData envelope reaches
   * the caller as is.
   */
  public Flowable<ResponseData<Map<String, List<GiftSimpleEntity>>>> getCollectionGifts() {
    return cdn.getCollectionList();
  }

  /**
   * 领取礼包，path中要加time,token
   *
   * @param giftId
   * @return
   */
  public Single<ResponseData<String>> receiveGift(String giftId) {
    // The same time string is hashed into the token and also sent beside it, so reading the clock
    // only once keeps the pair consistent.
    String time = DateUtils.getCurrentTimestamp();
    //md5算法 token的算法是md5(盐值+time)
    String token = Md5Util.md5Hex("TOKEN_SALT_PLACEHOLDER" + time);
    // time and token fill the {time} and {token} path segments of the receive URL.
    return api.receiveGift(giftId, time, token);
  }

  public Single<ResponseData<GiftDetailEntity>> getGiftDetail(String giftId) {
    return api.getGiftDetail(giftId);
  }


  public Single<ResponseData<ResponseListData<GiftRoleEntity>>> getServers(String gameId) {
    return api.getServers(gameId);
  }

  /**
   * Single.zip runs all four requests and calls the combiner once each has succeeded; if any one
   * fails, the zipped Single fails and no list is built.
   */
  public Single<List> getGiftHomeList() {
    return Single.zip(
        getHomeZone(),
        getGameRecord(),
        getExclusiveGifts(),
        getRecommendGifts(), new Function4<GiftZoneEntity, ResponseData<ResponseListData<GiftSimpleEntity>>, ResponseListData<GiftEntity>, ResponseListData<GiftEntity>, List>() {
          @Override
          public List apply(GiftZoneEntity giftZoneEntity, ResponseData<ResponseListData<GiftSimpleEntity>> gameRecord, ResponseListData<GiftEntity> exclusive, ResponseListData<GiftEntity> recommend) throws Exception {
            // A raw List because it mixes banner, header, item and spacer objects, in the order
            // banner, play record, hot, exclusive, quality, spacer, newest.
            List result = new ArrayList();
            if (giftZoneEntity.banner != null) {
              result.add(giftZoneEntity.banner);
            }
            // The play-record block is added only when the envelope, its data and its list are all
            // present and non-empty; otherwise the page simply has no such block.
            if (gameRecord != null && !ObjectUtils.isNull(gameRecord.data) && !ObjectUtils.isEmpty(gameRecord.data.dataList)) {
              result.add(new GiftPlayItem(gameRecord.data.dataList));
            }
            //高点击兴趣礼包
            result.add(new CommonHeadItem(ResHelper.getString(R.string.gift_zone_hot)));
            // Unlike the exclusive and quality sections, the hot header and item are added without
            // checking whether hot holds anything; the newest section below is handled the same
            // way.
            result.add(new GiftHotItem(giftZoneEntity.hot));

            //专属礼包
            if (!ObjectUtils.isEmpty(exclusive.dataList)) {
              result.add(new CommonHeadItem(ResHelper.getString(R.string.gift_zone_exclusive)));
              for (int i = 0; i < exclusive.dataList.size(); i++) {
                // Each exclusive gift is stamped with its section title as eventName, changing the
                // entities returned by the request.
                exclusive.dataList.get(i).eventName = ResHelper.getString(R.string.gift_zone_exclusive);
              }
              result.addAll(exclusive.dataList);
            }

            if (!ObjectUtils.isEmpty(recommend.dataList)) {
              result.add(new CommonHeadItem(ResHelper.getString(R.string.gift_zone_quality)));
              for (int i = 0; i < recommend.dataList.size(); i++) {
                recommend.dataList.get(i).eventName = ResHelper.getString(R.string.gift_zone_quality);
              }
              result.addAll(recommend.dataList);
            }
            result.add(new GiftSpaceItem());
            //最新礼包
            result.add(new CommonHeadItem(ResHelper.getString(R.string.gift_zone_new), true));
            result.add(new GiftNewestItem(giftZoneEntity.latest));

            return result;
          }
        });
  }

  /**
   * Joins the game ids of the home play record with commas, e.g. ids 12 and 34 give "12,34"; a
   * null response, null data or empty list yields an empty string rather than an error.
   */
  public Single<String> getGameIds() {
    return RepositoryFactory.get(HomeRepository.class).fetchHomeRecordRaw().map(new Function<ResponseData<ResponseListData<GameInfoEntity>>, String>() {
      @Override
      public String apply(@NonNull ResponseData<ResponseListData<GameInfoEntity>> data) throws Exception {
        StringBuffer stringBuffer = new StringBuffer();
        if (data != null) {
          if (!ObjectUtils.isNull(data.data) && !ObjectUtils.isEmpty(data.data.dataList)) {
            int size = data.data.dataList.size();
            for (int i = 0; i < size; i++) {
              if (stringBuffer.length() != 0) {
                stringBuffer.append(",");
              }
              stringBuffer.append(data.data.dataList.get(i).gameId);
            }
          }
        }
        return stringBuffer.toString();
      }
    }).compose(RxUtils.singleTransformer());
  }

  public Single<ResponseData<ResponseListData<GiftSimpleEntity>>> getGameRecord() {
    return api.getGameRecord();
  }

  /**
   * 精品礼包
   *
   * @return
   */
  public Single<ResponseListData<GiftEntity>> getRecommendGifts() {
    return api.getRecommendList().compose(ApiResponseTransformer.singleTransformer());
  }

  /**
   * cid is sent under the query key type and page is converted to text; all three entries become
   * query parameters.
   */
  public Single<ResponseData<GiftSearchEntity>> searchGifts(int page, String keyword, String cid) {
    Map<String, String> params = new HashMap<>();
    params.put("keyword", keyword);
    params.put("page", String.valueOf(page));
    params.put("type", cid);
    return api.searchGifts(params);
  }

  public Single<ResponseData<ResponseListData<GameGiftEntity>>> getMyGifts(int page) {
    return api.getMyGiftList(page);
  }

  /**
   * Same time and token scheme as receiveGift, but every value travels as a form-encoded POST
   * field instead of a path segment.
   */
  public Single<ResponseData> receiveThrough(String gift_id, String game_id, String role_id, String server_id) {
    String time = DateUtils.getCurrentTimestamp();
    //md5算法 token的算法是md5(盐值+time)
    String token = Md5Util.md5Hex("TOKEN_SALT_PLACEHOLDER" + time);
    Map<String, String> body = new HashMap<>();
    body.put("gift_id", gift_id);
    body.put("game_id", game_id);
    body.put("role_id", role_id);
    body.put("server_id", server_id);
    body.put("time", time);
    body.put("token", token);
    return api.receiveThrough(body);
  }


}
