/*
 * Points the shared game-row mapping at the GameFavorites table and provides a loader listing
 * favourites ordered by _id from highest to lowest.
 */
package com.h4399.gamebox.provider.dao;

import android.content.Context;
import android.net.Uri;
import androidx.loader.content.CursorLoader;

import com.h4399.gamebox.provider.OPContract;

public class GameFavoriteDao extends AbstractGameDao {

    public GameFavoriteDao(Context context) {
        super(context);
    }

    @Override
    protected Uri getContentUri() {
        return OPContract.GameFavorites.CONTENT_URI;
    }

    /**
     * The projection matches CommonQueryProjection, so readGame can read each row this loader
     * returns.
     */
    public CursorLoader getFavoritesLoader(){
        return new CursorLoader(getContext(), getContentUri(), CommonQueryProjection.columns, null, null ,
                "_id DESC");
    }
}
