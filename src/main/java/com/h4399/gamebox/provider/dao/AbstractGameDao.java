/*
 * Maps GameInfo objects to and from rows of a game table reached through a content URI that each
 * subclass supplies. Writes build a row with toContentValues, whose column names match those in
 * CommonQueryProjection, and pass it to BaseDataHelper's insert, bulk-insert or delete helpers.
 * Reads query with CommonQueryProjection.columns so that the fixed index constants line up, then
 * copy each column into a new GameInfo. getAllGames holds OPProvider.LOCK while it reads; the
 * other methods take no lock.
 */
package com.h4399.gamebox.provider.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.h4399.gamebox.models.GameInfo;
import com.h4399.gamebox.provider.OPProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses in this package only choose the table through getContentUri, so favourites, history
 * and subject games all share this one column layout and mapping.
 */
public abstract class AbstractGameDao extends BaseDataHelper {



    /**
     * Each index constant is the position of its column in columns, with position 0 taken by _id,
     * which nothing in this class reads. Adding or reordering a column means shifting every index
     * after it and changing toContentValues and both readers to match.
     */
    public interface CommonQueryProjection {
        int                   idIndex             = 1;
        int                   nameIndex           = 2;
        int                   iconUrlIndex        = 3;
        int                   sizeIndex           = 4;
        int                   gameTypeIndex       = 5;
        int                   introduceIndex      = 6;
        int                   hitsIndex           = 7;
        int                   orientationIndex    = 8;
        int                   playlinkIndex       = 9;
        int                   dateIndex           = 10;
        int 				  runtimeIndex		  = 11;
        int                   detailThumbnailIndex= 12;
        int                   detailDescIndex     = 13;
        int                   detailPicsIndex     = 14;
        int                   playCountIndex      = 15;
        int                   pkIndex             = 16;
        String[]              columns             = {
                "_id",
                "id",
                "name",
                "icon_url",
                "size",
                "game_type",
                "introduce",
                "hits",
                "orientation",
                "playlink",
                "date",
                "runtime",
                "detail_thumbnail",
                "detail_desc",
                "detail_pics",

                "play_count",
                "pk", };
    }

    public AbstractGameDao(Context context) {
        super(context);
    }

    /**
     * Inserts without first removing a row with the same id; replaceGame does both.
     */
    public void insertGame(GameInfo game){
        ContentValues values = toContentValues(game);
        insertValues(values);
    }


    /**
     * Converts the whole list first and sends it in one bulkInsert call instead of one insert per
     * game; an empty list sends an empty array.
     */
    public void insertGames(List<GameInfo> newgames){
        ArrayList<ContentValues> cv = new ArrayList<>();
        for(GameInfo game : newgames){
            ContentValues values = toContentValues(game);
            cv.add(values);
        }
        bulkInsertValues(cv.toArray(new ContentValues[cv.size()]));
    }

    /**
     * Returns the provider's count of deleted rows whose id column equals id, so 0 means no such
     * game was stored.
     */
    public int deleteGame(String id){
        return deleteRows("id=?", new String[] { id });
    }

    /**
     * Makes one provider delete call per game, matching each on getId().
     */
    public void deleteGames(List<GameInfo> newgames){
        for(GameInfo game : newgames){
            toContentValues(game);
            deleteGame(game.getId());
        }

    }

    /**
     * The delete must run before the insert so the id ends up with one fresh row instead of a
     * second copy. The two are separate calls, so a reader between them can briefly find the game
     * missing.
     */
    public void replaceGame(GameInfo game){
        deleteRows("id=?", new String[] { game.getId() });
        insertValues(toContentValues(game));
    }

    /**
     * Reads every row in the provider's default order, since no sort order is given, while holding
     * OPProvider.LOCK.
     */
    public List<GameInfo> getAllGames(){
        synchronized(OPProvider.LOCK){
            Cursor cursor = query(CommonQueryProjection.columns,
                    null, null,
                    null);

            // read out the values
            List<GameInfo> games = new ArrayList<>();
            // A new cursor sits before the first row, so the loop visits each row once and ends at
            // once on an empty table, returning an empty list.
            while (cursor.moveToNext()){
                GameInfo game = new GameInfo();
                // The id column is read into setGameId and name into setTitle, while
                // toContentValues writes them from getId and getName.
                game.setGameId(cursor.getString(CommonQueryProjection.idIndex));
                game.setTitle(cursor.getString(CommonQueryProjection.nameIndex));
                game.setIconUrl(cursor.getString(CommonQueryProjection.iconUrlIndex));
                game.setGameType(cursor.getString(CommonQueryProjection.gameTypeIndex));
                game.setSize(cursor.getString(CommonQueryProjection.sizeIndex));
                game.setIntro(cursor.getString(CommonQueryProjection.introduceIndex));
                game.setHits(cursor.getInt(CommonQueryProjection.hitsIndex));
                game.setRotate(cursor.getString(CommonQueryProjection.orientationIndex));
                game.setLink(cursor.getString(CommonQueryProjection.playlinkIndex));
                game.setDate(cursor.getString(CommonQueryProjection.dateIndex));
                game.setRuntime(cursor.getString(CommonQueryProjection.runtimeIndex));
                game.setDetailThumbnail(cursor.getString(CommonQueryProjection.detailThumbnailIndex));
                game.setDetailDesc(cursor.getString(CommonQueryProjection.detailDescIndex));
                game.setDetailPics(cursor.getString(CommonQueryProjection.detailPicsIndex));

                // hits and pk are read as ints. Every other column is read as a string.
                game.setPlayCount(cursor.getString(CommonQueryProjection.playCountIndex));
                game.setPk(cursor.getInt(CommonQueryProjection.pkIndex));

                games.add(game);
            }
            cursor.close();
            return games;
        }
    }

    /**
     * Matches on the id column and moves to the first row before readGame reads it; when nothing
     * matches, readGame sees a count of 0 and this returns null.
     */
    public GameInfo getGameById(String id){
        Cursor cursor = query(CommonQueryProjection.columns,
                "id=?", new String[] { id },
                null);
        cursor.moveToFirst();
        GameInfo game = readGame(cursor);
        cursor.close();
        return game;
    }


    /**
     * Puts one value for each column in CommonQueryProjection except _id, which is never set here.
     */
    protected ContentValues toContentValues(GameInfo game){
        ContentValues values = new ContentValues();
        values.put("id", game.getId());
        values.put("name", game.getName());
        values.put("icon_url", game.getIconUrl());
        values.put("size", game.getSize());
        values.put("game_type", game.getGameType());
        values.put("introduce", game.getIntro());
        values.put("hits", game.getHits());
        values.put("orientation", game.getRotate());
        values.put("playlink", game.getLink());
        values.put("date", game.getDate());
        values.put("runtime", game.getRuntime());
        values.put("detail_thumbnail", game.getDetailThumbnail());
        values.put("detail_desc", game.getDetailDesc());
        values.put("detail_pics", game.getDetailPics());

        values.put("play_count", game.getPlayCount());
        values.put("pk", game.getPk());

        return values;
    }

    /**
     * Reads whichever row the cursor is already on, so the caller must position it first, as
     * getGameById does with moveToFirst. Returns null when the cursor has no rows. Being static,
     * it can read any cursor built from CommonQueryProjection.columns, such as one from the
     * subclass loaders.
     */
    public static GameInfo readGame(Cursor cursor){
        GameInfo game = null;
        if (cursor.getCount() > 0) {
            game = new GameInfo();
            game.setGameId(cursor.getString(CommonQueryProjection.idIndex));
            game.setTitle(cursor.getString(CommonQueryProjection.nameIndex));
            game.setIconUrl(cursor.getString(CommonQueryProjection.iconUrlIndex));
            game.setGameType(cursor.getString(CommonQueryProjection.gameTypeIndex));
            game.setSize(cursor.getString(CommonQueryProjection.sizeIndex));
            game.setIntro(cursor.getString(CommonQueryProjection.introduceIndex));
            game.setHits(cursor.getInt(CommonQueryProjection.hitsIndex));
            game.setRotate(cursor.getString(CommonQueryProjection.orientationIndex));
            game.setLink(cursor.getString(CommonQueryProjection.playlinkIndex));
            game.setDate(cursor.getString(CommonQueryProjection.dateIndex));
            game.setRuntime(cursor.getString(CommonQueryProjection.runtimeIndex));
            game.setDetailThumbnail(cursor.getString(CommonQueryProjection.detailThumbnailIndex));
            game.setDetailDesc(cursor.getString(CommonQueryProjection.detailDescIndex));
            game.setDetailPics(cursor.getString(CommonQueryProjection.detailPicsIndex));

            game.setPlayCount(cursor.getString(CommonQueryProjection.playCountIndex));
            game.setPk(cursor.getInt(CommonQueryProjection.pkIndex));
        }
        return game;
    }

}
