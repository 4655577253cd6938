/*
 * Points the shared game-row mapping at the HistoryGameInfos table and provides a loader that
 * orders history rows by play count.
 */
package com.h4399.gamebox.provider.dao;

import android.content.Context;
import android.net.Uri;
import androidx.loader.content.CursorLoader;

import com.h4399.gamebox.provider.OPContract;

public class GameHistoryDao extends AbstractGameDao {

    public GameHistoryDao(Context context) {
        super(context);
    }

    @Override
    protected Uri getContentUri() {
        return OPContract.HistoryGameInfos.CONTENT_URI;
    }

    /**
     * Sorted by play_count from high to low, then by _id from high to low among rows with equal
     * counts.
     */
    public CursorLoader getHistoryLoader(){
        return new CursorLoader(getContext(), getContentUri(), CommonQueryProjection.columns, null, null ,
                "play_count DESC,_id DESC");
    }
}
