/*
 * Holds the relative paths used by the GiftApi annotations, visible only inside this package.
 * Braced segments are filled from @Path arguments, e.g. gift 5, time t and token k turn
 * RECEIVE_GIFT_URL into /v20/gift/receive/gift_id/5/time/t/token/k.
 */
package com.h4399.gamebox.module.gift.data.remote;

final class GiftUrls {

  public static final String HOME_LIST_URL = "/v20/gift/home/list.json";

  public static final String GAME_RECORD_URL = "/v20/gift/gameRecord";

  public static final String RECOMMEND_LIST_URL = "/v20/gift/recommend/list.json";

  public static final String EXCLUSIVE_URL = "/v20/gift/exclusive";

  public static final String COLLECTION_LIST_URL = "/v20/gift/collection/list.json";

  public static final String GAME_GIFT_URL = "/v20/gift/gameGift/{game_id}.json";

  public static final String GIFT_DETAIL_URL = "/v20/gift/detail/{id}.json";


  public static final String RECEIVE_GIFT_URL = "/v20/gift/receive/gift_id/{gift_id}/time/{time}/token/{token}";

  /**
   * The page number is joined directly to list, so page 2 requests /v20/gift/myGift/list2.json.
   */
  public static final String MY_GIFT_LIST_URL = "/v20/gift/myGift/list{page}.json";

  //Api类型

  public static final String DELETE_GIFT_URL = "/v20/gift/del";

  public static final String SEARCH_URL = "/v20/gift/search";

  public static final String GET_SERVER_URL = "/v20/gift/getServer";

  public static final String RECEIVE_THROUGH_URL = "/v20/gift/receiveThrough";


}
