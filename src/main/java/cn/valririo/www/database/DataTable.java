/*
 * Lazy singleton that creates the data table, with an auto-increment id and text name and value
 * columns, on the database that AppDatabase opened; createTable must run after AppDatabase.open.
 */
package cn.valririo.www.database;

import android.database.sqlite.SQLiteDatabase;

/**
 * The key/value data table, created with the others at start.
 */
public class DataTable {
    private static DataTable instance;
    private SQLiteDatabase database;

    private DataTable() {
    }

    /**
     * Synchronized so that two threads cannot each create their own instance.
     */
    public synchronized static DataTable getInstance() {
        if (instance == null) {
            instance = new DataTable();
        }

        return instance;
    }

    public boolean createTable() {
        database = AppDatabase.getDatabase();
        String createSql = "CREATE TABLE IF NOT EXISTS data (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "name TEXT," +
                "value TEXT" +
                ");";
        database.execSQL(createSql);
        // Always returns true; if execSQL fails it throws, so false is never returned.
        return true;
    }
}
