/*
 * Lazily created singleton that creates the socketorder table on the shared database when it is
 * absent; AppDatabase.upgrade calls createTable after its migration.
 */
package cn.valririo.www.database;

import android.database.sqlite.SQLiteDatabase;

public class SocketOrderTable {
    private static SocketOrderTable instance;
    private SQLiteDatabase database;

    private SocketOrderTable() {
    }

    public synchronized static SocketOrderTable getInstance() {
        if (instance == null) {
            instance = new SocketOrderTable();
        }

        return instance;
    }

    /**
     * Takes the handle from AppDatabase.getDatabase, so open must already have run. Amounts and
     * quantity are TEXT columns, and discount defaults to 100 when an insert omits it; true is
     * always returned and errors throw.
     */
    public boolean createTable() {
        database = AppDatabase.getDatabase();
        String createSql = "CREATE TABLE IF NOT EXISTS socketorder (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "uid INTEGER," +
                "datetime TEXT," +
                "customerName TEXT," +
                "customerTel TEXT," +
                "customerAddress TEXT," +
                "discount TEXT DEFAULT 100," +
                "totalAmount TEXT," +
                "totalProfit TEXT," +
                "totalQuantity TEXT," +
                "isRead INTEGER" +
                ")";
        database.execSQL(createSql);
        return true;
    }
}
