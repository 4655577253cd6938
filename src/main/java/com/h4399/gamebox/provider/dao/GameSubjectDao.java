/*
 * Points the shared game-row mapping at one of two game tables, chosen by the subjectType given to
 * the constructor, and provides an unsorted loader for that table.
 */
package com.h4399.gamebox.provider.dao;

import android.content.Context;
import android.net.Uri;
import androidx.loader.content.CursorLoader;

import com.h4399.gamebox.provider.OPContract;

public class GameSubjectDao extends AbstractGameDao {
    /**
     * Fixed after construction; getContentUri reads it on every call.
     */
    private int subjectType = 0;

    public GameSubjectDao(Context context, int subjectType) {
        super(context);
        this.subjectType = subjectType;
    }

    /**
     * 0 selects GameInfos and 1 selects NewGameInfos; any other subjectType leaves uri null, and
     * that null is what every resolver call then receives.
     */
    @Override
    protected Uri getContentUri() {
        Uri uri = null;
        switch(subjectType){
            case 0:
                uri = OPContract.GameInfos.CONTENT_URI;
                break;
            case 1:
                uri = OPContract.NewGameInfos.CONTENT_URI;
                break;
        }
        return uri;
    }

    /**
     * No sort order, so rows come in the provider's default order.
     */
    public CursorLoader getSubjectLoader(){
        return new CursorLoader(getContext(), getContentUri(), CommonQueryProjection.columns, null, null ,
                null);
    }
}
