/*
 * Lazily created singleton that creates the login_users table on the shared database when it is
 * absent, keeping the handle in an instance field.
 */
package cn.valririo.www.database;

import android.database.sqlite.SQLiteDatabase;

public class LoginUserTable {
    private static LoginUserTable instance;
    private SQLiteDatabase database;

    private LoginUserTable() {
    }

    public synchronized static LoginUserTable getInstance() {
        if (instance == null) {
            instance = new LoginUserTable();
        }

        return instance;
    }

    /**
     * Must follow AppDatabase.open, since it takes the handle from getDatabase; IF NOT EXISTS
     * leaves an existing table as is on repeated calls. Always returns true; SQL errors surface as
     * exceptions.
     */
    public boolean createTable() {
        database = AppDatabase.getDatabase();
        String createSql = "CREATE TABLE IF NOT EXISTS login_users (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "name TEXT," +
                "password TEXT," +
                "autoLogin INTEGER DEFAULT 0" +
                ");";
        database.execSQL(createSql);
        return true;
    }
}
