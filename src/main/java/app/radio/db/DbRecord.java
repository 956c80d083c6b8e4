/*
 * A record names its table and id column, exposes and accepts its id, and gives its columns as
 * ContentValues for writing.
 */
package app.radio.db;

import android.content.ContentValues;

/**
 * A row of one table that core.AppDependencies can insert, update, delete and load by its id.
 */
public interface DbRecord {

    String getTableName();

    String getIdColumn();

    int getId();

    void setId(int id);

    ContentValues toContentValues();
}
