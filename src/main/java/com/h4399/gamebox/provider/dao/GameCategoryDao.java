/*
 * Stores topic categories (TopicsInfo) in the GameCategories table through BaseDataHelper, one row
 * each with id, name, count and timestamp. Writes build rows with toContentValues. Reads use
 * CategoryQuery.columns so the fixed indexes match. getTopicsLoader returns a CursorLoader sorted
 * by count from high to low, then by timestamp from high to low among equal counts.
 */
package com.h4399.gamebox.provider.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import androidx.loader.content.CursorLoader;

import com.h4399.gamebox.models.gamecategory.TopicsInfo;
import com.h4399.gamebox.provider.OPContract;

import java.util.ArrayList;
import java.util.List;

public class GameCategoryDao extends BaseDataHelper {

    /**
     * Index 0 is _id and is not read here; each index must equal its column's position in columns.
     */
    public interface CategoryQuery{
        int                   idIndex             = 1;
        int                   nameIndex           = 2;
        int                   countIndex          = 3;
        int                   timestampIndex      = 4;
        String[]              columns             = {
                "_id",
                "id",
                "name",
                "count",
                "timestamp", };
    }

    public GameCategoryDao(Context context) {
        super(context);
    }

    @Override
    protected Uri getContentUri() {
        return OPContract.GameCategories.CONTENT_URI;
    }


    public void insertTopics(List<TopicsInfo> topics){
        ArrayList<ContentValues> cv = new ArrayList<>();
        for(TopicsInfo topic : topics){
            ContentValues values = toContentValues(topic);
            cv.add(values);
        }
        bulkInsertValues(cv.toArray(new ContentValues[cv.size()]));
    }

    /**
     * The int id is stored as a string, for example 42 becomes "42", and readTopic parses it back
     * with Integer.parseInt.
     */
    private ContentValues toContentValues(TopicsInfo topics){
        ContentValues values = new ContentValues();
        values.put("id", String.valueOf(topics.getId()));
        values.put("name", topics.getTitle());
        values.put("count", topics.getCount());
        values.put("timestamp", topics.getTimestamp());

        return values;
    }

    /**
     * Reads the row the cursor is already on and returns null for an empty cursor; an id string
     * that is not a number makes parseInt throw NumberFormatException.
     */
    public TopicsInfo readTopic(Cursor cursor){
        TopicsInfo topic = null;
        if (cursor.getCount() > 0) {
            topic = new TopicsInfo();
            topic.setTitle(cursor.getString(CategoryQuery.nameIndex));
            topic.setId(Integer.parseInt(cursor.getString(CategoryQuery.idIndex)));

            topic.setCount(cursor.getInt(CategoryQuery.countIndex));
            topic.setTimestamp(cursor.getString(CategoryQuery.timestampIndex));
        }
        return topic;
    }

    /**
     * Turns id into a string to match how toContentValues stores it; returns null when no row has
     * that id.
     */
    public TopicsInfo getTopicById(int id){
        Cursor cursor = query(CategoryQuery.columns,
                "id=?", new String[] { String.valueOf(id) },
                null);
        cursor.moveToFirst();
        TopicsInfo topic = readTopic(cursor);
        cursor.close();
        return topic;
    }


    /**
     * Overwrites all four columns of each row whose id matches; when none match, nothing is
     * written and no row is added.
     */
    public void updateTopic(TopicsInfo topic){
        updateValues(toContentValues(topic),
                "id=?", new String[] { String.valueOf(topic.getId()) });
    }

    public void insertTopic(TopicsInfo topic){
        ContentValues values = toContentValues(topic);
        insertValues(values);
    }

    /**
     * Loads every topic with the CategoryQuery projection, so readTopic can read its rows.
     */
    public CursorLoader getTopicsLoader(){
        return new CursorLoader(getContext(), getContentUri(), CategoryQuery.columns, null, null ,
                "count DESC,timestamp DESC");
    }
}
