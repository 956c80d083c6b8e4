/*
 * Opens radios.db, creates its three tables on first open and offers generic row access for
 * DbRecord objects, which supply their table name, id column, id and column values. Reads hand
 * back every column as text, so callers parse numbers and flags themselves. Writes take the
 * record's content values and find the row by the record's id column. A record whose id is 0 has
 * never been stored, and save uses that to choose between insert and update.
 */
package core;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.radio.db.DbRecord;

/**
 * The app's SQLite storage: the radio list, the key-value settings and the alarms. Rows come back
 * as maps of column name to text.
 */
public class AppDependencies extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "radios.db";
    /**
     * onUpgrade is empty, so a schema change needs a higher version and upgrade code there;
     * SQLiteOpenHelper calls onCreate only for a database that does not exist yet.
     */
    private static final int DATABASE_VERSION = 1;

    public AppDependencies(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT ids start at 1, so an id of 0 never names a stored row, which save relies
        // on.
        db.execSQL("CREATE TABLE radio_sources (id_radio_source INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, url_hq TEXT, url_lq TEXT, website TEXT, favourite INTEGER DEFAULT 0, info TEXT, recommended INTEGER DEFAULT 0, recommended_position INTEGER DEFAULT 0, is_own INTEGER DEFAULT 0, favourite_order INTEGER DEFAULT 0)");
        // key is UNIQUE, so inserting a second row with the same key fails instead of adding a
        // duplicate.
        db.execSQL("CREATE TABLE key_values (id_key_value INTEGER PRIMARY KEY AUTOINCREMENT, key TEXT UNIQUE, value TEXT)");
        // days is kept as text; id_radio_source holds a radio_sources id with no foreign-key
        // constraint.
        db.execSQL("CREATE TABLE alarms (id_alarm INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, id_radio_source INTEGER, hour INTEGER, minute INTEGER, days TEXT, volume INTEGER, postpone_minutes INTEGER, enabled INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<HashMap<String, String>> select(String table, String whereClause, String[] whereArgs, String orderBy) {
        // A null column list reads every column; try-with-resources closes the cursor even when
        // reading throws, and no match gives an empty list.
        try (Cursor cursor = getReadableDatabase().query(table, null, whereClause, whereArgs, null, null, orderBy)) {
            List<HashMap<String, String>> rows = new ArrayList<>();
            while (cursor.moveToNext()) {
                rows.add(readRow(cursor));
            }
            return rows;
        }
    }

    /** The first row of a raw query, or null when no row matches. */
    public HashMap<String, String> query(String sql, String[] args) {
        try (Cursor cursor = getReadableDatabase().rawQuery(sql, args)) {
            return cursor.moveToFirst() ? readRow(cursor) : null;
        }
    }

    /** The stored row of the record's id, or null when there is none. */
    public HashMap<String, String> loadRow(DbRecord record) {
        // Ids are primary keys, so at most one row matches and the first is the only one.
        List<HashMap<String, String>> rows = select(record.getTableName(), record.getIdColumn() + " = ?", new String[]{String.valueOf(record.getId())}, null);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Stores the record as a new row and gives it the new row's id. */
    public <T extends DbRecord> T insert(T record) {
        // SQLiteDatabase.insert returns the new row id as a long, or -1 when the insert fails, for
        // example on a duplicate key in key_values; that value, cast to int, becomes the record's
        // id.
        record.setId((int) getWritableDatabase().insert(record.getTableName(), null, record.toContentValues()));
        return record;
    }

    public <T extends DbRecord> List<T> insertAll(List<T> records) {
        SQLiteDatabase db = getWritableDatabase();
        // One transaction for all rows: if an insert throws, setTransactionSuccessful is skipped
        // and endTransaction rolls back every row written so far.
        db.beginTransaction();
        try {
            for (T record : records) {
                insert(record);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return records;
    }

    /** Inserts a record that has no id yet and updates a stored one. */
    public void save(DbRecord record) {
        if (record.getId() == 0) {
            insert(record);
        } else {
            update(record);
        }
    }

    public void update(DbRecord record) {
        // An id with no stored row matches nothing, and nothing is inserted in its place.
        getWritableDatabase().update(record.getTableName(), record.toContentValues(), record.getIdColumn() + " = ?", new String[]{String.valueOf(record.getId())});
    }

    public void delete(DbRecord record) {
        getWritableDatabase().delete(record.getTableName(), record.getIdColumn() + " = ?", new String[]{String.valueOf(record.getId())});
    }

    private static HashMap<String, String> readRow(Cursor cursor) {
        HashMap<String, String> row = new HashMap<>();
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            // getString gives the decimal text of an INTEGER column and null for a NULL value, so
            // every map value is a string or null.
            row.put(cursor.getColumnName(i), cursor.getString(i));
        }
        return row;
    }
}
