/*
 * Reads and writes one text value per store in the "data" table, keyed by "productCache_" plus the
 * store account.
 */
package cn.valririo.www.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.valririo.www.database.AppDatabase;

/**
 * Per store, the JSON list of products bought on this device with their sale counts, kept in the
 * key/value table "data".
 */
public class ProductCacheStore {
    private static final String PREFIX = "productCache_";

    /** The saved JSON of the store, or null. */
    public static String read(String storeAccount) {
        String value = null;
        Cursor cursor = AppDatabase.getDatabase().rawQuery("SELECT value FROM data WHERE name = ?", new String[]{PREFIX + storeAccount});
        // Only the first matching row is read, and the cursor is closed before returning whether
        // or not a row matched.
        if (cursor.moveToFirst()) {
            value = cursor.getString(0);
        }
        cursor.close();
        return value;
    }

    public static void save(String storeAccount, String json) {
        SQLiteDatabase database = AppDatabase.getDatabase();
        ContentValues values = new ContentValues();
        values.put("value", json);
        // Updates first and inserts only when no row matched, so each store keeps one row: the
        // first save for account "A" updates 0 rows and inserts the name "productCache_A".
        if (database.update("data", values, "name = ?", new String[]{PREFIX + storeAccount}) == 0) {
            values.put("name", PREFIX + storeAccount);
            database.insert("data", null, values);
        }
    }
}
