/*
 * Describes a SQLite table as a name plus an ordered list of columns, always starting with an
 * integer "_id" primary key, and turns it into SQL run on a given database. For an upgrade that
 * keeps data, the calls go setAside, then create, then restore: the old table is renamed, the new
 * one built, and shared columns copied back. The add methods return the table itself so columns
 * can be chained.
 */
package com.h4399.gamebox.provider.utils;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.h4399.gamebox.util.LogUtils;

import java.util.ArrayList;

public class SQLiteTable {

    ArrayList<Column> columns;
    String            tableName;


    public SQLiteTable(String tb) {
        columns = new ArrayList<Column>();
        tableName = tb;
        // Added first, so "_id" leads every CREATE statement.
        columns.add(new Column("_id", Column.Constraint.PRIMARY_KEY, Column.DataType.INTEGER));
    }

    public String getTableName() {
        return this.tableName;
    }

    public SQLiteTable addColumns(ArrayList<Column> columns) {
        this.columns.addAll(columns);
        return this;
    }

    public SQLiteTable addColumn(Column column) {
        columns.add(column);
        return this;
    }

    public SQLiteTable addColumn(String columnName, Column.DataType dataType) {
        // A null constraint makes create write only the name and type.
        this.columns.add(new Column(columnName, null, dataType));
        return this;

    }

    public SQLiteTable addColumn(String columnName, Column.Constraint con, Column.DataType dataType) {
        this.columns.add(new Column(columnName, con, dataType));
        return this;
    }

    /**
     * Creates the table.
     */

    public void create(SQLiteDatabase db) {

        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE IF NOT EXISTS ");
        sb.append(tableName);
        sb.append("(");

        int i = 0;
        int size = columns.size();
        for (Column col : columns) {
            // The enum constant name is used as the SQL type, e.g. INTEGER.
            sb.append(col.getName()).append(String.format(" %s", col.getDataType().name()));
            Column.Constraint constraint = col.getConstraint();
            if (constraint != null) {
                sb.append(String.format(" %s", constraint.toString()));
            }
            // A comma goes after every column but the last.
            if (i < size - 1)
                sb.append(",");
            i++;
        }
        sb.append(");");
        LogUtils.debug("OPDatabase", sb.toString());
        db.execSQL(sb.toString());
    }

    /**
     * Renames the table, if there is one, to tableName_old, so that a drop keeps its rows for
     * restore.
     */
    public void setAside(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + tableName + "_old");
        // Checks sqlite_master so a missing table is skipped instead of making the rename fail.
        if (DatabaseUtils.queryNumEntries(db, "sqlite_master", "type='table' AND name=?", new String[]{tableName}) > 0) {
            db.execSQL("ALTER TABLE " + tableName + " RENAME TO " + tableName + "_old");
        }
    }

    /**
     * Copies the rows set aside into the new table, in the columns that both have, then drops the
     * old table.
     */
    public void restore(SQLiteDatabase db) {
        StringBuilder names = new StringBuilder();
        // Lists the columns of the set-aside table; if it does not exist, no rows come back and
        // nothing is copied.
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + tableName + "_old)", null);
        while (cursor.moveToNext()) {
            String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
            for (Column col : columns) {
                if (col.getName().equals(name)) {
                    // Old columns are kept only when the new table also declares them: old
                    // _id,title,size and new _id,title,url copy _id,title.
                    names.append(names.length() > 0 ? "," : "").append(name);
                }
            }
        }
        cursor.close();
        if (names.length() > 0) {
            db.execSQL("INSERT INTO " + tableName + "(" + names + ") SELECT " + names + " FROM " + tableName + "_old");
        }
        // The set-aside table is dropped whether or not rows were copied.
        db.execSQL("DROP TABLE IF EXISTS " + tableName + "_old");
    }

    public void drop(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + tableName);
    }

}
