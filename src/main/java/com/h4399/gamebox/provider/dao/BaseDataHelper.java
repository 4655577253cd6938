/*
 * Wraps ContentResolver calls so each operation targets the content URI a subclass returns from
 * getContentUri, except queryUri, which takes its URI as an argument. Subclasses call the
 * protected query, insert, update and delete helpers with a selection and its arguments, and
 * createLoader builds a CursorLoader on the same URI. The Context given to the constructor is kept
 * for the object's lifetime and used for every resolver call.
 */
package com.h4399.gamebox.provider.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import androidx.loader.content.CursorLoader;

public abstract class BaseDataHelper {

    private Context context;

    public BaseDataHelper(Context context){
        this.context = context;
    }

    /**
     * Called on every operation instead of once, so a subclass may return a URI that depends on
     * its own fields.
     */
    protected abstract Uri getContentUri();

    public Context getContext(){
        return context;
    }

    /**
     * Tells observers registered on this URI, such as CursorLoaders, that the data changed; the
     * write helpers here do not call it themselves.
     */
    public void notifyDataChanged(){
        context.getContentResolver().notifyChange(getContentUri(), null);
    }

    /**
     * Takes any URI, unlike query and queryRows, which always use getContentUri.
     */
    protected final Cursor queryUri(Uri uri, String[] projection, String selection,
                                    String[] selectionArgs, String sortOrder){
        return context.getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);
    }

    protected final Cursor query(String[] projection, String selection, String[] selectionArgs, String sortOrder){
        return context.getContentResolver().query(getContentUri(), projection, selection, selectionArgs, sortOrder);
    }

    protected final Uri insertValues(ContentValues values ){
        return context.getContentResolver().insert(getContentUri(), values);
    }

    protected final int bulkInsertValues(ContentValues[] values ){
        return context.getContentResolver().bulkInsert(getContentUri(), values);
    }

    protected final int updateValues(ContentValues values, String selection, String[] selectionArgs){
        return context.getContentResolver().update(getContentUri(), values, selection, selectionArgs);
    }

    protected final int deleteRows(String selection, String[] selectionArgs){
        return context.getContentResolver().delete(getContentUri(), selection, selectionArgs);
    }

    /**
     * A null selection deletes every row of the table behind getContentUri and returns how many
     * were removed.
     */
    public final int deleteAll(){
        return deleteRows(null, null);
    }

    /**
     * Makes the same resolver call as query.
     */
    protected final Cursor queryRows(String[] projection, String selection,
                                     String[] selectionArgs, String sortOrder){
        return context.getContentResolver().query(getContentUri(), projection, selection, selectionArgs, sortOrder);
    }


    /**
     * Loader over all columns and rows in the provider's default order; it uses the Context passed
     * here, not the stored one.
     */
    public CursorLoader createLoader(Context context){
        return createLoader(context, null, null, null, null);
    }

    protected final CursorLoader createLoader(Context context, String[] projection,
                                              String selection, String[] selectionArgs, String sortOrder)
    {
        return new CursorLoader(context, getContentUri(), projection, selection, selectionArgs, sortOrder);
    }
}
