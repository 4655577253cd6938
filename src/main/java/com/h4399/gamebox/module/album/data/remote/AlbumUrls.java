package com.h4399.gamebox.module.album.data.remote;

import com.h4399.gamebox.app.core.http.ApiConfigManager;

/**
 * 相册接口URL
 */

public class AlbumUrls {

    /**
     * 我的相册
     */
    public final static String MY_ALBUM_LIST_URL = "/v20/album/my/list{p}.json";

    /**
     * 删除相册
     */
    public final static String DELETE_ALBUM_URL = "/v20/album/del";

    /**
     * 获取相册信息
     */
    public final static String ALBUM_DETAIL_URL = "/v20/album/detail/{id}.json";

    /**
     * 他人相册
     */
    public final static String USER_ALBUM_LIST_URL = "/v20/album/list/{uid}_{p}.json";

    /**
     * 他人的收藏相册
     */
    public final static String COLLECTION_LIST_URL = "/v20/album/collection/list{uid}_{p}.json";

    /**
     * 新建相册
     */
    public final static String ADD_ALBUM_URL = "/v20/album/add";

    /**
     * 编辑相册
     */
    public final static String EDIT_ALBUM_URL = "/v20/album/edit";

    /**
     * 清除新提示标记
     */
    public final static String CLEAN_TIP_URL = "/v20/album/cleanTip";

    /**
     * 相册广告数据
     */
    public final static String INTERACTIVE_LIST_URL = "/v20/data/interactive/list.json";

    /**
     * 热门相册列表
     */
    public final static String HOT_LIST_URL = "/v20/album/hot/list{p}.json";

    /**
     * 评分相册列表
     */
    public final static String SCORE_LIST_URL = "/v20/album/score/list{tag_id}_{p}.json";

    /**
     * 新建相册列表
     */
    public final static String NEW_LIST_URL = "/v20/album/new/list{tag_id}_{p}.json";

    /**
     * 相册排行列表
     */
    public final static String RANK_LIST_URL = "/v20/album/rank/list{p}.json";

    /**
     * 我的收藏相册
     */
    public final static String COLLECTS_LIST_URL = "/v20/collects/list/{p}.json";

    /**
     * 游戏分类列表
     */
    public final static String TAG_LIST_URL = "/v20/game/tags/list.json";

    /**
     * 取消收藏相册
     */
    public final static String CANCEL_COLLECT_URL = "/v20/album/cancelCollect";

    /**
     * 收藏相册
     */
    public final static String COLLECT_URL = "/v20/album/collect";

    /**
     * 相册内游戏列表
     */
    public final static String ALBUM_GAMES_URL = "/v20/album/games/{album_id}_{p}.json";

    /**
     * 备注游戏
     */
    public final static String GAME_REMARK_URL = "/v20/album/gameRemark";

    /**
     * 上传相册背景
     */
    public final static String UPLOAD_COVER_URL = "/v20/album/uploadCover";

    /**
     * 搜索游戏
     */
    public final static String SEARCH_GAME_URL = "/v20/album/searchGame";

    /**
     * 向相册内添加游戏
     */
    public final static String ADD_GAME_URL = "/v20/album/addGame";

    /**
     * 从相册内删除游戏
     */
    public final static String DELETE_GAMES_URL = "/v20/album/delGames";

    /**
     * 获取已玩过游戏
     */
    public final static String PLAYED_GAME_URL = "/v20/album/playedGame";

    /**
     * 投票说明
     */
    public final static String VOTE_INTRO_URL = ApiConfigManager.getCdnUrl() + "/public/intro/album/vote.html";

    /**
     * 投票详情
     */
    public final static String VOTE_DETAIL_URL = "/v20/album/voteDetail/{album_id}.json";

    /**
     * 给相册投票
     */
    public final static String VOTE_URL = "/v20/album/vote";

    /**
     * 获取投票支持者列表
     */
    public final static String VOTERS_URL = "/v20/album/voters/{album_id}_{p}.json";

    /**
     * 兑换
     */
    public final static String EXCHANGE_URL = "/v20/album/exchange";

    /**
     * 取消收藏
     */
    public final static String CANCEL_COLLECTS_URL = "/v20/collects/cancelCollect";

    /**
     * 获取官方精选相册详情
     */
    public final static String COLLECTS_DETAIL_URL = "/v20/collects/detail/{id}.json";

    /**
     * 获取官方精选相册游戏列表
     */
    public final static String COLLECTS_GAMES_URL = "/v20/collects/games/{album_id}_{p}.json";

    /**
     * 收藏官方精选相册
     */
    public final static String COLLECTS_COLLECT_URL = "/v20/collects/collect";


}
