/*
 * Keeps the user's favorite games in step between a local database table and the server. Sync
 * fetches the server list and, when it has games, replaces the local table with them; when it is
 * empty, the local games are uploaded as a comma-joined id list. Removal calls go straight to the
 * server and do not touch the local table. All server calls subscribe and observe on the RxJava io
 * scheduler, and their result and error handlers have empty bodies, so callers get no feedback.
 */
package com.h4399.gamebox.manager;

import com.h4399.gamebox.GBApp;
import com.h4399.gamebox.datasource.service.GameFavoriteService;
import com.h4399.gamebox.models.BaseDataInfo;
import com.h4399.gamebox.models.GBUserInfo;
import com.h4399.gamebox.models.GameInfo;
import com.h4399.gamebox.models.ResponseListModel;
import com.h4399.gamebox.provider.dao.GameFavoriteDao;

import java.util.List;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class GBFavoriteManager {

    private static final String tag = GBFavoriteManager.class.getSimpleName();
    private static GBFavoriteManager instance;

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static GBFavoriteManager getInstance() {
        if (instance == null) {
            instance = new GBFavoriteManager();
        }
        return instance;
    }

    /**
     * 清空收藏夹
     */
    public void clearFavorites() {

        // Deletes local rows only, on the caller's thread; the server list is left unchanged.
        GameFavoriteDao dao = new GameFavoriteDao(GBApp.getContext());
        dao.deleteAll();
    }

    /**
     * 同步收藏夹<br>
     *
     * 1. 从服务器拉取收藏夹，更新本地数据库<br>
     * 2. 若本地有收藏数据而服务器为空的情况，则上传收藏夹到服务器<br>
     *
     */
    public void syncFavorites(GBUserInfo user) {
        // A null user makes this a no-op.
        if (user != null) {
            // Both subscribeOn and observeOn use io, so the database work in the callback also
            // runs off the caller's thread.
            GameFavoriteService.getInstance().getFavoriteGames(user.getUid())
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new Action1<Object>() {
                        @Override
                        public void call(Object o) {
                            onFavoritesLoaded((ResponseListModel<GameInfo>)o);
                        }
                        public void onFavoritesLoaded(ResponseListModel<GameInfo> response) {
                            List<GameInfo> games = response.getDataList();

                            GameFavoriteDao dao = new GameFavoriteDao(GBApp.getContext());
                            // Server list wins: when it has games, the local table is emptied and
                            // refilled with them.
                            if (games.size() != 0) {
                                dao.deleteAll();
                                dao.insertGames(games);
                            } else {
                                // An empty server list with local games pushes the local games up
                                // instead of clearing them.
                                games = dao.getAllGames();
                                if (games.size() > 0) {
                                    uploadFavorites(games);
                                }
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            onError(throwable);
                        }
                        public void onError(Throwable e) {

                        }
                    });
        }
    }

    /**
     * Joins the game ids with commas and sends them in one request; ids 12 and 34 give "12,34".
     */
    private void uploadFavorites(List<GameInfo> games) {
        String favorites = "";
        for (GameInfo g : games) {
            // Adds a comma before every id except the first, so the result has no leading comma.
            favorites += (favorites == "" ? "" : ",");
            favorites += g.getGameId();
        }
        GameFavoriteService.getInstance().syncFavoriteGames(favorites)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        onResult((BaseDataInfo)o);
                    }

                    public void onResult(BaseDataInfo result) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onError(throwable);
                    }
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * Delegates with the game's id.
     */
    public void removeFavorite(GameInfo game) {
        removeFavorite(game.getGameId());
    }

    public void removeFavorite(String gameId) {
        GameFavoriteService.getInstance().removeFavorite(gameId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        onResult((BaseDataInfo)o);
                    }

                    public void onResult(BaseDataInfo result) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onError(throwable);
                    }
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * Uses the same comma joining as uploadFavorites and sends one request; an empty list sends an
     * empty string.
     */
    public void removeFavorites(List<GameInfo> games) {
        String favorites = "";
        for (GameInfo g : games) {
            favorites += (favorites == "" ? "" : ",");
            favorites += g.getGameId();
        }
        removeFavorites(favorites);
    }

    public void removeFavorites(String favorites) {
        // Uses the same service call as single removal, passing the joined ids.
        GameFavoriteService.getInstance().removeFavorite(favorites)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        onResult((BaseDataInfo)o);
                    }

                    public void onResult(BaseDataInfo result) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onError(throwable);
                    }
                    public void onError(Throwable e) {

                    }
                });
    }
}
