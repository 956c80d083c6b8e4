/*
 * Reads one setting by key when constructed and writes it back through the app's dependencies as a
 * key and value pair. Constructing with a value keeps the stored row's id, so saving updates that
 * row instead of adding one.
 */
package app.radio.model;

import android.content.ContentValues;

import com.cylerex.skradiopro.MyApplication;

import java.util.HashMap;
import java.util.List;

import app.radio.db.DbRecord;

/**
 * One stored setting of the key_values table. A key that was never saved reads as "0", so every
 * caller can parse it as a number.
 */
public class KeyValueStore extends DbEntity implements DbRecord {
    private int id;
    private final String key;
    private String value;

    public KeyValueStore(String key) {
        this.key = key;
        // Looks for rows of this key; only the first match is used.
        List<HashMap<String, String>> rows = MyApplication.getDependencies().select(getTableName(), "key = ?", new String[]{key}, null);
        if (rows.isEmpty()) {
            // id stays 0 for a key that was not found.
            this.value = "0";
        } else {
            this.id = Integer.parseInt(rows.get(0).get(getIdColumn()));
            this.value = rows.get(0).get("value");
        }
    }

    public KeyValueStore(String key, String value) {
        // The lookup runs first so an existing key's id is kept; only the value is replaced.
        this(key);
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /** Inserts the key on its first save and updates it after that. */
    public void save() {
        MyApplication.getDependencies().save(this);
    }

    @Override
    public String getSlug() {
        return key;
    }

    @Override
    public String getTableName() {
        return "key_values";
    }

    @Override
    public String getIdColumn() {
        return "id_key_value";
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", value);
        return values;
    }
}
