/*
 * Holds the relative endpoint paths that SquareApi annotations use; they must stay compile-time
 * constants for annotations to accept them. Braced segments such as {p}, {type} and {uid} are
 * filled by @Path parameters of the same name.
 */
package com.h4399.gamebox.module.square.data.remote;

public class SquareUrls {

  public static final class Cdn {

    /**
     * 全部数据
     */
    public static final String SQUARE_DATA_PATH = "/v20/data/square/data.json";

    public static final String ACTIVITY_LIST_PATH = "/v20/activity/list/{p}.json";

    public static final String WATCH_LIST_PATH = "/v20/watch/list/{p}.json";
  }


  public static final class Api {

    public static final String TALENT_OVERVIEW_PATH = "/v20/data/talent/overview.json";

    public static final String TALENT_PATH = "/v20/data/talent/{type}.json";

    /**
     * Shared by the single collect request and the batch cancel request, which differ only in form
     * fields.
     */
    public static final String COLLECT_PATH = "/v20/activity/collect";

    /**
     * 清理失效的活动
     */
    public static final String CLEAN_INVALID_PATH = "/v20/activity/cleanInvalid";

    public static final String IS_COLLECT_PATH = "/v20/activity/isCollect";

    public static final String MY_COLLECT_PATH = "/v20/activity/myCollect/{uid}.json";

  }

}
